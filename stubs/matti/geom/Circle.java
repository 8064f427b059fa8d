/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.geom;

public class Circle extends Ellipse {

  public Circle(RealPoint center, double radius) {
    super(new RealRect(center.x - radius, center.x + radius, center.y - radius, center.y + radius));
  }
}
