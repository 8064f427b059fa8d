/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A world rectangle with named corners; y grows upwards, so the top is maxY.
 */
public class Rect extends RealRect {

  public Rect(double minX, double maxX, double minY, double maxY) {
    super(minX, maxX, minY, maxY);
  }

  public RealPoint center() {
    return getCenter();
  }

  public RealPoint getMidpoint() {
    return getCenter();
  }

  public RealPoint topLeft() {
    return new RealPoint(minX, maxY);
  }

  public RealPoint topRight() {
    return new RealPoint(maxX, maxY);
  }

  public RealPoint bottomLeft() {
    return new RealPoint(minX, minY);
  }

  public RealPoint bottomRight() {
    return new RealPoint(maxX, minY);
  }

  public double maxY() {
    return maxY;
  }
}
