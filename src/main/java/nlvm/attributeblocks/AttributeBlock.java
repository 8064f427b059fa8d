/*
 * Represents one attribute block: a polygon entity with integer shape, color, size and number
 * codes that index the parallel name and color tables declared here. The constructor stores the
 * codes and calls updateShape, which turns the size code into a scale and builds the geometry with
 * createShapePolygon; setSize repeats that and moves the new polygon back to the old position.
 * draw paints a filled outline, or an ellipse for circles, with an optional gray trail, a
 * highlight when the owner has this block selected, and the number label. matchesAttribute and its
 * four wrappers treat a requested value of 0 as matching any block.
 */
package nlvm.attributeblocks;

import java.awt.Font;

import matti.entity.PolygonEntity;
import matti.geom.DPoint;
import matti.gui.MColor;
import matti.gui.MGraphics;

public class AttributeBlock extends PolygonEntity
{
	// Shape constants
	public static final int SHAPE_TRIANGLE = 1;
	public static final int SHAPE_SQUARE = 2;
	public static final int SHAPE_PENTAGON = 3;
	public static final int SHAPE_CIRCLE = 4;
	public static final int SHAPE_RECTANGLE = 5;
	/**
	 * Codes start at 1 and MAX_SHAPE equals the highest, so valid shape codes run from 1 to
	 * MAX_SHAPE and index 0 of each name table is an empty placeholder.
	 */
	public static final int MAX_SHAPE = 5;
	/**
	 * Indexed directly by shape code, so SHAPE_PLURAL_NAMES[SHAPE_CIRCLE] is "circles".
	 */
	public static final String[] SHAPE_PLURAL_NAMES =
	{ "", "triangles", "squares", "pentagons", "circles", "rectangles" };
	public static final String[] SHAPE_NAMES =
	{ "", "triangle", "square", "pentagon", "circle", "rectangle" };

	// Color constants
	public static final int COLOR_GREEN = 1;
	public static final int COLOR_RED = 2;
	public static final int COLOR_BLUE = 3;
	public static final int COLOR_YELLOW = 4;
	public static final int MAX_COLOR = 4;
	/**
	 * Entry 0 is null because no color has code 0; draw reads this table only for codes 1 to 4 and
	 * falls back to black otherwise.
	 */
	public static final MColor[] COLOR_VALUES =
	{ null, MColor.GREEN, MColor.RED,
			MColor.BLUE,
			MColor.YELLOW };
	public static final String[] COLOR_NAMES =
	{ "", "green", "red", "blue", "yellow" };

	// Size constants
	public static final int SIZE_SMALL = 1;
	public static final int SIZE_LARGE = 2;
	public static final int MAX_SIZE = 2;
	public static final String[] SIZE_NAMES =
	{ "", "small", "large" };

	// Attribute constants
	public static final int ATTRIBUTE_SHAPE = 1;
	public static final int ATTRIBUTE_COLOR = 2;
	public static final int ATTRIBUTE_SIZE = 3;
	public static final int ATTRIBUTE_NUMBER = 4;
	/**
	 * Selectors for getAttributeValue and matchesAttribute, also indexing this name table; 0
	 * selects nothing.
	 */
	public static final String[] ATTRIBUTE_NAMES =
	{ "", "shape", "color", "size", "number" };

	// Block attributes
	int shape;
	int color;
	int size;
	/**
	 * draw shows number as a label only when it is positive, so 0 means an unlabeled block.
	 */
	int number;

	/**
	 * When set, draw adds gray offset copies behind the block and uses the bold highlightFont for
	 * the label.
	 */
	boolean showTrail = false;
	matti.gui.MFont labelFont = new matti.gui.MFont("TimesRoman",
			Font.PLAIN, 18);
	matti.gui.MFont highlightFont = new matti.gui.MFont("TimesRoman",
			Font.BOLD, 20);

