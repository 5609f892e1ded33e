package com.nd.android.common.update;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.frame.update.VersionInfo;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the common updater's tests share: a device on Wi-Fi, the stand-in server, the offered version. */
final class UpdateSupport {
    /**
     * ASCII text, so its length (16 characters) is also its UTF-8 byte count, which offer sends as
     * the size.
     */
    static final String APK = "the new package\n";

    private UpdateSupport() {
    }

    /**
     * LocalBroadcastManager keeps the first Application in a static, and FileProvider the folders
     * of the first test that installed; each test starts them on its own.
     */
    static StandInServer start() throws Exception {
        // Nulling the singleton field makes the next getInstance build one on the current
        // Application.
        Field field = LocalBroadcastManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        forgetInstallFolders();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The network is reported as connected Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        return StandInServer.start(0).pointAppAt();
    }

    static void stop(StandInServer server) {
        // Clears the provider's folders and destroys the update and download singletons, then
        // stops the server.
        forgetInstallFolders();
        AppUpdate.instance().destroy();
        DownloadManager.instance().destroy(RuntimeEnvironment.getApplication());
        DownloadObsManager.getInstance().removeAll();
        server.stop();
    }

    private static void forgetInstallFolders() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than leaving state from another test
            // behind.
            throw new AssertionError(e);
        }
    }

    /** Version 7 ("1.1") with its package, and its patch where one is given. */
    static VersionInfo offer(StandInServer server, byte[] patch) throws Exception {
        VersionInfo info = new VersionInfo();
        info.version_code = "7";
        info.version_name = "1.1";
        info.download_url = "http://files.example/app.apk";
        info.checksum = md5(APK.getBytes("UTF-8"));
        info.size = String.valueOf(APK.length());
        // The package is served at the offered URL; its MD5 and size match the served bytes.
        server.put(info.download_url, APK);
        if (patch != null) {
            info.patch_download_url = "http://files.example/app.patch";
            info.patch_checksum = md5(patch);
            server.put(info.patch_download_url, patch);
        }
        // The check's answer wraps the serialized version in {"code":"0","data":...}.
        server.put(ToolsUtil.UPDATE_URL, "{\"code\":\"0\",\"data\":" + new ObjectMapper().writeValueAsString(info) + "}");
        return info;
    }

    static String md5(byte[] bytes) throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it back to 32 hex
        // digits when it starts with zero bytes.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** Runs one service of this class on each order the app has given it so far (others' are passed); null if none. */
    static <T extends Service> ServiceController<T> run(Class<T> type) {
        // Idling first lets posted work issue its service starts before they are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> orders = new ArrayList<>();
        // Every started-service intent is drained, so orders for other services are consumed and
        // lost.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            orders.add(i);
        }
        ServiceController<T> service = null;
        for (Intent i : orders) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                // The first matching order builds and creates the service; later ones reuse that
                // instance with the new intent, so onCreate runs once.
                service = (service == null ? Robolectric.buildService(type, i).create() : service.withIntent(i)).startCommand(0, 1);
            }
        }
        return service;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms, idling the main looper before each check, and gives up after 10 s
        // with false.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }
}
