/*
 * Models a train of slots laid along a path on the panel, into which attribute blocks are dropped
 * and checked against repeating conditions. setVariant picks one of five slot layouts and rebuilds
 * the per-slot arrays (occupied flags, occupant blocks, fill colours), so it must run before any
 * other slot method. Blocks enter through placeEntity (first free slot) or tryPlace (first
 * overlapped slot whose condition the block meets), and leave through release or clearOccupancy.
 * paint draws the slots in their fill colours, and once startTimer runs, onTick walks a highlight
 * along the occupants one group of conditions at a time.
 */
package nlvm.attributeblocks.attributetrain;

import matti.BaseObject;
import matti.geom.Circle;
import matti.geom.IntPoint;
import matti.geom.RealPoint;
import matti.geom.Rect;
import matti.gui.MColor;
import matti.gui.MGraphics;
import matti.util.RandomUtil;
import matti.util.Timer;
import matti.util.TimerListener;

import nlvm.attributeblocks.AttributeBlock;

/**
 * Every per-slot array is indexed by slot order along the path, so index i in occupied, occupants,
 * highlights and activeBoxes all describe the same slot.
 */
public class AttributeTrain extends BaseObject implements TimerListener
{
    /**
     * Set to activeBoxes.length by setVariant; loops use it as the slot bound instead of the array
     * lengths.
     */
    int blockCount;
    /**
     * Supplies view bounds, screen conversion, the timer manager and redraws.
     */
    AttributeTrainPanel panel;
    /**
     * Parallel to occupants: a slot is taken exactly when its flag is true and its occupant is
     * non-null, and every method here writes the two together.
     */
    boolean[] occupied;
    AttributeBlock[] occupants;
	/**
	 * Fill colour per slot; BACKGROUND normally, HIGHLIGHT for the group onTick is showing.
	 */
	MColor[] highlights;
	/**
	 * Null until the first setVariant call; it then refers to one of the layout arrays below, not
	 * a copy.
	 */
	Rect[] activeBoxes;
    /**
     * Layout number 1 to 5; getStartPosition and getRegion branch on it too.
     */
    int variant = 1;
    Timer timer;
    /**
     * Index of the slot onTick highlights next; reset to 0 by startTimer and when a pass reaches
     * the end.
     */
    int position;
    /**
     * Must be set before tryPlace while criteriaEnabled is true and before the timer ticks, since
     * both call into it.
     */
    AttributeCriteria criteria;
    boolean criteriaEnabled = true;

    // Slot rectangles given as ( x1, x2, y1, y2 ), one array per train layout.
    Rect[] layoutOne = { new Rect( 1    , 10   , 55, 64 ),
                          new Rect( 11   , 21   , 55, 64 ),
                          new Rect( 22   , 32   , 55, 64 ),
                          new Rect( 33   , 43   , 55, 64 ),
                          new Rect( 44   , 54   , 55, 64 ),
                          new Rect( 55   , 65   , 55, 64 ),
                          new Rect( 66   , 76   , 55, 64 ),
                          new Rect( 77   , 87   , 55, 64 ),
                          new Rect( 88   , 98   , 55, 64 ),
                          new Rect( 88   , 98   , 45, 54 ),
                          new Rect( 88   , 98   , 35, 44 ),
                          new Rect( 77   , 87   , 35, 44 ),
                          new Rect( 66   , 76   , 35, 44 ),
                          new Rect( 66   , 76   , 25, 34 ),
                          new Rect( 66   , 76   , 15, 24 ) };

    /**
     * Sixteen slots, one more than layouts one, three and four; blockCount follows whichever array
     * is active.
     */
    Rect[] layoutTwo = { new Rect( 1   , 10  , 55, 64 ),
                          new Rect( 11  , 21  , 55, 64 ),
                          new Rect( 22  , 32  , 55, 64 ),
                          new Rect( 22  , 32  , 45, 54 ),
                          new Rect( 22  , 32  , 35, 44 ),
                          new Rect( 33  , 43  , 35, 44 ),
                          new Rect( 44  , 54  , 35, 44 ),
                          new Rect( 44  , 54  , 45, 54 ),
                          new Rect( 44  , 54  , 55, 64 ),
                          new Rect( 55  , 65  , 55, 64 ),
                          new Rect( 66  , 76  , 55, 64 ),
                          new Rect( 77  , 87  , 55, 64 ),
                          new Rect( 88  , 98  , 55, 64 ),
                          new Rect( 88  , 98  , 45, 54 ),
                          new Rect( 88  , 98  , 35, 44 ),
                          new Rect( 88  , 98  , 25, 34 ) };

