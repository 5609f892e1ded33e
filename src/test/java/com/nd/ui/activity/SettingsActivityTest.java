package com.nd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.appsetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * goPage only starts an activity; Robolectric records the intent, and it is returned so the
     * test can build the page from it.
     */
    private Intent open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, page);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheItemsThatTheComponentGives() {
        // the sign-in lasts across tests in this JVM: start as a guest
        com.nd.smartcan.accountclient.UCManager.getInstance().logout();
        Intent intent = open("cmp://com.nd.social.appsetting/appsetting");
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        // Row visibility for a guest: the home-page row shows and the tab, upload and about rows
        // are hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homepage_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_design_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upload_file_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_rl_about_us).getVisibility());
        // a guest has no logout
        assertEquals(View.GONE, activity.findViewById(R.id.login_out).getVisibility());

        // The version row opens the history page by starting VersionResumeActivity.
        activity.findViewById(R.id.version_resume_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionResumeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionHistoryListsTheShippedVersions() {
        Intent intent = open("cmp://com.nd.social.appsetting/historyVersion");
        VersionResumeActivity activity = Robolectric.buildActivity(VersionResumeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.version_listview);
        // One shipped version gives one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Version and date sit on one line, separated by three spaces.
        assertEquals("1.0   2026-12-14", ((TextView) row.findViewById(R.id.tvversion_code)).getText().toString());
        // The lines of the description are expected to be joined with CRLF.
        assertTrue(((TextView) row.findViewById(R.id.tvversion_text)).getText().toString().contains("\r\n"));
    }

    @Test
    public void aBrokenOffLogUploadOffersTheLogCommitDialogAndContinues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets showUploadLog on the app-setting component's entry before the page below is built;
        // without it the first test saw the upload row hidden.
        for (com.nd.smartcan.appfactory.component.ComponentEntry e : AppFactory.instance().getComponentEntries()) {
            if ("com.nd.social.appsetting".equals(e.getId())) {
                e.getProperties().put("showUploadLog", "true");
            }
        }
        java.io.File logs = new java.io.File(app.getFilesDir(), "log");
        logs.mkdirs();
        java.nio.file.Files.write(new java.io.File(logs, "a.log").toPath(), "first log".getBytes());
        java.nio.file.Files.write(new java.io.File(logs, "b.log").toPath(), "second log".getBytes());
        // Marks both files as still to upload, as an upload that broke off would leave them; the
        // file names are joined with a slash.
        app.getSharedPreferences("setting_upload_log", 0).edit().putString("pending", "a.log/b.log").commit();
        // Started only after the files and the preference are in place, and stopped in the finally
        // block even when an assertion fails.
        standin.StandInServer server = standin.StandInServer.start(0).pointAppAt();
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                    open("cmp://com.nd.social.appsetting/appsetting")).setup().get();
            activity.findViewById(R.id.upload_file_layout).performClick();
            // Runs what the click posted to the main looper, so the dialog exists before it is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof com.nd.ui.bean.LogCommitDialog);
            dialog.findViewById(R.id.tv_continue_upload).performClick();
            // Waits up to 10 seconds, sleeping 20 ms between checks, until the second file
            // arrives. Each turn idles the main looper so that work the upload posts there runs,
            // which Robolectric does not do on its own.
            for (long end = System.currentTimeMillis() + 10000; server.get("http://log.prod.example/v1/log/app/b.log") == null
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Each file must arrive whole, at its own address under the log path.
            assertEquals("first log", server.get("http://log.prod.example/v1/log/app/a.log"));
            assertEquals("second log", server.get("http://log.prod.example/v1/log/app/b.log"));
        } finally {
            server.stop();
        }
    }
}
