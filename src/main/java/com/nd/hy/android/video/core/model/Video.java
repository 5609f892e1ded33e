/*
 * One playable address with its quality, plus an optional format, id and title set after
 * construction. It is Serializable, so it can travel in a Bundle or an Intent.
 */
package com.nd.hy.android.video.core.model;

import java.io.Serializable;

/**
 * 一个视频地址及其格式、清晰度
 */
public class Video implements Serializable {

    public enum Type {
        Mp4("mp4"), f4v("f4v"), flv("flv"), mp3("mp3");

        private final String mTypeName;

        Type(String typeName) {
            mTypeName = typeName;
        }

        public String getTypeName() {
            return mTypeName;
        }
    }

    private String videoId;
    private String title;
    private String videoUrl;
    /**
     * Null until setType is called, because the constructor sets only the address and quality.
     */
    private Type type;
    private Quality quality;

    /**
     * There is no equals override, so two Videos with the same address are different entries to
     * List.indexOf.
     */
    public Video(String videoUrl, Quality quality) {
        this.videoUrl = videoUrl;
        this.quality = quality;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Quality getQuality() {
        return quality;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
