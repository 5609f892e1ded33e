/*
 * Exercises DownloadManager end to end. Tasks are added paused and started by id, and a per-name
 * repository handler expands each repository into resources to fetch. A listener collects
 * completion and error events, while a polling helper waits on the status that DownloadManager
 * reports. The first test covers a two-file download, a missing file, a repository name with no
 * handler, and deletion. The second serves a partial HTTP body from a raw socket until the task
 * fails. Each test first finishes any existing manager and calls init for this app's cache
 * directory.
 */
package com.nd.hy.android.download.core;

import android.app.Application;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads through DownloadManager and DownloadService: files from the stand-in server, progress, errors, pause, delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Filled by the listener in the first test; JUnit builds a new instance per test, so the list
     * starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Polls up to 200 times, 20 ms apart, idling the main looper each round and reading the task's
     * status from the manager. On a match it idles ten more rounds, about 200 ms, before returning
     * the task; if the status never arrives it fails, naming the task and the status.
     */
    private DownloadTask await(long taskId, DownloadStatus status) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            DownloadTask task = DownloadManager.getInstance().getDownloadTask(taskId);
            if (task.getStatus() == status) {
                for (int j = 0; j < 10; j++) { // the event follows the save, through two posts
                    Thread.sleep(20);
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                }
                return task;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("task " + taskId + " never reached " + status);
    }

    @Test
    public void downloadsResourcesOfATaskToFiles() throws Exception {
        // This test starts its own server and stops it at the end.
        StandInServer server = StandInServer.start(0).pointAppAt();
        server.put("http://cdn.example/v/a.mp4", "video-bytes");
        server.put("http://cdn.example/v/a.srt", "1\n00:00 hello");
        Application app = RuntimeEnvironment.getApplication();
        // All files for this test go under the app's cache directory.
        File root = new File(app.getCacheDir(), "dl");
        // the manager is a static that an earlier app's start (the course component's) may have left
        // bound to that app: let it go, so that init makes this app's
        try {
            DownloadManager.getInstance().finish();
        } catch (RuntimeException noneYet) {
        }
        // init is followed by an idle so that work it posts to the main thread runs before
        // handlers and listeners are set.
        DownloadManager.init(app, root.getAbsolutePath());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Expands one VIDEO repository into two resources: the address itself and its .srt
        // sibling. For a.mp4 that gives a.mp4 and a.srt, hence the size of 2 checked below.
        DownloadManager.getInstance().setRepositoryHandler("VIDEO", new AbsRepositoryHandler() {
            @Override
            public ResourceCreator queryResource(ResourceRepository repository, long taskId) {
                return ResourceCreator.creator().addResource(repository.getUri(), "video")
                        .addResource(repository.getUri().replace(".mp4", ".srt"), "sub", "subtitle");
            }
        });
        // the manager holds its listeners weakly: this one lives as long as the test
        SimpleDownloadListener listener = new SimpleDownloadListener() {
            @Override
            public void onComplete(long taskId) {
                events.add("complete " + taskId);
            }

            @Override
            public void onError(long taskId, ErrorType type) {
                events.add("error " + type.getMessage());
            }
        };
        DownloadManager.getInstance().addDownloadListener(listener);

        DownloadTask task = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Lesson 1")
                .addRepository("VIDEO", "http://cdn.example/v/a.mp4", "{}"));
        // add returns the task paused; nothing downloads until start is called with its id.
        assertEquals(DownloadStatus.STATUS_PAUSE, task.getStatus());
        DownloadManager.getInstance().start(task.getTaskId());
        task = await(task.getTaskId(), DownloadStatus.STATUS_COMPLETED);
        assertEquals(100, task.getProgress());
        List<DownloadResource> resources = task.getResources();
        assertEquals(2, resources.size());
        assertEquals("video-bytes", new String(Files.readAllBytes(new File(resources.get(0).getLocalPath()).toPath())));
        // Once its resources are created, the repository is marked as consumed.
        assertTrue(task.getRepositories().get(0).isConsume());
        assertTrue(events.contains("complete " + task.getTaskId()));

        // a repository whose file the server does not have: the task ends in error
        DownloadTask missing = DownloadManager.getInstance().add(TaskCreator.creator().setTitle("Lesson 2")
                .addRepository("VIDEO", "http://cdn.example/v/none.mp4", "{}"));
        DownloadManager.getInstance().start(missing.getTaskId());
        missing = await(missing.getTaskId(), DownloadStatus.STATUS_ERROR);
        assertEquals("资源无法获取", missing.getError());
        assertTrue(events.contains("error 资源无法获取"));

        // no handler for the repository's name
        DownloadTask noHandler = DownloadManager.getInstance().add(TaskCreator.creator().addRepository("EXERCISE", "q1", "{}"));
        DownloadManager.getInstance().start(noHandler.getTaskId());
        assertEquals("资源仓库不可用", await(noHandler.getTaskId(), DownloadStatus.STATUS_ERROR).getError());

        // delete removes the task and its files
        File file = new File(resources.get(0).getLocalPath());
        // With true, delete removes the files too; the removal is asynchronous, so the file is
        // polled for up to 2 seconds.
        DownloadManager.getInstance().delete(task.getTaskId(), true);
        for (int i = 0; i < 100 && file.exists(); i++) Thread.sleep(20);
        assertFalse(file.exists());
        assertNull(DownloadManager.getInstance().getDownloadTask(task.getTaskId()));
        // The listener is removed and the manager finished, so the next test's init starts from
        // scratch.
        DownloadManager.getInstance().removeDownloadListener(listener);
        DownloadManager.getInstance().finish();
        server.stop();
    }

    @Test
    public void aServerThatStopsSendingFailsTheTask() throws Exception {
        // A raw loopback socket with a backlog of 1. The 10-second timeout makes accept fail
        // instead of hanging if the manager never connects.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            stalled.setSoTimeout(10000);
            Application app = RuntimeEnvironment.getApplication();
            try {
                // finish throws when no manager exists yet; that case is ignored, as in the first
                // test.
                DownloadManager.getInstance().finish();
            } catch (RuntimeException noneYet) {
            }
            DownloadManager.init(app, new File(app.getCacheDir(), "dl").getAbsolutePath());
            shadowOf(android.os.Looper.getMainLooper()).idle();
            DownloadManager.getInstance().setRepositoryHandler("VIDEO", new AbsRepositoryHandler() {
                @Override
                public ResourceCreator queryResource(ResourceRepository repository, long taskId) {
                    return ResourceCreator.creator().addResource(repository.getUri(), "video");
                }
            });
            long taskId = DownloadManager.getInstance().add(TaskCreator.creator()
                    .addRepository("VIDEO", "http://127.0.0.1:" + stalled.getLocalPort() + "/v.mp4", "{}")).getTaskId();
            DownloadManager.getInstance().start(taskId);
            try (Socket socket = stalled.accept()) {
                // The header promises 100 bytes but sends only a short part, and the socket is
                // held open. The failure must therefore be detected on the client side, since the
                // connection is neither completed nor closed while the test waits.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nthe first part".getBytes("UTF-8"));
                // Checks once per second for up to 40 seconds, then await confirms the error and
                // returns the task.
                for (int i = 0; i < 40 && DownloadManager.getInstance().getDownloadTask(taskId).getStatus() != DownloadStatus.STATUS_ERROR; i++) {
                    Thread.sleep(1000);
                }
                assertEquals("网络异常", await(taskId, DownloadStatus.STATUS_ERROR).getError());
            }
            DownloadManager.getInstance().finish();
        }
    }
}
