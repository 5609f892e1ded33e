/*
 * Shared static helpers for the store page tests. waitFor pumps the main looper until a condition
 * holds, and open checks and starts a screen from an intent, recording its controller in OPENED.
 * closeAll destroys every recorded screen. toast and find read what a screen shows. OPENED is
 * static and shared by all tests, so each test that calls open needs closeAll afterwards, as
 * ShopPagesTest does in its @After method.
 */
package com.nd.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the store part's page tests share: waiting for the app, opening and closing its screens. */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks, idles the main looper, then sleeps 20 ms, for at most 500 rounds, roughly ten
        // seconds of sleep.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is called once more, so a wait that ran out fails the test here.
        assertTrue(done.call());
    }

    /** The text of the shop's latest toast (its own view). */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast without a view of its own falls back to the plain toast text. The shop's toasts
        // carry a layout whose tips_msg holds the text.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("a screen opens", intent);
        // A page of the wrong class fails here, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, with the intent as its starting
        // intent.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** Closes the screens a test opened (they leave the event bus). */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            // Follows the lifecycle order: pause, then stop, then destroy.
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    public static View find(View root, Class<?> type) {
        // The root is tested before its children, and the search goes depth first. A leaf that
        // does not match gives null.
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app's background answers come in for a while. */
    public static void settle() throws InterruptedException {
        // A fixed 15 rounds of idling and 30 ms sleeps, about half a second, with no condition to
        // end sooner.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }
}
