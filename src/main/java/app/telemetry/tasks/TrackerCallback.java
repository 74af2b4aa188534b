/*
 * Implements n0.pgla by forwarding each received string, with the stored handle and application
 * Context, to matrix.pgla.a under a distinct operation code. Three setters first record their
 * string in the shared pblu object. A handle of -1 turns off every forward: the setters still
 * update state, getToken returns an empty string and ILil returns an empty map.
 */
package app.telemetry.tasks;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TrackerCallback implements n0.pgla {

    private final Context context;

    private final long handle;

    private final pblu state;

    @Override
    public final void I1I(String str) {
        // Null or empty strings are dropped here, unlike the other setters, which forward whatever
        // they receive.
        if (handle != -1 && !TextUtils.isEmpty(str)) {
            int ignored = pbly.ILil;
            com.volcengine.mobsecBiz.matrix.pgla.a(0x2000001, 0, handle, str, context);
        }
    }

    @Override
    public final void IL1Iii(String str) {
        // The value is stored even when the handle is -1, so state always holds the latest string.
        state.I1I = str;

        if (handle != -1) {
            int ignored = pbly.ILil;
            com.volcengine.mobsecBiz.matrix.pgla.a(0x2000002, 0, handle, str, context);
        }
    }

    @Override
    public final Map<String, String> ILil(String str, byte[] bytes) {
        HashMap<String, String> metaMap = new HashMap<>();

        if (handle != -1 && str != null && str.length() != 0) {
            int ignored = pbly.ILil;
            String[] metas = (String[]) com.volcengine.mobsecBiz.matrix.pgla.a(0x2000006, 0, handle, str, bytes);

            // the result holds key/value pairs one after the other
            if (metas != null && metas.length % 2 == 0) {
                // The array alternates keys and values, so {"a","1","b","2"} gives {a=1, b=2}. An
                // odd length discards everything, pairs with a null member are skipped, and a
                // repeated key keeps its last value.
                for (int index = 0; index < metas.length; index += 2) {
                    String meta = metas[index];
                    String value = metas[index + 1];

                    if (meta != null && value != null) {
                        metaMap.put(meta, value);
                    }
                }
            }
        }

        return metaMap;
    }

    @Override
    public final void Ilil(String str) {
        state.Ilil = str;

        if (handle != -1) {
            int ignored = pbly.ILil;
            com.volcengine.mobsecBiz.matrix.pgla.a(0x2000003, 0, handle, str, context);
        }
    }

    @Override
    public final void I丨L(String str) {
        state.I丨L = str;

        if (handle != -1) {
            int ignored = pbly.ILil;
            com.volcengine.mobsecBiz.matrix.pgla.a(0x2000005, 0, handle, str, context);
        }
    }

    @Override
    public final String getToken() {
        if (handle != -1L) {
            int ignored = pbly.ILil;
            // The cast throws ClassCastException if the call returns anything other than a String
            // or null.
            return (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x2000007, 0, handle, null, null);
        }

        return "";
    }

    @Override
    public final void l丨Li1LL(int i) {
        if (handle != -1) {
            int ignored = pbly.ILil;
            // The int travels in the second argument slot, which every other call leaves at 0.
            com.volcengine.mobsecBiz.matrix.pgla.a(0x2000009, i, handle, null, null);
        }
    }

    /**
     * state is not null-checked; a null state fails only when one of the three setters runs.
     */
    public TrackerCallback(pblu state, Context context, long handle) {
        Objects.requireNonNull(context, "context could not be null");
        this.state = state;
        // Keeps the application Context, so the callback never retains a shorter-lived one such as
        // an Activity.
        this.context = context.getApplicationContext();
        this.handle = handle;
    }
}
