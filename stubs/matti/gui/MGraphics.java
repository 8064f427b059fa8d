/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import matti.geom.Circle;
import matti.geom.Ellipse;
import matti.geom.IntPoint;
import matti.geom.Polygon;
import matti.geom.RealPoint;
import matti.geom.RealRect;
import matti.geom.RoundedShape;

/**
 * Draws for a component, in its parent's pixels. When the component is a CoordinateView, the
 * calls that take world points and rectangles go through its coordinates.
 */
public class MGraphics {

  private final Graphics2D g;
  private final CoordinateView view;

  public MGraphics(Graphics2D g, MComponent owner) {
    this.g = g;
    this.view = owner instanceof CoordinateView ? (CoordinateView) owner : null;
  }

  // Pixel calls

  public void setColor(Color color) {
    g.setColor(color);
  }

  public void setDrawColor(Color color) {
    setColor(color);
  }

  public void useFont(Font font) {
    g.setFont(font);
  }

  public int stringWidth(String text) {
    return g.getFontMetrics().stringWidth(text);
  }

  public int getFontAscent() {
    return g.getFontMetrics().getAscent();
  }

  public int getFontHeight() {
    return g.getFontMetrics().getHeight();
  }

  public void drawPixelLine(int x1, int y1, int x2, int y2) {
    g.drawLine(x1, y1, x2, y2);
  }

  public void drawLine(int x1, int y1, int x2, int y2) {
    drawPixelLine(x1, y1, x2, y2);
  }

  public void drawString(String text, int x, int y) {
    g.drawString(text, x, y);
  }

  public void drawImage(Image image, int x, int y, int width, int height) {
    g.drawImage(image, x, y, width, height, null);
  }

  public void clipTo(MComponent component) {
    g.clipRect(component.left, component.top, component.width, component.height);
  }

  public void fillShape(RoundedShape shape) {
    Rectangle r = pixels(shape.rect);
    g.fillRoundRect(r.x, r.y, r.width, r.height, 2 * shape.cornerRadius, 2 * shape.cornerRadius);
  }

  public void drawShape(RoundedShape shape) {
    Rectangle r = pixels(shape.rect);
    g.drawRoundRect(r.x, r.y, r.width, r.height, 2 * shape.cornerRadius, 2 * shape.cornerRadius);
  }

  private Rectangle pixels(RealRect rect) {
    return new Rectangle((int) rect.getMinX(), (int) rect.getMinY(), (int) rect.getWidth(), (int) rect.getHeight());
  }

  // World calls

  public double getPixelWidth() {
    return view.getPixelSize();
  }

  public double getPixelHeight() {
    return view.getPixelSize();
  }

  public double getOriginX() {
    return view.getMinX();
  }

  public double getOriginY() {
    return view.getOriginY();
  }

  /**
   * World point to the pixels this graphics draws in.
   */
  public IntPoint toScreen(RealPoint point) {
    IntPoint own = view.toScreen(point);
    return new IntPoint(own.x + view.left, own.y + view.top);
  }

  private Rectangle toScreen(RealRect rect) {
    IntPoint topLeft = toScreen(new RealPoint(rect.getMinX(), rect.getMaxY()));
    IntPoint bottomRight = toScreen(new RealPoint(rect.getMaxX(), rect.getMinY()));
    return new Rectangle(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
  }

  private java.awt.Polygon toScreen(Polygon polygon) {
    java.awt.Polygon pixels = new java.awt.Polygon();
    for (int i = 0; i < polygon.getVertexCount(); ++i) {
      IntPoint vertex = toScreen(polygon.getVertex(i));
      pixels.addPoint(vertex.x, vertex.y);
    }
    return pixels;
  }

  public void drawLine(RealPoint from, RealPoint to) {
    IntPoint a = toScreen(from);
    IntPoint b = toScreen(to);
    g.drawLine(a.x, a.y, b.x, b.y);
  }

  public void fillRect(RealRect rect) {
    g.fill(toScreen(rect));
  }

  public void drawRect(RealRect rect) {
    g.draw(toScreen(rect));
  }

  public void drawEllipse(RealRect rect) {
    Rectangle r = toScreen(rect);
    g.drawOval(r.x, r.y, r.width, r.height);
  }

  public void fillEllipse(Ellipse ellipse) {
    Rectangle r = toScreen(ellipse.bounds);
    g.fillOval(r.x, r.y, r.width, r.height);
  }

  public void drawCircle(Circle circle) {
    drawEllipse(circle.bounds);
  }

  public void fillPolygon(Polygon polygon) {
    g.fillPolygon(toScreen(polygon));
  }

  public void drawPolygon(Polygon polygon) {
    g.drawPolygon(toScreen(polygon));
  }

  public void drawString(String text, RealPoint point) {
    IntPoint at = toScreen(point);
    g.drawString(text, at.x, at.y);
  }
}
