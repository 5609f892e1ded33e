/*
 * Drives the exam player's screens under Robolectric, with every reply coming from the
 * StandInServer this class shares. Each test builds an activity or adds a fragment to a bare host,
 * seeds JSON replies keyed by full address, and then polls the view tree until the expected text
 * appears. The server is started once before all tests and stopped after them, so replies put by
 * one test remain for later ones. Each test signs in again and gets a freshly built host, so no
 * screens carry over between tests. The helpers collect visible text, count list rows, turn
 * started intents into new activities and wait by idling the main looper.
 */
package com.nd.ele.android.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.sample.MainSampleListContainerFragment;
import com.nd.ele.android.exp.main.sample.MainSampleQuizPlayerViewActivity;
import com.nd.ele.android.exp.main.sample.MainSampleTestFragment;
import com.nd.ele.android.exp.main.sample.QuestionnaireTestActivity;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.period.vp.ability.history.AbilityHistoryListActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The exam player's screens as the program opens them, with their data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExamPlayerTest {

    /**
     * Base addresses that every seeded path is appended to; a reply is found only when the app
     * requests exactly the same string.
     */
    static final String API = "http://elearning-exam-api.example/v1/";
    static final String GATEWAY = "http://elearning-exam-gateway.example/v1/";
    /**
     * Static so that one server serves the whole class; it is started in startServer before any
     * test and stopped in stopServer after the last.
     */
    static StandInServer server;
    /**
     * The activity that show() adds fragments into and whose started intents the tests read; it is
     * rebuilt before each test.
     */
    FragmentActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in again before every test, then fires the login event through AppFactory; the
        // token test reads the current user's MAC token, so this must run first.
        UCManager.getInstance().login("alice", "", null);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, new MapScriptable());
        // setup() takes the activity through create, start and resume, so fragments can be
        // committed into it at once.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 20 ms each round, so the wait is
     * about 6 seconds plus the time spent in the checks. Idling runs main-thread work posted by
     * background loading, which the conditions read. The final assertTrue evaluates the condition
     * once more, so a timeout fails the test instead of returning quietly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Idles first so that a pending start is recorded. getNextStartedActivity removes the intent
     * from the shadow's queue, so a second call on the same activity returns the next start, or
     * null. The target class is loaded by name and built with the same intent, so its extras reach
     * the new screen; a class that cannot be loaded fails the test as an AssertionError.
     */
    static Activity next(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opens", intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first walk that adds a parent's text before its children's, in child order; Buttons
     * count because they are TextViews. Only each TextView's own visibility is checked, so a
     * visible TextView inside a GONE parent is still collected.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so for a leaf view the loop runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Returns -1 when the list is absent or has no adapter yet, which keeps "not loaded" apart
     * from an adapter holding 0 items.
     */
    static int rows(View root, int listId) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * commitNow adds the fragment synchronously, so getView() is ready when this returns.
     * Fragments added in the same test stack up in the host's content view.
     */
    Fragment show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void sampleQuizPlayerShowsTheQuestionAndTheAnswerGivenForIt() throws Exception {
        // The sample screen first shows its own built-in question: the test checks its options and
        // the label for an unanswered state.
        MainSampleQuizPlayerViewActivity sample = Robolectric.buildActivity(MainSampleQuizPlayerViewActivity.class).setup().get();
        FrameLayout container = (FrameLayout) sample.findViewById(R.id.fl_container);
        List<String> shown = texts(container);
        // The D option is matched as a substring of the joined list because its text contains a
        // no-break space and may carry more text after it.
        assertTrue(shown.toString(), shown.contains("A. 13的发噶gas") && shown.toString().contains("D. \u00a0发生的都是是")
                && shown.contains("未作答"));

        MapScriptable<String, Object> map = new MapScriptable<>();
        // A QTI choice question whose single item answers under response R1, with two choices, A
        // and B.
        map.put("question", "{\"id\":\"q1\",\"type\":201,\"qt_info\":{\"player_mode\":\"qti\"},\"content\":{\"items\":[{\"type\":\"choice\","
                + "\"response_identifier\":\"R1\",\"prompt\":\"<p>一加一</p>\",\"choices\":[{\"identifier\":\"A\",\"text\":\"2\"},{\"identifier\":\"B\",\"text\":\"3\"}]}]}}");
        // The answer is a JSON string nested inside JSON, so its quotes are escaped twice in the
        // Java source. It records choice A with state PASSED.
        map.put("user_answer", "{\"question_id\":\"q1\",\"subs\":[{\"answer\":\"{\\\"R1\\\":{\\\"state\\\":\\\"PASSED\\\",\\\"value\\\":[\\\"A\\\"]}}\"}]}");
        // The container is passed in the map, and the test expects the event to render the
        // question into it, since the assertions read the container.
        map.put("fl_container", container);
        AppFactory.instance().getIApfEvent().triggerEvent(sample, "show_quiz_player_view", map);
        shown = texts(container);
        // The expected texts are the prompt, choice A with its check mark, the plain B choice and
        // the correct-answer label.
        assertTrue(shown.toString(), shown.contains("一加一") && shown.contains("✓ A. 2") && shown.contains("B. 3") && shown.contains("回答正确"));
    }

    @Test
    public void sampleListOpensAnAbilityExamsHistoryAndTheTestScreenChecksTheQuestionnaireId() throws Exception {
        // All three list endpoints are seeded so that every pager page can load; only the ability
        // list holds a row, the exam e1.
        server.put(API + "ability_exams", "{\"total\":1,\"items\":[{\"online_exam_id\":\"e1\",\"exam\":{\"name\":\"安全知识测评\"}}]}");
        server.put(API + "periodic_exams", "{\"total\":0,\"items\":[]}");
        server.put(API + "pk_exams", "{\"total\":0,\"items\":[]}");
        final Fragment lists = show(new MainSampleListContainerFragment());
        ((ViewPager) lists.getView().findViewById(R.id.vp_list)).setCurrentItem(1);
        waitFor(() -> texts(lists.getView()).contains("安全知识测评"));
        // Takes the second child page of the pager and then the first row of that page's list,
        // which the wait above has shown to hold e1.
        View row = ((RecyclerView) ((ViewPager) lists.getView().findViewById(R.id.vp_list)).getChildAt(1).findViewById(R.id.rv_list)).getChildAt(0);
        row.performClick();
        // The row is clicked inside a fragment on host, so the history screen's intent is queued
        // on host.
        assertEquals(AbilityHistoryListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Added to the same host. With no questionnaire id entered, the button only shows a toast.
        Fragment test = show(new MainSampleTestFragment());
        test.getView().findViewById(R.id.btn_questionnaire).performClick();
        assertEquals("请输入问卷id", ShadowToast.getTextOfLatestToast());
        test.getView().findViewById(R.id.btn_wq).performClick();
        assertEquals(WqSetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void abilityHistoryOpensTheReportOfAScoredSessionOnly() throws Exception {
        // s1 is status 2 with a score of 86; s2 is status 0 and has no score. The list is expected
        // to show three children for these two sessions.
        server.put(API + "ability_exams/e1/user_sessions", "{\"total\":2,\"items\":["
                + "{\"id\":\"s1\",\"status\":2,\"start_time\":\"2019-03-07\",\"score\":86},"
                + "{\"id\":\"s2\",\"status\":0,\"start_time\":\"2019-03-08\"}]}");
        // The result is read from the gateway rather than the API base; its user_report_link is
        // the page the report screen should load.
        server.put(GATEWAY + "ability_exam_sessions/s1/result", "{\"user_report_link\":\"http://report.example/r/s1\","
                + "\"exam\":{\"name\":\"安全知识测评\"},\"module_settings\":[{\"type\":64,\"status\":1}]}");
        AbilityHistoryListActivity.launch(host, new AbilityHistoryListActivity.Config.Builder().setOnlineExamId("e1").build());
        final Activity history = next(host);
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_list);
        // Waits until both the child count and the score text are there, so the clicks below land
        // on rows that are already bound.
        waitFor(() -> list.getChildCount() == 3 && texts(list).contains("86分"));
        list.getChildAt(1).performClick();
        // Tapping s2, the session without a score, only shows a toast; tapping s1 opens the result
        // screen.
        assertEquals("成绩未出，请稍后查看", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        final Activity result = next(history);
        waitFor(() -> shadowOf((WebView) result.findViewById(R.id.wv_content)).getLastLoadedUrl() != null);
        // The loaded address must be the report link with the signing query appended.
        assertTrue(shadowOf((WebView) result.findViewById(R.id.wv_content)).getLastLoadedUrl().startsWith("http://report.example/r/s1?__mac="));
        assertTrue(texts(result.getWindow().getDecorView()).contains("能力测试报告"));
    }

    @Test
    public void aReportAddressIsSignedWithTheUsersTokenAndAGuestsWithNone() throws Exception {
        // getWebMac returns the query prefix followed by Base64 text. The prefix is cut off and
        // the rest decoded as UTF-8, and the result must begin with a MAC header built from the
        // signed-in user's access token.
        String auth = new String(Base64.decode(MacUtils.getWebMac("http://report.example/r/s1").substring("?__mac=".length()), Base64.DEFAULT), "UTF-8");
        assertTrue(auth, auth.startsWith("MAC id=\"" + UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() + "\",nonce=\""));
        // Once signed out, nothing follows the prefix.
        UCManager.getInstance().logout();
        assertEquals("?__mac=", MacUtils.getWebMac("http://report.example/r/s1"));
        // Signs back in so that the login state is restored even for a test that might not sign
        // in; signIn also runs before every test.
        UCManager.getInstance().login("alice", "", null);
    }

    @Test
    public void anAbilityExamWithNoSessionsSaysSo() throws Exception {
        // Exam e2 has no sessions, so the history screen must show its empty-state text.
        server.put(API + "ability_exams/e2/user_sessions", "{\"total\":0,\"items\":[]}");
        AbilityHistoryListActivity.launch(host, new AbilityHistoryListActivity.Config.Builder().setOnlineExamId("e2").build());
        final Activity history = next(host);
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("暂无考试记录"));
    }

    @Test
    public void aQuestionIsTakenOutOfTheWrongQuestionSet() throws Exception {
        // A single wrong question, q7, so that removing it empties the list.
        server.put(API + "wrong_questions", "{\"total\":1,\"items\":[{\"question_id\":\"q7\",\"title\":\"灭火器的使用\","
                + "\"session_id\":\"s7\",\"course_id\":\"c7\",\"tag_value\":\"t\",\"tag_type\":\"course\"}]}");
        final Activity wrongSet = Robolectric.buildActivity(WqSetActivity.class).setup().get();
        waitFor(() -> texts(wrongSet.getWindow().getDecorView()).contains("灭火器的使用"));
        // findViewById returns the first tv_remove in the window, which is the only row's button
        // here.
        wrongSet.findViewById(R.id.tv_remove).performClick();
        waitFor(() -> texts(wrongSet.getWindow().getDecorView()).contains("暂无内容"));
        // server.get returns what the server recorded for the mark action; it must name q7 and set
        // is_wrong to false.
        String sent = server.get(API + "wrong_questions/actions/mark");
        assertTrue(sent, sent.contains("\"question_id\":\"q7\"") && sent.contains("\"is_wrong\":false"));
    }

    @Test
    public void oralAndReadAloudQuestionsShowTheirTitleAndTheWayIntoTheirTraining() throws Exception {
        MainSampleQuizPlayerViewActivity sample = Robolectric.buildActivity(MainSampleQuizPlayerViewActivity.class).setup().get();
        FrameLayout container = (FrameLayout) sample.findViewById(R.id.fl_container);
        MapScriptable<String, Object> map = new MapScriptable<>();
        // An oral-mode question needs only a title and a location; the rendered view must show the
        // title and the entry text.
        map.put("question", "{\"id\":\"o1\",\"qt_info\":{\"player_mode\":\"oral\"},\"content\":{\"title\":\"朗读对话\",\"location\":\"http://content.example/o1\"}}");
        map.put("fl_container", container);
        AppFactory.instance().getIApfEvent().triggerEvent(sample, "show_quiz_player_view", map);
        assertTrue(texts(container).toString(), texts(container).contains("朗读对话") && texts(container).contains("查看解析"));

        // The read-aloud question's training entry fetches ref_path. The test waits for the value
        // to be cached by ExpCacheManager rather than for a screen to open.
        server.put(API + "ref_path", "{\"ref_path\":\"http://static.example/v0.1/static\"}");
        // The same map is reused, so fl_container is still set and the second question renders
        // into the same container.
        map.put("question", "{\"id\":\"p1\",\"qt_info\":{\"player_mode\":\"pr\"},\"content\":{\"title\":\"朗读短文\",\"location\":\"http://content.example/p1\"}}");
        AppFactory.instance().getIApfEvent().triggerEvent(sample, "show_quiz_player_view", map);
        assertTrue(texts(container).toString(), texts(container).contains("朗读短文"));
        // tv_enter comes from the core module's R, not from the main module's.
        container.findViewById(com.nd.ele.android.exp.core.R.id.tv_enter).performClick();
        waitFor(() -> "http://static.example/v0.1/static".equals(ExpCacheManager.getInstance().getRefPath()));
    }

    @Test
    public void theQuestionnaireScreenAsksForAnId() {
        // The questionnaire screen on its own gives the same toast as the sample fragment's button
        // when no id is entered.
        Activity questionnaire = Robolectric.buildActivity(QuestionnaireTestActivity.class).setup().get();
        questionnaire.findViewById(R.id.btn_questionnaire).performClick();
        assertEquals("请输入问卷id", ShadowToast.getTextOfLatestToast());
    }
}
