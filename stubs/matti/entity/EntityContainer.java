/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.entity;

/**
 * What holds entities.
 */
public interface EntityContainer {

  Entity getSelected();
}
