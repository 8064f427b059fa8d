package nlvm.attributeblocks;

import java.awt.Font;

import matti.geom.IntPoint;
import matti.geom.IntRect;
import matti.geom.RealPoint;
import matti.geom.RealRect;
import matti.gui.Alignment;
import matti.gui.Colors;
import matti.gui.MFont;
import matti.gui.MGraphics;
import matti.gui.buttons.BaseButton;
import matti.gui.buttons.ButtonListener;
import matti.gui.buttons.PushButton;
import matti.gui.labels.MessageLabel;
import matti.shapes.ShapeCanvas;
import matti.shapes.Transformable;
import matti.shapes.TransformationListener;
import matti.text.TextBox;
import matti.util.RandomUtil;

/**
 * This is one of the main source files for the applet. It defines
 * the main problem area where a set of blocks is placed.  It
 * divides blocks into two groups: those inside a defined finish
 * area, those outside.  Some of the blocks outside belong with
 * the blocks inside.  The student must correct the solution by
 * placing the correct blocks inside.
 */
public class SortingCanvas extends ShapeCanvas implements TransformationListener, ButtonListener {

  /* The applet that contains this canvas. */
  protected AttributeBlocksApplet applet;
  
  /* The attribute word name. */
  private String attributeWord;
  
  /* Instructions for the activity. */
  protected String instructions = "All the blocks inside have the same shape, color, or size. " +
                                  "Some of the blocks outside belong with the blocks inside. " +
                                  "Which blocks belong inside?";

  /* Dialog for displaying help messages. */
  protected HelpDialog helpDialog;

  /* The area where the blocks are placed. */
  protected BlockArea blockArea;
          
  /* Instructions for the activity. */
  protected TextBox instructionsLabel;
  
  /* Label indicating when the problem has been solved. */
  protected MessageLabel feedbackLabel;
  
  /* Button for checking the answer. */
  private PushButton checkButton;
  
  /* Button for generating a new problem. */
  private PushButton newProblemButton;
  
  /* The blocks that are outside the area. */
  protected BlockList placedBlocks = new BlockList();
  
  /* Positions of the initial blocks outside the area. */
  private RealRect slotBounds[] = new RealRect[16];
  
  /* Marks whether the student has been able to solve the current problem. */
  private boolean solved;

  /* Marks whether the check button should be displayed. */
  private boolean showCheckButton = true;


  /**
   * Creates a block with the given attributes values and
   * places it at the center of the canvas.
   */
  public void createBlock(int shape, int color, int number, int size) {
    //Create a new block with the specified attributes.
    AttributeBlock block = new AttributeBlock(this, size, shape, color,
        number);

    //Place the block at the center of the canvas.
    block.moveTo(toWorldPoint(getPixelBounds().getMidpoint()));            
    
    //If it falls inside the area, add it to the area, else to the blocks outside.
    if (blockArea != null && blockArea.isInside(block.getBoundingBox())) {
      // Passing false keeps the block where it was created and only records it, because addShape
      // below puts it on the canvas on both branches.
      blockArea.placeBlock(block, false /* maintain last position */, false);
    }
    else {
      placedBlocks.addBlock(block);
    }
    addShape(block);
    redraw();
  } //end createBlock()

  
  /**
   * Called when the user starts moving an object. 
   */
  public void beginTransformation(Transformable obj) {
    //Remove feedback.
    feedbackLabel.setMessage("");
  } //end beginTransformation()


  /**
   * Called when the user starts pressing a button. 
   */
  public void buttonPressed(BaseButton button) {
  } //end buttonPressed()


  /**
   * Called when the user releases a button. 
   */
  public void buttonReleased(BaseButton button) { 
    //Depending on which button was pressed, execute a command
    if (button == newProblemButton) {
      // Goes back through the applet so that new random choices are picked before the canvas
      // rebuilds.
      applet.generateProblem();
    }
    else if (button == checkButton) {
      checkAnswer();
    } //end if-else
  } //end buttonReleased()


