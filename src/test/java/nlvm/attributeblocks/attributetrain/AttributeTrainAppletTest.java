/*
 * Tests the train activity through a started AttributeTrainApplet: the panel holds the pattern in
 * sequence, the board is an AttributeTrain with the slots, and loose blocks lie scattered in the
 * board's region. drop() moves a block and calls endTransformation, so the placement rules run
 * without synthetic mouse events. loose() finds a block that does or does not meet a slot's
 * condition, and fillTrain() uses it to complete the train, which starts the lighting timer
 * checked by the timing tests.
 */
package nlvm.attributeblocks.attributetrain;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import matti.geom.RealPoint;
import matti.geom.Rect;
import matti.gui.MColor;
import nlvm.attributeblocks.AppletDriver;
import nlvm.attributeblocks.AttributeBlock;
import nlvm.attributeblocks.BlockList;

/**
 * The train activity's jobs, through the applet and its panel as the applet joins them. A drop
 * goes through the panel's TransformationListener call, as the canvas makes it at a release.
 */
class AttributeTrainAppletTest {

  AttributeTrainApplet applet;
  AttributeTrainPanel panel;
  AttributeTrain board;

  @BeforeEach
  void start() {
    applet = new AttributeTrainApplet();
    applet.init();
    applet.start();
    panel = applet.panel;
    board = panel.getBoard();
  }

  @AfterEach
  void stopTimer() {
    // The timer may be null, as in tests that never start it; stopping it keeps lighting from
    // running on after a test.
    if (board.timer != null) {
      board.timer.stop();
    }
  }

  /**
   * One repetition of the pattern covers as many slots as the pattern has conditions.
   */
  int patternLength() {
    return panel.sequence.getConditionCount();
  }

  void drop(AttributeBlock block, RealPoint point) {
    block.moveTo(point);
    panel.endTransformation(block);
  }

  /** A loose block (draggable, in no slot) that meets, or fails, the condition of the slot. */
  AttributeBlock loose(int slot, boolean meets) {
    BlockList blocks = panel.getPlacedBlocks();
    for (int i = 0; i < blocks.getCount(); ++i) {
      AttributeBlock block = blocks.getBlock(i);
      // Comparing with meets lets one loop find either a fitting or a failing block; null comes
      // back when none qualifies.
      if (block.isDraggable() && panel.sequence.matches(block, slot) == meets) {
        return block;
      }
    }
    return null;
  }

  /**
   * Containment is judged by the block's position alone, not its whole box.
   */
  boolean inRegion(AttributeBlock block) {
    Rect region = board.getRegion();
    return region.contains(block.getPosition());
  }

  @Test
  void startShowsPromptTrainTwoRepetitionsLooseBlocksAndNewProblem() {
    assertEquals("Identify the pattern shown, then fill in the rest of the train.", panel.promptBox.getText());
    assertTrue(board.variant >= 1 && board.variant <= 5);
    // The first two repetitions are placed and locked: slots 0 to 2n − 1, each meeting its own
    // condition.
    int fixed = 2 * patternLength();
    assertEquals(fixed, board.countOccupied());
    for (int slot = 0; slot < fixed; ++slot) {
      assertTrue(panel.sequence.matches(board.getOccupant(slot), slot));
      assertFalse(board.getOccupant(slot).isDraggable());
    }
    int loose = 0;
    for (int i = 0; i < panel.getPlacedBlocks().getCount(); ++i) {
      AttributeBlock block = panel.getPlacedBlocks().getBlock(i);
      if (block.isDraggable()) {
        ++loose;
        assertTrue(inRegion(block));
      }
    }
    // Every free slot gets exactly one loose block inside the region.
    assertEquals(board.getSlotCount() - fixed, loose);
    assertEquals("New Problem", panel.newProblemButton2.getLabel());
  }

  @Test
  void blockOnAFreeSlotItMeetsSnapsInAndIsLocked() {
    int slot = board.countOccupied();
    AttributeBlock block = loose(slot, true);
    // Half a unit off the slot centre still snaps.
    drop(block, board.activeBoxes[slot].center().offset(0.5, -0.5));
    assertSame(block, board.getOccupant(slot));
    assertFalse(block.isDraggable());
    // A placed triangle sits 1 unit further in y than the slot centre; other shapes sit on it.
    double lift = block.getShape() == AttributeBlock.SHAPE_TRIANGLE ? 1 : 0;
    assertEquals(board.activeBoxes[slot].center().y + lift, block.getPosition().y, 1e-9);
  }

  @Test
  void blockOnASlotItDoesNotMeetIsScatteredAgain() {
    int slot = board.countOccupied();
    AttributeBlock block = loose(slot, false);
    // The wrong block leaves the slot empty, stays draggable and is scattered back inside the
    // region.
    drop(block, board.activeBoxes[slot].center());
    assertNull(board.getOccupant(slot));
    assertTrue(block.isDraggable());
    assertTrue(inRegion(block));
  }

