/*
 * Tests the geometry and list rules under the sorting activity without mouse input: the applet is
 * only initialized to get a canvas and its BlockArea. The ellipse is described by centre c and
 * half-axes a and b taken from the area's bounding rectangle, so c ± a and c ± b are its extreme
 * points. box() builds square rectangles around a point, and block() makes blocks on the canvas
 * given size, shape, colour and number in that order.
 */
package nlvm.attributeblocks;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import matti.geom.Polygon;
import matti.geom.RealPoint;
import matti.geom.RealRect;
import matti.geom.Rect;

/**
 * The rules the sorting activity rests on: the ellipse tests, the list checks and the blocks.
 */
class SortingRulesTest {

  SortingCanvas canvas;
  BlockArea area;
  RealPoint c;
  double a;
  double b;

  @BeforeEach
  void start() {
    AttributeBlocksApplet applet = new AttributeBlocksApplet();
    applet.init();
    canvas = applet.sortingCanvas;
    area = canvas.blockArea;
    c = area.getArea().getCenter();
    a = area.getArea().getWidth() / 2;
    b = area.getArea().getHeight() / 2;
  }

  RealRect box(double centerX, double centerY, double half) {
    // RealRect takes min x, max x, min y, max y, so half is the distance from centre to each side.
    return new RealRect(centerX - half, centerX + half, centerY - half, centerY + half);
  }

  AttributeBlock block(int size, int shape, int color, int number) {
    return new AttributeBlock(canvas, size, shape, color, number);
  }

  @Test
  void isInsideTakesOnlyRectanglesWhollyWithinTheEllipse() {
    assertTrue(area.isInside(box(c.x, c.y, 3)));
    // Within the bounding rectangle, but its corner region lies outside the ellipse.
    assertFalse(area.isInside(box(c.x + a - 4, c.y + b - 4, 3)));
    // A box centred on the ellipse's extreme point at c.y + b lies half outside, so isInside is
    // false while touchesArea below is true.
    assertFalse(area.isInside(box(c.x, c.y + b, 3)));
    assertFalse(area.isInside(box(c.x + 3 * a, c.y, 3)));
  }

  @Test
  void touchesAreaNeedsACornerWithinTheEllipse() {
    assertTrue(area.touchesArea(box(c.x, c.y + b, 3)));
    assertTrue(area.touchesArea(box(c.x, c.y, 3)));
    // A small box near the corner region of the bounding rectangle has no corner inside the
    // ellipse, so it does not touch.
    assertFalse(area.touchesArea(box(c.x + a - 2, c.y + b - 2, 1.5)));
    assertFalse(area.touchesArea(box(c.x, c.y + 3 * b, 3)));
  }

  @Test
  void distanceToFitIsTheVerticalGapFromTheNearestCornerToTheEdgeOnItsSide() {
    // At x = c.x the edge lies exactly at c.y ± b, so the corner there gives clean gaps: 1 for a
    // rectangle reaching 1 inside the larger-y edge, and -2 for one reaching 2 inside the
    // smaller-y edge; the sign follows the side.
    assertEquals(1.0, area.distanceToFit(new RealRect(c.x, c.x + 4, c.y + b - 1, c.y + b + 3)), 1e-9);
    assertEquals(-2.0, area.distanceToFit(new RealRect(c.x - 4, c.x, c.y - b - 3, c.y - b + 2)), 1e-9);
  }

  @Test
  void blockListChecksMatchesAndCommonValues() {
    BlockList list = new BlockList();
    // On an empty list every all-match check holds and no block matches anything.
    assertTrue(list.allShapeMatches(2));
    assertTrue(list.noBlockMatches(1, 1, 1));
    AttributeBlock first = block(2, 3, 1, 4);
    list.addBlock(first);
    // Adding the same block twice keeps one copy, so the count is 2, not 3.
    list.addBlock(first);
    list.addBlock(block(2, 3, 2, 4));
    assertEquals(2, list.getCount());

    assertTrue(list.allShapeMatches(3));
    assertFalse(list.allShapeMatches(2));
    // A value of 0 matches any block.
    assertTrue(list.allShapeMatches(0));
    assertTrue(list.allSizeMatches(2));
    assertFalse(list.allColorMatches(1));
    assertTrue(list.allColorMatches(0));

    assertEquals(3, list.getCommonShape());
    assertEquals(2, list.getCommonSize());
    // The colours 1 and 2 differ, so there is no common colour.
    assertEquals(0, list.getCommonColor());
    assertEquals(4, list.getCommonNumber());

    // Values are in size, shape, colour order with 0 for any: size 2 and shape 3 fit both blocks,
    // while no block has size 1.
    assertFalse(list.noBlockMatches(2, 3, 0));
    assertTrue(list.noBlockMatches(1, 3, 0));
    assertFalse(list.noBlockOfShape(3));
    assertTrue(list.noBlockOfSize(1));
    assertFalse(list.noBlockOfColor(2));
    // An index past the count gives null rather than throwing.
    assertNull(list.getBlockBounds(2));

    list.removeBlock(first);
    assertEquals(1, list.getCount());
    // With the first block gone only colour 2 remains, so it becomes the common colour.
    assertEquals(2, list.getCommonColor());
  }