	/**
	 * Draws the body first, then the highlight, then the label, so the number stays on top; a
	 * color code outside 1 to 4 is printed and the block is drawn black.
	 */
	public void draw(MGraphics gfx)
	{
		MColor drawColor = MColor.BLACK;
		if (color > 0 && color < 5)
		{
			drawColor = COLOR_VALUES[color];
		}
		else
		{
			System.out.println("Unknown color id: " + color);
		}

		if (shape == SHAPE_CIRCLE)
		{
			// The black edge ellipse fills the whole bounding rectangle and the colored face is
			// drawn over it from a rectangle shifted minus one pixel on each axis and inset, so
			// black shows around the face.
			matti.geom.Ellipse face = super.polygon.getBoundingRect().offset(-gfx.getPixelWidth(),
					-gfx.getPixelHeight()).toInsetEllipse();
			matti.geom.Ellipse edge = super.polygon.getBoundingRect().toEllipse();

			// Circles get a single gray ellipse shifted two pixels in x and minus two in y; it is
			// filled before the edge so it lies underneath.
			if (showTrail)
			{
				matti.geom.Ellipse trailOffset = super.polygon.getBoundingRect()
						.offsetBy(
								new DPoint(2.0 *
										gfx.getPixelWidth(), -2.0 * gfx.getPixelHeight()))
						.toInsetEllipse();
				gfx.setDrawColor(MColor.GRAY);
				gfx.fillEllipse(trailOffset);
			}

			gfx.setDrawColor(MColor.BLACK);
			gfx.fillEllipse(edge);
			gfx.setDrawColor(drawColor);
			gfx.fillEllipse(face);
		}
		else
		{
			// Draw the trail and the shape
			matti.geom.Polygon copy = new matti.geom.Polygon(super.polygon);
			// Fill and outline come from a copy recentered on the stored polygon's center, while
			// the trail copies below are translated from the stored polygon itself.
			copy.setCenter(super.polygon.getCenter());
			// Three gray copies stepped one, two and three pixels in x and the same amounts
			// negative in y are painted before the block, which then covers them except for the
			// offset fringe.
			if (showTrail)
			{
				gfx.setDrawColor(MColor.GRAY);
				gfx.fillPolygon(super.polygon.translated(new DPoint(gfx.getPixelWidth(),
						-gfx.getPixelHeight())));
				gfx.fillPolygon(super.polygon.translated(new DPoint(2.0 *
						gfx.getPixelWidth(), -2.0 * gfx.getPixelHeight())));
				gfx.fillPolygon(super.polygon.translated(new DPoint(3.0 *
						gfx.getPixelWidth(), -3.0 * gfx.getPixelHeight())));
			}
			gfx.setDrawColor(drawColor);
			gfx.fillPolygon(copy);
			gfx.setDrawColor(MColor.BLACK);
			gfx.drawPolygon(copy);
		}
		// The highlight needs both conditions: this block must be the owner's selected entity and
		// must report itself highlighted.
		if (this == getOwner().getSelected() && isHighlighted())
		{
			drawHighlight(gfx);
		}

		// Draw the number
		if (number > 0)
		{
			if (showTrail)
			{
				gfx.useFont(highlightFont);
			}
			else
			{
				gfx.useFont(labelFont);
			}

			// Calculate how far up
			double labelY = gfx.getFontHeight() / 4 *
					gfx.getPixelHeight();
			double labelX = (gfx.stringWidth(number +
					"") / 2) * gfx.getPixelWidth();

			// Yellow digits on blue blocks and black digits on every other color keep the label
			// readable.
			if (color == COLOR_BLUE)
			{
				gfx.setDrawColor(MColor.YELLOW);
			}
			else
			{
				gfx.setDrawColor(MColor.BLACK);
			}

			// Subtracting (labelX, labelY) from the center moves the string's start left by half
			// its width and down by a quarter of the font height; a 20-pixel-wide label starts 10
			// pixels left of center.
			gfx.drawString("" + number, super.polygon.getCenter()
					.minus(new DPoint(labelX, labelY)));
		}
	}

	/**
	 * Returns the field picked by an ATTRIBUTE_ selector; any other selector yields -1, which no
	 * attribute code equals.
	 */
	public int getAttributeValue(int attribute)
	{
		if (attribute == ATTRIBUTE_SHAPE)
		{
			return shape;
		}
		else if (attribute == ATTRIBUTE_COLOR)
		{
			return color;
		}
		else if (attribute == ATTRIBUTE_SIZE)
		{
			return size;
		}
		else if (attribute == ATTRIBUTE_NUMBER)
		{
			return number;
		}
		return -1;
	}

	public int getColor()
	{
		return color;
	}

	public int getNumber()
	{
		return number;
	}

	// Accessors

	public int getShape()
	{
		return shape;
	}

	// Static methods

