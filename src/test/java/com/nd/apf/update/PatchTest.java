/*
 * Tests the incremental update. setUp writes a 40-line text as the installed package and points
 * the app's sourceDir at it. next is that text with two edits and an added tail, and the bundled
 * app.patch turns installed into next. checkAndDownloadPatch offers next with the patch, serves
 * the given bytes at the patch URL, runs the check and the patch download, and waits for what
 * follows. An intact patch must leave the merged package in place and remove the patch file; a
 * corrupted one makes the updater order the full package.
 */
package com.nd.apf.update;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.apf.update.version.impl.DefaultVersionConverter;
import com.nd.smartcan.appfactory.demo.UpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** app.patch was made by xdelta3 (default settings: LZMA sections) from the installed to the new package. */
@RunWith(RobolectricTestRunner.class)
public class PatchTest {
    private StandInServer server;
    private Application app;
    /**
     * Starts empty rather than null, because setUp appends to it with +=.
     */
    private String installed = "";
    private String next;

    @Before
    public void setUp() throws Exception {
        server = UpdateTestSupport.start(ConnectivityManager.TYPE_WIFI);
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 40; i++) {
            installed += String.format("line %03d of the installed package, version one\n", i);
        }
        next = installed.replace("line 007", "line 007 changed").replace("version one\nline 030", "version two\nline 030")
                + "an added tail of the new package\n";
        File apk = new File(app.getFilesDir(), "base.apk");
        Files.write(apk.toPath(), installed.getBytes("UTF-8"));
        // Points this app's sourceDir at base.apk so that the merge has the installed text as its
        // base.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir =
                apk.getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private byte[] patch() throws Exception {
        // The resource is looked up next to this class, in the test resources of package
        // com.nd.apf.update.
        try (InputStream in = getClass().getResourceAsStream("app.patch")) {
            return in.readAllBytes();
        }
    }

    private void checkAndDownloadPatch(byte[] served) throws Exception {
        UpdateTestSupport.offer(server, next.getBytes("UTF-8"), patch());
        // offer has already advertised the MD5 and size of the intact patch; this call replaces
        // only the bytes that are served.
        server.put("http://files.example/app.patch", served);
        UpdateHelper.beginGreyUpdate(app);
        UpdateTestSupport.settle();
        assertEquals("http://files.example/app.patch", UpdateTestSupport.download().getStringExtra(".KEY_DOWNLOAD_URL"));
        // Idling delivers the end of the patch download. The second settle waits for the work that
        // end queued before the assertions read files.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateTestSupport.settle();
    }

    @Test
    public void theDownloadedPatchIsAppliedToTheInstalledPackage() throws Exception {
        checkAndDownloadPatch(patch());
        // The merged file is expected at the package path for the same version, which is converted
        // from an answer with name 1.1 and code 7. The false argument asks for the package path
        // rather than the patch path.
        String merged = CommonTools.getLocalFilePath(app, new DefaultVersionConverter().convert(
                "{\"version_code\":\"7\",\"version_name\":\"1.1\",\"download_url\":\"http://files.example/app.apk\"}"), false);
        assertEquals(next, new String(Files.readAllBytes(new File(merged).toPath()), "UTF-8"));
        assertFalse(new File(merged.replace("app_V1.1_7.apk", "app_V1.1_7.patch")).exists());
    }

    @Test
    public void aPatchThatFailsItsChecksumIsDroppedForTheFullPackage() throws Exception {
        byte[] broken = patch();
        // Flipping the low bit of the last byte keeps patch_size but changes the MD5, so only the
        // checksum can reject it.
        broken[broken.length - 1] ^= 1;
        checkAndDownloadPatch(broken);
        Intent full = UpdateTestSupport.nextDownloadOrder();
        assertEquals("http://files.example/app.apk", full.getStringExtra(".KEY_DOWNLOAD_URL"));
    }
}