    Rect[] layoutThree = { new Rect( 1    , 10   , 55, 64 ),
                          new Rect( 1    , 10   , 45, 54 ),
                          new Rect( 1    , 10   , 35, 44 ),
                          new Rect( 1    , 10   , 25, 34 ),
                          new Rect( 1    , 10   , 15, 24 ),
                          new Rect( 1    , 10   , 5 , 14 ),
                          new Rect( 11   , 21   , 5 , 14 ),
                          new Rect( 22   , 32   , 5 , 14 ),
                          new Rect( 33   , 43   , 5 , 14 ),
                          new Rect( 44   , 54   , 5 , 14 ),
                          new Rect( 44   , 54   , 15, 24 ),
                          new Rect( 44   , 54   , 25, 34 ),
                          new Rect( 55   , 65   , 25, 34 ),
                          new Rect( 66   , 76   , 25, 34 ),
                          new Rect( 77   , 87   , 25, 34 ) };

    Rect[] layoutFour = { new Rect( 1    , 10   , 55, 64),
                          new Rect( 1    , 10   , 45, 54),
                          new Rect( 1    , 10   , 35, 44),
                          new Rect( 1    , 10   , 25, 34),
                          new Rect( 1    , 10   , 15, 24),
                          new Rect( 1    , 10   , 5 , 14),
                          new Rect( 11   , 21   , 5 , 14),
                          new Rect( 22   , 32   , 5 , 14),
                          new Rect( 33   , 43   , 5 , 14),
                          new Rect( 44   , 54   , 5 , 14),
                          new Rect( 44   , 54   , 15, 24),
                          new Rect( 44   , 54   , 25, 34),
                          new Rect( 44   , 54   , 35, 44),
                          new Rect( 44   , 54   , 45, 54),
                          new Rect( 55   , 65   , 45, 54) };

    Rect[] layoutFive = { new Rect( 44   , 54   , 33, 42 ),
                           new Rect( 55   , 65   , 33, 42 ),
                           new Rect( 55   , 65   , 43, 52 ),
                           new Rect( 55   , 65   , 53, 62 ),
                           new Rect( 44   , 54   , 53, 62 ),
                           new Rect( 33   , 43   , 53, 62 ),
                           new Rect( 22   , 32   , 53, 62 ),
                           new Rect( 22   , 32   , 43, 52 ),
                           new Rect( 22   , 32   , 33, 42 ),
                           new Rect( 22   , 32   , 23, 32 ),
                           new Rect( 22   , 32   , 13, 22 ),
                           new Rect( 33   , 43   , 13, 22 ),
                           new Rect( 44   , 54   , 13, 22 ),
                           new Rect( 55   , 65   , 13, 22 ),
                           new Rect( 66   , 76   , 13, 22 ),
                           new Rect( 77   , 87   , 13, 22 )  };



    /**
     * Matches the five layout arrays and the five cases in setVariant, getStartPosition and
     * getRegion.
     */
    int variantCount = 5;

    public AttributeTrain( AttributeTrainPanel panel )
    {
        this.panel = panel;
    }

    // Puts the block into the first free slot, if there is one.
    public void placeEntity( AttributeBlock block )
    {
        // Scans for the lowest-index free slot; with every slot taken ind ends at blockCount.
        int ind = 0;
        while( ind < blockCount &&
               occupied[ ind ] )
            ind++;

        // When the train is full the block is left where it was and nothing is recorded.
        if( ind < blockCount )
        {
            // triangles sit one unit higher in their slot
            if( block.getShape() == AttributeBlock.SHAPE_TRIANGLE )
                block.setPosition( activeBoxes[ ind ].center().add( new RealPoint( 0, 1 ) ) );
            else
                block.setPosition( activeBoxes[ ind ].center() );

            // Recording the slot is what lets isFull, countOccupied and release see this block
            // later.
            occupied[ ind ] = true;
            occupants[ ind ] = block;
        }
    }

