/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

/**
 * A running timer that ticks its listener on the event thread until it is stopped.
 */
public class Timer {

  private final javax.swing.Timer swingTimer;

  Timer(TimerListener listener, int millis) {
    swingTimer = new javax.swing.Timer(millis, event -> listener.onTick(this));
    swingTimer.start();
  }

  public void stop() {
    swingTimer.stop();
  }
}
