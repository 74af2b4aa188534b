/*
 * Keeps one persisted flag in the default MMKV store, reached through a holder-class singleton.
 * isUpdateSuccess reads true when nothing was ever written. So an update counts as successful
 * until setUpdateSuccess(false) is stored.
 */
package app.prefs2;

import com.tencent.mmkv.MMKV;

public class DbVersionPrefs {
  private final String successKey = "db_version_update_success";

  public static DbVersionPrefs getInstance() {
    return DbVersionPrefsHolder.getInstance();
  }

  public void setUpdateSuccess(boolean isSuccess) {
    MMKV.defaultMMKV().encode(successKey, isSuccess);
  }

  public boolean isUpdateSuccess() {
    return MMKV.defaultMMKV().decodeBool(successKey, true);
  }


  public static class DbVersionPrefsHolder {
    private static final DbVersionPrefs instance = new DbVersionPrefs();

    private DbVersionPrefsHolder() {}

    public static DbVersionPrefs getInstance() {
      return instance;
    }
  }
}
