/*
 * Reads the items array of a reply into the list of FieldInfo that getFieldList returns; the list
 * is null if items is absent.
 */
package com.nd.hy.android.elearning.data.model.enroll;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The fields of a train's enrolment form.
 */
public class RegFieldsResult implements Serializable {

    @JsonProperty("items")
    private List<FieldInfo> fieldList;

    public List<FieldInfo> getFieldList() {
        return fieldList;
    }
}
