package com.nd.android.common.update;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.ViewGroup;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.apf.update.download.DownloadNotificationMgr;
import com.nd.component.update.DownloadService;
import com.nd.component.update.ToolsUtil;
import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;
import com.nd.smartcan.frame.update.VersionInfo;
import com.nd.social.appsetting.R;
import com.nd.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's "check for updates", through the main component, to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh server and cleared static state for each test; tearDown undoes both.
        server = UpdateSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        UpdateSupport.stop(server);
    }

    private SettingsActivity checkFromSettings() {
        AppFactory.instance().goPage(app, "cmp://com.nd.social.appsetting/appsetting");
        // goPage only starts an intent; the activity is built from that intent and set up by hand.
        Intent page = shadowOf(app).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, page).setup().get();
        settings.findViewById(R.id.helpupdate_layout).performClick();
        return settings;
    }

    @Test
    public void aNewVersionIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        UpdateSupport.offer(server, null);
        checkFromSettings();
        // One-element arrays let the waitFor lambda hand the started intent back to the test.
        Intent[] shown = new Intent[1];
        assertTrue(UpdateSupport.waitFor(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(DownloadActivity.class.getName(), shown[0].getComponent().getClassName());
        assertTrue(SettingComponent.checkTabFlag(1));

        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, shown[0]).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The root layout's child at index 3 is clicked; the services started after it are run
        // below.
        layout.getChildAt(3).performClick();
        // The order matters: run handles only orders already given, so CommonDownService runs
        // after DownloadService has had its turn.
        UpdateSupport.run(DownloadService.class);
        UpdateSupport.run(CommonDownService.class);
        Intent[] install = new Intent[1];
        assertTrue(UpdateSupport.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The package is handed over through a content URI; its display name from the provider
        // gives the file in the download folder, whose text must be the served package.
        assertEquals("content", install[0].getData().getScheme());
        try (Cursor apk = app.getContentResolver().query(install[0].getData(), null, null, null, null)) {
            assertTrue(apk.moveToFirst());
            File file = new File(ToolsUtil.getDownloadPath(app), apk.getString(apk.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(UpdateSupport.APK, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
    }

    @Test
    public void progressWithNoTotalShowsZeroPercent() throws Exception {
        VersionInfo info = UpdateSupport.offer(server, null);
        // The service is started directly with the offered version, without the check or the
        // download screen.
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra(".EXTRA_VERSION_INFO", info)).create().startCommand(0, 1);
        // The broadcast's action is the task id derived from the package URL and its local path,
        // as the download service computes it.
        Intent progress = new Intent(CommonDownServiceUtils.generateTaskId(info.download_url, ToolsUtil.getLocalPathFromVersion(app, info)));
        progress.putExtra("broadcast_download_status", CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING);
        progress.putExtra("broadcast_long_progress", 512L);
        // 512 bytes of a total of 0 must show 0 percent rather than divide by zero.
        progress.putExtra("broadcast_long_total", 0L);
        app.sendBroadcast(progress);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(new DownloadNotificationMgr(app).getNotificationId());
        assertEquals(0, shown.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void theLatestVersionIsToldSo() throws Exception {
        // A version code of 0 is offered, with the latest-version toast expected and no screen
        // opened.
        server.put(com.nd.component.update.ToolsUtil.UPDATE_URL,
                "{\"code\":\"0\",\"data\":{\"version_code\":\"0\",\"download_url\":\"http://files.example/app.apk\"}}");
        checkFromSettings();
        assertTrue(UpdateSupport.waitFor(() -> app.getString(R.string.common_update_check_update_error_latest_version)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnreadableAnswerIsToldToTheUser() throws Exception {
        server.put(com.nd.component.update.ToolsUtil.UPDATE_URL, "not json");
        checkFromSettings();
        assertTrue(UpdateSupport.waitFor(() -> app.getString(R.string.common_update_check_update_error_others)
                .equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anUnreadableAnswerShowsNoUpdate() throws Exception {
        server.put(com.nd.component.update.ToolsUtil.UPDATE_URL, "not json");
        checkFromSettings();
        // A body that isn't JSON leaves the updater's code at OTHER_ERROR, and no download screen
        // opens.
        assertTrue(UpdateSupport.waitFor(() -> "OTHER_ERROR".equals(AppUpdate.instance().getCode())));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
