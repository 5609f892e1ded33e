/*
 * Opens the activity pages the way the container does and checks them against JSON registered on a
 * StandInServer. It covers the list and its search, an activity's detail with favourite and
 * sign-up, two details open at once, the user's own activities, and the attachment download
 * helper. Each test registers responses under the SDK base before opening a screen, then polls
 * with waitFor because the data arrives asynchronously. Writes the app makes are read back with
 * server.get and checked by substring. Sign-in comes first wherever a user id appears in a URL or
 * a request body.
 */
package com.nd.sdf.activityui;

import static com.nd.sdp.social3.activitypro.ActivityTestSupport.open;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.openFromContainer;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.row;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.signIn;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.service.DownloadService;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.sdf.activityui.ui.activity.ActPartakeActivity;
import com.nd.sdf.activityui.utils.ActAttachDownloadManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * The activity list with its search, an activity's detail (made a favourite), and the user's own
 * activities, opened from the container by their older addresses, with their data from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ActivityListPagesTest {

    /**
     * Base of every activity URL registered below. The class runs with Chinese resources, which is
     * why the assertions compare against Chinese literals such as the sign-up button text.
     */
    private static final String SDK = "http://activity.example/v0.1/";
    /**
     * Sample activity a1, reused by several tests: it carries a tag and three applicants, and its
     * name is what the list's first row must show.
     */
    private static final String SAFETY = "{\"activity_id\":\"a1\",\"name\":\"安全培训\",\"status\":1,\"apply_num\":3,"
            + "\"tags\":[{\"content\":\"安全\"}]}";
    /**
     * Sample activity a2, which has no tags; its name is what the search result and the partake
     * page must show.
     */
    private static final String FIRE = "{\"activity_id\":\"a2\",\"name\":\"消防演练\",\"status\":0,\"apply_num\":1}";
    /**
     * Shared by all tests; started before the first and stopped after the last.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listShowsTheActivitiesAndTheSearchFindsOneToOpen() throws Exception {
        // The list answer holds both samples with count 2; the search answer holds only the a2
        // sample wrapped under an activity key, so a search returns exactly one row.
        server.put(SDK + "activities", "{\"count\":2,\"items\":[" + SAFETY + "," + FIRE + "]}");
        server.put(SDK + "search", "{\"items\":[{\"activity\":" + FIRE + "}]}");
        MainListActivity list = (MainListActivity) openFromContainer("cmp://com.nd.social.activity/actList");
        RecyclerView activities = (RecyclerView) list.findViewById(R.id.rv_activity_list);
        waitFor(() -> activities.getAdapter().getItemCount() == 2);
        // The test expects row 0 to show the first item of the answer.
        assertEquals("安全培训", ((TextView) row(activities, 0).itemView.findViewById(R.id.tv_act_name)).getText().toString());

        ((EditText) list.findViewById(R.id.et_act_search)).setText("消防");
        list.findViewById(R.id.btn_act_search).performClick();
        RecyclerView found = (RecyclerView) list.findViewById(R.id.rv_activity_search);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertTrue(server.get(SDK + "search") != null);
        View result = row(found, 0).itemView;
        assertEquals("消防演练", ((TextView) result.findViewById(R.id.tv_search_name)).getText().toString());
        result.performClick();
        // The result starts the detail screen through the application, so the started intent is
        // read from the application's shadow rather than the list activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("ACTIVITY_ID"));

        ((EditText) list.findViewById(R.id.et_act_search)).setText(" ");
        list.findViewById(R.id.btn_act_search).performClick();
        assertEquals(View.VISIBLE, activities.getVisibility());
    }

    @Test
    public void detailShowsTheActivityAndSignsTheUserUp() throws Exception {
        long uid = signIn("amy");
        // The sign-up window is set relative to now, opened a minute ago and closing in an hour,
        // so the apply button is enabled whenever the test runs.
        long now = System.currentTimeMillis();
        server.put(SDK + "activities/a1", "{\"activity_id\":\"a1\",\"name\":\"安全培训\",\"geo_name\":\"三号会议室\","
                + "\"show_map\":1,\"status\":0,\"apply_status\":0,\"allow_apply\":1,\"apply_begin_date\":" + (now - 60000)
                + ",\"apply_end_date\":" + (now + 3600000) + ",\"html\":\"%3Cp%3E%E5%86%85%E5%AE%B9%3C%2Fp%3E\"}");
        Activity detail = Robolectric.buildActivity(ActDetailActivity.class,
                new Intent().putExtra("ACTIVITY_ID", "a1")).setup().get();
        TextView place = (TextView) detail.findViewById(R.id.act_tv_geo);
        waitFor(() -> "三号会议室".equals(place.getText().toString()));
        TextView apply = (TextView) detail.findViewById(R.id.btn_act_activity_detail_apply);
        // Both the enabled state and the sign-up label must hold, so the check cannot pass on a
        // button that is enabled but offers another action.
        waitFor(() -> apply.isEnabled() && "报名".equals(apply.getText().toString()));
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        MenuItem favorite = toolbar.getMenu().findItem(R.id.act_menu_favorite);
        waitFor(favorite::isVisible);
        // The favourite item is triggered through the menu; its title switching to the cancel text
        // shows the favourite took effect.
        toolbar.getMenu().performIdentifierAction(R.id.act_menu_favorite, 0);
        waitFor(() -> "取消收藏".equals(favorite.getTitle().toString()));

        apply.performClick();
        waitFor(() -> server.get(SDK + "activities/a1/applies") != null);
        // The sign-up body must carry the signed-in user's id.
        assertTrue(server.get(SDK + "activities/a1/applies").contains("\"uid\":" + uid));
    }

    @Test
    public void eachOpenDetailKeepsItsOwnButtonAction() throws Exception {
        long uid = signIn("cat");
        long now = System.currentTimeMillis();
        server.put(SDK + "activities/a5", "{\"activity_id\":\"a5\",\"name\":\"急救培训\",\"status\":0,\"apply_status\":0,"
                + "\"allow_apply\":1,\"apply_begin_date\":" + (now - 60000) + ",\"apply_end_date\":" + (now + 3600000) + ",\"html\":\"\"}");
        server.put(SDK + "activities/a6", "{\"activity_id\":\"a6\",\"name\":\"绿化讲座\",\"status\":0,\"apply_status\":1,\"html\":\"\"}");
        Activity first = Robolectric.buildActivity(ActDetailActivity.class, new Intent().putExtra("ACTIVITY_ID", "a5")).setup().get();
        TextView apply = (TextView) first.findViewById(R.id.btn_act_activity_detail_apply);
        waitFor(() -> apply.isEnabled() && "报名".equals(apply.getText().toString()));
        Activity second = Robolectric.buildActivity(ActDetailActivity.class, new Intent().putExtra("ACTIVITY_ID", "a6")).setup().get();
        TextView cancel = (TextView) second.findViewById(R.id.btn_act_activity_detail_apply);
        waitFor(() -> second.getString(R.string.act_str_activity_button_apply_cancel).equals(cancel.getText().toString()));

        apply.performClick();
        waitFor(() -> server.get(SDK + "activities/a5/applies") != null);
        assertTrue(server.get(SDK + "activities/a5/applies").contains("\"uid\":" + uid));
    }

    @Test
    public void myActivitiesListTheUsersAndOneOpensItsDetail() throws Exception {
        long uid = signIn("bob");
        // The own-activities URL is keyed by the signed-in user's id, so signIn must run before
        // this put.
        server.put(SDK + "users/" + uid + "/activities", "{\"items\":[" + SAFETY + "," + FIRE + "]}");
        ActMyActivity mine = (ActMyActivity) openFromContainer("cmp://com.nd.social.activity/actMyList");
        LinearLayout rows = (LinearLayout) mine.findViewById(R.id.ll_my_activity_list);
        // The rows are plain children of a LinearLayout, one per item in the answer.
        waitFor(() -> rows.getChildCount() == 2);

        // Index 1 is the a2 sample, so the partake page it opens must show that activity's name.
        rows.getChildAt(1).performClick();
        Intent partake = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActPartakeActivity.class.getName(), partake.getComponent().getClassName());
        Activity page = open(partake);
        waitFor(() -> page.findViewById(R.id.tv_partake_act_name) != null);
        assertEquals("消防演练", ((TextView) page.findViewById(R.id.tv_partake_act_name)).getText().toString());
    }

    @Test
    public void anAttachmentDownloadsIntoTheAppFolderOrSaysWhyNot() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> why = new AtomicReference<>();
        // One listener serves both calls below; only onCancel records anything.
        DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
            public void onPause(String id) {
            }

            public void onComplete(String id) {
            }

            public void onProgress(String id, long length, long total) {
            }

            public void onCancel(String id) {
                why.set(id);
            }

            public void onError(String id, int state) {
            }
        };
        // An empty URL is refused before any download starts: onCancel receives the load-exception
        // string in place of an id, and the listener stores it.
        new ActAttachDownloadManager("plan.pdf").startDownLoad(host, "", listener);
        assertEquals(host.getString(R.string.act_load_exception), why.get());

        // A real URL goes to DownloadService; the loop keeps the last started intent aimed at that
        // service and checks it carries the URL under the url extra.
        new ActAttachDownloadManager("plan.pdf").startDownLoad(host, "http://cs.example/v0.1/download/d1", listener);
        Intent download = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (DownloadService.class.getName().equals(started.getComponent().getClassName())) {
                download = started;
            }
        }
        assertEquals("http://cs.example/v0.1/download/d1", download.getStringExtra("url"));
    }
}
