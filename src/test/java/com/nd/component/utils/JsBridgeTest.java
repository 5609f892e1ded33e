/*
 * Calls the bridge classes JsRestDaoInterface, JsCacheDaoInterface, CsJsInterface and
 * MACContentJsInterface directly, as a web page's bridge would, with Page playing the page's side.
 * Synchronous calls return a JSON string that is checked at once. Asynchronous calls report
 * through Page's success, fail and callListener, which append to steps, and the first success or
 * fail releases the latch that await waits on. Each test gets its own server, started in setUp and
 * stopped in tearDown.
 */
package com.nd.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.smartcan.webview.NativeContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The bridge objects of com.nd.component.utils, called as a page's bridge calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private StandInServer server;

    /** The page's side: what the asynchronous calls answer. */
    static class Page implements NativeContext {
        /**
         * Each Page builds its own activity through Robolectric for calls that need one.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        /**
         * A thread-safe list, because answers can arrive from worker threads while the test reads
         * it.
         */
        final List<String> steps = new CopyOnWriteArrayList<String>();
        /**
         * Count 1: the first success or fail ends the wait. Listener calls do not count down, so a
         * cached answer that comes before the final one is still kept in steps.
         */
        final CountDownLatch end = new CountDownLatch(1);

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void success(String result) {
            steps.add("success " + result);
            end.countDown();
        }

        @Override
        public void fail(String message) {
            steps.add("fail " + message);
            end.countDown();
        }

        @Override
        public void callListener(String data) {
            steps.add("listener " + data);
        }

        void await() throws InterruptedException {
            // Fails with "no answer" if neither success nor fail arrives within 10 seconds.
            assertTrue("no answer", end.await(10, TimeUnit.SECONDS));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject param(String json) throws Exception {
        return new JSONObject(json);
    }

    @Test
    public void restCallsReachTheServerAndAnswerThePage() throws Exception {
        JsRestDaoInterface rest = new JsRestDaoInterface();
        Page page = new Page();
        // data is a JSON string inside the param, hence the double escaping; the server then holds
        // the posted body under the uri.
        JSONObject posted = new JSONObject(rest.post(page, param(
                "{\"uri\":\"http://api.example/v1/notes\",\"data\":\"{\\\"text\\\":\\\"hi\\\"}\"}")));
        assertTrue(posted.getBoolean("success"));
        assertEquals("{\"text\":\"hi\"}", server.get("http://api.example/v1/notes"));

        server.put("http://api.example/v1/notes/7", "{\"text\":\"seven\"}");
        // objID is appended to the uri as a path part, giving /notes/7.
        JSONObject got = new JSONObject(rest.get(page, param("{\"uri\":\"http://api.example/v1/notes\",\"objID\":\"7\"}")));
        // returnMessage carries the body with its double quotes turned into single quotes.
        assertEquals("{'text':'seven'}", got.getString("returnMessage"));

        // Without a uri the call fails at once with "uri is null" and never reaches the server.
        JSONObject missing = new JSONObject(rest.get(page, param("{\"objID\":\"7\"}")));
        assertFalse(missing.getBoolean("success"));
        assertEquals("uri is null", missing.getString("message"));
        // Nothing was put for /notes/8, so the delete reports failure.
        JSONObject notThere = new JSONObject(rest.delete(page, param("{\"uri\":\"http://api.example/v1/notes\",\"objID\":\"8\"}")));
        assertFalse(notThere.getBoolean("success"));
    }

    @Test
    public void aCachedListAnswersFirstThenTheServersAndIsSearchable() throws Exception {
        server.put("http://api.example/v1/groups/3/members", "{\"count\":2,\"items\":[{\"name\":\"ann\",\"role\":\"admin\"},{\"name\":\"bo\",\"role\":\"user\"}]}");
        JsCacheDaoInterface cache = new JsCacheDaoInterface();
        Page first = new Page();
        // ${gid} in the uri is filled from uriParam, giving /groups/3/members; guid names the
        // cache entry.
        String list = "{\"uri\":\"http://api.example/v1/groups/${gid}/members\",\"uriParam\":\"{\\\"gid\\\":3}\","
                + "\"reqParam\":\"{}\",\"guid\":\"members\"}";
        cache.asyncList(first, param(list));
        first.await();
        // Two steps: the listener answer holding listData, then success.
        assertEquals(2, first.steps.size());
        assertTrue(first.steps.get(0), first.steps.get(0).startsWith("listener "));
        // substring(9) drops the "listener " prefix. returnMessage uses single quotes, which are
        // turned back to double before parsing, and its listData is itself a JSON string of the
        // items.
        JSONObject kept = new JSONObject(new JSONObject(first.steps.get(0).substring(9)).getString("returnMessage").replace('\'', '"'));
        assertEquals("ann", new JSONArray(kept.getString("listData")).getJSONObject(0).getString("name"));
        assertTrue(first.steps.get(1).startsWith("success "));

        // the server's list changes: the kept one answers, and the server is not asked while it is fresh
        server.put("http://api.example/v1/groups/3/members", "{\"count\":1,\"items\":[{\"name\":\"cy\",\"role\":\"user\"}]}");
        Page second = new Page();
        // isForce false is inserted before guid, so the fresh kept list answers.
        cache.asyncList(second, param(list.replace("\"guid\"", "\"isForce\":false,\"guid\"")));
        second.await();
        // Only the listener and success steps arrive; the listener step still holds the old member
        // ann and is marked 'expire':false.
        assertEquals("kept answer only: not expired", 2, second.steps.size());
        assertTrue(second.steps.get(0).contains("'expire':false") && second.steps.get(0).contains("ann"));

        // whereCondition, a JSON string, filters the kept list by role, first page of up to 10.
        JSONObject admins = new JSONObject(cache.searhListCache(second, param(
                "{\"whereCondition\":\"{\\\"role\\\":\\\"admin\\\"}\",\"page\":0,\"pageSize\":10,\"guid\":\"members\"}")));
        assertTrue(admins.getString("returnMessage").contains("ann"));
        assertFalse(admins.getString("returnMessage").contains("bo"));

        Page noGuid = new Page();
        // Without a guid, fail is called synchronously, so steps is read without await.
        cache.asyncList(noGuid, param("{\"uri\":\"http://api.example/x\",\"reqParam\":\"{}\"}"));
        assertEquals("fail " + "{\"success\":false,\"message\":\"guid is null\"}", noGuid.steps.get(0));
    }

    @Test
    public void quotesAndLineBreaksInTheDataReachThePage() throws Exception {
        // The text holds escaped quotes and a newline; both the cached and the REST path must hand
        // them back intact after the single quotes are turned back.
        server.put("http://api.example/v1/notes/9", "{\"text\":\"say \\\"hi\\\"\\nbye\"}");
        JSONObject cached = new JSONObject(new JsCacheDaoInterface().syncGet(new Page(), param(
                "{\"uri\":\"http://api.example/v1/notes/9\",\"guid\":\"notes\"}")));
        assertEquals("say \"hi\"\nbye", new JSONObject(cached.getString("returnMessage").replace('\'', '"')).getString("text"));
        JSONObject fetched = new JSONObject(new JsRestDaoInterface().get(new Page(), param(
                "{\"uri\":\"http://api.example/v1/notes\",\"objID\":\"9\"}")));
        assertEquals("say \"hi\"\nbye", new JSONObject(fetched.getString("returnMessage").replace('\'', '"')).getString("text"));
    }

    @Test
    public void aPageDownloadsAContentServiceFileIntoTheGivenPath() throws Exception {
        String session = "11111111-2222-4333-8444-555555555555";
        String dentry = "aaaaaaaa-0000-4000-8000-000000000002";
        // The server answers only this exact address, so session and dentryId must both reach the
        // query.
        server.put("http://cs.example/v0.1/download?session=" + session + "&dentryId=" + dentry, "file body");
        java.io.File target = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "doc.txt");
        CsJsInterface cs = new CsJsInterface();
        Page page = new Page();
        // detailParam is a JSON string, and the dentry inside it is another JSON string.
        JSONObject detail = new JSONObject().put("session", session)
                .put("dentry", new JSONObject().put("dentryId", dentry).put("name", "doc.txt").toString());
        cs.downLoadFile(page, new JSONObject().put("localUrl", target.getPath()).put("detailParam", detail.toString()));
        page.await();
        // Only the last step is checked, since listener calls can come before success.
        assertTrue(page.steps.toString(), page.steps.get(page.steps.size() - 1).startsWith("success "));
        assertEquals("file body", new String(java.nio.file.Files.readAllBytes(target.toPath()), "UTF-8"));

        Page noSession = new Page();
        // Without a session, fail arrives at once with "session is null".
        cs.downLoadFile(noSession, new JSONObject().put("localUrl", target.getPath())
                .put("detailParam", new JSONObject().put("dentry", "{}").toString()));
        assertEquals("fail {\"success\":false,\"message\":\"session is null\"}", noSession.steps.get(0));
        // The path is form-encoded: each / becomes %2F and the space becomes +.
        assertEquals("http://cs.example/v0.1/download?path=%2Fdocs%2Fa+b.txt", new JSONObject(cs.getDownLoadUrlByRangePath(
                page, new JSONObject().put("path", "/docs/a b.txt"))).getString("returnMessage"));
    }

    @Test
    public void aPageSignsInThenSignsItsRequestsAndReadsTheOrganisation() throws Exception {
        MACContentJsInterface uc = new MACContentJsInterface();
        // Logs out first so the account starts as a guest whatever earlier tests did.
        com.nd.smartcan.accountclient.UCManager.getInstance().logout(); // a guest, whatever ran before
        Page noPassword = new Page();
        uc.login(noPassword, new JSONObject("{\"loginName\":\"alice\",\"orgName\":\"nd\"}"));
        // A missing password fails at once; the message has two spaces, exactly as the bridge
        // produces it.
        assertEquals("fail {\"success\":false,\"message\":\"password param  is null\"}", noPassword.steps.get(0));
        assertFalse(new JSONObject(uc.getCurrentUserId(noPassword, null)).getBoolean("success"));

        Page login = new Page();
        uc.login(login, new JSONObject("{\"loginName\":\"alice\",\"password\":\"pw\",\"orgName\":\"nd\"}"));
        assertTrue(login.steps.get(0).startsWith("success "));
        String uid = new JSONObject(uc.getCurrentUserId(login, null)).getString("uid");
        // The success answer carries the same uid, in single-quoted form.
        assertTrue(login.steps.get(0).contains("'uid':" + uid));

        String mac = new JSONObject(uc.getMACContent(login, new JSONObject()
                .put("url", "http://api.example/v1/notes?x=1").put("method", "GET"))).getString("returnMessage");
        // The signed header starts with "MAC id=" and carries nonce and mac parts.
        assertTrue(mac, mac.startsWith("MAC id=") && mac.contains("nonce=") && mac.contains("mac="));
        // The unsupported method FETCH yields success false.
        assertFalse(new JSONObject(uc.getMACContent(login, new JSONObject().put("url", "http://api.example/").put("method", "FETCH")))
                .getBoolean("success"));

        server.put("http://uc.example/v0.93/organizations/9/orgnodes/5/users", "{\"items\":[{\"user_id\":21,\"nick_name\":\"bo\"}]}");
        Page users = new Page();
        // Lists the users of org 9, node 5; the answer renames user_id to uid, so the item with
        // user_id 21 comes back as "uid":21.
        uc.getUsers(users, new JSONObject("{\"orgId\":9,\"nodeId\":5,\"size\":20,\"pageNum\":0}"));
        users.await();
        assertTrue(users.steps.get(0), users.steps.get(0).startsWith("success {\"items\":[") && users.steps.get(0).contains("\"uid\":21"));

        Page logout = new Page();
        uc.logout(logout, new JSONObject("{\"sendLogoutSuccessBroadcast\":true}"));
        // After logout, isGuest answers true.
        assertEquals("{\"success\":true,\"is_guest\":\"true\"}", uc.isGuest(logout, null));
    }
}
