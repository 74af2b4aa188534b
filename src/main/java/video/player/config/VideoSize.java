/*
 * Holds a width and height pair fixed at construction, the value
 * VideoPlayerListener.onVideoSizeChanged delivers.
 */
package video.player.config;

/**
 * 视频大小
 */
public class VideoSize {

  private int width;
  private int height;
  private String format;

  public VideoSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
  public String getFormat() {
    return format;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
