/*
 * Jackson model of a page of courses: a total plus each course as an untyped key-value map.
 */
package com.nd.hy.android.sdp.qa.view.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * 我学习的课程（分页）
 */
public class CourseList {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<Map<String, Object>> items;
}
