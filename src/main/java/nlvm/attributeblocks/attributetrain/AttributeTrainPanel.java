/*
 * Runs the attribute train puzzle. newProblem picks a pattern of attribute conditions, fixes two
 * repetitions of it onto the AttributeTrain board, and scatters the blocks for the remaining slots
 * inside the board's region for the user to drag. When a drag ends, endTransformation asks the
 * board to accept the block: accepted blocks are locked, refused ones are scattered again, and a
 * full board shows the pattern description and starts the board's timer. setupComponent creates
 * the board, the criteria, the prompt box and the help dialog, so it must run before newProblem,
 * draw or endTransformation. resetBlocks and loadBlocks rebuild the shared entity list,
 * placedBlocks and board state together.
 */
package nlvm.attributeblocks.attributetrain;

import java.awt.Font;

import matti.shapes.Transformable;
import matti.shapes.TransformationListener;
import matti.geom.DPoint;
import matti.geom.Rect;
import matti.gui.MBorder;
import matti.gui.MColor;
import matti.gui.MGraphics;
import matti.gui.buttons.PushButton;
import matti.gui.buttons.ButtonListener;
import matti.gui.buttons.BaseButton;
import matti.text.TextBox;
import matti.util.RandomUtil;

import nlvm.attributeblocks.AttributeBlock;
import nlvm.attributeblocks.AttributeBlocksApplet;
import nlvm.attributeblocks.HelpDialog;
import nlvm.attributeblocks.SortingCanvas;

public class AttributeTrainPanel extends SortingCanvas implements TransformationListener, ButtonListener
{
	/**
	 * Upper bound given to RandomUtil.randomInt when newProblem picks a pattern; loadPattern
	 * defines choices 0 through 4.
	 */
	private int patternCount = 4;
	protected AttributeTrain board;
	protected AttributeCriteria sequence;
	protected TextBox promptBox;
	protected String prompt = "Identify the pattern shown, then fill in the rest of the train.";

	/**
	 * The area where loose blocks are scattered, copied from the board's region in newProblem and
	 * read by placeBlock; all four are 0 until the first newProblem.
	 */
	protected double boundsMinX = 0.0;
	protected double boundsMaxX = 0.0;
	protected double boundsMinY = 0.0;
	protected double boundsMaxY = 0.0;

	boolean showNewProblemButton = true;
	PushButton newProblemButton2;

	/**
	 * Multiplied by getScale() in canSnap before it is compared with vertex distances.
	 */
	int snapDistance = 10;

	public void beginTransformation(Transformable unit)
	{
	}

	public void buttonPressed(BaseButton button)
	{
	}

	/**
	 * Restores the original prompt, replacing any success message, before building the next
	 * problem.
	 */
	public void buttonReleased(BaseButton button)
	{
		if (button == newProblemButton2)
		{
			promptBox.setText(prompt);
			newProblem();
		}
	}

	/**
	 * Entities, board occupancy and placedBlocks are cleared together so none of them still refers
	 * to a block from the previous state.
	 */
	public void resetBlocks()
	{
		removeAllEntities();
		board.clearOccupancy();
		placedBlocks.clear();
	}

	/**
	 * Finds the nearest vertex pair by brute force and, if it is within snapDistance * getScale(),
	 * also requires one neighboring pair to be that close, so edges must line up rather than just
	 * corners touching; two squares sharing a side pass because the corners along that side
	 * coincide.
	 */
	public boolean canSnap(matti.entity.PolygonEntity current,
			matti.entity.PolygonEntity possibleSnapTarget)
	{
		boolean found = false;

		// Find the closest points on the two polygons
		matti.geom.Polygon p1 = current.getPolygon();
		matti.geom.Polygon p2 = possibleSnapTarget.getPolygon();

		// Seeded with the vertex-0 difference, so only strictly nearer pairs replace it and ties
		// keep the earlier pair.
		DPoint closestPoint = p2.getVertex(0).minus(
				p1.getVertex(0));
		int closestIndex1 = 0;
		int closestIndex2 = 0;
		// Compare all vertices to find the one that is closest
		for (int i = 0; i < p1.getVertexCount(); i++)
		{
			for (int j = 0; j < p2.getVertexCount(); j++)
			{
				if (closestPoint.length() > p2.getVertex(j).distanceTo(
						p1.getVertex(i)))
				{
					closestPoint = p2.getVertex(j).minus(
							p1.getVertex(i));
					closestIndex1 = i;
					closestIndex2 = j;
				}
			}
		}

		if (closestPoint.magnitude() < snapDistance * getScale())
		{
			// Now verify that the vertices on either side of the closest
			// points are also close.
			int p1NextIndex = (closestIndex1 - 1 + p1.getVertexCount()) % p1.getVertexCount();
			int p2NextIndex = (closestIndex2 - 1 + p2.getVertexCount()) % p2.getVertexCount();
			if (p2.getVertex(p2NextIndex).minus(p1.getVertex(p1NextIndex))
					.magnitude() < snapDistance * getScale())
			{
				found = true;
			}
			else if (p2.getVertex((closestIndex2 + 1) % p2.getVertexCount()).minus(
					p1.getVertex(p1NextIndex)).magnitude() < snapDistance *
					getScale())
			{
				found = true;
			}
			else
			{
				p1NextIndex = (closestIndex1 + 1 + p1.getVertexCount()) % p1.getVertexCount();
				p2NextIndex = (closestIndex2 - 1 + p2.getVertexCount()) % p2.getVertexCount();
				if (p2.getVertex(p2NextIndex).minus(p1.getVertex(p1NextIndex))
						.magnitude() < snapDistance * getScale())
				{
					found = true;
				}
				else
				{
					p2NextIndex = (closestIndex2 + 1 + p2.getVertexCount()) % p2.getVertexCount();
					if (p2.getVertex(p2NextIndex).minus(p1.getVertex(p1NextIndex))
							.magnitude() < snapDistance * getScale())
					{
						found = true;
					}
				}
			}
		}
		return found;
	}

