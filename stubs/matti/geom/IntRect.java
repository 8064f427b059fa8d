/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A rectangle in pixels, y growing downwards.
 */
public class IntRect {

  public int left;
  public int top;
  public int width;
  public int height;

  public IntRect(int left, int top, int width, int height) {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  public IntPoint getMidpoint() {
    return new IntPoint(left + width / 2, top + height / 2);
  }

  public IntRect shift(int dx, int dy) {
    return new IntRect(left + dx, top + dy, width, height);
  }

  public boolean contains(int x, int y) {
    return x >= left && y >= top && x < left + width && y < top + height;
  }
}
