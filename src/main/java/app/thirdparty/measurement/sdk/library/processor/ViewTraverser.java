/*
 * Sets up double dispatch: a traverser hands each child to a visitor together with itself, so the
 * visitor can recurse through traverse or ask for getBounds.
 */
package app.thirdparty.measurement.sdk.library.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser
{
    void traverse(final View view, final JSONObject parent, final ViewVisitor visitor, final boolean isTopView, final boolean isUnderViewInChain);

    JSONObject getBounds(final View view);

    public interface ViewVisitor
    {
        void visit(final View view, final ViewTraverser traverser, final JSONObject parent, final boolean isUnderViewInChain);
    }
}
