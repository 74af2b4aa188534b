/*
 * Defines the contract for a video player. Callers pass a VideoConfig to setDataSource, attach
 * output through either a SurfaceHolder or a SurfaceTexture, and drive playback with prepare,
 * start, pause, seekTo, stop and release. State is read back through the is-methods and position
 * getters, and changes are pushed to a single VideoPlayerListener.
 */
package video.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import video.player.config.VideoConfig;
import video.player.config.VideoSize;

public interface VideoPlayer {

  int getVideoWidth();

  int getVideoHeight();

  long getCurrentPosition();

  long getDuration();

  boolean isPlaying();

  void setDataSource(VideoConfig videoModel);

  /**
   * Pairs a remote url with a local file path for the same media; clear is part of the contract
   * for resetting it.
   */
  interface VideoSource {

    String getUrl();

    void setUrl(String url);

    String getFilePath();

    void clear();
  }

  void setDisplay(SurfaceHolder sh);

  SurfaceHolder getDisplay();

  void setSurfaceTexture(SurfaceTexture sf);

  SurfaceTexture getSurfaceTexture();

  void start();

  /**
   * Takes a seek position along with the two flags, so preparation can be told where playback
   * begins.
   */
  void prepare(boolean preloadOnly, long seekTo,  boolean autoPlay);

  void pause();

  void stop();

  void seekTo(long seekTo);

  void setMuted(boolean muted);

  void release();

  void setLooping(boolean looping);

  boolean isPaused();

  boolean isReleased();

  boolean isPrepared();

  boolean isCompleted();

  /**
   * Only one listener slot is declared, so setting a new listener stands in place of any earlier
   * one.
   */
  void setPlayerListener(VideoPlayerListener playerListener);

  /**
   * Every callback receives the player that raised it, so one listener can serve several players
   * and tell them apart.
   */
  interface VideoPlayerListener {

    void onVideoSizeChanged(VideoPlayer videoPlayer, VideoSize videoSize);

    void onPrepared(VideoPlayer videoPlayer);

    void onError(VideoPlayer videoPlayer, int errType);

    void onCompletion(VideoPlayer videoPlayer);

    void onStart(VideoPlayer videoPlayer);

    void onPause(VideoPlayer videoPlayer);

    void onRelease(VideoPlayer videoPlayer);

    void onSeek(VideoPlayer videoPlayer, long current);

    void onPlayingChanged(VideoPlayer videoPlayer, boolean isPlaying);

    void onBufferingUpdate(VideoPlayer videoPlayer, int bufferId, int bufferPercent);

    void onProgress(VideoPlayer videoPlayer, long current, long duration);

    void onInfo(VideoPlayer videoPlayer, int arg1, int arg2, int arg3);

    void onSeekComplete(VideoPlayer videoPlayer, int seekComplete);
  }
}
