package nlvm.attributeblocks;

import matti.geom.IntRect;
import matti.geom.RealPoint;
import matti.geom.RealRect;
import matti.gui.Colors;
import matti.gui.MGraphics;
import matti.shapes.ShapeCanvas;
import matti.util.RandomUtil;

/**
 * Represents the area into which the objects must be
 * placed in order to be considered part of those blocks
 * that share a specific attribute.
 */
public class BlockArea  {
    
  /* The canvas that represents the problem area. */    
  ShapeCanvas canvas;
  
  /* Defines the area into which blocks must be placed in order to match.*/
  RealRect area;   
  
  /* The area shrunk by a margin, where random block positions are picked. */
  RealRect placementArea;   
  
  /* Half of the area's height, the vertical semi-axis of the ellipse. */
  double halfHeight = 0.0d;
  
  /* Half of the area's width, the horizontal semi-axis of the ellipse. */
  double halfWidth = 0.0d;
  
  /* The center of the area. */
  RealPoint center = null;
  
  /* The blocks that are currently in the area. */
  BlockList blocks = new BlockList();

  /**
   * Tries to place the given block in a random position 
   * within the blocks area. 
   */
  public void placeBlock(AttributeBlock block, boolean useRandomPosition, boolean selected) {
    // Without random placement the block keeps its position and is only recorded in the list. The
    // caller must add it to the canvas.
    if (useRandomPosition) {
      int count = 0;
      // A new random spot is tried while the block overlaps one already in the area. The third
      // overlapping spot is kept anyway, so there are at most three tries.
      while (true) {
        boolean overlap = false;
        block.moveTo(RandomUtil.randomPoint(placementArea.getMinX(), 
          placementArea.getMaxX(), placementArea.getMinY(), placementArea.getMaxY()));
        RealRect bounds = block.getBoundingBox();
        // Scanning stops at the first overlap found.
        for (int j=0; j<blocks.getCount() & !overlap; ++j) {
          if (blocks.getBlockBounds(j).contains(bounds)
              || blocks.getBlockBounds(j).intersects(bounds)) {
            overlap = true;
          }
        }
        if (!overlap || ++count >= 3) {
          // The block goes on the canvas only on this random path.
          block.setSelected(selected);
          canvas.addShape(block);
          break;
        }
      }
    }
    // Runs on both paths. addBlock ignores a block already listed, so placing the same block again
    // does not duplicate it.
    blocks.addBlock(block);    
  } //end placeBlock()

            
  /**
   * Removes all blocks from the area.
   */
  public void clearBlocks() {
    blocks.clear();
  } //end clearBlocks()
  

  /**
   * Checks whether the given rectangular area is
   * fully within the blocks area.
   */
  public boolean isInside(RealRect newArea) {
    // The rectangle test is a quick prefilter. Each corner is then checked against the ellipse
    // inscribed in area.
    boolean inside = true;
    //Return true only if the area is totally inside
    if (area.contains(newArea)) {  
      RealPoint[] points = newArea.getCorners();
      for (int i=0; i<4 & inside; ++i) {
        RealPoint point = points[i];
        //Vertical extent of the ellipse at the point's horizontal position
        double deltax = (point.x - center.x)/halfWidth;
        double halfy = halfHeight*Math.sqrt(1 - Math.pow(deltax, 2));
        double y2top = center.y - halfy;
        double y2btm = center.y + halfy;
        if (point.y < y2top || point.y > y2btm) {
          inside = false;
        }
      } //end for each vertex
    } //end if area is inside
    else {
      inside = false;
    }
    return inside;
  } //end isInside()
  
  /**
   * Draws the guides for the blocks.
   */
  public void drawGuides(MGraphics graphics) {
    graphics.setDrawColor(Colors.GUIDE_OUTER);
    graphics.drawEllipse(area);
    graphics.setDrawColor(Colors.GUIDE_MIDDLE);
    // Two copies are drawn, offset by 4 and then 2 pixels on each axis. The background-colored one
    // goes last, over the middle one, so the order sets how the guide looks.
    graphics.drawEllipse(area.translate(new RealPoint(4.0*graphics.getPixelWidth(), -4.0*graphics.getPixelHeight())));
    graphics.setDrawColor(Colors.BACKGROUND);
    graphics.drawEllipse(area.translate(new RealPoint(2.0*graphics.getPixelWidth(), -2.0*graphics.getPixelHeight())));
  } //end drawGuides()

              
  /**
   * Returns the list of blocks in the area.
   */
  public BlockList getBlocks() {
    return blocks;
  } //end getBlocks()

