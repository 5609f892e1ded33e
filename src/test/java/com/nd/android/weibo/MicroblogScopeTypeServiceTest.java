/*
 * Calls MicroblogScopeTypeService directly, with StandInServer started once for the class and the
 * app pointed at it. One test lists topics by timeline, follows and unfollows a topic, and asks
 * for topic heat in a batch, checking both the parsed answers and the request sent. The other test
 * expects a DaoException for a topic the server holds no answer for.
 */
package com.nd.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList;
import com.nd.android.weibo.service.impl.MicroblogScopeTypeService;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

/** The microblog's topics (scope types), from the server that the weibo component points at. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogScopeTypeServiceTest {

    static final String TOPICS = "http://microblog.example/v0.1/scope_types";
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void topicsAreListedFollowedAndUnfollowed() throws Exception {
        // The item carries no follow field, so getFollow has to come out false.
        server.put(TOPICS + "/timeline", "{\"count\":1,\"items\":[{\"id\":\"1\",\"scope_type\":\"t1\",\"name\":\"物业\",\"desc\":\"\","
                + "\"icon\":\"\",\"no_text\":false,\"create_time\":1500000000000,\"official\":true,\"pageview\":9,\"has_hotlist\":false}]}");
        MicroblogScopeTypeService service = new MicroblogScopeTypeService();
        MicroblogScopeTypeInfoList list = service.fetchScopeTypesByTimeline(0, 99, false, 20, 0);
        assertEquals(Integer.valueOf(1), list.getCount());
        assertEquals("物业", list.getItems().get(0).getName());
        assertFalse("not followed unless the server says so", list.getItems().get(0).getFollow());

        server.answer(TOPICS + "/t1/actions/follow", "{\"status\":\"success\"}");
        // A follow counts as done when the answer's status is success.
        assertTrue(service.followScopeType("t1"));
        // With status failure, unfollow reports false instead of throwing.
        server.put(TOPICS + "/t1/actions/unfollow", "{\"status\":\"failure\"}");
        assertFalse(service.unfollowScopeType("t1"));

        server.answer(TOPICS + "/heat/batch", "{\"t1\":12}");
        // The batch answer maps each topic id to its heat, so t1 reads as 12.
        assertEquals(Integer.valueOf(12), service.batchScopeTypeHeat(Arrays.asList("t1")).get("t1"));
        // The request body sent lists the asked ids under scope_types.
        assertTrue(server.get(TOPICS + "/heat/batch").contains("\"scope_types\":[\"t1\"]"));
    }

    @Test(expected = DaoException.class)
    public void anUnknownTopicFails() throws Exception {
        // Nothing is stored for "gone", so the fetch must fail with a DaoException.
        new MicroblogScopeTypeService().fetchScopeTypeInfo("gone", true);
    }
}
