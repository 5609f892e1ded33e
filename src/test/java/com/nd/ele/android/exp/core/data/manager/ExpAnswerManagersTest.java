/*
 * Tests the exam answer managers under Robolectric, with canned responses served by the
 * StandInServer. A three-question ProblemContext is filled from a paper answer and a per-question
 * answer list, and the changed answer is sent back. Other tests apply marks written straight into
 * the local answer database, and apply oral-training results. Each test builds a new paper through
 * paper(), while the server is started once for the whole class and shared by every test.
 */
package com.nd.ele.android.exp.core.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/** Answers read from the service, kept, marked from the local database and sent back. */
@RunWith(RobolectricTestRunner.class)
public class ExpAnswerManagersTest {

    /**
     * Every response below is registered under this prefix plus a path, so each key is a full URL.
     */
    static final String API = "http://elearning-exam-api.example/v1/";
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Positions 0, 1 and 2 of the context hold q1, q2 and q3, the same order as the ids given to
     * ExpPaperManager. q1 carries sub-questions R1 and R2, q2 is a plain choice, and q3 is an
     * UNKNOWN-type oral quiz.
     */
    static ProblemContext paper() {
        QuizType choice = new QuizType(QuizTypeKey.CHOICE);
        Quiz q1 = new Quiz("q1", choice, "{}", "qti");
        q1.addSubQuestion(new Quiz("R1", choice, "{}", "qti"));
        q1.addSubQuestion(new Quiz("R2", choice, "{}", "qti"));
        ExpPaperManager.setQuizIds(Arrays.asList("q1", "q2", "q3"));
        return new ProblemContext(1, Arrays.asList(q1, new Quiz("q2", choice, "{}", "qti"),
                new Quiz("q3", new QuizType(QuizTypeKey.UNKNOWN), "{}", "oral")), true);
    }

    /**
     * Wraps JSON text as the string value of "answer" by escaping its double quotes only, so
     * {"a":1} becomes {"answer":"{\"a\":1}"}.
     */
    static String sub(String json) {
        return "{\"answer\":\"" + json.replace("\"", "\\\"") + "\"}";
    }

    @Test
    public void answersAreReadPerQuestionAndTheChangedOnesSentSplitByResponse() throws Exception {
        ProblemContext paper = paper();
        ExpCoreConfig config = new ExpCoreConfig("s1", 1, false);
        // The id upa1 returned here reappears later in the submit URL that the test reads back.
        server.put(API + "sessions/s1/user_paper_answer", "{\"id\":\"upa1\",\"session_id\":\"s1\",\"status\":1,\"answer_time\":30}");
        // q1's answer arrives as two subs, one for each sub-question, with 12 cost seconds. q2 has
        // one FAILED sub, and q3 has an oral state of COMPLETE.
        server.put(API + "user_question_answers", "{\"total\":3,\"items\":["
                + "{\"question_id\":\"q1\",\"cost_seconds\":12,\"subs\":[" + sub("{\"R1\":{\"state\":\"PASSED\",\"value\":[\"A\"]}}") + ","
                + sub("{\"R2\":{\"state\":\"PASSED\",\"value\":[\"C\"]}}") + "]},"
                + "{\"question_id\":\"q2\",\"subs\":[" + sub("{\"R1\":{\"state\":\"FAILED\",\"value\":[\"B\"]}}") + "]},"
                + "{\"question_id\":\"q3\",\"subs\":[" + sub("{\"answerState\":\"COMPLETE\"}") + "]}]}");
        // The paper answer is read first, and its id is checked in ExpCacheManager before the
        // per-question answers are read into the paper.
        assertTrue(ExpObtainAnswerManager.getUserPaperAnswer(config).toBlocking().first());
        assertEquals("upa1", ExpCacheManager.getInstance().getUserPaperAnswerId());
        assertTrue(ExpObtainAnswerManager.getUserAnswerInfoList(paper, config).toBlocking().first());

        Answer q1 = paper.getUserAnswer(0);
        // With this data, q1 is expected to hold result 1, and q2 and q3 to hold 16.
        assertEquals(1, q1.getResult());
        assertEquals(16, paper.getUserAnswer(1).getResult());
        assertEquals(16, paper.getUserAnswer(2).getResult());
        assertEquals(12, q1.getCostSecond());
        // For this answer list the manager is expected to return position 2.
        assertEquals(2, ExpObtainAnswerManager.getFirstResponsePosition(paper));

        // Only q1 is flagged as changed, so the submit body must hold q1 and leave out q2.
        q1.updateDataChange();
        ExpSubmitAnswerManager.submitAnswerInAll(paper, config).toBlocking().first();
        String sent = server.get(API + "user_paper_answers/upa1/question_answers");
        // The sub-answers R1 and R2 show up with escaped quotes, which means each is sent as a
        // string inside the body.
        assertTrue(sent, sent.contains("\"question_id\":\"q1\"") && !sent.contains("\"q2\"")
                && sent.contains("{\\\"R1\\\":") && sent.contains("{\\\"R2\\\":"));
        assertTrue(q1.isSuccessSubmit());
    }

    @Test
    public void marksKeptOnThisDeviceAreSetOnTheAnswers() throws Exception {
        ProblemContext paper = paper();
        // No marks exist for session s2 yet, so the one row inserted below is the only mark the
        // manager can find.
        assertTrue(ExpDataLayerHelper.INSTANCE.getAnswerDbService().getUserMarkList("s2").toBlocking().first().isEmpty());
        // The row is written through plain SQLite into the same ANSWER_DB file the data layer
        // uses. The database is closed before the manager reads it.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(ExpDataLayerHelper.ANSWER_DB, 0, null);
        ContentValues mark = new ContentValues();
        mark.put("session_id", "s2");
        mark.put("question_id", "q2");
        mark.put("mark", 1);
        db.insert("answer_mark", null, mark);
        db.close();
        assertTrue(ExpDbAnswerManager.updateAnswerMarkInfo(paper, new ExpCoreConfig("s2", 1, false)).toBlocking().first());
        // Only q2 has a mark, so only position 1 gets an answer, and position 0 stays null.
        assertTrue(paper.getUserAnswer(0) == null && paper.getUserAnswer(1) != null);
    }

    @Test
    public void theOralTrainingsAnswersAreKeptWithTheirResult() {
        ProblemContext paper = paper();
        // init is given the paper before the submit call, so that the submitted question ids can
        // be matched to positions in it.
        com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralHelper.init(paper);
        // q3 is reported as COMPLETE and q2 as DOING, and both answer_data values are JSON strings
        // escaped a second time.
        com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralHelper.submitOralTrainingAnswers(RuntimeEnvironment.getApplication(),
                "{\"answer_contents\":[{\"question_id\":\"q3\",\"answer_data\":\"{\\\"answerState\\\":\\\"COMPLETE\\\"}\"},"
                        + "{\"question_id\":\"q2\",\"answer_data\":\"{\\\"answerState\\\":\\\"DOING\\\"}\"}]}");
        assertEquals(16, paper.getUserAnswer(2).getResult());
        assertEquals(0, paper.getUserAnswer(1).getResult());
        // The oral answer is kept and also flagged as waiting to be submitted.
        assertTrue(paper.getUserAnswer(2).isWaitSubmit());
    }
}
