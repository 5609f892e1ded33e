package com.nd.smartcan.appfactory.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.component.MainComponentActivity;
import com.nd.sdp.uc.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.activity.GuideActivity;
import com.nd.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, guide on a first run, sign-in, main page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LaunchTest {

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

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no page opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunShowsGuidePagesThenSignIn_secondStartSkipsGuide() throws Exception {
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

        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        open(UcLoginActivity.class, next(again));
    }

    @Test
    public void signInOpensMainPageWithTheTabs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.uc_component/login");
        UcLoginActivity login = open(UcLoginActivity.class, next(from));
        LinearLayout form = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("alice");
        form.getChildAt(2).performClick();

        assertEquals("alice", UCManager.getInstance().getCurrentUser().getUser().getNickName());
        assertTrue(AppFactory.instance().isSignedIn());
        MainComponentActivity main = open(MainComponentActivity.class, next(login));
        assertEquals("tab", main.getIntent().getStringExtra("pageid"));
        LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("学习", ((Button) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((Button) tabs.getChildAt(3)).getText().toString());
    }
}
