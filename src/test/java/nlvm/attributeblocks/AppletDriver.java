package nlvm.attributeblocks;

import java.awt.event.MouseEvent;

import matti.geom.IntPoint;
import matti.geom.IntRect;
import matti.geom.RealPoint;
import matti.gui.CoordinateView;
import matti.gui.MApplet;
import matti.gui.MComponent;

/**
 * Drives an applet with mouse events, as a user does, and reads its help dialog.
 */
public class AppletDriver {

  /** Presses at a world point of the view, drags to another and releases there. */
  public static void drag(MApplet applet, CoordinateView view, RealPoint from, RealPoint to) {
    IntPoint start = screen(view, from);
    IntPoint end = screen(view, to);
    mouse(applet, MouseEvent.MOUSE_PRESSED, start.x, start.y);
    // The press is followed by a move halfway and then a move to the end point, and the release
    // comes at the end point.
    mouse(applet, MouseEvent.MOUSE_DRAGGED, (start.x + end.x) / 2, (start.y + end.y) / 2);
    mouse(applet, MouseEvent.MOUSE_DRAGGED, end.x, end.y);
    mouse(applet, MouseEvent.MOUSE_RELEASED, end.x, end.y);
  }

  /** Clicks the middle of a component that is a child of the given top-level component. */
  public static void click(MApplet applet, MComponent parent, MComponent button) {
    IntRect outer = parent.getPixelBounds();
    IntPoint middle = button.getPixelBounds().getMidpoint();
    // Button bounds are relative to the parent, so the parent's left and top are added to reach
    // applet pixels.
    mouse(applet, MouseEvent.MOUSE_PRESSED, outer.left + middle.x, outer.top + middle.y);
    mouse(applet, MouseEvent.MOUSE_RELEASED, outer.left + middle.x, outer.top + middle.y);
  }

  public static void mouse(MApplet applet, int id, int x, int y) {
    // Every event is a left-button event with a click count of 1, stamped with the current time.
    applet.dispatchEvent(new MouseEvent(applet, id, System.currentTimeMillis(),
        MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  static IntPoint screen(CoordinateView view, RealPoint point) {
    // toScreen gives pixels within the view, and the view's own pixel origin is added to reach
    // applet pixels.
    IntPoint own = view.toScreen(point);
    return new IntPoint(own.x + view.getPixelBounds().left, own.y + view.getPixelBounds().top);
  }

  /** Reads a field the program keeps private, such as a button. */
  @SuppressWarnings("unchecked")
  public static <T> T field(Object owner, Class<?> declaring, String name) {
    try {
      java.lang.reflect.Field field = declaring.getDeclaredField(name);
      // Private fields can be read only after setAccessible. A lookup failure becomes an
      // AssertionError, so the calling test fails without handling checked exceptions.
      field.setAccessible(true);
      // The cast is unchecked; a wrong T shows up only where the caller uses the result.
      return (T) field.get(owner);
    }
    catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  public static String dialogText(SortingCanvas canvas) {
    return canvas.helpDialog.textArea.getText();
  }

  public static boolean dialogShown(SortingCanvas canvas) {
    return canvas.helpDialog.isShown();
  }

  /** Clicks the help dialog's Close button. */
  public static void closeDialog(MApplet applet, SortingCanvas canvas) {
    IntRect outer = canvas.getPixelBounds();
    IntRect dialog = canvas.helpDialog.getPixelBounds();
    IntPoint middle = canvas.helpDialog.closeButton.getPixelBounds().getMidpoint();
    // The Close button is placed relative to the dialog, which is placed relative to the canvas,
    // so both offsets are summed.
    int x = outer.left + dialog.left + middle.x;
    int y = outer.top + dialog.top + middle.y;
    mouse(applet, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(applet, MouseEvent.MOUSE_RELEASED, x, y);
  }
}
