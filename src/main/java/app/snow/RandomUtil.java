package app.snow;

import java.util.Random;

/**
 * Provides a simplistic random number generator.
 */
public class RandomUtil {

  /**
   * One Random is shared by every RandomUtil instance.
   */
  private static final Random RANDOM = new Random();

  /**
   * @param end The upper bound for the random number
   * @return A random number in the range [0,end)
   */
  public int nextInt(final int end) {
    // end must be positive, or Random.nextInt throws IllegalArgumentException.
    return RANDOM.nextInt(end);
  }

  /**
   * @param end The upper bound for the random number
   * @return A random number in the range [0,end)
   */
  public float nextFloatUpTo(final float end) {
    return RANDOM.nextFloat() * end;
  }

  /**
   * @param first One bound for the random number
   * @param second Another bound for the random number
   * @return A random number in the range [min,max)
   */
  public float nextFloatRange(final float first, final float second) {
    // Bounds may arrive in either order, e.g. (4, 2) gives a value in [2, 4).
    final float min = Math.min(first, second);
    final float max = Math.max(first, second);
    return min + nextFloatUpTo(max - min);
  }

}
