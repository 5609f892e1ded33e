/*
 * Runs the activity detail page under a zh-rCN configuration. It opens the page by both of its
 * addresses, waits for the activity, its comments and its atlases to load, and opens the exhibits
 * list from the toolbar. A signed-in user then writes a comment. One StandInServer lives for the
 * whole class, and seed rewrites its paths before each test with times taken from the clock. page
 * finds a loaded fragment of a given class in the detail activity, and assertions read views
 * inside that fragment.
 */
package com.nd.sdp.social3.activitypro;

import static com.nd.sdp.social3.activitypro.ActivityTestSupport.open;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.openFromContainer;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.signIn;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.ui.activity.ActExhibitsListActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.CommentCreateActivity;
import com.nd.sdp.social3.activitypro.ui.fragment.ActAtlasFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.CommentFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * An activity's detail page (opened by the older address) with its comments, atlases and
 * exhibits, and writing a comment; the data from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ActivityDetailPagesTest {

    /**
     * Base of the activity API paths; the comment service has its own base below.
     */
    private static final String API = "http://activity2.example/v0.1";
    private static final String CMT = "http://cmtirt.example/v0.1";
    /**
     * Static because it is started once in BeforeClass and shared; per-test state comes only from
     * seed overwriting the same paths.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @Before
    public void seed() {
        // The activity begins now and ends 3,600,000 ms (one hour) later. Its production window
        // runs from 60,000 ms before now to 60,000 ms after it, so the current time falls inside
        // the window when the page loads.
        long now = System.currentTimeMillis();
        server.put(API + "/activities/c1", "{\"id\":\"c1\",\"name\":\"年会\",\"details\":\"一年一度\",\"scope_type\":\"0\","
                + "\"act_status\":2,\"audit_status\":1,\"begin_time\":" + now + ",\"end_time\":" + (now + 3600000)
                + ",\"production\":{\"selection_id\":\"s1\",\"start_date\":" + (now - 60000) + ",\"due_date\":" + (now + 60000) + "}}");
        // Two comments and a count of 2; the second comment's content carries markup around a user
        // reference.
        server.put(CMT + "/comments", "{\"count\":2,\"items\":[{\"id\":\"m1\",\"cmt_id\":2,\"uid\":7,\"content\":\"好\"},"
                + "{\"id\":\"m2\",\"cmt_id\":1,\"uid\":8,\"content\":\"<M 7>@七</M> 同意\"}]}");
        server.put(CMT + "/counters", "{\"items\":[{\"id\":\"m1\",\"praised\":true}]}");
        server.put(API + "/activities/c1/images", "{\"items\":[{\"atlas_id\":\"x1\",\"uid\":7,\"dentry_ids\":[\"d1\",\"d2\"]}]}");
        // The exhibits path uses s1, the selection_id of the activity's production, so the
        // exhibits screen reads this list.
        server.put(API + "/activities/s1/exhibits", "{\"items\":[{\"id\":\"e1\",\"user\":{\"user_id\":\"7\"},"
                + "\"product\":{\"name\":\"作品一\"},\"votes\":3}]}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the first loaded fragment of the class and fails the test if there is none. Calling
     * it again after loading picks up the same fragment.
     */
    private static Fragment page(ActivityDetailActivity detail, Class<?> kind) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void detailShowsTheActivityItsCommentsAndAtlasesAndOpensItsExhibits() throws Exception {
        // The older component address takes actId; the test casts the screen to
        // ActivityDetailActivity, so both addresses must open that class.
        ActivityDetailActivity detail = (ActivityDetailActivity) openFromContainer("cmp://com.nd.social.activity/actDetail?actId=c1");
        waitFor(() -> "年会".equals(((TextView) detail.findViewById(R.id.tv_act_name)).getText().toString()));

        RecyclerView comments = (RecyclerView) page(detail, CommentFragment.class).getView().findViewById(R.id.recycler_view_comment);
        // Three rows for two seeded comments, so the adapter holds one row beyond the comments
        // themselves.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // The total label is built from the response's count of 2.
        assertEquals("评论（2）", ((TextView) page(detail, CommentFragment.class).getView()
                .findViewById(R.id.comment_total)).getText().toString());
        RecyclerView atlases = (RecyclerView) page(detail, ActAtlasFragment.class).getView().findViewById(R.id.rv_atlas_list);
        waitFor(() -> atlases.getAdapter().getItemCount() == 1);

        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.act_menu_exhibits).isVisible());
        // Running the menu action must start the exhibits activity, and the next started intent is
        // then opened as that screen.
        toolbar.getMenu().performIdentifierAction(R.id.act_menu_exhibits, 0);
        Intent exhibits = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActExhibitsListActivity.class.getName(), exhibits.getComponent().getClassName());
        Activity list = open(exhibits);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_exhibits_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSignedInUserWritesACommentButNotAnEmptyOne() throws Exception {
        // Signing in first is what lets the comment-create control be shown, and it is awaited
        // before the click.
        signIn("carl");
        // The newer address uses a different component id and the key activityId.
        ActivityDetailActivity detail = (ActivityDetailActivity) openFromContainer("cmp://com.nd.social.activitypro/activityDetail?activityId=c1");
        Fragment comments = page(detail, CommentFragment.class);
        waitFor(() -> comments.getView().findViewById(R.id.comment_create).isShown());
        comments.getView().findViewById(R.id.comment_create).performClick();
        Intent create = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentCreateActivity.class.getName(), create.getComponent().getClassName());
        Activity write = open(create);

        // Sending with empty content only raises a toast; the screen stays open for the second
        // attempt.
        write.findViewById(R.id.btn_comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_comment_content)).setText("好活动");
        write.findViewById(R.id.btn_comment_send).performClick();
        waitFor(write::isFinishing);
        // The assertion reads what StandInServer now holds for the comments path and expects the
        // new content in it.
        assertTrue(server.get(CMT + "/comments").contains("\"content\":\"好活动\""));
        assertEquals("好活动", ((com.nd.android.cmtirt.bean.comment.CmtIrtComment) shadowOf(write).getResultIntent()
                .getSerializableExtra("comment")).getContent());
    }
}
