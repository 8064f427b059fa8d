/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A size in pixels.
 */
public class Size {

  public int width;
  public int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
