/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A point in pixels.
 */
public class IntPoint {

  public int x;
  public int y;

  public IntPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
