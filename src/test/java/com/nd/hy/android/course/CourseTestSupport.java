/*
 * Helpers shared by the course tests: seeding course JSON on the server, signing in and opening a
 * page from a cmp address, driving Robolectric's main looper until a condition holds, and
 * searching a view tree for texts or rows. await() is the single waiting loop that nextStarted and
 * openCourse build on. Controllers of pages started through open() are kept in a static list that
 * lives across tests in the JVM, so close() must run after every test (the tests call it from
 * @After) to tear them down and empty it.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the course tests share: the download service bound as Android would, pages started, texts read. */
final class CourseTestSupport {
    static final String PLATFORM = "http://platform.prod.example/v1/";
    /**
     * Controllers of every page opened through open(), in opening order; only close() empties it.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> sOpened = new ArrayList<>();

    private CourseTestSupport() {
    }

    /**
     * Robolectric gives the app no native library folder, which Fresco's loader needs: called
     * before the app starts (in @BeforeClass), the loader loads nothing, as in its own tests.
     */
    static void noNativeLibraries() {
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    /** A course of two resources, a video and a document, on the platform. */
    static void seedCourse(standin.StandInServer server) {
        // Keys are full URLs under PLATFORM, and the course id here must match the one passed to
        // openCourse.
        server.put(PLATFORM + "courses/c1", "{\"course_id\":\"c1\",\"title\":\"物业管理基础\"}");
        server.put(PLATFORM + "courses/c1/catalogs", "[{\"catalog_id\":\"1\",\"title\":\"第一章 概述\",\"resources\":["
                + "{\"resource_id\":\"11\",\"title\":\"课程介绍视频\",\"type\":\"VIDEO\",\"status\":\"STUDYING\"},"
                + "{\"resource_id\":\"12\",\"title\":\"物业服务讲义\",\"type\":\"DOCUMENT\"}]}]");
    }

    /** Signs a user in, then opens the course's study page from the running app, up to its catalog tab. */
    static com.nd.hy.android.platform.course.view.CourseStudyActivity openCourse(String courseId) throws Exception {
        // The user is signed in before the page is started.
        com.nd.smartcan.accountclient.UCManager.getInstance().login("alice", "", null);
        // goPage needs an Activity to start from; this bare host lets the test read back the
        // intent it was given.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(host,
                "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + courseId);
        // The component may start the page from the host or from the application, so nextStarted
        // looks at both.
        Intent started = nextStarted(host);
        final com.nd.hy.android.platform.course.view.CourseStudyActivity page = open(
                com.nd.hy.android.platform.course.view.CourseStudyActivity.class, started);
        // Waiting for rv_study_content only proves that the catalog tab exists; callers still wait
        // for their own texts.
        await("catalog tab shown", () -> page.findViewById(com.nd.hy.android.platform.course.R.id.rv_study_content) != null);
        return page;
    }

    /** Shows the started page; close() ends it with the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        sOpened.add(controller);
        return controller.get();
    }

    /** Ends the pages the test opened, as leaving them would. */
    static void close() {
        for (org.robolectric.android.controller.ActivityController<?> controller : sOpened) {
            controller.pause().stop().destroy();
        }
        sOpened.clear();
        // Runs what the destroy callbacks posted, so none of it runs during the next test.
        ShadowLooper.idleMainLooper();
    }

    /** The row (its view) that shows the text. */
    static View find(View view, String text) {
        // Depth-first, parent before children: returns the first TextView whose whole text equals
        // the argument, hidden views included (unlike collect), or null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (list item) that shows the text. */
    static View row(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text to the ancestor whose parent is a RecyclerView, which is
        // the list item; the text must lie inside a RecyclerView item.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the row (the nearest clickable view) that shows the text. */
    static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text to the nearest view, itself included, that has a click
        // listener, and clicks that one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits (main looper and background work) until the condition holds. */
    static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each round advances the main looper by 40 ms and then sleeps 40 ms of real time so
        // background threads progress; after 150 rounds (about 6 s of each) it fails with the
        // given description.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The condition is checked after idling, so results posted by background work in the
            // last round are seen.
            if (condition.call()) {
                return;
            }
            Thread.sleep(40);
        }
        throw new AssertionError("never: " + what);
    }

    /** The activity that the page started (from the host or the application). */
    static Intent nextStarted(Activity host) throws Exception {
        // A one-element array because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        await("a page started", () -> {
            next[0] = shadowOf(host).getNextStartedActivity();
            if (next[0] == null) {
                // Falls back to intents started from the application context.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Collects the non-empty texts of visible TextViews in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so a child marked
        // visible under a hidden parent is not listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
