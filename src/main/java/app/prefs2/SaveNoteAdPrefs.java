/*
 * Persists a timestamp and a counter for save-note ads in the default MMKV store, each reading 0
 * until written. The four accessors are independent. Callers reach them through the holder
 * singleton and must update time and count together themselves.
 */
package app.prefs2;

import com.tencent.mmkv.MMKV;

public class SaveNoteAdPrefs {
  private final String timeKey = "save_note_ad_time";
  private final String countKey = "save_note_ad_count";

  public static SaveNoteAdPrefs getInstance() {
    return SaveNoteAdPrefsHolder.getInstance();
  }

  public long getAdTime() {
    return MMKV.defaultMMKV().decodeLong(timeKey, 0);
  }

  public int getAdCount() {
    return MMKV.defaultMMKV().decodeInt(countKey, 0);
  }

  public void setAdTime(long time) {
    MMKV.defaultMMKV().encode(timeKey, time);
  }

  public void setAdCount(int count) {
    MMKV.defaultMMKV().encode(countKey, count);
  }

  public static class SaveNoteAdPrefsHolder {
    private static final SaveNoteAdPrefs instance = new SaveNoteAdPrefs();

    private SaveNoteAdPrefsHolder() {}

    public static SaveNoteAdPrefs getInstance() {
      return instance;
    }
  }
}
