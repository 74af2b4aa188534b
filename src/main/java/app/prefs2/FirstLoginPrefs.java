/*
 * Stores a first-login flag for each user in the default MMKV store, under first_login plus an
 * underscore and the user id. Access goes through a holder singleton.
 */
package app.prefs2;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class FirstLoginPrefs {
  private final String loginKey = "first_login";

  public static FirstLoginPrefs getInstance() {
    return FirstLoginPrefsHolder.getInstance();
  }

  public void setFirstLogin(String userId, boolean isFirstLogin) {
    if (!TextUtils.isEmpty(userId)) {
      MMKV.defaultMMKV().encode(loginKey + "_" + userId, isFirstLogin);
    }
  }

  /**
   * A user with no stored entry reads as first login (true), while a null or empty id reads false.
   * setFirstLogin also writes nothing for such ids.
   */
  public boolean isFirstLogin(String userId) {
    if (!TextUtils.isEmpty(userId)) {
      return MMKV.defaultMMKV().decodeBool(loginKey + "_" + userId, true);
    }
    return false;
  }

  public static class FirstLoginPrefsHolder {
    private static final FirstLoginPrefs instance = new FirstLoginPrefs();

    private FirstLoginPrefsHolder() {}

    public static FirstLoginPrefs getInstance() {
      return instance;
    }
  }
}
