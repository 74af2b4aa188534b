/*
 * Holds three independent sync-hint values in the default MMKV store: a save-note flag, the last
 * pop time and a version-update flag. Both flags read false and the time reads 0 until first
 * written. On a fresh install it therefore looks as if no hint was ever triggered or shown. All
 * access goes through the holder singleton, whose instance is created when its holder class is
 * first used.
 */
package app.prefs2;

import com.tencent.mmkv.MMKV;

public class SyncHintPrefs {
  private final String saveNoteKey = "sync_hint_save_note";
  private final String lastPopTimeKey = "sync_hint_last_pop_time";
  private final String versionUpdateKey = "sync_hint_version_update";

  public static SyncHintPrefs getInstance() {
    return SyncHintPrefsHolder.getInstance();
  }

  public boolean isSaveNote() {
    return MMKV.defaultMMKV().decodeBool(saveNoteKey, false);
  }

  public void setSaveNote(boolean isSave) {
    MMKV.defaultMMKV().encode(saveNoteKey, isSave);
  }

  public long getLastPopTime() {
    return MMKV.defaultMMKV().decodeLong(lastPopTimeKey, 0);
  }

  public void setLastPopTime(long time) {
    MMKV.defaultMMKV().encode(lastPopTimeKey, time);
  }

  public boolean isVersionUpdate() {
    return MMKV.defaultMMKV().decodeBool(versionUpdateKey, false);
  }

  public void setVersionUpdate(boolean isVersionUpdate) {
    MMKV.defaultMMKV().encode(versionUpdateKey, isVersionUpdate);
  }

  public static class SyncHintPrefsHolder {
    private static final SyncHintPrefs instance = new SyncHintPrefs();

    private SyncHintPrefsHolder() {}

    public static SyncHintPrefs getInstance() {
      return instance;
    }
  }
}
