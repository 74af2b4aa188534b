/*
 * Watches system settings and reports the music stream volume to a listener as a ratio from
 * VolumeCalculator. startObserving reads and reports the current ratio once, then registers for
 * changes under the system settings URI and its descendants. Each onChange rereads the ratio and
 * reports it only when it differs from lastVolume, the state that both paths share; stopObserving
 * unregisters.
 */
package ads.measurement.library.vendor.omsdk.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeCalculator calculator;
    private final VolumeListener listener;
    /**
     * Last ratio reported to the listener; it holds 0 until startObserving sets it.
     */
    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    private boolean isVolumeChanged(float currentVolume) {
        return currentVolume != lastVolume;
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    private float readVolumeRatio() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.calculateVolumeRatio(currentVolume, maxVolume);
    }

    public void stopObserving() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void startObserving() {
        lastVolume = readVolumeRatio();
        notifyListener();
        // Reporting before registering means the listener always gets an initial value, even if no
        // setting ever changes.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Any system setting change triggers this, so the comparison filters out changes that
        // leave the volume unchanged.
        float currentVolume = this.readVolumeRatio();

        if (this.isVolumeChanged(currentVolume)) {
            lastVolume = currentVolume;
            this.notifyListener();
        }

    }

}
