package com.nd.apf.update;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.smartcan.appfactory.demo.UpdateHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the update tests share: the stand-in server, a device state, and waiting for the updater. */
final class UpdateTestSupport {
    static final String CHECK = "http://app-update.example/v0.1/grey/versions/actions/discover";

    private UpdateTestSupport() {
    }

    /**
     * The updater and LocalBroadcastManager keep the first Application in statics, which outlive a
     * test in Robolectric's sandbox; each test starts them again on its own Application.
     */
    static StandInServer start(int networkType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Field field : new Field[]{UpdateControl.class.getDeclaredField("mInstance"),
                UpdateControl.class.getDeclaredField("sContext"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        UpdateHelper.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, true));
        return StandInServer.start(0).pointAppAt();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }
}
