/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

/**
 * A polygon in world units. Its center is the center of its bounding rectangle.
 */
public class Polygon {

  private final DPoint[] vertices;

  public Polygon(DPoint[] points, int count) {
    vertices = new DPoint[count];
    for (int i = 0; i < count; ++i) {
      vertices[i] = new DPoint(points[i].x, points[i].y);
    }
  }

  public Polygon(Polygon other) {
    this(other.vertices, other.vertices.length);
  }

  public int getVertexCount() {
    return vertices.length;
  }

  public DPoint getVertex(int index) {
    return vertices[index];
  }

  public Rect getBoundingRect() {
    double minX = vertices[0].x, maxX = minX, minY = vertices[0].y, maxY = minY;
    for (DPoint vertex : vertices) {
      minX = Math.min(minX, vertex.x);
      maxX = Math.max(maxX, vertex.x);
      minY = Math.min(minY, vertex.y);
      maxY = Math.max(maxY, vertex.y);
    }
    return new Rect(minX, maxX, minY, maxY);
  }

  public DPoint getCenter() {
    RealPoint center = getBoundingRect().getCenter();
    return new DPoint(center.x, center.y);
  }

  /**
   * Moves this polygon so that its center is at the given point.
   */
  public void setCenter(RealPoint center) {
    DPoint delta = new DPoint(center.x, center.y).minus(getCenter());
    for (DPoint vertex : vertices) {
      vertex.x += delta.x;
      vertex.y += delta.y;
    }
  }

  public Polygon translated(DPoint delta) {
    Polygon copy = new Polygon(this);
    copy.setCenter(getCenter().add(delta));
    return copy;
  }
}
