/*
 * Watches system settings for changes and reports the music stream volume, scaled by VolumeRatio,
 * to one listener. register reads and reports the current ratio at once, then subscribes. onChange
 * rereads the ratio and reports only when it differs from the last value, so unrelated settings
 * changes stay silent.
 */
package ads.measurement.sdk.library.core.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeRatio ratio;
    private final VolumeListener listener;

    /**
     * Last reported ratio, not a raw volume step.
     */
    private float currentVolume;

    public VolumeObserver(Handler handler, Context context, VolumeRatio ratio, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ratio = ratio;
        this.listener = listener;
    }

    private boolean isChanged(float newVolume){
        return newVolume != currentVolume;
    }

    private void notifyVolumeChanged(){
        listener.onVolumeChanged(currentVolume);
    }

    private float readVolumeRatio() {
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return ratio.calculateRatio(currentVolume, maxVolume);
    }

    public void unregister(){
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void register(){
        currentVolume = readVolumeRatio();
        notifyVolumeChanged();
        // Descendant URIs count too, so any change under Settings.System triggers onChange, which
        // runs on the constructor's Handler.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,true,this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolumeRatio();
        // Example: a change from 0.4 to 0.4 is dropped, while a change from 0.4 to 0.6 is
        // reported.
        if(isChanged(newVolume)){
            this.currentVolume = newVolume;
            notifyVolumeChanged();
        }
    }
}
