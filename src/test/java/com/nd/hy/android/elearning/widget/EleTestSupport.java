/*
 * Static helpers that the e-learning tests call in order: beforeApp before the application is
 * created, signIn once it exists, then open to get a page's intent and settle after each step that
 * reaches the server. None of them fails on a timeout, because each only waits up to a fixed
 * bound. A slow start or a late answer therefore shows up later, as a failed assertion in the
 * caller.
 */
package com.nd.hy.android.elearning.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.elearning.ElearningStudy;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.robolectric.Robolectric;

/** The e-learning tests' start: the running app with a signed-in user, its pages, the server's answers. */
public final class EleTestSupport {

    private EleTestSupport() {
    }

    /** Before the app starts: Robolectric gives it no native-library folder, which Fresco's loader needs. */
    public static void beforeApp() {
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    /** Waits for the app's start-up and signs a user in. */
    public static void signIn() throws Exception {
        // Polls at most 40 times 50 ms, about two seconds, and goes on even if the app is still
        // starting.
        for (int i = 0; i < 40 && ElearningStudy.initState == ElearningStudy.INITSTATE_INITING; i++) {
            Thread.sleep(50);
        }
        // Runs whatever start-up posted to the main thread before the login is made.
        shadowOf(Looper.getMainLooper()).idle();
        UCManager.getInstance().login("alice", "", null);
    }

    /** The e-learning server's address of this project, with the given prefix ("" or "/projects"). */
    public static String api(String prefix) {
        return "http://gateway.prod.example/v1" + prefix + "/" + ElearningDataModule.PLATFORM.getProjectId();
    }

    /** Opens the page from a page of the running app, as a tap there would. */
    public static Intent open(String page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, page);
        // The page is not started here, only its intent returned; the result is null when goPage
        // started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Waits for the stand-in server's answers to reach the main thread. */
    public static void settle() throws InterruptedException {
        // Always the full 40 rounds, about two seconds, with no early exit once the answers have
        // arrived.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
