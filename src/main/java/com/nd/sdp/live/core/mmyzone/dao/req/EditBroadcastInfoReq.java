/*
 * Carries the broadcast fields that an anchor edits, sent by Jackson under their snake_case names.
 * The cover picture is either banner_id, the id of an uploaded picture, or banner_local_path, a
 * file still on the device. Only banner_id can change after construction, through setBanner_id,
 * which takes the new id once the upload is done.
 */
package com.nd.sdp.live.core.mmyzone.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * The fields of a broadcast that its anchor edits; a new cover picture comes as a local path,
 * which is uploaded first and never sent.
 */
public class EditBroadcastInfoReq extends MarsNetEntity {

    @JsonProperty("name")
    private String name;

    @JsonProperty("presenter")
    private String presenter;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("catalog_id")
    private int catalog_id;

    /** 1: visitors (not signed in) may watch */
    @JsonProperty("if_guest")
    private int if_guest;

    /** 1: the recording is published after the broadcast */
    @JsonProperty("if_video")
    private int if_video;

    @JsonProperty("banner_id")
    private String banner_id;

    /**
     * JsonIgnore keeps the local path out of the request body.
     */
    @JsonIgnore
    private String banner_local_path;

    public EditBroadcastInfoReq(String name, String presenter, String summary, int catalogId, int ifGuest,
                                int ifVideo, String bannerId, String bannerLocalPath) {
        this.name = name;
        this.presenter = presenter;
        this.summary = summary;
        this.catalog_id = catalogId;
        this.if_guest = ifGuest;
        this.if_video = ifVideo;
        this.banner_id = bannerId;
        this.banner_local_path = bannerLocalPath;
    }

    public String getName() {
        return name;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getSummary() {
        return summary;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public int getIf_guest() {
        return if_guest;
    }

    public int getIf_video() {
        return if_video;
    }

    public String getBanner_id() {
        return banner_id;
    }

    /**
     * The only setter: after the local picture is uploaded, the new id goes here before the
     * request is sent.
     */
    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_local_path() {
        return banner_local_path;
    }
}
