/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.shapes;

/**
 * Something the user can move on a canvas.
 */
public interface Transformable {
}
