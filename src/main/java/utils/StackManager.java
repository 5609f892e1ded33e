/*
 * An activity pushed twice is held twice and remove drops one entry; closeActivities finishes
 * every held activity and then empties the list.
 */
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The net disk's open screens, so that they can all be closed at once (on sign-out).
 */
public final class StackManager {

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    private StackManager() {
    }

    public static synchronized void push(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    public static synchronized void closeActivities() {
        // The loop runs over a copy because the lock is reentrant, and a finish that reached
        // remove on this thread would otherwise change the list mid-iteration.
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }
}
