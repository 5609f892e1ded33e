package com.nd.social3.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.BatteryManager;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.sync.IOrgSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** The org SDK: a sign-in syncs the org tree and its users from the server into the local store. */
@RunWith(RobolectricTestRunner.class)
public class OrgSyncTest {

    private static final String ORG = "http://uc.example/v1.1";
    private StandInServer server;
    /**
     * Alice's id from the setUp login; it goes into node 100's user list, so the synced tree
     * contains her.
     */
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        uid = UCManager.getInstance().login("alice", "pw", null).getUid();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInSyncsTreeAndUsersIntoLocalStore() throws Exception {
        serveOrgTree();
        signInAndAwaitSync("alice");

        // users 2 and 3 are not on the server by id: they come from the synced store
        UserInfo bob = Org.getIOrgManager().getUserInfo(2);
        assertEquals("Bob", bob.getRealName());
        // Bob was served with only a real name, so his nickname stays null.
        assertNull(bob.getNickName());
        // Bob's first node is 101, the department he was listed under.
        assertEquals(101, bob.getNodeItems().get(0).getNodeId());
        assertEquals("Cy", Org.getIOrgManager().getUserInfo(3).getNickName());
    }

    @Test
    public void unknownUserFailsWithServersError() throws Exception {
        // User 9 is served directly, while user 10 is not served at all.
        server.put(ORG + "/users/9", "{\"user_id\":9,\"nick_name\":\"Nine\"}");
        assertEquals("Nine", Org.getIOrgManager().getUserInfo(9).getNickName());
        try {
            Org.getIOrgManager().getUserInfo(10);
            fail();
        } catch (DaoException e) {
            // The server's 404 for the unserved user must surface as the DaoException's status
            // code.
            assertEquals(404, e.getStatus().getCode());
        }
    }

    @Test
    public void failedIncrementalFetchStillEndsTheSync() throws Exception {
        serveOrgTree();
        signInAndAwaitSync("carol");
        signInAndAwaitSync("dave");
        // The incremental node fetch now answers with a body that is not JSON.
        server.put(ORG + "/instances/7/nodes/100/increment/nodes", "Bad Gateway");
        // This sign-in must still pass signInAndAwaitSync's check: synchronized, with a newer
        // success time, despite the broken fetch.
        signInAndAwaitSync("carol");
    }

    private void serveOrgTree() throws Exception {
        migrated();
        // A sticky battery broadcast is what later reads of the battery state get: here a level of
        // 80 on a scale of 100.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Root node 100 of instance 7; every path below hangs off this instance and this node.
        server.put(ORG + "/nodes/100", "{\"node_id\":100,\"inst_id\":7,\"type_code\":\"ORG\"}");
        server.put(ORG + "/server/time", "{\"server_time\":\"2026-01-01T00:00:00\"}");
        server.put(ORG + "/instances/7/nodes/100/children", "{\"items\":[{\"node_id\":101,\"parent_id\":100,\"inst_id\":7,\"type_code\":\"DEPT\"}]}");
        // Empty children for 101, so the tree has two nodes in all.
        server.put(ORG + "/instances/7/nodes/101/children", "{\"items\":[]}");
        // Node 100 holds alice under her real uid; node 101 holds users 2 and 3.
        server.put(ORG + "/instances/7/nodes/100/users", "{\"items\":[{\"user_id\":" + uid + ",\"nick_name\":\"Alice\",\"node_items\":[{\"node_id\":100}]}]}");
        server.put(ORG + "/instances/7/nodes/101/users", "{\"items\":[{\"user_id\":2,\"real_name\":\"Bob\",\"node_items\":[{\"node_id\":101}]},"
                + "{\"user_id\":3,\"nick_name\":\"Cy\",\"node_items\":[{\"node_id\":101}]}]}");
        server.put(ORG + "/instances/7/nodes/100/increment/nodes", "{\"items\":[]}");
        server.put(ORG + "/instances/7/nodes/100/increment/users", "{\"items\":[]}");
    }

    /** Signs the user in and waits for the sync that this starts to finish with a newer sync time. */
    private void signInAndAwaitSync(String name) throws Exception {
        long id = UCManager.getInstance().login(name, "pw", null).getUid();
        // Answers the validation call with instance 7, the one served in serveOrgTree, and with
        // the signed-in user's id.
        server.answer(ORG + "/users/actions/valid", "{\"app_id\":\"a\",\"inst_id\":7,\"user_id\":" + id + "}");
        // Puts the user under root node 100.
        server.put(ORG + "/users/" + id, "{\"user_id\":" + id + ",\"node_items\":[{\"node_id\":100}]}");
        IOrgSync sync = OrgDagger.instance.getOrgCmp().getIOrgSync();
        // Read before the login event fires: if a sync finished before this read, there would be
        // no newer time to wait for and the loop would time out.
        long lastSync = sync.lastSyncDataSuccessTime();
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGIN, new MapScriptable());
        // Polls every 100 ms for up to 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!(sync.isSynchronized() && sync.lastSyncDataSuccessTime() > lastSync) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Repeats the loop's condition so that a timeout fails the test instead of passing
        // silently.
        assertTrue(sync.isSynchronized() && sync.lastSyncDataSuccessTime() > lastSync);
    }

    @SuppressWarnings("unchecked")
    private static void migrated() throws Exception {
        Field field = AppFactory.class.getDeclaredField("environment");
        field.setAccessible(true);
        // Copies the factory's environment map, puts the flag into the copy and sets the field to
        // it, leaving the earlier map object unchanged.
        Map<String, Object> environment = new HashMap<String, Object>((Map<String, Object>) field.get(AppFactory.instance()));
        environment.put("sdp-migrated", "true");
        field.set(AppFactory.instance(), environment);
    }
}
