/*
 * Runs a course's downloads from the study page through the download list under Robolectric,
 * reading state only from what the screens show and from DownloadHelper. A single StandInServer
 * per class serves the course, the video and document metadata, and the file bodies. The first
 * test downloads a video and plays it offline. It then downloads a large document while the list
 * is open, pauses and resumes it, and finally deletes the video along with its file. The other
 * tests cover a video with no metadata, and the re-download dialog's lifetime across activity
 * recreation. CourseTestSupport opens and closes pages after each test.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hy.android.course.download.CourseDownloadActivity;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerActivity;
import com.nd.hy.android.platform.course.view.player.ReDownloadDialogFragment;
import com.nd.hy.android.platform.course.view.player.video.SimpleVideoPlayer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandInServer;

import static com.nd.hy.android.course.CourseTestSupport.PLATFORM;
import static com.nd.hy.android.course.CourseTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Downloading a course's resources from its study page, then pausing, going on and removing them in the download list. */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest {
    /**
     * Static so one server serves all tests; replies seeded by one test stay for the next.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        // Called once, before any page is opened.
        CourseTestSupport.noNativeLibraries();
    }

    @org.junit.After
    public void closePages() {
        // Runs after every test, so pages opened by one test do not stay open into the next.
        CourseTestSupport.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void downloadsSeesProgressPausesAndRemoves() throws Exception {
        // Seeds course c1; the two resource titles the test looks for below come from it.
        CourseTestSupport.seedCourse(server);
        // Quality-0 mp4 metadata, whose single URL returns a short string so the saved file can be
        // compared in full.
        server.put(PLATFORM + "videos/11", "{\"files\":[{\"type\":\"mp4\",\"quality\":0}],\"link_document_id\":0,\"link_word_id\":0}");
        server.put(PLATFORM + "videos/11/urls", "[{\"type\":\"mp4\",\"quality\":0,\"urls\":[\"http://cdn.example/v/intro.mp4\"]}]");
        server.put("http://cdn.example/v/intro.mp4", "video-bytes");
        // An image document with a single 128,000,000-byte file. A body this size keeps the
        // download in progress long enough for the list to show it downloading and for the test to
        // pause it.
        server.put(PLATFORM + "documents/12", "{\"document_type\":0,\"play_format\":\"image\",\"hosts\":[\"http://content.example/\"],"
                + "\"files\":[{\"type\":\"image\",\"path\":\"big\",\"file_names\":[\"1.jpg\"],\"file_size\":128000000}]}");
        byte[] big = new byte[128_000_000];
        Arrays.fill(big, (byte) 7);
        server.put("http://content.example/big/1.jpg", big);
        final CourseStudyActivity page = CourseTestSupport.openCourse("c1");
        CourseTestSupport.await("catalog shown", () -> CourseTestSupport.texts(page.getWindow().getDecorView()).contains("物业服务讲义"));

        CourseTestSupport.row(page.getWindow().getDecorView(), "课程介绍视频").findViewById(R.id.tv_resource_download).performClick();
        CourseTestSupport.await("video downloaded", () -> texts(page.getWindow().getDecorView()).contains("已下载 100%"));
        // The task is found by resource type and id; its first resource's local path is the saved
        // video file.
        DownloadTask video = DownloadHelper.getDownloadTask(ResourceType.VIDEO, "11");
        File file = new File(video.getResources().get(0).getLocalPath());
        assertEquals("video-bytes", new String(Files.readAllBytes(file.toPath())));

        // A bare activity is used only to route the cmp address; the intent it starts is then
        // built into the download list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-course/alldownloadlist");
        Intent started = CourseTestSupport.nextStarted(host);
        final CourseDownloadActivity list = CourseTestSupport.open(CourseDownloadActivity.class, started);
        final View root = list.getWindow().getDecorView();
        assertEquals("STATUS_COMPLETED", rowStatus(root, "课程介绍视频"));

        // a downloaded video plays from its file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 10));
        CourseTestSupport.row(root, "课程介绍视频").performClick();
        final CoursePlayerActivity offline = CourseTestSupport.open(CoursePlayerActivity.class, CourseTestSupport.nextStarted(list));
        CourseTestSupport.await("playing offline", () -> ((SimpleVideoPlayer) ((CoursePlayer) offline.findViewById(R.id.cp_course_player))
                .getPlayer()).getVideoPlayer().isPlaying());

        // Started from the study page while the list is open, so the list must pick up a task it
        // did not create.
        CourseTestSupport.row(page.getWindow().getDecorView(), "物业服务讲义").findViewById(R.id.tv_resource_download).performClick();
        CourseTestSupport.await("document downloading", () -> texts(root).contains("物业服务讲义")
                && "STATUS_DOWNLOADING".equals(rowStatus(root, "物业服务讲义")));
        // A tap on the row of a running download moves it to paused, and a second tap moves it
        // back until it completes.
        CourseTestSupport.row(root, "物业服务讲义").performClick();
        CourseTestSupport.await("document paused", () -> "STATUS_PAUSE".equals(rowStatus(root, "物业服务讲义")));
        CourseTestSupport.row(root, "物业服务讲义").performClick();
        CourseTestSupport.await("document downloaded", () -> "STATUS_COMPLETED".equals(rowStatus(root, "物业服务讲义")));

        // The long click comes before the delete button, which then removes the video row.
        CourseTestSupport.row(root, "课程介绍视频").performLongClick();
        root.findViewById(R.id.btn_download_delete).performClick();
        CourseTestSupport.await("video removed", () -> !texts(root).contains("课程介绍视频"));
        // Deleting the file finishes after the row disappears, so the file is polled for up to 100
        // × 20 ms before the final check.
        for (int i = 0; i < 100 && file.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(file.exists());
        assertNull(DownloadHelper.getDownloadTask(ResourceType.VIDEO, "11"));
    }

    @Test
    public void aVideoThePlatformDoesNotServeFailsToDownload() throws Exception {
        // No videos/21 reply is seeded, so the download must end in the failed state at 0%.
        server.put(PLATFORM + "courses/c2", "{\"course_id\":\"c2\",\"title\":\"安全管理\"}");
        server.put(PLATFORM + "courses/c2/catalogs", "[{\"catalog_id\":\"2\",\"title\":\"第二章\",\"resources\":["
                + "{\"resource_id\":\"21\",\"title\":\"消防演练视频\",\"type\":\"VIDEO\"}]}]");
        final CourseStudyActivity page = CourseTestSupport.openCourse("c2");
        CourseTestSupport.await("catalog shown", () -> texts(page.getWindow().getDecorView()).contains("消防演练视频"));

        CourseTestSupport.row(page.getWindow().getDecorView(), "消防演练视频").findViewById(R.id.tv_resource_download).performClick();
        CourseTestSupport.await("download failed", () -> texts(page.getWindow().getDecorView()).contains("下载失败 0%"));
    }

    @Test
    public void theReDownloadQuestionClosesWhenTheListIsMadeAgainAndATapAsksAgain() throws Exception {
        server.put(PLATFORM + "courses/c9", "{\"course_id\":\"c9\",\"title\":\"旧课程\"}");
        server.put(PLATFORM + "courses/c9/catalogs", "[{\"catalog_id\":\"9\",\"title\":\"第九章\",\"resources\":["
                + "{\"resource_id\":\"91\",\"title\":\"旧格式视频\",\"type\":\"VIDEO\"}]}]");
        // The only format offered is f4v, and this course's video downloads to completion.
        server.put(PLATFORM + "videos/91", "{\"files\":[{\"type\":\"f4v\",\"quality\":0}],\"link_document_id\":0,\"link_word_id\":0}");
        server.put(PLATFORM + "videos/91/urls", "[{\"type\":\"f4v\",\"quality\":0,\"urls\":[\"http://cdn.example/v/old.f4v\"]}]");
        server.put("http://cdn.example/v/old.f4v", "f4v");
        final CourseStudyActivity page = CourseTestSupport.openCourse("c9");
        CourseTestSupport.await("catalog shown", () -> texts(page.getWindow().getDecorView()).contains("旧格式视频"));
        CourseTestSupport.row(page.getWindow().getDecorView(), "旧格式视频").findViewById(R.id.tv_resource_download).performClick();
        CourseTestSupport.await("downloaded", () -> texts(page.getWindow().getDecorView()).contains("已下载 100%"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-course/alldownloadlist");
        // The controller is kept, unlike with CourseTestSupport.open, so that the activity can be
        // recreated and then torn down.
        ActivityController<CourseDownloadActivity> list = Robolectric.buildActivity(CourseDownloadActivity.class,
                CourseTestSupport.nextStarted(host)).setup();
        try {
            CourseTestSupport.row(list.get().getWindow().getDecorView(), "旧格式视频").performClick();
            // Tapping the downloaded f4v row opens the re-download dialog.
            CourseTestSupport.await("asked", () -> asked(list.get()));

            // After recreation the dialog must be gone; a new tap must open it again.
            list.recreate();
            CourseTestSupport.await("listed again", () -> texts(list.get().getWindow().getDecorView()).contains("旧格式视频"));
            assertFalse(asked(list.get()));
            CourseTestSupport.row(list.get().getWindow().getDecorView(), "旧格式视频").performClick();
            CourseTestSupport.await("asked again", () -> asked(list.get()));
        } finally {
            // Runs even when an assertion fails, so the activity is paused, stopped and destroyed
            // in every case.
            list.pause().stop().destroy();
        }
    }

    private static boolean asked(CourseDownloadActivity list) {
        // The dialog is looked up by its simple class name used as the fragment tag; a non-null
        // fragment means it is open.
        return list.getSupportFragmentManager().findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName()) != null;
    }

    private static String rowStatus(View root, String title) {
        View row = CourseTestSupport.row(root, title);
        // tv_status comes from the download UI module's R. The tests compare its text with status
        // names such as STATUS_PAUSE.
        return ((android.widget.TextView) row.findViewById(com.nd.hy.android.download.ui.R.id.tv_status)).getText().toString();
    }
}
