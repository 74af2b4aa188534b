/*
 * Turns splash load outcomes into save completion: load success and load failure both call
 * onComplete on the listener held in a SaveAdContext, so the save goes ahead whatever the ad does.
 * A null listener makes both callbacks do nothing.
 */
package com.pridelor.libbase.appbase.ad;

/**
 * 广告回调
 **/
public class SaveCallbackAdapter implements SplashAdManager.SplashAdCallback {

    public final SaveAdContext outer;

    public SaveCallbackAdapter(SaveAdContext outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadSuccess() {
        SplashAdManager.SaveCompleteListener listener = outer.listener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onLoadError() {
        SplashAdManager.SaveCompleteListener listener = outer.listener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * The field is public and not final; the adapter reads it at callback time, so a listener
     * swapped in later is the one that gets called.
     */
    public static class SaveAdContext {
        public SplashAdManager.SaveCompleteListener listener;

        public SaveAdContext(SplashAdManager.SaveCompleteListener listener) {
            this.listener = listener;
        }
    }
}
