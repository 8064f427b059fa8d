package nlvm.attributeblocks.puzzleconstructor;

import matti.geom.Rect;
import matti.geom.Size;
import matti.gui.MGraphics;
import matti.gui.panels.OverlayPanel;
import matti.shapes.Transformable;

import nlvm.attributeblocks.AttributeBlock;
import nlvm.attributeblocks.attributetrain.AttributeTrainPanel;
import nlvm.attributeblocks.attributetrain.AttributeCriteria;

/**
 * The lower panel component for the pattern completion puzzle constructor
 * screen. Extends a normal attribute train panel with some stuff needed to
 * construct a valid puzzle.
 */
public class PatternPuzzlePanel extends AttributeTrainPanel
{
    /**
     * Adds a block to the panel with the specified attribute values and
     * position.
     */
    public void addBlockAt(int shape,int color,int number,int size)
    {   AttributeBlock newBlock = new AttributeBlock(this,size,shape,color,number);
        addEntity(newBlock);
        placeBlock(newBlock);
        redraw();
    }
    
    /**
     * Returns true if the blocks in the train are consecutive.
     */
    public boolean hasConsecutiveBlocks()
    {   return board.isEmpty();
    }
    
    public void draw(MGraphics g)
    {   super.draw(g);
        //message panel should overwrite everything
        if (feedbackPanel.isVisible())
        feedbackPanel.draw(g);
    }
    
    public void endTransformation(Transformable object)
    {   if (object instanceof AttributeBlock)
        {   AttributeBlock thisBlock = (AttributeBlock)object;
            // The block is taken out of the train before the hit test, so a block dragged within
            // the train is re-inserted at its new spot rather than doubled.
            board.release(thisBlock);
            if (board.intersects(thisBlock))
            {   if (!board.tryPlace(thisBlock))
                { placeBlock(thisBlock);
                }
            }
            else {
              // A block dropped on the feedback overlay leaves the panel's objects and goes back
              // to the workspace.
              if(feedbackPanel.containsPoint(thisBlock.getBoundingBox().getMidpoint())){
                  removeShape(thisBlock);
                  placedBlocks.addBlock(thisBlock);
                  board.release(thisBlock);
                }
            }
        }
        // The overlay is hidden after every drop, including drops of objects that are not blocks.
        feedbackPanel.setShowing(false);
    }
    
    /**
     * This is a helper method called by getPattern() to find out what attribute
     * is the one used for the pattern. It returns the attribute ID, or -1 if there
     * wasn't a unique attribute to use. When more than one or no attributes had
     * pattern matches the relevant error message is shown.
     */
    private final int detectPatternAttribute()
    {   int patternAttribute = -1;
        int numPatterns = 0;
        int trainSize = board.countOccupied();
        // Integer division, so an odd count drops the last block from both halves; getPattern
        // rejects odd sizes before calling here. With six blocks, block i is compared against
        // block i+3.
        int patternSize = trainSize/2;
        //check shapes
        boolean matchesAll = true;
        // The matchesAll test stops the loop at the first mismatch, so later pairs are never read.
        for (int i=0; i< patternSize && matchesAll; i++)
        {  if (getBlock(i).getShape() != getBlock(patternSize+i).getShape())
             matchesAll = false;
        }
        if (matchesAll)
        {  numPatterns++;
           patternAttribute = AttributeBlock.ATTRIBUTE_SHAPE;
        }
        
        //check colors
        matchesAll = true;
        for (int i=0; i< patternSize && matchesAll; i++)
        {  if (getBlock(i).getColor() != getBlock(patternSize+i).getColor())
             matchesAll = false;
        }
        if (matchesAll)
        {  numPatterns++;
           patternAttribute = AttributeBlock.ATTRIBUTE_COLOR;
        }
        
        //check numbers
        matchesAll = true;
        for (int i=0; i< patternSize && matchesAll; i++)
        {  if (getBlock(i).getNumber() != getBlock(patternSize+i).getNumber())
             matchesAll = false;
        }
        if (matchesAll)
        {  numPatterns++;
           patternAttribute = AttributeBlock.ATTRIBUTE_NUMBER;
        }
        //check the results
        if (numPatterns != 1)
        {  patternAttribute = -1;
           // Zero matching attributes and two or more matching attributes both give -1 and the
           // same message.
           showMessage("This example is ambiguous. It isn't possible to determine what "+
                           "attribute (shape, color or number) is used for the pattern.");
        }
        return patternAttribute;
    }
    
    /**
     * Returns the total size of the pattern that is shown in the train.
     */
    public int getTrainSize()
    {   return board.countOccupied();
    }
    
