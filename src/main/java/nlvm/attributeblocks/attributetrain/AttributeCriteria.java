package nlvm.attributeblocks.attributetrain;

import matti.BaseObject;
import matti.util.ItemList;

import nlvm.attributeblocks.AttributeBlocksApplet;
import nlvm.attributeblocks.AttributeBlock;

public class AttributeCriteria extends BaseObject
{
    // Each entry is { kind, value }; the kind is AttributeBlock's ATTRIBUTE_SHAPE, _COLOR or _NUMBER.
    private ItemList conditions;
    private AttributeBlocksApplet applet;

    public void addCondition( int attribute, int value )
    {
        int[] pair = new int[ 2 ];
        pair[ 0 ] = attribute;
        pair[ 1 ] = value;
        conditions.add( pair );
    }

    public void clearConditions()
    {
        conditions.clearItems();
    }

    public int getConditionCount()
    {
        return conditions.size();
    }

    public int[] getCondition( int index )
    {
        return ( int[] ) conditions.item( index );
    }

    public String getDescription()
    {
        String ret = "";
        int[] pair;
        String middlePart;
        for( int condInd = 0; condInd < conditions.size(); condInd++ )
        {
            pair = ( int[] ) conditions.item( condInd );
            // Shape and colour index the name tables by value, so the value must be a valid index
            // there. A number shows the value as digits.
            switch( pair[ 0 ] )
            {
                case AttributeBlock.ATTRIBUTE_SHAPE:
                    middlePart = AttributeBlock.SHAPE_NAMES[ pair[ 1 ] ];
                    break;
                case AttributeBlock.ATTRIBUTE_COLOR:
                    middlePart = AttributeBlock.COLOR_NAMES[ pair[ 1 ] ];
                    break;
                case AttributeBlock.ATTRIBUTE_NUMBER:
                    middlePart = "" + pair[ 1 ];
                    break;
                default:
                    middlePart = "";
            }

            // Every part, even an empty one, goes through applet.localize. This needs the applet
            // passed to the second constructor, because the no-arg constructor leaves it null.
            ret += applet.localize( middlePart );
            // Parts are joined with single spaces, with none at the end.
            if( condInd + 1 < conditions.size() )
                ret += " ";
        }

        return ret;
    }

    // Checks the block against the condition for the given slot; conditions repeat along the train.
    public boolean matches( AttributeBlock block, int position )
    {
        boolean result = false;

        // Slot indices wrap over the conditions: with 3 conditions, slot 7 uses condition 1. An
        // empty list divides by zero here.
        int[] pair = ( int[] ) conditions.item( position % conditions.size() );
        // A kind other than shape, colour or number matches nothing.
        switch( pair[ 0 ] )
        {
            case AttributeBlock.ATTRIBUTE_SHAPE:
                result = ( block.getShape() == pair[ 1 ] );
                break;
            case AttributeBlock.ATTRIBUTE_COLOR:
                result = ( block.getColor() == pair[ 1 ] );
                break;
            case AttributeBlock.ATTRIBUTE_NUMBER:
                result = ( block.getNumber() == pair[ 1 ] );
                break;
        }

        return result;
    }

    public AttributeCriteria()
    {
        super();
        conditions = new ItemList();
    }

    public AttributeCriteria( AttributeBlocksApplet appletRef )
    {
        super();
        applet = appletRef;
        conditions = new ItemList();
    }
}