	private final void initView()
	{
		setViewRange(0.0, 100.0, 0.0);
		setGridVisible(false);
		setAxesVisible(false);
	}

	/**
	 * The board is painted first so the blocks appear on top of it.
	 */
	public void draw(MGraphics gfx)
	{
		board.paint(gfx);

		drawEntities(gfx);
	}

	/**
	 * The board releases the block before anything else. Blocks dropped off the board stay where
	 * they were dropped; blocks on the board are either locked in place or sent back to a random
	 * spot.
	 */
	public void endTransformation(Transformable unit)
	{
		if (unit instanceof AttributeBlock)
		{
			AttributeBlock b = (AttributeBlock) unit;
			board.release(b);

			if (board.intersects(b))
			{
				if (board.tryPlace(b))
				{
					b.setDraggable(false);

					// Check to see if the board is full
					if (board.isFull())
					{
						// formatString puts the criteria's description in place of {p0}.
						String message = applet.formatString(
								"Yes! The pattern is: {p0}.",
								sequence.getDescription());
						promptBox.setText(message);
						board.startTimer();
					}
				}
				else
				{
					placeBlock(b);
				}

			}
		}
	}

	public void newProblem()
	{
		// The criteria are cleared before loadPattern because addCondition appends, and patterns
		// would otherwise pile up across problems.
		removeAllEntities();
		placedBlocks.clear();
		sequence.clearConditions();

		// Create a random pattern of attribute blocks
		loadPattern(RandomUtil.randomInt(0, patternCount));

		board.randomizeVariant();
		board.setCriteria(sequence);

		// Loose blocks are scattered at random inside the board's region
		Rect boardBounds = board.getRegion();
		boundsMinX = boardBounds.getMinX();
		boundsMaxX = boardBounds.getMaxX();
		boundsMinY = boardBounds.getMinY();
		boundsMaxY = boardBounds.getMaxY();

		// These carry over between iterations. A pattern sets only one attribute, so the others
		// stay 0 and createBlock2 randomizes them separately for each block; a color pattern gives
		// loose blocks random shapes and numbers.
		int nextShape = 0;
		int nextColor = 0;
		int nextNumber = 0;

		// After the blocks placed on the board, scatter the rest
		// of the pattern for the user to place
		int conditionCount = sequence.getConditionCount();
		int positionCount = board.getSlotCount();

		// populateBoard returns how many blocks it fixed, two repetitions. The loop starts there
		// so i % conditionCount continues the pattern: red, green, blue on 9 slots fixes 6 blocks,
		// then makes red, green, blue loose blocks.
		int i = populateBoard();
		while (i < positionCount)
		{
			// Create a test block with the appropriate attributes
			int[] condition = sequence.getCondition(i %
					conditionCount);
			// condition[0] is the attribute selector and condition[1] its value; a size condition
			// falls through to default because every block is made large.
			switch (condition[0])
			{
				case AttributeBlock.ATTRIBUTE_SHAPE:
					nextShape = condition[1];
					break;
				case AttributeBlock.ATTRIBUTE_COLOR:
					nextColor = condition[1];
					break;
				case AttributeBlock.ATTRIBUTE_NUMBER:
					nextNumber = condition[1];
					break;
				default:
			}

			AttributeBlock b = createBlock2(
					AttributeBlock.SIZE_LARGE,
					nextShape, nextColor,
					nextNumber);
			addEntity(b);
			placedBlocks.addBlock(b);
			// placeBlock skips entries identical to the block, so listing it first does not make
			// it collide with itself.
			placeBlock(b);
			i++;
		} // End loop to place sequence correctly

		redraw();
	}

