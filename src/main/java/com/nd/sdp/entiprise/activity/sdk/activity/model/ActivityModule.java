package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An activity of the activity service.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModule {

    private String activity_id;
    private String name;
    private String description;
    private String poster;
    private String html;
    private String creator;
    private String model_id;
    private int status;
    private int apply_num;
    private String geo_name;
    private String geo_lat;
    private String geo_lng;
    private List<Long> apply_nodes;
    private List<Long> apply_areas;

    public String getActivityId() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getCreator() {
        return creator;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public int getStatus() {
        return status;
    }

    public int getApply_num() {
        return apply_num;
    }

    public String getGeo_name() {
        return geo_name;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public String getGeo_lng() {
        return geo_lng;
    }

    public List<Long> getApply_nodes() {
        return apply_nodes;
    }

    public List<Long> getApply_areas() {
        return apply_areas;
    }
}
