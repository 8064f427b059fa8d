/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.awt.Color;

/**
 * The named colours of the sorting activity and the bevelled buttons.
 */
public class Colors {

  public static final Color BACKGROUND = new Color(204, 204, 230);
  public static final Color CANVAS_BACKGROUND = new Color(255, 255, 240);
  public static final Color TEXT = new Color(0, 0, 102);
  public static final Color CORRECT = new Color(0, 128, 0);
  public static final Color INCORRECT = new Color(200, 0, 0);
  public static final Color GUIDE_OUTER = new Color(0, 0, 128);
  public static final Color GUIDE_MIDDLE = new Color(128, 128, 200);
  public static final Color LIGHT = new Color(255, 255, 255);
  public static final Color SHADOW = new Color(128, 128, 128);
  public static final Color DARK = new Color(64, 64, 64);
}