  /**
   * Checks the whether the student moved the correct blocks to the area.
   */
  public void checkAnswer() {
    //Verify first if all blocks have the right attribute.
    solved = blockArea.allShapeMatches(applet.shapeChoice);
    // Each check runs only if the previous one passed. A 0 choice matches every block.
    if (solved) {
      solved = blockArea.allSizeMatches(applet.sizeChoice);
    }
    if (solved) {
      solved = blockArea.allColorMatches(applet.colorChoice);
    }
    // On a wrong answer, every inside block that fails a match is moved out to a random spot near
    // the left or right edge. The answer stays "Try again".
    if (!solved) {
      //go through each block to move to the place outside.
      //A moved block leaves the list, so the index only advances past kept blocks.
      for (int i=0; i<blockArea.blocks.getCount(); ) {
        AttributeBlock block = blockArea.blocks.getBlock(i);
        if (!block.matchesColor(applet.colorChoice)
            || !block.matchesSize(applet.sizeChoice)
            || !block.matchesShape(applet.shapeChoice)) {
          // The visible bounds are read again for each block that is moved out.
          RealRect visibleArea = getWorldBounds();
          int counter = 0;
          for (;;) {
            boolean overlap = false;
            //Get random spot on either side of the ellipse
            RealPoint spot;
            // Values below 2 pick the left strip and the rest pick the right strip. Both strips
            // use the same vertical band, from minY+8 to maxY-19.
            if (RandomUtil.randomInt(0, 4) < 2) {
              //left side
              spot = RandomUtil.randomPoint(visibleArea.getMinX()+5, visibleArea.getMinX()+16, 
                  visibleArea.getMinY()+8, visibleArea.getMaxY()-19);
            }
            else {
              //right side
              spot = RandomUtil.randomPoint(visibleArea.getMaxX()-18, 
                  visibleArea.getMaxX()-5, visibleArea.getMinY()+8, visibleArea.getMaxY()-19);
            }
            block.moveTo(spot);
            RealRect bounds = block.getBoundingBox();
            //Test for overlap with all the blocks outside the area.
            for (int j=0; j<placedBlocks.getCount() & !overlap; ++j) {
              if (placedBlocks.getBlock(j).getBoundingBox().contains(bounds)
                  || placedBlocks.getBlockBounds(j).intersects(bounds)) {
                overlap = true;
              }
            }
            // A new spot is tried while the block overlaps an outside block. The fourth
            // overlapping spot is kept anyway, so there are at most four tries.
            if (!overlap || ++counter >= 4) {
              //Add the block to the placed blocks and remove from the area.
              placedBlocks.addBlock(block);
              blockArea.removeBlock(block);
              break;
            }
          }
        }
        else {
          ++i;
        }
      }
    }          
    // Even when every inside block matches, the answer fails if a matching block is still outside.
    if (solved) {    
      //Make sure no matching block remains outside
      solved = placedBlocks.noBlockMatches(applet.sizeChoice, applet.shapeChoice, applet.colorChoice);
    }
    if (solved) {
      // attributeWord was set by generateProblem, and its localized form fills {p0}.
      feedbackLabel.setFormattedMessage("Correct! All blocks inside are {p0}.", 
          applet.localize(attributeWord));
      feedbackLabel.setMessageColor(Colors.CORRECT);
    }
    else {
      feedbackLabel.setMessage("Try again.");
      feedbackLabel.setMessageColor(Colors.INCORRECT);
    } //end if correct answer
    redraw();
  } //end checkAnswer()
    

  /**
   * Removes all blocks from the canvas and resets the count. 
   */
  public void resetBlocks() {
    // Clears the canvas shapes and both lists together, so no block stays listed without being
    // drawn.
    removeAllShapes();
    placedBlocks.clear();
    blockArea.clearBlocks();
  } //end resetBlocks()


  /**
   * Hides the help dialog.
   */
  public void hideMessage() {
    helpDialog.setShown(false);
  } //end hideMessage()


  /**
   * Initializes the canvas before anything is drawn. 
   */
  private final void initCanvas(AttributeBlocksApplet applet) {
    this.applet = applet;
    // The slot rectangles and edge spots below are given in these world units.
    setWorldRange(0.0d, 100.0d, 0.0d);
    setSelectable(false);
    // The canvas listens to its own shapes so that endTransformation can sort a dropped block.
    addTransformationListener(this);
  }  //end initCanvas()

  
  /**
   * Draws the area guide to help the student with
   * positioning blocks whlie keeping them inside
   * the valid area of the ellipse.
   */
  public void draw(MGraphics graphics) {
    //Draw the area guides for placing each block
    blockArea.drawGuides(graphics);
    // Guides are drawn before the shapes so that blocks paint on top of them.
    super.draw(graphics);
  } //end draw()

    
  /**
   * Called when the user stops moving an object. 
   */
  public void endTransformation(Transformable object) {
    //If it moved one of the blocks, treat it as candidate for inclusion.
    if (object != null && object instanceof AttributeBlock) {
      AttributeBlock block = (AttributeBlock)object;
      RealRect bounds = block.getBoundingBox();
      boolean inside = false;
      //If it falls within the blocks area, place inside.
      if (blockArea.isInside(bounds)) {
        blockArea.placeBlock(block, false /* maintain last position */, false);
        inside = true;
      }
      else if (blockArea.touchesArea(bounds)) {
        //Move the block sideways by its distance to the guide border,
        //plus a small margin.
        double distance = blockArea.distanceToFit(bounds);
        // Example: a distance of 3 with pixel size 0.2 becomes 4.6, and -3 becomes -4.6. A
        // distance of exactly 0 takes the negative branch.
        if (distance > 0) {
          distance += 8*getPixelSize();
        }
        else {
          distance -= 8*getPixelSize();
        }
        block.moveTo(bounds.getCenter().offset(distance, 0.0d));
      }
      //Add or remove from blocks area depending on position.
      if (inside) {
        // The block ends up in exactly one list: inside blocks leave the outside list, and
        // anything else leaves the area and joins the outside list.
        placedBlocks.removeBlock(block);      
      }
      else {
        blockArea.removeBlock(block);
        placedBlocks.addBlock(block);
      } //end if-else for placement
    } //end if object is a block
  } //end endTransformation()  


