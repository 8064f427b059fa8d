/*
 * Paints a push button as a rounded face with an outline, a centered label and a bevel of edge
 * lines around it. When pressed, the face, outline and label shift two pixels, and the border
 * changes from a raised light and dark edge to a dark frame with an inner shadow. The corner
 * radius comes from the shape passed to the constructor. Any exception while painting the face or
 * label is printed, and the bevel is still drawn.
 */
package nlvm.attributeblocks.puzzleconstructor;

import matti.geom.RoundedShape;
import matti.gui.Colors;
import matti.gui.MGraphics;
import matti.gui.buttons.PushButton;

/**
 * A button with bevel rendering.
 */
public class BevelButton extends PushButton
{
    public void draw(MGraphics g)
    {   try {
            g.setColor(isPressed() ? pressedBackground : normalBackground);
            g.clipTo(this);
            updateGeometry();
            g.setColor(faceColor);
            // The pressed face is drawn offset by 2,2 so it looks pushed in; the outline below
            // uses the same offset so the two stay aligned.
            if (isPressed())
              g.fillShape(new RoundedShape(getRectangle().offset(2,2),appearance.cornerRadius));
            else
              g.fillShape(new RoundedShape(getRectangle(),appearance.cornerRadius));
            g.setColor(outlineColor);
            if (isPressed())
              g.drawShape(new RoundedShape(getRectangle().offset(2,2),appearance.cornerRadius));
            else
              g.drawShape(new RoundedShape(getRectangle(),appearance.cornerRadius));
            if (getLabel()!=null)
            { //if the button is disabled then draw in the disabled color, hilited on press
              if (!isActive())
                g.setColor(getDisabledColor());
              else
                g.setColor(!isHighlighted()&&!isPressed() ? getTextColor() : getHighlightTextColor());
              //shift the text to the right to accomodate pressed appearance, which is offset too
              int tx = Math.max(0,matti.util.MathUtil.half(width-g.stringWidth(getLabel())))+left+(isPressed() ? 2 : 0);
              // Centers the text on half of height plus ascent; the unpressed lift of 5 versus the
              // pressed lift of 3 puts pressed text 2 pixels lower, matching the 2-pixel face
              // offset.
              int ty = matti.util.MathUtil.half(height+g.getFontAscent())+top;
                //shift the text up a bit so that it will go well in the box with descenders
                //if there are any
                int ov = isPressed() ? 3 : 5;
              g.drawString(getLabel(),tx,ty-ov);
            }
        }
        catch (Exception ex)
        {   System.out.println("Exception occurred while drawing button: "+ex.toString());
        }
        // Drawn outside the try, so the border still appears when face or label painting fails.
        if (this.isPressed())
        { g.setColor(Colors.DARK);
          g.drawLine(left,top,left,top+height-1);
          g.drawLine(left,top,left+width-1,top);
          g.drawLine(left+width-1,top,left+width-1,top+height-1);
          g.drawLine(left,top+height-1,left+width-1,top+height-1);
          g.setColor(Colors.SHADOW);
          g.drawLine(left+1,top+1,left+1,top+height-3);
          g.drawLine(left+1,top+1,left+width-3,top+1);
          g.drawLine(left+width-2,top+1,left+width-2,top+height-2);
          g.drawLine(left+1,top+height-2,left+width-2,top+height-2);
        }
        else {
          // Raised look: light top and left edges, dark bottom and right edges, and a shadow line
          // one pixel inside the bottom and right.
          g.setColor(Colors.LIGHT);
          g.drawLine(left,top,left,top+height-1);
          g.drawLine(left,top,left+width-1,top);
          g.setColor(Colors.DARK);
          g.drawLine(left+width-1,top,left+width-1,top+height-1);
          g.drawLine(left,top+height-1,left+width-1,top+height-1);
          g.setColor(Colors.SHADOW);
          g.drawLine(left+width-2,top+1,left+width-2,top+height-2);
          g.drawLine(left+1,top+height-2,left+width-2,top+height-2);
        }
    }
    
    /**
     * Every face and outline takes its cornerRadius from this shape.
     */
    public BevelButton(RoundedShape appearance)
    {   this.appearance = appearance;
    }
    
    RoundedShape appearance;
}
