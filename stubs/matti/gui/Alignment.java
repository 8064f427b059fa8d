/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

/**
 * Text alignments; a text box is left-aligned until it is given another.
 */
public class Alignment {

  public static final int CENTER = 1;
}
