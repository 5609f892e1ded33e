/*
 * Jackson model for the extra object of a learning unit, carrying a current_stage value and a
 * count.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MyLearningUnitExtra {

    /**
     * current_stage : 0
     * count : 0
     */

    @JsonProperty("current_stage")
    public int currenttage;
    /**
     * Both fields are primitive ints and read 0 when their keys are absent.
     */
    @JsonProperty("count")
    public int count;

    public MyLearningUnitExtra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
