/*
 * Turns a flat video list into per-quality lists keyed in a given order, and flattens such a map
 * back into a list.
 */
package com.nd.hy.android.video.tools;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频按清晰度分组
 */
public class VideoFormat {

    /**
     * Groups the videos by quality in the given order; qualities without videos are left out.
     */
    public static Map<Quality, List<Video>> listToMap(Quality[] order, List<Video> videos) {
        Map<Quality, List<Video>> map = new LinkedHashMap<>();
        // Quality is the outer loop, so keys follow the order array and each list keeps the
        // input's order. A video whose quality is absent from the order is dropped, and a quality
        // listed twice gets its videos twice.
        for (Quality quality : order) {
            for (Video video : videos) {
                if (video.getQuality() == quality) {
                    List<Video> list = map.get(quality);
                    if (list == null) {
                        map.put(quality, list = new ArrayList<>());
                    }
                    list.add(video);
                }
            }
        }
        return map;
    }

    /**
     * Concatenates in map order: with order [A, B] and videos [B1, A1, B2], listToMap gives
     * {A:[A1], B:[B1, B2]}, and this turns it back into [A1, B1, B2].
     */
    public static List<Video> mapToList(Map<Quality, List<Video>> map) {
        List<Video> list = new ArrayList<>();
        for (List<Video> videos : map.values()) {
            list.addAll(videos);
        }
        return list;
    }
}
