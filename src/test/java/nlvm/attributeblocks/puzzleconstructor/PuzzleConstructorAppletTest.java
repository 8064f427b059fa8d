/*
 * These tests drive the puzzle constructor applet through init and start, then act on the panel it
 * exposes. A drop imitates the canvas: move the block, call transforming, then call
 * endTransformation. Slot centres and the train variant are read from AttributeTrain's activeBoxes
 * and variant fields through AppletDriver.field. Create clicks return the dialog text, so tests
 * compare messages directly. The bevel test paints the applet into an image and reads pixel
 * colours.
 */
package nlvm.attributeblocks.puzzleconstructor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import matti.geom.IntRect;
import matti.geom.RealPoint;
import matti.geom.Rect;
import matti.gui.Colors;
import matti.text.TextBox;
import nlvm.attributeblocks.AppletDriver;
import nlvm.attributeblocks.AttributeBlock;
import nlvm.attributeblocks.attributetrain.AttributeCriteria;
import nlvm.attributeblocks.attributetrain.AttributeTrain;
import nlvm.attributeblocks.attributetrain.AttributeTrainPanel;

/**
 * The puzzle constructor's jobs, through the applet and its panel as the applet joins them. A
 * drop goes through the panel's TransformationListener calls, as the canvas makes them.
 */
class PuzzleConstructorAppletTest {

  PuzzleConstructorApplet applet;
  PatternPuzzlePanel panel;

  /**
   * Each test gets a new applet, initialised and started in the applet order, so no blocks or
   * dialogs carry over between tests.
   */
  @BeforeEach
  void start() {
    applet = new PuzzleConstructorApplet();
    applet.init();
    applet.start();
    panel = applet.panel;
  }

  /**
   * The block is moved before either call, so transforming and endTransformation both see it at
   * its final place.
   */
  void drop(AttributeBlock block, RealPoint point) {
    block.moveTo(point);
    panel.transforming(block);
    panel.endTransformation(block);
  }

  RealPoint slot(int index) {
    // Slot rectangles are read from the board's activeBoxes; their centres serve as drop points
    // that overlap exactly one slot.
    Rect[] slots = AppletDriver.field(panel.getBoard(), AttributeTrain.class, "activeBoxes");
    return slots[index].center();
  }

  int variant() {
    return AppletDriver.<Integer>field(panel.getBoard(), AttributeTrain.class, "variant");
  }

  /** Makes a workspace block and drops it on the given slot. */
  AttributeBlock put(int shape, int color, int number, RealPoint at) {
    panel.addBlockAt(shape, color, number, AttributeBlock.SIZE_LARGE);
    // Takes the block at index count - 1, so this relies on addBlockAt appending to the placed
    // list.
    AttributeBlock block = panel.getPlacedBlocks().getBlock(panel.getPlacedBlocks().getCount() - 1);
    drop(block, at);
    return block;
  }

  String create() {
    // The click goes through AppletDriver, and the message is read back from the panel's dialog.
    AppletDriver.click(applet, panel, applet.createButton);
    return AppletDriver.dialogText(panel);
  }

  @Test
  void startShowsEmptyTrainHintWorkspaceInstructionsAndCreate() {
    assertEquals(1, variant());
    assertEquals(0, panel.getTrainSize());
    TextBox prompt = AppletDriver.field(panel, AttributeTrainPanel.class, "promptBox");
    assertEquals("Drag blocks into the train to create a pattern, then add enough blocks to the workspace to fill the train.",
        prompt.getText());
    // The prompt box is 4 pixels narrower than the panel.
    assertEquals(panel.getWidth() - 4, prompt.getWidth());
    // The starting workspace holds 9 blocks.
    assertEquals(9, panel.getPlacedBlocks().getCount());
    assertTrue(AppletDriver.dialogShown(panel));
    assertTrue(AppletDriver.dialogText(panel).startsWith("Create a pattern using a sequence"));
    assertEquals("Create", applet.createButton.getLabel());
  }

