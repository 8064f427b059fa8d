/*
 * Shows help text for a SortingCanvas in a dialog. setupComponent creates a bordered text box and
 * a Close button from the dialog's current width and height, so it must run before setMessage,
 * which writes into that box. Only a button release is acted on.
 */
package nlvm.attributeblocks;

import java.awt.Font;

import matti.gui.MBorder;
import matti.gui.MDialog;
import matti.gui.buttons.BaseButton;
import matti.gui.buttons.ButtonListener;

/**
 * Dialog showing a message in a text box with a Close button. Closing is delegated to the owner's
 * hideMessage.
 */
public class HelpDialog extends MDialog implements ButtonListener
{
	SortingCanvas owner;
	matti.text.TextBox textArea;
	matti.gui.buttons.PushButton closeButton;

	public void buttonPressed(BaseButton button)
	{
	}

	public void buttonReleased(BaseButton button)
	{
		// Presses are ignored; the release of closeButton triggers closing.
		if (button == closeButton)
		{
			owner.hideMessage();
		}
	}

	public void setMessage(String message)
	{
		textArea.setText(message);
	}

	public void setupComponent()
	{
		textArea = new matti.text.TextBox(this);
		// Leaves a 2-pixel margin around the text and 30 pixels at the bottom for the 25-pixel
		// button placed 28 pixels above the bottom edge.
		textArea.setBounds(2, 2, getWidth() - 4,
				getHeight() - 30);
		textArea.setBorder(MBorder.LINE);
		textArea.setFont(new matti.gui.MFont("SansSerif",
				Font.PLAIN, 16));

		closeButton = new matti.gui.buttons.PushButton(this, "Close");
		// Half the width minus 33 roughly centers the 67-pixel-wide button.
		closeButton.setBounds(
				(getWidth() / 2) - 33,
				getHeight() - 28, 67, 25);
		closeButton.addButtonListener(this);
	}

	public HelpDialog(SortingCanvas owner)
	{
		super(owner);

		this.owner = owner;
	}
}
