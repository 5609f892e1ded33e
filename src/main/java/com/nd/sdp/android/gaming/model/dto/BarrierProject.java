/*
 * Jackson model for a single project, nested in both AllBarrierItem and MyBarrierItem. It
 * implements Serializable, so any field added later must be serializable too. Every field is a
 * String, including app_id and both timestamps, so no number or date parsing happens here.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 单个游戏项目
 */

public class BarrierProject implements Serializable{

    /**
     * barrier_catalog_id : string
     * barrier_project_id : string
     * barrier_project_name : string
     * brief : string
     * logo : string
     * app_id : string
     * create_time : string
     * update_time : string
     */

    @JsonProperty("barrier_catalog_id")
    public String barrierCatalogId;
    @JsonProperty("barrier_project_id")
    public String barrierProjectId;
    @JsonProperty("barrier_project_name")
    public String barrierProjectName;
    @JsonProperty("brief")
    public String brief;
    /**
     * Stored as logoUrl but filled from the JSON key logo.
     */
    @JsonProperty("logo")
    public String logoUrl;
    /**
     * Kept as a String even though getMyBarrierList and getAllBarrierList send appId as a long.
     */
    @JsonProperty("app_id")
    public String appId;
    @JsonProperty("create_time")
    public String createTime;
    @JsonProperty("update_time")
    public String updateTime;

    public BarrierProject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
