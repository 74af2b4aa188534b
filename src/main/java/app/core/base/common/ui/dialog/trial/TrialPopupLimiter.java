/*
 * Caps a trial popup at three showings per day on at most two distinct days, keeping the count,
 * the last date and the set of days seen in the default MMKV store. shouldShowPopup only reads the
 * state and rolls it over to a new day, so the count grows only when callers call incrementCount
 * after each showing.
 */
package app.core.base.common.ui.dialog.trial;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TrialPopupLimiter {

    private static final String COUNT_KEY = "trial_popup_count_today";
    private static final String DATE_KEY = "trial_popup_date";
    private static final String DAYS_KEY = "trial_popup_days";

    private final MMKV store = MMKV.defaultMMKV();

    /**
     * Day boundaries follow the device's default time zone.
     */
    private String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public boolean shouldShowPopup() {
        String today = todayString();
        String lastDate = store.getString(DATE_KEY, "");

        // 新的一天，重置计数器
        if (!today.equals(lastDate)) {
            store.putInt(COUNT_KEY, 0);
            store.putString(DATE_KEY, today);
            // 记录激活日期（去重）
            Set<String> days = store.decodeStringSet(DAYS_KEY, new HashSet<>());
            if (days == null) days = new HashSet<>();
            days.add(today);
            store.encode(DAYS_KEY, days);
        }

        int count = store.getInt(COUNT_KEY, 0);
        Set<String> days = store.decodeStringSet(DAYS_KEY, new HashSet<>());
        if (days == null) days = new HashSet<>();

        // Example: on a third new day the set reaches size 3, so this stays false on every later
        // day until reset.
        return count < 3 && days.size() <= 2; // 每天最多 3 次，最多激活 2 天
    }

    public void incrementCount() {
        int count = store.getInt(COUNT_KEY, 0);
        store.putInt(COUNT_KEY, count + 1);
    }

    // 清空记录
    public void reset() {
        store.removeValueForKey(COUNT_KEY);
        store.removeValueForKey(DAYS_KEY);
        store.removeValueForKey(DATE_KEY);
    }
}
