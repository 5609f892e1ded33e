/*
 * Answer of NoteApi.reportNote and item type of searchReportNote's page. Only the id is bound, and
 * unknown fields are ignored.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 举报记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteReport {

    @JsonProperty("id")
    private String id;
}
