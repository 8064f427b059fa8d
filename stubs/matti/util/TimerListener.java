/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

public interface TimerListener {

  /**
   * Called on the event thread at every tick of the timer.
   */
  void onTick(Timer timer);
}
