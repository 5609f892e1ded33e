/*
 * Checks QaErrorHandler directly on hand-made Retrofit errors, then QaManager's question search
 * against the local server. handle wraps a status and a body into an HTTP error, so the cases
 * differ only in those two values. The search test needs SdkComponent.init before a QaManager is
 * made, and its steps run in a fixed order: fetch, delete on the server, fetch again, then call
 * the overload that reaches the error.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nd.hy.android.commons.data.TextOrJsonConverter;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedString;
import standin.StandInServer;

/** How the service's errors reach the pages, and the list cache that covers a failed request. */
@RunWith(RobolectricTestRunner.class)
public class QaServiceErrorsTest {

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
     * The body is parsed by TextOrJsonConverter into a Map, and the result is cast to
     * BizException, so a handler returning another type fails with ClassCastException.
     */
    static BizException handle(int status, String body) {
        String url = "http://elearning-qa-api.example/v1/questions";
        Response response = new Response(url, status, "", Collections.<Header>emptyList(), new TypedString(body));
        return (BizException) new DataClientModule.QaErrorHandler().handleError(
                RetrofitError.httpError(url, response, new TextOrJsonConverter(), Map.class));
    }

    @Test
    public void anErrorCodeWithALocalTextShowsThatTextElseTheServersMessage() {
        // A code with a local text gets that text instead of the server's message, and the HTTP
        // status becomes the exception's code.
        BizException censored = handle(400, "{\"code\":\"SDKCENSOR/CONTAIN_HARMONY_WORD\",\"message\":\"harmony\"}");
        assertEquals("内容含有敏感词，请修改后再提交", censored.getMessage());
        assertEquals(400, censored.getCode());
        assertEquals("no such question", handle(404, "{\"code\":\"QA/NOT_FOUND\",\"message\":\"no such question\"}").getMessage());
        // A body that is not JSON gives the default message.
        assertEquals(BizException.DEFAULT_MESSAGE, handle(500, "<html>").getMessage());
        // A network error has no response and gets its own local text.
        assertEquals("网络不给力，请检查网络后重试", ((BizException) new DataClientModule.QaErrorHandler()
                .handleError(RetrofitError.networkError("http://x.example", new IOException()))).getMessage());
    }

    @Test
    public void aListThatCannotBeFetchedComesFromTheCacheWhenItMayElseTheErrorShows() throws Exception {
        SdkComponent.init();
        String address = "http://elearning-qa-api.example/v1/questions/search?type=3&page=0&size=5&is_my_question=false&show_user_info=false";
        server.put(address, "{\"total\":7,\"items\":[]}");
        QaManager qa = new QaManager();
        // The first fetch returns the stored total of 7 and fills the cache.
        assertEquals(7, qa.searchQuestionList(null, null, 3, null, null, null, 0, 5, null, false).toBlocking().first().getTotal());
        // Removes the stored list through a raw DELETE, outside the app, so the next request
        // fails.
        HttpURLConnection delete = (HttpURLConnection) new URL(address).openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(200, delete.getResponseCode());
        // Same overload, same total: the list now comes from the cache.
        assertEquals(7, qa.searchQuestionList(null, null, 3, null, null, null, 0, 5, null, false).toBlocking().first().getTotal());
        try {
            // The overload with false in front does not fall back to the cache here, so the
            // server's not-found message reaches the caller as a BizException.
            qa.searchQuestionList(false, null, null, 3, null, null, null, 0, 5, null, false).toBlocking().first();
            fail();
        } catch (BizException e) {
            assertEquals("nothing stored here", e.getMessage());
        }
    }
}