  @Test
  void blocksGoIntoTheFirstFreeSlotTheyOverlapAndOutAgain() {
    AttributeBlock first = panel.getPlacedBlocks().getBlock(0);
    AttributeBlock second = panel.getPlacedBlocks().getBlock(1);
    RealPoint third = slot(2);
    drop(first, third);
    assertSame(first, panel.getBlock(2));
    // The second block is dropped on the occupied slot 2, which keeps the first block; the train
    // still has one block.
    drop(second, third);
    assertNotSame(second, panel.getBlock(2));
    assertEquals(1, panel.getTrainSize());
    // A lone block at slot 2 is not counted as consecutive.
    assertFalse(panel.hasConsecutiveBlocks());

    // Moving the block to slot 0 empties slot 2, and the same lone block now counts as
    // consecutive.
    drop(first, slot(0));
    assertSame(first, panel.getBlock(0));
    assertNull(panel.getBlock(2));
    assertTrue(panel.hasConsecutiveBlocks());
  }

  @Test
  void overlayShowsWhileDraggingOverItAndTakesADroppedBlock() {
    AttributeBlock block = panel.getPlacedBlocks().getBlock(0);
    // At (50, 30) the dragged block is over the overlay, so it shows; near the right edge at maxX
    // - 1 it hides.
    block.moveTo(new RealPoint(50, 30));
    panel.transforming(block);
    assertTrue(panel.feedbackPanel.isVisible());
    block.moveTo(new RealPoint(panel.getMaxX() - 1, 30));
    panel.transforming(block);
    assertFalse(panel.feedbackPanel.isVisible());

    RealPoint spot = new RealPoint(82, 25);
    // Dropping on the overlay hides it and opens a dialog, which is closed before the drag below.
    drop(block, spot);
    assertFalse(panel.feedbackPanel.isVisible());
    AppletDriver.closeDialog(applet, panel);
    assertFalse(AppletDriver.dialogShown(panel));
    // No longer on the panel, the block can't be dragged.
    AppletDriver.drag(applet, panel, spot, new RealPoint(82, 10));
    assertEquals(25.0, block.getPosition().y, 1e-9);
    assertEquals(9, panel.getPlacedBlocks().getCount());
  }

  @Test
  void createExplainsWhatIsWrongWithTheTrain() {
    put(1, 1, 1, slot(0));
    put(2, 2, 2, slot(1));
    put(1, 2, 3, slot(2));
    // Three blocks get the four-block message.
    assertEquals("There must be at least four blocks and the complete pattern must be shown twice.", create());
    put(2, 1, 3, slot(4));
    // With slot 3 empty, the block at slot 4 breaks the run, so the message is about consecutive
    // blocks and no pattern is kept.
    assertEquals("The blocks showing the pattern in the train must be consecutive.", create());
    assertNull(panel.getPattern());
    put(1, 3, 2, slot(3));
    // Filling slot 3 gives five consecutive blocks, yet the four-block message comes back, so a
    // block count alone does not clear it.
    assertEquals("There must be at least four blocks and the complete pattern must be shown twice.", create());
    assertNull(panel.getPattern());
  }

  @Test
  void createCallsAPatternInNoOrSeveralAttributesAmbiguous() {
    String ambiguous = "This example is ambiguous. It isn't possible to determine what "
        + "attribute (shape, color or number) is used for the pattern.";
    put(1, 2, 1, slot(0));
    put(2, 1, 2, slot(1));
    put(1, 2, 3, slot(2));
    put(2, 1, 1, slot(3));
    // Shapes run 1, 2, 1, 2 and colours run 2, 1, 2, 1, so two attributes repeat and none can be
    // named.
    assertEquals(ambiguous, create());
    assertNull(panel.getPattern());

    // Resets the train and workspace for a second case.
    panel.loadTrainState(1);
    put(1, 1, 1, slot(0));
    put(2, 2, 2, slot(1));
    put(2, 3, 3, slot(2));
    put(1, 1, 1, slot(3));
    // Colours and numbers both run 1, 2, 3, 1, so neither can be told apart from the other.
    assertEquals(ambiguous, create());
  }

