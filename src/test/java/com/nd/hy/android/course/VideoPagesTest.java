/*
 * Opens, from cmp addresses, the video component's play page, the full-screen component's
 * playVideo page and its course page, with a local server and Robolectric's ShadowMediaPlayer
 * standing in for real playback. Each playing test registers media info for the URL it plays so
 * the shadow player can prepare it, then waits until the page's private mVideoPlayer reports that
 * it is playing. Addresses that lack url or videoId must start nothing. The course test calls the
 * WebView's "courseV5" JavaScript interface by reflection and checks the intent that call starts.
 * Server lifecycle and page closing follow the course tests.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.player.VideoPlayerActivity;
import com.nd.sdp.android.efv.activity.CourseV5Activity;
import com.nd.sdp.android.efv.activity.EfvFullscreenVideoPlayActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import standin.StandInServer;

import static com.nd.hy.android.course.CourseTestSupport.PLATFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video pages of the video component and of the full-screen video component, opened from the running app. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {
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
    public void playsAVideoAddressFullScreen() throws Exception {
        server.put("http://cdn.example/v/clip.mp4", "clip");
        // ShadowMediaPlayer only prepares data sources it has MediaInfo for: here a duration of
        // 30000 ms and a preparation delay of 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/v/clip.mp4"), new ShadowMediaPlayer.MediaInfo(30000, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // url and title are percent-encoded query parameters; the page is expected to show the
        // decoded title, asserted below.
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.android.video.video/play?url=http%3A%2F%2Fcdn.example%2Fv%2Fclip.mp4&title=%E5%AE%89%E5%85%A8%E5%9F%B9%E8%AE%AD");
        Intent started = CourseTestSupport.nextStarted(host);
        final VideoPlayerActivity page = CourseTestSupport.open(VideoPlayerActivity.class, started);
        assertTrue(CourseTestSupport.texts(page.getWindow().getDecorView()).contains("安全培训"));
        // mVideoPlayer is a private field of the page, read by reflection in player().
        CourseTestSupport.await("playing", () -> player(page, "mVideoPlayer").isPlaying());

        // Without a url parameter the component is expected to show a toast and start no page.
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.android.video.video/play?title=x");
        ShadowLooper.idleMainLooper();
        assertEquals("缺少视频地址，无法播放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void playsAPlatformVideoFromItsStartPosition() throws Exception {
        // The id v9 resolves through the platform's urls endpoint to one mp4 address, which is
        // registered below.
        server.put(PLATFORM + "videos/v9/urls", "[{\"type\":\"mp4\",\"quality\":0,\"urls\":[\"http://cdn.example/v/v9.mp4\"]}]");
        server.put("http://cdn.example/v/v9.mp4", "v9");
        // The 60000 ms duration leaves room for the 12 s start position to lie inside the clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/v/v9.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.ele-fullscreen-video/playVideo?videoId=v9&title=%E6%B6%88%E9%98%B2&startPos=12");
        Intent started = CourseTestSupport.nextStarted(host);
        final EfvFullscreenVideoPlayActivity page = CourseTestSupport.open(EfvFullscreenVideoPlayActivity.class, started);
        assertTrue(CourseTestSupport.texts(page.getWindow().getDecorView()).contains("消防"));
        // startPos=12 in the address is compared as 12000 ms against the shadow media player's raw
        // position, so the position is in seconds.
        CourseTestSupport.await("playing from 12 s", () -> player(page, "mVideoPlayer").isPlaying()
                && shadowOf(player(page, "mVideoPlayer").getVideoEngine().getMediaPlayer()).getCurrentPositionRaw() >= 12000);

        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.ele-fullscreen-video/playVideo?title=x");
        ShadowLooper.idleMainLooper();
        // With no videoId nothing is started; no toast is checked here.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theCourseV5PagePlaysItsVideosThroughTheFullScreenPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is seeded on the server: only the URL the page loads into its WebView is
        // checked.
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.ele-fullscreen-video/course?courseId=c1");
        CourseV5Activity page = CourseTestSupport.open(CourseV5Activity.class, CourseTestSupport.nextStarted(host));
        WebView web = (WebView) page.findViewById(com.nd.sdp.android.efv.R.id.wv_efv_course);
        // The shadow WebView records the last URL passed to it without fetching it.
        assertEquals("http://course-v5.example/index.html?courseId=c1", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("courseV5");
        java.lang.reflect.Method playVideo = bridge.getClass().getMethod("playVideo", String.class);
        // setAccessible lets the call succeed even when the bridge's class itself is not public.
        playVideo.setAccessible(true);
        playVideo.invoke(bridge, "{\"videoId\":\"v9\",\"title\":\"消防\"}");
        // The intent is read from the course page, the activity the bridge starts from.
        Intent started = CourseTestSupport.nextStarted(page);
        assertEquals(EfvFullscreenVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v9", started.getStringExtra("videoId"));
        assertEquals("消防", started.getStringExtra("title"));
    }

    /**
     * getDeclaredField searches only the page's own class, not its superclasses; a missing field
     * or a value of another type fails the test with an exception.
     */
    private static VideoPlayer player(Activity page, String field) throws Exception {
        Field f = page.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (VideoPlayer) f.get(page);
    }
}
