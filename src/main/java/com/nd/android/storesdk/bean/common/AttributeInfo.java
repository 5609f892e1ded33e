/*
 * Jackson fills both fields from the keys name and value. With no setters, an instance is
 * read-only after parsing.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One attribute of a SKU: its catalog (colour, size, ...) and the value it has.
 */
public class AttributeInfo implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