	public static matti.geom.Polygon createShapePolygon(int shape,
			double scale)
	{
		// Builds vertices in local coordinates from scale, mostly with a corner at the origin; an
		// unknown shape leaves count at 0 and returns null, and callers must position the result
		// themselves.
		matti.geom.Polygon polygon = null;
		double side = scale;

		DPoint[] points = null;
		int count = 0; // Number of points in the above array

		switch (shape)
		{

			case SHAPE_TRIANGLE:
				// Equilateral triangle with side 1.2 * scale and height sqrt(e² - (e/2)²); scale 7
				// gives side 8.4 and height about 7.27, with the apex above the base.
				double edge = 1.2 * scale;
				count = 3;
				points = new DPoint[count];
				double height = Math.sqrt(Math.pow(edge, 2.0) -
						Math.pow(edge / 2.0, 2.0));
				points[0] = new DPoint(edge / 2.0, height);
				points[1] = new DPoint(0.0, 0.0);
				points[2] = new DPoint(edge, 0.0);
				break;
			case SHAPE_SQUARE:
				count = 4;
				points = new DPoint[count];
				points[0] = new DPoint(side, side);
				points[1] = new DPoint(0.0, side);
				points[2] = new DPoint(0.0, 0.0);
				points[3] = new DPoint(side, 0.0);
				break;
			// The pentagon is centered on the origin, its first vertex straight up and the rest 72
			// degrees apart. radius = (edge/3)/sin(36°) makes each side two thirds of edge: scale
			// 4 gives edge 4.4 and radius about 2.50.
			case SHAPE_PENTAGON:
				edge = 1.1 * scale;
				count = 5;
				points = new DPoint[count];
				double angle = 2 * Math.PI / count;
				double radius = (edge / 3.0) /
						Math.sin(angle / 2);

				for (int i = 0; i < count; i++)
				{
					double centerX = 0;
					double centerY = 0;
					double px = centerX + radius *
							Math.cos(angle *
									i + Math.PI / 2);
					double py = centerY + radius *
							Math.sin(angle *
									i + Math.PI / 2);
					points[i] = new DPoint(px, py);
				}
				break;
			// A circle is stored as a square of side scale; draw renders it as an ellipse taken
			// from that square's bounding rectangle.
			case SHAPE_CIRCLE:
				count = 4;
				points = new DPoint[count];
				points[0] = new DPoint(0.0, side);
				points[1] = new DPoint(side, side);
				points[2] = new DPoint(side, 0.0);
				points[3] = new DPoint(0.0, 0.0);
				break;
			case SHAPE_RECTANGLE:
				// Rectangle with a 3:2 ratio built on a unit of 0.4 * scale, so scale 7 gives 8.4
				// by 5.6.
				edge = 0.4 * scale;
				count = 4;
				points = new DPoint[count];
				points[0] = new DPoint(3.0 * edge, 2.0 * edge);
				points[1] = new DPoint(0.0, 2.0 * edge);
				points[2] = new DPoint(0.0, 0.0);
				points[3] = new DPoint(3.0 * edge, 0.0);
				break;
			default:
				System.out
						.println("Unknown AttributeBlock shape: " +
								shape);
		}

		// count stays 0 only after the default branch, so an unknown shape returns null here.
		if (count > 0)
		{
			polygon = new matti.geom.Polygon(points, count);
		}
		return polygon;
	}

	public static matti.geom.IntPolygon createShapeOutline(int shape,
			int size)
	{
		// Integer counterpart of createShapePolygon with size in whole units. Every result, the
		// pentagon included, has non-negative coordinates starting at 0; an unknown shape returns
		// null.
		matti.geom.IntPolygon outline = null;

		matti.geom.IntPoint[] vertices = null;
		int count = 0; // Number of points in the vertices array

		switch (shape)
		{

			case SHAPE_TRIANGLE:
				// The apex sits at y 0 and the base at y h, the reverse of createShapePolygon's
				// triangle. size / 2 is integer division and h is truncated: size 20 gives
				// sqrt(400 - 100) ≈ 17.3, so h is 17.
				count = 3;
				vertices = new matti.geom.IntPoint[count];
				// Calculate the height of the triangle
				int h = (int) Math.sqrt(Math.pow(
						size, 2) - Math
						.pow(size / 2, 2));
				vertices[0] = new matti.geom.IntPoint(size /
						2, 0);
				vertices[1] = new matti.geom.IntPoint(0, h);
				vertices[2] = new matti.geom.IntPoint(size, h);
				break;
			case SHAPE_SQUARE:
				count = 4;
				vertices = new matti.geom.IntPoint[count];
				vertices[0] = new matti.geom.IntPoint(size, size);
				vertices[1] = new matti.geom.IntPoint(0, size);
				vertices[2] = new matti.geom.IntPoint(0, 0);
				vertices[3] = new matti.geom.IntPoint(size, 0);
				break;
			case SHAPE_PENTAGON:
				count = 5;
				vertices = new matti.geom.IntPoint[count];
				// radius = (size/2)/sin(36°) makes each side about size long. Adding radius to
				// both coordinates moves the center to (radius, radius), and starting at 3π/2 puts
				// vertex 0 at y 0: size 20 gives radius ≈ 17.01 and vertex 0 at (17, 0).
				double angle = 2 * Math.PI / count;
				double radius = (size /
						2) / Math.sin(angle / 2);

				for (int i = 0; i < count; i++)
				{
					int centerX = 0;
					int centerY = 0;
					int x = (int) (centerX + radius +
							radius *
							Math.cos(angle *
									i + 3 *
											Math.PI /
									2));
					int y = (int) (centerY + radius +
							radius *
							Math.sin(angle *
									i + 3 *
											Math.PI /
									2));
					vertices[i] = new matti.geom.IntPoint(x, y);
				}
				break;
			case SHAPE_CIRCLE:
				count = 4;
				vertices = new matti.geom.IntPoint[count];
				vertices[0] = new matti.geom.IntPoint(0, size);
				vertices[1] = new matti.geom.IntPoint(size, size);
				vertices[2] = new matti.geom.IntPoint(size, 0);
				vertices[3] = new matti.geom.IntPoint(0, 0);
				break;
			case SHAPE_RECTANGLE:
				count = 4;
				vertices = new matti.geom.IntPoint[count];
				// Rectangle twice as wide as it is tall.
				vertices[0] = new matti.geom.IntPoint(2 * size, size);
				vertices[1] = new matti.geom.IntPoint(0, size);
				vertices[2] = new matti.geom.IntPoint(0, 0);
				vertices[3] = new matti.geom.IntPoint(2 * size, 0);
				break;
			default:
				System.out
						.println("Unknown AttributeBlock shape: " +
								shape);
		}

		if (count > 0)
		{
			outline = new matti.geom.IntPolygon(vertices, count);
		}
		return outline;
	}

