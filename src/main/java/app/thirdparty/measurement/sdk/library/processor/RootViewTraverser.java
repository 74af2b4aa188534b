/*
 * Collects the distinct root views behind every ad session's traversable ad view and hands each
 * one to the visitor along with the wrapped walker, so a scan starts from whole windows instead of
 * from a given view. The roots come in ascending depth order, and the bounds reported for this
 * level are all zeros.
 */
package app.thirdparty.measurement.sdk.library.processor;

import ads.measurement.sdk.core.library.adsession.AdSessionImpl;
import ads.measurement.sdk.core.library.internal.AdSessionManager;
import app.thirdparty.measurement.sdk.library.utils.JsonHelper;
import app.thirdparty.measurement.sdk.library.utils.ViewUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RootViewTraverser implements ViewTraverser
{
    private final ViewTraverser walker;

    public RootViewTraverser(final ViewTraverser walker) {
        this.walker = walker;
    }

    @Override
    public void traverse(final View view, final JSONObject parent, final ViewVisitor visitor, final boolean isTopView, final boolean isUnderViewInChain) {
        // The given view and isTopView are ignored, and the roots are rebuilt on every call.
        final Iterator<View> iterator = this.findRootViews().iterator();
        while (iterator.hasNext()) {
            visitor.visit(iterator.next(), this.walker, parent, isUnderViewInChain);
        }
    }

    public ArrayList<View> findRootViews() {
        final ArrayList<View> list = new ArrayList<View>();
        final AdSessionManager manager = AdSessionManager.getInstance();
        if (manager != null) {
            final Collection<AdSessionImpl> sessions = manager.getSessions();
            // Identity map used as a set, so a root shared by several sessions is visited only
            // once; its size is derived from the session count.
            final IdentityHashMap identityHashMap = new IdentityHashMap<View, View>(sessions.size() * 2 + 3);
            for (final AdSessionImpl adSessionImpl : sessions) {
                final View adView = adSessionImpl.getAdView();
                if (adView == null || !ViewUtils.isTraversable(adView)) {
                    continue;
                }
                final View rootView = adView.getRootView();
                if (rootView == null || identityHashMap.containsKey(rootView)) {
                    continue;
                }
                identityHashMap.put(rootView, rootView);
                final float rootDepth = ViewUtils.getDepth(rootView);
                // keep the list ordered by ascending depth
                int i;
                // Insertion sort from the end: it steps back past entries deeper than this root,
                // so equal depths keep session order; e.g. depths [1,3] plus a new 2 give [1,2,3].
                for (i = list.size(); i > 0 && ViewUtils.getDepth(list.get(i - 1)) > rootDepth; --i) {}
                list.add(i, rootView);
            }
        }
        return list;
    }

    @Override
    public JSONObject getBounds(final View view) {
        return JsonHelper.createBounds(0, 0, 0, 0);
    }
}
