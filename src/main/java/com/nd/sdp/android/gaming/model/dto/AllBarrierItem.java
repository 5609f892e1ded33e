/*
 * Jackson model for one entry of the all-projects list: a nested BarrierProject plus a count, read
 * from the snake_case keys named in @JsonProperty.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 游戏项目汇总
 */

public class AllBarrierItem {

    /**
     * barrier_project : {"barrier_catalog_id":"string","barrier_project_id":"string","barrier_project_name":"string","brief":"string","logo":"string","app_id":"string","create_time":"string","update_time":"string"}
     * count : 0
     */

    @JsonProperty("barrier_project")
    public BarrierProject barrierProject;
    /**
     * A primitive int, so a response without count leaves it at 0 rather than null.
     */
    @JsonProperty("count")
    public int count;

    public AllBarrierItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
