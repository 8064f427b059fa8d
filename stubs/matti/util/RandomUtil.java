/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

import java.util.Random;

import matti.geom.RealPoint;

public class RandomUtil {

  private static final Random random = new Random();

  /**
   * Returns a whole number from min to max, both ends included.
   */
  public static int randomInt(int min, int max) {
    return min + random.nextInt(max - min + 1);
  }

  /**
   * Returns a point anywhere in the given ranges.
   */
  public static RealPoint randomPoint(double minX, double maxX, double minY, double maxY) {
    return new RealPoint(minX + random.nextDouble() * (maxX - minX),
        minY + random.nextDouble() * (maxY - minY));
  }
}