	/**
	 * The required count comes from the board's current variant.
	 */
	public int getRequiredCount()
	{
		return board.getVariantCount();
	}

	public AttributeTrain getBoard()
	{
		return board;
	}

	/**
	 * A zero argument is replaced by RandomUtil.randomInt with the bounds shown; newProblem and
	 * populateBoard rely on this for attributes the pattern leaves unset.
	 */
	public AttributeBlock createBlock2(int size, int shape,
			int color, int number)
	{
		int actualSize = size;
		int actualShape = shape;
		int actualColor = color;
		int actualNumber = number;

		if (actualSize == 0)
		{
			actualSize = RandomUtil.randomInt(1, 2);
		}
		if (actualShape == 0)
		{
			actualShape = RandomUtil.randomInt(1, 3);
		}
		if (actualColor == 0)
		{
			actualColor = RandomUtil.randomInt(1, 3);
		}
		if (actualNumber == 0)
		{
			actualNumber = RandomUtil.randomInt(1, 3);
		}

		AttributeBlock b = new AttributeBlock(this,
				actualSize, actualShape,
				actualColor, actualNumber);
		return b;
	}

	/**
	 * The position is redrawn while the block overlaps another placedBlocks
	 * entry or the board, at most 4 times. The last position is kept even if it still overlaps.
	 */
	public void placeBlock(AttributeBlock block)
	{
		boolean overlapping = false;
		int overlaps = 0;
		do
		{
			overlapping = false; // Whether the block overlaps something

			block.moveTo(RandomUtil.randomPoint(boundsMinX,
					boundsMaxX,
					boundsMinY,
					boundsMaxY));
			// Make sure it doesn't hit another block
			Rect bounds = block
					.getBoundingBox();

			// Containment is tested as well as intersection, and the loop stops at the first hit.
			for (int i = 0; !overlapping && i < placedBlocks.getCount(); i++)
			{
				if (placedBlocks.getBlock(i) != block && (placedBlocks.getBlockBounds(i).intersects(bounds) ||
						placedBlocks.getBlockBounds(
								i)
								.contains(bounds)))
				{
					// It intersects somebody
					overlapping = true;
				}
			}

			if (!overlapping)
			{
				// The board is checked only when no block overlaps, so a spot inside the board's
				// region but over the board itself is also retried.
				overlapping = board.intersects(block);
			}

			overlaps++;
		} while (overlapping && overlaps < 4);

		// The block is recorded in placedBlocks after its final position is chosen, whether or not
		// the last try still overlapped.
		this.placedBlocks.addBlock(block);
	}

	/**
	 * Each pass walks every condition in order and fixes one locked block per condition through
	 * board.placeEntity, so a four-condition pattern returns 8.
	 */
	private final int populateBoard()
	{
		int repetitions = 2;
		int placed = 0;
		int nextShape = 0;
		int nextColor = 0;
		int nextNumber = 0;
		for (int i = 0; i < repetitions; i++)
		{

			for (int c = 0; c < sequence.getConditionCount(); c++)
			{
				int[] currentCondition = sequence.getCondition(c);

				switch (currentCondition[0])
				{
					case AttributeBlock.ATTRIBUTE_SHAPE:
						nextShape = currentCondition[1];
						break;
					case AttributeBlock.ATTRIBUTE_COLOR:
						nextColor = currentCondition[1];
						break;
					case AttributeBlock.ATTRIBUTE_NUMBER:
						nextNumber = currentCondition[1];
						break;
					default:
				}

				AttributeBlock b = createBlock2(
						AttributeBlock.SIZE_LARGE,
						nextShape, nextColor,
						nextNumber);
				b.setDraggable(false);
				addEntity(b);
				placedBlocks.addBlock(b);
				board.placeEntity(b);
				placed++;
			} // End loop through conditions in sequence
		} // End loop to place sequence

		return placed;
	}

	protected void moveMessageBox(matti.geom.IntPoint point)
	{
		// Keep the message box's current size
		int mbWidth = promptBox.getWidth();
		int mbHeight = promptBox.getHeight();

		promptBox.setBounds(point.x,
				point.y, mbWidth,
				mbHeight);
	}

