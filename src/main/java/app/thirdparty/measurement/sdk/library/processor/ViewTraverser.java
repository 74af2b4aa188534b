package app.thirdparty.measurement.sdk.library.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser
{
    void traverse(final View p0, final JSONObject p1, final ViewVisitor p2, final boolean p3, final boolean p4);

    JSONObject getBounds(final View p0);

    /**
     * Called for each view found; the traverser is passed in so the visitor can recurse with it.
     */
    public interface ViewVisitor
    {
        void visit(final View p0, final ViewTraverser p1, final JSONObject p2, final boolean p3);
    }
}
