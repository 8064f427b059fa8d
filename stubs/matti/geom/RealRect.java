/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A rectangle in world units, given as (minX, maxX, minY, maxY).
 */
public class RealRect {

  protected double minX;
  protected double maxX;
  protected double minY;
  protected double maxY;

  public RealRect(double minX, double maxX, double minY, double maxY) {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  public double getMinX() {
    return minX;
  }

  public double getMaxX() {
    return maxX;
  }

  public double getMinY() {
    return minY;
  }

  public double getMaxY() {
    return maxY;
  }

  public double getWidth() {
    return maxX - minX;
  }

  public double getHeight() {
    return maxY - minY;
  }

  public RealPoint getCenter() {
    return new RealPoint((minX + maxX) / 2, (minY + maxY) / 2);
  }

  public RealPoint[] getCorners() {
    return new RealPoint[] { new RealPoint(minX, minY), new RealPoint(maxX, minY),
        new RealPoint(maxX, maxY), new RealPoint(minX, maxY) };
  }

  /**
   * True when the other rectangle lies wholly within this one.
   */
  public boolean contains(RealRect other) {
    return other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY;
  }

  public boolean contains(RealPoint point) {
    return point.x >= minX && point.x <= maxX && point.y >= minY && point.y <= maxY;
  }

  /**
   * True when the edges of the two rectangles cross: they overlap and neither encloses the
   * other.
   */
  public boolean intersects(RealRect other) {
    return other.minX < maxX && other.maxX > minX && other.minY < maxY && other.maxY > minY
        && !contains(other) && !other.contains(this);
  }

  public RealRect offset(double dx, double dy) {
    return new RealRect(minX + dx, maxX + dx, minY + dy, maxY + dy);
  }

  public RealRect translate(RealPoint delta) {
    return offset(delta.x, delta.y);
  }

  public RealRect offsetBy(DPoint delta) {
    return offset(delta.x, delta.y);
  }

  /**
   * Grows each side outwards by dx or dy; negative values shrink it.
   */
  public RealRect grow(double dx, double dy) {
    return new RealRect(minX - dx, maxX + dx, minY - dy, maxY + dy);
  }

  public Ellipse toEllipse() {
    return new Ellipse(this);
  }

  /**
   * The ellipse inscribed in this rectangle.
   */
  public Ellipse toInsetEllipse() {
    return toEllipse();
  }
}
