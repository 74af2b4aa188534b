/*
 * Tracks the app's activities and their lifecycle states to decide whether the app is in the
 * foreground. Callers report each transition through setActivityState. updateActivityState
 * replaces that activity's record, drops destroyed records and sorts the rest by state so the most
 * active one sits last, then notifies listeners only when the foreground flag flips. All callers
 * share the single instance and its lists, and the records list is not synchronized. Static flags
 * choose the state order and whether each update is logged.
 */
package app.core.lifecycle;

import android.app.Activity;

import com.pridelor.libbase.qlog.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
@SuppressWarnings("unused")
public class ActivityStack {

    private static final String logTag = "IL1Iii";

    /**
     * Sorted by lifecycle order after every update, and the last element is treated as the top
     * activity. Records hold weak references, so a record can outlive its activity and then return
     * null from get.
     */
    private List<ActivityRecord> records = new ArrayList<>();
    /**
     * Copy-on-write, so a listener can add or remove listeners from inside onForegroundChanged
     * without disturbing the loop in notifyListeners.
     */
    private List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Last foreground value sent to listeners; it starts false, so the first update that finds a
     * foreground state triggers a notification.
     */
    private boolean foreground;

    /**
     * Pair对象
     */
    public static class ActivityRecord {
        /**
         * Weak, so tracking never keeps a finished activity in memory.
         */
        public WeakReference<Activity> activityRef;
        public LifecycleState state;

