/*
 * Tests the head-image cache: how its size is reported, how it is cleared by hand, and how the
 * service clears it. Files filled with zeros are written into the HeadImageLoader cache folder.
 * The settings page opened by its page address must show their total through
 * CacheManager.formatSize and delete them when the clear row is tapped. AutoClearCacheService
 * deletes only when an intent carries the tag extra and a trigger value below the cache size.
 */
package com.nd.setting.ui.cachemanager;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.meui.util.HeadImageLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.appsetting.R;
import com.nd.ui.activity.SettingsActivity;
import com.nd.ui.helper.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cache that the components report (the Me page's head images): its size, cleared by hand and by the service. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * Creates the cache folder if it is missing and writes a file of the given number of zero
     * bytes, so the size on disk is known exactly.
     */
    private File cached(String name, int bytes) throws Exception {
        File dir = HeadImageLoader.getCacheImageFilePath();
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /**
     * Polls for up to 10 s, draining the main looper between 20 ms sleeps; a final check of the
     * condition makes a timeout fail the test.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        // 3000 + 2000 bytes gives the 5000 that the size label must show.
        File one = cached("one", 3000);
        File two = cached("two", 2000);
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.appsetting/appsetting");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView size = settings.findViewById(R.id.setting_tv_cache_size);
        // The size is worked out off the main thread, so the test waits until the label has any
        // text.
        waitFor(() -> size.getText().length() > 0);
        // Formats the size with the page's own formatter, so the check does not depend on the
        // output format.
        assertEquals(CacheManager.formatSize(5000), size.getText().toString());

        settings.findViewById(R.id.setting_rl_clear_cache).performClick();
        // The success toast is shown after the clear finishes, and the files must be gone by then.
        waitFor(() -> app.getString(R.string.setting_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(one.exists() || two.exists());
    }

    @Test
    public void theServiceClearsOnlyACachePastItsLimit() throws Exception {
        File one = cached("one", 3000);
        AutoClearCacheService service = Robolectric.buildService(AutoClearCacheService.class).create().get();
        // With the tag set, the trigger is 500 × 1024 × 1024 = 524,288,000 bytes, far above the
        // 3000-byte file, so nothing is cleared.
        Intent order = new Intent().putExtra("AUTO_CLEAR_CACHE_KEY", "ATUO_CLEAR_CACHE_TAG")
                .putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 500L * 1024 * 1024);
        service.onHandleIntent(order);
        assertTrue(one.exists());
        // Without the tag extra, even a 1000-byte trigger must leave the file in place.
        service.onHandleIntent(new Intent().putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 1000L));
        assertTrue(one.exists());
        // putExtra replaces the trigger on the tagged intent; 3000 bytes exceeds 1000, so the file
        // is deleted.
        service.onHandleIntent(order.putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 1000L));
        assertFalse(one.exists());
    }
}
