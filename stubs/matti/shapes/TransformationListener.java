/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.shapes;

/**
 * Told when the user starts, goes on with and ends moving a shape.
 */
public interface TransformationListener {

  void beginTransformation(Transformable shape);

  void transforming(Transformable shape);

  void endTransformation(Transformable shape);
}
