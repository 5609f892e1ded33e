/*
 * Runs Skin through a change that must fail and a restore that must succeed, recording the
 * listener's callbacks each time. Each time it also checks that the system skin context stays on,
 * or returns to, the app's own resources. The helper run starts one operation, then pumps the main
 * looper until two callbacks have arrived, so both onStart and the outcome are seen.
 */
package com.nd.android.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nd.android.skin.listener.ILoaderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Changing the skin: a missing skin file fails and leaves the app's look; restoring gives the app's own resources. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    private static List<String> run(boolean restore) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Callbacks are added in the order they arrive, so the list's toString reads, for example,
        // "[start, failed]".
        final List<String> heard = new ArrayList<String>();
        ILoaderListener listener = new ILoaderListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailed() {
                heard.add("failed");
            }
        };
        if (restore) {
            Skin.restore(app, listener);
        } else {
            // The path names no file, so the change can only end in onFailed.
            Skin.changeSkin(app, "/no/such/skin.apk", listener);
        }
        // Stops after two callbacks or 200 rounds of 10 ms, about two seconds. Idling the main
        // looper delivers callbacks that were posted to it, so the wait works whether the loader
        // answers on a background thread or on the main thread.
        for (int i = 0; i < 200 && heard.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    @Test
    public void aMissingSkinFailsAndRestoreGoesBackToTheAppsLook() throws Exception {
        // The failed change runs first, and the restore after it must still report success.
        assertEquals("[start, failed]", run(false).toString());
        assertTrue(Skin.getSystemSkinContext().isOriginal());
        assertEquals("[start, success]", run(true).toString());
        assertTrue(Skin.getSystemSkinContext().isOriginal());
        assertEquals(RuntimeEnvironment.getApplication().getResources(), Skin.getSystemSkinContext().getResources());
    }
}
