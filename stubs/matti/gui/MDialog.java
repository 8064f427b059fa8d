/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.awt.Color;

/**
 * A box with a white face and a line border, shown over its owner.
 */
public class MDialog extends MComponent {

  public MDialog(MComponent owner) {
    super(owner);
    setFillColor(Color.WHITE);
    setBorder(MBorder.LINE);
  }
}