  /**
   * Creates the initial blocks outside the area. 
   */
  public void createInitialBlocks() {
    // slotBounds must already be filled by setupComponent. The same twelve blocks fill slots 0,
    // 2–4 and 6–13 every time, and slots 1 and 5 stay empty.
    AttributeBlock block1 = new AttributeBlock(this, 2, 3, 3,
        0);
    block1.moveTo(slotBounds[0].getCenter());
    addShape(block1);
    placedBlocks.addBlock(block1);
    
    AttributeBlock block2 = new AttributeBlock(this, 1, 3, 3,
        0);
    block2.moveTo(slotBounds[2].getCenter());
    addShape(block2);
    placedBlocks.addBlock(block2);
    
    AttributeBlock block3 = new AttributeBlock(this, 1, 2, 1,
        0);
    block3.moveTo(slotBounds[3].getCenter());
    addShape(block3);
    placedBlocks.addBlock(block3);
    
    AttributeBlock block4 = new AttributeBlock(this, 1, 5, 2,
        0);
    block4.moveTo(slotBounds[11].getCenter());
    addShape(block4);
    placedBlocks.addBlock(block4);
    
    AttributeBlock block5 = new AttributeBlock(this, 1, 3, 4,
        0);
    block5.moveTo(slotBounds[6].getCenter());
    addShape(block5);
    placedBlocks.addBlock(block5);
    
    AttributeBlock block6 = new AttributeBlock(this, 1, 4, 2,
        0);
    block6.moveTo(slotBounds[7].getCenter());
    addShape(block6);
    placedBlocks.addBlock(block6);
    
    AttributeBlock block7 = new AttributeBlock(this, 2, 4, 2,
        0);
    block7.moveTo(slotBounds[8].getCenter());
    addShape(block7);
    placedBlocks.addBlock(block7);
    
    AttributeBlock block8 = new AttributeBlock(this, 1, 2, 4,
        0);
    block8.moveTo(slotBounds[9].getCenter());
    addShape(block8);
    placedBlocks.addBlock(block8);
    
    AttributeBlock block9 = new AttributeBlock(this, 2, 2, 1,
        0);
    block9.moveTo(slotBounds[10].getCenter());
    addShape(block9);
    placedBlocks.addBlock(block9);
    
    AttributeBlock block10 = new AttributeBlock(this, 2, 5, 3,
        0);
    block10.moveTo(slotBounds[4].getCenter());
    addShape(block10);
    placedBlocks.addBlock(block10);
    
    AttributeBlock block11 = new AttributeBlock(this, 2, 1, 3,
        0);
    block11.moveTo(slotBounds[12].getCenter());
    addShape(block11);
    placedBlocks.addBlock(block11);
    
    AttributeBlock block12 = new AttributeBlock(this, 1, 1, 2,
        0);
    block12.moveTo(slotBounds[13].getCenter());
    addShape(block12);
    placedBlocks.addBlock(block12);
  } //end createInitialBlocks()


