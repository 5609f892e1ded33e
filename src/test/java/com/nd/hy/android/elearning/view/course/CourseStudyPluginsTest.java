/*
 * Checks the e-learning parts of the course study page when a course is opened from the public
 * course list: the record of the last course studied, asking and listing questions, enrolment, the
 * resume line and sharing. openCourse registers the course's routes, builds the list page and taps
 * its first course, and start builds each page the previous one started and waits for answers.
 * Every page opened is kept in opened and torn down after the test, so the shared server and the
 * app state carry over only what a test itself registers.
 */
package com.nd.hy.android.elearning.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.hy.android.elearning.view.qa.EleQAActivity;
import com.nd.hy.android.elearning.view.qa.EleQAAllFragment;
import com.nd.hy.android.elearning.view.qa.EleQAAskQuestionActivity;
import com.nd.hy.android.elearning.widget.EleTestSupport;
import com.nd.hy.android.elearning.widget.dialog.EleShareDialog;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The e-learning plug-ins of the course study page, on a course opened from the study home. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyPluginsTest {

    private static StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String api;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app is prepared before the server starts here, and a fresh sign-in with its route
        // prefix is made before each test.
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
        api = EleTestSupport.api("");
    }

    @After
    public void leavePages() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        EleTestSupport.settle();
        return page.get();
    }

    /** The public courses page (the study home's courses channel) opens its course "11" on the course study page. */
    private CourseStudyActivity openCourse(String enrollStatus) throws Exception {
        // All three routes must be in place before the list page is built: the search feeds the
        // list, and the single course and its catalog are asked for when the study page opens.
        server.put(api + "/courses/search", "{\"count\":1,\"items\":[{\"id\":\"11\",\"title\":\"Safety\",\"total_hour\":\"2\"}]}");
        server.put(api + "/single_courses/11", course(enrollStatus));
        server.put(api + "/courses/11/catalogs", "[{\"catalog_id\":5,\"title\":\"Chapter 1\",\"resources\":[{\"id\":51,\"title\":\"Fire exits\",\"type\":0,\"status\":0,\"size\":1,\"duration\":60,\"ratedSeconds\":0}]}]");
        CourseSearchActivity home = start(CourseSearchActivity.class, EleTestSupport.open("cmp://com.nd.hy.elearning/publicCourse"));
        ListView courses = home.findViewById(R.id.ele_lv_search_result_list);
        // The position skips the list's header views, so the tap lands on the first course row,
        // course 11.
        courses.performItemClick(null, courses.getHeaderViewsCount(), 0);
        return start(CourseStudyActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Course 11 as the server tells it: its enrolment and the resource that the user studied last. */
    private static String course(String enrollStatus) {
        // Resource 51 named as the last one studied is the "Fire exits" resource in the catalog,
        // which the resume line shows once the course is enrolled.
        return "{\"id\":11,\"description\":\"How to stay safe\",\"enroll_status\":\"" + enrollStatus + "\","
                + "\"last_learn_resource\":{\"id\":51},\"resources\":[]}";
    }

    @Test
    public void aCourseOpenedFromTheStudyHomeIsTheOneAskedAboutAndListed() throws Exception {
        CourseStudyActivity study = openCourse("success_enroll");
        // Opening the course stores it as the user's last course studied, with the course's id and
        // its type "other".
        EleLastLearnCourseMessage last = UserLastLearnUtil.queryEleLastLearnCourseMessage(BaseEleDataManager.getUserId());
        assertEquals("11", last.getCourseId());
        assertEquals("other", last.getTargetType());

        study.findViewById(R.id.ele_qa_fragment_course_study_qa_tab_ask_question_button_tv).performClick();
        EleQAAskQuestionActivity ask = start(EleQAAskQuestionActivity.class, shadowOf(study).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.ele_qa_activity_ask_question_edittext)).setText("Where is the exit?");
        ((SimpleHeader) ask.findViewById(R.id.ele_qa_activity_ask_question_simple_header)).getRightView().performClick();
        EleTestSupport.settle();
        // What the server holds for the questions route after the send must carry the typed text
        // together with the course id and type of the course the question was asked from.
        String sent = server.get(api + "/questions");
        assertTrue(sent, sent.contains("Where is the exit?") && sent.contains("\"course_id\":\"11\"") && sent.contains("\"target_type\":\"other\""));

        server.put(api + "/questions", "{\"total_count\":1,\"month_count\":[{\"month\":\"2016-03\",\"count\":1}],\"items\":["
                + "{\"id\":1,\"content\":\"Where is the exit?\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-12 10:00\"}]}");
        // The questions page is started directly from the study page, after the questions route
        // has been replaced with a list holding the one question.
        EleQAActivity qa = start(EleQAActivity.class, new Intent(study, EleQAActivity.class));
        EleQAAllFragment all = null;
        // The all-questions fragment is found by type among those attached; if none were attached,
        // all would stay null and the next line would throw.
        for (Fragment f : qa.getSupportFragmentManager().getFragments()) {
            if (f instanceof EleQAAllFragment) {
                all = (EleQAAllFragment) f;
            }
        }
        ExpandableListView list = all.getView().findViewById(R.id.ele_qa_fragment_all_qa_expandablelistview);
        // One month group, whose single child is the question asked.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void anUnenrolledCourseOffersEnrolmentThenTheLastStudiedResourceAndSharesFromItsDialog() throws Exception {
        CourseStudyActivity study = openCourse("unenroll");
        View enroll = study.findViewById(R.id.ele_btn_course_enroll);
        View resume = study.findViewById(R.id.ll_continue);
        assertTrue(enroll.isShown());

        // The enrol route and a reloaded course that reports success_enroll are both registered
        // before the tap, so the page's reload after enrolling sees the new status.
        server.answer(api + "/single_courses/11/enroll", "{\"enroll_status\":\"success_enroll\"}");
        server.put(api + "/single_courses/11", course("success_enroll"));
        enroll.performClick();
        EleTestSupport.settle();
        assertFalse(enroll.isShown());
        assertTrue(resume.isShown());
        // After enrolling, the enrol button gives way to the resume line, which names resource 51
        // from the course answer.
        assertEquals("Last studied: Fire exits", ((TextView) study.findViewById(R.id.tv_tittle_in_continue)).getText().toString());

        study.findViewById(R.id.ele_img_share).performClick();
        // The share tap must open a dialog of the share type and show it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EleShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
