/*
 * Checks the guard on new pages. Each test makes the shadow ActivityManager report one running
 * task with a chosen page on top. It then creates a plain Activity and reads whether that activity
 * was finished while it was being created. An activity created over UpdateActivity is expected to
 * finish, and one created over any other page is expected to stay.
 */
package com.nd.apf.update;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.nd.apf.update.ui.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guard that the Application registers through UpdateHelper. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGuardTest {

    /**
     * Replaces the shadow's whole task list with a single task whose top activity is page. The
     * guard sees this page as the current top when the next activity is created.
     */
    private static void topOfTask(Class<?> page) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), page);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void aPageOpenedOverTheUpdatePageIsFinished() {
        topOfTask(UpdateActivity.class);
        assertTrue(Robolectric.buildActivity(Activity.class).create().get().isFinishing());
    }

    @Test
    public void aPageOverAnotherPageStays() {
        topOfTask(Activity.class);
        assertFalse(Robolectric.buildActivity(Activity.class).create().get().isFinishing());
    }
}