  /**
   * Get the blocks inside the area.
   */
  public BlockList getAreaBlocks() {
      
    // blockArea is null until setupComponent has run.
    if (blockArea != null) {
      return blockArea.getBlocks();
    }
    else {
      return null;
    }
  } //end getAreaBlocks() 
  
  
  /**
   * Get the blocks currently
   * outside the area.
   */
  public BlockList getPlacedBlocks() {
    return placedBlocks;
  } //end getPlacedBlocks() 
  
  
  /**
   * Adds blocks with the given attributes to the area.
   * Values of 0 are chosen randomly.
   */
  public void addRandomBlocks(int size, int shape, int color, int extraBlocks) {
    // Unspecified attributes alternate between disjoint ranges: even i uses size 1, shapes 1–2 and
    // colors 1–2, while odd i uses size 2, shapes 3–5 and colors 3–4. With at least two blocks,
    // only the specified attribute is common to all of them.
    for (int i=0; i<extraBlocks; ++i) {
      int matchingSize = size;
      int matchingShape = shape;
      int matchingColor = color;
      //Alternate the value ranges used for unspecified attributes.
      int specifiedAttribute = (i%2)+1;
      int colorMin, colorMax, shapeMin, shapeMax;
      if (specifiedAttribute == 1) {
        shapeMin = 1;  shapeMax = 2;
        colorMin = 1;  colorMax = 2;
      }
      else {
        shapeMin = 3;  shapeMax = 5;
        colorMin = 3;  colorMax = 4;
      }
      int otherAttribute = ((i+1)%2)+1;
      if (matchingSize == 0) {
        matchingSize = specifiedAttribute;
      }
      if (matchingShape == 0) {
        matchingShape = RandomUtil.randomInt(shapeMin, shapeMax);
      }
      if (matchingColor == 0) {
        matchingColor = RandomUtil.randomInt(colorMin, colorMax);
      }
      //Create a block that has all and only the specified properties.
      AttributeBlock block = new AttributeBlock(this, matchingSize, matchingShape, matchingColor, -1);
      // Random placement also adds the block to the canvas.
      blockArea.placeBlock(block, true, false);
    } //end for extra blocks
  } //end addRandomBlocks()

  

