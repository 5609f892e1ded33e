/*
 * Page returned by GamingRepository.getAllBarrierList, holding page_count and the items array
 * deserialized as AllBarrierItem objects.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AllBarrierItemSum {

    /**
     * items : [{"barrier_project":{"barrier_catalog_id":"string","barrier_project_id":"string","barrier_project_name":"string","brief":"string","logo":"string","app_id":"string","create_time":"string","update_time":"string"},"count":0}]
     * page_count : 0
     */

    @JsonProperty("page_count")
    public int pageCount;
    /**
     * Read from the key items despite the different field name; it stays null, not empty, when the
     * key is absent.
     */
    @JsonProperty("items")
    public List<AllBarrierItem> allBarrierItemList;

    public AllBarrierItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
