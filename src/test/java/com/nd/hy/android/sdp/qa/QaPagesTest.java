/*
 * Opens the Q&A screens the way the page router would, serves them JSON stored in a local
 * StandInServer, and checks both what the screens show and what they send back. One server is
 * shared by the whole class, while signIn gives each test a freshly signed-in host activity.
 * Screens are reached through next, which turns the intent the previous screen started into a
 * built activity, and waitFor polls until the asynchronous loads land. QuestionDetailRowsTest
 * reuses rows, tabRows, find and click.
 */
package com.nd.hy.android.sdp.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.test.TestContainerActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.QaCenterActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The Q&A pages as the container opens them, with their data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QaPagesTest {

    /**
     * Base of the service addresses that stored answers are keyed by; each test appends a path
     * such as questions/search.
     */
    static final String API = "http://elearning-qa-api.example/v1/";
    static final String WEB = "http://elearning-qa-gateway.example/v1/";
    static final String QA = "cmp://com.nd.sdp.component.ele-qa/";
    /**
     * Started once for the whole class and shared by every test in it.
     */
    static StandInServer server;
    Activity host;
    /**
     * The signed-in user's numeric id, used as create_user so that stored questions and answers
     * count as the user's own.
     */
    long me;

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
        // The login event is fired by hand after the login so that components listening for it see
        // the user; the id must parse as a long, or signIn throws.
        UCManager.getInstance().login("alice", "", null);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, new MapScriptable());
        me = Long.parseLong(UCManagerUtil.getUserId());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Builds one question object by concatenation, with answer_count always 1; question("q1", "t",
     * 5) gives {"id":"q1","title":"t","create_user":5,"answer_count":1}. Nothing is escaped, so a
     * title holding a quote yields broken JSON.
     */
    static String question(String id, String title, long uid) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"create_user\":" + uid + ",\"answer_count\":1}";
    }

    /**
     * Every answer points at question q1, whatever id it is given.
     */
    static String answer(String id, String content, long uid) {
        return "{\"id\":\"" + id + "\",\"question_id\":\"q1\",\"content\":\"" + content + "\",\"create_user\":" + uid + "}";
    }

    /**
     * The total always equals the item count, and list() gives a total of 0 with an empty items
     * array.
     */
    static String list(String... items) {
        return "{\"total\":" + items.length + ",\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 20 ms, about six seconds; the
     * condition is called once more for the assertion, so it must be harmless to call repeatedly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    Activity open(String page) {
        AppFactory.instance().goPage(host, page);
        return next(host);
    }

    static Activity next(Activity from) {
        // Idles first so that a start posted to the main thread has happened before the intent is
        // read; getNextStartedActivity also removes the intent, so each one is taken only once.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opens", intent);
        try {
            // The class comes from the intent's component and is built with that same intent
            // through create, start and resume, so extras reach it as in a real start; a class
            // that cannot be loaded becomes an assertion failure.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of the first list on the screen or fragment (headers and footers included). */
    static int rows(View root, int listId) {
        // Gives -1 when the root, the list or its adapter is missing, which keeps waitFor polling
        // instead of throwing; a view with that id that is not a RecyclerView still throws on the
        // cast.
        RecyclerView list = root == null ? null : (RecyclerView) root.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static int tabRows(FragmentActivity center, Class<? extends Fragment> tab) {
        // Looks only at the first fragment of the tab's class, then at its child fragment in
        // fl_list and that fragment's rv_list, giving -1 until both exist.
        for (Fragment fragment : center.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                Fragment list = fragment.getChildFragmentManager().findFragmentById(R.id.fl_list);
                return list == null ? -1 : rows(list.getView(), R.id.rv_list);
            }
        }
        return -1;
    }

    /** Taps the text as a finger would: the view that takes the tap is it or the row around it. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the matched text to the nearest ancestor with a click listener; if none has
        // one, the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click runs whatever the click posted before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        // Matches the whole text exactly, and an EditText matches too, since it is a TextView.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order, so the first matching view wins when the same text appears
        // twice.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void qaCenterShowsMyQuestionsTheOnesIFollowAndMyAnswers() throws Exception {
        server.put(API + "questions/search", list(question("q1", "如何报修", me), question("q2", "物业费怎么交", me)));
        server.put(API + "my_follows", list(question("q3", "电梯停运", 7)));
        final QaCenterActivity center = (QaCenterActivity) open(QA + "qacenter");
        // Three rows for two stored questions: the list counts one row beyond its items.
        waitFor(() -> tabRows(center, MyQuestionFragment.class) == 3);
        // The summary text must match exactly, including the user name and the count of 2.
        assertTrue(find(center.getWindow().getDecorView(), "alice共提问2个问题") != null);
        ((ViewPager) center.findViewById(R.id.vp_list)).setCurrentItem(1);
        waitFor(() -> tabRows(center, MyAttentionQuestionFragment.class) == 2);
        // The answers are stored only now, before the pager moves to the third tab, so they are in
        // place whenever that tab asks.
        server.put(API + "my_answers", "{\"total\":1,\"items\":[{\"id\":\"a1\",\"content\":\"打电话\",\"question\":" + question("q3", "电梯停运", 7) + "}]}");
        ((ViewPager) center.findViewById(R.id.vp_list)).setCurrentItem(2);
        waitFor(() -> find(center.getWindow().getDecorView(), "我的回答：打电话") != null);
    }

    @Test
    public void aRecreatedQaCenterReloadsMyQuestionsWhenTheUserComesBack() throws Exception {
        server.put(API + "questions/search", list(question("q1", "如何报修", me)));
        // Built directly rather than through the router and recreated at once, so the reload is
        // checked on the recreated instance.
        final ActivityController<QaCenterActivity> center = Robolectric.buildActivity(QaCenterActivity.class).setup();
        center.recreate();
        waitFor(() -> tabRows(center.get(), MyQuestionFragment.class) == 2);
        server.put(API + "questions/search", list(question("q1", "如何报修", me), question("q2", "物业费怎么交", me)));
        // A full round trip through the background and back; the third row proves the list was
        // fetched again after the server's data changed.
        center.pause().stop().restart().start().resume();
        waitFor(() -> tabRows(center.get(), MyQuestionFragment.class) == 3);
    }

    @Test
    public void askAQuestionWithPicturesFromTheDebugScreen() throws Exception {
        // Stored replies for the two upload steps: a session from the gateway, then the dentryId
        // that the question body must later carry.
        String session = "7a2f1b4e-3c1d-4e8a-9f6b-2d5c8e1a0b3c";
        server.put(WEB + "upload_sessions", "{\"session\":\"" + session + "\",\"path\":\"/qa\"}");
        server.answer("http://cs.example/v0.1/upload", "{\"dentryId\":\"11111111-2222-3333-4444-555555555555\",\"name\":\"p.jpg\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), "带图提问");
        final CreateAskQuestionActivity ask = (CreateAskQuestionActivity) next(main);
        final CreateQuestionFragment form = (CreateQuestionFragment) ask.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("作业测试", ((EditText) form.getView().findViewById(R.id.et_title)).getText().toString());
        assertEquals(1, rows(form.getView(), R.id.rv_images));

        File picture = new File(ask.getCacheDir(), "picked.png");
        // Writes a real 40 by 30 PNG into the cache so that the picked Uri points at a file that
        // can be decoded.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly, as a picker returning would, without going through any
        // picker screen.
        form.onActivityResult(CreateQuestionFragment.REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> rows(form.getView(), R.id.rv_images) == 2);

        server.answer(API + "questions", "{\"id\":\"q9\",\"title\":\"作业测试\"}");
        click(form.getView(), "提交");
        // Finishing marks a successful submit; only then is the sent body read back.
        waitFor(ask::isFinishing);
        // get returns the body the screen sent to this address, which must hold the title, the
        // uploaded dentryId and the fixed ids asserted below.
        String sent = server.get(API + "questions");
        assertTrue(sent, sent.contains("\"title\":\"作业测试\"") && sent.contains("378189be-4a02-402a-af59-fe242fd0c30e")
                && sent.contains("11111111-2222-3333-4444-555555555555") && sent.contains("\"target_id\":\"a1592504-6a12-40cf-a948-910d4fe70080\""));
    }

    @Test
    public void anEmptyTitleIsNotSent() throws Exception {
        // No title is typed, so the submit must be stopped before any request: a toast appears and
        // the screen stays open.
        final CreateAskQuestionActivity ask = (CreateAskQuestionActivity) open(QA + "create_question?target_id=t1&target_name=x");
        click(ask.getWindow().getDecorView(), "提交");
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        assertTrue(!ask.isFinishing());
    }

    @Test
    public void questionDetailListsAnswersAndDeletesMyAnswerAndTheQuestion() throws Exception {
        server.put(API + "questions/search", list(question("q1", "如何报修", me)));
        server.put(API + "questions/q1", question("q1", "如何报修", me));
        // a1 is created by the signed-in user, which the delete step below depends on.
        server.put(API + "questions/q1/answers", list(answer("a1", "打电话", me), answer("a2", "找前台", 9)));
        // Stored so that deleting a1 finds an entry to remove.
        server.put(API + "answers/a1", "{}");
        final QaCenterActivity center = (QaCenterActivity) open(QA + "qacenter");
        waitFor(() -> tabRows(center, MyQuestionFragment.class) == 2);
        click(center.getWindow().getDecorView(), "如何报修");
        final QuestionDetailActivity detail = (QuestionDetailActivity) next(center);
        final View page = detail.getWindow().getDecorView();
        // Three rows are the question header and the two answers; the delete text shows that the
        // question's own actions have loaded.
        waitFor(() -> rows(page, R.id.rv_answers) == 3 && find(page, "删除") != null);

        page.findViewById(R.id.rl_item_wrap).performLongClick();
        // Moves the clock one second and idles so that delayed work from the long press has run
        // before the dialog is looked up by its tag.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        click(((android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EditOrDeleteDialog"))
                .getView(), "删除我的回答");
        waitFor(() -> rows(page, R.id.rv_answers) == 2);

        click(page, "删除");
        click(((android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommonConfirmDlg"))
                .getView(), "确定");
        waitFor(detail::isFinishing);
        // After the confirmed delete, the question's entry is gone from the server.
        assertEquals(null, server.get(API + "questions/q1"));
    }

    @Test
    public void myQuestionIsEditedFromItsDetail() throws Exception {
        server.put(API + "questions/q4", "{\"id\":\"q4\",\"title\":\"门禁卡丢了\",\"content\":\"怎么补办\",\"create_user\":" + me + "}");
        server.put(API + "questions/q4/answers", list());
        QuestionDetailActivity.launch(host, "q4", "test", false);
        final QuestionDetailActivity detail = (QuestionDetailActivity) next(host);
        // The edit action shows once the stored question, created by the signed-in user, has
        // loaded.
        waitFor(() -> find(detail.getWindow().getDecorView(), "修改") != null);
        click(detail.getWindow().getDecorView(), "修改");
        final CreateAskQuestionActivity edit = (CreateAskQuestionActivity) next(detail);
        final EditText title = (EditText) edit.findViewById(R.id.et_title);
        // The edit screen fills the title asynchronously, so the new title is set only after the
        // old one has arrived.
        waitFor(() -> "门禁卡丢了".equals(title.getText().toString()));
        title.setText("门禁卡丢了怎么办");
        click(edit.getWindow().getDecorView(), "提交");
        waitFor(edit::isFinishing);
        assertTrue(server.get(API + "questions/q4").contains("\"title\":\"门禁卡丢了怎么办\""));
        // The detail screen, still open behind the edit, must show the new title without being
        // reopened.
        waitFor(() -> find(detail.getWindow().getDecorView(), "门禁卡丢了怎么办") != null);
    }

    @Test
    public void answerRepliesListAndSendAReply() throws Exception {
        server.put(API + "answers/a1/replies", "{\"total\":1,\"items\":[{\"id\":\"r1\",\"content\":\"同问\",\"create_user\":9}]}");
        // A reply item made by hand with only an id and content, passed through the launch intent
        // in place of a row tap.
        QuestionReplyList.ReplyItem answer = new QuestionReplyList.ReplyItem();
        answer.setReplyId("a1");
        answer.setContent("打电话");
        AnswerReplyListActivity.launch(host, answer, "test");
        final AnswerReplyListActivity replies = (AnswerReplyListActivity) next(host);
        final View page = replies.getWindow().getDecorView();
        waitFor(() -> rows(page, R.id.rv_replies) == 2);
        click(page, "发送");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_reply)).setText("谢谢");
        click(page, "发送");
        // The reply goes to the replies address, and its body names the answer it belongs to.
        waitFor(() -> server.get(API + "replies") != null);
        assertTrue(server.get(API + "replies").contains("\"answer_id\":\"a1\""));
    }

    @Test
    public void searchShowsSimilarQuestionsAndTheResultsOfTheConfirmedKey() throws Exception {
        server.put(API + "questions/search", list(question("q1", "如何报修", 9), question("q2", "报修电话", 9)));
        com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity.launch(host, "test", false);
        final Activity search = next(host);
        final QuestionSearchDialogFragment dialog = (QuestionSearchDialogFragment) ((FragmentActivity) search)
                .getSupportFragmentManager().findFragmentByTag(QuestionSearchDialogFragment.TAG);
        ((EditText) dialog.getView().findViewById(R.id.et_title)).setText("报修");
        // Typing alone runs a search: the dialog's suggestion list shows both stored questions
        // plus one further row.
        waitFor(() -> rows(dialog.getView(), R.id.rv_search_list) == 3);
        click(dialog.getView(), "确定");
        // Confirming fills the screen's own result list, with one row for each of the two
        // questions.
        waitFor(() -> rows(search.getWindow().getDecorView(), R.id.rv_list) == 2);
    }

    @Test
    public void aKeyConfirmedBeforeItsSearchRunsIsTheOneSearched() throws Exception {
        server.put(API + "questions/search", list(question("q1", "如何报修", 9)));
        com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity.launch(host, "test", false);
        final Activity search = next(host);
        final QuestionSearchDialogFragment dialog = (QuestionSearchDialogFragment) ((FragmentActivity) search)
                .getSupportFragmentManager().findFragmentByTag(QuestionSearchDialogFragment.TAG);
        ((EditText) dialog.getView().findViewById(R.id.et_title)).setText("报修");
        // Confirmed right after typing, without waiting for the suggestion search to finish.
        click(dialog.getView(), "确定");
        waitFor(() -> rows(search.getWindow().getDecorView(), R.id.rv_list) == 1);
        // The screen's search label holds the typed key, so the confirmed key was the one used.
        assertEquals("报修", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void theLoginPromptKeepsItsTextsWhenTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().getWindow().getDecorView(), "登录提示弹窗");
        // Recreation rebuilds the dialog fragment from its saved state, and its texts must come
        // back with it.
        main.recreate();
        ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment prompt = (android.support.v4.app.DialogFragment) main.get()
                .getSupportFragmentManager().findFragmentByTag(CommonConfirmDialogFragment.TAG);
        // The texts are read from the dialog's own window, which is not part of the activity's
        // view tree.
        View texts = prompt.getDialog().getWindow().getDecorView();
        assertNotNull(find(texts, "登录后才能使用问答"));
        assertNotNull(find(texts, "登录"));
    }

    @Test
    public void aServiceErrorShowsTheServersMessage() throws Exception {
        // Nothing is stored for q404, so the server's not-found reply reaches the page and its
        // message is shown as a toast.
        QuestionDetailActivity.launch(host, "q404", "test", false);
        next(host);
        waitFor(() -> "nothing stored here".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void testContainerShowsTheCourseQuestionsAndTheAskEntry() throws Exception {
        // The full query is stored, matching the request the course list makes for this custom id.
        server.put(API + "questions/search?custom_id=e40aae12-66dc-4c3c-a167-87d2242bad8d&type=3&page=0&size=20&is_my_question=false&show_user_info=false",
                list(question("q5", "课程问题", 9)));
        TestContainerActivity.launch(host, TestContainerActivity.TYPE_EXTRA);
        final Activity course = next(host);
        waitFor(() -> rows(course.getWindow().getDecorView(), R.id.rv_list) == 2);

        TestContainerActivity.launch(host, TestContainerActivity.TYPE_ASK_EXTRA);
        Activity entry = next(host);
        click(entry.getWindow().getDecorView(), "我要提问");
        // Only the started intent is checked; the ask screen itself is never built.
        Intent ask = shadowOf(entry).getNextStartedActivity();
        assertEquals(CreateAskQuestionActivity.class.getName(), ask.getComponent().getClassName());
    }
}
