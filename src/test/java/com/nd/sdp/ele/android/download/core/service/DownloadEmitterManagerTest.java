/*
 * Runs DownloadEmitterManager under Robolectric against DBFlow tables and a server that holds a
 * body for each URL. Each test inserts tasks whose repository type picks the AbsRepositoryHandler
 * that turns it into DownloadResource files. It then drives the manager through immediate,
 * continue, pause and delete calls. Outcomes are read back from DownloadTaskDao, the files on
 * disk, and the local broadcasts recorded in events. await idles the main looper so those
 * broadcasts are delivered while it polls. The last test skips the manager and runs one resource
 * thread against a raw socket that stalls partway.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The download core: tasks' repositories become files fetched from the server, paused, removed; a repository no handler serves fails its task. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEmitterManagerTest {
    /**
     * Shared by every test in the class: started once before the first and stopped after the last.
     */
    private static StandInServer server;
    /**
     * Each entry is the broadcast type and task id joined by '#', so task 5 finishing gives
     * "completed#5".
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Application app;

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
        // This has to run before any insert or DAO call below, because those go through DBFlow.
        FlowManager.init(app); // as the core's DownloadManager.init does
        final File dir = app.getExternalFilesDir("downloads");
        // The VIDEO handler uses the repository's extra data as the URL and names the file after
        // the repository id, so repository 7 downloads to 7.mp4 in the downloads folder.
        RepositoryManager.getInstance().setRepositoryHandler("VIDEO", new AbsRepositoryHandler() {
            @Override
            public ResourceCreator query(ResourceRepository repository) {
                return new ResourceCreator().addResource(new DownloadResource(repository.getExtraData(),
                        new File(dir, repository.getRepositoryId() + ".mp4").getPath()));
            }
        });
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a task id is recorded with id 0.
                events.add(intent.getStringExtra(EventDispatcher.KEY_TYPE) + "#" + intent.getLongExtra(EventDispatcher.KEY_TASK_ID, 0));
            }
        }, new IntentFilter(EventDispatcher.ACTION));
    }

    @Test
    public void downloadsTasksToFilesOneAtATimePausesAndRemoves() throws Exception {
        server.put("http://cdn.example/a.mp4", "video a");
        server.put("http://cdn.example/b.mp4", "video b");
        long a = task("http://cdn.example/a.mp4"), b = task("http://cdn.example/b.mp4");
        DownloadEmitterManager manager = new DownloadEmitterManager(app);
        // With a single thread allowed, b has to wait while a runs.
        manager.setMaxDownloadThreadCount(1);

        manager.immediateDownloadThread(Arrays.asList(a, b));
        // Straight after the call b is only queued, which lets the pause below act on a waiting
        // task rather than a running one.
        assertEquals(DownloadStatus.STATUS_WAITING, DownloadTaskDao.getTask(b).getStatus());
        manager.pauseThread(Collections.singletonList(b));
        assertEquals(DownloadStatus.STATUS_PAUSE, DownloadTaskDao.getTask(b).getStatus());
        // Waiting for no running thread as well as a's completion shows the paused b was not
        // picked up afterwards, and the next line asserts that b never started.
        await(() -> events.contains("completed#" + a) && manager.getDownloadingThreadCount() == 0);
        assertTrue(DownloadTaskDao.getTask(a).isCompleted());
        File fileA = new File(DownloadTaskDao.getTask(a).getResources().get(0).getLocalPath());
        assertEquals("video a", new String(Files.readAllBytes(fileA.toPath())));
        assertTrue(events.toString(), events.containsAll(Arrays.asList("start#" + a, "prepared#" + a, "progress#" + a, "wait#" + b, "pause#" + b)));
        assertFalse(events.contains("start#" + b));

        // Restarting b takes it out of its paused state, and it now runs alone.
        manager.immediateDownloadThread(Collections.singletonList(b));
        await(() -> DownloadTaskDao.getTask(b).isCompleted());
        File fileB = new File(DownloadTaskDao.getTask(b).getResources().get(0).getLocalPath());
        assertEquals("video b", new String(Files.readAllBytes(fileB.toPath())));
        assertEquals(100, DownloadTaskDao.getTask(b).getProgress());

        // The true flag goes with the files being removed, as the assert below checks for both of
        // them.
        manager.deleteDownloadThread(Arrays.asList(a, b), true);
        await(() -> events.contains("deleted#" + b));
        assertFalse(fileA.exists() || fileB.exists());
        // Deleting also removes the task's row.
        assertNull(DownloadTaskDao.getTask(a));
    }

    @Test
    public void aRepositoryNoHandlerServesFailsTheTask() throws Exception {
        DownloadTask task = new DownloadTask();
        task.insert();
        // Only VIDEO and PARTS handlers are registered, so no handler serves AUDIO.
        new ResourceRepository(task, "AUDIO", "http://cdn.example/c.mp3").insert();

        new DownloadEmitterManager(app).immediateDownloadThread(Collections.singletonList(task.getTaskId()));
        await(() -> events.contains("error#" + task.getTaskId()));
        assertEquals(DownloadStatus.STATUS_ERROR, DownloadTaskDao.getTask(task.getTaskId()).getStatus());
    }

    @Test
    public void aWaitingTaskStartedAtOnceLeavesTheQueue() throws Exception {
        server.put("http://cdn.example/d.mp4", "video d");
        long d = task("http://cdn.example/d.mp4");
        DownloadEmitterManager manager = new DownloadEmitterManager(app);
        manager.setMaxDownloadThreadCount(1);

        // Continuing queues d, as the waiting count of 1 shows; the immediate call then takes d
        // off the queue and starts it.
        manager.continueDownloadThread(Collections.singletonList(d));
        assertEquals(1, manager.getWaitingThreadCount());
        manager.immediateDownloadThread(Collections.singletonList(d));
        assertEquals(0, manager.getWaitingThreadCount());
        await(() -> DownloadTaskDao.getTask(d).isCompleted());
    }

    @Test
    public void aTaskOfUnknownSizeTakesTheSizeOfAllItsFiles() throws Exception {
        server.put("http://cdn.example/e1.mp4", "part one");
        server.put("http://cdn.example/e2.mp4", "part two!");
        final File dir = app.getExternalFilesDir("downloads");
        RepositoryManager.getInstance().setRepositoryHandler("PARTS", new AbsRepositoryHandler() {
            @Override
            public ResourceCreator query(ResourceRepository repository) {
                ResourceCreator parts = new ResourceCreator();
                for (String name : new String[]{"e1", "e2"}) {
                    DownloadResource part = new DownloadResource("http://cdn.example/" + name + ".mp4", new File(dir, name + ".mp4").getPath());
                    // The sizes match the bodies: "part one" is 8 bytes and "part two!" is 9.
                    part.setFileSize(name.equals("e1") ? 8 : 9);
                    parts.addResource(part);
                }
                return parts;
            }
        });
        DownloadTask task = new DownloadTask();
        // A size of -2 marks the task's size as unknown; once the download completes it holds 8 +
        // 9 = 17.
        task.setFileSize(-2);
        task.insert();
        // The extra data is empty because the PARTS handler ignores it.
        new ResourceRepository(task, "PARTS", "").insert();

        new DownloadEmitterManager(app).immediateDownloadThread(Collections.singletonList(task.getTaskId()));
        await(() -> DownloadTaskDao.getTask(task.getTaskId()).isCompleted());
        assertEquals(17, DownloadTaskDao.getTask(task.getTaskId()).getFileSize());
    }

    @Test
    public void aServerThatStopsSendingFailsTheResource() throws Exception {
        // Listens on loopback only, with a backlog of one connection.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    Socket socket = stalled.accept();
                    // The header promises 100 bytes but only 14 follow, so the reader waits for
                    // the other 86 until its read times out.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nthe first part".getBytes("UTF-8"));
                    // Reading until end of stream keeps the connection open without sending
                    // anything more.
                    while (socket.getInputStream().read() != -1) {
                        // keeps the socket open until the download drops it
                    }
                } catch (Exception ignored) {
                }
            }).start();
            DownloadResource resource = new DownloadResource("http://127.0.0.1:" + stalled.getLocalPort() + "/f.mp4",
                    new File(app.getExternalFilesDir("downloads"), "f.mp4").getPath());
            try {
                // BUFFER keeps every emission. The 40-second timeout stops the test from hanging
                // if the thread's own socket timeout never fires, and lastOrDefault blocks until
                // the stream completes or fails.
                Observable.create(DownloadThreadConfig.createResourceThread(app, resource), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io()).timeout(40, TimeUnit.SECONDS).toBlocking().lastOrDefault(null);
                // Reaching this line means the stream completed without an error.
                throw new AssertionError("the download ended");
            } catch (RuntimeException e) {
                // toBlocking rethrows the failure wrapped in a RuntimeException, so the socket
                // timeout is expected as the cause.
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SocketTimeoutException);
            }
            // A failed read must also leave the resource marked as failed.
            assertEquals(DownloadStatus.STATUS_ERROR, resource.getStatus());
        }
    }

    /**
     * Inserts a task with one VIDEO repository for the URL and returns the id the insert assigned.
     */
    private static long task(String url) {
        DownloadTask task = new DownloadTask();
        task.insert();
        new ResourceRepository(task, "VIDEO", url).insert();
        return task.getTaskId();
    }

    /**
     * Makes up to 300 rounds. Each round advances the main looper 20 ms, which delivers any queued
     * local broadcasts, then checks the condition, then sleeps 30 ms. That adds up to about 9
     * seconds of real sleep before the wait fails.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("never happened");
    }
}
