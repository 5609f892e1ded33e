/*
 * Drives the Q&A screens under Robolectric against one local HTTP server that is started for the
 * whole class and shared by every test. Before each test the user signs in and a last-learned
 * course record is stored for that user. Each test then puts the response bodies its screen will
 * read, builds the activity with setup(), calls EleTestSupport.settle() and asserts on adapter
 * counts, toasts, started intents and the bodies read back from the server. A body read back from
 * a path shows what the screen sent there, because sending replaces the body that was put.
 */
package com.nd.hy.android.elearning.view.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.nd.hy.android.elearning.widget.EleTestSupport;

import standin.StandInServer;

/** Q&A: the list of a course's questions, asking, a question with its replies, replying. */
@RunWith(RobolectricTestRunner.class)
public class EleQAJobsTest {

    /**
     * Shared by all tests in the class; each test puts the paths it needs before it opens its
     * screen.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        EleTestSupport.beforeApp();
        // pointAppAt returns the server itself, so the started instance is the one the tests put
        // to and read from; stopServer releases it after the last test.
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        EleTestSupport.signIn();
        // Runs after signIn because the record is keyed by BaseEleDataManager.getUserId(), which
        // must already be the signed-in user's id; the test that logs in as another user relies on
        // that user having no record.
        lastLearnedCourse();
    }



    /**
     * Stores a last-learned record for course c1, target t1 of type train, under the same user id
     * that the record carries.
     */
    private static void lastLearnedCourse() {
        EleLastLearnCourseMessage last = new EleLastLearnCourseMessage();
        last.setUserId(BaseEleDataManager.getUserId());
        last.setCourseId("c1");
        last.setTargetId("t1");
        last.setTargetType("train");
        UserLastLearnUtil.insertUserLastLearnMessage(last, BaseEleDataManager.getUserId());
    }

