/*
 * Exercises the sorting activity end to end: each test builds and starts a fresh applet, then
 * drives its SortingCanvas with mouse drags and clicks through AppletDriver and checks the block
 * lists, feedback label and help dialog. Blocks move between two lists, getAreaBlocks for those
 * inside the ellipse and getPlacedBlocks for those outside, so drag tests check both counts, which
 * total sixteen after start. Private buttons are read by reflection through button(), and
 * pentagonProblem() swaps the random starting problem for a known one so the outcome of Check is
 * predictable.
 */
package nlvm.attributeblocks;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import matti.geom.RealPoint;
import matti.geom.RealRect;
import matti.gui.Colors;
import matti.gui.MComponent;
import matti.gui.buttons.PushButton;

/**
 * The sorting activity's jobs, driven through the applet as a user drives it.
 */
class AttributeBlocksAppletTest {

  AttributeBlocksApplet applet;
  SortingCanvas canvas;

  /**
   * A new applet per test, initialized and started as a browser would, so each test begins from a
   * first problem of four blocks inside and twelve outside, with no positions or feedback left
   * from an earlier test.
   */
  @BeforeEach
  void start() {
    applet = new AttributeBlocksApplet();
    applet.init();
    applet.start();
    canvas = applet.sortingCanvas;
  }

  /** Sets a known problem: the inside blocks are all pentagons. */
  void pentagonProblem() {
    // The applet's choices and the canvas get the same rule, size and colour left at zero, so the
    // problem concerns shape alone and Check's message names pentagons.
    applet.sizeChoice = 0;
    applet.shapeChoice = AttributeBlock.SHAPE_PENTAGON;
    applet.colorChoice = 0;
    canvas.generateProblem(0, AttributeBlock.SHAPE_PENTAGON, 0);
  }

  /**
   * Reads a private SortingCanvas field by name; a misspelt name fails the test through the
   * AssertionError that AppletDriver.field throws.
   */
  MComponent button(String name) {
    return AppletDriver.field(canvas, SortingCanvas.class, name);
  }

  /**
   * True when the blocks share at least one of shape, colour or size, since each getCommon method
   * returns 0 when no value is shared.
   */
  boolean sharedByAll(BlockList blocks) {
    return blocks.getCommonShape() != 0 || blocks.getCommonColor() != 0 || blocks.getCommonSize() != 0;
  }

  @Test
  void startShowsTitleInstructionsFourSharingBlocksInsideAndTwelveOutside() {
    assertEquals("Color, Shape, and Size", applet.titleLabel.getText());
    assertTrue(canvas.instructionsLabel.getText().startsWith("All the blocks inside have the same"));
    assertEquals(4, canvas.getAreaBlocks().getCount());
    assertTrue(sharedByAll(canvas.getAreaBlocks()));
    assertEquals(12, canvas.getPlacedBlocks().getCount());
    for (int i = 0; i < 4; ++i) {
      // Each inside block's whole bounding box must pass isInside, not only its centre.
      assertTrue(canvas.blockArea.isInside(canvas.getAreaBlocks().getBlockBounds(i)));
    }
  }

  @Test
  void blockDroppedInsideJoinsTheAreaAndOutsideLeavesIt() {
    AttributeBlock block = canvas.getPlacedBlocks().getBlock(0);
    RealPoint center = canvas.blockArea.getArea().getCenter();
    // Dragging from the block's own position to the ellipse centre moves it from the placed list
    // to the area list: 4 and 12 become 5 and 11.
    AppletDriver.drag(applet, canvas, block.getPosition(), center);
    assertEquals(5, canvas.getAreaBlocks().getCount());
    assertEquals(11, canvas.getPlacedBlocks().getCount());
    assertTrue(canvas.blockArea.isInside(block.getBoundingBox()));

    // A point 60 units below the canvas origin at x 50 lies outside the ellipse, as the restored
    // counts of 4 and 12 show.
    AppletDriver.drag(applet, canvas, block.getPosition(), new RealPoint(50, canvas.getOriginY() + 60));
    assertEquals(4, canvas.getAreaBlocks().getCount());
    assertEquals(12, canvas.getPlacedBlocks().getCount());
  }

