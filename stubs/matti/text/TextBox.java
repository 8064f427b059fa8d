/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.text;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import matti.geom.IntPoint;
import matti.gui.Alignment;
import matti.gui.MApplet;
import matti.gui.MComponent;
import matti.gui.MGraphics;

/**
 * Text wrapped at word breaks to the box's width, left-aligned or centred.
 */
public class TextBox extends MComponent {

  private String text = "";
  private int alignment;
  private Color textColor = Color.BLACK;
  private boolean shadowVisible;
  private IntPoint margins = new IntPoint(5, 5);

  public TextBox(MApplet applet, String text) {
    super(applet);
    this.text = text;
  }

  public TextBox(MComponent parent, String text) {
    super(parent);
    this.text = text;
  }

  public TextBox(MComponent parent) {
    super(parent);
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  public void setTextColor(Color color) {
    textColor = color;
  }

  /**
   * Draws a grey shadow under the text.
   */
  public void setShadowVisible(boolean visible) {
    shadowVisible = visible;
  }

  public void setMargins(IntPoint margins) {
    this.margins = margins;
  }

  /**
   * The user never types into this replacement's text boxes.
   */
  public void setEditable(boolean editable) {
  }

  public void draw(MGraphics g) {
    List<String> lines = new ArrayList<String>();
    String line = "";
    for (String word : text.split(" ")) {
      String longer = line.isEmpty() ? word : line + " " + word;
      if (!line.isEmpty() && g.stringWidth(longer) > width - 2 * margins.x) {
        lines.add(line);
        line = word;
      }
      else {
        line = longer;
      }
    }
    lines.add(line);
    int y = top + margins.y + g.getFontAscent();
    for (String each : lines) {
      int x = alignment == Alignment.CENTER ? left + (width - g.stringWidth(each)) / 2 : left + margins.x;
      if (shadowVisible) {
        g.setColor(Color.GRAY);
        g.drawString(each, x + 2, y + 2);
      }
      g.setColor(textColor);
      g.drawString(each, x, y);
      y += g.getFontHeight();
    }
  }
}