    // True when no occupied slot follows the first free slot.
    public boolean isEmpty()
    {
        // Example: occupied [T, T, F, F] gives true, because the filled slots form an unbroken run
        // from the start; [T, F, T, F] gives false.
        boolean result = true;
        int ind = 0;
        while( ind < blockCount && occupied[ ind ] )
            ind++;

        // The first loop skipped the leading run of filled slots; any filled slot from here on
        // means there is a gap before it.
        while( ind < blockCount )
        {
            if( occupied[ ind ] )
                result = false;

            ind++;
        }

        return result;
    }

    public void randomizeVariant()
    {
        // Chooses a layout number between 1 and variantCount through RandomUtil and applies it
        // like any explicit choice.
        setVariant( RandomUtil.randomInt( 1, variantCount ) );
    }

    public void setVariant( int variant )
    {
        // The field is stored even when the number matches no case, so getStartPosition and
        // getRegion then take their fallback branches.
        this.variant = variant;

        switch( this.variant )
        {
            case 1:
                activeBoxes = layoutOne;
                break;
            case 2:
                activeBoxes = layoutTwo;
                break;
            case 3:
                activeBoxes = layoutThree;
                break;
            case 4:
                activeBoxes = layoutFour;
                break;
            case 5:
                activeBoxes = layoutFive;
                break;
            // An unknown number keeps the previous layout; on a fresh train that leaves
            // activeBoxes null.
            default:
                break;
        }
        // Fixes the slot count for this layout; every array below is sized from it.
        blockCount = activeBoxes.length;

        // These view sizes, scaled sizes, insets and corner values are computed here but never
        // read afterwards.
        double viewWidth = panel.getViewWidth();
        double viewHeight = panel.getViewHeight();

        double blockWidth = panel.getScaleX() * viewWidth;
        double blockHeight = panel.getScaleY() * viewHeight;

        double blockInsetX = 9.0;
        double blockInsetY = 9.0;

        double topLeftX = 0.0;
        double topLeftY = 0.0;

        double rightMostX = 0.0;
        double bottomMostY = 0.0;

        // New arrays discard any blocks and highlights left from the previous layout.
        occupied = new boolean[ blockCount ];
        occupants = new AttributeBlock[ blockCount ];
        highlights = new MColor[ blockCount ];

        for( int ind = 0; ind < blockCount; ind++ )
        {
            occupied[ ind ] = false;
            occupants[ ind ] = null;
            highlights[ ind ] = MColor.BACKGROUND;
        }

        // A running highlight pass would index arrays of the old layout's size, so it is halted on
        // every layout change.
        if( timer != null )
            timer.stop();
    }

    /**
     * Forgets every occupant but leaves the highlight colours and the blocks' own positions as
     * they are.
     */
    public void clearOccupancy()
    {
        for( int ind = 0; ind < blockCount; ind++ )
        {
            occupied[ ind ] = false;
            occupants[ ind ] = null;
        }
    }

    /**
     * Hit test with no side effects; it also counts a block whose box wholly encloses a slot, a
     * case tryPlace does not check.
     */
    public boolean intersects( AttributeBlock block )
    {
        boolean acc = false;
        int ind = 0;
        Rect blockBox = block.getBoundingBox();
        // Stops at the first slot that meets the block's bounding box.
        while( ind < blockCount && !acc )
        {
            if( activeBoxes[ ind ].intersects( blockBox ) ||
                 activeBoxes[ ind ].contains( blockBox ) ||
                 blockBox.contains( activeBoxes[ ind ] ) )
            {
                acc = true;
            }

            ind++;
        }

        return acc;
    }