  @Test
  void blockDroppedAcrossTheEdgeIsPushedSideways() {
    AttributeBlock block = canvas.getPlacedBlocks().getBlock(0);
    RealRect area = canvas.blockArea.getArea();
    // A quarter of the width right of centre and 2 units inside the rectangle's maxY edge, where
    // the ellipse has already curved inward, so a block centred here lies across the ellipse edge.
    RealPoint onEdge = new RealPoint(area.getCenter().x + area.getWidth() / 4, area.getMaxY() - 2);
    AppletDriver.drag(applet, canvas, block.getPosition(), onEdge);
    // The block is expected to end up moved more than 1 unit in x but within 0.5 in y, and the
    // unchanged counts show it ends up outside.
    assertTrue(Math.abs(block.getPosition().x - onEdge.x) > 1, "moved sideways");
    assertEquals(onEdge.y, block.getPosition().y, 0.5);
    assertEquals(4, canvas.getAreaBlocks().getCount());
    assertEquals(12, canvas.getPlacedBlocks().getCount());
  }

  @Test
  void startingADragClearsTheFeedback() {
    // Check on the untouched start gives Try again, which leaves the label a non-empty message for
    // the drag to clear.
    AppletDriver.click(applet, canvas, button("checkButton"));
    assertEquals("Try again.", canvas.feedbackLabel.getMessage());
    AttributeBlock block = canvas.getPlacedBlocks().getBlock(0);
    // A drag of a single unit is enough, since the clearing happens when the drag starts, whatever
    // its length.
    AppletDriver.drag(applet, canvas, block.getPosition(), block.getPosition().offset(1, 0));
    assertEquals("", canvas.feedbackLabel.getMessage());
  }

  @Test
  void checkWithTheMatchingBlocksInsideIsCorrect() {
    pentagonProblem();
    RealPoint center = canvas.blockArea.getArea().getCenter();
    // Runs backwards because each drag inside removes the block from the placed list; going
    // forwards would shift the next block to the index just passed and skip it.
    for (int i = canvas.getPlacedBlocks().getCount() - 1; i >= 0; --i) {
      AttributeBlock block = canvas.getPlacedBlocks().getBlock(i);
      if (block.getShape() == AttributeBlock.SHAPE_PENTAGON) {
        AppletDriver.drag(applet, canvas, block.getPosition(), center);
      }
    }
    AppletDriver.click(applet, canvas, button("checkButton"));
    assertEquals("Correct! All blocks inside are pentagons.", canvas.feedbackLabel.getMessage());
    assertEquals(Colors.CORRECT, canvas.feedbackLabel.getMessageColor());
  }

  @Test
  void checkWithAWrongBlockInsideMovesItOutToAStrip() {
    pentagonProblem();
    AttributeBlock square = null;
    // Keeps the last square among the outside blocks; the problem is expected to have at least
    // one.
    for (int i = 0; i < canvas.getPlacedBlocks().getCount(); ++i) {
      if (canvas.getPlacedBlocks().getBlock(i).getShape() == AttributeBlock.SHAPE_SQUARE) {
        square = canvas.getPlacedBlocks().getBlock(i);
      }
    }
    AppletDriver.drag(applet, canvas, square.getPosition(), canvas.blockArea.getArea().getCenter());
    assertEquals(5, canvas.getAreaBlocks().getCount());

    AppletDriver.click(applet, canvas, button("checkButton"));
    assertEquals("Try again.", canvas.feedbackLabel.getMessage());
    assertEquals(Colors.INCORRECT, canvas.feedbackLabel.getMessageColor());
    assertEquals(4, canvas.getAreaBlocks().getCount());
    // After Check only pentagons remain inside, so the single wrong block alone was moved out.
    assertTrue(canvas.blockArea.getBlocks().allShapeMatches(AttributeBlock.SHAPE_PENTAGON));
    RealRect world = canvas.getWorldBounds();
    double x = square.getPosition().x;
    // The strips are taken as within 16 units of the world's left edge or 18 of its right edge.
    assertTrue(x <= world.getMinX() + 16 || x >= world.getMaxX() - 18, "in the left or right strip: " + x);
    assertEquals(12, canvas.getPlacedBlocks().getCount());
  }

