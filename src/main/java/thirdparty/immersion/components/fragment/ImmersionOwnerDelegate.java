/*
 * Turns a fragment's lifecycle events and user-visible hint into lazy-loading callbacks on the
 * fragment itself, which must implement ImmersionOwner. After release() clears the references,
 * every method returns early. Callbacks run only while getUserVisibleHint() is true, except in
 * onPause and in the hidden branch of onVisibilityChanged. Two flags let onLazyInitView and
 * onLazyAfterView run at most once per delegate, while onLazyBeforeView and onVisible can repeat.
 */
package thirdparty.immersion.components.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 用于Fragment懒加载处理
 */
@Deprecated
public class ImmersionOwnerDelegate {

    private ImmersionOwner owner;
    private Fragment fragment;
    /**
     * Set by onCreate. Until then, onVisibilityChanged can only run onLazyInitView and never
     * reports visible or invisible.
     */
    private boolean created;
    private boolean lazyInitDone, viewInitDone;

    /**
     * A null fragment also fails the instanceof check, so it is rejected with the same exception.
     */
    public ImmersionOwnerDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
        owner = (ImmersionOwner) fragment;
    }

    /**
     * 配置改变时
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (fragment == null) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (owner.isImmersionBarEnabled()) {
                owner.onLazyBeforeView();
            }
            owner.onVisible();
        }
    }

    /**
     * Fragment是否可见
     */
    public boolean isFragmentVisible() {
        if (fragment != null) {
            return fragment.getUserVisibleHint();
        }
        return false;
    }

    /**
     * fragment 创建时
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        created = true;
        if (fragment == null) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (owner.isImmersionBarEnabled()) {
                owner.onLazyBeforeView();
            }
            // Shares viewInitDone with onVisibilityChanged, so whichever of the two runs first
            // makes the single onLazyAfterView call.
            if (!viewInitDone) {
                owner.onLazyAfterView();
                viewInitDone = true;
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        fragment = null;
        owner = null;
    }

    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        if (fragment == null) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (!lazyInitDone) {
                owner.onLazyInitView();
                lazyInitDone = true;
            }
        }
    }

    public void onResume() {
        if (fragment == null) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            owner.onVisible();
        }
    }

    /**
     * 可见状态改变时
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (fragment == null) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (!lazyInitDone) {
                owner.onLazyInitView();
                lazyInitDone = true;
            }
            if (created && fragment.getUserVisibleHint()) {
                if (owner.isImmersionBarEnabled()) {
                    owner.onLazyBeforeView();
                }
                if (!viewInitDone) {
                    owner.onLazyAfterView();
                    viewInitDone = true;
                }
                owner.onVisible();
            }
        } else {
            // Hiding is reported only after onCreate.
            if (created) {
                owner.onInvisible();
            }
        }
    }

    public void onPause() {
        if (fragment == null) {
            return;
        }
        // Reports invisibility without checking the hint.
        owner.onInvisible();
    }

    /**
     * 设置用户可见与不可见
     */
    public void setUserHidden(boolean isVisible) {
        if (fragment == null) {
            return;
        }
        // Stores the negation of its argument, so passing true makes the fragment count as not
        // visible.
        fragment.setUserVisibleHint(!isVisible);
    }
}
