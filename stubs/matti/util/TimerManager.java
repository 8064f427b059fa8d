/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

public class TimerManager {

  /**
   * Starts a timer that ticks the listener every given number of milliseconds.
   */
  public Timer schedule(TimerListener listener, int millis) {
    return new Timer(listener, millis);
  }
}
