/*
 * Drives SquareDataTask from a test: run starts the task for a code and parameters, then pumps the
 * main looper until the task's callback hands over a result. A success yields a JsonNode and a
 * failure yields a SquareErrorBean. The forum answer is put on the server beforehand, and clearing
 * the active network in the connectivity shadow produces the offline case.
 */
package com.nd.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.square.task.SquareDataTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The square's task: posts from the forum service, kept for the user, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class SquareDataTaskTest {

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
     * Null data is stored as the string none, so a callback without data still ends the loop. The
     * loop idles the main looper up to 300 times with 20 ms sleeps, about 6 seconds, and returns
     * null if no callback came.
     */
    private static Object run(int code, String... params) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new SquareDataTask(RuntimeEnvironment.getApplication(), code, CallStyle.CALL_STYLE_INIT,
                (taskCode, style, data) -> result.set(data == null ? "none" : data)).execute(params);
        for (int i = 0; i < 300 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void hotPostsComeFromTheForumAndAreKeptForTheUser() throws Exception {
        server.put("http://forum.example/v0.1/posts/actions/hot", "{\"items\":[{\"post_id\":1,\"title\":\"开学\"}]}");
        // The parameters go in as strings because execute takes String varargs.
        JsonNode hot = (JsonNode) run(SquareDataTask.GET_HOT_ONLINE_DATA, "1", "0");
        assertEquals("开学", hot.get("items").get(0).get("title").asText());
        // The cached result equals the online one, so a successful hot fetch is kept and
        // GET_CACHE_HOT_DATA reads it back without parameters.
        assertEquals(hot, run(SquareDataTask.GET_CACHE_HOT_DATA));
    }

    @Test
    public void aFailedRequestAndNoNetworkGiveTheirErrors() throws Exception {
        // No answer is set for this request, so the task reports NOT_FOUND in a SquareErrorBean.
        SquareErrorBean missing = (SquareErrorBean) run(SquareDataTask.GET_MESSAGE_AT, "0", "0");
        assertEquals("NOT_FOUND", missing.getErrorCode());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the hot fetch returns network_not_connection together with a
        // non-empty message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SquareErrorBean offline = (SquareErrorBean) run(SquareDataTask.GET_HOT_ONLINE_DATA, "1", "0");
        assertEquals("network_not_connection", offline.getErrorCode());
        assertTrue(offline.getMsg().length() > 0);
    }
}
