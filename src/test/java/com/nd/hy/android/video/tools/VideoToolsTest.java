/*
 * Runs two video helpers under Robolectric. VideoFilterFactory turns a flat list of videos into a
 * map keyed by quality for the ORIGINAL engine. PlayErrorHandler, given an unsupported-video
 * error, changes which formats SupportVideoType reports afterwards.
 */
package com.nd.hy.android.video.tools;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayErrorType;
import com.nd.hy.android.video.strategy.PlayErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The video strategies and tools: formats by quality for the MediaPlayer engine, and dropping a format that failed to play. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    @Test
    public void groupsByQualityWithMp4FirstForMediaPlayer() {
        // The input lists HD first, with its f4v ahead of its mp4, and two URLs end in a query
        // string. The asserts below show that both the qualities and the formats within a quality
        // are reordered.
        List<Video> videos = new ArrayList<>(Arrays.asList(
                new Video("http://v.example/a_hd.f4v", Quality.HD),
                new Video("http://v.example/a_sd.flv?t=1", Quality.SD),
                new Video("http://v.example/a_hd.mp4?t=1", Quality.HD),
                new Video("http://v.example/a_std.mp4", Quality.Standard)));
        Map<Quality, List<Video>> map = new VideoFilterFactory().filterVideos(EngineType.ORIGINAL, videos);
        // The keySet order is asserted, so the returned map must keep an iteration order:
        // Standard, HD, SD, rather than the input's HD, SD, HD, Standard.
        assertEquals(Arrays.asList(Quality.Standard, Quality.HD, Quality.SD), new ArrayList<>(map.keySet()));
        // Within HD the mp4 comes first although it came third in the input, and its type is read
        // correctly despite the trailing ?t=1.
        assertEquals(Video.Type.Mp4, map.get(Quality.HD).get(0).getType());
        assertEquals(Video.Type.f4v, map.get(Quality.HD).get(1).getType());
        // an unknown extension counts as f4v
        assertEquals(Video.Type.f4v, map.get(Quality.SD).get(0).getType());
    }

    @Test
    public void unsupportedVideoIsNoLongerSupported() {
        // This instance is made before the error is handled and still sees the change, so the
        // support record it reads is kept outside the instance.
        SupportVideoType support = new SupportVideoType(RuntimeEnvironment.getApplication());
        assertTrue(support.isSupport(Video.Type.Mp4));
        assertFalse(support.isSupport(Video.Type.mp3));
        Video video = new Video("http://v.example/b.mp4", Quality.SD);
        // The type is set from the URL through VideoTypeUtil, so the video carries Mp4 when it
        // reaches the handler.
        video.setType(VideoTypeUtil.getVideoType(video.getVideoUrl()));
        new PlayErrorHandler(RuntimeEnvironment.getApplication()).handleError(PlayErrorType.UNSUPPORTED_VIDEO, video);
        assertFalse(support.isSupport(Video.Type.Mp4));
        assertTrue(support.isSupport(Video.Type.flv));
    }
}
