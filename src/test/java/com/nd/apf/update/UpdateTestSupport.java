/*
 * Holds the setup and waiting shared by the update tests. Each test calls start() first. It resets
 * the updater's and LocalBroadcastManager's singletons, initialises UpdateHelper, reports storage
 * as mounted and a connected network of the given type, and starts a server. offer() scripts the
 * check answer, and settle() waits for the check. nextDownloadOrder() and download() take the
 * download service's order and run it to its end.
 */
package com.nd.apf.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.apf.update.download.DownInstallationPackageService;
import com.nd.smartcan.appfactory.demo.UpdateHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the update tests share: the stand-in server, a device state, and waiting for the updater. */
final class UpdateTestSupport {
    /**
     * The check address. Tests script its answer with server.answer and read what the updater
     * posted with server.get.
     */
    static final String CHECK = "http://app-update.example/v0.1/grey/versions/actions/discover";

    private UpdateTestSupport() {
    }

    /**
     * The updater and LocalBroadcastManager keep the first Application in statics, which outlive a
     * test in Robolectric's sandbox; each test starts them again on its own Application.
     */
    static StandInServer start(int networkType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These three statics are nulled before UpdateHelper.init, so the singletons are built
        // again over this test's Application.
        for (Field field : new Field[]{UpdateControl.class.getDeclaredField("mInstance"),
                UpdateControl.class.getDeclaredField("sContext"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        UpdateHelper.init(app);
        // networkType chooses the connection: the download and patch tests pass TYPE_WIFI and the
        // check tests pass TYPE_MOBILE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, true));
        // Port 0 lets the server take any free port. Tests keep the returned server and stop it in
        // tearDown.
        return StandInServer.start(0).pointAppAt();
    }

    /** Waits for the updater's version check (its executor) and the broadcasts it sent. */
    static void settle() throws Exception {
        ((ExecutorService) UpdateControl.instance().getExecutor()).submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Once the executor has caught up, idling the main looper runs the broadcasts and
        // callbacks the check posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The version that the stand-in server answers to the check, with its package (not its patch). */
    static void offer(StandInServer server, byte[] apk, byte[] patch) {
        server.put("http://files.example/app.apk", apk);
        // With no patch, no patch fields are added. Otherwise the patch URL, MD5 and size are
        // added, so a 7-byte patch adds "patch_size":7.
        String patchFields = patch == null ? "" : ",\"patch_download_url\":\"http://files.example/app.patch\","
                + "\"patch_checksum\":\"" + md5(patch) + "\",\"patch_size\":" + patch.length;
        server.answer(CHECK, "{\"version_code\":\"7\",\"version_name\":\"1.1\",\"download_url\":"
                + "\"http://files.example/app.apk\",\"checksum\":\"" + md5(apk) + "\",\"size\":" + apk.length + patchFields + "}");
    }

    /**
     * A signum of 1 reads the digest as positive. %032x restores the leading zeros that BigInteger
     * drops, so a digest starting with byte 0x0a still prints as "0a…". A missing algorithm
     * becomes an IllegalStateException.
     */
    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next order that the updater gave its download service (other services' are passed), or null. */
    static Intent nextDownloadOrder() {
        // Each call consumes the started-services queue. Orders to other services are dropped
        // here, and later calls will not see them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (DownInstallationPackageService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the download service on the order that the updater gave, until the download ends. */
    static Intent download() throws Exception {
        Intent order = nextDownloadOrder();
        // startCommand(0, 1) delivers the order with no flags and start id 1.
        DownInstallationPackageService service = Robolectric.buildService(DownInstallationPackageService.class, order)
                .create().startCommand(0, 1).get();
        // The download counts as ended once the service stops itself, on success and on failure
        // alike. The failure tests in DownloadTest rely on this.
        if (!waitFor(() -> shadowOf(service).isStoppedBySelf())) {
            throw new AssertionError("download did not end");
        }
        return order;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms by the wall clock and idles the main looper before each check, so
        // callbacks posted from background threads get run. Returns false after 10 s.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }
}