  /**
   * Load the given blocks to the current activity.
   */
  public void loadBlocks(BlockList evalBlocks, BlockList finishBlocks) {
    resetBlocks();
    for (int i=0; i<evalBlocks.getCount(); ++i) {
      AttributeBlock block = evalBlocks.getBlock(i);
      // Outside blocks keep their positions, while inside blocks get new random positions in the
      // area.
      placedBlocks.addBlock(block);
      addShape(block);
    }
    for (int i=0; i<finishBlocks.getCount(); ++i) {
      AttributeBlock block = finishBlocks.getBlock(i);
      blockArea.placeBlock(block, true, false);
      addShape(block);
    }
    redraw();
  } //end loadBlocks()

          
  /**
   * Generates a new problem, using the values
   * provided.
   */
  public void generateProblem(int size, int shape, int color) {
    resetBlocks();
    // Area blocks are placed first and the fixed outside blocks after, onto the freshly reset
    // lists.
    addRandomBlocks(size, shape, color, 4);
    createInitialBlocks();
    // Only the first nonzero argument chooses the word, and if all three are 0, attributeWord
    // keeps its previous value. The value indexes the name array directly, so the array needs an
    // entry at that index.
    if (size != 0) {
      attributeWord = AttributeBlock.SIZE_NAMES[size];
    }
    else if (shape != 0) {
      attributeWord = AttributeBlock.SHAPE_PLURAL_NAMES[shape];
    }
    else if (color != 0) {
      attributeWord = AttributeBlock.COLOR_NAMES[color];
    }
    feedbackLabel.setMessage("");
    // The check button starts inactive and is enabled only here.
    if (showCheckButton) {
      checkButton.setActive(true);
    }

    //Redraw answer
    redraw();
  } //end generateProblem()

        
  /**
   * Resizes and relocates interface components inside
   * this component.
   */
  public void setupComponent() {
    IntRect area = getPixelBounds();
    // Shifted to the origin so that all offsets below are relative to the canvas itself.
    area = area.shift(-area.left, -area.top);

    // Example: a 544x394 canvas gives an area at 90,100 of size 324x204, which leaves 130 pixels
    // on the right and 90 at the bottom.
    blockArea = new BlockArea(this, 
        new IntRect(area.left+90, area.top+100, area.width-220,
        area.height-190));
    
    MFont labelFont = new MFont("SansSerif", Font.BOLD, 14);
    
    instructionsLabel = new TextBox(this, instructions);
    instructionsLabel.place(2, 2, innerWidth-4, 70);      
    instructionsLabel.setTextColor(Colors.TEXT);
    instructionsLabel.setFont(labelFont);
    instructionsLabel.setFillColor(getFillColor());
    instructionsLabel.setBorderVisible(false);      
    instructionsLabel.setMargins(new IntPoint(5, 15));
    instructionsLabel.setAlignment(Alignment.CENTER);
                    
    //Create a label that shows the feedback.      
    feedbackLabel = new MessageLabel("", 10, 75, innerWidth-20, 20);
    feedbackLabel.setMessageFont(labelFont);
    feedbackLabel.centerMessage();
    addChild(feedbackLabel);
      
    if (showCheckButton) {
      //Create the buttons that control the program.  First create the button.
      int totalWidth = area.width;
      int buttonWidth = 120;
      int buttonHeight = 25;
      int otherButtonWidth = 150;
      int centerSpacing = 40;
      int totalButtonWidth = buttonWidth+centerSpacing+otherButtonWidth;
      // Example: a width of 544 and buttons of 120+40+150=310 give a left gap of 117, with the
      // right button at 277.
      int leftGap = (area.width - totalButtonWidth) / 2;
      int leftButtonX = leftGap;
      int rightButtonX = leftButtonX + buttonWidth+centerSpacing;
      MFont buttonFont = new MFont("SansSerif", Font.BOLD, 14);
      checkButton = new PushButton(this, "Check");
      // The button's bottom edge sits 5 pixels above the canvas bottom.
      checkButton.place(leftButtonX, area.height-buttonHeight-5, buttonWidth, buttonHeight);
      checkButton.setImages(loadImage("BlankBtn_120_D.gif"), 
          loadImage("BlankBtn_120_D.gif"));
      checkButton.setFillColor(getFillColor());
      checkButton.setFont(buttonFont);
      checkButton.addButtonListener(this);
      checkButton.setActive(false);
      
      //Create the button that generates a new problem
      newProblemButton = new PushButton(this, "New Problem");
      newProblemButton.place(rightButtonX, 
          area.height-buttonHeight-5, otherButtonWidth, buttonHeight);
      newProblemButton.setImages(loadImage("BlankBtn_150_D.gif"), 
          loadImage("BlankBtn_150_D.gif"));
      newProblemButton.setFillColor(getFillColor());
      newProblemButton.setFont(buttonFont);
      newProblemButton.addButtonListener(this);
    } //end if check button

    //Create help dialog for displaying messages.
    helpDialog = new HelpDialog(this);
    helpDialog.setShown(false);
    // The 400x200 dialog is centered by subtracting half its size from the canvas center.
    helpDialog.place(getComponentWidth()/2-200, getComponentHeight()/2-100, 400, 200);
    
    //Left slots
    double originY = getOriginY();
    slotBounds[0] = new RealRect(0, 15, originY+40, originY+51);
    slotBounds[1] = new RealRect(0, 15, originY+29, originY+40);
    slotBounds[2] = new RealRect(0, 15, originY+18, originY+29);
    slotBounds[3] = new RealRect(0, 15, originY+7, originY+18);
    slotBounds[4] = new RealRect(15, 30, originY+6, originY+17);
    slotBounds[5] = new RealRect(30, 45, originY+6, originY+17);
    slotBounds[6] = new RealRect(45, 60, originY+6, originY+17);
    slotBounds[7] = new RealRect(60, 75, originY+6, originY+17);
    slotBounds[8] = new RealRect(75, 90, originY+6, originY+17);
    //Right slots
    slotBounds[9] = new RealRect(84, 99, originY+18, originY+29);
    slotBounds[10] = new RealRect(84, 99, originY+29, originY+40);
    slotBounds[11] = new RealRect(84, 99, originY+37, originY+48);
    slotBounds[12] = new RealRect(84, 99, originY+44, originY+55);
    slotBounds[13] = new RealRect(69, 84, originY+41, originY+52);
  } //end setupComponent()


  /**
   * Shows or hides this component.
   * Override so the help dialog is also hidden.
   */
  public void setShown(boolean boo) {
    super.setShown(boo);
    // helpDialog is null until setupComponent runs, so showing the canvas earlier must not touch
    // it.
    if (helpDialog != null) {
      helpDialog.setShown(false);
    }
  } //end setShown()



  /**
   * Displays a help message to the student.
   */
  public void showMessage() {
    helpDialog.setShown(true);
  } //end showMessage()


  /**
   * Constructor.
   */
  public SortingCanvas(AttributeBlocksApplet newApplet) {
    super(newApplet);
    initCanvas(newApplet);
  } //end constructor


  /**
   * Constructor.  Optionally hides the buttons.
   */
  public SortingCanvas(AttributeBlocksApplet newApplet, boolean showCheck) {
    super(newApplet);
    initCanvas(newApplet);
    // This must be set before setupComponent builds the buttons. With false, checkButton stays
    // null, and generateProblem skips it.
    showCheckButton = showCheck;
  } //end constructor


  /**
   * Called when the user moves an object.
   */
  public void transforming(Transformable object) {
  } //end transforming()

} //end SortingCanvas
