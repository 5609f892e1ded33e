/*
 * Checks the study home's recovery after a failed start, and the review tab of my study, against
 * responses on a server shared by the class. Each page is opened through start, which records its
 * controller. After each test every recorded page is paused, stopped and destroyed, and the
 * project id is reset to its value after sign-in. The reset matters because the first test changes
 * the project id on the shared platform object, and later tests build URLs from it.
 */
package com.nd.hy.android.elearning.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.elearning.ElearningStudy;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.view.EleStudyActivity;
import com.nd.hy.android.elearning.widget.EleTestSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The study home after a retry, and my study's review tab. */
@RunWith(RobolectricTestRunner.class)
public class EleStudyRetryAndReviewTest {

    private static StandInServer server;
    /**
     * Per test instance; filled by start and emptied after each test, so pages from one test never
     * outlive it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String projectId;
    private String api;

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
        // Taken after signIn, so the value restored after each test is the signed-in one.
        projectId = ElearningDataModule.PLATFORM.getProjectId();
        api = EleTestSupport.api("");
    }

    @After
    public void leavePages() {
        for (ActivityController<?> page : opened) {
            // The lifecycle is wound down in the order Android uses: pause, then stop, then
            // destroy.
            page.pause().stop().destroy();
        }
        opened.clear();
        // Undoes the project change made by the retry test.
        ElearningDataModule.PLATFORM.setProjectId(projectId);
    }

    /**
     * The controller is recorded before the settle, so even if settling throws, the page is still
     * torn down after the test.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        EleTestSupport.settle();
        return page.get();
    }

    @Test
    public void aRetryAfterAFailedStartShowsTheChannels() throws Exception {
        ElearningDataModule.PLATFORM.setProjectId("p7");
        // The types URL is written out in full with project p7, the id set just above, rather than
        // built through api.
        server.put("http://gateway.prod.example/v1/p7/types", "{\"items\":[{\"title\":\"Courses\",\"type\":\"other\"}]}");
        ElearningStudy.initState = ElearningStudy.INITSTATE_FAIL; // the e-learning start failed
        // In the failed state the page shows the tip and hides the main layout, which the next two
        // checks confirm.
        EleStudyActivity home = start(EleStudyActivity.class, EleTestSupport.open("cmp://com.nd.hy.elearning/main"));
        View tip = home.findViewById(R.id.tv_static_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_main).getVisibility());

        // Tapping the tip retries the start; afterwards the state must read success and the
        // channel pager must be showing.
        tip.performClick();
        EleTestSupport.settle();
        assertEquals(ElearningStudy.INITSTATE_SUCCESS, ElearningStudy.initState);
        ViewPager channels = home.findViewById(R.id.ele_vp_channel);
        assertTrue(channels.isShown());
        assertEquals(2, channels.getAdapter().getCount()); // recommended, courses
    }

    @Test
    public void theReviewTabShowsTheItemsUnderReview() throws Exception {
        // One item under review, per checking_count.
        server.put(api + "/learning", "{\"checking_count\":1}");
        // Group 2 holds the two items the review tab is expected to list; groups 1 and 3 are
        // registered so the other tabs get answers too.
        server.put(api + "/learning/search?group=1&page_size=10", "{\"items\":[{\"id\":1,\"title\":\"Safety\",\"channel\":\"other\"}]}");
        server.put(api + "/learning/search?group=2&page_size=10", "{\"items\":[{\"id\":3,\"title\":\"Fire drill\",\"channel\":\"other\"},"
                + "{\"id\":4,\"title\":\"First aid\",\"channel\":\"other\"}]}");
        server.put(api + "/learning/search?group=3&page_size=10", "{\"items\":[]}");
        EleStudyMineActivity mine = start(EleStudyMineActivity.class, EleTestSupport.open("cmp://com.nd.hy.elearning/myStudy"));
        TabLayout tabs = mine.findViewById(R.id.ele_fg_study_mine_indicator);
        // Tab 1 is the review tab.
        tabs.getTabAt(1).select();
        EleTestSupport.settle();
        ViewPager pager = mine.findViewById(R.id.ele_fg_study_mine_container);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView review = null;
        // The pager keeps neighbouring pages as children too, so the review list is picked as the
        // shown list whose page has the review state frame. If none matches, review stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.ele_study_list);
            if (list != null && list.isShown() && pager.getChildAt(i).findViewById(R.id.ele_fl_common_state_review) != null) {
                review = list;
            }
        }
        assertEquals(3, review.getAdapter().getItemCount()); // two rows and the footer
    }
}
