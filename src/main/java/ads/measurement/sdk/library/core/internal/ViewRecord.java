/*
 * Immutable record of one view with its ObstructionPurpose and tag. It wraps the view in an
 * ObstructionEntry and captures the view's class name at construction.
 */
package ads.measurement.sdk.library.core.internal;

import ads.measurement.sdk.library.core.adsession.ObstructionPurpose;
import ads.measurement.sdk.library.core.view.ObstructionEntry;

import android.view.View;

public class ViewRecord {
    private final ObstructionPurpose tracker;
    private final ObstructionEntry viewWrapper;
    private final String className;
    private final String tag;

    public ViewRecord(View view, ObstructionPurpose tracker, String tag) {
        this.viewWrapper = new ObstructionEntry(view);
        // getCanonicalName returns null for anonymous or local view classes, and a null view fails
        // here.
        this.className = view.getClass().getCanonicalName();
        this.tracker = tracker;
        this.tag = tag;
    }

    public ObstructionPurpose getTracker() { return tracker; }

    public ObstructionEntry getViewWrapper() {
        return this.viewWrapper;
    }

    public String getClassName() {
        return className;
    }

    public String getTag() {
        return tag;
    }
}
