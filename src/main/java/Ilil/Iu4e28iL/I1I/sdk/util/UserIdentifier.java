/*
 * Keeps three per-install values for the user: a cached id and a random token, each read from
 * preferences or created once and stored, and an identifier that may carry over from the previous
 * session. The constructor resolves the two stored values before calling setIdentifier, so the
 * random token is already set when that call broadcasts it. Whether the identifier outlives the
 * session depends on the PERSIST_USER_IDENTIFIER config: when it is off, the stored copy is
 * removed on load and never written.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import ads.library.impl.sdk.settings.ConfigKey;
import ads.library.impl.sdk.settings.PreferenceStore;
import ads.library.impl.sdk.settings.SettingKey;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public final class UserIdentifier {
    private final String cachedId;
    private String identifier;
    private final String randomToken;
    private final SdkContext sdk;

    public UserIdentifier(SdkContext sdkContext) {
        this.sdk = sdkContext;
        // The fallback for the cached id is the value under the legacy key, so an install that has
        // only the older key keeps that value; if neither key is set, a new UUID is stored.
        this.cachedId = resolveStoredValue(SettingKey.CACHED_ID, PreferenceStore.get(SettingKey.LEGACY_CACHED_ID, null, sdkContext.getApplicationContext()));
        this.randomToken = resolveStoredValue(SettingKey.RANDOM_TOKEN, sdkContext.getConfig(ConfigKey.DEFAULT_RANDOM_TOKEN));
        setIdentifier(loadPreviousIdentifier());
    }

    // Returns the stored number from 1 to 100, creating it on first use.
    public static String loadOrGenerateSeed(SdkContext sdkContext) {
        String str = (String) sdkContext.getPreference(SettingKey.SEED);
        if (TextUtils.isEmpty(str)) {
            // Math.random() lies in [0, 1), so times 100 and truncated it gives 0 to 99, and
            // adding one gives 1 to 100; for example 0.537 gives 53, then 54.
            str = String.valueOf(((int) (Math.random() * 100.0d)) + 1);
            sdkContext.putPreference(SettingKey.SEED, str);
        }
        return str;
    }

    // Returns the stored value; otherwise stores the given default, or a new UUID if that is blank.
    private String resolveStoredValue(SettingKey<String> settingKey, String defaultValue) {
        String str = PreferenceStore.get(settingKey, null, this.sdk.getApplicationContext());
        if (StringUtils.hasText(str)) {
            return str;
        }
        if (!StringUtils.hasText(defaultValue)) {
            // Lower-casing with Locale.US keeps the generated text the same whatever the device
            // locale is.
            defaultValue = UUID.randomUUID().toString().toLowerCase(Locale.US);
        }
        // Storing the chosen value means every later construction reads it back at the first step
        // instead of making a new one.
        PreferenceStore.put(settingKey, defaultValue, this.sdk.getApplicationContext());
        return defaultValue;
    }

    private String loadPreviousIdentifier() {
        // Clearing before reading makes the read below come up empty, so with persistence off a
        // fresh object always starts with a null identifier.
        if (!this.sdk.getConfig(ConfigKey.PERSIST_USER_IDENTIFIER).booleanValue()) {
            this.sdk.removePreference(SettingKey.USER_IDENTIFIER);
        }
        String str = this.sdk.getPreference(SettingKey.USER_IDENTIFIER);
        if (!StringUtils.hasText(str)) {
            return null;
        }
        this.sdk.getLogger().debug("AppLovinSdk", "Using identifier (" + str + ") from previous session");
        return str;
    }

    public String getCachedId() {
        return this.cachedId;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getRandomToken() {
        return this.randomToken;
    }

    public void setIdentifier(String str) {
        // With persistence off nothing is written, so the value lasts only as long as this object.
        if (this.sdk.getConfig(ConfigKey.PERSIST_USER_IDENTIFIER).booleanValue()) {
            this.sdk.putPreference(SettingKey.USER_IDENTIFIER, str);
        }
        this.identifier = str;
        // Every call broadcasts, including the one from the constructor, so listeners get the
        // random token even when no earlier identifier exists.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", StringUtils.nullToEmpty(str));
        bundle.putString("applovin_random_token", getRandomToken());
        this.sdk.getEventBroadcaster().broadcastEvent(bundle, "user_info");
    }
}