        public ActivityRecord(Activity activityRef, LifecycleState state) {
            this.activityRef = new WeakReference<>(activityRef);
            this.state = state;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof ActivityRecord) {
                // Matches when both references are the same object or point at the same activity;
                // two cleared references both give null and so also match.
                if (activityRef == ((ActivityRecord) obj).activityRef ||
                        (activityRef != null &&
                                ((ActivityRecord) obj).activityRef != null &&
                                activityRef.get() == ((ActivityRecord) obj).activityRef.get())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Array position is the sort key and lower positions sort earlier, so RESUMED (5) always ends
     * up last, and here STARTED (3) sorts before PAUSED (4).
     */
    private static final LifecycleState[] defaultStateOrder = {
            LifecycleState.DESTROYED,
            LifecycleState.STOPPED,
            LifecycleState.CREATED,
            LifecycleState.STARTED,
            LifecycleState.PAUSED,
            LifecycleState.RESUMED,
    };

    /**
     * Like the default order, but PAUSED moves below CREATED: PAUSED is 2, CREATED 3 and STARTED
     * 4, so a newly created or started activity sorts above a paused one and becomes top. Used
     * while useAlternateOrder is true, which is its starting value.
     */
    private static final LifecycleState[] alternateStateOrder = {
            LifecycleState.DESTROYED,
            LifecycleState.STOPPED,
            LifecycleState.PAUSED,
            LifecycleState.CREATED,
            LifecycleState.STARTED,
            LifecycleState.RESUMED,
    };
    private static boolean loggingEnabled = true;
    private static boolean useAlternateOrder = true;


    private ActivityStack() {

    }

    /**
     * 内部类实现单例模式
     * 延迟加载
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, on the first getInstance call; JVM class
         * initialization runs that only once, even across threads.
         */
        public static ActivityStack instance = new ActivityStack();

        private InstanceHolder() {

        }
    }

    /**
     * 获取 ActivityStack 实例 ,单例模式
     *
     * @return ActivityStack
     */
    public static ActivityStack getInstance() {
        return ActivityStack.InstanceHolder.instance;
    }

    /**
     * Finishes every activity still referenced and empties the list, without changing foreground
     * or notifying listeners; a DESTROYED report that follows is added and then dropped again by
     * removeDestroyedAndSort.
     */
    public void finishAllActivities() {
        if (records == null) {
            return;
        }
        for (ActivityRecord record : records) {
            Activity activity = record.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
        records.clear();
    }

    public void removeListener(ActivityListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public int getActivityCount() {
        return records.size();
    }

    public Activity getTopActivity() {
        if (records.isEmpty()) {
            return null;
        } else {
            // Can return null when the top record's activity has already been garbage collected.
            return records.get(records.size() - 1).activityRef.get();
        }
    }

    public void setActivityState(Activity activity, LifecycleState state) {
        updateActivityState(activity, state);
    }

    /**
     * Returns the live internal list, so callers see later updates, and any change they make
     * alters the tracking.
     */
    public List<ActivityRecord> getRecords() {
        return records;
    }

    /**
     * 添加监听器
     *
     * @param listener ActivityListener
     */
    public void addListener(ActivityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Runs after each update. Collections.sort is stable, so records with equal states keep their
     * relative order, and the just-updated record, appended last, stays last among its state.
     */
    private void removeDestroyedAndSort() {
        //去除内部销毁的Activity
        Iterator<ActivityRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().state == LifecycleState.DESTROYED) {
                iterator.remove();
            }
        }
        //生命周期排序
        Collections.sort(records, new Comparator<ActivityRecord>() {
            @Override
            public int compare(ActivityRecord record0, ActivityRecord r1) {
                return compareStates(record0.state, r1.state);
            }
        });
    }

    /**
     * Activity生命周期比较
     *
     * @param state0 Activity生命周期状态0
     * @param state1 Activity生命周期状态1
     * @return compare
     */
    public static int compareStates(LifecycleState state0, LifecycleState state1) {
        // Negative when state0 ranks below state1 in the active order; with the alternate order,
        // compareStates(PAUSED, RESUMED) = 2 - 5 = -3.
        return compareWithOrder(state0, state1);
    }

    private void notifyListeners() {
        for (ActivityListener listener : listeners) {
            listener.onForegroundChanged(foreground);
        }
    }

    private static int compareWithOrder(LifecycleState state0, LifecycleState state1) {
        LifecycleState[] lifecycleStates;
        // Read on every call, so changing the flag takes effect at the next sort.
        if (useAlternateOrder) {
            lifecycleStates = alternateStateOrder;
        } else {
            lifecycleStates = defaultStateOrder;
        }
        int indexOfState0 = indexOfState(lifecycleStates, state0);
        int indexOfState1 = indexOfState(lifecycleStates, state1);
        return indexOfState0 - indexOfState1;
    }

    public static void setLoggingEnabled(boolean value) {
        loggingEnabled = value;
    }

    /**
     * 使用备用排序
     *
     * @param value 备用排序
     */
    public static void setUseAlternateOrder(boolean value) {
        useAlternateOrder = value;
    }

    private static int indexOfState(LifecycleState[] lifecycleStates, LifecycleState lifecycleState) {
        for (int i = 0, size = lifecycleStates.length; i < size; i++) {
            if (lifecycleStates[i] == lifecycleState) {
                return i;
            }
        }
        // Returns -1 only for a state missing from the array, such as null, which then sorts
        // before DESTROYED.
        return -1;
    }

    private void updateActivityState(Activity activity, LifecycleState state) {
        ActivityRecord record = new ActivityRecord(activity, state);
        // Removing the old record first keeps one record per activity; this relies on
        // ActivityRecord.equals matching by activity.
        if (records.contains(record)) {
            records.remove(record);
        }
        records.add(record);
        // Moves the appended record from the end to its state's place and discards it at once if
        // it is DESTROYED.
        removeDestroyedAndSort();
        boolean foreground = isForeground();
        // Compared against the stored value so listeners hear only changes, not every transition.
        if (this.foreground != foreground) {
            this.foreground = foreground;
            notifyListeners();
        }

        // Logs the activity's new state, the top activity, the foreground flag and the record
        // count.
        if (loggingEnabled) {
            Activity topActivity = getTopActivity();
            QLog.debug(logTag,
                    activity.getClass().getCanonicalName() + " " +
                            record.state + ", top activity is " + (topActivity == null ? "null" : topActivity.getClass().getSimpleName()) + ", foreground = " + isForeground() + ", activities = " + records.size());
        }

    }

    /**
     * 获取应用程序是否处于前台
     *
     * @return foreground
     */

    public boolean isForeground() {
        // Only the top record decides. With the default order, RESUMED or PAUSED counts as
        // foreground; the alternate order also counts STARTED and CREATED, so a top activity that
        // was just created gives true there but false under the default.
        if (records.isEmpty()) {
            return false;
        }
        List<ActivityRecord> records = this.records;
        ActivityRecord record = records.get(records.size() - 1);
        if (!useAlternateOrder) {
            return record.state == LifecycleState.RESUMED || record.state == LifecycleState.PAUSED;
        } else {
            return record.state == LifecycleState.RESUMED || record.state == LifecycleState.PAUSED
                    || record.state == LifecycleState.STARTED
                    || record.state == LifecycleState.CREATED;
        }
    }

    /**
     * activity状态监听器
     */
    public interface ActivityListener {
        /**
         * Called on each flip of the foreground flag, on whichever thread called setActivityState.
         */
        void onForegroundChanged(boolean foreground);
    }
}
