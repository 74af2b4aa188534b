/*
 * A reduced form of ImmersionOwnerDelegate for fragments implementing SimpleImmersionOwner.
 * Configuration changes, onCreate and visibility changes all go through dispatchLazyLoad. It calls
 * onLazyLoad only once onCreate has run, the hint is visible and the bar is enabled. Nothing
 * limits it to one call, so it fires on each event that qualifies, and after onDestroy clears the
 * references later calls do nothing.
 */
package thirdparty.immersion.components.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

@Deprecated
public class SimpleImmersionDelegate {

    private SimpleImmersionOwner owner;
    private Fragment fragment;
    private boolean created;

    /**
     * A null fragment fails the instanceof check too and is rejected the same way.
     */
    public SimpleImmersionDelegate(Fragment fragment){
        this.fragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
        owner = (SimpleImmersionOwner) fragment;
    }

    private void dispatchLazyLoad() {
        if (fragment == null) {
            return;
        }
        // Before onCreate sets created, configuration and visibility events trigger no load.
        if (created && fragment.getUserVisibleHint()) {
            if(owner.isImmersionBarEnabled()) {
                owner.onLazyLoad();
            }
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        dispatchLazyLoad();
    }
    public boolean isFragmentVisible() {
        if (fragment != null) {
            return fragment.getUserVisibleHint();
        }
        return false;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        created = true;
        dispatchLazyLoad();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void onVisibilityChanged(boolean isVisible) {
        dispatchLazyLoad();
    }
    public void setUserHidden(boolean visible){
        if (fragment == null) {
            return;
        }
        // Stores the negation of its argument, so passing true clears the visible hint.
        fragment.setUserVisibleHint(!visible);
    }
}
