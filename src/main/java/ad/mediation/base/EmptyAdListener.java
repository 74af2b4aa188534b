package ad.mediation.base;

/**
 * No-op AdListener; onAdLoaded forwards to onLoaded so subclasses can override that without taking
 * the adapter.
 */
public class EmptyAdListener implements AdListener {

    @Override
    public void onAdLoaded(AdAdapter ad) {
        onLoaded();
    }

    @Override
    public void onAdRewarded(AdAdapter ad) {

    }

    public void onLoaded() {

    }

    /**
     * Called by AdLoader when no network of the placement has an ad to give.
     */
    public void onNoAd() {
    }

    @Override
    public void onAdShown(AdAdapter ad) {
    }

    @Override
    public void onAdClicked(AdAdapter ad) {
    }

    @Override
    public void onError(String errorCode) {

    }

    @Override
    public void onAdClosed(AdAdapter ad) {
    }
}
