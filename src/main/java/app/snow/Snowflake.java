package app.snow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A single falling snowflake that moves and draws itself.
 */
public class Snowflake {

  private static final float MIN_SCALE = 2f;
  private static final float MAX_SCALE = 4f;

  private static final float MIN_SIZE = 15f;
  private static final float MAX_SIZE = 30f;

  private static final float SPEED_DIVISOR = 10000f;

  private static final float ANGLE_OFFSET = 0.05f;
  private static final float ANGLE_RANGE = 25f;
  private static final float ANGLE_SCALE = 0.1f;
  /**
   * Straight down, since canvas y grows downward.
   */
  private static final float BASE_ANGLE = (float) Math.PI / 2;

  private final RandomUtil random;
  private final Point position;
  private final float scale;
  private final float size;
  private final Paint paint;

  private float angle;

  public Snowflake(
      final RandomUtil random,
      final Point position,
      final float angle,
      final float scale,
      final float size,
      final Paint paint) {
    this.random = random;
    this.position = position;
    this.angle = angle;
    this.scale = scale;
    this.size = size;
    this.paint = paint;
  }

  /**
   * Static builder for a snowflake.
   *
   * @param width screen width.
   * @param height screen height.
   * @param paint paint for the snowflake.
   * @return a pseudorandom snowflake.
   */
  public static Snowflake create(
      final int width,
      final int height,
      final Paint paint) {

    // width and height must be positive, or nextInt throws.
    final RandomUtil random = new RandomUtil();

    // Start at a random point on the screen
    final Point position = new Point(
        random.nextInt(width),
        random.nextInt(height));

    // Somewhat random falling direction
    final float angle =
        BASE_ANGLE + (ANGLE_SCALE * (random.nextFloatUpTo(ANGLE_RANGE) / ANGLE_RANGE)) -
        ANGLE_OFFSET;

    // Take a random size between min and max
    final float scale = random.nextFloatRange(MIN_SCALE, MAX_SCALE);
    final float size = random.nextFloatRange(MIN_SIZE, MAX_SIZE);

    return new Snowflake(
        random,
        position,
        angle,
        scale,
        size,
        paint);
  }

  /**
   * @param width The screen width
   * @param height The screen height
   * @return True if the drawable is on the screen, false otherwise
   */
  private boolean isOnScreen(final int width, final int height) {
    final int x = position.x;
    final int y = position.y;
    // Visible while x is in [-size-1, width-size] and y is in [-size-1, height+size). A reset y of
    // (int)(-size-1) truncates toward zero, so it stays within the top bound.
    return x >= -size - 1 && x + size <= width && y >= -size -1 && y - size < height;
  }

  /**
   * Scales a {@code Bitmap} to a given {@code size}
   *
   * @param bitmap A {@code Bitmap} to scale
   * @param size The size to scale it up or down to
   * @return A scaled version of {@code bitmap} with both width and height at the requested size
   */
  private Bitmap scaleBitmap(final Bitmap bitmap, final float size) {
    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    final Matrix matrix = new Matrix();
    // Separate x and y factors force a size-by-size result whatever the source aspect, e.g. 100x50
    // scaled to 40 uses 0.4 and 0.8.
    matrix.postScale(size / width, size / height);
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
  }

  /**
   * Scale and size are kept, and only position and direction change.
   */
  private void reset(final int screenWidth) {
    // Respawn just above the top edge at a random x with a new direction
    position.x = random.nextInt(screenWidth);
    position.y = (int) (-size - 1);
    // pi/2 + 0.1*u - 0.05 with u in [0, 1), so within 0.05 rad of straight down. For example, u =
    // 0.5 gives exactly pi/2.
    angle =
        BASE_ANGLE + (ANGLE_SCALE * (random.nextFloatUpTo(ANGLE_RANGE) / ANGLE_RANGE)) -
        ANGLE_OFFSET;
  }

  /**
   * Move the particle to a new location and reset if off-screen.
   *
   * @param screenWidth The width of the screen the particle is expected to be on
   * @param screenHeight The height of the screen the particle is expected to be on
   */
  private void move(final int screenWidth, final int screenHeight) {
    // Steps scale (2 to 4) pixels along angle each frame.
    final double deltaX = position.x + scale * Math.cos(angle);
    final double deltaY = position.y + scale * Math.sin(angle);
    // Drifts the direction by under 25/10000 = 0.0025 rad per frame, a slow random wander.
    angle += random.nextFloatRange(-ANGLE_RANGE, ANGLE_RANGE) / SPEED_DIVISOR;
    // The int cast truncates toward zero, dropping fractional movement every frame.
    position.set((int) deltaX, (int) deltaY);
    if (!isOnScreen(screenWidth, screenHeight)) {
      // Reuse this instance from the top of the screen
      reset(screenWidth);
    }
  }

  /**
   * Draw the {@code Canvas} with a specified {@code Bitmap}.
   *
   * @param canvas the canvas to draw
   * @param bitmap the bitmap to draw
   */
  public void drawImage(final Canvas canvas, final Bitmap bitmap) {
    // Update the position before re-drawing
    move(canvas.getWidth(), canvas.getHeight());
    // Rescaled on every draw to a 2*size square, i.e. 30 to 60 pixels.
    final Bitmap scaled = scaleBitmap(bitmap, size * 2);
    // Position is the bitmap's top-left corner here, but the circle's center in drawDot.
    canvas.drawBitmap(
        scaled,
        position.x,
        position.y,
        paint);
  }

  /**
   * Draw the {@code Canvas} with a simple circle.
   *
   * @param canvas the canvas to draw
   */
  public void drawDot(final Canvas canvas) {
    // A radius of size gives the same 2*size diameter as the bitmap variant.
    move(canvas.getWidth(), canvas.getHeight());
    canvas.drawCircle(
        position.x,
        position.y,
        size,
        paint);
  }

}
