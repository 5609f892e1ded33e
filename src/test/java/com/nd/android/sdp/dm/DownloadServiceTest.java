/*
 * Exercises DownloadService under Robolectric without a real service start. start and cancel go
 * through DownloadService's static helpers; the test takes the intent they sent from the
 * application's shadow and passes it to onStartCommand on the one service created for each test.
 * Progress is read back by querying the downloads provider by URL while the main looper is
 * drained. Listeners registered with DownloadManager.INSTANCE record completions and cancels. One
 * server is shared by the whole class, started before and stopped after all tests.
 */
package com.nd.android.sdp.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.provider.downloads.DownloadCursor;
import com.nd.android.sdp.dm.provider.downloads.DownloadQuery;
import com.nd.android.sdp.dm.provider.downloads.DownloadsContract;
import com.nd.android.sdp.dm.service.DownloadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Downloads made through the service, kept in the provider and queried there. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Static so that BeforeClass and AfterClass can start it once for every test.
     */
    private static StandInServer server;
    private Application app;
    private ServiceController<DownloadService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only create is run; each intent is delivered by hand through onStartCommand.
        service = Robolectric.buildService(DownloadService.class).create();
    }

    /** What the service's start sends it, as the service itself would receive it. */
    private void start(String url, DownloadOptions options) {
        DownloadService.start(app, url, "m5", options);
        // Robolectric records startService instead of running the service, so the sent intent is
        // handed over here with startId 1.
        service.get().onStartCommand(sent(), 0, 1);
    }

    private Intent sent() {
        // Pops started-service intents until one targets DownloadService, dropping any others; if
        // none is left, the test fails.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("nothing sent to the download service");
    }

    /**
     * Status of the first row whose URL matches, or -1 when the provider holds no such row, which
     * is how a forgotten download shows; the cursor is closed either way.
     */
    private int status(String url) {
        DownloadCursor cursor = new DownloadQuery().whereUrlIn(url).query(app, null);
        try {
            return cursor.moveToFirst() ? cursor.getStatus() : -1;
        } finally {
            cursor.close();
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 20 ms, about 4 seconds, draining the main looper each time so posted
        // callbacks and provider updates land.
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void aDownloadIsStoredQueriedAndFinished() throws Exception {
        final String url = "http://files.example/docs/manual.pdf";
        // 20000 bytes of i cast to byte, so each byte depends on its position, and a shifted or
        // cut file would not compare equal.
        byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server.put(url, body);
        final List<String> completed = new ArrayList<String>();
        // The wait below expects onComplete to report the download's URL as its id.
        DownloadManager.INSTANCE.registerDownloadListener(app, new DownloadObserver.OnDownloadLisener() {
            public void onPause(String id) {
            }

            public void onComplete(String id) {
                completed.add(id);
            }

            public void onProgress(String id, long downloadlength, long filelength) {
            }

            public void onCancel(String id) {
            }

            public void onError(String id, int errorstate) {
            }
        });

        start(url, new DownloadOptionsBuilder().fileName("manual.pdf").build());
        // The test waits until both the provider's finished status and the listener's completion
        // have been seen.
        waitFor(() -> status(url) == DownloadsContract.STATUS_FINISHED && completed.contains(url));

        // Looks the row up again by a URL pattern ending in /manual.pdf to read the stored file
        // path.
        DownloadCursor cursor = new DownloadQuery().whereUrl("%/manual.pdf").orderById(false).query(app, null);
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        File file = new File(cursor.getFilePath());
        cursor.close();
        // The fileName option decides the stored file's name.
        assertEquals("manual.pdf", file.getName());
        assertTrue(java.util.Arrays.equals(body, Files.readAllBytes(file.toPath())));
    }

    @Test
    public void aMissingFileEndsInErrorAndCancelForgetsIt() throws Exception {
        final String url = "http://files.example/docs/missing.pdf";
        // Nothing was put for this URL, so the download ends with STATUS_ERROR.
        start(url, new DownloadOptionsBuilder().build());
        waitFor(() -> status(url) == DownloadsContract.STATUS_ERROR);

        // Cancel takes the same sent and onStartCommand route, with startId 2; afterwards the row
        // is gone and status returns -1.
        DownloadService.cancel(app, url);
        service.get().onStartCommand(sent(), 0, 2);
        waitFor(() -> status(url) == -1);
    }

    @Test
    public void aCancelledDownloadIsToldToTheListeners() throws Exception {
        final String url = "http://files.example/docs/cancelled.pdf";
        final List<String> cancelled = new ArrayList<String>();
        DownloadManager.INSTANCE.registerDownloadListener(app, new DownloadObserver.OnDownloadLisener() {
            public void onPause(String id) {
            }

            public void onComplete(String id) {
            }

            public void onProgress(String id, long downloadlength, long filelength) {
            }

            public void onCancel(String id) {
                cancelled.add(id);
            }

            public void onError(String id, int errorstate) {
            }
        });
        start(url, new DownloadOptionsBuilder().build());
        waitFor(() -> status(url) == DownloadsContract.STATUS_ERROR);

        DownloadService.cancel(app, url);
        service.get().onStartCommand(sent(), 0, 2);
        // onCancel must report the URL as the id.
        waitFor(() -> cancelled.contains(url));
    }

    @Test
    public void aServerThatStopsSendingEndsInError() throws Exception {
        // A bare loopback socket with backlog 1 acts as the server: it sends headers promising 100
        // bytes and only a few of them, then goes silent while the connection stays open.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept waits at most 10 seconds for the service to connect and throws otherwise.
            stalled.setSoTimeout(10000);
            final String url = "http://127.0.0.1:" + stalled.getLocalPort() + "/stalled.pdf";
            start(url, new DownloadOptionsBuilder().build());
            try (Socket socket = stalled.accept()) {
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nthe first part".getBytes("UTF-8"));
                // Up to 40 one-second checks while the socket is still open, so the error has to
                // come from the stalled read, not from the connection closing.
                for (int i = 0; i < 40 && status(url) != DownloadsContract.STATUS_ERROR; i++) {
                    Thread.sleep(1000);
                }
                assertEquals(DownloadsContract.STATUS_ERROR, status(url));
            }
        }
    }
}
