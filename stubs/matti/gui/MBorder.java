/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

/**
 * Border styles; a component has no border until it is given one.
 */
public class MBorder {

  public static final int LINE = 1;
}
