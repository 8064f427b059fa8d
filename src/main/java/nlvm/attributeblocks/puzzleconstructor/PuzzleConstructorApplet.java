package nlvm.attributeblocks.puzzleconstructor;

import java.awt.Font;

import matti.geom.RoundedShape;
import matti.gui.MColor;
import matti.gui.MFont;
import matti.gui.buttons.BaseButton;
import matti.gui.buttons.ButtonListener;

import nlvm.attributeblocks.AttributeBlock;
import nlvm.attributeblocks.AttributeBlocksApplet;

/**
 * Puzzle constructor: the user builds a pattern in an empty train from the workspace blocks,
 * and Create checks it.
 */
public class PuzzleConstructorApplet extends AttributeBlocksApplet implements ButtonListener
{

	PatternPuzzlePanel panel;
	BevelButton createButton;

	protected void initialize()
	{
		try
		{
			panel = new PatternPuzzlePanel(this);
			// The panel is inset 3 pixels on every side, with Create in its bottom right corner.
			panel.setBounds(3, 3, width - 6, height - 6);
			panel.setFill(MColor.PANEL_BACKGROUND);

			createButton = new BevelButton(new RoundedShape(null, 6));
			createButton.setLabel("Create");
			createButton.setFont(new MFont("SansSerif", Font.BOLD, 14));
			createButton.addButtonListener(this);
			panel.addChild(createButton);
			// Bounds are relative to the panel: a 100 by 25 button 110 from the right and 30 from
			// the bottom leaves a 10 pixel right margin and a 5 pixel bottom margin.
			createButton.setBounds(panel.getWidth() - 110, panel.getHeight() - 30, 100, 25);
		}
		catch (Exception ex)
		{
			// Failures are only printed, and initialize returns normally; onStart then uses
			// whatever panel was assigned.
			System.out
					.println("Exception while initializing applet: " +
							ex.toString());
		}
	}

	/**
	 * Shows an empty train that takes any block, the workspace blocks and the instructions.
	 */
	protected void onStart()
	{
		panel.loadTrainState(1);
		panel.setInteractive(false);
		// One large block for each shape and colour, with the numbers spread so that every shape
		// and every colour has each number once.
		for (int shape = 1; shape <= 3; shape++)
		{
			for (int color = 1; color <= 3; color++)
			{
				// Worked numbers: shape 1 with colours 1, 2, 3 gets numbers 3, 1, 2, and shape 2
				// gets 1, 2, 3.
				panel.addBlockAt(shape, color, (shape + color) % 3 + 1, AttributeBlock.SIZE_LARGE);
			}
		}
		panel.showInstructions();
	}

	/**
	 * Create acts on release only, so pressing does nothing.
	 */
	public void buttonPressed(BaseButton button)
	{
	}

	/**
	 * Create: getPattern checks the train and shows its message in the help dialog.
	 */
	public void buttonReleased(BaseButton button)
	{
		panel.getPattern();
	}
}
