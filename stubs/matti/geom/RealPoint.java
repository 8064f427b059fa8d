/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A point in world units.
 */
public class RealPoint {

  public double x;
  public double y;

  public RealPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double distance(RealPoint other) {
    return Math.hypot(other.x - x, other.y - y);
  }

  public RealPoint offset(double dx, double dy) {
    return new RealPoint(x + dx, y + dy);
  }

  public RealPoint add(RealPoint other) {
    return offset(other.x, other.y);
  }
}
