/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.shapes;

import matti.geom.RealPoint;
import matti.geom.Rect;

/**
 * A shape with a position, in world units.
 */
public abstract class MovableShape implements Transformable {

  /**
   * Moves the shape so that its center is at the given point.
   */
  public abstract void setPosition(RealPoint position);

  public abstract Rect getBoundingBox();
}
