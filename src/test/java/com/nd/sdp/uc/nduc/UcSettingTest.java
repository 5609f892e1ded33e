/*
 * Tests the UC settings page and the MVVM handlers it uses. setUp starts a fresh StandInServer for
 * each test, signs in a user, opens the page through its page address, and drains the main looper.
 * The tests find buttons by their visible label and drain the main looper after every press,
 * because the page posts its updates there. The degrade test also waits on background work by
 * sleeping and polling. The handler test shows that events sent to an MldController are held until
 * attach and applied to the page at that point.
 */
package com.nd.sdp.uc.nduc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.UcLoginActivity;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.handler.RegisterBroadcastReceiverMldHandler;
import com.nd.sdp.uc.nduc.mld.handler.SnackbarMldHandler;
import com.nd.sdp.uc.nduc.mld.handler.ToolbarMldHandler;
import com.nd.sdp.uc.nduc.ui.activity.UcSettingActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The UC settings views on their MVVM base: pages opened through the mld handlers, logout, the degrade test list. */
@RunWith(RobolectricTestRunner.class)
public class UcSettingTest {

    /**
     * Started anew for every test and stopped in tearDown, so primed replies never carry over.
     */
    private StandInServer server;
    /**
     * The settings page that every button lookup and view search starts from.
     */
    private UcSettingActivity page;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        UCManager.getInstance().login("alice", "pw", null);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, new MapScriptable());
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The page is built from the intent that the page address started, which is how the
        // container opens it.
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.nduccomponent/account_security");
        page = Robolectric.buildActivity(UcSettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Drains work the page posted while starting, so its buttons exist before the test looks
        // for them.
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goViewOpensPagesByAddressAndRefusesAnEmptyOne() {
        button("页面跳转").performClick();
        idle();
        // Opening with both address fields empty must only toast, and no activity may be started.
        button("打开页面").performClick();
        idle();
        assertEquals("url不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Field 0 feeds the plain open button; the address in it must start the feedback page.
        fields().get(0).setText("cmp://com.nd.oa.user_feedback/user_feedback");
        button("打开页面").performClick();
        idle();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Field 1 feeds the open-with-result button, which must start the page for a result with
        // request code 111.
        fields().get(1).setText("cmp://com.nd.oa.user_feedback/user_feedback");
        button("打开页面（带返回值）").performClick();
        idle();
        assertEquals(111, shadowOf(page).getNextStartedActivityForResult().requestCode);

        // Goes back from the navigation view so the logout button is shown and can be found.
        page.onBackPressed();
        idle();
        button("退出登录").performClick();
        idle();
        // Logout must clear the UC user and then start the login page.
        assertNull(UCManager.getInstance().getCurrentUser());
        assertEquals(UcLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void degradeListAsksTheOrgServiceTenTimes() throws Exception {
        // The org service's reply for user 1234, whose nickname the log is expected to show.
        server.put("http://uc.example/v1.1/users/1234", "{\"user_id\":1234,\"node_id\":5,\"nick_name\":\"Bob\"}");
        button("接口降级测试").performClick();
        idle();
        button("获取组织用户信息（10次，降级）").performClick();
        TextView log = null;
        // Polls for at most 100 rounds of 50 ms, taking the last TextView as the log, until the
        // nickname appears ten times (ten matches split into 11 pieces).
        for (int i = 0; i < 100 && (log == null || log.getText().toString().split("Bob").length < 11); i++) {
            // The sleep gives background requests time to finish, and idle then delivers what they
            // posted to the main thread.
            Thread.sleep(50);
            idle();
            List<TextView> texts = views(page.getWindow().getDecorView(), TextView.class);
            log = texts.get(texts.size() - 1);
        }
        // The limit of -1 keeps a trailing empty piece, so a match at the very end still counts:
        // ten matches always give 11 pieces.
        assertEquals(11, log.getText().toString().split("用户昵称 = Bob", -1).length);
        // Counts only buttons actually on screen after the degrade run.
        assertEquals(8, countVisible(Button.class));
    }

    @Test
    public void handlersActOnTheShownScreen() {
        final List<String> received = new ArrayList<>();
        // The controller has no page yet, so the events sent next are held.
        MldController controller = new MldController();
        controller.sendSetEvent(ToolbarMldHandler.create().withTitle("账号").withVisibility(View.GONE));
        controller.sendSetEvent(RegisterBroadcastReceiverMldHandler.create(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("nduc.test")));
        controller.sendSetEvent(SnackbarMldHandler.create());
        idle();
        // The receiver is not registered before attach, so nothing can have been delivered.
        assertTrue(received.isEmpty());
        // Attaching applies the held events, in order, to this page.
        controller.attach(page);
        idle();
        assertEquals("账号", page.getTitle().toString());
        // The broadcast reaches the receiver only because attach registered it.
        page.sendBroadcast(new Intent("nduc.test"));
        idle();
        assertEquals("nduc.test", received.get(0));
        // A snackbar event with no message must add no snackbar layout.
        assertTrue(views(page.getWindow().getDecorView(), Snackbar.SnackbarLayout.class).isEmpty());

        // Once attached, a new event is applied straight away and shows its message in the
        // snackbar text.
        controller.sendSetEvent(SnackbarMldHandler.create().withMsg("已保存").withType(SnackbarMldHandler.SNACKBAR_TYPE_SUCCESS));
        idle();
        TextView text = page.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("已保存", text.getText().toString());
    }

    /**
     * Returns the first shown button whose text matches exactly, so a hidden button with the same
     * label is skipped; if none matches, an AssertionError fails the test.
     */
    private Button button(String text) {
        for (Button button : views(page.getWindow().getDecorView(), Button.class)) {
            if (text.equals(button.getText().toString()) && button.isShown()) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Counts the views of the type that are currently shown, skipping hidden or detached ones.
     */
    private int countVisible(Class<? extends View> type) {
        int count = 0;
        for (View view : views(page.getWindow().getDecorView(), type)) {
            count += view.isShown() ? 1 : 0;
        }
        return count;
    }

    /**
     * EditTexts in tree order, so indexes 0 and 1 follow the layout's order.
     */
    private List<EditText> fields() {
        return views(page.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Depth-first, parent before children, and the root itself is included if it matches the type.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Runs only the tasks already queued on the main looper; it does not wait for background
     * threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
