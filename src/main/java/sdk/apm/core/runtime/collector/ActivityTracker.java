/*
 * Keeps an app-wide record of activity lifecycle events by registering one
 * Application.ActivityLifecycleCallbacks when the singleton is first built. Each callback stores
 * the last-seen class name and wall-clock time for its event. Create and destroy callbacks also
 * update the alive and destroyed lists, and every event adds an entry to a history of at most
 * maxRecords entries. Resume and pause keep a count of resumed activities, and that count drives
 * the foreground flag, the visibility flag and the launch-type statics. toJson and recordsToJson
 * read this state out for reports, and the callbacks update the tracked fields without locking.
 */
package sdk.apm.core.runtime.collector;

import codec.crash.core.CoreState;
import sdk.apm.core.util.DateFormats;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTracker {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * tracker.
     */
    private static volatile ActivityTracker instance;

    public String getCurrentActivity() {
        // String.valueOf turns a null name into the text "null", so before any resume this returns
        // "null" rather than null.
        return String.valueOf(resumeActivity);
    }

    public long getBackgroundDuration() {
        // Measured on the uptime clock from the last pause that brought the resumed count to zero.
        // Before any such pause lastPauseUptime is -1, so 5000 ms of uptime gives 5001. Nothing
        // resets it on resume, so the value keeps growing after the app returns to the foreground.
        return SystemClock.uptimeMillis() - lastPauseUptime;
    }

    private String createdActivity;
    private String startedActivity;
    private String resumeActivity;
    private String pausedActivity;
    private String stoppedActivity;
    private long createTime;
    private long startTime;
    private long resumeTime;
    private long pauseTime;
    private long stopTime;
    /**
     * aliveActivities and createTimes are parallel lists: the name at index i was created at the
     * time at index i, and both are added to and removed from together.
     */
    private List<String> aliveActivities = new ArrayList<>();
    private List<Long> createTimes = new ArrayList<>();
    /**
     * destroyedActivities and destroyTimes are paired the same way and only ever grow.
     */
    private List<String> destroyedActivities = new ArrayList<>();
    private List<Long> destroyTimes = new ArrayList<>();
    /**
     * Static flags shared by all instances; savedState reflects only the bundle of the most recent
     * onActivityCreated.
     */
    private static boolean savedState;
    private static boolean warmStart;
    /**
     * Stays -1 until a resume in onActivityResumed's launch branch stamps it.
     */
    private static long lastResumeTime = -1L;
    /**
     * Oldest record at the head, newest at the tail; obtainRecord caps the size at maxRecords.
     */
    private LinkedList<ActivityRecord> recentRecords = new LinkedList();

    public static long getLastResumeTime() {
        return lastResumeTime;
    }
    public static boolean setLaunchPending(boolean value) {
        launchPending = value;
        return value;
    }

    public static boolean isLaunchPending() {
        return launchPending;
    }

    public static boolean hasSavedState() {
        return savedState;
    }

    public static void markWarmStart() {
        warmStart = true;
    }

    /**
     * True until the first resume that finds the app out of the foreground, which clears it and
     * sets launchType to 1.
     */
    private static boolean launchPending = true;
    private static int launchType = 1;

    public static int setLaunchType(final int value) {
        launchType = value;
        return value;
    }

    public static int getLaunchType() {
        // Type 1 is reported as 2 once markWarmStart has run, and any other stored type is
        // returned unchanged. For example, launchType 1 with warmStart set yields 2, and
        // launchType 3 yields 3.
        return launchType == 1 ? (warmStart ? 2 : launchType) :
                launchType;
    }

    private Application application;

    private ActivityTracker(Application application) {
        appContext = application;
        this.application = application;
        // Any Throwable from registration is swallowed, so the singleton is still built but
        // without lifecycle tracking.
        try {
            registerCallbacks();
        } catch (Throwable ignore) {

        }
    }

    private Context appContext;
    private boolean inForeground = false;
    private long lastPauseUptime = -1L;

    /**
     * obtainRecord may return a recycled record that still holds an older event, so all three
     * fields are written again here. A freshly made record already carries these values.
     */
    private void recordActivity(String name, long time, String event) {
        try {
            ActivityRecord record = obtainRecord(name, event, time);
            record.event = event;
            record.activityName = name;
            record.timestamp = time;
        } catch (Throwable ignore) {
        }
    }

    /**
     * Capacity of recentRecords; once it is reached, each new event reuses the oldest record.
     */
    private int maxRecords = 50;

    public static class ActivityRecord {
        public long timestamp;
        public String activityName;
        public String event;

        public ActivityRecord(String activityName, String event, long timestamp) {
            this.event = event;
            this.timestamp = timestamp;
            this.activityName = activityName;
        }


        @Override
        public String toString() {
            // Produces the formatted date, then " : ", then the class name and the event, as in
            // "<date> : MainActivity onResume".
            return DateFormats.getDateFormat().format(new Date(timestamp)) + " : " + activityName + " " +
                    event;
        }
    }

    private ActivityRecord obtainRecord(String className, String event, long timestamp) {
        ActivityRecord record = null;
        // When the list is full, the head (oldest) record moves to the tail and is returned for
        // overwriting, so the size stays at maxRecords. For example, the 51st event reuses the
        // first event's record.
        if (recentRecords.size() >= maxRecords) {
            record = recentRecords.poll();
            if (record != null) recentRecords.add(record);
        }
        // Reached while the list is below capacity, or if poll found the list empty.
        if (record == null) {
            record = new ActivityRecord(className, event, timestamp);
            recentRecords.add(record);
        }
        return record;
    }

    public static ActivityTracker getInstance() {
        // The unsynchronized first check avoids locking on later calls. The second check inside
        // the lock stops two threads from each building a tracker.
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker(CoreState.getApplication());
                }
            }
        }
        return instance;
    }

    private static boolean appVisible;

    public static boolean setAppVisible(final boolean value) {
        appVisible = value;
        return value;
    }

    public static boolean isAppVisible() {
        return appVisible;
    }

    @TargetApi(14)
    private void registerCallbacks() {
        // Lifecycle callbacks exist only from API 14, and a null application leaves the tracker
        // without callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    createdActivity = activity.getClass().getName();
                    createTime = System.currentTimeMillis();
                    // A non-null bundle means the activity is being recreated from saved state;
                    // onActivityResumed reads this flag later.
                    savedState = savedInstanceState != null;
                    // Every create marks the app visible, and onActivityResumed uses that mark to
                    // choose the launch type.
                    setAppVisible(true);
                    aliveActivities.add(createdActivity);
                    createTimes.add(createTime);
                    recordActivity(createdActivity, createTime, "onCreate");
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    String className = activity.getClass().getName();
                    // indexOf finds the first entry with this class name, so with two live
                    // instances of one class the earlier-created entry is removed. Removing from
                    // both lists at the same index keeps names and times aligned.
                    int index = aliveActivities.indexOf(className);
                    if (index > -1 && index < aliveActivities.size()) {
                        aliveActivities.remove(index);
                        createTimes.remove(index);
                    }
                    // The destroyed name is appended even when no alive entry matched.
                    destroyedActivities.add(className);
                    long time = System.currentTimeMillis();
                    destroyTimes.add(time);
                    recordActivity(className, time, "onDestroy");
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    pausedActivity = activity.getClass().getName();
                    pauseTime = System.currentTimeMillis();
                    // Only the pause that brings the resumed count to zero marks the app as
                    // background and stamps lastPauseUptime for getBackgroundDuration.
                    if (--activityCount == 0) {
                        inForeground = false;
                        setAppVisible(false);
                        lastPauseUptime = SystemClock.uptimeMillis();
                    } else if (activityCount < 0) {
                        activityCount = 0;
                        inForeground = false;
                        setAppVisible(false);
                        lastPauseUptime = SystemClock.uptimeMillis();
                    }
                    recordActivity(pausedActivity, pauseTime, "onPause");
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    resumeActivity = activity.getClass().getName();
                    resumeTime = System.currentTimeMillis();
                    // Counted before the checks below, so even the early returns leave the count
                    // raised for the matching pause.
                    ++activityCount;
                    // Only a resume while not in the foreground can change the launch state.
                    if (!inForeground) {
                        // The first such resume after start consumes the pending flag and records
                        // type 1 along with its time.
                        if (ActivityTracker.isLaunchPending()) {
                            setLaunchPending(false);
                            setLaunchType(1);
                            lastResumeTime = resumeTime;
                        }
                        // If this activity is not the one paused last, the method returns here,
                        // which leaves inForeground false and adds no onResume record.
                        if (!resumeActivity.equals(pausedActivity)) {
                            return;
                        } else {
                            // When the same activity comes back, the type is 4 if it is still
                            // marked visible and was not restored from saved state, and 3 if it is
                            // marked not visible. Both cases return before inForeground is set; a
                            // visible activity with saved state falls through.
                            if (isAppVisible() && !hasSavedState()) {
                                setLaunchType(4);
                                lastResumeTime = resumeTime;
                                return;
                            } else if (!isAppVisible()) {
                                setLaunchType(3);
                                lastResumeTime = resumeTime;
                                return;
                            }
                        }
                    }
                    // Reached when the app is already in the foreground, or when the same activity
                    // resumes while visible and with saved state.
                    inForeground = true;
                    recordActivity(resumeActivity, resumeTime, "onResume");
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivity = activity.getClass().getName();
                    startTime = System.currentTimeMillis();
                    recordActivity(startedActivity, startTime, "onStart");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    stoppedActivity = activity.getClass().getName();
                    stopTime = System.currentTimeMillis();
                    recordActivity(stoppedActivity, stopTime, "onStop");
                }
            });
        }
    }

    /**
     * Number of activities resumed but not yet paused: onActivityResumed raises it, and
     * onActivityPaused lowers it and clamps it at 0.
     */
    private int activityCount;

    public boolean isInForegroundState() {
        return this.inForeground;
    }

    private JSONObject toEntryJson(String name, long time) {
        JSONObject object = new JSONObject();
        try {
            // org.json drops a key that is put with a null value, so an event that has not
            // happened yet gives an entry holding only "time", which is 0.
            object.put("name", name);
            object.put("time", time);
        } catch (JSONException ignored) {
        }
        return object;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("last_create_activity", toEntryJson(createdActivity, createTime));
            jsonObject.put("last_start_activity", toEntryJson(startedActivity, startTime));
            jsonObject.put("last_resume_activity", toEntryJson(resumeActivity, resumeTime));
            jsonObject.put("last_pause_activity", toEntryJson(pausedActivity, pauseTime));
            jsonObject.put("last_stop_activity", toEntryJson(stoppedActivity, stopTime));
            jsonObject.put("alive_activities", aliveActivitiesToJson());
            jsonObject.put("finish_activities", destroyedActivitiesToJson());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public JSONArray recordsToJson() {
        JSONArray array = new JSONArray();
        // Iterates over a copy, so the loop walks its own list rather than recentRecords itself.
        for (ActivityRecord record : new ArrayList<>(recentRecords)) {
            array.put(record.toString());
        }
        return array;
    }

    private JSONArray aliveActivitiesToJson() {
        JSONArray jsonArray = new JSONArray();
        if (aliveActivities == null || aliveActivities.isEmpty()) {
            return jsonArray;
        }
        try {
            // Pairs each name with the time at the same index in createTimes. If that list is
            // shorter, the exception is swallowed and the array keeps the entries built so far.
            for (int i = 0; i < aliveActivities.size(); i++) {
                jsonArray.put(toEntryJson(aliveActivities.get(i), createTimes.get(i)));
            }
        } catch (Throwable ignore) {
        }
        return jsonArray;
    }

    private JSONArray destroyedActivitiesToJson() {
        JSONArray jsonArray = new JSONArray();
        if (destroyedActivities == null || destroyedActivities.isEmpty()) {
            return jsonArray;
        }
        try {
            // Pairs each name with the time at the same index in destroyTimes, and returns the
            // entries built so far if any step throws.
            for (int i = 0; i < destroyedActivities.size(); i++) {
                jsonArray.put(toEntryJson(destroyedActivities.get(i), destroyTimes.get(i)));
            }
        } catch (Throwable ignore) {
        }
        return jsonArray;
    }
}