    // Draws each slot with a bevelled border, plus a direction mark towards the next slot
    // and a circle on the last one.
    public void paint( MGraphics g )
    {
        // Runs only after setVariant has chosen a layout; before that nothing is drawn.
        int ind = 0;
        Rect nextBox, curBox;
        IntPoint a, b;
		if( activeBoxes != null )
		{
			while( ind < blockCount )
			{
				// The fill and outline are offset by the negative graphics origin, while the bevel
				// lines below use the slot corners as they are.
				g.setColor( highlights[ ind ] );
				g.fillRect( activeBoxes[ ind ].offset( - g.getOriginX(), - g.getOriginY() ) );
				g.drawRect( activeBoxes[ ind ].offset( - g.getOriginX(), - g.getOriginY() ) );

				// Top and right edges in the light colour, bottom and left in the shadow colour,
				// give each slot a raised look.
				g.setColor( MColor.HIGHLIGHT );
				g.drawLine( activeBoxes[ ind ].topLeft(), activeBoxes[ ind ].topRight() );
				g.drawLine( activeBoxes[ ind ].bottomRight(), activeBoxes[ ind ].topRight() );

				g.setColor( MColor.SHADOW );
				g.drawLine( activeBoxes[ ind ].bottomLeft(), activeBoxes[ ind ].bottomRight() );
				g.drawLine( activeBoxes[ ind ].bottomLeft(), activeBoxes[ ind ].topLeft() );

				g.setColor( MColor.FOREGROUND );
				// Every slot except the last gets a short stroke; the last gets a small circle
				// instead.
				if( ind < blockCount - 1 )
				{
					curBox = activeBoxes[ ind ];
					nextBox = activeBoxes[ ind + 1 ];

					// Both centres go to screen pixels so the stroke is a fixed 10 pixels long
					// whatever the scale.
					a = g.toScreen( curBox.center() );
					b = g.toScreen( nextBox.center() );

					// The x test comes first, so a horizontal step wins; the stroke is vertical
					// only when both centres share an x.
					if( b.x > a.x )
						g.drawPixelLine( a.x - 5, a.y, a.x + 5, a.y );
					else if( b.x < a.x )
						g.drawPixelLine( a.x + 5, a.y, a.x - 5, a.y );
					else if( b.y > a.y )
						g.drawPixelLine( a.x, a.y - 5, a.x, a.y + 5 );
					else
						g.drawPixelLine( a.x, a.y + 5, a.x, a.y - 5 );
				}
				else
					g.drawCircle( new Circle(  activeBoxes[ ind ].center(), 0.75 ) );

				ind++;
			}
		}
    }

    /**
     * After setVariant this equals blockCount; before it activeBoxes is null.
     */
    public int getSlotCount()
    {
        return activeBoxes.length;
    }

    /**
     * Null for a free slot; index must lie below the slot count.
     */
    public AttributeBlock getOccupant( int index )
    {
        return occupants[ index ];
    }

    /**
     * Each layout has its own point in view coordinates, turned into screen pixels; layouts three
     * to five measure from the view's bottom edge, three pixels in.
     */
    public IntPoint getStartPosition()
    {
        Rect viewRect = panel.getViewBounds();

        switch( variant )
        {
            case 1:
                return panel.toScreen( new RealPoint( 1, 53 ) );
            case 2:
                return panel.toScreen( new RealPoint( 1, 37 ) );
            case 3:
                return panel.toScreen( new RealPoint( 12, viewRect.maxY() - 3 ) );
            case 4:
                return panel.toScreen( new RealPoint( 12, viewRect.maxY() - 3 ) );
            case 5:
                return panel.toScreen( new RealPoint( 1, viewRect.maxY() - 3 ) );
        }

        // Reached only for a variant outside 1 to 5, and returned as a raw screen point with no
        // conversion.
        return new IntPoint( 10, 10 );
    }

    /**
     * Rect arguments are in the same x1, x2, y1, y2 order as the layouts, mixing fixed numbers
     * with the panel's current bounds.
     */
    public Rect getRegion()
    {
        switch( variant )
        {
            case 1:
                return new Rect( 4,
                                             65,
                                             4 + panel.getMinY(),
                                             41 );
            case 2:
                return new Rect( 4,
                                             panel.getMaxX() - 4,
                                             10 + panel.getMinY(),
                                             24 );
            case 3:
                return new Rect( 15,
                                             panel.getMaxX() - 4,
                                             43,
                                             58 );
            case 4:
                return new Rect( 56,
                                             panel.getMaxX() - 4,
                                             10 + panel.getMinY(),
                                             46 );
            case 5:
                return new Rect( 70,
                                             panel.getMaxX() - 4,
                                             24,
                                             panel.getMaxY() - 4 );
            // Used for an unknown variant: the panel bounds with 4-unit margins, and 35 units
            // taken off the right.
            default:
                return new Rect( 4 + panel.getMinX(),
                                             panel.getMaxX() - 35,
                                             4 + panel.getMinY(),
                                             panel.getMaxY() - 4 );
        }
    }

    /**
     * Counts flagged slots anywhere in the train, gaps included.
     */
    public int countOccupied()
    {
        int acc = 0;
        for( int ind = 0; ind < blockCount; ind++ )
        {
            if( occupied[ ind ] )
                acc++;
        }

        return acc;
    }

    public int getVariantCount()
    {
        return variantCount;
    }

