/*
 * Opens the selector the way the program does: a plain activity calls AppFactory.goPageForResult,
 * and the intent it was asked to start is run in NdUcContainerActivity. The server method seeds a
 * StandInServer with a small org tree. The org, user and items methods build the JSON bodies for
 * it. Since data arrives on background threads, every read of the screen goes through awaitThat,
 * which repeatedly sleeps and idles the main looper. The tap helpers then settle for about half a
 * second. find walks the visible view tree depth-first and serves both text lookup and the
 * screen's text list.
 */
package com.nd.sdp.nduc.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.nduc.base.container.NdUcContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Opens the selector as the program does (AppFactory.goPageForResult from a running activity),
 * with the org service's data on the stand-in server, and reads and taps its screen.
 */
final class SelectorTestSupport {

    /**
     * Every org service path the tests seed begins with this base.
     */
    static final String UC = "http://uc.example/v1.1";
    static final String PAGE = "cmp://" + SelectorConst.COMPONENT_ID + "/";
    /**
     * Returned as the request code by the caller's listener, so tests can assert that the started
     * request carries it.
     */
    static final int REQUEST = 7;

    private SelectorTestSupport() {
    }

    /** A server holding two orgs; the first has a node "Cleaning" and the users Li Lei and Han Meimei. */
    static StandInServer server() throws Exception {
        // Seeds the root org list, org 1 with no sub-orgs, its root node 0 with child node 11 and
        // two users, and single-user lookups for 101 and 102. Org 2 is left unseeded, and some
        // tests rely on its load failing.
        StandInServer server = StandInServer.start(0).pointAppAt();
        server.put(UC + "/orgs/0/orgs", items(org(1, "Sunny Estates"), org(2, "Green Park")));
        server.put(UC + "/orgs/1/orgs", items());
        server.put(UC + "/orgs/1/nodes/0/nodes", items("{\"org_id\":1,\"node_id\":11,\"node_name\":\"Cleaning\",\"node_path\":\"1\"}"));
        server.put(UC + "/orgs/1/nodes/0/users", items(user(101, "Li Lei"), user(102, "Han Meimei")));
        server.put(UC + "/users/101", user(101, "Li Lei"));
        server.put(UC + "/users/102", user(102, "Han Meimei"));
        return server;
    }

    /**
     * The name is pasted in without escaping, so it must not contain quotes or backslashes.
     */
    static String org(long id, String name) {
        return "{\"org_id\":" + id + ",\"org_name\":\"" + name + "\"}";
    }

    /**
     * With no arguments this yields an empty items array, which tests use for branches that have
     * no children.
     */
    static String items(String... items) {
        return "{\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * Every user built here reports org 1 and its name, whichever org's path serves it.
     */
    static String user(long uid, String name) {
        return "{\"user_id\":" + uid + ",\"org_id\":1,\"org_name\":\"Sunny Estates\",\"real_name\":\"" + name + "\"}";
    }

    /** Asks the container for the page from a running activity: what that activity was asked to start. */
    static ShadowActivity.IntentForResult request(String page) {
        // A bare activity, built through setup(), serves as the caller, so the started intent can
        // be read back from its shadow.
        final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult(new PageUri(PAGE + page), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST;
            }

            @Override
            public Activity getActivityContext() {
                return caller;
            }
        });
        // Returns null when the container started nothing, as it does for refused parameters.
        return Shadows.shadowOf(caller).getNextStartedActivityForResult();
    }

    static Activity open(String page) {
        return show(request(page).intent);
    }

    static Activity show(Intent intent) {
        return Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
    }

    /** Waits until the condition holds (the data comes on background threads). */
    static void awaitThat(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("never: " + what);
        }
    }

    /** The views showing the text, once one shows. */
    static List<View> await(Activity activity, String text) throws InterruptedException {
        // The list is shared across polls, but the loop stops on the first pass that finds
        // anything, so earlier passes have added nothing and it holds no duplicates.
        final List<View> views = new ArrayList<>();
        awaitThat("\"" + text + "\" shown", () -> {
            find(activity.getWindow().getDecorView(), text, views, null);
            return !views.isEmpty();
        });
        return views;
    }

    /** Taps the first place showing the text (or the row or button it sits in). */
    static void tap(Activity activity, String text) throws InterruptedException {
        // Climbs from the matching text to the nearest ancestor with a click listener, since
        // labels inside a row usually have none.
        View view = await(activity, text).get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Clicks start background work, so a fixed half second of sleeps and looper idling lets
        // the screen update before the next step.
        settle();
    }

    /**
     * Taps the view at the index in the last row showing the text (a check box, a fold or delete
     * icon; the selected list comes after the tree).
     */
    static void tapInRow(Activity activity, String text, int index) throws InterruptedException {
        List<View> views = await(activity, text);
        ((ViewGroup) views.get(views.size() - 1).getParent()).getChildAt(index).performClick();
        settle();
    }

    static void settle() throws InterruptedException {
        // Ten rounds of 50 ms, checking no condition.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The visible texts of the screen, in order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // A null text never equals a shown string, so this pass only collects texts.
        find(activity.getWindow().getDecorView(), null, new ArrayList<View>(), texts);
        return texts;
    }

    /** The first visible view of the type. */
    static <T extends View> T view(View view, Class<T> type) {
        // A view that is not VISIBLE hides its whole subtree. The search is depth-first in child
        // order, so "first" means first in layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = view(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Bundle result(Activity selector) {
        ShadowActivity shadow = Shadows.shadowOf(selector);
        // A result counts only once the screen is finishing with RESULT_OK; otherwise the error
        // lists the screen's texts to show where it stopped.
        if (!selector.isFinishing() || shadow.getResultCode() != Activity.RESULT_OK) {
            throw new AssertionError("no result: " + texts(selector));
        }
        return shadow.getResultIntent().getExtras();
    }

    private static void find(View view, String text, List<View> found, List<String> texts) {
        // Invisible and gone views, and all of their children, are skipped. TextViews with empty
        // text are neither matched nor listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String shown = ((TextView) view).getText().toString();
            if (shown.equals(text)) {
                found.add(view);
            }
            if (texts != null) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found, texts);
            }
        }
    }
}
