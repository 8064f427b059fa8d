/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.entity;

import matti.geom.DPoint;
import matti.geom.Polygon;
import matti.geom.RealPoint;
import matti.geom.Rect;
import matti.gui.MColor;
import matti.gui.MGraphics;

/**
 * An entity whose shape is a polygon.
 */
public abstract class PolygonEntity extends Entity {

  protected Polygon polygon;

  public PolygonEntity(EntityContainer owner) {
    super(owner);
  }

  public Polygon getPolygon() {
    return polygon;
  }

  public Rect getBoundingBox() {
    return polygon.getBoundingRect();
  }

  public void setPosition(RealPoint position) {
    polygon.setCenter(position);
  }

  public DPoint getPosition() {
    return polygon.getCenter();
  }

  /**
   * Outlines the bounding box in the highlight colour.
   */
  public void drawHighlight(MGraphics g) {
    g.setColor(MColor.HIGHLIGHT);
    g.drawRect(getBoundingBox());
  }
}
