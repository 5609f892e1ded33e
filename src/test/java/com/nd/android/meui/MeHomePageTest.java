/*
 * Drives the Me pages through Robolectric. Each test routes a page address through
 * AppFactory.goPage from a plain host activity, builds the started MeHomePageActivity from the
 * recorded intent, and then polls the main looper until the page's list or header shows what the
 * server answers. setUp empties the CacheDao static map, logs alice in and fires the login event
 * before any page opens, so every page starts with no kept data and a signed-in user. tearDown
 * ends every page built through started and stops the server. The helpers read the list rows that
 * follow its header views and gather every TextView text under a view.
 */
package com.nd.android.meui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.android.meui.activity.QrCodeShowActivity;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.component.MainComponentActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.CacheDao;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The Me pages as the program opens them (component com.nd.social.mypagesdk, and com.nd.pbl.pblcomponent for the main page's 我的 tab), with the my-page service's data. */
@RunWith(RobolectricTestRunner.class)
public class MeHomePageTest {

    /**
     * Base address of the my-page service; the server.put keys below add paths such as
     * /pages/mypage, /msgs/fb and /users/{uid}/header to it.
     */
    private static final String MYPAGE = "http://mypage.example/v0.1";
    private StandInServer server;
    private Application app;
    private Activity host;
    /**
     * Id of the user logged in by setUp; the feedback target and the header address both depend on
     * it.
     */
    private long uid;
    /**
     * Every page built by started, kept so that tearDown can take each through pause, stop and
     * destroy.
     */
    private final List<ActivityController<MeHomePageActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; pointAppAt is chained at once so the app's
        // requests reach this server.
        server = StandInServer.start(0).pointAppAt();
        // no page kept from an earlier test: each starts as the program does, with none
        Field kept = CacheDao.class.getDeclaredField("CACHE");
        kept.setAccessible(true);
        ((Map<?, ?>) kept.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Login must come before the login event and before any page opens, because the header
        // shows the user's name and the header address uses this uid.
        uid = UCManager.getInstance().login("alice", "pw", null).getUid();
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
        // A bare activity used only to start pages from; its shadow records each intent it starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the pages end, so their login receivers leave the app-wide broadcast manager
        for (ActivityController<MeHomePageActivity> page : opened) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void myPageShowsTheServersListCountsAndHeaderAndOpensItems() throws Exception {
        // Nothing has been put on the server yet, so the page gets no answer from the service and
        // lists only what it has without server data.
        final MeHomePageActivity bare = open("cmp://com.nd.social.mypagesdk/me_HomePage?uid=0");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !items(bare).isEmpty();
            }
        });
        // items skips the list's header views, so index 1 is the second data row after them.
        assertEquals("cmp://com.nd.social.appsetting/appsetting", items(bare).get(1).getTargetUri());
        // The missing page on the server surfaces as a toast carrying NOT_FOUND.
        assertEquals("未知错误 : NOT_FOUND", ShadowToast.getTextOfLatestToast());

        // target_uri holds ${uid}, and addition is itself a JSON string naming the msg_url the
        // count is read from; the triple escaping keeps it a string inside the outer JSON.
        server.put(MYPAGE + "/pages/mypage", "{\"page_title\":\"我的\",\"categories\":[{\"category_name\":\"常用\",\"items\":["
                + "{\"item_name\":\"反馈\",\"type\":\"cmp\",\"target_uri\":\"cmp://com.nd.oa.user_feedback/user_feedback?to=${uid}\","
                + "\"addition\":\"{\\\"msg_url\\\":\\\"" + MYPAGE + "/msgs/fb\\\"}\"},{\"item_name\":\"帮助\",\"type\":\"web\"}]}]}");
        server.put(MYPAGE + "/msgs/fb", "{\"msg_count\":3}");
        server.put(MYPAGE + "/users/" + uid + "/header", "{\"items\":[{\"name\":\"积分\",\"value\":\"12\"}]}");
        // A fresh page opened after the puts, so it loads the data just placed on the server.
        final MeHomePageActivity page = open("cmp://com.nd.social.mypagesdk/me_HomePage?uid=0");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three rows: the category row plus its two items. The count check also waits for
                // the separate /msgs/fb request, which can land after the list.
                return items(page).size() == 3 && items(page).get(1).getMsgCount() == 3;
            }
        });
        List<PageCategoryItem> items = items(page);
        assertEquals("常用", items.get(0).getItemName());
        // Within a category, the first item gets level FIRST and the last gets END; here the
        // feedback row is FIRST and the help row END.
        assertEquals(PageCategoryItem.ItemLevel.FIRST, items.get(1).getItemLevel());
        assertEquals(PageCategoryItem.ItemLevel.END, items.get(2).getItemLevel());
        assertEquals("我的", page.getSupportActionBar().getTitle());
        assertEquals("alice", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        // The header value 12 must appear somewhere among the texts gathered recursively under
        // llGroup.
        assertTrue(texts(page.findViewById(R.id.llGroup)).contains("12"));

        ListView list = list(page);
        // ListView positions count header views, so adding getHeaderViewsCount makes row 1 of
        // items, the feedback item, the one clicked.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // Moves the main looper clock forward 300 ms so that work posted with a delay up to that
        // long runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The ${uid} in the target address has been replaced by the logged-in uid and passed as
        // the to extra.
        assertEquals(String.valueOf(uid), feedback.getStringExtra("to"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theMeTabShowsMyPageAndTheOldMeAddressAUsersPage() throws Exception {
        server.put(MYPAGE + "/pages/mypage", "{\"page_title\":\"我的\",\"categories\":[{\"category_name\":\"常用\",\"items\":[{\"item_name\":\"帮助\",\"type\":\"web\"}]}]}");
        server.put(MYPAGE + "/pages/otherpage", "{\"page_title\":\"TA的主页\",\"categories\":[{\"category_name\":\"动态\",\"items\":[]}]}");
        server.put(MYPAGE + "/users/42/header", "{\"items\":[{\"name\":\"积分\",\"value\":\"7\"}]}");
        // Opens the main component's tab page; its intent is taken off the host and built as a
        // MainComponentActivity.
        AppFactory.instance().goPage(host, "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        MainComponentActivity main = Robolectric.buildActivity(MainComponentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The Me tab is the fourth button (index 3) in the first child LinearLayout of the content
        // view.
        Button meTab = (Button) ((LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3);
        assertEquals("我的", meTab.getText().toString());
        meTab.performClick();
        // The tab click starts the page from main, so the intent is read from main's shadow, not
        // the host's.
        final MeHomePageActivity me = started(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows: the category row and its one item.
                return items(me).size() == 2;
            }
        });
        assertEquals("帮助", items(me).get(1).getItemName());
        assertEquals("我的", me.getSupportActionBar().getTitle());
        assertEquals("alice", ((TextView) me.findViewById(R.id.tvName)).getText().toString());
        // Opened as a tab, the page has the DISPLAY_HOME_AS_UP bit clear, so it shows no up arrow.
        assertEquals(0, me.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // The older component address with uid 42 must also open MeHomePageActivity, carry the uid
        // as a long extra, and load the other page and user 42's header.
        AppFactory.instance().goPage(main, "cmp://com.nd.social.me/me_HomePage?uid=42");
        final MeHomePageActivity other = started(main);
        assertEquals(42L, other.getIntent().getLongExtra("uid", 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns a null title into "null", so the comparison fails instead
                // of throwing while the title is unset.
                return "TA的主页".equals(String.valueOf(other.getSupportActionBar().getTitle()))
                        && texts(other.findViewById(R.id.llGroup)).contains("7");
            }
        });
        assertEquals("动态", items(other).get(0).getItemName());
    }

    @Test
    public void aScannedFriendCodeOpensThatUsersPageAndOtherCodesNothing() {
        // A friend address ending in 42 starts MeHomePageActivity with uid 42.
        scan("http://im.app.example/s/friend/42");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MeHomePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42L, intent.getLongExtra("uid", 0));
        // Neither uid 0 nor a different host starts anything; the single null check below covers
        // both scans.
        scan("http://im.app.example/s/friend/0");
        scan("http://other.example/s/friend/42");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void newVersionMarksTheSettingsAndCacheInfoNamesTheAvatarCache() throws Exception {
        MapScriptable version = new MapScriptable();
        version.put("have_new_version", true);
        // MeComponent stores the flag in the static sHasNewVersion, which the test reads directly.
        AppFactory.instance().triggerEvent(app, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", version);
        assertTrue(MeComponent.sHasNewVersion);
        // triggerEventSync returns the handlers' answers; the first must carry cache_info, a JSON
        // array with exactly one entry whose type is 2 and whose first path ends in me.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "event_appsetting_get_cache_info", new MapScriptable());
        JSONArray caches = (JSONArray) answers[0].get("cache_info");
        assertEquals(1, caches.length());
        assertEquals(2, caches.getJSONObject(0).getInt("type"));
        assertTrue(caches.getJSONObject(0).getJSONArray("paths").getString(0).endsWith("me"));
        // A false flag clears the static again, leaving it false for later tests.
        version.put("have_new_version", false);
        AppFactory.instance().triggerEvent(app, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", version);
        assertTrue(!MeComponent.sHasNewVersion);
    }

    @Test
    public void qrCodePageNamesTheUserAndNeedsOne() {
        MeHomePageActivity me = open("cmp://com.nd.social.mypagesdk/me_HomePage?uid=0");
        // The QR button starts QrCodeShowActivity; that page is then built from the started
        // intent, which names the user.
        me.findViewById(R.id.ibQrcode).performClick();
        Intent intent = shadowOf(me).getNextStartedActivity();
        QrCodeShowActivity page = Robolectric.buildActivity(QrCodeShowActivity.class, intent).setup().get();
        assertEquals("我的二维码", page.getSupportActionBar().getTitle());
        assertEquals("alice", ((TextView) page.findViewById(R.id.group_name)).getText().toString());
        // Built from an intent with no extras, the page finishes itself during setup.
        QrCodeShowActivity none = Robolectric.buildActivity(QrCodeShowActivity.class, new Intent(app, QrCodeShowActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }

    /**
     * Fires the same event a scan result produces: result true, with the scanned text as content.
     */
    private void scan(String content) {
        MapScriptable data = new MapScriptable();
        data.put("result", true);
        data.put("content", content);
        AppFactory.instance().triggerEvent(host, "qrcode_processcontent", data);
    }

    /**
     * Routes the address from the host and returns the page it starts, already set up.
     */
    private MeHomePageActivity open(String page) {
        AppFactory.instance().goPage(host, page);
        return started(host);
    }

    /**
     * Fails unless the next intent started from the given activity targets MeHomePageActivity.
     * setup drives the page to resumed, and its controller is recorded for tearDown.
     */
    private MeHomePageActivity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MeHomePageActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MeHomePageActivity> page = Robolectric.buildActivity(MeHomePageActivity.class, intent).setup();
        opened.add(page);
        return page.get();
    }

    private static ListView list(MeHomePageActivity page) {
        // The list sits inside a PullToRefreshListView; getRefreshableView returns the inner
        // ListView whose adapter and headers the helpers read.
        return ((PullToRefreshListView) page.findViewById(R.id.lvContent)).getRefreshableView();
    }

    /**
     * The adapter's positions include header views, so the loop starts after them; with 2 headers
     * and a count of 5, positions 2, 3 and 4 give three items.
     */
    private static List<PageCategoryItem> items(MeHomePageActivity page) {
        ListAdapter adapter = list(page).getAdapter();
        List<PageCategoryItem> items = new ArrayList<>();
        for (int i = list(page).getHeaderViewsCount(); i < adapter.getCount(); i++) {
            items.add((PageCategoryItem) adapter.getItem(i));
        }
        return items;
    }

    /**
     * Depth first: a TextView, including a Button, contributes its text, a ViewGroup contributes
     * its children's texts in child order, and any other view contributes none.
     */
    private static List<String> texts(android.view.View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Up to 100 rounds of draining the main looper and sleeping 50 ms, about 5 seconds, so
     * background loads can post their results; the final assert fails if the condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
