/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.awt.Color;

/**
 * A colour, with the named colours of the train activities and the blocks.
 */
public class MColor extends Color {

  public static final MColor BLACK = new MColor(0, 0, 0);
  public static final MColor GRAY = new MColor(128, 128, 128);
  public static final MColor GREEN = new MColor(0, 170, 0);
  public static final MColor RED = new MColor(220, 0, 0);
  public static final MColor BLUE = new MColor(0, 0, 220);
  public static final MColor YELLOW = new MColor(255, 220, 0);
  public static final MColor APPLET_BACKGROUND = new MColor(204, 204, 230);
  public static final MColor PANEL_BACKGROUND = new MColor(255, 255, 240);
  public static final MColor BACKGROUND = new MColor(235, 235, 235);
  public static final MColor HIGHLIGHT = new MColor(255, 255, 150);
  public static final MColor SHADOW = new MColor(100, 100, 100);
  public static final MColor FOREGROUND = new MColor(0, 0, 0);

  public MColor(int red, int green, int blue) {
    super(red, green, blue);
  }
}
