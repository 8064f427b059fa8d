/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui.buttons;

import java.util.ArrayList;
import java.util.List;

import matti.gui.MComponent;

/**
 * A component that tells its listeners when it is pressed and released. An inactive button
 * takes no press.
 */
public class BaseButton extends MComponent {

  private final List<ButtonListener> listeners = new ArrayList<ButtonListener>();
  private boolean active = true;
  /* The mouse went down on the button and is not yet released. */
  private boolean armed;
  /* Armed, and the pointer is on the button. */
  private boolean pressed;

  public BaseButton() {
  }

  public BaseButton(MComponent parent) {
    super(parent);
  }

  public void addButtonListener(ButtonListener listener) {
    listeners.add(listener);
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isPressed() {
    return pressed;
  }

  public boolean isHighlighted() {
    return armed;
  }

  protected void mousePressed(int x, int y) {
    if (active) {
      armed = true;
      pressed = true;
      for (ButtonListener listener : listeners) {
        listener.buttonPressed(this);
      }
    }
  }

  protected void mouseDragged(int x, int y) {
    pressed = armed && x >= 0 && y >= 0 && x < width && y < height;
  }

  protected void mouseReleased(int x, int y) {
    boolean released = pressed;
    armed = false;
    pressed = false;
    if (released) {
      for (ButtonListener listener : new ArrayList<ButtonListener>(listeners)) {
        listener.buttonReleased(this);
      }
    }
  }
}
