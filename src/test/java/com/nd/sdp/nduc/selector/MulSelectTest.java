/*
 * Drives the multi-select user, org and node selector screens under Robolectric through
 * SelectorTestSupport. That helper opens a selector from a page string, taps by visible text,
 * waits for a text, and reads the Bundle the selector hands back. setUp gets a fresh server and
 * tearDown stops it, so no test sees another test's registrations. The tests check the count in
 * the bottom bar, the selected list and its by-path grouping, the limit tip, and the lists
 * returned under user_list, org_list and node_list.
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static com.nd.sdp.nduc.selector.SelectorTestSupport.UC;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.await;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.awaitThat;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.open;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.result;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.tap;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.tapInRow;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.texts;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MulSelectTest {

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
    @SuppressWarnings("unchecked")
    public void thePickedUsersShowInTheSelectedListAndGoBackTogether() throws Exception {
        // Registered for the By path view, which groups the selected users under their org path.
        server.put(UC + "/orgs/1/ancestors", "{\"items\":[[]]}");
        // preselectedUserIds=102 selects one user before any tap, which is why the bar first reads
        // "Selected: 1".
        Activity selector = open("choose_user_multi?limit=5&preselectedUserIds=102");
        await(selector, "Selected: 1");
        tap(selector, "Sunny Estates");
        tap(selector, "Li Lei");
        tap(selector, "Selected: 2");
        // The list keeps the order of selection: the preselected Han Meimei comes first, then Li
        // Lei. The result below follows the same order, uid 102 then 101.
        assertEquals(Arrays.asList("Han Meimei", "Li Lei"), selectedList(selector));
        tap(selector, "By path");
        // Grouped by path, the org name "Sunny Estates" heads its users, and the users now come in
        // a different order.
        awaitThat("the list grouped by path", () -> selectedList(selector).equals(Arrays.asList("Sunny Estates", "Li Lei", "Han Meimei")));
        tap(selector, "OK");
        List<User> users = (List<User>) result(selector).getSerializable("user_list");
        assertEquals(2, users.size());
        assertEquals(102, users.get(0).getUid());
        assertEquals(101, users.get(1).getUid());
    }

    /** What the selected list shows: the texts between its header and its bottom bar. */
    private static List<String> selectedList(Activity selector) {
        List<String> texts = texts(selector);
        // The list's bounds are found by text, so this only works while the bar reads "Selected:
        // 2"; with any other count indexOf gives -1.
        return texts.subList(texts.indexOf("Clear all") + 1, texts.indexOf("Selected: 2"));
    }

    @Test
    public void aUserTakenOutOfTheSelectedListIsNotHandedBack() throws Exception {
        Activity selector = open("choose_user_multi");
        tap(selector, "Sunny Estates");
        tap(selector, "Li Lei");
        tap(selector, "Han Meimei");
        tap(selector, "Selected: 2");
        // Taps the control at index 2 in Li Lei's row in the selected list. That removes Li Lei,
        // so the count falls to 1 and only one user is handed back.
        tapInRow(selector, "Li Lei", 2);
        await(selector, "Selected: 1");
        tap(selector, "OK");
        assertEquals(1, ((List<?>) result(selector).getSerializable("user_list")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickedOrgsAndNodesGoBackInTheirOwnLists() throws Exception {
        Activity selector = open("choose_org_or_node_multi");
        // Taps the control at index 1 in the Sunny Estates row rather than the row itself. The
        // result must hand back org id 2 first in org_list and node id 11 first in node_list.
        tapInRow(selector, "Sunny Estates", 1);
        tap(selector, "Cleaning");
        tap(selector, "Green Park");
        tap(selector, "OK");
        Bundle result = result(selector);
        assertEquals(2, ((Org) ((List<Org>) result.getSerializable("org_list")).get(0)).getOrgId());
        assertEquals(11, ((Node) ((List<Node>) result.getSerializable("node_list")).get(0)).getNodeId());
    }

    @Test
    public void aPickPastTheLimitIsRefusedWithTheTip() throws Exception {
        // With limit=1 the second pick is refused and the URL-decoded overflowTips text is shown
        // as a toast. The count stays at 1, and only one org is returned.
        Activity selector = open("choose_org_multi?limit=1&overflowTips=Only%20one%20org");
        tap(selector, "Sunny Estates");
        tap(selector, "Green Park");
        assertEquals("Only one org", ShadowToast.getTextOfLatestToast());
        await(selector, "Selected: 1");
        tap(selector, "OK");
        assertEquals(1, ((List<?>) result(selector).getSerializable("org_list")).size());
    }
}
