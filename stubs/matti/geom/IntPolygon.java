/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A polygon in pixels.
 */
public class IntPolygon {

  public final IntPoint[] vertices;

  public IntPolygon(IntPoint[] points, int count) {
    vertices = java.util.Arrays.copyOf(points, count);
  }
}
