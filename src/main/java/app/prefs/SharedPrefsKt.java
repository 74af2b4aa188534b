package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import iIu4e28LLL1.u4e28iIu4e28Iiu4e281.llliI.ilu4e28lu4e28;

public final class SharedPrefsKt {
    public static final SharedPreferences getSharedPrefs(Context getSharedPrefs) {
        ilu4e28lu4e28.LlLI1(getSharedPrefs, "$this$getSharedPrefs");
        // All callers share the one "Prefs" file; mode 0 is Context.MODE_PRIVATE, so only this app
        // can read it.
        SharedPreferences sharedPreferences = getSharedPrefs.getSharedPreferences("Prefs", 0);
        ilu4e28lu4e28.Lil(sharedPreferences, "getSharedPreferences(PRE…EY, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
