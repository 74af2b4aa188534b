package com.pridelor.libbase.utils;

import android.app.Application;
import android.content.Context;

/**
 * Whether this is the app's main process, not a :remote one.
 */
public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
