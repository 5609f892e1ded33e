package com.nd.hy.android.elearning.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.SearchKeywordHistory;
import com.nd.hy.android.elearning.view.common.EleBlankActivity;
import com.nd.hy.android.elearning.view.course.CourseSearchActivity;
import com.nd.hy.android.elearning.view.download.EleDownloadManagerActivity;
import com.nd.hy.android.elearning.view.search.view.KeywordSearchActivity;
import com.nd.hy.android.elearning.view.study.EleStudyMineActivity;
import com.nd.hy.android.elearning.view.study.EleStudyRankActivity;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The study jobs, each from its page of the e-learning component, with data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EleStudyJobsTest {

    /**
     * One server serves every test in the class, so a route put by one test stays registered for
     * the tests after it unless a later put replaces it.
     */
    private static StandInServer server;
    private String api;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        // Robolectric gives the app no native-library folder, which Fresco's loader needs
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        UCManager.getInstance().login("alice", "", null);
        // Built after sign-in because the route prefix ends in the platform's project id; every
        // put below starts from it, so the pages and the server agree on the project.
        api = "http://gateway.prod.example/v1/" + ElearningDataModule.PLATFORM.getProjectId();
    }

    /** Opens the page from a page of the running app, as a tap there would. */
    private static Intent open(String page) {
        // A bare host activity is enough for AppFactory to resolve the page address into an
        // intent; the intent is captured from the shadow rather than launched, so the caller
        // decides when and how to build the page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, page);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Static, so start can be static too; leavePages empties it after each test, otherwise a later
     * test would tear down pages that are already destroyed.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // Fails with both class names when a tap or address leads to a different page, instead of
        // failing later on a cast or a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(page);
        // Run after setup, because a page sends its requests while it is being created and their
        // answers only reach its views once the main looper has run.
        settle();
        return page.get();
    }

    /** Leaves the pages the test opened, so that what they started ends with them. */
    @org.junit.After
    public void leavePages() {
        for (org.robolectric.android.controller.ActivityController<?> page : OPENED) {
            // Each page goes through pause, stop and destroy in the order it was opened, so that
            // work it began while running ends with it.
            page.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Waits for the stand-in server's answers to reach the main thread. */
    private static void settle() throws InterruptedException {
        // Sleeps and idles 40 times, 50 ms each, which allows about two seconds in all for answers
        // from other threads to be posted and run on the main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void studyHomeShowsTheProjectsChannelsAfterTheRecommendedOne() throws Exception {
        // Three types are served, but only the "other" and "train" ones become channels, after the
        // recommended page: index 0 recommended, 1 Courses, 2 Trainings.
        server.put(api + "/types", "{\"items\":[{\"title\":\"Courses\",\"type\":\"other\"},"
                + "{\"title\":\"Exams\",\"type\":\"exam\"},{\"title\":\"Trainings\",\"type\":\"train\"}]}");
        EleStudyActivity activity = start(EleStudyActivity.class, open("cmp://com.nd.hy.elearning/main"));
        ViewPager pager = activity.findViewById(R.id.ele_vp_channel);
        assertEquals(3, pager.getAdapter().getCount()); // the exam channel, of a type the home does not know, is left out
        assertEquals("Trainings", pager.getAdapter().getPageTitle(2).toString());
    }

    @Test
    public void myStudyListsLearningAndReviewAndOpensTheRankAndDownloads() throws Exception {
        // The summary route feeds the header with its rank and study time; the three search
        // routes, group 1 to 3, feed the pager's three lists in order.
        server.put(api + "/learning", "{\"checking_count\":1,\"learning_data\":{\"rank_position\":3,\"value\":2,\"value_type\":\"hour\"}}");
        server.put(api + "/learning/search?group=1&page_size=10", "{\"items\":[{\"id\":1,\"title\":\"Safety\",\"channel\":\"other\"},"
                + "{\"id\":2,\"title\":\"Service\",\"channel\":\"train\"}]}");
        server.put(api + "/learning/search?group=2&page_size=10", "{\"items\":[{\"id\":3,\"title\":\"Fire drill\",\"channel\":\"other\"}]}");
        server.put(api + "/learning/search?group=3&page_size=10", "{\"items\":[]}");
        EleStudyMineActivity activity = start(EleStudyMineActivity.class, open("cmp://com.nd.hy.elearning/myStudy"));
        ViewPager pager = activity.findViewById(R.id.ele_fg_study_mine_container);
        assertEquals(3, pager.getAdapter().getCount()); // learning, under review, completed
        // instantiateItem returns the page-0 fragment the adapter already created, so its view
        // exists once setup and settle have run.
        RecyclerView learning = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.ele_study_list);
        assertEquals(3, learning.getAdapter().getItemCount()); // two rows and the footer

        activity.findViewById(R.id.ele_rl_rank_list).performClick();
        // Registered after the click but before the rank page is built: the click only records the
        // intent, and the rank page asks for this route when it is created.
        server.put("http://gateway.prod.example/v1/projects/" + ElearningDataModule.PLATFORM.getProjectId() + "/ranks",
                "{\"items\":[{\"position\":1,\"user_name\":\"Bob\",\"score\":9},{\"position\":2,\"user_name\":\"Eve\",\"score\":5}],\"mine\":{\"position\":3,\"user_name\":\"alice\",\"score\":2}}");
        EleStudyRankActivity rank = start(EleStudyRankActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ((ListView) rank.findViewById(R.id.ele_lv_study_rank)).getAdapter().getCount());

        // The task's extra data is set to the signed-in user's id so that it is saved as one of
        // that user's downloads, which the manager page then lists as its single row.
        DownloadTask task = new DownloadTask();
        task.setTitle("Safety video");
        task.setExtraData(BaseEleDataManager.getUserId());
        task.save();
        activity.findViewById(R.id.ll_study_mine_download).performClick();
        EleDownloadManagerActivity downloads = start(EleDownloadManagerActivity.class, shadowOf(activity).getNextStartedActivity());
        // The task list sits inside a SuperRecyclerView, so the count is read from the
        // RecyclerView it wraps.
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) downloads.findViewById(R.id.srv_download_task)).getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void courseInfoOpensTheCourseStudyPageWithItsIntroductionAndQuestions() throws Exception {
        server.put(api + "/single_courses/11", "{\"id\":11,\"description\":\"How to stay safe\",\"enroll_status\":\"success_enroll\",\"resources\":[]}");
        server.put(api + "/courses/11/catalogs", "[{\"catalog_id\":5,\"title\":\"Chapter 1\",\"resources\":[]}]");
        server.put(api + "/questions", "{\"total_count\":2,\"month_count\":[{\"month\":\"2016-03\",\"count\":2}],\"items\":["
                + "{\"id\":1,\"content\":\"How?\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-12 10:00\"},"
                + "{\"id\":2,\"content\":\"Why?\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-02 10:00\"}]}");
        // The course-info address opens a blank page that finishes at once after passing the
        // course on; the intent it started is then built as the real course study page.
        EleBlankActivity blank = start(EleBlankActivity.class, open("cmp://com.nd.hy.elearning/courseInfo?targetId=11&targetName=Safety"));
        assertTrue(blank.isFinishing());
        CourseStudyActivity study = start(CourseStudyActivity.class, shadowOf(blank).getNextStartedActivity());
        // The introduction comes from the single course's description, and the questions tab from
        // the questions route with its month grouping.
        assertEquals("How to stay safe", ((TextView) study.findViewById(R.id.tv_course_intro_detail)).getText().toString());
        RecyclerView questions = study.findViewById(R.id.ele_qa_fragment_course_study_qa_tab_expandablelistview);
        assertEquals(4, questions.getAdapter().getItemCount()); // the month, its two questions, the footer
    }

    @Test
    public void publicCoursesListTheProjectsCourses() throws Exception {
        server.put(api + "/courses/search", "{\"count\":2,\"items\":[{\"id\":\"c1\",\"title\":\"Safety\",\"total_hour\":\"2\"},"
                + "{\"id\":\"c2\",\"title\":\"Service\",\"total_hour\":\"1\"}]}");
        CourseSearchActivity activity = start(CourseSearchActivity.class, open("cmp://com.nd.hy.elearning/publicCourse"));
        ListView list = activity.findViewById(R.id.ele_lv_search_result_list);
        // The list's adapter also counts header and footer views, so both are subtracted to leave
        // only the two course rows served.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void keywordSearchFindsCoursesAndTrainingsAndRefusesAnEmptyKeyword() throws Exception {
        server.put(api + "/global/search", "{\"other\":{\"count\":1,\"items\":[{\"id\":\"c1\",\"title\":\"Safety\",\"total_hour\":\"2\"}]},"
                + "\"train\":{\"count\":1,\"items\":[{\"id\":\"t1\",\"title\":\"Safety week\"}]},\"job\":{\"count\":0,\"items\":[]}}");
        EleStudyActivity home = start(EleStudyActivity.class, open("cmp://com.nd.hy.elearning/main"));
        home.findViewById(R.id.iv_search).performClick();
        KeywordSearchActivity search = start(KeywordSearchActivity.class, shadowOf(home).getNextStartedActivity());
        TextView keyword = ((CustomEditText) search.findViewById(R.id.ele_et_keyword)).getEditText();

        // Searching with nothing typed must raise the prompt toast and send no query.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());

        keyword.setText("Safety");
        // The global search answer has three groups, but the one with zero items is not shown,
        // leaving the course and training sections.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView results = search.findViewById(R.id.ele_rv_search_result_list);
        assertEquals(2, results.getAdapter().getItemCount()); // courses and trainings
        // Emptying the field brings back the history view, which now holds the one keyword just
        // searched.
        keyword.setText("");
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.ele_slv_keword)).getChildCount()); // the keyword is in the history
    }

    @Test
    public void clearingTheSearchHistoryClearsMoreThanTheTenShown() throws Exception {
        // Twelve keywords for the signed-in user, with times 1000 to 1011 so that each is
        // distinct, two more than the history shows.
        for (int i = 0; i < 12; i++) {
            new SearchKeywordHistory(BaseEleDataManager.getUserId(), "keyword " + i, 1000L + i).save();
        }
        EleStudyActivity home = start(EleStudyActivity.class, open("cmp://com.nd.hy.elearning/main"));
        home.findViewById(R.id.iv_search).performClick();
        KeywordSearchActivity search = start(KeywordSearchActivity.class, shadowOf(home).getNextStartedActivity());
        // Only ten of the twelve saved keywords are shown.
        assertEquals(10, ((ViewGroup) search.findViewById(R.id.ele_slv_keword)).getChildCount());
        search.findViewById(R.id.ele_clean_search_history).performClick();
        // Once cleared, the history card is hidden entirely; the test takes this as the sign that
        // all twelve are gone, the two unshown ones included.
        assertEquals(android.view.View.GONE, search.findViewById(R.id.cv_keyword_history).getVisibility());
    }
}
