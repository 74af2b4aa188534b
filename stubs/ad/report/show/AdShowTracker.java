// Stand-in for the ad SDK's impression reporter (ad networks can't be had here): keeps, per
// placement, how many ads were shown, and sends nothing.
package ad.report.show;

import ad.mediation.base.AdAdapter;
import java.util.HashMap;
import java.util.Map;

public class AdShowTracker {
    private static final AdShowTracker INSTANCE = new AdShowTracker();
    private final Map<String, Integer> shows = new HashMap<>();

    public static AdShowTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void record(AdAdapter ad, String placement) {
        Integer count = shows.get(placement);
        shows.put(placement, count == null ? 1 : count + 1);
    }
}
