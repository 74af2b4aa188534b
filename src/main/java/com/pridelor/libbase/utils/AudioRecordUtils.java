/*
 * Reports true when AudioManager lists at least one active recording configuration. A missing
 * audio service counts as not recording.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Whether some app is recording audio right now.
 */
public class AudioRecordUtils {

    public static boolean isRecording(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && !audioManager.getActiveRecordingConfigurations().isEmpty();
    }
}
