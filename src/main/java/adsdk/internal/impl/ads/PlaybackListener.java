/*
 * Declares callbacks for reporting playback start, end, pause, progress and volume.
 */
package adsdk.internal.impl.ads;

public interface PlaybackListener {
  void onPlaybackStart();
  void onPlaybackEnd();
  void onPlaybackPause();
  void onProgress(double progressPercentage);
  void onVolumeChange(double volume);
}
