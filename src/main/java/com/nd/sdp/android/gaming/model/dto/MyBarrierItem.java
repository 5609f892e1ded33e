/*
 * Jackson model for one entry of the user's own project list: the same BarrierProject and count as
 * AllBarrierItem, plus a current_stage integer.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的游戏项目汇总
 */

public class MyBarrierItem {

    /**
     * barrier_project : {"barrier_catalog_id":"string","barrier_project_id":"string","barrier_project_name":"string","brief":"string","logo":"string","app_id":"string","create_time":"string","update_time":"string"}
     * count : 0
     * current_stage : 0
     */

    @JsonProperty("barrier_project")
    public BarrierProject barrierProject;
    @JsonProperty("count")
    public int count;
    /**
     * Defaults to 0 when the key is missing, which cannot be told apart from a real stage value of
     * 0.
     */
    @JsonProperty("current_stage")
    public int currentStage;

    public MyBarrierItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