    /**
     * Stops at the first free slot; with no slots at all it returns true.
     */
    public boolean isFull()
    {
        boolean result = true;
        int ind = 0;
        while( ind < blockCount && result == true )
        {
            result = occupied[ ind ];
            ind++;
        }
        return result;
    }

    // Snaps the block into the first slot it overlaps that is free (or already its own)
    // and, when criteria are enabled, whose condition it satisfies.
    public boolean tryPlace( AttributeBlock block )
    {
        // Slots are tried in path order and the first acceptable one wins, so a block overlapping
        // two slots goes to the lower index.
        boolean foundPlace = false;
        int ind = 0;
        Rect blockBox;
        while( ind < blockCount && !foundPlace )
        {
            // Unlike intersects, a block whose box wholly encloses a slot does not count here.
            blockBox = block.getBoundingBox();
            if( activeBoxes[ ind ].intersects( blockBox ) ||
                 activeBoxes[ ind ].contains( blockBox ) )
            {
                // A block may be dropped again onto its own slot; a slot held by another block is
                // skipped.
                if( !occupied[ ind ] || occupants[ ind ] == block )
                {
                    // With criteria on, the slot index picks the condition modulo the condition
                    // count: with two conditions, slot 3 is checked against condition 1.
                    if( !criteriaEnabled || ( criteriaEnabled && criteria.matches( block, ind ) ) )
                    {
                        // Uses the same triangle offset as placeEntity. Keep the two in step so a
                        // block lands at the same spot whichever way it is placed.
                        if( block.getShape() == AttributeBlock.SHAPE_TRIANGLE ) 
                            block.setPosition( activeBoxes[ ind ].center().add( new RealPoint( 0, 1 ) ) );
                        else 
                            block.setPosition( activeBoxes[ ind ].center() );

                        // Any earlier slot this block held is not cleared here.
                        occupied[ ind ] = true;
                        occupants[ ind ] = block;
                        foundPlace = true;
                    }
                }
            }

            ind++;
        }
        return foundPlace;
    }

    /**
     * Frees only the first slot holding this exact block, compared by reference; an unplaced block
     * changes nothing.
     */
    public void release( AttributeBlock block )
    {
        boolean foundSlot = false;
        int index = 0;

        while( index < blockCount && foundSlot == false )
        {
            if( occupants[ index ] == block )
            {
                foundSlot = true;
                occupants[ index ] = null;
                occupied[ index ] = false;
            }
            index++;
        }
    }

    public void startTimer()
    {
        // Registers this object for ticks at an interval of 500 through the panel's timer manager
        // and starts the pass from the first slot.
        timer = panel.getTimerManager().schedule( this, 500 );
        position = 0;
    }

    public void setCriteria( AttributeCriteria criteria )
    {
        this.criteria = criteria;
    }

    // Steps the highlight along the train, one block per tick, marking the group of
    // slots that belongs to the current repetition of the conditions.
    public void onTick( Timer evt )
    {
        // After the last slot the pass wraps: the final occupant loses its highlight, all slot
        // colours reset and the walk restarts at 0.
        if( position >= blockCount )
        {
            occupants[ blockCount - 1 ].setHighlighted( false );
            for( int ind = 0; ind < blockCount; ind++ )
                highlights[ ind ] = MColor.BACKGROUND;

            panel.redraw();
            position = 0;
        }
        
        // Must be at least one, since it is used as a divisor just below.
        int conditionCount = criteria.getConditionCount();

        for( int ind = 0; ind < blockCount; ind++ )
        {
            // Rounds position down to the start of its group: with 3 conditions and position 4 the
            // offset is 3, so slots 3 to 5 are lit.
            int positionOffset = ( position / conditionCount ) * conditionCount;
            if( ind >= positionOffset && ind < positionOffset + conditionCount ) 
                highlights[ ind ] = MColor.HIGHLIGHT;
            else 
                highlights[ ind ] = MColor.BACKGROUND;
        }

        // Only the previous block is unlit; the wrap branch above covers the last slot of a pass.
        if( position > 0 )
            occupants[ position - 1 ].setHighlighted( false );

        // Every slot up to position must hold a block, so the pass is meant for a full train.
        occupants[ position ].setHighlighted( true );

        panel.redraw();
        position++;
    }

    /**
     * When false, tryPlace accepts any overlapped free slot without consulting the criteria.
     */
    public void setCriteriaEnabled( boolean enabled )
    {
        this.criteriaEnabled = enabled;
    }
}
