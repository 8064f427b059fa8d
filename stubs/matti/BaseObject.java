/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti;

/**
 * The common superclass of the model objects (block lists, criteria, trains).
 */
public class BaseObject {
}
