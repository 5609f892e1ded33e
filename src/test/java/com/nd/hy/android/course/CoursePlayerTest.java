/*
 * Tests opening resources from a course's study page. A video is expected to play in the player
 * dialog, and then a two-page image document to show in the reader. Playback and page loading are
 * asynchronous, so each step is awaited through the fragment found under
 * AbsPlayerDialogFragment.TAG.
 */
package com.nd.hy.android.course;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.video.SimpleVideoPlayer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

import static com.nd.hy.android.course.CourseTestSupport.PLATFORM;
import static org.junit.Assert.assertTrue;

/** Opening a course's video and document resources from its study page: the player and the reader. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        CourseTestSupport.noNativeLibraries();
    }

    @org.junit.After
    public void closePages() {
        CourseTestSupport.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void playsAVideoThenReadsADocument() throws Exception {
        CourseTestSupport.seedCourse(server);
        // Only the URL list for video 11 is registered here, together with the file it points to.
        server.put(PLATFORM + "videos/11/urls", "[{\"type\":\"mp4\",\"quality\":0,\"urls\":[\"http://cdn.example/v/intro.mp4\"]}]");
        server.put("http://cdn.example/v/intro.mp4", "0123456789abcdef");
        // Gives the media player a source with a 60000 ms duration at that URL, so the video can
        // prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/v/intro.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // One image file entry holds two file names, each served under the host plus the path
        // docs/12.
        server.put(PLATFORM + "documents/12", "{\"document_type\":0,\"play_format\":\"image\",\"hosts\":[\"http://content.example/\"],"
                + "\"files\":[{\"type\":\"image\",\"path\":\"docs/12\",\"file_names\":[\"1.jpg\",\"2.jpg\"],\"file_size\":20}]}");
        server.put("http://content.example/docs/12/1.jpg", "jpg-1");
        server.put("http://content.example/docs/12/2.jpg", "jpg-2");
        final CourseStudyActivity page = CourseTestSupport.openCourse("c1");
        CourseTestSupport.await("catalog shown", () -> CourseTestSupport.texts(page.getWindow().getDecorView()).contains("物业服务讲义"));

        CourseTestSupport.click(page.getWindow().getDecorView(), "课程介绍视频");
        // The dialog, its player view and the SimpleVideoPlayer may not exist yet, so each is
        // checked before isPlaying is read.
        CourseTestSupport.await("video playing", () -> {
            View player = player(page);
            return player != null && ((CoursePlayer) player).getPlayer() instanceof SimpleVideoPlayer
                    && ((SimpleVideoPlayer) ((CoursePlayer) player).getPlayer()).getVideoPlayer().isPlaying();
        });

        CourseTestSupport.click(page.getWindow().getDecorView(), "物业服务讲义");
        CourseTestSupport.await("document shown", () -> {
            DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
            // The reader is expected to show a page-count text of 2, matching the two image file
            // names.
            return dialog != null && CourseTestSupport.texts(dialog.getView()).contains("共 2 页");
        });
        // The page is expected to be in its study state after resources have been opened.
        assertTrue(page.isStudyState());
    }

    private static View player(CourseStudyActivity page) {
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
        // Returns null while the dialog is missing or its view has not yet been created.
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.cp_course_player);
    }
}
