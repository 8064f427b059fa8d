/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * The ellipse inscribed in a world rectangle.
 */
public class Ellipse {

  public final RealRect bounds;

  public Ellipse(RealRect bounds) {
    this.bounds = bounds;
  }
}
