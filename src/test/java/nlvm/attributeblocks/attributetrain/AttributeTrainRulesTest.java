/*
 * Tests AttributeTrain and AttributeCriteria directly, on a train of variant 1 built apart from
 * the panel's board. Its pattern is two colour conditions, red then green, so even slots need red
 * and odd slots green. at() puts a block on a slot's centre before tryPlace, which decides by
 * overlap, occupancy and the slot's condition. onTick is called by hand to step the lighting.
 */
package nlvm.attributeblocks.attributetrain;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import matti.geom.RealPoint;
import matti.gui.MColor;
import nlvm.attributeblocks.AttributeBlock;

/**
 * The rules the train rests on: slots, criteria, snapping and the lighting steps.
 */
class AttributeTrainRulesTest {

  AttributeTrainApplet applet;
  AttributeTrainPanel panel;
  AttributeTrain train;
  AttributeCriteria colors;

  @BeforeEach
  void start() {
    applet = new AttributeTrainApplet();
    applet.init();
    panel = applet.panel;
    train = new AttributeTrain(panel);
    train.setVariant(1);
    colors = new AttributeCriteria(applet);
    colors.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_RED);
    colors.addCondition(AttributeBlock.ATTRIBUTE_COLOR, AttributeBlock.COLOR_GREEN);
    train.setCriteria(colors);
  }

  AttributeBlock block(int shape, int color, int number) {
    return new AttributeBlock(panel, AttributeBlock.SIZE_LARGE, shape, color, number);
  }

  AttributeBlock at(AttributeBlock block, int slot) {
    block.moveTo(train.activeBoxes[slot].center());
    return block;
  }

  @Test
  void tryPlaceTakesAFreeOverlappedSlotWhoseConditionTheBlockMeets() {
    AttributeBlock red = block(2, AttributeBlock.COLOR_RED, 1);
    // Slot 1 is odd and wants green, so red is refused; slot 2 is even and takes it.
    assertFalse(train.tryPlace(at(red, 1)));
    assertTrue(train.tryPlace(at(red, 2)));
    assertSame(red, train.getOccupant(2));
    // Dropped back on its own slot it is taken again; another block finds the slot taken.
    assertTrue(train.tryPlace(at(red, 2)));
    assertFalse(train.tryPlace(at(block(2, AttributeBlock.COLOR_RED, 1), 2)));

    AttributeBlock far = block(2, AttributeBlock.COLOR_RED, 1);
    far.moveTo(new RealPoint(30, 20));
    // Far from every slot the block does not overlap the train, so it cannot be placed.
    assertFalse(train.intersects(far));
    assertFalse(train.tryPlace(far));

    // With criteria off, overlap and a free slot are enough, so blue takes slot 1.
    train.setCriteriaEnabled(false);
    AttributeBlock blue = block(2, AttributeBlock.COLOR_BLUE, 1);
    assertTrue(train.intersects(at(blue, 1)));
    assertTrue(train.tryPlace(blue));
  }

  @Test
  void releaseFullAndEmptyFollowTheOccupiedSlots() {
    assertTrue(train.isEmpty());
    AttributeBlock first = block(2, 1, 1);
    // placeEntity fills the next free slot in order: here slots 0 and 1, the triangle sitting 1
    // unit further in y.
    train.placeEntity(first);
    train.placeEntity(block(AttributeBlock.SHAPE_TRIANGLE, 1, 1));
    assertEquals(2, train.countOccupied());
    assertEquals(train.activeBoxes[0].center().y, first.getPosition().y, 1e-9);
    assertEquals(train.activeBoxes[1].center().y + 1, train.getOccupant(1).getPosition().y, 1e-9);
    // isEmpty holds while the occupied slots run unbroken from slot 0, as with none, two or all of
    // them.
    assertTrue(train.isEmpty());

    train.release(first);
    assertNull(train.getOccupant(0));
    assertFalse(train.isEmpty(), "a gap before an occupied slot");
    assertFalse(train.isFull());

    // The gap at slot 0 is the first free slot, so placeEntity fills it again.
    train.placeEntity(first);
    assertSame(first, train.getOccupant(0));
    while (train.countOccupied() < train.getSlotCount()) {
      train.placeEntity(block(2, 1, 1));
    }
    assertTrue(train.isFull());
    assertTrue(train.isEmpty());
    AttributeBlock extra = block(2, 1, 1);
    extra.moveTo(new RealPoint(30, 20));
    // On a full train placeEntity leaves the block where it was.
    train.placeEntity(extra);
    assertEquals(30.0, extra.getPosition().x, 1e-9);

    train.clearOccupancy();
    assertEquals(0, train.countOccupied());
  }

  @Test
  void criteriaRepeatAlongTheSlotsAndDescribeThemselves() {
    assertTrue(colors.matches(block(1, AttributeBlock.COLOR_RED, 1), 0));
    assertTrue(colors.matches(block(1, AttributeBlock.COLOR_GREEN, 1), 3));
    assertFalse(colors.matches(block(1, AttributeBlock.COLOR_GREEN, 1), 4));
    // The description joins the condition values, each followed by a space except the last.
    assertEquals("red green", colors.getDescription());

    AttributeCriteria mixed = new AttributeCriteria(applet);
    mixed.addCondition(AttributeBlock.ATTRIBUTE_SHAPE, AttributeBlock.SHAPE_SQUARE);
    mixed.addCondition(AttributeBlock.ATTRIBUTE_NUMBER, 3);
    mixed.addCondition(AttributeBlock.ATTRIBUTE_SIZE, 1);
    assertEquals("square 3 ", mixed.getDescription());
    // Conditions repeat by slot: slot 0 needs a square, slot 1 the number 3, slot 2 the size
    // condition.
    assertTrue(mixed.matches(block(AttributeBlock.SHAPE_SQUARE, 1, 1), 0));
    assertTrue(mixed.matches(block(1, 1, 3), 1));
    assertFalse(mixed.matches(block(1, 1, 3), 2), "a kind other than shape, colour or number");
    mixed.clearConditions();
    assertEquals(0, mixed.getConditionCount());
  }

  @Test
  void canSnapNeedsTwoVertexPairsWithinReach() {
    AttributeBlock left = block(AttributeBlock.SHAPE_SQUARE, 1, 1);
    AttributeBlock other = block(AttributeBlock.SHAPE_SQUARE, 1, 1);
    left.moveTo(new RealPoint(20, 20));
    other.moveTo(new RealPoint(27.5, 20.5));
    // Two large squares, 7 wide, 7.5 apart and offset 0.5 vertically, pair up two corners each.
    assertTrue(panel.canSnap(left, other), "side by side");
    other.moveTo(new RealPoint(27, 27));
    // Moved 7 along both axes they meet at a single corner, which is not enough.
    assertFalse(panel.canSnap(left, other), "corner to corner");
    other.moveTo(new RealPoint(40, 20));
    assertFalse(panel.canSnap(left, other), "apart");
  }

  @Test
  void eachTickLightsTheRepetitionOfTheNextSlot() {
    while (train.countOccupied() < train.getSlotCount()) {
      train.placeEntity(block(2, 1, 1));
    }
    for (int tick = 0; tick < 3; ++tick) {
      train.onTick(null);
    }
    // The third tick lights slot 2, in the second repetition: slots 2 and 3.
    assertEquals(3, train.position);
    // Slot 1 belongs to the first repetition, so it stays dark while slots 2 and 3 are lit.
    assertEquals(MColor.BACKGROUND, train.highlights[1]);
    assertEquals(MColor.HIGHLIGHT, train.highlights[2]);
    assertEquals(MColor.HIGHLIGHT, train.highlights[3]);
    assertEquals(MColor.BACKGROUND, train.highlights[4]);
    assertTrue(train.getOccupant(2).isHighlighted());
    assertFalse(train.getOccupant(1).isHighlighted());

    // Setting position to the slot count and ticking once wraps to the start: position 1, slot 0
    // lit, and the last slot's block no longer highlighted.
    train.position = train.getSlotCount();
    train.onTick(null);
    assertEquals(1, train.position);
    assertEquals(MColor.HIGHLIGHT, train.highlights[0]);
    assertFalse(train.getOccupant(train.getSlotCount() - 1).isHighlighted());
  }
}
