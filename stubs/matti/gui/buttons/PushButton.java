/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui.buttons;

import java.awt.Color;
import java.awt.Image;

import matti.geom.RealRect;
import matti.geom.RoundedShape;
import matti.gui.MComponent;
import matti.gui.MGraphics;

/**
 * A labelled button: its image (or face colour) with the label centred on it.
 */
public class PushButton extends BaseButton {

  protected Color normalBackground = new Color(230, 230, 230);
  protected Color pressedBackground = new Color(200, 200, 200);
  protected Color faceColor = new Color(230, 230, 230);
  protected Color outlineColor = Color.DARK_GRAY;

  private String label;
  private Image normalImage;
  private Image pressedImage;
  private RealRect rectangle;

  public PushButton() {
  }

  public PushButton(MComponent parent, String label) {
    super(parent);
    this.label = label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public void setImages(Image normal, Image pressed) {
    normalImage = normal;
    pressedImage = pressed;
  }

  public Color getTextColor() {
    return Color.BLACK;
  }

  public Color getHighlightTextColor() {
    return Color.BLUE;
  }

  public Color getDisabledColor() {
    return Color.GRAY;
  }

  /**
   * Takes the button's pixel rectangle from its bounds.
   */
  public void updateGeometry() {
    rectangle = new RealRect(left, left + width - 1, top, top + height - 1);
  }

  public RealRect getRectangle() {
    return rectangle;
  }

  public void draw(MGraphics g) {
    Image image = isPressed() ? pressedImage : normalImage;
    g.setColor(isPressed() ? pressedBackground : normalBackground);
    updateGeometry();
    g.fillShape(new RoundedShape(getRectangle(), 0));
    if (image != null) {
      g.drawImage(image, left, top, width, height);
    }
    g.setColor(outlineColor);
    g.drawShape(new RoundedShape(getRectangle(), 0));
    g.setColor(!isActive() ? getDisabledColor() : isHighlighted() ? getHighlightTextColor() : getTextColor());
    g.drawString(label, left + (width - g.stringWidth(label)) / 2, top + (height + g.getFontAscent()) / 2 - 2);
  }
}
