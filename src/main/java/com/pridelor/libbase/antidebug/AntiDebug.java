package com.pridelor.libbase.antidebug;

import android.os.Debug;

/**
 * Checks once, when the callback is set, whether a debugger is attached.
 */
public class AntiDebug {

    public static void setAntiDebugCallback(IAntiDebugCallback callback) {
        if (callback != null && Debug.isDebuggerConnected()) {
            callback.beInjectedDebug();
        }
    }
}