  /**
   * Returns the rectangle that marks the area boundaries.
   */
  public RealRect getArea() {
    return area;
  } //end getArea()

  
  /**
   * Get the smallest distance to which a certain
   * object can move so it fits inside the ellipse.
   */
  public double distanceToFit(RealRect newArea) {
    // Only the corner nearest the center is used. The result is the vertical gap from that corner
    // to the ellipse edge on the same side of the center. It is positive when that edge lies below
    // the corner and negative when it lies above. If the corner's x lies beyond the ellipse, the
    // square root is of a negative number and the result is NaN.
    double distance = 0.0d;
    //Find the corner nearest to the center
    RealPoint[] points = newArea.getCorners();
    // Starts from corner 0, and ties keep the earlier corner.
    RealPoint nearest = points[0];
    for (int i=0; i<4; ++i) {
      RealPoint point = points[i];
      if (center.distance(point) < center.distance(nearest)) {
        nearest = point;
      }
    }

    double deltax = (nearest.x - center.x)/halfWidth;
    double halfy = halfHeight*Math.sqrt(1 - Math.pow(deltax, 2));
    double y2top = center.y - halfy;
    double y2btm = center.y + halfy;
    if (nearest.y > center.y) {
      distance = y2btm - nearest.y;
    }
    else {
      distance = y2top - nearest.y;
    }
    return distance;
  } //end distanceToFit()
  

  /**
   * Get the margin to be left between an object and
   * the edge of the ellipse.
   */
  public double getMargin(RealRect newArea) {
    return 0.0d;
  } //end getMargin()
  
  
  /**
   * Get the common color of all finish objects.
   */
  public int getCommonColor() {
    return blocks.getCommonColor();
  } //end getCommonColor()
  
  
  /**
   * Returns the common number of all finish objects.
   */
  public int getCommonNumber() {
    return blocks.getCommonNumber();
  } //end getCommonNumber()
  
  
  /**
   * Returns the common shape of all finish objects.
   */
  public int getCommonShape() {
    return blocks.getCommonShape();
  } //end getCommonShape()

  
  /**
   * Returns the common size of all finish objects.
   */
  public int getCommonSize() {
    return blocks.getCommonSize();
  } //end getCommonSize()


  /**
   * Checks if all blocks have this color.
   */
  public boolean allColorMatches(int color) {
    return blocks.allColorMatches(color);
  } //end allColorMatches()
  
  /**
   * Checks if all blocks have this shape.
   */
  public boolean allShapeMatches(int shape) {
    return blocks.allShapeMatches(shape);
  } //end allShapeMatches()
  
  /**
   * Checks if all blocks have this size.
   */
  public boolean allSizeMatches(int size) {
    return blocks.allSizeMatches(size);
  } //end allSizeMatches()
    

  /**
   * Checks whether the given rectangular area overlaps the
   * blocks area with at least one corner inside the ellipse.
   */
  public boolean touchesArea(RealRect newArea) {
    // True when any corner lies strictly between the ellipse's top and bottom at its x. A corner
    // outside the ellipse's horizontal extent yields NaN, and both comparisons are then false, so
    // it never counts.
    boolean touch = false;
    //Return true only if the area touches the area boundary
    if (area.contains(newArea) || area.intersects(newArea)) {  
      RealPoint[] points = newArea.getCorners();
      for (int i=0; i<4; ++i) {
        RealPoint point = points[i];
        double deltax = (point.x - center.x)/halfWidth;
        double halfy = halfHeight*Math.sqrt(1 - Math.pow(deltax, 2));
        double y2top = center.y - halfy;
        double y2btm = center.y + halfy;
        if (point.y > y2top && point.y < y2btm) {
          touch = true;
        }
      } //end for each vertex
    } //end if overlaps
    else {
      touch = false;
    }
    return touch;
  } //end touchesArea()
   

  /**
   * Removes a block from the list.
   */
  public void removeBlock(AttributeBlock block) {
    blocks.removeBlock(block);
  } //end removeBlock()


  /**
   * Constructor.  Builds the area from the given pixel bounds.
   */
  public BlockArea(ShapeCanvas newCanvas, IntRect newArea) {
    canvas = newCanvas;
    // The pixel rectangle is converted to world units once. All later tests use world units.
    area = canvas.toWorld(newArea);
    // Random positions are drawn from the area shrunk by 12 world units, which keeps placed blocks
    // away from the border.
    placementArea = area.grow(-12.0d, -12.0d);
    // The ellipse's semi-axes. Example: a 60x30 area gives halfWidth 30 and halfHeight 15.
    halfHeight = area.getHeight()/2.0d;
    halfWidth = area.getWidth()/2.0d;
    center = area.getCenter();
  } //end constructor

} //end BlockArea
