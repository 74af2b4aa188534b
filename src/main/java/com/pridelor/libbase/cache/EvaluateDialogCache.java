/*
 * A singleton that keeps one MMKV flag saying whether the evaluate dialog should show.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

public class EvaluateDialogCache {

    public static EvaluateDialogCache getInstance() {
        return EvaluateDialogCacheHolder.getInstance();
    }

    public static class EvaluateDialogCacheHolder {
        private static final EvaluateDialogCache instance = new EvaluateDialogCache();
        private EvaluateDialogCacheHolder() {
        }
        public static EvaluateDialogCache getInstance() {
            return instance;
        }
    }

    /**
     * Stored values are found by this key, so changing it resets the flag for existing installs.
     */
    private static final String showDialogKey = "is_show_evaluate_dialog";

    public void setShowDialog(boolean showDialog) {
        MMKV.defaultMMKV().encode(showDialogKey, showDialog);
    }

    public boolean isShowDialog() {
        // Returns true until setShowDialog stores a value, so the dialog shows by default.
        return MMKV.defaultMMKV().decodeBool(showDialogKey, true);
    }

}
