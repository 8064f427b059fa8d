/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.gui;

import matti.util.TimerManager;

/**
 * A coordinate view that draws and runs timers.
 */
public class DrawPanel extends CoordinateView {

  private final TimerManager timerManager = new TimerManager();

  public DrawPanel(MApplet applet) {
    super(applet);
  }

  public TimerManager getTimerManager() {
    return timerManager;
  }

  public double getScaleX() {
    return getScale();
  }

  public double getScaleY() {
    return getScale();
  }

  /**
   * This replacement draws no grid.
   */
  public void setGridVisible(boolean visible) {
  }

  /**
   * This replacement draws no axes.
   */
  public void setAxesVisible(boolean visible) {
  }
}