	public int getSize()
	{
		return size;
	}

	// Instance methods

	private final void updateShape()
	{
		// Small maps to scale 4 and large to 7; any other code is printed and keeps scale 0, which
		// collapses every vertex onto the origin. The new polygon replaces the old one, so the
		// block's position is lost until something recenters it.
		double scale = 0;
		if (size == SIZE_SMALL)
		{
			scale = 4;
		}
		else if (size == SIZE_LARGE)
		{
			scale = 7;
		}
		else
		{
			System.out.println("Unknown size: " + size);
		}

		super.polygon = createShapePolygon(shape, scale);
	}

	/**
	 * A requested value of 0 matches every block for a known selector; an unknown selector never
	 * matches.
	 */
	public boolean matchesAttribute(int attribute, int value)
	{
		if (attribute == ATTRIBUTE_SHAPE)
		{
			return (value == 0 || shape == value);
		}
		else if (attribute == ATTRIBUTE_COLOR)
		{
			return (value == 0 || color == value);
		}
		else if (attribute == ATTRIBUTE_SIZE)
		{
			return (value == 0 || size == value);
		}
		else if (attribute == ATTRIBUTE_NUMBER)
		{
			return (value == 0 || number == value);
		}
		return false;
	}

	/**
	 * Returns true if the block's color matches the color parameter.
	 * If color is zero, then this method always returns true.
	 */
	public boolean matchesColor(int color)
	{
		return this.matchesAttribute(ATTRIBUTE_COLOR, color);
	}

	/**
	 * Returns true if the block's number matches the number parameter.
	 * If number is zero, then this method always returns true.
	 */
	public boolean matchesNumber(int number)
	{
		return this
				.matchesAttribute(ATTRIBUTE_NUMBER, number);
	}

	/**
	 * Returns true if the block's shape matches the shape parameter.
	 * If shape is zero, then this method always returns true.
	 */
	public boolean matchesShape(int shape)
	{
		return this.matchesAttribute(ATTRIBUTE_SHAPE, shape);
	}

	/**
	 * Returns true if the block's size matches the size parameter.
	 * If size is zero, then this method always returns true.
	 */
	public boolean matchesSize(int size)
	{
		return this.matchesAttribute(ATTRIBUTE_SIZE, size);
	}

	// Setters
	public void setColor(int color)
	{
		// Color affects only drawing, so, unlike setSize, no geometry rebuild is needed.
		this.color = color;
	}

	public void setShowTrail(boolean showTrail)
	{
		this.showTrail = showTrail;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public void setSize(int size)
	{
		// Only the two size codes are accepted. The position is read before updateShape because
		// that call replaces the polygon with one built at the origin; the new polygon is then
		// centered on the saved point.
		if (size == SIZE_LARGE || size == SIZE_SMALL)
		{
			this.size = size;
			DPoint center = getPosition();
			updateShape();

			super.polygon.setCenter(center);
		}
		else
		{
			System.out.println("Unknown size: " + size);
		}
	}

	/**
	 * AttributeBlock constructor
	 */
	public AttributeBlock(matti.entity.EntityContainer parent, int size, int shape,
			int color, int number)
	{
		super(parent);

		// Any exception while storing the codes or building the polygon is printed and swallowed,
		// so this constructor does not throw from here.
		try
		{
			this.shape = shape;
			this.color = color;
			this.size = size;
			this.number = number;

			updateShape();
		}
		catch (Exception ex)
		{
			System.out
					.println("Exception in AttributeBlock constructor: " +
							ex.toString());
		}
	}
}
