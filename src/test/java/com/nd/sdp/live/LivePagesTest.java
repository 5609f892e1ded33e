package com.nd.sdp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.impl.list.LiveListActivity;
import com.nd.sdp.live.impl.mmyzone.LiveEditActivity;
import com.nd.sdp.live.impl.play.LivePlayActivity;
import com.nd.sdp.live.impl.play.widget.UserRemindLayout;
import com.nd.sdp.livepush.LivePushActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The live pages as the container opens them, with the live server's data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LivePagesTest {

    /**
     * Must match the host the component reports after onInit, which setUp asserts, so every
     * broadcast route registered under it is the one the pages request.
     */
    private static final String LIVE = "http://broadcast-server.example";
    private static final String CMP = "cmp://com.nd.sdp.component.videolive/";
    /**
     * The only play URL given media info in setUp, so the player can prepare it as a 60-second
     * stream; the other play URLs used below get no such entry.
     */
    private static final String STREAM = "http://media.example/live/7.m3u8";
    /**
     * Static so the class-level start and stop can reach it; the push test that stops it assigns a
     * fresh instance before returning.
     */
    private static StandInServer server;
    private Application app;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds one broadcast as JSON. The name is a fixed text followed by the bid, so bid 7 gives
     * the "安全培训7" that the play and edit tests wait for. The status is passed through; the tests
     * use 0 for not yet started, 1 for living and 3 for over.
     */
    private static String broadcast(int bid, int status, String playUrl) {
        return "{\"bid\":" + bid + ",\"hid\":1,\"gid\":70,\"name\":\"安全培训" + bid + "\",\"presenter\":\"王老师\","
                + "\"summary\":\"消防\",\"catalog_id\":1,\"status\":" + status + ",\"if_guest\":1,"
                + "\"begin_time\":\"2030-01-02T09:00:00.000+0800\",\"finish_time\":\"2030-01-02T10:00:00.000+0800\","
                + "\"play_params\":{\"watch_type\":1,\"play_url\":\"" + playUrl + "\"}}";
    }

    /**
     * The component entry gets its visitor_nickname_prefix before onInit runs, so the prefix is in
     * place when the component initialises; the user logs in first, so the login event fires for a
     * signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UCManager.getInstance().login("lily", "pw", null);
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
        for (ComponentEntry entry : AppFactory.instance().getComponentEntries()) {
            if (entry.getId().equals(SmartLiveComponent.COMPONENT_ID)) {
                entry.getProperties().put("visitor_nickname_prefix", "访客");
            }
        }
        AppFactory.instance().getComponent(SmartLiveComponent.COMPONENT_ID).onInit();
        // Fails fast if initialisation picked another host, since every LIVE route below would
        // then never be requested.
        assertEquals(LIVE, SmartLiveEnvironment.getLiveServerHost());
        server.put(LIVE + "/api/broadcasts/7", broadcast(7, 1, STREAM));
        server.put(LIVE + "/guest/server_time", "{\"server_time\":" + System.currentTimeMillis() + "}");
        // Two chat messages; the second sender's name is all digits, which the play test expects
        // shown as the visitor prefix set above with the name in brackets, "访客(12345)".
        server.put("http://chatroom.example/v0.1/rooms/7/messages",
                "{\"items\":[{\"name\":\"amy\",\"text\":\"大家好\"},{\"name\":\"12345\",\"text\":\"来了\"}]}");
        // Media info of 60000 ms duration and no preparation delay for STREAM.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Polls the condition for at most 200 rounds, running pending main-looper tasks and sleeping
     * 20 ms between checks, so about four seconds of sleep in all. A condition that is already
     * true returns at once, and the final assert fails the test with whatever state was reached.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Checks that the container really started the expected screen before building it, then drives
     * the activity through setup so its views exist.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("a screen opens", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsBroadcastsInTwoColumnsAndOpensOneOrThePushPage() throws Exception {
        // Three broadcasts with statuses 0, 3 and 1, so only the third, bid 7, is living.
        server.put(LIVE + "/api/broadcasts", "{\"count\":3,\"items\":[" + broadcast(5, 0, STREAM) + ","
                + broadcast(6, 3, STREAM) + "," + broadcast(7, 1, STREAM) + "]}");
        AppFactory.instance().goPage(host, CMP + "live_list");
        final LiveListActivity list = open(shadowOf(host).getNextStartedActivity(), LiveListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.live_list_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Measuring and laying out at 1080 by 1920 creates the child views whose decorations and
        // clicks the rest of the test uses.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        int space = list.getResources().getDimensionPixelSize(R.dimen.live_list_space);
        Rect first = new Rect();
        Rect third = new Rect();
        // In two columns, items 0 and 1 form the first row and item 2 starts the second, so only
        // the first row gets the top space and the third item gets 0.
        rows.getLayoutManager().calculateItemDecorationsForChild(rows.getChildAt(0), first);
        rows.getLayoutManager().calculateItemDecorationsForChild(rows.getChildAt(2), third);
        assertEquals(space, first.top);
        assertEquals(0, third.top);
        assertEquals(app.getString(R.string.live_status_living),
                ((TextView) rows.getChildAt(2).findViewById(R.id.live_item_status)).getText().toString());

        // The living broadcast opens the play page and carries its bid as the string "7".
        rows.getChildAt(2).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("7", play.getStringExtra("bid"));

        final RoboMenu menu = new RoboMenu(list);
        // The publish entry may be missing on the first prepare, so the menu is prepared again on
        // every poll until it appears.
        waitFor(() -> {
            list.onPrepareOptionsMenu(menu);
            return menu.findMenuItem(app.getString(R.string.live_menu_publish)) != null;
        });
        // Publishing sits in a submenu of the publish entry; selecting it must start the push
        // page.
        MenuItem publish = ((RoboMenu) menu.findMenuItem(app.getString(R.string.live_menu_publish)).getSubMenu())
                .findMenuItem(app.getString(R.string.live_push_publish));
        list.onOptionsItemSelected(publish);
        assertEquals(LivePushActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playPagePlaysTheBroadcastAndShowsItsChat() throws Exception {
        AppFactory.instance().goPage(host, CMP + "live_play?bid=7");
        final LivePlayActivity play = open(shadowOf(host).getNextStartedActivity(), LivePlayActivity.class);
        final UserRemindLayout remind = (UserRemindLayout) play.findViewById(R.id.live_remind);
        // Waits until the reminder layout reports PLAY for broadcast 7, whose stream has media
        // info.
        waitFor(() -> remind.getCurrentPlayState() == UserRemindLayout.Style.PLAY);
        assertEquals("安全培训7", text(play, R.id.live_title));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.live_banner).getVisibility());
        final ListView chat = (ListView) play.findViewById(com.torsavio.chatroom.R.id.smart_chat_list);
        waitFor(() -> chat.getAdapter().getCount() == 2);
        // The row view is built from the adapter directly; its text may be set after the view
        // returns, so the expected line is polled rather than read once.
        final TextView row = (TextView) chat.getAdapter().getView(1, null, chat).findViewById(com.torsavio.chatroom.R.id.tv_message);
        waitFor(() -> "访客(12345): 来了".equals(row.getText().toString()));

        ((EditText) play.findViewById(com.torsavio.chatroom.R.id.smart_chat_input)).setText("  ");
        // Whitespace-only input is turned away with the empty-message toast, checked right after
        // the click.
        play.findViewById(com.torsavio.chatroom.R.id.smart_chat_send).performClick();
        assertEquals(app.getString(com.torsavio.chatroom.R.string.smart_chat_room_empty_message), ShadowToast.getTextOfLatestToast());
        ((EditText) play.findViewById(com.torsavio.chatroom.R.id.smart_chat_input)).setText("提问");
        play.findViewById(com.torsavio.chatroom.R.id.smart_chat_send).performClick();
        // The posted message adds a third row, and the body sent to the chat room carries its
        // text.
        waitFor(() -> chat.getAdapter().getCount() == 3);
        assertTrue(server.get("http://chatroom.example/v0.1/rooms/7/messages").contains("\"text\":\"提问\""));
    }

    @Test
    public void aRecreatedPlayPageShowsItsChatOnce() throws Exception {
        AppFactory.instance().goPage(host, CMP + "live_play?bid=7");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<LivePlayActivity> play = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        // After recreation the chat container must hold exactly one child, so the chat view is not
        // added a second time.
        play.recreate();
        assertEquals(1, ((ViewGroup) play.get().findViewById(R.id.live_chat_container)).getChildCount());
    }

    @Test
    public void aStreamThatFailsWhenTheBroadcastIsOverSaysItIsClosed() throws Exception {
        // Broadcast 8 is over and its play URL has no media info; the page must end in the closed
        // state.
        server.put(LIVE + "/api/broadcasts/8", broadcast(8, 3, "http://media.example/live/gone.m3u8"));
        AppFactory.instance().goPage(host, CMP + "live_play?bid=8");
        final LivePlayActivity play = open(shadowOf(host).getNextStartedActivity(), LivePlayActivity.class);
        final UserRemindLayout remind = (UserRemindLayout) play.findViewById(R.id.live_remind);
        waitFor(() -> remind.getCurrentPlayState() == UserRemindLayout.Style.LIVE_CLOSED);
    }

    @Test
    public void aReplayThatEndedSaysSoNotThatItIsPaused() throws Exception {
        AppFactory.instance().goPage(host, CMP + "live_play?bid=7");
        LivePlayActivity play = open(shadowOf(host).getNextStartedActivity(), LivePlayActivity.class);
        // Sets the reminder directly, without waiting for playback, and checks that the text shown
        // is the replay-finished one.
        play.remindUser(UserRemindLayout.Style.REPLAY_CLOSED, null);
        UserRemindLayout remind = (UserRemindLayout) play.findViewById(R.id.live_remind);
        assertEquals(app.getString(R.string.live_remind_replay_finish), ((TextView) remind.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void aBroadcastNotYetShownTellsWhenItRuns() throws Exception {
        // Broadcast 9 has not started; the reminder text must hold the begin date from broadcast()
        // and the " ~ " between the two times.
        server.put(LIVE + "/api/broadcasts/9", broadcast(9, 0, "http://media.example/live/none.m3u8"));
        AppFactory.instance().goPage(host, CMP + "live_play?bid=9");
        final LivePlayActivity play = open(shadowOf(host).getNextStartedActivity(), LivePlayActivity.class);
        final UserRemindLayout remind = (UserRemindLayout) play.findViewById(R.id.live_remind);
        waitFor(() -> remind.getCurrentPlayState() == UserRemindLayout.Style.LIVE_PRE);
        String shown = ((TextView) remind.findViewById(R.id.tv_text)).getText().toString();
        assertTrue(shown, shown.contains("2030-01-02") && shown.contains(" ~ "));
    }

    @Test
    public void aPlayPageWithoutANumberCloses() {
        // A bid that is not a number makes the page finish during setup.
        AppFactory.instance().goPage(host, CMP + "live_play?bid=abc");
        LivePlayActivity play = open(shadowOf(host).getNextStartedActivity(), LivePlayActivity.class);
        assertTrue(play.isFinishing());
    }

    @Test
    public void editPageNeedsATitleThenSavesTheChanges() throws Exception {
        // Two catalogs, with open_level 1 and 0; the category spinner below offers only one of
        // them.
        server.put(LIVE + "/api/catalogs", "{\"count\":2,\"items\":[{\"catalog_id\":1,\"name\":\"培训\",\"open_level\":1},"
                + "{\"catalog_id\":2,\"name\":\"内部\",\"open_level\":0}]}");
        // Guest access is off in the config, so the guest box is disabled and unchecked although
        // the broadcast has if_guest 1, and the saved body carries if_guest 0.
        server.put(LIVE + "/guest/configs/0", "{\"pc_web_guest\":0}");
        server.answer(LIVE + "/api/cs/tokens", "{\"token\":\"t1\",\"path\":\"/live\"}");
        AppFactory.instance().goPage(host, CMP + "live_edit?bid=7");
        final LiveEditActivity edit = open(shadowOf(host).getNextStartedActivity(), LiveEditActivity.class);
        final EditText name = (EditText) edit.findViewById(R.id.live_edit_name);
        waitFor(() -> "安全培训7".equals(name.getText().toString()));
        assertEquals(1, ((Spinner) edit.findViewById(R.id.live_edit_category)).getCount());
        CheckBox guest = (CheckBox) edit.findViewById(R.id.live_edit_guest);
        assertFalse(guest.isEnabled());
        assertFalse(guest.isChecked());

        // An empty title is refused with a toast before anything is sent.
        name.setText("");
        edit.findViewById(R.id.live_edit_save).performClick();
        assertEquals(app.getString(R.string.live_edit_no_title), ShadowToast.getTextOfLatestToast());

        name.setText("新标题");
        edit.findViewById(R.id.live_edit_save).performClick();
        waitFor(() -> app.getString(R.string.live_edit_saved).equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.get(LIVE + "/api/broadcasts/7");
        // The saved body has the new name and no banner_local_path key, and the upload-token
        // request must mention UPLOAD_NORMAL.
        assertTrue(sent, sent.contains("\"name\":\"新标题\"") && sent.contains("\"if_guest\":0") && !sent.contains("banner_local_path"));
        assertTrue(server.get(LIVE + "/api/cs/tokens").contains("UPLOAD_NORMAL"));
    }

    @Test
    public void pushPageWithoutTheAnchorsAddressOffersNoStart() throws Exception {
        // With the server down the anchor's push address cannot be fetched; once the state text
        // leaves loading, start must stay disabled. The finally block starts a new server and
        // stores it in the static field, so later tests and stopServer have a running one.
        server.stop();
        try {
            AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.videolivepush/live_push");
            final LivePushActivity push = open(shadowOf(host).getNextStartedActivity(), LivePushActivity.class);
            waitFor(() -> !app.getString(R.string.live_push_state_loading).equals(text(push, R.id.live_push_state)));
            assertFalse(push.findViewById(R.id.live_push_start).isEnabled());
        } finally {
            server = StandInServer.start(0).pointAppAt();
        }
    }

    @Test
    public void pushPagePushesToTheAnchorsAddressAndRefusesAnotherKind() throws Exception {
        server.put(LIVE + "/api/anchors/me/push", "{\"push_url\":\"rtmp://push.example/live/7\"}");
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.videolivepush/live_push");
        final LivePushActivity push = open(shadowOf(host).getNextStartedActivity(), LivePushActivity.class);
        final Button start = (Button) push.findViewById(R.id.live_push_start);
        // Waits for start to become enabled once the push address has been served.
        waitFor(start::isEnabled);
        start.performClick();
        assertEquals(app.getString(R.string.live_push_state_pushing), text(push, R.id.live_push_state));
        // Advancing the main looper by a second lets the speed text update, and it must then end
        // in kbps; a second click on the same button stops the push.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(push, R.id.live_push_speed).endsWith("kbps"));
        start.performClick();
        assertEquals(app.getString(R.string.live_push_state_stopped), text(push, R.id.live_push_state));

        // Gives the page an http push_url in its address instead of an rtmp one; starting must
        // then fail with a state text containing (-22).
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.videolivepush/live_push?push_url=http%3A%2F%2Fpush.example%2F7");
        LivePushActivity wrong = open(shadowOf(host).getNextStartedActivity(), LivePushActivity.class);
        wrong.findViewById(R.id.live_push_start).performClick();
        assertTrue(text(wrong, R.id.live_push_state).contains("(-22)"));
    }
}
