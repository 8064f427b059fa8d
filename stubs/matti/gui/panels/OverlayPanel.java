/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui.panels;

import java.awt.Color;

import matti.geom.IntRect;
import matti.geom.RealPoint;
import matti.geom.RealRect;
import matti.geom.Size;
import matti.gui.CoordinateView;
import matti.gui.MGraphics;

/**
 * A see-through panel of the given size, centred over its parent. It is drawn by its parent,
 * only while it is showing.
 */
public class OverlayPanel {

  private final CoordinateView parent;
  private final Size size;
  private boolean showing;

  public OverlayPanel(CoordinateView parent, Size size) {
    this.parent = parent;
    this.size = size;
  }

  public boolean isVisible() {
    return showing;
  }

  public void setShowing(boolean showing) {
    this.showing = showing;
  }

  /**
   * True when the world point lies on the panel.
   */
  public boolean containsPoint(RealPoint point) {
    return getArea().contains(point);
  }

  private RealRect getArea() {
    return parent.toWorld(new IntRect((parent.getComponentWidth() - size.width) / 2,
        (parent.getComponentHeight() - size.height) / 2, size.width, size.height));
  }

  public void draw(MGraphics g) {
    g.setColor(new Color(255, 255, 255, 120));
    g.fillRect(getArea());
    g.setColor(Color.GRAY);
    g.drawRect(getArea());
  }
}
