/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import matti.geom.IntPoint;
import matti.geom.IntRect;
import matti.geom.Rect;
import matti.geom.RealPoint;
import matti.geom.RealRect;

/**
 * A component with world coordinates: x runs from minX at the left edge to maxX at the right,
 * y runs up from minY at the bottom edge, with square pixels.
 */
public class CoordinateView extends MComponent {

  private double minX = 0.0;
  private double maxX = 100.0;
  private double minY = 0.0;

  public CoordinateView(MApplet applet) {
    super(applet);
  }

  public void setWorldRange(double minX, double maxX, double minY) {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
  }

  public void setViewRange(double minX, double maxX, double minY) {
    setWorldRange(minX, maxX, minY);
  }

  /**
   * World units in one pixel.
   */
  public double getPixelSize() {
    return (maxX - minX) / width;
  }

  public double getScale() {
    return getPixelSize();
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
    return minY + height * getPixelSize();
  }

  public double getOriginY() {
    return minY;
  }

  public double getViewWidth() {
    return maxX - minX;
  }

  public double getViewHeight() {
    return getMaxY() - minY;
  }

  public Rect getWorldBounds() {
    return new Rect(minX, maxX, minY, getMaxY());
  }

  public Rect getViewBounds() {
    return getWorldBounds();
  }

  /**
   * World point to this component's own pixels.
   */
  public IntPoint toScreen(RealPoint point) {
    return new IntPoint((int) Math.round((point.x - minX) / getPixelSize()),
        (int) Math.round(height - (point.y - minY) / getPixelSize()));
  }

  public RealPoint toWorldPoint(IntPoint point) {
    return new RealPoint(minX + point.x * getPixelSize(), minY + (height - point.y) * getPixelSize());
  }

  public RealRect toWorld(IntRect rect) {
    RealPoint bottomLeft = toWorldPoint(new IntPoint(rect.left, rect.top + rect.height));
    RealPoint topRight = toWorldPoint(new IntPoint(rect.left + rect.width, rect.top));
    return new RealRect(bottomLeft.x, topRight.x, bottomLeft.y, topRight.y);
  }
}
