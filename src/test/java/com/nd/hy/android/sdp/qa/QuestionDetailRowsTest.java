/*
 * Signs in, opens the Q&A centre through the router, taps the one stored question, and then taps
 * each of its three answers in turn from the same detail screen. Each tap must start the reply
 * list with that row's own serialized reply item. A row that passed a neighbour's item would fail
 * on its id.
 */
package com.nd.hy.android.sdp.qa;

import static com.nd.hy.android.sdp.qa.QaPagesTest.API;
import static com.nd.hy.android.sdp.qa.QaPagesTest.QA;
import static com.nd.hy.android.sdp.qa.QaPagesTest.answer;
import static com.nd.hy.android.sdp.qa.QaPagesTest.click;
import static com.nd.hy.android.sdp.qa.QaPagesTest.find;
import static com.nd.hy.android.sdp.qa.QaPagesTest.list;
import static com.nd.hy.android.sdp.qa.QaPagesTest.next;
import static com.nd.hy.android.sdp.qa.QaPagesTest.question;
import static com.nd.hy.android.sdp.qa.QaPagesTest.rows;
import static com.nd.hy.android.sdp.qa.QaPagesTest.tabRows;
import static com.nd.hy.android.sdp.qa.QaPagesTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.QaCenterActivity;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** A question's detail from the Q&A centre: each answer's row opens that answer's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a screen tall enough for the three rows
public class QuestionDetailRowsTest {

    /**
     * Started before the single test and stopped after it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void eachAnswerRowOpensItsOwnReplies() throws Exception {
        // Login plus the login event, as QaPagesTest.signIn does, because this class has no
        // @Before.
        UCManager.getInstance().login("alice", "", null);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, new MapScriptable());
        // The centre's own-questions list needs this search answer before the question can be
        // tapped.
        server.put(API + "questions/search", list(question("q1", "如何报修", 9)));
        server.put(API + "questions/q1", question("q1", "如何报修", 9));
        server.put(API + "questions/q1/answers", list(answer("a1", "打电话", 9), answer("a2", "找前台", 9), answer("a3", "发邮件", 9)));
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(host, QA + "qacenter");
        final QaCenterActivity center = (QaCenterActivity) next(host);
        // Two rows: the one question and the list's extra row.
        waitFor(() -> tabRows(center, MyQuestionFragment.class) == 2);
        click(center.getWindow().getDecorView(), "如何报修");
        QuestionDetailActivity detail = (QuestionDetailActivity) next(center);
        final View page = detail.getWindow().getDecorView();
        waitFor(() -> rows(page, R.id.rv_answers) == 4); // the question's header and three answers
        // The count alone is not relied on; the third answer's text must also be in the tree
        // before any row is tapped.
        waitFor(() -> find(page, "发邮件") != null);

        // Pairs of a row's text and the answer id its reply screen must receive, in the order the
        // server lists them.
        String[][] rowsAndAnswers = {{"打电话", "a1"}, {"找前台", "a2"}, {"发邮件", "a3"}};
        for (String[] row : rowsAndAnswers) {
            click(page, row[0]);
            // next(detail) takes only the intent this tap started, so each round checks its own
            // row.
            AnswerReplyListActivity replies = (AnswerReplyListActivity) next(detail);
            // The answer travels as a Serializable extra under question_reply_item, and its reply
            // id is the answer's id.
            QuestionReplyList.ReplyItem opened = (QuestionReplyList.ReplyItem) replies.getIntent().getSerializableExtra("question_reply_item");
            assertEquals(row[1], opened.getReplyId());
        }
    }
}