  @Test
  void createNamesTheAttributeAndDescribesThePattern() {
    put(1, 1, 3, slot(0));
    put(2, 2, 2, slot(1));
    put(1, 2, 1, slot(2));
    put(2, 1, 1, slot(3));
    // Only the shape repeats, as 1, 2, 1, 2; colours 1, 2, 2, 1 and numbers 3, 2, 1, 1 do not.
    assertEquals("The pattern attribute is shape: triangle square", create());
    AttributeCriteria pattern = panel.getPattern();
    assertEquals(2, pattern.getConditionCount());
    // Each condition is an {attribute, value} pair, and condition 1 holds the second shape of the
    // pattern.
    assertArrayEquals(new int[] { AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_SQUARE }, pattern.getCondition(1));
  }

  @Test
  void panelCallsLoadTrainStateAddBlockAndMessages() {
    panel.addBlockAt(1, 1, 1, AttributeBlock.SIZE_LARGE);
    assertEquals(10, panel.getPlacedBlocks().getCount());
    // Loading variant 3 clears the workspace.
    panel.loadTrainState(3);
    assertEquals(3, variant());
    assertEquals(0, panel.getPlacedBlocks().getCount());
    panel.addBlockAt(3, 3, 3, AttributeBlock.SIZE_SMALL);
    AttributeBlock block = panel.getPlacedBlocks().getBlock(0);
    assertEquals(AttributeBlock.SIZE_SMALL, block.getSize());
    // Even a small block added on the board's workspace lands inside the board region.
    assertTrue(panel.getBoard().getRegion().contains(block.getPosition()));

    panel.hideMessage();
    panel.showMessage("Try another pattern.");
    assertTrue(AppletDriver.dialogShown(panel));
    assertEquals("Try another pattern.", AppletDriver.dialogText(panel));
    panel.showInstructions();
    assertTrue(AppletDriver.dialogText(panel).startsWith("Create a pattern"));
  }

  int[] paint() {
    BufferedImage image = new BufferedImage(applet.getWidth(), applet.getHeight(), BufferedImage.TYPE_INT_RGB);
    applet.paint(image.getGraphics());
    // getRGB returns the pixels row by row, so pixel (x, y) is at index y * width + x.
    return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
  }

  /** The leftmost column of the button's label, found by the label's colour. */
  int labelLeft(int[] pixels, IntRect button, int rgb) {
    // Scans columns from the left within a 3-pixel inset; for a button at left 10 with width 60, x
    // runs from 13 to 66.
    for (int x = button.left + 3; x < button.left + button.width - 3; ++x) {
      for (int y = button.top + 3; y < button.top + button.height - 3; ++y) {
        if (pixels[y * applet.getWidth() + x] == rgb) {
          return x;
        }
      }
    }
    // Returns -1 when no pixel has the label colour.
    return -1;
  }

  @Test
  void bevelButtonIsRaisedAndSinksWithItsLabelWhenPressed() {
    // The shifted bounds are used as applet pixels when indexing the painted image.
    IntRect bounds = applet.createButton.getPixelBounds().shift(3, 3);
    int w = applet.getWidth();
    int[] raised = paint();
    assertEquals(Colors.LIGHT.getRGB(), raised[bounds.top * w + bounds.left]);
    // Raised: light top-left corner and a dark bottom edge.
    assertEquals(Colors.DARK.getRGB(), raised[(bounds.top + bounds.height - 1) * w + bounds.left + 5]);
    int raisedLabel = labelLeft(raised, bounds, applet.createButton.getTextColor().getRGB());

    AppletDriver.mouse(applet, MouseEvent.MOUSE_PRESSED, bounds.left + bounds.width / 2, bounds.top + bounds.height / 2);
    int[] pressed = paint();
    // Pressed: the top-left turns dark, with a shadow line one row below it.
    assertEquals(Colors.DARK.getRGB(), pressed[bounds.top * w + bounds.left]);
    assertEquals(Colors.SHADOW.getRGB(), pressed[(bounds.top + 1) * w + bounds.left + 5]);
    // While pressed, the label is found by the highlight text colour.
    int pressedLabel = labelLeft(pressed, bounds, applet.createButton.getHighlightTextColor().getRGB());
    // The label shifts 2 pixels right when pressed.
    assertEquals(raisedLabel + 2, pressedLabel);
  }
}
