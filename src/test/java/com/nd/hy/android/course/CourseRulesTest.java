/*
 * Tests the study page's rules for opening resources. It covers an unsupported type, a catalog
 * that fails to load, and a video falling back to the next address after an error. It also covers
 * a three-screen document opening online, a downloaded format that must be downloaded again, and a
 * plugin blocking an open. Each test builds its own course through course() and watches the player
 * dialog through player() and playing().
 */
package com.nd.hy.android.course;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.ReDownloadDialogFragment;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.platform.course.view.player.video.SimpleVideoPlayer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import standin.StandInServer;

import static com.nd.hy.android.course.CourseTestSupport.PLATFORM;
import static com.nd.hy.android.course.CourseTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the study page's jobs rest on: which resources open and how, and what a failure shows. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        CourseTestSupport.noNativeLibraries();
    }

    @After
    public void closePages() {
        CourseTestSupport.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Registers a course with one catalog holding the given resources JSON, opens it, and waits
     * until the catalog title shows.
     */
    private static CourseStudyActivity course(String id, String resources) throws Exception {
        server.put(PLATFORM + "courses/" + id, "{\"course_id\":\"" + id + "\",\"title\":\"课程" + id + "\"}");
        server.put(PLATFORM + "courses/" + id + "/catalogs", "[{\"catalog_id\":\"1\",\"title\":\"章节\",\"resources\":[" + resources + "]}]");
        final CourseStudyActivity page = CourseTestSupport.openCourse(id);
        CourseTestSupport.await("catalog shown", () -> texts(page.getWindow().getDecorView()).contains("章节"));
        return page;
    }

    private static View player(CourseStudyActivity page) {
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.cp_course_player);
    }

    /**
     * True only while a SimpleVideoPlayer is playing and its active video has exactly the given
     * URL.
     */
    private static boolean playing(CourseStudyActivity page, String url) {
        View player = player(page);
        if (player == null || !(((CoursePlayer) player).getPlayer() instanceof SimpleVideoPlayer)) {
            return false;
        }
        SimpleVideoPlayer video = (SimpleVideoPlayer) ((CoursePlayer) player).getPlayer();
        return video.getVideoPlayer().isPlaying() && url.equals(video.getVideoPlayer().getActiveVideo().getVideoUrl());
    }

    @Test
    public void aResourceThePlayerCannotOpenIsToldAndNotOpened() throws Exception {
        // EXERCISE resources are expected to show the unsupported-type toast, and no player opens.
        CourseStudyActivity page = course("c3", "{\"resource_id\":\"31\",\"title\":\"随堂练习\",\"type\":\"EXERCISE\"}");
        CourseTestSupport.click(page.getWindow().getDecorView(), "随堂练习");
        assertEquals("暂不支持打开该类型的资源", ShadowToast.getTextOfLatestToast());
        assertNull(player(page));
    }

    @Test
    public void aCatalogThatCannotBeLoadedSaysSo() throws Exception {
        // No catalogs response is registered for c4, so the catalog load fails and its failure
        // text is awaited.
        server.put(PLATFORM + "courses/c4", "{\"course_id\":\"c4\",\"title\":\"课程c4\"}");
        final CourseStudyActivity page = CourseTestSupport.openCourse("c4");
        CourseTestSupport.await("failure shown", () -> texts(page.getWindow().getDecorView()).contains("课程目录加载失败，下拉重试"));
    }

    @Test
    public void onlyAnAddressThatAnswersAsAVideoPlaysAndAFailingOneGivesWayToTheNext() throws Exception {
        // The first entry is an f4v address that serves an HTML page. The second is an mp4 entry
        // whose first address, gone.mp4, is not registered, and whose second address is
        // broken.mp4. The third is good.mp4.
        server.put(PLATFORM + "videos/51/urls", "[{\"type\":\"f4v\",\"quality\":0,\"urls\":[\"http://cdn.example/v/page\"]},"
                + "{\"type\":\"mp4\",\"quality\":1,\"urls\":[\"http://cdn.example/v/gone.mp4\",\"http://cdn.example/v/broken.mp4\"]},"
                + "{\"type\":\"mp4\",\"quality\":2,\"urls\":[\"http://cdn.example/v/good.mp4\"]}]");
        server.put("http://cdn.example/v/page", "<html/>");
        server.put("http://cdn.example/v/broken.mp4", "broken");
        server.put("http://cdn.example/v/good.mp4", "good");
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60000, 10);
        // broken.mp4 prepares and plays, then reports MEDIA_ERROR_UNKNOWN at 1000 ms.
        broken.scheduleErrorAtOffset(1000, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/v/broken.mp4"), broken);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/v/good.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 10));
        final CourseStudyActivity page = course("c5", "{\"resource_id\":\"51\",\"title\":\"消防演练\",\"type\":\"VIDEO\"}");

        CourseTestSupport.click(page.getWindow().getDecorView(), "消防演练");
        // The HTML page and the unregistered address are passed over, so broken.mp4 is the first
        // address to play.
        CourseTestSupport.await("the first good address playing", () -> playing(page, "http://cdn.example/v/broken.mp4"));
        // After broken.mp4 fails, playback moves on to good.mp4.
        CourseTestSupport.await("the next one playing after it failed", () -> playing(page, "http://cdn.example/v/good.mp4"));
    }

    @Test
    public void aThreeScreenDocumentOpensOnlineInTheWebPage() throws Exception {
        server.put(PLATFORM + "documents/61", "{\"document_type\":1,\"play_format\":\"threescreen\",\"hosts\":[\"http://content.example/d61/\"],"
                + "\"files\":[{\"type\":\"zip\",\"path\":\"pack\",\"file_names\":[\"d61.zip\"],\"file_size\":10}]}");
        final CourseStudyActivity page = course("c6", "{\"resource_id\":\"61\",\"title\":\"三分屏课件\",\"type\":\"DOCUMENT\"}");

        CourseTestSupport.click(page.getWindow().getDecorView(), "三分屏课件");
        Intent web = CourseTestSupport.nextStarted(page);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://content.example/d61/threescreen/index.html", ((Document) web.getSerializableExtra("document")).getDocUri());
        assertTrue(web.getBooleanExtra("online", false));
    }

    @Test
    public void aDownloadedFileTheEngineCannotPlayAsksFirst() throws Exception {
        // An f4v video is downloaded first, so the later open finds a local file in that format.
        server.put(PLATFORM + "videos/71", "{\"files\":[{\"type\":\"f4v\",\"quality\":0}],\"link_document_id\":0,\"link_word_id\":0}");
        server.put(PLATFORM + "videos/71/urls", "[{\"type\":\"f4v\",\"quality\":0,\"urls\":[\"http://cdn.example/v/old.f4v\"]}]");
        server.put("http://cdn.example/v/old.f4v", "f4v");
        final CourseStudyActivity page = course("c7", "{\"resource_id\":\"71\",\"title\":\"旧格式视频\",\"type\":\"VIDEO\"}");
        CourseTestSupport.row(page.getWindow().getDecorView(), "旧格式视频").findViewById(R.id.tv_resource_download).performClick();
        CourseTestSupport.await("downloaded", () -> texts(page.getWindow().getDecorView()).contains("已下载 100%"));

        CourseTestSupport.click(page.getWindow().getDecorView(), "旧格式视频");
        // Opening the downloaded file shows ReDownloadDialogFragment, found by its simple class
        // name, and the player is not opened.
        CourseTestSupport.await("asked", () -> page.getSupportFragmentManager()
                .findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName()) != null);
        AlertDialog ask = (AlertDialog) ((DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName())).getDialog();
        assertEquals("已下载的课件与当前播放器不匹配，是否重新下载？",
                ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertNull(player(page));
    }

    @Test
    public void aPluginCanStopAResourceFromOpening() throws Exception {
        final CourseStudyActivity page = course("c8", "{\"resource_id\":\"81\",\"title\":\"受限视频\",\"type\":\"VIDEO\"}");
        // The expander is held in a private field and is read by reflection to reach its plugin
        // manager.
        Field field = CourseStudyActivity.class.getDeclaredField("mCourseStudyExpander");
        field.setAccessible(true);
        CourseStudyExpander expander = (CourseStudyExpander) field.get(page);
        final boolean[] asked = new boolean[1];
        // The plugin records that it was asked, returns false for OPEN and true for every other
        // action.
        expander.getPluginManager().add(new AbsCsPlugin(new PluginContext(expander), new PluginEntry("enroll", null, null)) {
            @Override
            public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
                asked[0] = true;
                return action != Action.OPEN;
            }
        });

        CourseTestSupport.click(page.getWindow().getDecorView(), "受限视频");
        // The plugin is checked before the open, and its false for OPEN leaves no player and no
        // study state.
        CourseTestSupport.await("plugin asked", () -> asked[0]);
        assertNull(player(page));
        assertFalse(page.isStudyState());
    }
}
