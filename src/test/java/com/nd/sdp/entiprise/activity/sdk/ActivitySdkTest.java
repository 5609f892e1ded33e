/*
 * Checks that the activity SDK's operator turns JSON served by a local StandInServer into tag,
 * type, nation and banner results, and that a repeated query is answered from a cache while the
 * server is down. One server on a free port is shared by the whole class. Each put registers a
 * body under a full URL, so every key must match the URL the SDK builds, including the order of
 * its query parameters. The second test stops the shared server and always starts a new one in
 * finally.
 */
package com.nd.sdp.entiprise.activity.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The activity SDK's DAOs over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySdkTest {

    /**
     * Every registered key starts with this base, so the SDK's requests must start with it too.
     */
    private static final String SDK = "http://activity.example/v0.1/";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; the chained call returns the server, which is
        // kept for put and stop.
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tagsTypesNationsAndBannersComeFromTheService() throws Exception {
        server.put(SDK + "activityTags?$offset=0&$limit=30&$count=true",
                "{\"count\":2,\"items\":[{\"id\":\"t1\",\"content\":\"安全\"},{\"id\":\"t2\",\"content\":\"消防\"}]}");
        server.put(SDK + "activityTypes?extra=true&$offset=0&$limit=30&$count=true",
                "{\"count\":1,\"items\":[{\"id\":\"k1\",\"name\":\"培训\"}]}");
        // The key keeps the path's own leading slash after the base, because lookups compare the
        // exact string.
        server.put(SDK + "/areas/nations", "{\"items\":[{\"area_id\":86,\"area_name\":\"中国\"}]}");
        server.put(SDK + "banners?$offset=0&$limit=10&$count=true", "{\"count\":3,\"items\":[{},{},{}]}");
        IActivityOperator operator = ActivityOperator.instance();

        GetActivityTagResult tags = operator.getActivityTags(0, 30, true);
        assertEquals(2, tags.getCount());
        assertEquals("消防", tags.getItems().get(1).getContent());
        GetActivityTypeResult types = operator.getActivityTypes(0, 30, true);
        assertEquals("培训", types.getItems().get(0).getName());
        assertEquals("中国", operator.getAreasNations().get(0).getAreaName());
        // The cast is needed to reach this call, which the test makes on the concrete class.
        HomepageConfigResult banners = ((ActivityOperator) operator).getHomepageConfigResult(0, 10);
        assertEquals(3, banners.getItems().size());
    }

    @Test
    public void aCachedAnswerServesWhileTheServiceIsAwayAndAnErrorComesOtherwise() throws Exception {
        server.put(SDK + "activityTags?$offset=60&$limit=30&$count=false", "{\"count\":1,\"items\":[{\"content\":\"培训\"}]}");
        // With the server stopped, the same offset, limit and count must give back this very
        // object (assertSame), so the result comes from a cache keyed on these arguments.
        GetActivityTagResult first = ActivityOperator.instance().getActivityTags(60, 30, false);
        server.stop();
        try {
            assertSame(first, ActivityOperator.instance().getActivityTags(60, 30, false));
            try {
                // Offset 90 was never fetched and the server is gone, so nothing can answer and a
                // DaoException with code 1001 is expected.
                ActivityOperator.instance().getActivityTags(90, 30, false);
                fail("no answer, no cache: an error");
            } catch (DaoException expected) {
                assertEquals(1001, expected.getCode());
            }
        } finally {
            // Restarting here replaces the static server, so stopServer and any later test act on
            // a running one.
            server = StandInServer.start(0).pointAppAt();
        }
    }
}
