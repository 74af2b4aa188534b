/*
 * Task that returns the default time zone's id and its raw offset in whole hours, joined by the
 * string the matrix.pgla.a call returns.
 */
package app.telemetry.tasks;

import java.util.TimeZone;

public final class TimeZoneTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        String id2 = null;
        int raw = 0;

        try {
            // Integer division truncates toward zero, so 19800000 ms gives 5 and -12600000 ms
            // gives -3. The raw offset excludes daylight saving.
            TimeZone tz = TimeZone.getDefault();
            id2 = tz.getID();
            // raw offset in whole hours
            raw = tz.getRawOffset() / 60 / 60 / 1000;
        } catch (Throwable e1) {
            // id2 may still be null here, so the result then begins with "null".
            raw = 0;
        }

        return id2 + ((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "11a32f", new byte[]{108})) + raw;
    }
}