  @Test
  void blockShapesHaveTheirVerticesAndProportions() {
    // Indexed by shape number, index 0 unused: shapes 1 to 5 have 3, 4, 5, 4 and 4 vertices.
    int[] counts = { 0, 3, 4, 5, 4, 4 };
    for (int shape = 1; shape <= AttributeBlock.MAX_SHAPE; ++shape) {
      assertEquals(counts[shape], AttributeBlock.createShapePolygon(shape, 7).getVertexCount());
    }
    // An unknown shape number gives null from both builders.
    assertNull(AttributeBlock.createShapePolygon(9, 7));
    assertNull(AttributeBlock.createShapeOutline(9, 20));
    Rect triangle = AttributeBlock.createShapePolygon(AttributeBlock.SHAPE_TRIANGLE, 7).getBoundingRect();
    // At size 7 the triangle is 1.2 × 7 = 8.4 wide and equilateral, so its height is √(8.4² −
    // 4.2²).
    assertEquals(8.4, triangle.getWidth(), 1e-9);
    assertEquals(Math.sqrt(8.4 * 8.4 - 4.2 * 4.2), triangle.getHeight(), 1e-9);
    Rect rectangle = AttributeBlock.createShapePolygon(AttributeBlock.SHAPE_RECTANGLE, 7).getBoundingRect();
    assertEquals(1.5, rectangle.getWidth() / rectangle.getHeight(), 1e-9);
    Polygon pentagon = AttributeBlock.createShapePolygon(AttributeBlock.SHAPE_PENTAGON, 7);
    assertEquals(0.0, pentagon.getVertex(0).x, 1e-9);
    assertEquals(12, AttributeBlock.createShapeOutline(AttributeBlock.SHAPE_TRIANGLE, 25).vertices[0].x);

    AttributeBlock small = block(AttributeBlock.SIZE_SMALL, AttributeBlock.SHAPE_SQUARE, 1, 0);
    assertEquals(4.0, small.getBoundingBox().getWidth(), 1e-9);
    small.moveTo(new RealPoint(30, 20));
    // Growing from small to large changes the width from 4 to 7 but keeps the position.
    small.setSize(AttributeBlock.SIZE_LARGE);
    assertEquals(7.0, small.getBoundingBox().getWidth(), 1e-9);
    assertEquals(30.0, small.getPosition().x, 1e-9);
    assertEquals(20.0, small.getPosition().y, 1e-9);
    // A size of 3 leaves the block large.
    small.setSize(3);
    assertEquals(AttributeBlock.SIZE_LARGE, small.getSize());
  }

  @Test
  void blockAttributesMatchByValueWithZeroForAny() {
    AttributeBlock block = block(1, AttributeBlock.SHAPE_CIRCLE, AttributeBlock.COLOR_BLUE, 2);
    assertTrue(block.matchesShape(AttributeBlock.SHAPE_CIRCLE));
    assertFalse(block.matchesShape(AttributeBlock.SHAPE_SQUARE));
    assertTrue(block.matchesColor(0));
    assertFalse(block.matchesColor(AttributeBlock.COLOR_RED));
    assertTrue(block.matchesSize(1));
    assertTrue(block.matchesNumber(2));
    // An unknown attribute kind never matches, even with value 0, and its value reads as -1.
    assertFalse(block.matchesAttribute(7, 0));
    assertEquals(AttributeBlock.COLOR_BLUE, block.getAttributeValue(AttributeBlock.ATTRIBUTE_COLOR));
    assertEquals(2, block.getAttributeValue(AttributeBlock.ATTRIBUTE_NUMBER));
    assertEquals(-1, block.getAttributeValue(7));
  }
}
