/*
 * Value holder pairing a cache key with its source and cache time. toString joins all three for
 * logging, as in "source: s key:k cache_time:0".
 */
package ad.mediation;

public class CacheInfo {
    public long cacheTime;
    public String key;
    public String source;

    @Override
    public String toString() {
        return "source: " + this.source + " key:" + this.key + " cache_time:" + this.cacheTime;
    }

    public CacheInfo(String source, String key, long cacheTime) {
        this.key = key;
        this.source = source;
        this.cacheTime = cacheTime;
    }

    public CacheInfo(String source, String key, long cacheTime, int reserved) {
        this.key = key;
        this.source = source;
        this.cacheTime = cacheTime;
    }
}
