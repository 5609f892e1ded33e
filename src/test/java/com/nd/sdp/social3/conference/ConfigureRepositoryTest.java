/*
 * Checks the conference package's configure repository against a StandInServer that lives for the
 * whole class. It covers the centre config being kept per business id, an empty web host being
 * asked for again rather than kept, and activity types being paged in 50s until a short page. Each
 * assertion changes the server's answer between calls, so a value that stays the same shows it was
 * kept. A value that follows the new answer shows it was fetched again.
 */
package com.nd.sdp.social3.conference;

import static org.junit.Assert.assertEquals;

import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.config.ConfigureRepository;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The activity component's settings over the stand-in server, and what of them is kept. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureRepositoryTest {

    private static final String API = "http://activity2.example/v0.1";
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
    public void theCentreConfigIsKeptAndAnEmptyWebHostIsAskedAgain() throws Exception {
        // The repository comes from RepositoryManager, so what it keeps for biz1 carries into the
        // later assertions in this test.
        IConfigureBiz configure = RepositoryManager.getRepository().getConfigureBizRepository();
        server.put(API + "/app/activity2/config/merge", "{\"mode\":2,\"web_url\":\"http://web.example\"}");
        assertEquals(2, configure.getActCenterConfig("biz1", "activity2").getMode());
        // The server now answers mode 1. biz1 still gets 2, which was kept from the first call,
        // while biz2 has nothing kept and gets 1.
        server.put(API + "/app/activity2/config/merge", "{\"mode\":1}");
        assertEquals("kept for the business", 2, configure.getActCenterConfig("biz1", "activity2").getMode());
        assertEquals("another business asks again", 1, configure.getActCenterConfig("biz2", "activity2").getMode());

        String gateway = "http://portal-gateway.example/v1/products//sites/default-domains/actions/query";
        server.put(gateway, "{}");
        // An empty answer gives an empty host and is not kept: the next call picks up the new
        // domain for the same business.
        assertEquals("", configure.getWebUrl("biz1"));
        server.put(gateway, "{\"domain\":\"http://portal.example\"}");
        assertEquals("http://portal.example", configure.getWebUrl("biz1"));
    }

    @Test
    public void typesArePagedUntilAShortPageAndNamedById() throws Exception {
        StringBuilder fifty = new StringBuilder();
        // Fifty types, t0 to t49, make a full first page.
        for (int i = 0; i < 50; i++) {
            fifty.append(i == 0 ? "" : ",").append("{\"id\":\"t").append(i).append("\",\"name\":\"类型").append(i).append("\"}");
        }
        server.put(API + "/activities/types?$offset=0&$limit=50&$count=true&scope_type=&scope_id=", "{\"items\":[" + fifty + "]}");
        // A one-item page at offset 50 is short, so paging stops there: 50 + 1 = 51 types.
        server.put(API + "/activities/types?$offset=50&$limit=50&$count=true&scope_type=&scope_id=",
                "{\"items\":[{\"id\":\"last\",\"name\":\"讲座\"}]}");
        ConfigureRepository configure = new ConfigureRepository();
        assertEquals(51, configure.getActTypes(true, "", "").size());
        // Names are looked up among the loaded types by id; an unknown id gives an empty string.
        assertEquals("讲座", configure.getActTypeName("last"));
        assertEquals("", configure.getActTypeName("none"));
    }
}