  @Test
  void checkOnAColorProblemMovesOutOnlyTheBlocksOfOtherColors() {
    applet.sizeChoice = 0;
    applet.shapeChoice = 0;
    applet.colorChoice = AttributeBlock.COLOR_BLUE;
    canvas.generateProblem(0, 0, AttributeBlock.COLOR_BLUE);
    // Keeps the last blue and the last green block found outside, so one block that fits and one
    // that does not go in.
    AttributeBlock blue = null, green = null;
    for (int i = 0; i < canvas.getPlacedBlocks().getCount(); ++i) {
      AttributeBlock block = canvas.getPlacedBlocks().getBlock(i);
      if (block.getColor() == AttributeBlock.COLOR_BLUE) {
        blue = block;
      }
      else if (block.getColor() == AttributeBlock.COLOR_GREEN) {
        green = block;
      }
    }
    RealPoint center = canvas.blockArea.getArea().getCenter();
    AppletDriver.drag(applet, canvas, blue.getPosition(), center);
    AppletDriver.drag(applet, canvas, green.getPosition(), center);
    // Four blue blocks from the problem plus the two dropped make six.
    assertEquals(6, canvas.getAreaBlocks().getCount());

    AppletDriver.click(applet, canvas, button("checkButton"));
    assertEquals("Try again.", canvas.feedbackLabel.getMessage());
    // Five remain and all are blue: the added blue block stays, and only the green one is moved
    // out.
    assertEquals(5, canvas.getAreaBlocks().getCount());
    for (int i = 0; i < 5; ++i) {
      assertEquals(AttributeBlock.COLOR_BLUE, canvas.getAreaBlocks().getBlock(i).getColor());
    }
    assertFalse(canvas.blockArea.isInside(green.getBoundingBox()));
  }

  @Test
  void newProblemMakesNewBlocksClearsFeedbackAndActivatesCheck() {
    AttributeBlock oldBlock = canvas.getAreaBlocks().getBlock(0);
    PushButton check = (PushButton) button("checkButton");
    AppletDriver.click(applet, canvas, check);
    // Turning Check off by hand lets the test see New Problem turn it back on.
    check.setActive(false);
    AppletDriver.click(applet, canvas, button("newProblemButton"));
    assertEquals("", canvas.feedbackLabel.getMessage());
    assertTrue(check.isActive());
    assertEquals(4, canvas.getAreaBlocks().getCount());
    assertTrue(sharedByAll(canvas.getAreaBlocks()));
    // A new object in the first inside slot shows the blocks are made afresh, not just reshuffled.
    assertNotSame(oldBlock, canvas.getAreaBlocks().getBlock(0));
    assertEquals(12, canvas.getPlacedBlocks().getCount());
  }

  @Test
  void helpDialogShowsTheSetMessageAndCloseHidesIt() {
    assertFalse(AppletDriver.dialogShown(canvas));
    // The message is set directly and shown with showMessage, so the dialog's text can be checked
    // apart from any button.
    canvas.helpDialog.setMessage("Pick the blocks.");
    canvas.showMessage();
    assertTrue(AppletDriver.dialogShown(canvas));
    assertEquals("Pick the blocks.", AppletDriver.dialogText(canvas));
    // Close is pressed through mouse events at coordinates built from the canvas, dialog and
    // button offsets.
    AppletDriver.closeDialog(applet, canvas);
    assertFalse(AppletDriver.dialogShown(canvas));
  }

  @Test
  void canvasCallsCreateLoadAndResetBlocks() {
    // resetBlocks empties both lists, so the counts below start from zero.
    canvas.resetBlocks();
    assertEquals(0, canvas.getAreaBlocks().getCount());
    assertEquals(0, canvas.getPlacedBlocks().getCount());

    // The canvas's middle lies inside the ellipse.
    canvas.createBlock(AttributeBlock.SHAPE_CIRCLE, 1, 2, 1);
    AttributeBlock created = canvas.getAreaBlocks().getBlock(0);
    assertEquals(AttributeBlock.SHAPE_CIRCLE, created.getShape());
    assertEquals(0, canvas.getPlacedBlocks().getCount());

    canvas.resetBlocks();
    // Three random blocks that must all be squares; a common colour of 0 shows their colours are
    // not all alike.
    canvas.addRandomBlocks(0, AttributeBlock.SHAPE_SQUARE, 0, 3);
    assertEquals(3, canvas.getAreaBlocks().getCount());
    assertEquals(AttributeBlock.SHAPE_SQUARE, canvas.getAreaBlocks().getCommonShape());
    assertEquals(0, canvas.getAreaBlocks().getCommonColor());

    BlockList outside = new BlockList();
    outside.addBlock(created);
    BlockList inside = new BlockList();
    AttributeBlock insideBlock = new AttributeBlock(canvas, 1, 2, 3, 0);
    inside.addBlock(insideBlock);
    // The first list is taken as the outside blocks and the second as the inside ones, and each
    // inside block is placed wholly within the ellipse.
    canvas.loadBlocks(outside, inside);
    assertEquals(1, canvas.getPlacedBlocks().getCount());
    assertSame(insideBlock, canvas.getAreaBlocks().getBlock(0));
    assertTrue(canvas.blockArea.isInside(insideBlock.getBoundingBox()));
  }
}