    /** Opens the detail page of a question with this id. */
    private static EleQAQuestionDetailActivity openQuestion(int id) {
        // Builds the question object that the detail screen takes from the "bundle_key_question"
        // extra; its id selects the replies path, so 7 leads to /questions/7/replies.
        EleQAQuestionFromCloud question = new EleQAQuestionFromCloud();
        question.setId(id);
        question.setDescription("How?");
        question.setQuestionerType("0");
        question.setAvatarURL("");
        question.setUniformCreatedTime("2016-03-12 10:00");
        Intent intent = new Intent().putExtra("bundle_key_question", question);
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        return Robolectric.buildActivity(EleQAQuestionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theListGroupsTheCourseQuestionsByMonth() throws Exception {
        // Three items whose create times fall in the two months of month_count, two in the first
        // and one in the second, so the list must show two groups holding 2 and 1 children.
        server.put(EleTestSupport.api("") + "/questions", "{\"total_count\":3,\"month_count\":[{\"month\":\"2016-03\",\"count\":2},"
                + "{\"month\":\"2016-02\",\"count\":1}],\"items\":["
                + "{\"id\":1,\"content\":\"How?\",\"user_type\":\"1\",\"create_time_for_native\":\"2016-03-12 10:00\"},"
                + "{\"id\":2,\"content\":\"Why?\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-02 10:00\"},"
                + "{\"id\":3,\"content\":\"When?\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-02-20 10:00\"}]}");
        EleQAActivity activity = Robolectric.buildActivity(EleQAActivity.class).setup().get();
        EleTestSupport.settle();
        // Searches the attached fragments for the all-questions page; if several match, the last
        // one is kept, and if none match, all stays null and the lookup below throws.
        EleQAAllFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EleQAAllFragment) {
                all = (EleQAAllFragment) f;
            }
        }
        ExpandableListView list = all.getView().findViewById(R.id.ele_qa_fragment_all_qa_expandablelistview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void anEmptyQuestionIsRefusedAndATypedOneIsSent() throws Exception {
        // Seeded with "{}" so that reading the path back unchanged proves nothing was posted for
        // the blank question.
        server.put(EleTestSupport.api("") + "/questions", "{}");
        EleQAAskQuestionActivity activity = Robolectric.buildActivity(EleQAAskQuestionActivity.class).setup().get();
        SimpleHeader header = activity.findViewById(R.id.ele_qa_activity_ask_question_simple_header);
        EditText text = activity.findViewById(R.id.ele_qa_activity_ask_question_edittext);
        // Text made only of spaces must count as empty: the screen shows the prompt toast and
        // sends nothing.
        text.setText("   ");
        header.getRightView().performClick();
        EleTestSupport.settle();
        assertEquals(activity.getString(R.string.ele_qa_activity_ask_question_enter_description_before_commit_toast),
                ShadowToast.getTextOfLatestToast());
        assertEquals("{}", server.get(EleTestSupport.api("") + "/questions"));
        text.setText("What is a pointer?");
        header.getRightView().performClick();
        EleTestSupport.settle();
        assertTrue(server.get(EleTestSupport.api("") + "/questions").contains("What is a pointer?"));
        // A question that was sent closes the asking screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aQuestionShowsItsRepliesAndTakesAReply() throws Exception {
        // Two replies to question 7; together with the row for the question itself, the list
        // should show three entries.
        server.put(EleTestSupport.api("") + "/questions/7/replies", "{\"total_count\":2,\"is_user_replyed\":false,\"items\":["
                + "{\"id\":\"71\",\"trainee_logo\":\"http://img.example/a.png\",\"content\":\"Like this\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-13 09:00\"},"
                + "{\"id\":\"72\",\"trainee_logo\":\"http://img.example/b.png\",\"content\":\"Or so\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-14 09:00\"}]}");
        EleQAQuestionDetailActivity detail = openQuestion(7);
        EleTestSupport.settle();
        ListView list = detail.findViewById(R.id.ele_qa_activity_question_detail_listview);
        // Footer views are subtracted so that only the question row and its replies are counted: 3
        // = 1 + 2.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        detail.findViewById(R.id.ele_qa_activity_question_detail_add_reply_button_tv).performClick();
        // Robolectric records the intent instead of launching the reply screen, so the test reads
        // the intent and builds EleQAReplyQuestionActivity from it.
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(7, reply.getIntExtra("question_id", 0));
        EleQAReplyQuestionActivity replyActivity = Robolectric.buildActivity(EleQAReplyQuestionActivity.class, reply).setup().get();
        ((EditText) replyActivity.findViewById(R.id.ele_qa_activity_reply_question_edittext)).setText("Thanks");
        ((SimpleHeader) replyActivity.findViewById(R.id.ele_qa_activity_reply_question_simple_header)).getRightView().performClick();
        EleTestSupport.settle();
        assertTrue(server.get(EleTestSupport.api("") + "/questions/7/replies").contains("Thanks"));
        // The reply list that was put at this path is gone, so the sent reply replaced the stored
        // body.
        assertFalse(server.get(EleTestSupport.api("") + "/questions/7/replies").contains("Like this"));
    }

    @Test
    public void aReplyIsSentByAUserWithNoLastLearnedCourse() throws Exception {
        // The newly logged-in user has no last-learned record, which the next assertion confirms
        // before the reply is sent.
        UCManager.getInstance().login("bob", "", null);
        assertNull(UserLastLearnUtil.queryEleLastLearnCourseMessage(BaseEleDataManager.getUserId()));
        Intent intent = new Intent().putExtra("question_id", 9);
        EleQAReplyQuestionActivity reply = Robolectric.buildActivity(EleQAReplyQuestionActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.ele_qa_activity_reply_question_edittext)).setText("Me too");
        ((SimpleHeader) reply.findViewById(R.id.ele_qa_activity_reply_question_simple_header)).getRightView().performClick();
        EleTestSupport.settle();
        // String.valueOf turns a missing body into "null", so if nothing was sent the assertion
        // fails instead of throwing.
        assertTrue(String.valueOf(server.get(EleTestSupport.api("") + "/questions/9/replies")).contains("Me too"));
        assertTrue(reply.isFinishing());
    }

    @Test
    public void aSecondPageOfRepliesIsAddedBelowTheFirst() throws Exception {
        // Reply pages are keyed by their query: the first request asks for offset 0 and limit 10,
        // the next for offset 10 and limit 10.
        String replies = EleTestSupport.api("") + "/questions/8/replies";
        StringBuilder first = new StringBuilder();
        // Builds ten replies with ids 80 to 89, with a comma before every reply except the first.
        for (int i = 0; i < 10; i++) {
            first.append(i == 0 ? "" : ",").append("{\"id\":\"").append(80 + i).append("\",\"content\":\"Reply ").append(i)
                    .append("\",\"trainee_logo\":\"http://img.example/a.png\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-13 09:00\"}");
        }
        // total_count 12 with ten items means two replies are still to come; they sit on the
        // second page below.
        server.put(replies + "?$offset=0&$limit=10", "{\"total_count\":12,\"is_user_replyed\":false,\"items\":[" + first + "]}");
        server.put(replies + "?$offset=10&$limit=10", "{\"total_count\":12,\"is_user_replyed\":false,\"items\":["
                + "{\"id\":\"90\",\"content\":\"Reply 10\",\"trainee_logo\":\"http://img.example/a.png\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-14 09:00\"},"
                + "{\"id\":\"91\",\"content\":\"Reply 11\",\"trainee_logo\":\"http://img.example/a.png\",\"user_type\":\"0\",\"create_time_for_native\":\"2016-03-14 09:00\"}]}");
        EleQAQuestionDetailActivity detail = openQuestion(8);
        EleTestSupport.settle();
        ListView list = detail.findViewById(R.id.ele_qa_activity_question_detail_listview);
        // Scrolls by half the list height at a time until the last adapter position is visible,
        // and gives up after 50 steps if the end is never reached.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2); // the user scrolls to the bottom
        }
        EleTestSupport.settle();
        assertEquals(13, list.getAdapter().getCount() - list.getFooterViewsCount()); // the question and all twelve replies
    }
}
