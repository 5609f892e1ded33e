/*
 * Opens the appraisal pages the way the container does, through AppFactory.goPage from a blank
 * host activity, and checks what they show and what they send to a local server. @Before signs in,
 * clears the sticky EventBus events the pages use, and puts one template, the tab and star
 * statistics, two appraisals and a sensitive-word list; tests that need other data put new bodies
 * over these. Static helpers poll the main looper until a condition holds, open recorded intents,
 * lay out RecyclerViews so their rows are bound, and collect the visible texts of a view tree.
 * Bodies read back from the API base show what the pages sent.
 */
package com.nd.sdp.android.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.activity.AppraisalActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.fragment.EvaluationEntryFragment;
import com.nd.sdp.android.appraise.fragment.StarFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The appraisal pages as the container opens them, with their data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppraisePagesTest {

    /**
     * Base addresses for the API calls, the gateway calls and the page scheme; tests join paths
     * and queries onto them.
     */
    static final String API = "http://elearning-appraise-api.example/";
    static final String GATEWAY = "http://elearning-appraise-gateway.example/";
    static final String PAGES = "cmp://com.nd.sdp.component.elearning-appraise-pro/";
    /**
     * Three modes, which the write page shows in this order as a star bar (m1), a label picker
     * (m2) and a text field (m3); m2 allows several labels and new ones (is_diy 1), so its picker
     * has its two labels plus a row for adding one.
     */
    static final String MODES = "[{\"id\":\"m1\",\"kind\":1,\"title\":\"总体\"},"
            + "{\"id\":\"m2\",\"kind\":2,\"title\":\"印象\",\"word\":{\"is_diy\":1,\"multiple\":1,\"labels\":[{\"id\":\"l1\",\"title\":\"专业\"},{\"id\":\"l2\",\"title\":\"耐心\"}]}},"
            + "{\"id\":\"m3\",\"kind\":4,\"title\":\"评语\"}]";
    static StandInServer server;
    /**
     * The signed-in user's id, set in seed; appraisal a1 is written under it, which makes a1 the
     * user's own appraisal and a2 someone else's.
     */
    String me;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void seed() throws Exception {
        UCManager.getInstance().login("alice", "", "");
        me = UCManagerUtil.getUserId();
        // Sticky events outlive a test, so without this an event left by an earlier test could
        // reach the next test's pages.
        for (String sticky : new String[]{"appraise_success", "update_appraisal_container", "appraise_refresh_all", "edit_appraise_success", "appraise_refresh_star"}) {
            EventBus.clearStickyEvents(sticky);
        }
        // Template t1 for biz code course, allowing modify, additional and delete; the editing
        // test shows that an appraisal written with another template id cannot be edited.
        server.put(GATEWAY + "v1/biz_templates/course", "{\"id\":\"t1\",\"modes\":" + MODES
                + ",\"operation\":{\"stat\":[0],\"praise\":[0],\"comment\":[0],\"modify\":true,\"additional\":true,\"delete\":true}}");
        // Tab totals 2, 1, 1 and 0, which the home page shows as the counts of its four tabs.
        server.put(GATEWAY + "v1/stat/tab", "{\"total\":2,\"show_pic\":false,\"show_star\":true,\"ttl_fine\":1,\"ttl_normal\":1,\"ttl_poor\":0}");
        // One star row with mean 4.0 over 2 appraisals, shown by the home page and by the star
        // widget.
        server.put(API + "v1/statistics/course/actions/count/star", "[{\"title\":\"总体\",\"mean_value\":\"4.0\",\"ttl\":2}]");
        // Two appraisals on the first page: a1 by the signed-in user, with one praise, one comment
        // and data for all three modes, and a2 by user 7 with a star and a text; tmps carries
        // template t1 so that their data can be matched to mode titles.
        server.put(GATEWAY + "v1/contents", "{\"total\":2,\"items\":["
                + "{\"id\":\"a1\",\"user_id\":\"" + me + "\",\"user_name\":\"alice\",\"object_name\":\"Java\",\"biz_template_id\":\"t1\",\"praise_times\":1,\"comment_times\":1,"
                + "\"data\":[{\"mode_id\":\"m1\",\"star\":5},{\"mode_id\":\"m2\",\"labels\":[\"专业\"]},{\"mode_id\":\"m3\",\"content\":\"讲得清楚\"}]},"
                + "{\"id\":\"a2\",\"user_id\":\"7\",\"user_name\":\"bob\",\"object_name\":\"Java\",\"biz_template_id\":\"t1\","
                + "\"data\":[{\"mode_id\":\"m1\",\"star\":3},{\"mode_id\":\"m3\",\"content\":\"一般\"}]}],"
                + "\"tmps\":[{\"id\":\"t1\",\"modes\":" + MODES + "}]}");
        // One sensitive word; labels and comments that contain it are refused with the censor
        // error toast.
        server.put("http://censor.example/v1/sensitive_words", "[\"赌博\"]");
    }

    /**
     * Checks up to 300 times, idling the main looper and sleeping 20 ms between checks, about six
     * seconds in all, so that results posted from other threads get run; the last assert fails the
     * test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Robolectric records started intents without launching them, so this builds the activity
     * class named in the intent; a missing class becomes an AssertionError, and a null intent
     * fails with "a screen opens".
     */
    static Activity open(Intent intent) {
        assertNotNull("a screen opens", intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the container turn a page address into an intent from a blank host, then opens the
     * activity that intent names.
     */
    static Activity openFromContainer(String page) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(host, page);
        return open(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Returns the non-empty texts of visible TextViews in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * A view that is not VISIBLE ends the walk for its whole subtree, so texts under a hidden
     * parent are never collected.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
     * Measures and lays out the list at 1000 by 4000 so that its rows are bound and can be found
     * by position; returns the same list for chaining.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Waits until the page at fl_content has a first child fragment with a view and a list of more
     * than one item; in these tests the list count is one above the number of appraisals, so more
     * than one item means at least one appraisal is shown.
     */
    static AppraisalListFragment shownList(FragmentActivity home) throws Exception {
        waitFor(() -> {
            Fragment container = home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return container.getChildFragmentManager().getFragments().size() > 0
                    && ((AppraisalListFragment) container.getChildFragmentManager().getFragments().get(0)).getView() != null
                    && list(container.getChildFragmentManager().getFragments().get(0)).getAdapter().getItemCount() > 1;
        });
        return (AppraisalListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content)
                .getChildFragmentManager().getFragments().get(0);
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
    }

    static View item(Fragment listFragment, int position) {
        return row(list(listFragment), position);
    }

    /**
     * findViewHolderForAdapterPosition finds only rows that are laid out, so the list is laid out
     * first; a position outside the laid-out rows gives null here.
     */
    static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Once the tag appears, the looper is idled once more so that the dialog's view exists before
     * the caller reads getView().
     */
    static DialogFragment dialog(Fragment parent, String tag) throws Exception {
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        ShadowLooper.idleMainLooper();
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void homeShowsTabsStarsAndTheObjectsAppraisals() throws Exception {
        // The others page with this query must open AppraisalActivity.
        FragmentActivity home = (FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1&object_name=Java");
        assertEquals(AppraisalActivity.class, home.getClass());
        AppraisalListFragment all = shownList(home);
        List<String> screen = texts(home.getWindow().getDecorView());
        // Each tab text joins the tab name and its count with a newline; the counts 2, 1, 1 and 0
        // come from the tab totals put in seed, and 4.0 comes from the star statistics.
        assertTrue(screen.toString(), screen.containsAll(java.util.Arrays.asList("评价", "总体", "4.0", "全部\n2", "好评\n1", "中评\n1", "差评\n0")));
        // a1's data is read through template t1: each mode's title, a colon and its value, one
        // line per mode, with the star count followed by a suffix.
        assertEquals("总体: 5星\n印象: 专业\n评语: 讲得清楚", ((TextView) item(all, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("bob", ((TextView) item(all, 1).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void homeThatFailsToLoadSaysSoAndRetries() throws Exception {
        // No template is put for biz code nothing, so the page fails to load and shows the retry
        // text.
        FragmentActivity home = (FragmentActivity) openFromContainer(PAGES + "others?biz_code=nothing&object_id=o1");
        waitFor(() -> texts(home.getWindow().getDecorView()).contains(home.getString(R.string.apc_load_fail_retry)));
        // Copying the course template to the nothing path and putting empty star statistics lets
        // the retry succeed.
        server.put(GATEWAY + "v1/biz_templates/nothing", server.get(GATEWAY + "v1/biz_templates/course"));
        server.put(API + "v1/statistics/nothing/actions/count/star", "[]");
        // Clicks every touchable TextView that shows the retry text.
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && home.getString(R.string.apc_load_fail_retry).equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        // Two appraisals after the retry: the list count minus its one extra item.
        assertEquals(2, list(shownList(home)).getAdapter().getItemCount() - 1);
    }

    @Test
    public void writingAnAppraisalSendsItsStarsLabelsAndText() throws Exception {
        WriteAppraisalActivity write = (WriteAppraisalActivity) openFromContainer(PAGES + "comment?biz_code=course&object_id=o1&object_name=Java");
        // Waits until the template has loaded and all three mode rows exist.
        waitFor(() -> write.findViewById(R.id.ll_modes) != null && ((ViewGroup) write.findViewById(R.id.ll_modes)).getChildCount() == 3);
        ViewGroup modes = (ViewGroup) write.findViewById(R.id.ll_modes);
        assertEquals("Java", ((TextView) write.findViewById(R.id.tv_title)).getText().toString());
        ((RatingBar) modes.getChildAt(0).findViewById(R.id.rb_mode_star)).setRating(4);
        ((EditText) modes.getChildAt(2).findViewById(R.id.et_mode_text)).setText("很实用");

        // Opens the label page for m2: rows 0 and 1 are its two labels, and row 2, the last, opens
        // the new-label page.
        modes.getChildAt(1).findViewById(R.id.tv_mode_labels).performClick();
        ShadowLooper.idleMainLooper();
        // At this point the label page is the activity's only fragment, so index 0 is the label
        // page; the new-label page becomes index 1 when it opens.
        Fragment labels = write.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = (RecyclerView) labels.getView().findViewById(R.id.rv_label);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Selects the second label, then opens the new-label page.
        row(rows, 1).performClick();
        row(rows, 2).performClick();
        ShadowLooper.idleMainLooper();
        Fragment newLabel = write.getSupportFragmentManager().getFragments().get(1);
        ((EditText) newLabel.getView().findViewById(R.id.et_new_label)).setText("细心");
        newLabel.getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming a valid label closes the new-label page and leaves only the label page.
        waitFor(() -> write.getSupportFragmentManager().getFragments().size() == 1);
        labels.getView().findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen labels are shown joined by a space, the picked label first and the added one
        // after it.
        assertEquals("耐心 细心", ((TextView) modes.getChildAt(1).findViewById(R.id.tv_mode_labels)).getText().toString());

        server.put(API + "v1/upload/session", "{\"session\":\"s1\"}");
        write.findViewById(R.id.tv_submit).performClick();
        waitFor(write::isFinishing);
        String sent = server.get(API + "v1/contents");
        // The sent body must hold the object id, template t1 and one data entry per mode: star 4
        // for m1, both labels in order for m2 and the typed text for m3.
        assertTrue(sent, sent.contains("\"object_id\":\"o1\"") && sent.contains("\"biz_template_id\":\"t1\"")
                && sent.contains("{\"mode_id\":\"m1\",\"star\":4}") && sent.contains("{\"mode_id\":\"m2\",\"labels\":[\"耐心\",\"细心\"]}")
                && sent.contains("{\"mode_id\":\"m3\",\"content\":\"很实用\"}"));
        assertEquals(write.getString(R.string.apc_commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newLabelRefusesEmptyLongSensitiveAndRepeatedLabels() throws Exception {
        WriteAppraisalActivity write = (WriteAppraisalActivity) openFromContainer(PAGES + "comment?biz_code=course&object_id=o1&object_name=Java");
        waitFor(() -> ((ViewGroup) write.findViewById(R.id.ll_modes)).getChildCount() == 3);
        ((ViewGroup) write.findViewById(R.id.ll_modes)).getChildAt(1).findViewById(R.id.tv_mode_labels).performClick();
        ShadowLooper.idleMainLooper();
        // Row 2 is the add row for m2, so this opens the new-label page that the attempts below
        // type into.
        row((RecyclerView) write.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_label), 2).performClick();
        ShadowLooper.idleMainLooper();
        View newLabel = write.getSupportFragmentManager().getFragments().get(1).getView();
        // Four refused attempts, each with the toast it must raise: only spaces, seven characters,
        // a text holding the sensitive word from seed, and the title of l1, which m2 already has.
        String[][] tries = {{"  ", "未输入标签"}, {"七个字的长标签", "请输入不超过6个字的标签"},
                {"禁止赌博", write.getString(R.string.apc_censor_check_error)}, {"专业", write.getString(R.string.apc_label_exist)}};
        for (String[] attempt : tries) {
            ((EditText) newLabel.findViewById(R.id.et_new_label)).setText(attempt[0]);
            newLabel.findViewById(R.id.tv_confirm).performClick();
            // Each toast is waited for, because the censor check may answer after the click
            // returns.
            waitFor(() -> attempt[1].equals(ShadowToast.getTextOfLatestToast()));
            // A refused label keeps the new-label page open, so two fragments remain after every
            // attempt.
            assertEquals(2, write.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void singleChoiceKeepsTheLastTappedLabelAndCustomItemsTakeNewLabels() throws Exception {
        // Two modes: s allows one label and no new ones, so its picker has just its two labels; c
        // has no labels but allows new ones, so its picker starts with the add row alone.
        server.put(GATEWAY + "v1/biz_templates/course", "{\"id\":\"t1\",\"modes\":[{\"id\":\"s\",\"kind\":2,\"title\":\"态度\",\"word\":{\"multiple\":0,"
                + "\"labels\":[{\"id\":\"l1\",\"title\":\"热情\"},{\"id\":\"l2\",\"title\":\"冷淡\"}]}},{\"id\":\"c\",\"kind\":3,\"title\":\"自评\",\"word\":{\"is_diy\":1}}]}");
        WriteAppraisalActivity write = (WriteAppraisalActivity) openFromContainer(PAGES + "comment?biz_code=course&object_id=o1&object_name=Java");
        waitFor(() -> ((ViewGroup) write.findViewById(R.id.ll_modes)).getChildCount() == 2);
        ViewGroup modes = (ViewGroup) write.findViewById(R.id.ll_modes);
        modes.getChildAt(0).findViewById(R.id.tv_mode_labels).performClick();
        ShadowLooper.idleMainLooper();
        View single = write.getSupportFragmentManager().getFragments().get(0).getView();
        // Tapping row 0 and then row 1 in a single-choice list must leave only the second label
        // chosen.
        row((RecyclerView) single.findViewById(R.id.rv_label), 0).performClick();
        row((RecyclerView) single.findViewById(R.id.rv_label), 1).performClick();
        single.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("冷淡", ((TextView) modes.getChildAt(0).findViewById(R.id.tv_mode_labels)).getText().toString());

        modes.getChildAt(1).findViewById(R.id.tv_mode_labels).performClick();
        ShadowLooper.idleMainLooper();
        View custom = write.getSupportFragmentManager().getFragments().get(0).getView();
        for (String label : new String[]{"有趣", "实用"}) {
            // Taps the last row, the add row, each time; the count is read again on every round
            // because each added label adds a row ahead of it.
            row((RecyclerView) custom.findViewById(R.id.rv_label), ((RecyclerView) custom.findViewById(R.id.rv_label)).getAdapter().getItemCount() - 1).performClick();
            ShadowLooper.idleMainLooper();
            View newLabel = write.getSupportFragmentManager().getFragments().get(1).getView();
            ((EditText) newLabel.findViewById(R.id.et_new_label)).setText(label);
            newLabel.findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> write.getSupportFragmentManager().getFragments().size() == 1);
        }
        custom.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // Both added labels are chosen and shown joined by a space, in the order they were added.
        assertEquals("有趣 实用", ((TextView) modes.getChildAt(1).findViewById(R.id.tv_mode_labels)).getText().toString());
    }

    @Test
    public void leavingTheLabelsByBackAddsNoSecondNewLabelRow() throws Exception {
        // One single-choice mode that also allows new labels, so its picker shows two labels and
        // one add row.
        server.put(GATEWAY + "v1/biz_templates/course", "{\"id\":\"t1\",\"modes\":[{\"id\":\"s\",\"kind\":2,\"title\":\"态度\",\"word\":{\"multiple\":0,\"is_diy\":1,"
                + "\"labels\":[{\"id\":\"l1\",\"title\":\"热情\"},{\"id\":\"l2\",\"title\":\"冷淡\"}]}}]}");
        WriteAppraisalActivity write = (WriteAppraisalActivity) openFromContainer(PAGES + "comment?biz_code=course&object_id=o1&object_name=Java");
        waitFor(() -> ((ViewGroup) write.findViewById(R.id.ll_modes)).getChildCount() == 1);
        // Leaves the label page three times, by the title-bar back, then by the activity's back,
        // then by the title bar again; each reopening must still show three rows, not one extra
        // add row per visit.
        for (boolean titleBarBack : new boolean[]{true, false, true}) {
            ((ViewGroup) write.findViewById(R.id.ll_modes)).getChildAt(0).findViewById(R.id.tv_mode_labels).performClick();
            ShadowLooper.idleMainLooper();
            View single = write.getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals(3, ((RecyclerView) single.findViewById(R.id.rv_label)).getAdapter().getItemCount());
            if (titleBarBack) {
                single.findViewById(R.id.iv_back).performClick();
            } else {
                write.onBackPressed();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void labelPagesComeBackWithTheirLabelsAfterTheScreenTurns() throws Exception {
        // Three modes whose pickers hold 2, 3 and 1 rows: one label plus the add row, two labels
        // plus the add row, and the add row alone.
        server.put(GATEWAY + "v1/biz_templates/course", "{\"id\":\"t1\",\"modes\":[{\"id\":\"s\",\"kind\":2,\"title\":\"态度\",\"word\":{\"multiple\":0,\"is_diy\":1,"
                + "\"labels\":[{\"id\":\"l1\",\"title\":\"热情\"}]}},{\"id\":\"m\",\"kind\":2,\"title\":\"印象\",\"word\":{\"multiple\":1,\"is_diy\":1,"
                + "\"labels\":[{\"id\":\"l1\",\"title\":\"专业\"},{\"id\":\"l2\",\"title\":\"耐心\"}]}},{\"id\":\"c\",\"kind\":3,\"title\":\"自评\",\"word\":{\"is_diy\":1}}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(host, PAGES + "comment?biz_code=course&object_id=o1&object_name=Java");
        // The controller is kept so that the activity can be recreated; write.get() returns the
        // current instance, so every lookup goes through it.
        ActivityController<WriteAppraisalActivity> write = Robolectric.buildActivity(WriteAppraisalActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Expected row counts for each mode, in the order of the template above.
        int[] rows = {2, 3, 1};
        for (int mode = 0; mode < 3; mode++) {
            waitFor(() -> ((ViewGroup) write.get().findViewById(R.id.ll_modes)).getChildCount() == 3);
            ((ViewGroup) write.get().findViewById(R.id.ll_modes)).getChildAt(mode).findViewById(R.id.tv_mode_labels).performClick();
            ShadowLooper.idleMainLooper();
            // Recreation takes the activity through a configuration change; the label page
            // restored afterwards must show the same rows as before.
            write.recreate();
            ShadowLooper.idleMainLooper();
            View labels = write.get().getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals(rows[mode], ((RecyclerView) labels.findViewById(R.id.rv_label)).getAdapter().getItemCount());
            labels.findViewById(R.id.iv_back).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void detailShowsPraisesAndCommentsAndTakesPraiseAndAComment() throws Exception {
        // a1's comments and praises: one comment by user 7 and one praise by user 7.
        server.put(GATEWAY + "v1/contents/a1/comments", "{\"total\":1,\"items\":[{\"id\":\"c1\",\"user_id\":\"7\",\"content\":\"同意\"}]}");
        server.put(GATEWAY + "v1/praises", "{\"total\":1,\"items\":[{\"user_id\":\"7\"}]}");
        // Clicking a1's content opens its detail dialog among the list fragment's child fragments.
        AppraisalListFragment all = shownList((FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1"));
        item(all, 0).findViewById(R.id.tv_content).performClick();
        DialogFragment detail = dialog(all, "AppraisalDetailDialog");
        // The detail texts built from the single praise and the single comment.
        waitFor(() -> texts(detail.getView()).containsAll(java.util.Arrays.asList("1人点赞", "评论 1")));

        detail.getView().findViewById(R.id.tv_praise).performClick();
        // Praising raises the shown count from 1 to 2 and sends kind 1 with link id a1.
        waitFor(() -> "2".equals(((TextView) detail.getView().findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals("{\"kind\":1,\"link_id\":\"a1\"}", server.get(API + "v1/praises"));

        detail.getView().findViewById(R.id.tv_comment).performClick();
        DialogFragment comment = dialog(detail, "AddCommentDialog");
        // An empty comment is refused with the empty-input toast before anything is sent.
        comment.getView().findViewById(R.id.tv_send).performClick();
        assertEquals(detail.getString(R.string.apc_input_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.getView().findViewById(R.id.et_content)).setText("谈赌博");
        comment.getView().findViewById(R.id.tv_send).performClick();
        // A comment holding the sensitive word is refused; reading the comments path on the API
        // base still gives null, so nothing was sent.
        waitFor(() -> detail.getString(R.string.apc_censor_check_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.get(API + "v1/contents/a1/comments"));
        ((EditText) comment.getView().findViewById(R.id.et_content)).setText("说得对");
        comment.getView().findViewById(R.id.tv_send).performClick();
        // A valid comment closes the comment dialog, and its body holds only the content.
        waitFor(() -> detail.getChildFragmentManager().findFragmentByTag("AddCommentDialog") == null);
        assertEquals("{\"content\":\"说得对\"}", server.get(API + "v1/contents/a1/comments"));

        detail.getView().findViewById(R.id.tv_praise_users).performClick();
        // The praise-users page is opened from the intent that the detail dialog's activity
        // recorded, and it must list user 7.
        Activity praises = open(shadowOf(detail.getActivity()).getNextStartedActivity());
        waitFor(() -> texts(praises.getWindow().getDecorView()).contains("7"));
    }

    @Test
    public void detailWhoseCommentsFailToLoadStopsItsSpinnerAndSaysSo() throws Exception {
        // No comments body is put for a2, so the detail dialog's load fails.
        AppraisalListFragment all = shownList((FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1"));
        item(all, 1).findViewById(R.id.tv_content).performClick();
        DialogFragment detail = dialog(all, "AppraisalDetailDialog");
        // A toast means the failure has been reported; by then the refresh spinner must have
        // stopped.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(((SwipeRefreshLayout) detail.getView().findViewById(R.id.srl_list)).isRefreshing());
    }

    @Test
    public void ownAppraisalIsAddedToAndDeletedAndOthersAreReported() throws Exception {
        AppraisalListFragment all = shownList((FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1"));
        // a1 belongs to the signed-in user, so its more button opens the own-appraisal dialog with
        // its three operation texts.
        item(all, 0).findViewById(R.id.iv_more).performClick();
        View mine = dialog(all, "MineAppraisalOperateDialog").getView();
        assertTrue(texts(mine).toString(), texts(mine).containsAll(java.util.Arrays.asList("编辑", "追加评价", "删除评价")));
        mine.findViewById(R.id.tv_add).performClick();
        DialogFragment add = dialog(all, "AddAppraisalDialog");
        ((EditText) add.getView().findViewById(R.id.et_content)).setText("补充一点");
        add.getView().findViewById(R.id.tv_send).performClick();
        // The added text appears on a1's row after a fixed prefix, and the body sent to the
        // additional action holds only the content.
        waitFor(() -> "追加评价：补充一点".equals(((TextView) item(all, 0).findViewById(R.id.tv_additional)).getText().toString()));
        assertEquals("{\"content\":\"补充一点\"}", server.get(API + "v1/contents/a1/actions/additional"));

        item(all, 0).findViewById(R.id.iv_more).performClick();
        View again = dialog(all, "MineAppraisalOperateDialog").getView();
        // Once a1 has an addition, the add option is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.tv_add).getVisibility());
        again.findViewById(R.id.tv_delete).performClick();
        // The confirm text names the appraised object, here Java from a1's object_name.
        assertEquals("确定删除对“Java”的评价？", ((TextView) again.findViewById(R.id.tv_confirm_content)).getText().toString());
        // A body is put on a1's path so that reading null afterwards shows the delete reached that
        // path and removed it.
        server.put(API + "v1/contents/a1", "{}");
        again.findViewById(R.id.tv_confirm_sure).performClick();
        waitFor(() -> all.getChildFragmentManager().findFragmentByTag("MineAppraisalOperateDialog") == null);
        assertEquals(null, server.get(API + "v1/contents/a1"));

        item(all, 1).findViewById(R.id.iv_more).performClick();
        // a2 belongs to another user, so its more button opens the others' dialog; reporting
        // raises the missing-feedback-code toast.
        dialog(all, "OthersAppraisalOperateDialog").getView().findViewById(R.id.tv_report).performClick();
        assertEquals(all.getString(R.string.apc_feedback_code_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownAppraisalIsEditedOnlyWithTheTemplateItWasWrittenWith() throws Exception {
        AppraisalListFragment all = shownList((FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1&object_name=Java"));
        item(all, 0).findViewById(R.id.iv_more).performClick();
        dialog(all, "MineAppraisalOperateDialog").getView().findViewById(R.id.tv_edit).performClick();
        // Editing starts the write page filled from a1, with its star 5 and its label.
        WriteAppraisalActivity edit = (WriteAppraisalActivity) open(shadowOf(all.getActivity()).getNextStartedActivity());
        waitFor(() -> ((ViewGroup) edit.findViewById(R.id.ll_modes)).getChildCount() == 3);
        ViewGroup modes = (ViewGroup) edit.findViewById(R.id.ll_modes);
        assertEquals(5f, ((RatingBar) modes.getChildAt(0).findViewById(R.id.rb_mode_star)).getRating(), 0f);
        assertEquals("专业", ((TextView) modes.getChildAt(1).findViewById(R.id.tv_mode_labels)).getText().toString());
        ((EditText) modes.getChildAt(2).findViewById(R.id.et_mode_text)).setText("讲得很清楚");
        server.put(API + "v1/upload/session", "{\"session\":\"s1\"}");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(edit::isFinishing);
        // The edited text is sent to a1's own path rather than posted as a new appraisal.
        assertTrue(server.get(API + "v1/contents/a1").contains("{\"mode_id\":\"m3\",\"content\":\"讲得很清楚\"}"));

        // The course template now has id t2, while a1 was written with t1.
        server.put(GATEWAY + "v1/biz_templates/course", "{\"id\":\"t2\",\"modes\":" + MODES + ",\"operation\":{\"modify\":true}}");
        AppraisalListFragment changed = shownList((FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1"));
        item(changed, 0).findViewById(R.id.iv_more).performClick();
        dialog(changed, "MineAppraisalOperateDialog").getView().findViewById(R.id.tv_edit).performClick();
        // The template mismatch is reported in a toast, and no write page is started.
        assertEquals(changed.getString(R.string.apc_failure_cause_template_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(changed.getActivity()).getNextStartedActivity());
    }

    @Test
    public void starAndEntryWidgetsOpenTheObjectsAppraisals() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A star widget, an entry with no object name and an entry with one, all for biz code
        // course and object o1, are added in one transaction.
        Fragment star = StarFragment.newInstance(new StarFragment.Config.Builder().setBizCode("course").setObjectId("o1").setObjectName("Java").build());
        Fragment nameless = entry("course", "o1", null);
        Fragment entry = entry("course", "o1", "Java");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, star)
                .add(android.R.id.content, nameless).add(android.R.id.content, entry).commitNow();
        // The star widget shows the mean 4.0 and a count text for two appraisals.
        waitFor(() -> texts(star.getView()).containsAll(java.util.Arrays.asList("4.0", "共2人评价")));

        star.getView().findViewById(R.id.ll_star_wrap).performClick();
        assertEquals(AppraisalActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        nameless.getView().findViewById(R.id.ll_entry).performClick();
        // The entry without an object name starts nothing.
        assertEquals("no object name, no page", null, shadowOf(host).getNextStartedActivity());
        entry.getView().findViewById(R.id.ll_entry).performClick();
        Intent fromEntry = shadowOf(host).getNextStartedActivity();
        assertEquals(AppraisalActivity.class.getName(), fromEntry.getComponent().getClassName());
        // The named entry passes its object name on to AppraisalActivity.
        assertEquals("Java", fromEntry.getStringExtra("object_name"));
    }

    /**
     * Builds an entry fragment from its three string arguments; a null objectName is stored as
     * null.
     */
    private static Fragment entry(String bizCode, String objectId, String objectName) {
        Bundle args = new Bundle();
        args.putString("biz_code", bizCode);
        args.putString("object_id", objectId);
        args.putString("object_name", objectName);
        Fragment entry = new EvaluationEntryFragment();
        entry.setArguments(args);
        return entry;
    }

    @Test
    public void listLoadsTheNextPageOnlyWhileItHoldsFewerThanTheTotal() throws Exception {
        String first = server.get(GATEWAY + "v1/contents");
        // The first page now reports a total of 3 while still holding two appraisals, so the list
        // must ask for one more page.
        server.put(GATEWAY + "v1/contents", first.replace("{\"total\":2,", "{\"total\":3,"));
        // The second page is keyed by its full query, page 2 with a page size of 20, and holds
        // only a3.
        server.put(GATEWAY + "v1/contents?biz_code=course&object_id=o1&has_pic=0&quality=0&page_num=2&page_size=20&template_unique=true&show_user_info=false",
                "{\"total\":3,\"items\":[{\"id\":\"a3\",\"user_id\":\"8\",\"user_name\":\"carl\",\"biz_template_id\":\"t1\",\"data\":[]}],\"tmps\":[]}");
        // Runs once as opened and once after the list fragment is detached and attached again, so
        // a remade view must page the same way.
        for (boolean again : new boolean[]{false, true}) {
            AppraisalListFragment all = shownList((FragmentActivity) openFromContainer(PAGES + "others?biz_code=course&object_id=o1"));
            if (again) { // the list's view made a second time, as when the fragment is attached again
                all.getFragmentManager().beginTransaction().detach(all).commitNow();
                all.getFragmentManager().beginTransaction().attach(all).commitNow();
                // After reattaching, waits for the two appraisals plus the extra item.
                waitFor(() -> list(all).getAdapter().getItemCount() == 3);
            }
            RecyclerView list = list(all);
            for (int more = 0; more < 2; more++) {
                // Lays the list out only 200 high, then scrolls 5000 down to reach its end, which
                // triggers loading of the next page.
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 200);
                list.scrollBy(0, 5000);
                for (int i = 0; i < 20; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                // Three appraisals after both scrolls: the first scroll reaches the total by
                // loading page 2, and the second finds the list full and loads nothing more.
                assertEquals(3, list.getAdapter().getItemCount() - 1);
            }
            // Row 2 is a3, which came from the second page.
            assertEquals("carl", ((TextView) row(list, 2).findViewById(R.id.tv_user_name)).getText().toString());
        }
    }
}
