package lib.notes.app.core.feature.iap;

import android.content.Context;

import com.pridelor.libbase.utils.AppSettings;

import app.core.common.feature.notes.wave.PicPickerLauncher;

import notes.pro.android.notepad.constant.UserConfig;

/**
 * The home screen's way to the purchase page and to the trial state.
 */
public class IapLauncher {

    public static void startIap(Context context, UserConfig config, String source) {
        PicPickerLauncher.launch(context, config, source);
    }

    public static boolean isTrialFinished() {
        return AppSettings.getInstance().isTrialFinished();
    }
}
