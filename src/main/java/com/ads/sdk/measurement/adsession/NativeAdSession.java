/*
 * Builds the configuration and context objects for measuring a native ad session, passing fixed
 * constants for the first and shared measurement settings for the second.
 */
package com.ads.sdk.measurement.adsession;

import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.I1I;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.ILL_2;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.Iu4e28L_2;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.iIu4e28LLL1_2;
import Ilil.I11li1.IL1Iii.IL1Iii.ILil.Ilil.u4e28il_2;
import com.ads.sdk.measurement.ad.TrackedAd;

import android.webkit.WebView;

public class NativeAdSession extends AdLoadStats {

    /**
     * Passes the tracked ad straight to AdLoadStats; this class keeps no state of its own.
     */
    public NativeAdSession(TrackedAd form) {
        super(form);
    }

    /**
     * Create ad session configuration for native ads
     */
    @Override
    public I1I createConfiguration() {
        // Left null when the factory call throws, so callers get null rather than an exception and
        // must check for it.
        I1I configuration = null;
        try {
            configuration = I1I.IL1Iii(
                    iIu4e28LLL1_2.NATIVE_DISPLAY,
                    u4e28il_2.BEGIN_TO_RENDER,
                    ILL_2.NATIVE,
                    ILL_2.NONE,
                    false
            );
        } catch (Throwable e) {
            Logger.error(TAG, "Failed to create ad session configuration", e);
        }
        return configuration;
    }

    /**
     * Create ad session context for native ads
     */
    @Override
    public Iu4e28L_2 createContext(WebView webView) {
        Iu4e28L_2 context = null;
        try {
            // Partner and script come from the MeasurementManager singleton, the other three
            // arguments from static MeasurementResources getters, read fresh on every call.
            context = Iu4e28L_2.I1I(
                    MeasurementManager.getInstance().getPartner(),
                    MeasurementManager.getInstance().getScriptContent(),
                    MeasurementResources.getVerificationScriptResources(),
                    MeasurementResources.getContentUrl(),
                    MeasurementResources.getCustomReferenceData()
            );
        } catch (Throwable e) {
            Logger.error(TAG, "Failed to create ad session context", e);
        }
        return context;
    }
}