    /**
     * Returns a concept object representing the pattern shown in the train.
     * The object will be null if the train does not have a valid pattern.
     */
    public AttributeCriteria getPattern()
    {   boolean failed = false;
        int trainSize = getTrainSize();
        int patternSize = trainSize/2;
        int patternAttribute = -1;
        AttributeCriteria pattern = new AttributeCriteria(applet);
        if (!hasConsecutiveBlocks())
        {  failed = true;
           showMessage("The blocks showing the pattern in the train must be consecutive.");
        }
        // Checked separately from consecutiveness, so both messages can be shown and the later one
        // replaces the earlier. Four is the smallest even size whose pattern half holds two
        // blocks.
        if (trainSize<4||(trainSize%2)!=0)
        {  failed = true;
           showMessage("There must be at least four blocks and "+
                        "the complete pattern must be shown twice.");
        }
        // detectPatternAttribute runs only after the size checks, since it reads blocks by index
        // from both halves.
        if (!failed)
        {  patternAttribute = detectPatternAttribute();
           failed = (patternAttribute==-1);
        }
        if (!failed)
        {   //check if the two sub-sequences match
            boolean matchesAll = true;
            // The attribute was picked because both halves agree on it, so this loop fills the
            // concept with the first half's values in order.
            for (int i=0;i<patternSize&&matchesAll; i++)
            {   int thisAttValue = getBlock(patternSize+i).getAttributeValue(patternAttribute);
                if (!getBlock(i).matchesAttribute(patternAttribute,thisAttValue))
                {  matchesAll = false;
                }
                else {
                    pattern.addCondition(patternAttribute,thisAttValue);
                }
            }
            // This message does not set failed, so the success message below replaces it and the
            // pattern is still returned.
            if (!matchesAll)
              showMessage("The patterns don't match!");
        }
        if (!failed)
        {   showMessage("The pattern attribute is "+AttributeBlock.ATTRIBUTE_NAMES[patternAttribute]+": "+pattern.getDescription());
        }
        else
          pattern = null;
        return pattern;
    }
    
    /**
     * Returns a reference to the block that is in the train at the given position.
     */
    public AttributeBlock getBlock(int i)
    {   return board.getOccupant(i);
    }
    
    public void loadTrainState(int variant)
    {   resetBlocks();
        // The train bounds can change when a state is loaded, so the cached layout fields are
        // refreshed from them.
        board.setVariant(variant);
        Rect trainBounds = board.getRegion();
        boundsMinX = trainBounds.getMinX();
        boundsMaxX = trainBounds.getMaxX();
        boundsMinY = trainBounds.getMinY();
        boundsMaxY = trainBounds.getMaxY();
    }
    
    public void setupComponent()
    {   super.setupComponent();
        // The overlay leaves a 40 pixel margin, 20 on each side if it is centred.
        feedbackPanel = new OverlayPanel(this, new Size(getComponentWidth()-40, getComponentHeight()-40));
        // Overrides the prompt box bounds set by super.setupComponent, so it must come after that call.
        promptBox.setBounds(2,2,getComponentWidth()-4,55);
    }
    
    public void showMessage(String text)
    {   helpDialog.setMessage(text);
        helpDialog.setShown(true);
    }
    
    public void showInstructions()
    {   helpDialog.setMessage(instructionText);
        helpDialog.setShown(true);
    }

    //The transforming method provides feedback to the user.
        public void transforming(Transformable object) {
            // Only blocks change the overlay; other objects leave it as it is.
            if ((object != null) && (object instanceof AttributeBlock)) {
                if (feedbackPanel.containsPoint(((AttributeBlock) object).getBoundingBox().getMidpoint()) ) {
                    feedbackPanel.setShowing(true);
                } else {
                    feedbackPanel.setShowing(false);
                }
            }
        }

    
    /**
     * Initialize the puzzle with messages etc.
     */
    public PatternPuzzlePanel(PuzzleConstructorApplet parentApplet)
    {   super(parentApplet, false);
        // Passing false to the superclass constructor fixes a panel mode that the constructor of
        // AttributeTrainPanel chooses.
        prompt = "Drag blocks into the train to create a pattern, then ";
        prompt += "add enough blocks to the workspace to fill the train.";
        
        instructionText = "Create a pattern using a sequence of one or more attributes ";
        instructionText += "(color, shape, or number). ";
        instructionText += "Make the pattern in the train and repeat it once. ";
        instructionText += "The pattern must be at least two blocks in length. ";
        instructionText += "Then make sure there are enough of the correct blocks ";
        instructionText += "on the workspace area to complete the train. ";
        instructionText += "Click 'create' to have someone solve the puzzle.";
    }
    
    /* Puzzle specific things */
    String instructionText;
    OverlayPanel feedbackPanel;
}
