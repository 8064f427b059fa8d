package nlvm.attributeblocks;

import java.awt.Font;

import matti.gui.Alignment;
import matti.gui.Colors;
import matti.gui.MApplet;
import matti.gui.MFont;
import matti.text.TextBox;
import matti.util.RandomUtil;

/**
 * In this activity the student compares blocks by shape,
 * color, and size attributes.  Blocks are placed either
 * inside or outside of a blocks area.
 */
public class AttributeBlocksApplet extends MApplet {
	

  SortingCanvas sortingCanvas;
  TextBox titleLabel;
  
  int sizeChoice;
  int shapeChoice;
  int colorChoice;
 
  
  /**
   * Creates a problem.  The type of the problem can be
   * either shape, color or size, depending on which
   * variable is set greater than 0.
   */
  public void generateProblem() {
    // All three are cleared first so that only the attribute picked below ends up nonzero, and a 0
    // choice is treated as "any" by the matching checks.
    sizeChoice = 0;
    shapeChoice = 0;
    colorChoice = 0;
    // Only one case runs, so at most one choice is set for the problem.
    switch (RandomUtil.randomInt(1,3)) {
      case 1:
        sizeChoice = RandomUtil.randomInt(1,AttributeBlock.MAX_SIZE);
        break;
      case 2:
        shapeChoice = RandomUtil.randomInt(1,AttributeBlock.MAX_SHAPE);
        break;
      case 3:
        colorChoice = RandomUtil.randomInt(1,AttributeBlock.MAX_COLOR);
        break;
    }
    // The choices are passed by position in the order size, shape, color.
    sortingCanvas.generateProblem(sizeChoice, shapeChoice, colorChoice);
  } //end generateProblem()
  
     
  /**
   * Initializes a the applet's components.
   */
  protected void initialize() {
    try {
    
      titleLabel = new TextBox(this, "Color, Shape, and Size");
      titleLabel.place(1, 1, width-2, 50);
      titleLabel.setAlignment(Alignment.CENTER);
      titleLabel.setFont(new MFont("SansSerif", Font.BOLD, 24));
      titleLabel.setFillColor(getTitleColor());
      titleLabel.setBorderVisible(false);
      titleLabel.setShadowVisible(true);
      
      sortingCanvas = new SortingCanvas(this);
      // The canvas starts just under the 50-pixel title and leaves a 3-pixel margin on each side
      // and at the bottom (53 + height-56 = height-3).
      sortingCanvas.place(3, 53, width-6, height-56); 
      sortingCanvas.setFillColor(Colors.CANVAS_BACKGROUND);
    }
    catch(Exception e) {  //detect any unusual error
      // A failure is only printed, so any component not yet created stays null.
      System.out.println("Exception while initializing applet: " + e.toString());
    }    
  } //end initialize()
 
  /**
   * Generates a new problem, picking one of the attributes
   * at random as the critical attribute.
   */
  protected void onStart() {
    generateProblem();
  } //end onStart()

  
  /**
   * Constructor.   
   */
  public AttributeBlocksApplet()
  {
    setSize(550, 450);
    setAppletColor(Colors.BACKGROUND);
  } //end constructor
  
} //end AttributeBlocksApplet
