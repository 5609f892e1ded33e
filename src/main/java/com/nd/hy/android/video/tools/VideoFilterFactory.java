/*
 * Prepares a raw video list for the chosen engine. Each video first gets its type from its URL,
 * then the list is grouped by quality using qualitySortOrder, and each quality's list is reordered
 * in place to favour the formats that engine plays. The type must be set before grouping and
 * sorting because both comparators read getType.
 */
package com.nd.hy.android.video.tools;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VideoFilterFactory {

    /**
     * Passed to VideoFormat.listToMap together with the videos when grouping them by quality.
     */
    private Quality qualitySortOrder[] = {Quality.Standard, Quality.Smooth, Quality.HD, Quality.Low, Quality.SD};

    public Map<Quality, List<Video>> filterVideos(EngineType engineType, List<Video> videos) {
        // Changes the caller's Video objects in place.
        VideoTypeUtil.videoType(videos);
        Map<Quality, List<Video>> result = VideoFormat.listToMap(qualitySortOrder, videos);
        for (Quality quality : result.keySet()) {
            sortByEngineType(engineType, result.get(quality));
        }
        return result;
    }


    private void sortByEngineType(EngineType engineType, List<Video> variants) {
        // VLC_NEW and VLC share one ordering; any other engine type leaves each list in its
        // grouped order.
        switch (engineType) {
            case VLC_NEW:
            case VLC:
                sortForVLC(variants);
                break;
            case ORIGINAL:
                sortForOriginal(variants);
                break;
            default:
                break;
        }
    }

    private List<Video> filterForVLC(List<Video> variants) {
        List<Video> result = new ArrayList<>();
        for (Video video : variants) {
            // 过滤掉mp4格式
            if (!video.getType().equals(Video.Type.Mp4)) {
                result.add(video);
            }
        }
        return result;
    }

    private void sortForVLC(List<Video> variants) {
        Collections.sort(variants, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                // f4v -> flv -> mp4
                return compareForVLC((Video) o, (Video) o2);
            }

            public int compareForVLC(Video o, Video o2) {
                // Pairs with f4v as the first argument rank ahead, and compare(flv, f4v) returns
                // 1, so flv goes after f4v; an flv first argument ranks ahead of any other type.
                if (o.getType().equals(Video.Type.f4v) && !o2.getType().equals(Video.Type.f4v)) {
                    return -1;
                }
                if (o.getType().equals(Video.Type.flv) && o2.getType().equals(Video.Type.f4v)) {
                    return 1;
                } else if (o.getType().equals(Video.Type.flv) && !o2.getType().equals(Video.Type.flv)) {
                    return -1;

                }
                return 0;
            }
        });
    }

    private List<Video> filterForOriginal(List<Video> variants) {
        List<Video> result = new ArrayList<>();
        for (Video video : variants) {
            // 过滤掉f4v flv 格式
            if (!video.getType().equals(Video.Type.f4v) && !video.getType().equals(Video.Type.flv)) {
                result.add(video);
            }
        }
        return result;
    }

    /**
     * Moves Mp4 entries to the front. Collections.sort is stable, so ties keep their input order.
     * Example: [flv, Mp4, f4v] becomes [Mp4, flv, f4v].
     */
    private void sortForOriginal(List<Video> videos) {
        Collections.sort(videos, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                // mp4
                return compareForOriginal((Video) o, (Video) o2);
            }

            public int compareForOriginal(Video o, Video o2) {
                if (o.getType().equals(Video.Type.Mp4) && !o2.getType().equals(Video.Type.Mp4)) {
                    return -1;
                } else if (!o.getType().equals(Video.Type.Mp4) && o2.getType().equals(Video.Type.Mp4)) {
                    return 1;
                }
                return 0;
            }
        });
    }
}
