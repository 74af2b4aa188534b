/*
 * Builds a JSON array string for up to ten visible Wi-Fi networks, strongest signal first. Each
 * entry is an object whose ss and bs fields hold q1.IL1Iii of the network's SSID and BSSID. The
 * list comes from a WifiManager method invoked by reflection, whose name is built by passing a
 * string to pbla.IL1Iii. A null Context, an empty list or any failure gives "[]".
 */
package app.telemetry.tasks;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiScanner {
    public static String scanWifiJson(Context context) {
        JSONArray jsonArray = new JSONArray();

        if (context == null) {
            return jsonArray.toString();
        }

        String result = null;

        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResults = null;

            Class<?> managerClass = manager.getClass();
            String name = new String(pbla.IL1Iii("6765745363616e526573756c7473"));
            // getDeclaredMethod sees only methods declared on the runtime class itself, and it
            // throws rather than returning null, so a missing method ends in the outer catch.
            Method method = managerClass.getDeclaredMethod(name);

            if (method != null) {
                scanResults = (List<ScanResult>) method.invoke(manager);
            }

            if (scanResults == null || scanResults.size() <= 0) {
                return jsonArray.toString();
            }

            // strongest signals first
            Collections.sort(scanResults, new LevelComparator());

            for (int i = 0; i < scanResults.size(); i++) {
                // Only the first ten results after sorting are kept.
                if (i >= 10) break;
                JSONObject jsonObj = new JSONObject();

                try {
                    jsonObj.put("ss", q1.IL1Iii(scanResults.get(i).SSID));
                    jsonObj.put("bs", q1.IL1Iii(scanResults.get(i).BSSID));
                    jsonArray.put(jsonObj);
                } catch (JSONException e1) {
                    // An entry whose fields cannot be put is skipped, and the remaining results
                    // are still processed.
                    continue;
                }
            }

            result = jsonArray.toString();
        } catch (Throwable e1) {
            // result stays null
        }

        // Any Throwable above, including one from a null manager, leaves result null, so "[]" is
        // returned.
        if (result == null) {
            result = "[]";
        }

        return result.trim();
    }

    /**
     * Sorts ascending by the absolute value of level. With negative dBm readings, -40 (absolute
     * 40) comes before -70 (absolute 70), so the strongest networks come first.
     */
    public static final class LevelComparator implements Comparator<Object> {
        @Override
        public final int compare(Object lhs, Object rhs) {
            int left = Math.abs(((ScanResult) lhs).level);
            int right = Math.abs(((ScanResult) rhs).level);

            if (left > right) {
                return 1;
            } else if (left == right) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
