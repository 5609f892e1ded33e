/*
 * Drives ActivityFavoritePresenter through a full favourite round trip against a StandInServer:
 * favourite an activity, read its status, cancel it, then read its status again. A hand-written
 * IActFavoriteView appends every callback to one list. Each step waits for that list to grow by
 * one and then checks the newest entry. The steps must run in this order because each one reads
 * the state the previous step left.
 */
package com.nd.sdf.activityui;

import static com.nd.sdp.social3.activitypro.ActivityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.sdf.activityui.di.ActModule;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import utils.CollectUtils;

/** Making an activity a favourite, reading that it is one, and taking it back, with the collection service. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFavoritePresenterTest {

    /**
     * Shared by every test in the class; started once before them and stopped once after.
     */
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
    public void anActivityBecomesAFavouriteAndNoMoreOne() throws Exception {
        // Callbacks land here in arrival order: index 0 is the favourite, 1 the first status read,
        // 2 the cancel result, 3 the second status read.
        final List<Object> heard = new ArrayList<>();
        IActFavoriteView view = new IActFavoriteView() {
            public void handleFavorite(CollectUtils.FavoriteInfo info) {
                heard.add(info);
            }

            public void handleCancelFavorite(boolean result) {
                heard.add(result);
            }

            public void handleFavoriteStatus(CollectUtils.FavoriteInfo info) {
                // A null status is stored as the marker "none", so an empty answer still grows the
                // list and can be asserted.
                heard.add(info == null ? "none" : info);
            }

            public void showError(Throwable throwable) {
            }
        };
        ActivityFavoritePresenter presenter = new ActivityFavoritePresenter(new ActModule().provideActivityOperator(),
                new ActModule().provideError());
        presenter.onViewAttach(view);

        presenter.doFavorite("a1", "d1", "活动", "安全培训");
        waitFor(() -> heard.size() == 1);
        CollectUtils.FavoriteInfo favorite = (CollectUtils.FavoriteInfo) heard.get(0);
        assertTrue(favorite.isFavorite());
        presenter.getFavorite("a1");
        waitFor(() -> heard.size() == 2);
        // The status read must report the same favId that doFavorite returned, which ties the two
        // calls to one stored favourite.
        assertEquals(favorite.getFavId(), ((CollectUtils.FavoriteInfo) heard.get(1)).getFavId());

        presenter.cancelFavorite(favorite.getFavId());
        waitFor(() -> heard.size() == 3);
        assertEquals(Boolean.TRUE, heard.get(2));
        presenter.getFavorite("a1");
        waitFor(() -> heard.size() == 4);
        assertEquals("none", heard.get(3));
        // Apart from the view callback, the collection lookup itself must also come back empty
        // after the cancel.
        assertNull(CollectUtils.getFavoriteInfo("com.nd.social.activity", "a1"));
    }
}
