/*
 * Callbacks a fragment implements so that ImmersionOwnerDelegate can drive its lazy setup and its
 * visibility changes.
 */
package thirdparty.immersion.components.fragment;

@Deprecated
public interface ImmersionOwner {

    void onLazyBeforeView();

    void onLazyAfterView();

    /**
     * 当view可见
     */
    void onVisible();

    /**
     * 当view不可见
     */
    void onInvisible();

    boolean isImmersionBarEnabled();

    void onLazyInitView();
}
