package com.nd.sdp.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.sdp.uc.ui.activity.BigAvatarActivity;
import com.nd.sdp.uc.ui.activity.UcFindPWStepOneActivity;
import com.nd.sdp.uc.ui.activity.UcFindPasswordActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The UC pages as the program opens them: the big avatar and finding a password, step one. */
@RunWith(RobolectricTestRunner.class)
public class UcPagesTest {

    private Application app;
    private Activity host;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UCManager.getInstance().login("alice", "pw", null);
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
    }

    @Test
    public void avatarTapOpensBigAvatarOfThatUser() {
        MapScriptable data = new MapScriptable();
        data.put("uid", 42L);
        AppFactory.instance().triggerEvent(host, "me_onClickPersonAvatar", data);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BigAvatarActivity.class.getName(), intent.getComponent().getClassName());
        BigAvatarActivity page = Robolectric.buildActivity(BigAvatarActivity.class, intent).setup().get();
        ((ImageView) page.findViewById(R.id.iv_big_avatar)).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void findPasswordNeedsAnElevenDigitMobile() {
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.nduccomponent/forget_password");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UcFindPWStepOneActivity.class.getName(), intent.getComponent().getClassName());
        UcFindPWStepOneActivity page = Robolectric.buildActivity(UcFindPWStepOneActivity.class, intent).setup().get();
        Button next = page.findViewById(R.id.btn_next);
        EditText mobile = (EditText) ((android.view.ViewGroup) page.findViewById(R.id.input_mobile)).getChildAt(0);
        assertFalse(next.isEnabled());
        mobile.setText("1380013");
        assertFalse(next.isEnabled());
        mobile.setText("13800138000");
        assertTrue(next.isEnabled());
        next.performClick();
        Intent step2 = shadowOf(page).getNextStartedActivity();
        assertEquals(UcFindPasswordActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals("13800138000", step2.getStringExtra("intent_mobile"));
    }
}
