/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.awt.Font;

public class MFont extends Font {

  public MFont(String name, int style, int size) {
    super(name, style, size);
  }
}
