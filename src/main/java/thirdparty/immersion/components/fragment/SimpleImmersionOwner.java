/*
 * Callbacks for SimpleImmersionDelegate: a lazy-load hook and the switch that gates it.
 */
package thirdparty.immersion.components.fragment;

@Deprecated
public interface SimpleImmersionOwner {

    void onLazyLoad();

    boolean isImmersionBarEnabled();
}
