/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui.labels;

import java.awt.Color;

import matti.gui.MComponent;
import matti.gui.MFont;
import matti.gui.MGraphics;

/**
 * One line of message text.
 */
public class MessageLabel extends MComponent {

  private String message;
  private Color messageColor = Color.BLACK;
  private MFont messageFont;
  private boolean centered;

  public MessageLabel(String message, int left, int top, int width, int height) {
    this.message = message;
    setBounds(left, top, width, height);
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Sets the message with the argument in place of {p0}.
   */
  public void setFormattedMessage(String pattern, String argument) {
    setMessage(pattern.replace("{p0}", argument));
  }

  public void setMessageColor(Color color) {
    messageColor = color;
  }

  public Color getMessageColor() {
    return messageColor;
  }

  public void setMessageFont(MFont font) {
    messageFont = font;
  }

  public void centerMessage() {
    centered = true;
  }

  public void draw(MGraphics g) {
    if (messageFont != null) {
      g.useFont(messageFont);
    }
    g.setColor(messageColor);
    int x = centered ? left + (width - g.stringWidth(message)) / 2 : left;
    g.drawString(message, x, top + (height + g.getFontAscent()) / 2 - 2);
  }
}
