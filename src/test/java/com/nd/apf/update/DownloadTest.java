/*
 * Drives the updater's download step on a Wi-Fi connection. The server offers a version,
 * beginGreyUpdate runs the check, and UpdateTestSupport takes the download order the updater
 * started and runs the download service on it. The tests follow the full package through to the
 * install intent. They also check that a failing patch download falls back to the package, and
 * that a failing package download is retried exactly once. setUp gives each test a fresh updater
 * and server, and tearDown stops that server.
 */
package com.nd.apf.update;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.apf.update.ui.UpdateActivity;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.demo.UpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = UpdateTestSupport.start(ConnectivityManager.TYPE_WIFI);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onWifiThePackageIsDownloadedThenOfferedAndInstalled() throws Exception {
        byte[] apk = "the new package of the app".getBytes("UTF-8");
        UpdateTestSupport.offer(server, apk, null);
        UpdateHelper.beginGreyUpdate(app);
        // settle must run before download(), because the download order exists only after the
        // check and its broadcasts have finished.
        UpdateTestSupport.settle();
        Intent order = UpdateTestSupport.download();
        // The order carries the URL and the local path in extras whose keys begin with a dot. The
        // file at that path must hold exactly the bytes the server served.
        assertEquals("http://files.example/app.apk", order.getStringExtra(".KEY_DOWNLOAD_URL"));
        assertArrayEquals(apk, Files.readAllBytes(new File(order.getStringExtra(".KEY_LOCAL_FILE_PATH")).toPath()));

        // Creating any other activity is what brings up the update page once a package is ready.
        // Its intent is taken from the queue and used to build UpdateActivity.
        Robolectric.buildActivity(Activity.class).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, page).setup().get();
        // Confirming on the page starts an ACTION_VIEW intent with the package-archive MIME type,
        // which is the system installer's request.
        activity.findViewById(R.id.apf_update_ok).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedPatchDownloadFallsBackToTheFullPackage() throws Exception {
        byte[] apk = "the new package of the app".getBytes("UTF-8");
        // offer registers bytes only for the package, so nothing is served at the patch URL and
        // the patch download fails.
        UpdateTestSupport.offer(server, apk, "a patch".getBytes("UTF-8"));
        UpdateHelper.beginGreyUpdate(app);
        UpdateTestSupport.settle();
        assertEquals("http://files.example/app.patch", UpdateTestSupport.download().getStringExtra(".KEY_DOWNLOAD_URL"));
        // Idling delivers the patch failure, after which the next download order must name the
        // full package.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://files.example/app.apk",
                UpdateTestSupport.nextDownloadOrder().getStringExtra(".KEY_DOWNLOAD_URL"));
    }

    @Test
    public void aFailedFullDownloadIsTriedOnceMore() throws Exception {
        // The check names a package URL the server was never given, so every download of it fails.
        server.answer(UpdateTestSupport.CHECK, "{\"version_code\":\"7\",\"download_url\":\"http://files.example/gone.apk\"}");
        UpdateHelper.beginGreyUpdate(app);
        UpdateTestSupport.settle();
        UpdateTestSupport.download();
        shadowOf(Looper.getMainLooper()).idle();
        // This second run is the one retry. After it also fails and the looper is idled, no third
        // download order may exist.
        UpdateTestSupport.download();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UpdateTestSupport.nextDownloadOrder());
    }
}
