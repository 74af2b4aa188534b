/*
 * Base page for the ad screens. On creation it reads the key from the "showListenerKey" extra,
 * finds the matching callback in AdListenerRegistry and keeps it. Subclasses report events through
 * the notify methods, which post the callback to the main thread. The registry entry is dropped
 * only when the page is finishing.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;

public class AdActivityBase extends Activity {
    private AdSlotRequest.AdSlotCallback listener;
    private String listenerKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each notify method copies the listener and then posts it, so the callback runs on a later
     * main-thread turn. This one posts onAdDismissed.
     */
    public void notifyClosed() {
        AdSlotRequest.AdSlotCallback callback = listener;
        if (callback != null) {
            mainHandler.post(callback::onAdDismissed);
        }
    }

    public void notifyShown() {
        AdSlotRequest.AdSlotCallback callback = listener;
        if (callback != null) {
            mainHandler.post(callback::onAdLoaded);
        }
    }

    /**
     * Posts onAdClosed; subclasses call it right after notifyClosed.
     */
    public void notifyDismissed() {
        AdSlotRequest.AdSlotCallback callback = listener;
        if (callback != null) {
            mainHandler.post(callback::onAdClosed);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listenerKey = getIntent().getStringExtra("showListenerKey");
        listener = AdListenerRegistry.getInstance().getListener(listenerKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registry entry once this page is finishing; a page recreated after a
        // configuration change looks the entry up again by its key.
        if (isFinishing()) {
            AdListenerRegistry.getInstance().removeListener(listenerKey);
        }
    }
}
