/*
 * Runs the whole app in one Robolectric test: it starts LaunchActivity, then builds each activity
 * that the current one starts and prints its class and visible texts. When a screen starts
 * nothing, signIn treats it as a sign-in form if it has a text field and a button, and retries.
 * After the start chain ends, an optional -Dpage URI is opened from the last screen and followed
 * the same way. An HTTP StandInServer and an IM server are started before the test and stopped
 * after it; signIns is the only state carried across screens.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.activity.LaunchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Runs the program under Robolectric, its host (README: the start command): the Application,
 * then LaunchActivity and each page that it opens, printing each screen (its class and visible
 * texts). On the sign-in page it signs in as -Duser (default "alice"); given -Dpage=URI it then
 * opens that page from the running program and follows the screens that it opens, signing in on
 * a sign-in page as the next name of -Duser (e.g. -Duser=alice,bob). The stand-in servers (HTTP and IM) run beside it. It runs in the
 * app's own language, Chinese.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AppHost {

    private static StandInServer server;
    private static standin.ImStandInServer imServer;
    /**
     * Counts the sign-ins made so far in the run; it is the index of the next name taken from
     * -Duser.
     */
    private static int signIns;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from -Dport, defaulting to 0; the printed getPort() shows which port is
        // actually in use.
        server = StandInServer.start(Integer.getInteger("port", 0)).pointAppAt();
        // Robolectric gives the app no native-library folder
        com.facebook.soloader.SoLoader.setInTestMode();
        imServer = standin.ImStandInServer.start(0).pointAppAt();
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws java.io.IOException {
        // Both servers are stopped once, after every test of the class has run.
        server.stop();
        imServer.stop();
    }

    @Test
    public void run() throws Exception {
        // The start chain is followed from the launch screen; it may pass a sign-in screen before
        // it ends.
        Activity current = follow(show(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
        String page = System.getProperty("page");
        if (page != null && !page.isEmpty() && current != null) {
            System.out.println("opening " + page);
            // Opens the requested page from the last screen reached, so the page sees the
            // signed-in state that the start chain produced.
            AppFactory.instance().goPage(current, page);
            Intent next = nextStarted(current);
            if (next != null) {
                follow(open(next));
            } else {
                System.out.println("no screen opened for " + page);
            }
        }
    }

    /** Opens each screen that the current one starts, signing in where it stops on a sign-in screen. */
    private static Activity follow(Activity current) throws Exception {
        // At most ten screens are followed, so a chain of screens that keep starting one another
        // still ends.
        for (int screens = 0; screens < 10; screens++) {
            Intent next = nextStarted(current);
            // Signing in is tried only when nothing was started. If a name was typed and the
            // button pressed, the wait is repeated for the screen that follows.
            if (next == null && current != null && signIn(current)) {
                next = nextStarted(current);
            }
            if (next == null) {
                break;
            }
            current = open(next);
        }
        return current;
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        // Polls up to 50 times with a 100 ms pause, about five seconds in all, running the main
        // looper each time so posted work can start a screen. Launches recorded on the Application
        // are checked too, because pages opened from the application context are recorded there
        // rather than on the activity.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named in the intent and builds it with that intent, so its
        // extras reach the new screen.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(type, intent).setup().get());
    }

    private static Activity show(Activity activity) {
        // Runs pending main-looper work first, so texts set by posted updates are included.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getName() + " " + texts);
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * On a sign-in screen: types the user name into its first field and presses its first button;
     * the n-th sign-in takes the n-th name of -Duser (names split by commas), and none is made
     * once the names are used up.
     */
    private static boolean signIn(Activity activity) {
        EditText field = find(activity.getWindow().getDecorView(), EditText.class);
        Button button = find(activity.getWindow().getDecorView(), Button.class);
        // Names are split on commas, so "a,b" gives two names: the first sign-in uses index 0 and
        // the second index 1. Without -Duser there is a single default name.
        String[] users = System.getProperty("user", "alice").split(",");
        // Returning false for a screen without a field or button, or once the names are used up,
        // makes follow stop there.
        if (field == null || button == null || signIns >= users.length) {
            return false;
        }
        // The counter moves on only when a sign-in is actually made.
        String user = users[signIns++];
        System.out.println("signing in as " + user);
        field.setText(user);
        button.performClick();
        return true;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first in child order, with the root itself checked first, and returns the
        // first match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
