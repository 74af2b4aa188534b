/*
 * Walks one level of a view tree: for a ViewGroup it passes each direct child to the visitor with
 * itself as the traverser, so any deeper recursion runs through the visitor. Children are ordered
 * by ascending Z for a top view on API 21 and later, and by child index otherwise. getBounds
 * reports a view's position on screen and its size.
 */
package app.thirdparty.measurement.sdk.library.processor;

import app.thirdparty.measurement.sdk.library.utils.JsonHelper;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewTreeWalker implements ViewTraverser
{
    /**
     * A single buffer that every getBounds call on this instance overwrites.
     */
    private final int[] location;

    public ViewTreeWalker() {
        this.location = new int[2];
    }

    // visits children grouped by ascending Z value
    private void traverseByZ(final ViewGroup viewGroup, final JSONObject parent, final ViewVisitor visitor, final boolean isUnderViewInChain) {
        // Children that share a Z value stay together in child-index order; e.g. Z values 2,0,2
        // for children a,b,c give b, then a, then c.
        final HashMap<Float, ArrayList<View>> childrenByZ = new HashMap<Float, ArrayList<View>>();
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            ArrayList<View> children;
            if ((children = childrenByZ.get(child.getZ())) == null) {
                children = new ArrayList<View>();
                childrenByZ.put(child.getZ(), children);
            }
            children.add(child);
        }
        final ArrayList<Float> zValues = new ArrayList<Float>(childrenByZ.keySet());
        Collections.sort(zValues);
        final Iterator<Float> iterator = zValues.iterator();
        while (iterator.hasNext()) {
            for (final View view : childrenByZ.get(iterator.next())) {
                visitor.visit(view, this, parent, isUnderViewInChain);
            }
        }
    }

    private void traverseInOrder(final ViewGroup viewGroup, final JSONObject parent, final ViewVisitor visitor, final boolean isUnderViewInChain) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            visitor.visit(viewGroup.getChildAt(i), this, parent, isUnderViewInChain);
        }
    }

    @Override
    public void traverse(final View view, final JSONObject parent, final ViewVisitor visitor, final boolean isTopView, final boolean isUnderViewInChain) {
        // A view that is not a group has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup)view;
        // getZ exists only from API 21, so older devices, or isTopView false, fall back to child-index
        // order.
        if (isTopView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.traverseByZ(viewGroup, parent, visitor, isUnderViewInChain);
        }
        else {
            this.traverseInOrder(viewGroup, parent, visitor, isUnderViewInChain);
        }
    }

    @Override
    public JSONObject getBounds(final View view) {
        // A null view gives zero bounds instead of an exception.
        if (view == null) {
            return JsonHelper.createBounds(0, 0, 0, 0);
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        // Fills location with the view's x and y on screen, while width and height come from its
        // layout size.
        view.getLocationOnScreen(this.location);
        return JsonHelper.createBounds(this.location[0], this.location[1], width, height);
    }
}
