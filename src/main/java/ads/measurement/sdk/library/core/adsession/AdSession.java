/*
 * Public entry point for ad sessions: the static factory checks that the SDK is active and that
 * both arguments are non-null, then builds an AdSessionImpl, which carries out the abstract
 * operations declared here.
 */
package ads.measurement.sdk.library.core.adsession;

import android.view.View;

import measurement.sdk.library.core.internal.utils.Preconditions;

public abstract class AdSession {

    public static AdSession createAdSession(AdSessionConfiguration config, AdSessionContext context) {

        Preconditions.checkSdkActive();
        Preconditions.checkNotNull(config, "AdSessionConfiguration is null");
        Preconditions.checkNotNull(context, "AdSessionContext is null");
        return new AdSessionImpl(config, context);
    }

    public abstract void registerFriendlyObstruction(View view, ObstructionPurpose purpose,
                                                     String detailedReason);

    public abstract void registerAdView(View view);

    public abstract String getAdSessionId();

    public abstract void finish();

    public abstract void start();
}
