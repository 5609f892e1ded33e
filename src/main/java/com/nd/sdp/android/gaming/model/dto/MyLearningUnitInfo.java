/*
 * Jackson model for the unit_info object of a learning unit. It holds ids, title, two cover
 * fields, type, description, and start and end times. Every field is a String, with no date
 * parsing.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MyLearningUnitInfo  {


    /**
     * unit_id : string
     * external_id : string
     * title : string
     * cover : string
     * cover_url : string
     * type : string
     * description : null
     * start_time : string
     * end_time : string
     */

    @JsonProperty("unit_id")
    public String unitId;
    @JsonProperty("external_id")
    public String externalId;
    @JsonProperty("title")
    public String title;
    /**
     * cover and cover_url are mapped to separate fields, and nothing here picks one over the
     * other.
     */
    @JsonProperty("cover")
    public String cover;
    @JsonProperty("cover_url")
    public String coverUrl;
    @JsonProperty("type")
    public String type;
    /**
     * The sample above shows description as null, so this field can be null even when the rest of
     * the object is filled.
     */
    @JsonProperty("description")
    public String description;
    @JsonProperty("start_time")
    public String startTime;
    @JsonProperty("end_time")
    public String endTime;

    public MyLearningUnitInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
