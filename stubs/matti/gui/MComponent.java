/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import matti.geom.IntRect;

/**
 * A rectangular part of an applet, placed in its parent's pixels. It paints its fill, then its
 * draw(), then its children over it, and takes the mouse where no child does.
 */
public class MComponent {

  protected int left;
  protected int top;
  protected int width;
  protected int height;
  protected int innerWidth;

  private MApplet applet;
  private MComponent parent;
  final List<MComponent> children = new ArrayList<MComponent>();
  private Color fill;
  private MFont font;
  private boolean shown = true;
  private boolean borderVisible;

  /**
   * Makes a component that joins a parent later through addChild.
   */
  public MComponent() {
  }

  public MComponent(MApplet applet) {
    this.applet = applet;
    applet.children.add(this);
  }

  public MComponent(MComponent parent) {
    parent.addChild(this);
  }

  public void addChild(MComponent child) {
    child.parent = this;
    children.add(child);
  }

  /**
   * Sets the bounds in the parent's pixels, then lets the component lay out its parts.
   */
  public void setBounds(int left, int top, int width, int height) {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
    innerWidth = width;
    setupComponent();
  }

  public void place(int left, int top, int width, int height) {
    setBounds(left, top, width, height);
  }

  /**
   * Called whenever the bounds are set: the place to create and lay out the parts.
   */
  public void setupComponent() {
  }

  /**
   * Draws the component itself, in its parent's pixels.
   */
  public void draw(MGraphics g) {
  }

  public IntRect getPixelBounds() {
    return new IntRect(left, top, width, height);
  }

  public IntRect getBounds() {
    return getPixelBounds();
  }

  public int getComponentWidth() {
    return width;
  }

  public int getWidth() {
    return getComponentWidth();
  }

  public int getComponentHeight() {
    return height;
  }

  public int getHeight() {
    return getComponentHeight();
  }

  public void setFillColor(Color color) {
    fill = color;
  }

  public void setFill(Color color) {
    setFillColor(color);
  }

  public Color getFillColor() {
    return fill;
  }

  public Color getFill() {
    return getFillColor();
  }

  public void setFont(MFont font) {
    this.font = font;
  }

  public void setBorder(int border) {
    setBorderVisible(border == MBorder.LINE);
  }

  public void setBorderVisible(boolean visible) {
    borderVisible = visible;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  public void setVisible(boolean visible) {
    setShown(visible);
  }

  public boolean isShown() {
    return shown;
  }

  /**
   * Loads an image from the class path, or returns null when there is none.
   */
  public Image loadImage(String name) {
    try {
      return ImageIO.read(MComponent.class.getResource("/" + name));
    }
    catch (Exception e) {
      System.out.println("Cannot load image " + name + ": " + e);
      return null;
    }
  }

  /**
   * Asks the applet to paint again.
   */
  public void redraw() {
    MApplet owner = getApplet();
    if (owner != null) {
      owner.repaint();
    }
  }

  MApplet getApplet() {
    return parent != null ? parent.getApplet() : applet;
  }

  int screenLeft() {
    return left + (parent != null ? parent.screenLeft() : 0);
  }

  int screenTop() {
    return top + (parent != null ? parent.screenTop() : 0);
  }

  /**
   * Returns the shown component under x, y (in the parent's pixels), the topmost child first.
   */
  MComponent componentAt(int x, int y) {
    if (!shown || !getPixelBounds().contains(x, y)) {
      return null;
    }
    for (int i = children.size() - 1; i >= 0; --i) {
      MComponent hit = children.get(i).componentAt(x - left, y - top);
      if (hit != null) {
        return hit;
      }
    }
    return this;
  }

  /**
   * Mouse hooks, in this component's own pixels.
   */
  protected void mousePressed(int x, int y) {
  }

  protected void mouseDragged(int x, int y) {
  }

  protected void mouseReleased(int x, int y) {
  }

  /**
   * Paints this component and its children; g is in the parent's pixels.
   */
  void paint(Graphics2D g) {
    if (!shown) {
      return;
    }
    Graphics2D own = (Graphics2D) g.create();
    own.clipRect(left, top, width, height);
    if (font != null) {
      own.setFont(font);
    }
    if (fill != null) {
      own.setColor(fill);
      own.fillRect(left, top, width, height);
    }
    draw(new MGraphics(own, this));
    own.dispose();
    Graphics2D inner = (Graphics2D) g.create();
    inner.translate(left, top);
    for (MComponent child : children) {
      child.paint(inner);
    }
    inner.dispose();
    if (borderVisible) {
      g.setColor(Color.BLACK);
      g.drawRect(left, top, width - 1, height - 1);
    }
  }
}
