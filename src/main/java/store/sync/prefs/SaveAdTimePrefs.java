package store.sync.prefs;

import com.tencent.mmkv.MMKV;

/**
 * When the app last asked for an interstitial, whatever its slot: the interval between ads is
 * counted from it.
 */
public class SaveAdTimePrefs {
  private final String timeKey = "save_ad_time";

  private static final SaveAdTimePrefs instance = new SaveAdTimePrefs();

  public static SaveAdTimePrefs getInstance() {
    return instance;
  }

  public long getLastAdTime() {
    return MMKV.defaultMMKV().decodeLong(timeKey, 0);
  }

  public void setLastAdTime(long time) {
    MMKV.defaultMMKV().encode(timeKey, time);
  }
}
