package app.widget;

import ad.mediation.CacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no remote config service here. Every getter ignores its key and returns zero, an empty string or a new empty list. clear does
 * nothing.
 */
public class RemoteConfigHelper {
    
    private static final String TAG = "RemoteConfig";

    /** Nothing to fetch: every value is the local default above. */
    public static void init() {
    }
    
    public static long getRemoteLong(String key) {
        return 0L;
    }
    
    public static long getRemoteDuration(String key) {
        return 0L;
    }
    
    public static void clear() {
    }
    
    public static List<CacheInfo> getRemoteList(String key) {
        return new ArrayList<>();
    }
    
    public static String getRemoteString(String key) {
        return "";
    }
}
