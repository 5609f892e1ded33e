/*
 * Page returned by GamingRepository.getMyBarrierList: the page count and the items list mapped to
 * MyBarrierItem.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyBarrierItemSum{

    /**
     * items : [{"barrier_project":{"barrier_catalog_id":"string","barrier_project_id":"string","barrier_project_name":"string","brief":"string","logo":"string","app_id":"string","create_time":"string","update_time":"string"},"count":0,"current_stage":0}]
     * page_count : 0
     */

    @JsonProperty("page_count")
    public int pageCount;
    /**
     * Filled from the items key; it stays null, not empty, when the response omits it, so check
     * for null before iterating.
     */
    @JsonProperty("items")
    public List<MyBarrierItem> myBarrierItemList;

    public MyBarrierItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
