/*
 * Tests the post screens: the post list with its current-post label, and a post's page, where the
 * set button leads to a confirm dialog. The class shares one StandInServer, and EleTestSupport
 * prepares the app before the server starts and signs in before each test. EleTestSupport.settle
 * is called after each action so that loading and clicks finish before the views are read. The
 * second test runs its flow twice, once recreating the page between opening the dialog and
 * confirming it.
 */
package com.nd.hy.android.elearning.view.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.widget.dialog.EleJobModifyPostionConfirmDialog;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.nd.hy.android.elearning.widget.EleTestSupport;

import standin.StandInServer;

/** Posts: the post list, a post's page, and making it one's post after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class EleJobJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app is prepared before the server starts and is pointed at.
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
    public void theListShowsThePostsAndTheCurrentPost() throws Exception {
        // Two posts, with post 6 as the current one. Its detail reply is seeded too, since opening
        // the list may request it.
        server.put(EleTestSupport.api("") + "/jobs", "{\"jobs\":[{\"id\":5,\"title\":\"Driver\",\"course_count\":2},{\"id\":6,\"title\":\"Cook\"}],"
                + "\"current_job\":{\"id\":\"6\",\"title\":\"Cook\"}}");
        server.put(EleTestSupport.api("") + "/jobs/6", "{\"id\":6,\"title\":\"Cook\",\"logo_url\":\"http://img.example/c.png\"}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EleJobListFragment()).commitNow();
        EleTestSupport.settle();
        RecyclerView list = host.findViewById(R.id.rv_job_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The label is the formatted string with the current post's title, here Cook.
        assertEquals(host.getString(R.string.ele_current_planning, "Cook"),
                ((TextView) host.findViewById(R.id.tv_job_list_current_job)).getText().toString());
    }

    @Test
    public void aPostBecomesMineAfterTheConfirmDialog() throws Exception {
        // The first round confirms on the same activity. The second recreates the activity after
        // the click, so the dialog must survive recreation and its confirm button must still work.
        for (boolean turn : new boolean[]{false, true}) {
            // Clears earlier toasts so that the toast checked at the end comes from this round.
            ShadowToast.reset();
            server.put(EleTestSupport.api("") + "/jobs/5", "{\"id\":5,\"title\":\"Driver\",\"logo_url\":\"http://img.example/d.png\",\"courses\":[{\"id\":\"c1\",\"title\":\"Roads\"}],"
                    + "\"current_job\":{\"id\":\"6\",\"title\":\"Cook\"}}");
            // The mine reply makes post 5 the current post, which the success toast reports by
            // title.
            server.answer(EleTestSupport.api("") + "/jobs/5/mine", "{\"current_job\":{\"id\":\"5\",\"title\":\"Driver\"}}");
            // The cmp address is resolved to an intent, which must name the post page activity.
            Intent intent = EleTestSupport.open("cmp://com.nd.hy.elearning/jobInfo?targetId=5&targetName=Driver");
            assertEquals(EleJobIntroActivity.class.getName(), intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<EleJobIntroActivity> screen = Robolectric.buildActivity(EleJobIntroActivity.class, intent).setup();
            EleJobIntroActivity activity = screen.get();
            EleTestSupport.settle();
            Button set = activity.findViewById(R.id.btn_ele_job_set);
            assertEquals(activity.getString(R.string.ele_str_set_job_btn), set.getText().toString());
            set.performClick();
            EleTestSupport.settle();
            if (turn) {
                activity = screen.recreate().get();
                EleTestSupport.settle();
            }
            EleJobModifyPostionConfirmDialog dialog = null;
            // Searches the fragments for the confirm dialog; if more than one is found, the last
            // wins.
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof EleJobModifyPostionConfirmDialog) {
                    dialog = (EleJobModifyPostionConfirmDialog) f;
                }
            }
            // The right-hand button confirms the change, which should end with the success toast
            // for Driver.
            dialog.getView().findViewById(R.id.tv_right_button).performClick();
            EleTestSupport.settle();
            assertEquals(activity.getString(R.string.ele_str_job_set_suc, "Driver"), ShadowToast.getTextOfLatestToast());
        }
    }
}
