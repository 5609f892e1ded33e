/*
 * Follows the program from its launch page through sign-in to the study tab, and checks that the
 * e-learning home is tied to the project of the user's organisation. The server answers the UC
 * user record, which names an organisation; the organisation lookup, which yields a project id;
 * and that project's routes. Pages are opened one from another through the intents each one
 * starts, then torn down after the test. The project id is reset both before and after every test,
 * so each sign-in has to find its project again.
 */
package com.nd.hy.android.elearning.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.elearning.ElearningStudy;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.widget.EleTestSupport;
import com.nd.ui.activity.LaunchActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The 学习 tab from the program's start: the study home of the signed-in user's organisation, by its UC record. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabOrganisationTest {

    /**
     * Common prefix for the e-learning routes; the project segment is appended per route because
     * the project id is only known after sign-in.
     */
    private static final String API = "http://gateway.prod.example/v1";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        // Prepares the app before any page is built; the server is already running by then, so the
        // app is pointed at it from the start.
        EleTestSupport.beforeApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // The page class is read from the started intent itself, so a chain of pages can be
        // followed without naming each class; a missing started intent fails here with a null
        // pointer.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        EleTestSupport.settle();
        return page.get();
    }

    /** Leaves the pages the test opened, so that what they started ends with them. */
    @After
    public void leavePages() {
        for (ActivityController<? extends Activity> page : opened) {
            page.pause().stop().destroy();
        }
    }

    private static ViewGroup content(Activity page) {
        // The first child of the content frame is the root of the page's own layout, so callers
        // can reach its views by position.
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Launch, then sign in as the user: the main page. */
    private Activity signIn(String user) throws Exception {
        Activity launch = open(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        Activity login = open(shadowOf(launch).getNextStartedActivity());
        ((EditText) content(login).getChildAt(0)).setText(user);
        content(login).getChildAt(2).performClick();
        return open(shadowOf(login).getNextStartedActivity());
    }

    /** Taps the main page's first tab, 学习. */
    private Activity studyTab(Activity main) throws Exception {
        content(main).getChildAt(0).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The device keeps no project of another test's user (as a sign-out resets it). */
    @Before
    @After
    public void keepNoProject() {
        // Saving right after the reset puts the cleared id into the stored platform too, not only
        // into the field held in memory.
        ElearningDataModule.PLATFORM.setProjectId("");
        ElearningStudy.savePlatform();
    }

    @Test
    public void aUserOfAnOrganisationWithAProjectGetsThatProjectsStudyHome() throws Exception {
        // The user record uses the same uid formula as the sign-in, and names organisation 9,
        // which the organisation route maps to project p9.
        server.put("http://uc.example/v0.93/users/" + uid("dora"),
                "{\"user_id\":" + uid("dora") + ",\"org_exinfo\":{\"org_id\":\"9\",\"org_name\":\"物业学院\"}}");
        server.put(API + "/project/uc_organizations/9", "{\"items\":[{\"project_id\":\"p9\",\"client_id\":\"3\",\"client_secret\":\"s\"}]}");
        server.put(API + "/p9/courses/search", "{\"count\":2,\"items\":[{\"id\":\"c1\",\"title\":\"消防安全\",\"total_hour\":\"2\"},"
                + "{\"id\":\"c2\",\"title\":\"客户服务\",\"total_hour\":\"1\"}]}");
        server.put(API + "/p9/types", "{\"items\":[{\"title\":\"课程\",\"type\":\"other\"},{\"title\":\"培训\",\"type\":\"train\"}]}");
        Activity main = signIn("dora");
        Activity home = studyTab(main);
        assertEquals(EleStudyActivity.class, home.getClass());
        assertEquals("p9", ElearningDataModule.PLATFORM.getProjectId());
        // A found project hides the failure tip and shows the main content.
        assertEquals(View.GONE, home.findViewById(R.id.tv_static_tip).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_main).getVisibility());
        // its channels were asked for before the project was known: "tap to try again" loads the project's
        home.findViewById(R.id.ele_view_state).performClick();
        EleTestSupport.settle();
        ViewPager pager = home.findViewById(R.id.ele_vp_channel);
        assertEquals(3, pager.getAdapter().getCount()); // recommended, then the project's two
        assertEquals("培训", pager.getAdapter().getPageTitle(2).toString());
        // Moving to page 1, the courses channel, makes its fragment load its list, which settle
        // then lets fill.
        pager.setCurrentItem(1);
        EleTestSupport.settle();
        ListView courses = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.ele_lv_search_result_list);
        assertEquals(2, courses.getAdapter().getCount() - courses.getHeaderViewsCount() - courses.getFooterViewsCount());
    }

    @Test
    public void aUserOfNoOrganisationIsToldItCouldNotBeFound() throws Exception {
        // No UC record is registered for this user, so the organisation lookup fails and the home
        // shows the lookup-failure text.
        Activity home = studyTab(signIn("erin"));
        TextView tip = home.findViewById(R.id.tv_static_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(home.getString(R.string.ele_get_ucorganizations_fail), tip.getText().toString());
    }

    /** The uid that the sign-in gives a name. */
    private static long uid(String name) {
        // The mask clears the sign bit and the +1 keeps the result at least 1: for a hashCode of
        // 97 it gives 98, and for one of -5 it gives 2147483643 + 1 = 2147483644.
        return (name.hashCode() & 0x7fffffffL) + 1;
    }
}