  @Test
  void blockDroppedElsewhereStays() {
    AttributeBlock block = loose(board.countOccupied(), true);
    RealPoint spot = board.getRegion().getCenter();
    drop(block, spot);
    // A drop away from the train leaves the block exactly where it fell.
    assertEquals(spot.x, block.getPosition().x, 1e-9);
    assertEquals(spot.y, block.getPosition().y, 1e-9);
    assertTrue(block.isDraggable());
  }

  @Test
  void aScatteredBlockIsKeptClearOfTheOthersWhereItCan() {
    // One block takes half of the strip that the loose block is scattered into, far from the train.
    panel.resetBlocks();
    AttributeBlock other = panel.createBlock2(2, 2, 1, 1);
    other.moveTo(new RealPoint(-1000, -1000));
    panel.getPlacedBlocks().addBlock(other);
    // The scatter strip is set to x from −1014 to −986 at y −1000, with the other block at its
    // middle.
    panel.boundsMinX = -1014;
    panel.boundsMaxX = -986;
    panel.boundsMinY = -1000;
    panel.boundsMaxY = -1000;
    AttributeBlock block = panel.createBlock2(2, 2, 1, 1);
    panel.getPlacedBlocks().addBlock(block);
    int overlapping = 0;
    // placeBlock is repeated 100 times on the same block, counting the spots that overlap the
    // other block.
    for (int i = 0; i < 100; ++i) {
      panel.placeBlock(block);
      if (block.getBoundingBox().intersects(other.getBoundingBox())) {
        ++overlapping;
      }
    }
    // Four tries leave about one spot in sixteen on the other block; a single try leaves half.
    assertTrue(overlapping < 25, overlapping + " of 100 on the other block");
  }

  /**
   * Drops a fitting loose block on each free slot in order, which leaves the train full.
   */
  void fillTrain() {
    for (int slot = board.countOccupied(); slot < board.getSlotCount(); ++slot) {
      drop(loose(slot, true), board.activeBoxes[slot].center());
    }
  }

  boolean anyLit() {
    for (MColor color : board.highlights) {
      if (color == MColor.HIGHLIGHT) {
        return true;
      }
    }
    return false;
  }

  @Test
  void fullTrainShowsThePatternAndLightsItOnTheTimer() throws Exception {
    fillTrain();
    assertTrue(board.isFull());
    assertEquals("Yes! The pattern is: " + panel.sequence.getDescription() + ".", panel.promptBox.getText());
    assertFalse(anyLit());
    // No slot is lit at once; after 1.2 seconds some are, and position of at least 2 means at
    // least two ticks, since each tick advances it by one.
    Thread.sleep(1200);
    assertTrue(anyLit());
    assertTrue(board.position >= 2);
  }

  @Test
  void newProblemResetsThePromptAndStopsTheTimer() throws Exception {
    fillTrain();
    // New Problem brings back the prompt, deals two fixed repetitions with loose blocks again, and
    // stops the timer, so nothing is lit 1.2 seconds later.
    AppletDriver.click(applet, panel, panel.newProblemButton2);
    assertEquals(panel.prompt, panel.promptBox.getText());
    assertEquals(2 * patternLength(), board.countOccupied());
    assertNotNull(loose(board.countOccupied(), true));
    Thread.sleep(1200);
    assertFalse(anyLit());
  }

  @Test
  void panelCallsLoadBlocksInteractiveAndCreateBlock() {
    AttributeTrain train = new AttributeTrain(panel);
    train.setVariant(2);
    AttributeBlock fixed = panel.createBlock2(2, 1, 1, 1);
    train.placeEntity(fixed);
    BlockList blocks = new BlockList();
    AttributeBlock free = panel.createBlock2(2, 2, 2, 2);
    blocks.addBlock(free);
    // loadBlocks makes the given train the board, locks its blocks and takes the list as the only
    // placed blocks.
    panel.loadBlocks(train, blocks);
    assertSame(train, panel.getBoard());
    assertFalse(fixed.isDraggable());
    assertEquals(1, panel.getPlacedBlocks().getCount());
    assertSame(free, panel.getPlacedBlocks().getBlock(0));

    train.setCriteria(new AttributeCriteria(applet));
    panel.setInteractive(false);
    free.moveTo(train.activeBoxes[1].center());
    assertTrue(train.tryPlace(free));
    assertEquals(5, panel.getRequiredCount());

    // Zeros ask for random values: size 1 to 2, and shape, colour and number each 1 to 3.
    AttributeBlock random = panel.createBlock2(0, 0, 0, 0);
    assertTrue(random.getSize() >= 1 && random.getSize() <= 2);
    assertTrue(random.getShape() >= 1 && random.getShape() <= 3);
    assertTrue(random.getColor() >= 1 && random.getColor() <= 3);
    assertTrue(random.getNumber() >= 1 && random.getNumber() <= 3);
  }
}
