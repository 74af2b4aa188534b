/*
 * Receives adapter events, each passing the adapter itself; load failures arrive only as a message
 * string.
 */
package ad.mediation.base;

public interface AdListener {
    void onAdLoaded(AdAdapter adAdapter);
    void onAdClicked(AdAdapter adAdapter);
    void onAdShown(AdAdapter adAdapter);
    void onAdClosed(AdAdapter adAdapter);
    default void onAdRewarded(AdAdapter adAdapter) {
    }
    // 请求错误
    void onError(String error);
}
