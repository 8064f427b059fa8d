/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

public class MathUtil {

  public static int half(int value) {
    return value / 2;
  }
}
