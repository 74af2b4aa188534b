/*
 * Keeps one process-wide list of activities so they can be finished together or by class.
 * Activities are added with push and taken out with remove or finishActivitiesOfClass; the static
 * stack is created on the first push, and finishAll empties it.
 */
package app.widget.listeners;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {
    private static Stack<Activity> activityStack;

    private static ActivityStackManager instance;

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void finishAll() {
        if (activityStack != null) {
            // Finishes a copy of the stack in insertion order, oldest first, skipping null entries
            // (a finishing activity may take others off the stack), and then empties the stack.
            for (Activity activity : activityStack.toArray(new Activity[0])) {
                if (null != activity) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void finishActivitiesOfClass(Class<?> clazz) {
        // Removing through the iterator before finishing keeps the loop valid while the stack
        // changes; matching uses the exact runtime class, so subclasses of clazz stay.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(clazz)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
