/*
 * Helpers for the activity pages. signIn logs in through UCManager and fires AppFactory's login
 * event. openFromContainer asks AppFactory for a page address from a bare host activity and builds
 * whichever activity it started. waitFor polls a condition while running the main looper. row lays
 * out a RecyclerView so its view holders exist.
 */
package com.nd.sdp.social3.activitypro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Opening the activity part's pages as the container does, and waiting for their data. */
public final class ActivityTestSupport {

    private ActivityTestSupport() {
    }

    public static long signIn(String name) throws Exception {
        // After the login, the event is triggered so that components listening through AppFactory
        // learn of it. The uid returned is the one of the signed-in current user.
        UCManager.getInstance().login(name, "pw", null);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, new MapScriptable());
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 750 rounds, each idling the main looper and sleeping 20 ms (about 15 s), stopping
        // as soon as the condition holds. The final assert fails the test if it never did.
        for (int i = 0; i < 750 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Opens the page of the address from a plain host activity, as the container starts it. */
    public static Activity openFromContainer(String page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, page);
        // The host's next started intent is opened, so a page address that starts nothing fails in
        // open with "a screen opens".
        return open(shadowOf(host).getNextStartedActivity());
    }

    /** Opens the screen that an intent names. */
    public static Activity open(Intent intent) {
        assertNotNull("a screen opens", intent);
        try {
            // The class is loaded by the name in the intent's component and built with that same
            // intent, so the screen reads its extras as it would when started normally.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of a list, once laid out. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // measure and layout at 1000 by 4000 make the list create view holders. Positions outside
        // the laid-out area give null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }
}
