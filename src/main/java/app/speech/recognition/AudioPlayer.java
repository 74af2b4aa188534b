/*
 * Wraps one MediaPlayer to play a single audio Uri at a time and report when playback finishes.
 * playSource resets and synchronously prepares the player, then records the duration and a
 * prepared flag. start does nothing until a prepare has succeeded. When preparing fails for a type
 * 1 source that has a file path, the file is handed to an external audio app through a
 * FileProvider URI. release frees the player, after which it must not be used.
 */
package app.speech.recognition;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import app.common.util.log.Logger;

public class AudioPlayer {

  private Context context;
  private int duration;
  private MediaPlayer player;
  private boolean prepared;

  /**
   * The listener fires each time the player finishes a track.
   */
  public AudioPlayer(Context context, CompletionListener listener) {
    this.context = context;
    this.player = new MediaPlayer();
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        listener.responseToComplete();
      }
    });
  }

  /**
   * A null intent is ignored instead of being started.
   */
  public static void launchActivity(Context context, Intent intent) {
    Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent != null) {
      context.startActivity(intent);
    }
  }

  public int getDuration() {
    return duration;
  }

  public void release() {
    player.release();
  }

  public long getPosition() {
    return player.getCurrentPosition();
  }

  public boolean isPlaying() {
    return player.isPlaying();
  }

  public void playSource(Uri path, int type, String filePath) {
    try {
      this.duration = 0;
      prepared = false;
      // Resetting first lets the same player load a new source whatever state the previous track
      // left it in.
      player.reset();
      player.setDataSource(context, path);
      player.prepare();
      // Duration is stored only after a successful prepare; otherwise it is 0.
      this.duration = player.getDuration();
      prepared = true;
    } catch (Exception e) {
      // If the player cannot handle the file, hand it to an external audio app
      if (type == 1 && !TextUtils.isEmpty(filePath)) {
        Intent intent = new Intent(filePath);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider".
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileprovider",
                file);
        intent.setDataAndType(uri, "audio/*");
        try {
          // From API 21, the grant flags alone reach the receiving app. On API 16 to 20 the URI
          // also goes into ClipData so that the grant applies. Below API 16 no grant is added.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              intent.setClipData(
                      ClipData.newUri(context.getContentResolver(), "Record", uri));
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
          } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          }
          launchActivity(context, intent);
        } catch (Exception i) {
        }
      }
      e.printStackTrace();
    }

  }

  public void stop() {
    player.stop();
  }

  public void start() {
    // Calls made before a successful playSource are ignored rather than reaching the player in an
    // invalid state.
    if (prepared) {
      player.start();
    }
  }

  public void pause() {
    player.pause();
  }

  public interface CompletionListener {
    public void responseToComplete();
  }
}
