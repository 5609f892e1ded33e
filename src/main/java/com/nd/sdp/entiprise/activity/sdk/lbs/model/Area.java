/*
 * Jackson reads and writes the single area_name field directly. The no-argument constructor lets
 * it create an empty Area before filling that field. The one-argument constructor sets the name
 * from code.
 */
package com.nd.sdp.entiprise.activity.sdk.lbs.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An area of an address (a country, province, city or district), by its name.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Area {

    private String area_name;

    public Area() {
    }

    public Area(String areaName) {
        this.area_name = areaName;
    }

    public String getAreaName() {
        return area_name;
    }
}
