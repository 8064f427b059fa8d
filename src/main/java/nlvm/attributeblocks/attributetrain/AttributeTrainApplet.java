/*
 * Starts the attribute train activity. The constructor fixes a 550 by 430 area, initialize fills
 * it with one AttributeTrainPanel inset 3 pixels per side, and onStart asks that panel for a new
 * problem.
 */
package nlvm.attributeblocks.attributetrain;

import matti.gui.MColor;

import nlvm.attributeblocks.AttributeBlocksApplet;

public class AttributeTrainApplet extends AttributeBlocksApplet
{

	AttributeTrainPanel panel;

	protected void initialize()
	{
		try
		{
			panel = new AttributeTrainPanel(this);
			// The 3-pixel inset on each side is why 6 is subtracted from each dimension.
			panel.setBounds(3, 3, width - 6, height - 6);
			panel.setFill(MColor.PANEL_BACKGROUND);
		}
		catch (Exception ex)
		{
			System.out
					.println("Exception while initializing applet: " +
							ex.toString());
		}
	}

	protected void onStart()
	{
		panel.newProblem();
	}

	public AttributeTrainApplet()
	{
		setSize(550, 430);
		setBackgroundColor(MColor.APPLET_BACKGROUND);
	}

}