	/**
	 * The top-left corner stays where it is; only the width and height change.
	 */
	protected void resizeMessageBox(int width, int height)
	{
		matti.geom.IntRect mbBounds = promptBox.getBounds();
		promptBox.setBounds(mbBounds.left,
				mbBounds.top, width,
				height);
	}

	/**
	 * Appends this pattern's conditions to the criteria. Any choice outside 0 to 4 adds none.
	 */
	protected void loadPattern(int patternChoice)
	{
		switch (patternChoice)
		{
			// 1, 2
			case 0:
				sequence.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_TRIANGLE);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_SQUARE);
				break;
			// Red, green, blue
			case 1:
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_RED);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_GREEN);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_BLUE);
				break;
			// Numbers 1, 2, 3
			case 2:
				sequence.addCondition(AttributeBlock.ATTRIBUTE_NUMBER, 1);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_NUMBER, 2);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_NUMBER, 3);
				break;
			// 1, 1, 2, 2
			case 3:
				sequence.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_TRIANGLE);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_TRIANGLE);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_SQUARE);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_SQUARE);
				break;
			// 2, 2, 2, 3
			case 4:
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_RED);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_RED);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_RED);
				sequence.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_BLUE);
				break;
			default:
		}
	}

	/**
	 * The given train replaces the board. Its occupants are locked and added as entities, while
	 * the listed loose blocks are added where they already are, without being scattered again.
	 */
	public void loadBlocks(AttributeTrain train,
			nlvm.attributeblocks.BlockList blocks)
	{
		resetBlocks();

		board = train;

		for (int i = 0; i < board.countOccupied(); i++)
		{
			matti.entity.PolygonEntity b = board.getOccupant(i);
			b.setDraggable(false);
			addEntity(b);
		}

		for (int i = 0; i < blocks.getCount(); i++)
		{
			AttributeBlock block = blocks
					.getBlock(i);
			placedBlocks.addBlock(block);
			addEntity(block);
		}
	}

	/**
	 * Creates UI components and arranges them appropriately.
	 */
	public void setupComponent()
	{
		// The 150 by 25 button sits 10 pixels from the right edge and 5 from the bottom.
		if (showNewProblemButton)
		{
			matti.gui.MFont buttonFont = new matti.gui.MFont(
					"SansSerif", Font.BOLD,
					14);

			int buttonWidth = 150;
			int buttonHeight = 25;
			int buttonSpacing = 5;
			int x = getWidth() -
					buttonWidth - buttonSpacing - buttonSpacing;
			int y = getHeight() -
					buttonHeight - buttonSpacing;
			newProblemButton2 = new PushButton(this, "New Problem");
			newProblemButton2.setBounds(x, y, buttonWidth,
					buttonHeight);
			newProblemButton2.setImages(
					loadImage("BlankBtn_150_D.gif"),
					loadImage("BlankBtn_150_D.gif"));
			newProblemButton2.setFill(getFill());
			newProblemButton2.setFont(buttonFont);
			newProblemButton2.addButtonListener(this);
		}

		// The board and criteria exist only after this point, which is why setupComponent must run
		// before newProblem.
		board = new AttributeTrain(this);

		sequence = new AttributeCriteria(applet);

		matti.gui.MFont font = new matti.gui.MFont("SansSerif",
				Font.BOLD, 12);
		promptBox = new TextBox(this, prompt);
		promptBox.setBounds(1, 1, 295, 40);
		promptBox.setTextColor(MColor.BLACK);
		promptBox.setFont(font);
		promptBox.setFill(getFill());
		promptBox.setEditable(false);
		promptBox.setBorder(MBorder.LINE);

		helpDialog = new HelpDialog(this);
		// Subtracting half of 400 and half of 220 from the panel's midpoint centers the dialog.
		helpDialog.setBounds(getWidth() / 2 - 200,
				(getHeight() / 2) - 110,
				400, 220);
		helpDialog.setVisible(false);
	}

	public void transforming(Transformable unit)
	{
	}

	public void setInteractive(boolean value)
	{
		// Interactivity is passed on to the board as enabling or disabling its criteria.
		board.setCriteriaEnabled(value);
	}

	public AttributeTrainPanel(AttributeBlocksApplet applet)
	{
		super(applet);
		initView();
	}

	public AttributeTrainPanel(AttributeBlocksApplet applet,
			boolean createButton)
	{
		super(applet);
		initView();
		// setupComponent reads this flag, so it takes effect only if setupComponent runs after
		// this assignment.
		showNewProblemButton = createButton;
	}
}
