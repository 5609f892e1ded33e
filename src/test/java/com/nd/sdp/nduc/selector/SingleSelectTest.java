/*
 * Checks that single-choice pickers for a user, a node and a pre-sign-in public org return exactly
 * one pick to the caller in the result bundle. Each test opens a page by name, walks the tree with
 * SelectorTestSupport, confirms with OK, and reads the typed bean from the finishing screen's
 * result. The last test adds a public org path to the base seed.
 */
package com.nd.sdp.nduc.selector;

import android.app.Activity;
import android.os.Bundle;

import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandInServer;

import static com.nd.sdp.nduc.selector.SelectorTestSupport.UC;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.await;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.awaitThat;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.items;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.open;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.org;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.result;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.tap;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.tapInRow;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SingleSelectTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SelectorTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePickedUserGoesBackToTheCaller() throws Exception {
        Activity selector = open("choose_user_single");
        tap(selector, "Sunny Estates");
        tap(selector, "Han Meimei");
        tap(selector, "Li Lei");
        // The last pick shows twice (its tree row and the selected area below) and the earlier
        // pick only once (its tree row), which shows that the second pick replaced the first.
        awaitThat("only the last pick shown below the tree", () -> Collections.frequency(texts(selector), "Li Lei") == 2
                && Collections.frequency(texts(selector), "Han Meimei") == 1);
        tap(selector, "OK");
        assertEquals(101, ((User) result(selector).getSerializable("user")).getUid());
    }

    @Test
    public void thePickedNodeGoesBackToTheCaller() throws Exception {
        Activity selector = open("choose_org_or_node_single");
        // Index 0 clicks the first child of the org's row rather than the row itself. The node row
        // awaited next only exists once that click has unfolded the org.
        tapInRow(selector, "Sunny Estates", 0);
        tap(selector, "Cleaning");
        tap(selector, "OK");
        Bundle result = result(selector);
        assertEquals(11, ((Node) result.getSerializable("node")).getNodeId());
        // Picking a node returns only the node; the org key stays empty.
        assertNull(result.get("org"));
    }

    @Test
    public void beforeSignInOnlyPublicOrgsAreOffered() throws Exception {
        // The public root path is separate from the signed-in one, and it lists only this org.
        server.put(UC + "/public/orgs/0/orgs", items(org(3, "Lakeside")));
        Activity selector = open("choose_org_single_before_login");
        tap(selector, "Lakeside");
        // The signed-in tree's orgs must not appear on this page.
        assertFalse(texts(selector).contains("Sunny Estates"));
        tap(selector, "OK");
        assertEquals(3, ((Org) result(selector).getSerializable("org")).getOrgId());
    }
}
