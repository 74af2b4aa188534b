/*
 * Callbacks reporting a cache load, a reset, or a failure.
 */
package app.sdk.cache.data.model;

public interface CacheListener {

    public void onLoaded(ResponseInfo.CacheEntry entry, String key, String response);
    public void onReset();
    public void onFailure(String response);
}
