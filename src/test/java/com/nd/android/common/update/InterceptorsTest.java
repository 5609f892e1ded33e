/*
 * Runs single steps of the update chain one at a time and checks whether each step passes control
 * on or ends the chain. The steps are ShouldCheckInterceptor, ShouldShowUIInterceptor,
 * ShowUIInterceptor, PatchInterceptor and RetryInterceptor. Each is put in an
 * UpdateInterceptorChain ahead of a recording step. Failure codes from the IAppUpdateListener
 * collect in failures, and download statuses sent through DownloadObsManager collect in states
 * once recorder is registered. setUp starts the server through UpdateSupport before each test, and
 * tearDown destroys the shared singletons so nothing carries into the next test.
 */
package com.nd.android.common.update;

import android.app.Application;
import android.content.Intent;

import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interceptor.PatchInterceptor;
import com.nd.android.common.update.interceptor.RetryInterceptor;
import com.nd.android.common.update.interceptor.ShouldCheckInterceptor;
import com.nd.android.common.update.interceptor.ShouldShowUIInterceptor;
import com.nd.android.common.update.interceptor.ShowUIInterceptor;
import com.nd.android.common.update.interceptor.UpdateInterceptorChain;
import com.nd.android.common.update.interceptor.UpdateRequest;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.component.update.DownloadService;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.update.VersionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The branches on which each step of the update chain decides to go on or to end. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private StandInServer server;
    private Application app;
    /**
     * Codes passed to onAppUpdateFailed, in the order they are reported. Every request built by
     * request() shares this list, and JUnit makes a new instance for each test, so it starts
     * empty.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Set only by the trailing step in run(). The patch test reads it through waitFor, because
     * that step finishes after run() has returned and the flag turns true later.
     */
    private boolean reachedNext;
    /**
     * Fills only after recorder has been added to DownloadObsManager; progress percentages are
     * ignored.
     */
    private final List<ChainState.DownStatus> states = new ArrayList<>();
    private final IDownProgressObserver recorder = new IDownProgressObserver() {
        @Override
        public void updateProgress(int percent) {
        }

        @Override
        public void updateDownloadStatus(ChainState.DownStatus state, Map<String, Object> extras) {
            states.add(state);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = UpdateSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        UpdateSupport.stop(server);
    }

    /**
     * Builds a request with the fields every test needs; callers add their own (lastTick,
     * isUserTriggerd, updateState) and then call build(). info may be null when the step under
     * test does not read it.
     */
    private UpdateRequest.Builder request(VersionInfo info) {
        return new UpdateRequest.Builder().context(app).mainContainerActivityName("main").versionInfo(info)
                .appUpdateListener(new IAppUpdateListener() {
                    @Override
                    public void onAppUpdateFailed(String code, String msg) {
                        failures.add(code);
                    }

                    @Override
                    public void onAppUpdateSuccess(String apkPath) {
                    }
                });
    }

    /** Runs the step with a recorder behind it; answers whether the chain went on. */
    private boolean run(UpdateInterceptor step, UpdateRequest request) {
        // Reset on every call, because tests call run() more than once and a true left from an
        // earlier call would hide a chain that ended.
        reachedNext = false;
        // The step after the one under test only records that control reached it and calls nothing
        // further.
        UpdateInterceptor next = chain -> reachedNext = true;
        // Index 0 starts the chain at the step under test, so next runs only if that step
        // proceeds.
        new UpdateInterceptorChain(Arrays.asList(step, next), request, 0).execute(request);
        return reachedNext;
    }

    @Test
    public void aCheckWithinTheIntervalRunsOnlyWhenTheUserAsks() {
        long now = System.currentTimeMillis();
        // With the last check at now and no user request, the step ends the chain. The same
        // request with isUserTriggerd(true) goes on to next.
        assertFalse(run(new ShouldCheckInterceptor(), request(null).lastTick(now).lastDownFileTime(now - 7200000).build()));
        assertTrue(run(new ShouldCheckInterceptor(), request(null).lastTick(now).isUserTriggerd(true).build()));
    }

    @Test
    public void theScreenWaitsForTheDownloadURLAndTheRemindTime() throws Exception {
        VersionInfo info = UpdateSupport.offer(server, null);
        // With a null download URL the step ends the chain and reports NO_DOWNLOAD_URL, the only
        // code in failures at this point.
        info.download_url = null;
        assertFalse(run(new ShouldShowUIInterceptor(), request(info).build()));
        assertEquals(Arrays.asList("NO_DOWNLOAD_URL"), failures);

        info.download_url = "http://files.example/app.apk";
        // Puts the remind time one minute in the future, so an unforced update is held back unless
        // the user asked for it.
        new SharedPreferencesUtil(app).putLong("next_update_timeMillis", System.currentTimeMillis() + 60000);
        assertFalse(run(new ShouldShowUIInterceptor(), request(info).updateState(ChainState.CheckUpdateState.NEED_UNFORCE_UPDATE).build()));
        assertTrue(run(new ShouldShowUIInterceptor(), request(info).updateState(ChainState.CheckUpdateState.NEED_UNFORCE_UPDATE)
                .isUserTriggerd(true).build()));
    }

    @Test
    public void aPackageOnDiskIsShownWithoutADownload() throws Exception {
        VersionInfo info = UpdateSupport.offer(server, null);
        // Writes the full package where the step looks for this version's file. The same call with
        // true gives the path the patch test writes its patch to.
        File apk = new File(ToolsUtil.getLocalFilePath(app, info, false));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), UpdateSupport.APK.getBytes("UTF-8"));
        // Because the package is already on disk, ShowUIInterceptor starts an activity and ends
        // the chain instead of handing on to a download.
        assertFalse(run(new ShowUIInterceptor(), request(info).build()));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadedPatchIsMergedAndABrokenOneGoesOn() throws Exception {
        String installed = "";
        for (int i = 0; i < 40; i++) {
            installed += String.format("line %03d of the installed package, version one\n", i);
        }
        String next = installed.replace("line 007", "line 007 changed").replace("version one\nline 030", "version two\nline 030")
                + "an added tail of the new package\n";
        File base = new File(app.getFilesDir(), "base.apk");
        Files.write(base.toPath(), installed.getBytes("UTF-8"));
        // Points this app's sourceDir at base.apk, so the patch is applied against installed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = base.getPath();
        byte[] patch;
        try (InputStream in = getClass().getResourceAsStream("/com/nd/apf/update/app.patch")) {
            patch = in.readAllBytes();
        }
        VersionInfo info = UpdateSupport.offer(server, patch);
        // checksum and size now describe the merged result, next, rather than APK from offer().
        // next is ASCII only, so its length is also its byte count.
        info.checksum = UpdateSupport.md5(next.getBytes("UTF-8"));
        info.size = String.valueOf(next.length());
        File patchFile = new File(ToolsUtil.getLocalFilePath(app, info, true));
        patchFile.getParentFile().mkdirs();
        // Registers recorder so the PATCH_SUCCESS and PATCH_FAIL statuses reach states.
        DownloadObsManager.getInstance().addObserver("test", recorder);

        Files.write(patchFile.toPath(), patch);
        // The step ends the chain on its own call while the merge finishes later, so the test
        // waits on the looper for PATCH_SUCCESS before reading the merged file.
        assertFalse(run(new PatchInterceptor(), request(info).build()));
        assertTrue(UpdateSupport.waitFor(() -> states.contains(ChainState.DownStatus.PATCH_SUCCESS)));
        assertEquals(next, new String(Files.readAllBytes(new File(ToolsUtil.getLocalFilePath(app, info, false)).toPath()), "UTF-8"));

        // The merged package is removed and the checksum is one next cannot match, so the merge
        // fails. The chain then goes on to next asynchronously, hence the wait on reachedNext.
        new File(ToolsUtil.getLocalFilePath(app, info, false)).delete();
        DownloadObsManager.getInstance().addObserver("test", recorder);
        info.checksum = UpdateSupport.md5("another package".getBytes("UTF-8"));
        Files.write(patchFile.toPath(), patch);
        run(new PatchInterceptor(), request(info).build());
        assertTrue(UpdateSupport.waitFor(() -> reachedNext));
        assertTrue(states.contains(ChainState.DownStatus.PATCH_FAIL));
    }

    @Test
    public void aMissingPackageIsDownloadedAgain() throws Exception {
        VersionInfo info = UpdateSupport.offer(server, null);
        DownloadManager.instance().rigisterUIEventBroadCast(app);
        // No package or patch is on disk for this version. UpdateSupport.run returns non-null once
        // an intent for DownloadService has been started and run.
        run(new RetryInterceptor(), request(info).build());
        assertTrue(UpdateSupport.waitFor(() -> UpdateSupport.run(DownloadService.class) != null));
    }
}
