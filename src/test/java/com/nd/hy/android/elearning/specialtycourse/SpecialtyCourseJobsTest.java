/*
 * Opens the specialty-course component's pages from cmp addresses, with plan, term, course and map
 * JSON seeded on a local server under API and gateway hosts, and checks what the detail, plan,
 * course-test, map, score and term views show and which pages they start. Each test sets the
 * sign-in state first, since that state is shared by all tests. Answers come from background
 * threads, so tests call settle() before reading views; seedPlan writes a plan's detail, terms, AI
 * messages and one course. The server is shared by the whole class, so entries one test puts
 * remain for later tests.
 */
package com.nd.hy.android.elearning.specialtycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscPlanDetailActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscSpecialCourseTestActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.WebActivity;
import com.nd.hy.android.elearning.specialtycourse.webview.EleSpeFullWebViewActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscSpecialtyDetailActivity;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.webview.EleSpecWebViewActivity;
import com.nd.hy.android.elearning.specialtycourse.webview.TermInfoDialogFragment;
import com.nd.smartcan.appfactory.html.HtmlPageManagerAgent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialtyCourseJobsTest {

    /**
     * Base of the specialty endpoints; the map URL is served from separate gateway and web hosts.
     */
    private static final String API = "http://elearning-specialty-api.example";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Opens from the application context and returns the intent started there, or null when none
     * was started.
     */
    private static Intent open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, page);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the stand-in server's answer to reach the main thread. */
    private static void settle() throws InterruptedException {
        // A fixed wait of 40 rounds of 50 ms sleep plus a main-looper idle, about 2 s, with no
        // condition to end it sooner.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void specialtyDetailShowsTheGradesOfTheSpecialty() throws Exception {
        // The detail page is opened signed out.
        UCManager.getInstance().logout();
        // Two grades for s1, 2017 and 2016, only the first of which names a plan.
        server.put(API + "/v1/users/specialties/s1/plan_enrolls",
                "[{\"node_id\":\"s1\",\"start_year\":2017,\"specialty_plan_id\":\"p7\"},{\"node_id\":\"s1\",\"start_year\":2016}]");
        // startYear=2016 picks the second grade, whose label is asserted on the header below.
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=s1&startYear=2016");
        assertEquals(EscSpecialtyDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EscSpecialtyDetailActivity> controller = Robolectric.buildActivity(EscSpecialtyDetailActivity.class, intent).setup();
        settle();
        EscSpecialtyDetailActivity activity = controller.get();
        // The grade label is expected in the third child of the header view.
        TextView grade = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.mHeaderView)).getChildAt(2);
        assertEquals("2016级", grade.getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp_el_spec_home);
        // Two tabs, the second titled as the course catalog.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("课程目录", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void specialtyWithoutGradesShowsItIsOffline() throws Exception {
        UCManager.getInstance().logout();
        // An empty grade list is expected to show the whole-page empty view.
        server.put(API + "/v1/users/specialties/s2/plan_enrolls", "[]");
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=s2");
        EscSpecialtyDetailActivity activity = Robolectric.buildActivity(EscSpecialtyDetailActivity.class, intent).setup().get();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_all).getVisibility());
    }

    @Test
    public void planDetailListsItsCoursesAndEnrollsTheSignedInUser() throws Exception {
        UCManager.getInstance().login("alice", "", null);
        server.put(API + "/v1/users/specialty_plans/p7", "{\"specialty_plan_id\":\"p7\",\"title\":\"Property management\",\"pass_type\":0,"
                + "\"have_enrolled\":false,\"description\":\"Two years\"}");
        server.put(API + "/v1/specialty_plans/p7/terms", "[]");
        server.put(API + "/v1/specialty_plans/p7/ai_messages", "[]");
        // Two courses, the second without a score; the list then shows both plus one extra row.
        server.put(API + "/v1/specialty_plans/p7/courses", "{\"total\":2,\"items\":[{\"unit_id\":\"u1\",\"title\":\"Safety\",\"score\":2.5,\"cover_url\":\"http://cs.example/u1.png\"},"
                + "{\"unit_id\":\"u2\",\"title\":\"Service\",\"cover_url\":\"http://cs.example/u2.png\"}]}");
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/plan?planId=p7");
        EscPlanDetailActivity activity = Robolectric.buildActivity(EscPlanDetailActivity.class, intent).setup().get();
        settle();
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rv_el_spec_course_catalog);
        assertEquals(3, list.getAdapter().getItemCount()); // two courses and the "more" row
        TextView intro = activity.findViewById(R.id.tv_el_spec_intro_describe);
        assertEquals("Two years", intro.getText().toString());
        // After the page loads with have_enrolled false, the server is expected to hold an entry
        // for auto_enroll.
        assertTrue(server.get(API + "/v1/specialty_plans/p7/auto_enroll") != null);
    }

    private static void seedPlan(String id, boolean mapEnabled) {
        server.put(API + "/v1/users/specialty_plans/" + id, "{\"specialty_plan_id\":\"" + id + "\",\"title\":\"Plan " + id + "\",\"pass_type\":0,"
                + "\"have_enrolled\":true,\"is_map_enabled\":" + mapEnabled + "}");
        server.put(API + "/v1/specialty_plans/" + id + "/terms", "[]");
        server.put(API + "/v1/specialty_plans/" + id + "/ai_messages", "[]");
        server.put(API + "/v1/specialty_plans/" + id + "/courses", "{\"total\":1,\"items\":[{\"unit_id\":\"u9\",\"title\":\"Fire drill\"}]}"); // no cover: the placeholder shows
    }

    @Test
    public void courseTestPageOpensTheCourseTabOfTheTypedPlan() throws Exception {
        UCManager.getInstance().login("bob", "", null);
        seedPlan("p8", false);
        // A FragmentActivity hosts the component's main fragment, taken from AppFactory by its
        // page address.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment main = AppFactory.instance().getFragment(host,
                new com.nd.smartcan.appfactory.vm.PageUri("cmp://com.nd.sdp.component.ele-specialty-course/main"));
        // commitNow attaches the fragment at once, so its buttons exist before they are clicked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // an empty address opens nothing
        host.findViewById(R.id.bt).performClick();
        // With the text field still empty, clicking bt starts no page.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        ((android.widget.EditText) host.findViewById(R.id.et)).setText("p8");
        // With p8 typed, btn_course opens the course test page for that plan.
        host.findViewById(R.id.btn_course).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(EscSpecialCourseTestActivity.class.getName(), intent.getComponent().getClassName());
        EscSpecialCourseTestActivity test = Robolectric.buildActivity(EscSpecialCourseTestActivity.class, intent).setup().get();
        settle();
        android.support.v7.widget.RecyclerView list = test.findViewById(R.id.rv_el_spec_course_catalog);
        // One seeded course plus the extra row that the plan detail also shows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void planWithAMapOpensTheMapPageWithTheSignedAddress() throws Exception {
        UCManager.getInstance().login("carol", "", null);
        seedPlan("p9", true);
        // The map URL is a template; the {specialty_plan_id} part is expected to be replaced by
        // the plan id, p9.
        server.put("http://elearning-gateway.example/v1/specialty/map_url", "{\"map_url\":\"http://elearning-specialty-web.example/map/{specialty_plan_id}\"}");
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/plan?planId=p9");
        EscPlanDetailActivity plan = Robolectric.buildActivity(EscPlanDetailActivity.class, intent).setup().get();
        settle();
        // The map page is started from the application context, not from the plan page.
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EleSpeFullWebViewActivity.class.getName(), map.getComponent().getClassName());
        EleSpeFullWebViewActivity web = Robolectric.buildActivity(EleSpeFullWebViewActivity.class, map).setup().get();
        settle();
        // Here the WebView is the first child of llyt_container; on WebActivity below it is the
        // second.
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.llyt_container)).getChildAt(0);
        String url = shadowOf(view).getLastLoadedUrl();
        // The __mac value is not fixed, so only the part before it is checked.
        assertTrue(url, url.startsWith("http://elearning-specialty-web.example/map/p9?__mac="));
    }

    @Test
    public void planMenuOpensTheSignedScorePage() throws Exception {
        UCManager.getInstance().login("dave", "", null);
        seedPlan("p10", false);
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/plan?planId=p10");
        EscPlanDetailActivity plan = Robolectric.buildActivity(EscPlanDetailActivity.class, intent).setup().get();
        settle();
        ((android.view.ViewGroup) plan.findViewById(R.id.mHeaderView)).getChildAt(2).performClick();
        // Clicking the third header child is expected to show a menu dialog, the latest dialog
        // Robolectric saw.
        android.support.v7.app.AlertDialog menu = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Clicks the first menu item, which opens the score page.
        menu.getListView().performItemClick(null, 0, 0);
        Intent score = shadowOf(plan).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), score.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, score).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.llyt_container)).getChildAt(1);
        String url = shadowOf(view).getLastLoadedUrl();
        // hash_path ends with the plan id, p10.
        assertTrue(url, url.startsWith("http://elearning-report.example/score-web/mobile?root_path=101mobile&hash_path=score/p10&"));
        assertTrue(url, url.contains("&__mac="));
    }

    @Test
    public void specialtyDetailOfAGradeShowsThePlanOfThatGrade() throws Exception {
        UCManager.getInstance().login("frank", "", null);
        seedPlan("p11", false);
        server.put(API + "/v1/users/specialties/s4/plan_enrolls", "[{\"node_id\":\"s4\",\"start_year\":2018}]");
        // The plans answer for s4 reuses the detail JSON seeded for p11, so the 2018 grade shows
        // that plan's title.
        server.put(API + "/v1/users/specialties/s4/plans", server.get(API + "/v1/users/specialty_plans/p11"));
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=s4&startYear=2018");
        EscSpecialtyDetailActivity activity = Robolectric.buildActivity(EscSpecialtyDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("Plan p11", ((TextView) activity.findViewById(R.id.tv_el_spec_intro_title)).getText().toString());
    }

    @Test
    public void termInfoShowsTheCreditsAndPointsLeftInAnOpenTerm() throws Exception {
        UCManager.getInstance().logout();
        // Nothing is seeded: the dialog is driven directly with a TermVo, not by the page's
        // requests.
        Intent intent = open("cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=s5&planId=p12");
        EscSpecialtyDetailActivity activity = Robolectric.buildActivity(EscSpecialtyDetailActivity.class, intent).setup().get();
        // Parsed with a plain Gson, so the JSON keys must match TermVo's serialized names.
        TermVo term = new com.google.gson.Gson().fromJson("{\"is_pass\":false,\"user_required_score\":6,\"pass_required_score\":10,"
                + "\"user_optional_score\":2.5,\"pass_optional_score\":4,\"points\":5,\"summary\":\" \"}", TermVo.class);
        TermInfoDialogFragment.newInstance(term).show(activity.getSupportFragmentManager(), TermInfoDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Shows user over required credits, 6 of 10; the optional credits below keep the decimal,
        // 2.5 of 4, and the points show as 5.
        assertEquals("必修学分 (6/10)", ((TextView) dialog.findViewById(R.id.tv_require_one)).getText().toString());
        assertEquals("选修学分 (2.5/4)", ((TextView) dialog.findViewById(R.id.tv_require_two)).getText().toString());
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_reward_value)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_sum).getVisibility()); // a blank summary is hidden
    }

    @Test
    public void studyMapPageShowsTheServedMapOfThePlanAndStage() throws Exception {
        UCManager.getInstance().login("gina", "", null);
        server.put("http://elearning-gateway.example/v1/specialty/map_url", "{\"map_url\":\"http://elearning-specialty-web.example/map/{specialty_plan_id}\"}");
        server.put("http://elearning-specialty-web.example/map/p13", "<html><body>Map of p13</body></html>");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The stage id is passed before the plan id; both are expected in the loaded URL.
        EleSpecWebViewActivity.start(from, "st2", "p13");
        EleSpecWebViewActivity web = Robolectric.buildActivity(EleSpecWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.llyt_container)).getChildAt(0);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://elearning-specialty-web.example/map/p13?stageId=st2&__mac="));
        // The full loaded URL, query included, must still lead to the HTML seeded for p13.
        assertEquals("<html><body>Map of p13</body></html>", server.get(url));
    }

    @Test
    public void planAiMessageShowsTheCharacterWithItsTipAndStudyButton() throws Exception {
        UCManager.getInstance().login("hank", "", null);
        seedPlan("p14", false);
        // Replaces the empty AI message list that seedPlan put for p14.
        server.put(API + "/v1/specialty_plans/p14/ai_messages", "[{\"ai_action\":\"wave\",\"message\":\"Start here\",\"cmp\":\"cmp://x.example/y\"}]");
        final java.util.List<Object[]> events = new java.util.ArrayList<Object[]>();
        // A proxy registered under "test" records the arguments of every triggerEvent call and
        // returns null for any method.
        HtmlPageManagerAgent.getInstance().setHtmlPageManagerAgent("test", (IResourceProtocol) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IResourceProtocol.class}, (proxy, method, args) -> {
                    if (method.getName().equals("triggerEvent")) events.add(args);
                    return null;
                }));
        Robolectric.buildActivity(EscPlanDetailActivity.class, open("cmp://com.nd.sdp.component.ele-specialty-course/plan?planId=p14")).setup();
        settle();
        MapScriptable shown = null;
        for (Object[] event : events) {
            // The second argument is the event name and the third its payload; the last matching
            // event wins.
            if ("event_3d_character_show_action".equals(event[1])) shown = (MapScriptable) event[2];
        }
        assertEquals("Start here", shown.get("tips"));
        assertEquals("wave", shown.get("character_action"));
        // The button list's first entry carries the cmp address from the message as its onclick.
        assertEquals("cmp://x.example/y", ((java.util.Map) ((java.util.List) shown.get("buttons")).get(0)).get("onclick"));
    }
}
