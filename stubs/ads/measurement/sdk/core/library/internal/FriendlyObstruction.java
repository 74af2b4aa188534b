package ads.measurement.sdk.core.library.internal;

import ads.measurement.library.vendor.omsdk.weakref.ViewRef;
import ads.measurement.sdk.core.library.adsession.FriendlyObstructionType;

import android.view.View;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): a view over the ad
 * that measurement should not count as hiding it, with its purpose and reason.
 */
public final class FriendlyObstruction {
    private final ViewRef viewReference;
    private final FriendlyObstructionType purpose;
    private final String detailedReason;

    public FriendlyObstruction(View view, FriendlyObstructionType purpose, String detailedReason) {
        this.viewReference = new ViewRef(view);
        this.purpose = purpose;
        this.detailedReason = detailedReason;
    }

    public ViewRef getViewReference() {
        return viewReference;
    }

    public FriendlyObstructionType getPurpose() {
        return purpose;
    }

    public String getDetailedReason() {
        return detailedReason;
    }
}
