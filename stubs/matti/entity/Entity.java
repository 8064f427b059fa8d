/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.entity;

import matti.geom.DPoint;
import matti.geom.RealPoint;
import matti.gui.MGraphics;
import matti.shapes.MovableShape;

/**
 * A shape that belongs to a container and draws itself in world units.
 */
public abstract class Entity extends MovableShape {

  private final EntityContainer owner;
  private boolean selected;
  private boolean draggable = true;
  private boolean highlighted;

  public Entity(EntityContainer owner) {
    this.owner = owner;
  }

  public EntityContainer getOwner() {
    return owner;
  }

  public void moveTo(RealPoint position) {
    setPosition(position);
  }

  /**
   * The center of the shape.
   */
  public abstract DPoint getPosition();

  public abstract void draw(MGraphics g);

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  public boolean isDraggable() {
    return draggable;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public boolean isHighlighted() {
    return highlighted;
  }
}
