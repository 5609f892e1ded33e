/*
 * Assigns each video a format type derived from its URL, changing the list's Video objects in
 * place.
 */
package com.nd.hy.android.video.tools;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * 视频格式的转换工具
 *
 */
public class VideoTypeUtil {

    public static void videoType(List<Video> videoList) {
        // A null list is ignored; a video with a null URL throws.
        if (videoList != null) {
            for (Video video : videoList) {
                video.setType(getVideoType(video.getVideoUrl()));
            }
        }
    }

    public static Video.Type getVideoType(String videoUrl) {
        Video.Type type;
        // Matching is case-sensitive and checks the end of the URL or the extension before a query
        // string. Example: "a.mp4?t=1" gives Mp4, ".MP4" or ".m3u8" falls through to f4v.
        if (videoUrl.endsWith(".mp4") || videoUrl.contains(".mp4?")) {
            type = Video.Type.Mp4;
        } else if (videoUrl.endsWith(".f4v") || videoUrl.contains(".f4v?")) {
            type = Video.Type.f4v;
        } else if (videoUrl.endsWith(".mp3") || videoUrl.contains(".mp3?")) {
            type = Video.Type.mp3;
        } else {
            type = Video.Type.f4v;
        }
        return type;
    }
}
