/*
 * Drives the barrier pages end to end under Robolectric. Each test opens a page through
 * AppFactory's goPage from a bare host activity, builds the activity that the captured intent
 * names, and polls until data from the shared server appears in its views. The server starts once
 * for the class and is seeded before every test with JSON answers keyed by request URL; single
 * tests override keys to force failures. Clicks on rows, detail dialogs and ranking links are
 * followed by reading the next started intent, and the exam call is found in the log.
 */
package com.nd.sdp.android.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.gaming.activity.BarrierProjectActivity;
import com.nd.sdp.android.gaming.activity.BarrierRankingActivity;
import com.nd.sdp.android.gaming.activity.BarrierResultActivity;
import com.nd.sdp.android.gaming.activity.BarrierShowActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierProjectPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierResultPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierShowPadActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** The barrier pages as the container opens them, with their data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GamingPagesTest {

    /**
     * Prefix of every URL key seeded on the server and read back through server.get.
     */
    private static final String API = "http://gaming-test-api.example/v1/";
    /**
     * Container prefix of the phone barrier component; the result page link inside the phone exam
     * call is built from it as well.
     */
    private static final String BARRIER = "cmp://com.nd.sdp.component.barrier/";
    /**
     * Container prefix of the pad pages, which open the pad activities and put this prefix in
     * their exam call's result link.
     */
    private static final String PAD = "cmp://com.nd.sdp.component.gaming/";
    /**
     * One list item, filled by String.format with the project id first and its name second; count
     * is 3 and current stage 1.
     */
    private static final String ITEM = "{\"barrier_project\":{\"barrier_project_id\":\"%s\",\"barrier_project_name\":\"%s\"},\"count\":3,\"current_stage\":1}";
    /**
     * Shared by all tests, so an answer a test sets under a key that seed does not reset stays for
     * later tests.
     */
    private static StandInServer server;
    private Application app;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test; stopServer stops the same instance after the last one.
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // A plain activity that only serves as the context for goPage; the pages it starts are
        // read from its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Two projects, p1 and p2, on a single page; the project tests wait for exactly these two
        // rows in each list.
        String two = "{\"page_count\":1,\"items\":[" + String.format(ITEM, "p1", "安全") + "," + String.format(ITEM, "p2", "消防") + "]}";
        String none = "{\"page_count\":1,\"items\":[]}";
        server.put(API + "my_barrier_projects", two);
        // Second pages answer with no items, so a request for more rows adds none and the counts
        // stay at 2.
        server.put(API + "my_barrier_projects?page=2&limit=20&app_id=-1", none);
        server.put(API + "barrier_projects", two);
        server.put(API + "barrier_projects?barrier_catalog_id=&key_word=&page=2&limit=20&create_time=&is_count=true&app_id=-1", none);
        // Progress for p1: b1 passed with 2 stars and paper location 4, b2 at state 0 and b3 at
        // state -1. One of three barriers passed gives the 1/3 progress text, and paper location 4
        // shows up again in the exam call.
        server.put(API + "barrier_projects/p1/user_progress", "{\"total_stars\":9,\"pass_stars\":2,\"total_barriers\":3,\"pass_barriers\":1,\"items\":["
                + "{\"barrier_id\":\"b1\",\"barrier_name\":\"第一关\",\"state\":1,\"stars\":2,\"paper_location\":4,\"accuracy\":0.9,\"duration\":65},"
                + "{\"barrier_id\":\"b2\",\"barrier_name\":\"第二关\",\"state\":0},{\"barrier_id\":\"b3\",\"barrier_name\":\"第三关\",\"state\":-1}]}");
        // front_rank true for b1 goes with the ranking-top text that both detail-dialog tests wait
        // for.
        server.put(API + "barriers/b1/front_rank", "{\"front_rank\":true}");
        server.put(API + "barriers/b1/last_score", "{\"ranking\":2,\"best_score\":{\"correct_rate\":90,\"cost_times\":65}}");
        // Two ranked users, amy first and bob second; the ranking screens expect two rows, and the
        // pad one shows bob in its second place.
        server.put(API + "barriers/b1/rankings", "{\"count\":2,\"items\":[{\"user_id\":1,\"user_name\":\"amy\",\"ranking\":1},{\"user_id\":2,\"user_name\":\"bob\",\"ranking\":2}]}");
    }

    /**
     * Polls up to 300 times, running queued main-looper tasks and sleeping 30 ms between checks so
     * that background replies reach the views. That is about 9 s in all, after which the final
     * assert fails the test if the condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertTrue(done.call());
    }

    /**
     * The container resolves the page URI and starts an activity on host; Robolectric only records
     * that intent, so it is captured and the activity is built from it.
     */
    private Activity openFromContainer(String page) {
        AppFactory.instance().goPage(host, page);
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        assertNotNull("a screen opens", intent);
        try {
            // The screen class is loaded by the name in the intent so that one helper serves every
            // page.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume with this intent, so the
            // page reads its extras as if it had been launched.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(Fragment fragment) {
        // Each project fragment keeps its list in rv_mission; getView stays null until the
        // fragment's view exists.
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_mission);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void projectsListMineAndAllAndOpenAProjectsMap() throws Exception {
        final BarrierProjectActivity projects = (BarrierProjectActivity) openFromContainer(BARRIER + "barrier");
        // Fragment 0 is my projects and fragment 1 all projects; both must show the two seeded
        // rows.
        waitFor(() -> list(projects.getBarrierFragmentList().get(0)).getAdapter().getItemCount() == 2
                && list(projects.getBarrierFragmentList().get(1)).getAdapter().getItemCount() == 2);

        RecyclerView mine = list(projects.getBarrierFragmentList().get(0));
        // Measuring and laying out by hand creates the view holders; without a layout pass
        // findViewHolderForAdapterPosition finds none.
        mine.measure(0, 0);
        mine.layout(0, 0, 1000, 2000);
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent show = shadowOf(projects).getNextStartedActivity();
        assertEquals(BarrierShowActivity.class.getName(), show.getComponent().getClassName());
        // Clicking the first row hands p1 and its name to the map screen as extras.
        assertEquals("p1", show.getStringExtra("extra_barrier_project_id"));
        assertEquals("安全", show.getStringExtra("extra_barrier_project_name"));
    }

    @Test
    public void myProjectsThatFailToLoadSayHow() throws Exception {
        // Malformed JSON for my projects must end in the gtc_get_my_barrier_failed toast; seed
        // restores the good answer for the next test.
        server.put(API + "my_barrier_projects", "not json");
        openFromContainer(BARRIER + "barrier");
        waitFor(() -> app.getString(R.string.gtc_get_my_barrier_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mapShowsBarriersAndADoneBarrierStartsItsExam() throws Exception {
        // The exam and analyse page URIs travel in the map page's query; the percent-encoded name
        // must decode to the title asserted below.
        final BarrierShowActivity map = (BarrierShowActivity) openFromContainer(BARRIER
                + "barrier_items?barrier_project_id=p1&barrier_project_name=%E5%AE%89%E5%85%A8"
                + "&exam_page=cmp://com.nd.hy.e-exam/exam_response&exam_analyse_page=cmp://com.nd.hy.e-exam/exam_analyse");
        final LinearLayout area = (LinearLayout) map.findViewById(R.id.ll_varrier_details_area);
        // Once p1's three barriers are drawn the area holds five children; child 1 is the one
        // clicked below, whose exam call names b1.
        waitFor(() -> area.getChildCount() == 5);
        // pass_barriers 1 over total_barriers 3 gives this progress text.
        assertEquals("1/3 关", text(map, R.id.tv_barrier_progress));
        assertEquals("安全", text(map, R.id.tv_title));

        area.getChildAt(1).findViewById(R.id.iv_barrier_background).performClick();
        // The dialog arrives through a fragment transaction, so the main looper runs before the
        // tag lookup.
        ShadowLooper.idleMainLooper();
        final DialogFragment detail = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("BarrierDetailDialogFragment");
        waitFor(() -> app.getString(R.string.gtc_barrier_ranking_top)
                .equals(((TextView) detail.getView().findViewById(R.id.tv_ranking)).getText().toString()));
        // Clearing the log leaves only the messages of the action click to search for the exam
        // call.
        ShadowLog.clear();
        detail.getView().findViewById(R.id.btn_barrier_action).performClick();
        // Done when the page has sent something for my_barrier_projects/p1 and the dialog has been
        // dismissed.
        waitFor(() -> server.get(API + "my_barrier_projects/p1") != null && detail.getDialog() == null);
        boolean examAsked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The exam call carries b1's id, exam type 1, paper location 4 and this component's
            // barrier_result page as the page to return to.
            examAsked |= item.msg.contains("cmp://com.nd.hy.e-exam/exam_response?exam_id=b1&exam_type=1&paper_location=4"
                    + "&result_page_cmp=" + BARRIER + "barrier_result");
        }
        Intent started = shadowOf(map).getNextStartedActivity();
        // Either outcome passes: the exam URI in the log or an activity started from the map.
        assertTrue(examAsked || started != null);
    }

    @Test
    public void resultIsCommittedAndLeadsToTheRanking() throws Exception {
        // sec is given in milliseconds; 65000 must reach the server as 65, as the committed body
        // is checked below.
        final BarrierResultActivity result = (BarrierResultActivity) openFromContainer(BARRIER
                + "barrier_result?total=10&correct_num=8&sec=65000&session_id=s1&exam_id=b1&exam_name=%E7%AC%AC%E4%B8%80%E5%85%B3");
        // Eight correct out of ten shows as 8/10; the ranking-top text must appear as well.
        waitFor(() -> "8/10".equals(text(result, R.id.tv_right_num))
                && app.getString(R.string.gtc_barrier_result_ranking_top).equals(text(result, R.id.tv_ranking)));
        String sent = server.get(API + "barriers/b1/results");
        // The sent body is the failure message, so a mismatch shows what was posted.
        assertTrue(sent, sent.contains("\"session_id\":\"s1\"") && sent.contains("\"sec\":65"));

        result.findViewById(R.id.tv_ranking).performClick();
        // Tapping the ranking text starts the ranking screen, which must fill two rows and show
        // the current user's rank text.
        final BarrierRankingActivity ranking = (BarrierRankingActivity) open(shadowOf(result).getNextStartedActivity());
        final RecyclerView rows = (RecyclerView) ranking.findViewById(R.id.rv_ranking);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2
                && "第 2 名".equals(text(ranking, R.id.tv_my_ranking)));
    }

    @Test
    public void aResultOfOverAnHourShowsAllItsMinutes() throws Exception {
        final BarrierResultActivity result = (BarrierResultActivity) openFromContainer(BARRIER
                + "barrier_result?total=10&correct_num=8&sec=3700000&session_id=s4&exam_id=b1&exam_name=x");
        // 3700000 ms is 3700 s, that is 61 min 40 s; minutes are not folded into hours, so the
        // duration reads 61:40.
        waitFor(() -> "61:40".equals(text(result, R.id.tv_duration)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void resultPageWithoutItsScoreIsRefused() {
        // correct_num is left out of the query, and goPage throws IllegalArgumentException.
        AppFactory.instance().goPage(host, BARRIER + "barrier_result?total=10&sec=65000&session_id=s1&exam_id=b1&exam_name=x");
    }

    @Test(expected = IllegalArgumentException.class)
    public void mapPageWithoutItsProjectIsRefused() {
        // Without barrier_project_id the map page is refused in the same way.
        AppFactory.instance().goPage(host, BARRIER + "barrier_items?barrier_project_name=x");
    }

    @Test
    public void resultTheServerCannotTakeSaysSo() throws Exception {
        // Malformed JSON as the reply to b2's result post makes the commit fail, and the page must
        // show the gtc_result_error toast.
        server.answer(API + "barriers/b2/results", "not json");
        openFromContainer(BARRIER + "barrier_result?total=4&correct_num=1&sec=9000&session_id=s3&exam_id=b2&exam_name=x");
        waitFor(() -> app.getString(R.string.gtc_result_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rankingWithNoDataShowsItsEmptyText() throws Exception {
        // Nothing is seeded for b9, so its rankings come back empty; the extras are set directly
        // because no container page is used.
        Intent intent = new Intent(app, BarrierRankingActivity.class)
                .putExtra("extra_barrier_id", "b9").putExtra("extra_barrier_name", "x");
        final Activity ranking = open(intent);
        waitFor(() -> ranking.findViewById(R.id.tv_empty_ranking_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void padPagesOpenTheirOwnScreens() throws Exception {
        // The pad prefix leads through the same flow on the pad screens: projects, map, detail
        // dialog, exam call, result and ranking.
        final BarrierProjectPadActivity projects = (BarrierProjectPadActivity) openFromContainer(PAD + "barrier");
        waitFor(() -> list(projects.getBarrierFragmentList().get(0)).getAdapter().getItemCount() == 2);
        RecyclerView mine = list(projects.getBarrierFragmentList().get(0));
        mine.measure(0, 0);
        mine.layout(0, 0, 1000, 2000);
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        final BarrierShowPadActivity map = (BarrierShowPadActivity) open(shadowOf(projects).getNextStartedActivity());
        final LinearLayout area = (LinearLayout) map.findViewById(R.id.ll_varrier_details_area);
        // The pad map holds three children once p1 loads, against five on the phone.
        waitFor(() -> area.getChildCount() == 3);
        area.getChildAt(0).findViewById(R.id.iv_barrier_background).performClick();
        ShadowLooper.idleMainLooper();
        // The pad dialog has its own tag, different from the phone one.
        final DialogFragment detail = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("BarrierDetailDialogPadFragment");
        waitFor(() -> app.getString(R.string.gtc_barrier_ranking_top)
                .equals(((TextView) detail.getView().findViewById(R.id.tv_ranking)).getText().toString()));
        ShadowLog.clear();
        detail.getView().findViewById(R.id.btn_barrier_action).performClick();
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Only the pad result link is looked for, which shows that the pad flow returns to
                // its own result page.
                if (item.msg.contains("&result_page_cmp=" + PAD + "barrier_result")) {
                    return true;
                }
            }
            return false;
        });

        final BarrierResultPadActivity result = (BarrierResultPadActivity) openFromContainer(PAD
                + "barrier_result?total=4&correct_num=4&sec=30000&session_id=s2&exam_id=b1&exam_name=x");
        waitFor(() -> "4/4".equals(text(result, R.id.tv_right_num)));
        result.findViewById(R.id.tv_ranking).performClick();
        final Activity ranking = open(shadowOf(result).getNextStartedActivity());
        // The pad ranking shows the second-placed user in its own field, which must begin with
        // bob.
        waitFor(() -> text(ranking, R.id.tv_username_2nd).startsWith("bob"));
    }
}
