/*
 * Exercises the org-and-user selector against a StandInServer built by SelectorTestSupport. The
 * support helpers open, tap, await and texts drive the screens by their visible text. Each test
 * gets a fresh server in setUp and stops it in tearDown. Orgs such as Sunny Estates and Green Park
 * show up with no route added here, so their answers come with SelectorTestSupport.server(); tests
 * add routes only for what they need. Two tests read the stored picks straight from
 * HistoryDaoImpl.
 */
package com.nd.sdp.nduc.selector;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;

import com.nd.sdp.nduc.base.frame.BaseViewModel;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.db.dao.HistoryDaoImpl;
import com.nd.sdp.nduc.selector.viewmodel.SelectorViewModel;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.entity.UserInternal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static com.nd.sdp.nduc.selector.SelectorTestSupport.UC;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.await;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.awaitThat;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.items;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.open;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.org;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.result;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.settle;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.tap;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.texts;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.user;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrgTreeTest {

    /**
     * One server per test; the retry test replaces it, so tearDown stops whichever instance is
     * current.
     */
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
    public void walkingTheTreeUnfoldsOrgsAndNodesAndFoldsThemAgain() throws Exception {
        // Node 11 has no sub-nodes and one user, 103 Wang Wu.
        server.put(UC + "/orgs/1/nodes/11/nodes", items());
        server.put(UC + "/orgs/1/nodes/11/users", items(user(103, "Wang Wu")));
        Activity selector = open("choose_user_single");
        tap(selector, "Sunny Estates");
        tap(selector, "Cleaning");
        await(selector, "Wang Wu");
        // Tapping the org a second time folds it with everything under it: Wang Wu and Li Lei are
        // gone, while the sibling org stays listed.
        tap(selector, "Sunny Estates");
        List<String> texts = texts(selector);
        assertFalse(texts.contains("Wang Wu"));
        assertFalse(texts.contains("Li Lei"));
        assertTrue(texts.contains("Green Park"));
    }

    @Test
    public void anOrgWhoseMembersCannotBeLoadedSaysSoAndStaysFolded() throws Exception {
        // No routes are added for Green Park here, so loading its members fails; the toast
        // appears, and the visible texts equal the list taken before the tap.
        Activity selector = open("choose_user_single");
        await(selector, "Green Park");
        List<String> before = texts(selector);
        tap(selector, "Green Park");
        awaitThat("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
        assertEquals(before, texts(selector));
    }

    @Test
    public void searchingFindsUsersByName() throws Exception {
        server.put(UC + "/users/actions/search", items(user(103, "Li Ming")));
        Activity selector = open("choose_user_single");
        tap(selector, "Search");
        // Before any query the search shows no results. Setting the query without submitting is
        // enough to list Li Ming, and OK returns him as the user extra with uid 103.
        await(selector, "No results");
        view(selector.getWindow().getDecorView(), SearchView.class).setQuery("Li", false);
        tap(selector, "Li Ming");
        tap(selector, "OK");
        assertEquals(103, ((User) result(selector).getSerializable("user")).getUid());
    }

    @Test
    public void aDismissAndAToastSentFromAWorkerThreadBothReachTheScreen() throws Exception {
        FragmentActivity selector = (FragmentActivity) open("choose_user_single");
        await(selector, "Green Park");
        Fragment fragment = selector.getSupportFragmentManager().getFragments().get(0);
        // The fragment's store already holds its SelectorViewModel, so get returns that instance
        // and the null factory is never asked; setAccessible lets reflection reach
        // getLdEventSender.
        BaseViewModel model = new ViewModelProvider(fragment.getViewModelStore(), null).get(SelectorViewModel.class);
        Method getter = BaseViewModel.class.getDeclaredMethod("getLdEventSender");
        getter.setAccessible(true);
        final ILdEventSender sender = (ILdEventSender) getter.invoke(model);
        // The dialog is shown on the test thread, then dismissed and a toast sent from another
        // thread; after join and settle both effects must have reached the screen.
        sender.showLoadingDialog();
        Thread worker = new Thread(() -> {
            sender.dismissLoadingDialog();
            sender.toast("Loading failed");
        });
        worker.start();
        worker.join();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrgSearchWithAnOrgCodeAsksForThatCode() throws Exception {
        server.put(UC + "/orgs/actions/search", items(org(1, "Sunny Estates"), org(3, "Sunny Hills")));
        // The general search route returns two orgs, and the route with the exact query including
        // org_code=SH returns one, so getting only org 3 shows the code was sent.
        server.put(UC + "/orgs/actions/search?name=Sunny&$offset=0&$limit=0&org_code=SH", items(org(3, "Sunny Hills")));
        List<Org> orgs = NdUc.getIOrgManager().searchOrgWithinInst("Sunny", "SH", null);
        assertEquals(1, orgs.size());
        assertEquals(3, orgs.get(0).getOrgId());
    }

    @Test
    public void theUserPickedLastTimeShowsInHistory() throws Exception {
        // Routes for org 2: no sub-orgs, no sub-nodes under node 0, and one user, 105 Zhao Liu,
        // reached below by tapping Green Park.
        server.put(UC + "/orgs/2/orgs", items());
        server.put(UC + "/orgs/2/nodes/0/nodes", items());
        server.put(UC + "/orgs/2/nodes/0/users", items(user(105, "Zhao Liu")));
        server.put(UC + "/users/105", user(105, "Zhao Liu"));
        Activity first = open("choose_user_single");
        tap(first, "Green Park");
        tap(first, "Zhao Liu");
        tap(first, "OK");
        HistoryDaoImpl history = new HistoryDaoImpl(RuntimeEnvironment.getApplication());
        // The pick is stored asynchronously, so the test waits until the history holds 105 before
        // opening a new selector.
        awaitThat("the pick saved", () -> saved(history).contains(105L));
        Activity second = open("choose_user_single");
        await(second, "Sunny Estates");
        tap(second, "History");
        await(second, "Zhao Liu");
        // The History tab shows the earlier pick and hides the org tree.
        assertFalse(texts(second).contains("Sunny Estates"));
    }

    @Test
    public void aFullHistoryDropsTheOldestPickNotTheOneUsedAgain() throws Exception {
        HistoryDaoImpl history = new HistoryDaoImpl(RuntimeEnvironment.getApplication());
        List<User> users = new ArrayList<>();
        // Fills the history to SELECTOR_LIMIT with uids from 9001 upward, then picks 9001 again
        // and adds 8999, one over the limit; the pauses keep each save later in time. Both must
        // remain with the count still at the limit, so some pick other than 9001 was dropped.
        for (long uid = 9001; uid <= 9000 + SelectorConst.SELECTOR_LIMIT; uid++) {
            users.add(new UserInternal(uid));
        }
        history.saveSelectedUserList(users);
        Thread.sleep(5);
        history.saveSelectedUser(new UserInternal(9001));
        Thread.sleep(5);
        history.saveSelectedUser(new UserInternal(8999));
        List<Long> ids = saved(history);
        assertTrue(ids.contains(9001L) && ids.contains(8999L));
        assertEquals(SelectorConst.SELECTOR_LIMIT, ids.size());
    }

    /**
     * Turns the checked SQLException into an unchecked one so the call fits inside awaitThat's
     * lambda.
     */
    private static List<Long> saved(HistoryDaoImpl history) {
        try {
            return history.getHistoryDataIdsByType(SelectorConst.HistoryDataType.USER);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void whenTheOrgServiceCannotBeReachedRetryLoadsAgain() throws Exception {
        // The selector opens with the server down and shows an error. A new server is stored in
        // the field before Retry, and once reloaded the preselected user 102 counts as one
        // selection.
        server.stop();
        Activity selector = open("choose_user_multi?preselectedUserIds=102");
        await(selector, "Something went wrong");
        server = SelectorTestSupport.server();
        tap(selector, "Retry");
        await(selector, "Sunny Estates");
        await(selector, "Selected: 1");
    }
}
