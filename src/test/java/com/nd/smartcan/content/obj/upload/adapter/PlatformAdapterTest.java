/*
 * Sends the upload adapter's token requests to a StandInServer that is started before each test
 * and stopped after it. The server is given a canned reply for the token URL and records what was
 * posted there. One test checks the request body and the returned text. The other stops the server
 * and checks how each request kind reports the failure.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.android.smartcan.network.exception.PerformException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** The upload adapters' token requests to the content service (the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class PlatformAdapterTest {
    private static final String TOKENS = "http://cs.example/v0.1/upload_tokens";
    private StandInServer server;
    /**
     * An empty anonymous subclass is the adapter under test; it adds nothing to PlatformAdapter.
     */
    private final PlatformAdapter adapter = new PlatformAdapter() {
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTokenRequestSendsTheFileFieldsAndAnswersTheServiceText() throws Exception {
        // Registers the reply the server returns for a request to the token URL.
        server.answer(TOKENS, "{\"token\":\"t1\"}");
        Map<String, Object> extra = new HashMap<String, Object>();
        // The extra map also carries a "name" key, but the file name passed as an argument is the
        // one that gets sent.
        extra.put("name", "overridden");
        extra.put("scope", 1);
        // The returned value is the service's reply text, unchanged.
        assertEquals("{\"token\":\"t1\"}", adapter.getUploadToken(TOKENS, "a.txt", "/docs", "md5x", 12, extra));
        // Reads back the body that was sent to the token URL.
        String sent = server.get(TOKENS);
        assertTrue(sent, sent.contains("name=\"name\"") && sent.contains("a.txt") && !sent.contains("overridden"));
        // Besides the file fields, the body holds the md5, a chunk_type of 0 and a
        // sensitive_word_lib field.
        assertTrue(sent, sent.contains("md5x") && sent.contains("\"chunk_type\":0") && sent.contains("sensitive_word_lib"));
    }

    @Test
    public void noAnswerFailsAPlainTokenRequestAndAChunkedOne() {
        server.stop(); // the service no longer answers
        try {
            // With no server, the plain token request throws PerformException directly; a null
            // extra map is accepted.
            adapter.getUploadTokenByPath(TOKENS, "a.txt", "/docs", "md5x", 12, null);
            fail("no answer, no token");
        } catch (Exception e) {
            assertTrue(e instanceof PerformException);
        }
        try {
            // The chunked token request instead throws a RuntimeException that has the
            // PerformException as its cause.
            adapter.getInitiateMultipartUploadTokenByPath(TOKENS, "a.txt", "/docs", "md5x", 12, null);
            fail("no answer, no chunked token");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof PerformException);
        }
    }
}
