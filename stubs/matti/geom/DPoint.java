/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A point that is also used as a vector.
 */
public class DPoint extends RealPoint {

  public DPoint(double x, double y) {
    super(x, y);
  }

  public DPoint minus(RealPoint other) {
    return new DPoint(x - other.x, y - other.y);
  }

  public double length() {
    return Math.hypot(x, y);
  }

  public double magnitude() {
    return length();
  }

  public double distanceTo(RealPoint other) {
    return distance(other);
  }
}
