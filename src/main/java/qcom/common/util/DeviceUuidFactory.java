/*
 * Produces one UUID per install and keeps it both in a static field shared by all instances and in
 * a private preferences file. The first constructor call fills the field from preferences if a
 * value was saved. Otherwise it derives the UUID from the Android ID, then from the telephony
 * device ID, then falls back to a random one, and saves it. Later constructor calls reuse the
 * field without reading anything.
 */
package qcom.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {


    public static final String PREFS_FILE_NAME = "device_id.xml";
    public static final String PREF_KEY_DEVICE_ID = "device_id";

    public static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Double-checked locking: the outer test skips the lock once the field is set. The inner
        // test stops two threads that both saw null from each deriving and saving a value.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {

                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

                    final String id = prefs.getString(PREF_KEY_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {

                        final String androidId = Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.d("device_id", "androidId=" + androidId);
                        try {

                            // When the Android ID differs from this fixed value, a name-based UUID
                            // built from its UTF-8 bytes is used. That UUID is MD5 version 3, so
                            // the same Android ID always yields the same UUID.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                Log.d("device_id", "deviceId=" + deviceId);

                                // With no device ID a random UUID is used; it stays stable across
                                // launches only because it is saved just below.
                                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8")) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the saved value is on disk before the
                        // constructor returns.
                        prefs.edit().putString(PREF_KEY_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUuidString(){
        return uuid.toString();
    }


}
