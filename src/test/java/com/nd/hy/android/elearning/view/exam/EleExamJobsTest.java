/*
 * Drives the exam flow under Robolectric, with every server response registered per URL before the
 * pages open. The exam page loads exam 9 and shows its title, and its rank link starts the rank
 * list. A score page then shows the result that the finish answer carries. One server is shared by
 * every test in the class: it is started once before them and stopped once after. Each test signs
 * in first. The rank URL uses the exam record's target_id 7 and target_exam_id 90, so those fields
 * and that path must change together.
 */
package com.nd.hy.android.elearning.view.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hy.android.elearning.widget.EleTestSupport;

import standin.StandInServer;

/** Exams: the exam activity page, the exam's rank, and the score of a finished exam. */
@RunWith(RobolectricTestRunner.class)
public class EleExamJobsTest {

    /**
     * Static because the server is created in the class-level setup and outlives each test; any
     * registration made through it is seen by every later test.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        EleTestSupport.beforeApp();
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        EleTestSupport.signIn();
    }



    @Test
    public void theExamPageLeadsToTheRankAndTheScoreShowsTheResult() throws Exception {
        // The exam record: its title is what the first assertion reads. Its target_id and
        // target_exam_id match the rank path registered next.
        server.put(EleTestSupport.api("/projects") + "/exams/9", "{\"exam_id\":9,\"title\":\"Final\",\"target_id\":\"7\",\"target_exam_id\":90,"
                + "\"exam_rank_status\":1,\"limit_seconds\":1800}");
        server.put(EleTestSupport.api("/projects") + "/trains/7/exams/90/ranks", "{\"count\":2,\"items\":[{\"position\":1,\"score\":95,\"cost_second\":600,"
                + "\"user_name\":\"Ann\"},{\"position\":2,\"score\":80,\"cost_second\":900,\"user_name\":\"Bob\"}],"
                + "\"mine\":{\"position\":2,\"score\":80,\"cost_second\":900}}");
        // Registered with answer rather than put, for the finish call. Its current_score 80 and
        // pass true are what the score page is expected to show as "80" and the pass string.
        server.answer(EleTestSupport.api("/projects") + "/exams/9/finish", "{\"current_score\":80,\"has_marked\":true,\"pass\":true,\"can_resit_times\":1}");
        Intent intent = EleTestSupport.open("cmp://com.nd.hy.elearning/activity?targetId=9");
        EleExamParamLoadActivity page = Robolectric.buildActivity(EleExamParamLoadActivity.class, intent).setup().get();
        EleTestSupport.settle();
        assertEquals("Final", ((TextView) page.findViewById(R.id.ele_tv_exam_title)).getText().toString());
        page.findViewById(R.id.ele_tv_exam_rank).performClick();
        // The click only records the started intent, so the rank page is built from that intent by
        // hand and gets the same extras.
        Intent rankIntent = shadowOf(page).getNextStartedActivity();
        EleExamRankListActivity rank = Robolectric.buildActivity(EleExamRankListActivity.class, rankIntent).setup().get();
        EleTestSupport.settle();
        RecyclerView list = rank.findViewById(R.id.ele_rv_rank_list);
        // The adapter holds one row more than the two ranked users, so 3 - 1 = 2.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        // Comes from the "mine" entry, whose position is 2.
        assertEquals("2", ((TextView) rank.findViewById(R.id.ele_tv_mine_rank)).getText().toString());

        // Built with no intent, so the score shown depends only on the finish answer registered
        // above.
        EleExamScoreActivity score = Robolectric.buildActivity(EleExamScoreActivity.class).setup().get();
        EleTestSupport.settle();
        assertEquals("80", ((TextView) score.findViewById(R.id.tv_score_value)).getText().toString());
        assertEquals(score.getString(R.string.exam_pass), ((TextView) score.findViewById(R.id.tv_pass_or_not)).getText().toString());
        assertEquals(View.VISIBLE, score.findViewById(R.id.rl_exam_result_leaderboard).getVisibility());
    }
}
