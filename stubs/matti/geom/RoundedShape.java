/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A rectangle in pixels with rounded corners.
 */
public class RoundedShape {

  public RealRect rect;
  public int cornerRadius;

  public RoundedShape(RealRect rect, int cornerRadius) {
    this.rect = rect;
    this.cornerRadius = cornerRadius;
  }
}
