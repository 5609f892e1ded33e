/*
 * Drives the app's start-up flow under Robolectric with the Chinese locale, chaining real pages
 * together. Each test builds or opens a page, then uses next to pump the main looper until that
 * page starts another one. It then uses open to check the started page's class and to build that
 * page from the same intent. signIn fills the sign-in form by child position and taps its button.
 * The assertions read state held by the AppFactory and UCManager singletons, such as component
 * properties and the current user.
 */
package com.nd.smartcan.appfactory.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.component.MainComponentActivity;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.sdp.uc.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.activity.GuideActivity;
import com.nd.ui.activity.LaunchActivity;
import com.nd.ui.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, guide on a first run, sign-in, main page; sign-out back to sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LaunchTest {

    @BeforeClass
    public static void beforeApp() {
        // Robolectric gives the app no native-library folder, which Fresco's loader needs
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    /**
     * Polls up to 50 times, idling the main looper and sleeping 100 ms between tries, so a delayed
     * start is awaited for about 5 seconds. getNextStartedActivity consumes the intent it returns.
     * A null result means nothing started, which open turns into a failure.
     */
    static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Fails on a null intent before its component is read. setup runs create, start and resume, so
     * any page this page starts at once can then be read with next.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no page opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunShowsGuidePagesThenSignIn_secondStartSkipsGuide() throws Exception {
        // The test puts two guide images in the guide component's properties and expects a
        // two-step guide: "Next" on the first step, then "Start".
        Map<String, Object> guide = AppFactory.instance().getComponent("com.nd.social.greenhandguide")
                .getComponentEntry().getProperties();
        guide.put("GuideImage1", "guide1.png");
        guide.put("GuideImage2", "guide2.png");

        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        GuideActivity guidePage = open(GuideActivity.class, next(splash));
        Button button = (Button) guidePage.findViewById(launch.resources.R.id.btn_guide_next);
        assertEquals("Next", button.getText().toString());
        button.performClick();
        assertEquals("Start", button.getText().toString());
        button.performClick();
        open(UcLoginActivity.class, next(guidePage));

        // A second splash goes straight to sign-in, so finishing the guide must be remembered
        // between starts.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        open(UcLoginActivity.class, next(again));
    }

    @Test
    public void backDuringTheSplashOpensNoPage() throws Exception {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        // After back is pressed, the controller is torn down fully, and next then waits its whole
        // 5 seconds expecting no page.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        assertNull(next(splash.get()));
    }

    @Test
    public void signInOpensMainPageWithTheTabs() throws Exception {
        // A bare Activity only serves as the context for goPage, whose started intent is read back
        // from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.uc_component/login");
        UcLoginActivity login = signIn(open(UcLoginActivity.class, next(from)), "alice");

        assertEquals("alice", UCManager.getInstance().getCurrentUser().getUser().getNickName());
        assertTrue(AppFactory.instance().isSignedIn());
        MainComponentActivity main = open(MainComponentActivity.class, next(login));
        assertEquals("tab", main.getIntent().getStringExtra("pageid"));
        // The tabs are the first child of the content view. Their labels are checked in Chinese
        // because the class runs with the zh-rCN qualifiers.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("学习", ((Button) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((Button) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void signOutFromSettingsOpensSignInForAnotherUser() throws Exception {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        MainComponentActivity main = open(MainComponentActivity.class, next(signIn(open(UcLoginActivity.class, next(splash)), "alice")));
        AppFactory.instance().goPage(main, "cmp://com.nd.social.appsetting/appsetting");
        SettingsActivity settings = open(SettingsActivity.class, next(main));
        // The project id is changed first, so the later equality with the configured appid can
        // pass only if sign-out reset it.
        ElearningDataModule.PLATFORM.setProjectId("chosen on the study tab");

        settings.findViewById(com.nd.social.appsetting.R.id.login_out).performClick();
        UcLoginActivity login = open(UcLoginActivity.class, next(settings));
        assertNull(UCManager.getInstance().getCurrentUser());
        assertFalse(AppFactory.instance().isSignedIn());
        // the e-learning component heard a sign-out that worked: its platform is the configured one again
        assertEquals(AppFactory.instance().getComponent("com.nd.hy.elearning").getProperty("appid", ""),
                ElearningDataModule.PLATFORM.getProjectId());

        // Signing in as a second user on the page opened by sign-out must reach the main page
        // again.
        open(MainComponentActivity.class, next(signIn(login, "bob")));
        assertEquals("bob", UCManager.getInstance().getCurrentUser().getUser().getNickName());
        assertTrue(AppFactory.instance().isSignedIn());
    }

    /** Types the name on the sign-in page and signs in. */
    private static UcLoginActivity signIn(UcLoginActivity login, String name) {
        // Child 0 is the name field and child 2 is the sign-in button, while child 1 is left
        // untouched. The same page is returned so calls can chain into next.
        LinearLayout form = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(2).performClick();
        return login;
    }
}
