/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * An applet made of MComponents: init() calls initialize(), start() calls onStart(). It paints
 * its components and hands each mouse press, with the drag and release that follow, to the
 * topmost component under the pointer.
 */
public class MApplet extends Applet {

  private static final Color TITLE_COLOR = new Color(255, 255, 204);

  protected int width;
  protected int height;

  final List<MComponent> children = new ArrayList<MComponent>();
  private MComponent mouseTarget;

  public MApplet() {
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        mouseTarget = null;
        for (int i = children.size() - 1; i >= 0 && mouseTarget == null; --i) {
          mouseTarget = children.get(i).componentAt(e.getX(), e.getY());
        }
        if (mouseTarget != null) {
          mouseTarget.mousePressed(e.getX() - mouseTarget.screenLeft(), e.getY() - mouseTarget.screenTop());
        }
        repaint();
      }

      public void mouseDragged(MouseEvent e) {
        if (mouseTarget != null) {
          mouseTarget.mouseDragged(e.getX() - mouseTarget.screenLeft(), e.getY() - mouseTarget.screenTop());
        }
        repaint();
      }

      public void mouseReleased(MouseEvent e) {
        if (mouseTarget != null) {
          mouseTarget.mouseReleased(e.getX() - mouseTarget.screenLeft(), e.getY() - mouseTarget.screenTop());
        }
        mouseTarget = null;
        repaint();
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  public void init() {
    initialize();
  }

  public void start() {
    onStart();
  }

  /**
   * Creates the applet's components.
   */
  protected void initialize() {
  }

  /**
   * Starts the activity, once the components are made.
   */
  protected void onStart() {
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    super.setSize(width, height);
  }

  public void setAppletColor(Color color) {
    setBackground(color);
  }

  public void setBackgroundColor(Color color) {
    setAppletColor(color);
  }

  public Color getTitleColor() {
    return TITLE_COLOR;
  }

  /**
   * Returns the text for the user's language; this applet speaks English only.
   */
  public String localize(String text) {
    return text;
  }

  /**
   * Puts the argument in place of {p0}.
   */
  public String formatString(String pattern, String argument) {
    return pattern.replace("{p0}", argument);
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D bg = buffer.createGraphics();
    bg.setColor(getBackground());
    bg.fillRect(0, 0, width, height);
    for (MComponent child : children) {
      child.paint(bg);
    }
    bg.dispose();
    g.drawImage(buffer, 0, 0, null);
  }
}
