package nlvm.attributeblocks;

import matti.BaseObject;
import matti.geom.RealRect;
import matti.util.ObjectList;

/**
 * Represents a list of blocks.
 */
public class BlockList extends BaseObject {

  /* The shapes in this set. */
  ObjectList blocks = new ObjectList();

  BlockArea area;
  
  /**
   * Removes all items from the list.
   */
  public void clear() {
    blocks.removeAllItems();
  } //end clear()


  /**
   * Adds a new block to the list. 
   */
  public void addBlock(AttributeBlock newBlock) {
    // Repeats are ignored, so a block appears at most once. Callers rely on this when they add the
    // same block again.
    if (!blocks.contains(newBlock)) {
      blocks.add(newBlock);
    }
  } //end addBlock()


  /**
   * Checks if all blocks have this color.  A value of 0 matches any.
   */
  public boolean allColorMatches(int color) {
    boolean colorMatch = true;
    // A value of 0 or less skips the check and returns true. An empty list also returns true.
    if (color > 0) {
      for (int i=0;i<blocks.size() && colorMatch; ++i) {
        if (((AttributeBlock)blocks.elementAt(i)).getColor() != color) {
          colorMatch = false;
        }
      }
    }
    return colorMatch;
  } //end allColorMatches()
  
  /**
   * Checks if all blocks have this shape.  A value of 0 matches any.
   */
  public boolean allShapeMatches(int shape) {
    boolean shapeMatch = true;
    if (shape > 0) {
      for (int i=0;i<blocks.size() && shapeMatch; ++i) {
        if (((AttributeBlock)blocks.elementAt(i)).getShape() != shape) {
          shapeMatch = false;
        }
      }
    }
    return shapeMatch;
  } //end allShapeMatches()
    
  /**
   * Checks if all blocks have this size.  A value of 0 matches any.
   */
  public boolean allSizeMatches(int size) {
    boolean sizeMatch = true;
    if (size > 0) {
      for (int i=0;i<blocks.size() && sizeMatch; ++i) {
        if (((AttributeBlock)blocks.elementAt(i)).getSize() != size) {
          sizeMatch = false;
        }
      }
    }
    return sizeMatch;
  } //end allSizeMatches()
    
                    
  /**
   * Returns the common color of all blocks.
   * Returns 0 if none is common.
   */
  public int getCommonColor() {
    // Element 0 is read before the list's size is checked, so the list must hold at least one block.
    // Example: values 2,2,3 give 0, and 2,2,2 give 2. A first value of 0 also gives 0.
    int color = ((AttributeBlock)blocks.elementAt(0)).getColor();
    for (int i=1; i<blocks.size(); ++i) {
      if (((AttributeBlock)blocks.elementAt(i)).getColor() != color) {
        color = 0;
      }
    }
    return color;
  } //end getCommonColor()
  
  
  /**
   * Returns the common number of all blocks.
   * Returns 0 if none is common.
   */
  public int getCommonNumber() {
    // Same scan as getCommonColor, over getNumber().
    int value = ((AttributeBlock)blocks.elementAt(0)).getNumber();
    for (int i=1; i<blocks.size(); ++i) {
      if (((AttributeBlock)blocks.elementAt(i)).getNumber() != value) {
        value = 0;
      }
    }
    return value;
  } //end getCommonNumber()
  
      
  /**
   * Returns the common shape of all finish objects.
   * Return 0 if else.
   */
  public int getCommonShape() {
    int shape = ((AttributeBlock)blocks.elementAt(0)).getShape();
    for (int i=1; i<blocks.size(); ++i) {
      if (((AttributeBlock)blocks.elementAt(i)).getShape() != shape) {
        shape = 0;
      }
    }
    return shape;
  } //end getCommonShape()
        

  /**
   * Returns the common size of all finish objects.
   * Return 0 if else.
   */
  public int getCommonSize() {
    int size = ((AttributeBlock)blocks.elementAt(0)).getSize();
    for (int i=1; i<blocks.size(); ++i) {
      if (((AttributeBlock)blocks.elementAt(i)).getSize() != size) {
        size = 0;
      }
    }
    return size;
  } //end getCommonSize()
        
  
  /**
   * Returns the block at the given index.
   */
  public AttributeBlock getBlock(int index) {
    return (AttributeBlock)blocks.elementAt(index);
  } //end getBlock()


  /**
   * Returns the bounding box of the block at the given index,
   * or null if the index is out of range.
   */
  public RealRect getBlockBounds(int index) {
    // Only the upper bound is checked, so a negative index is passed straight to elementAt.
    if (index < blocks.size()) {
      return ((AttributeBlock)blocks.elementAt(index)).getBoundingBox();
    }
    else {
      return null;
    }
  } //end getBlockBounds()
  

  /**
   * Checks whether there is no current block matching
   * all of the given attributes.
   */
  public boolean noBlockMatches(int size, int shape, int color) {
    // `none` actually records that a matching block was found, and the method returns its
    // negation. An empty list returns true.
    boolean none = false;
    for (int i=0;i<blocks.size() && !none; ++i) {
      AttributeBlock block = (AttributeBlock)blocks.elementAt(i);
      if (block.matchesSize(size) && block.matchesShape(shape) &&
          block.matchesColor(color)) {
        none = true;
      }
    }
    return !none;
  } //end noBlockMatches()


  /**
   * Checks whether there is no current block matching the given 
   * color.  If parameter is 0, it is not used to compare.
   */
  public boolean noBlockOfColor(int color) {
    boolean none = false;
    // A value of 0 or less returns true without scanning.
    if (color > 0) {
      for (int i=0;i<blocks.size() && !none; ++i) {
        if (((AttributeBlock)blocks.elementAt(i)).getColor() == color) {
          none = true;
        }
      }
    }
    return !none;
  } //end noBlockOfColor()
  
  
  /**
   * Checks whether there is no current block matching the given 
   * shape.  If parameter is 0, it is not used to compare.
   */
  public boolean noBlockOfShape(int shape) {
    boolean none = false;
    if (shape > 0) {
      for (int i=0;i<blocks.size() && !none; ++i) {
        if (((AttributeBlock)blocks.elementAt(i)).getShape() == shape) {
          none = true;
        }
      }
    }
    return !none;
  } //end noBlockOfShape()

  
  /**
   * Checks whether there is no current block matching the given 
   * size.  If parameter is 0, it is not used to compare.
   */
  public boolean noBlockOfSize(int size) {
    boolean none = false;
    if (size > 0) {
      for (int i=0;i<blocks.size() && !none; ++i) {
        if (((AttributeBlock)blocks.elementAt(i)).getSize() == size) {
          none = true;
        }
      }
    }
    return !none;
  } //end noBlockOfSize()

   
  /**
   * Removes a block from the list.
   */
  public void removeBlock(AttributeBlock block) {
    blocks.remove(block);
  } //end removeBlock()
  
    
  /**
   * Get the number of objects in the list.
   */
  public int getCount() {
    return blocks.size();
  } //end getCount()  
      
} //end BlockList
