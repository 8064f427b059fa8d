/* Stand-in for the applet host (a browser's applet container), which is not served here. */
package appletviewer;

import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the applet named in args[0] in a window of the applet's own size: init(), show,
 * start(); closing the window calls stop() and destroy(), then exits.
 */
public class AppletViewer {

  public static void main(String[] args) throws Exception {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    EventQueue.invokeLater(() -> {
      Frame frame = new Frame(args[0]);
      applet.setPreferredSize(applet.getSize());
      frame.add(applet);
      frame.pack();
      applet.init();
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          applet.stop();
          applet.destroy();
          System.exit(0);
        }
      });
      frame.setVisible(true);
      applet.start();
    });
  }
}
