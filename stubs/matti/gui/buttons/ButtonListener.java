/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui.buttons;

public interface ButtonListener {

  void buttonPressed(BaseButton button);

  /**
   * Called when a press ends with the pointer still on the button.
   */
  void buttonReleased(BaseButton button);
}
