package com.nd.social3.clockin;

import static com.nd.sdp.social3.activitypro.ActivityTestSupport.open;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.openFromContainer;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.row;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.signIn;
import static com.nd.sdp.social3.activitypro.ActivityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.activity.ClockInMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

/** Creating and listing clock-ins, from the clock-in component's pages over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ClockInPagesTest {

    private static final String CLOCKS = "http://clockin.example/v0.1/clocks";
    private static final String PORTAL_SITE = "http://portal-gateway.example/v1/products//sites/default-domains/actions/query";
    private static StandInServer server;

    /**
     * Started once for the whole class and stopped after the last test, so both tests talk to the
     * same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theUsersClockInsListAndANewOneGoesFirst() throws Exception {
        // The reply to the create request carries the same name that is typed below, so the new
        // first row reads the same whichever of the two the list shows.
        server.answer(CLOCKS, "{\"clock_id\":\"k3\",\"name\":\"晚会\",\"address\":\"三楼\"}");
        ClockInMainActivity main = openTheUsersTwoClockIns();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Row 1 holds the second served item, which checks that the list keeps the server's order.
        assertEquals("巡检", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_clockin_name)).getText().toString());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.clockin_menu_create, 0);
        // The menu action only starts the create page for a result; Robolectric records that
        // intent instead of launching it, so the test opens the page itself.
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ClockInCreateActivity.class.getName(), create.getComponent().getClassName());
        Activity page = open(create);
        page.findViewById(R.id.btn_clockin_save).performClick();
        // Saving with the name still empty must show this toast; the expected Chinese text matches
        // only because the class runs with the zh-rCN qualifier.
        assertEquals("请输入打卡名称", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_clockin_name)).setText("晚会");
        page.findViewById(R.id.btn_clockin_save).performClick();
        // Waits until the create page finishes itself after the save, before looking at what the
        // server received.
        waitFor(page::isFinishing);
        assertTrue(server.get(CLOCKS).contains("\"name\":\"晚会\""));

        // Hands the create page's own result intent back to the main page, because Robolectric
        // does not pass results between activities on its own.
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // Two served items plus the new one make three rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("晚会", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_clockin_name)).getText().toString());
    }

    @Test
    public void savingTheQRCodesOfTwoClockInsInTurnSavesOncePerSave() throws Exception {
        // Served only for the QR test, which needs this portal address answered.
        server.put(PORTAL_SITE, "{\"domain\":\"http://portal.example\"}");
        RecyclerView list = (RecyclerView) openTheUsersTwoClockIns().findViewById(R.id.recycler_view);
        saveQRCodeOf(list, 0);
        waitFor(() -> savedCodes() == 1);
        saveQRCodeOf(list, 1);
        // Checked straight after the second click, so that save must not write its file at once; a
        // count of 1 also shows the first save did not run again.
        assertEquals("nothing is saved before the second code is made", 1, savedCodes());
        // Each save adds exactly one picture, so the count ends at 2.
        waitFor(() -> savedCodes() == 2);
    }

    /** Opens the user's clock-ins page from the container, once its two clock-ins are listed. */
    private static ClockInMainActivity openTheUsersTwoClockIns() throws Exception {
        signIn("dora");
        server.put(CLOCKS + "/actions/mine", "{\"items\":[{\"clock_id\":\"k1\",\"name\":\"早会\",\"address\":\"一楼\"},"
                + "{\"clock_id\":\"k2\",\"name\":\"巡检\",\"address\":\"二楼\"}]}");
        // This container route must resolve to the clock-in main page, which the cast relies on.
        ClockInMainActivity main = (ClockInMainActivity) openFromContainer("cmp://com.nd.sdp.component.signin/main?bizContextId=b1");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The adapter can still be null while the page loads, so it is checked before its count is
        // read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return main;
    }

    /** The QR code pictures saved so far. */
    private static int savedCodes() {
        // listFiles gives null while the pictures folder does not exist yet, and that counts as
        // nothing saved.
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        return saved == null ? 0 : saved.length;
    }

    /** Chooses "save QR code", the first entry of the row's menu. */
    private static void saveQRCodeOf(RecyclerView list, int position) {
        row(list, position).itemView.findViewById(R.id.iv_clockin_menu).performClick();
        // The row's menu shows as a popup whose content is a ListView of menu items.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Guards the click at position 0 below: the first entry must be the QR code item.
        assertEquals(R.id.clockin_menu_qrcode, ((MenuItem) menu.getAdapter().getItem(0)).getItemId());
        // Clicks position 0 with no view and an id of 0.
        menu.performItemClick(null, 0, 0);
    }
}
