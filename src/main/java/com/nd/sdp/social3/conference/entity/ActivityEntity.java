/*
 * Holds one activity as the activity service's JSON gives it. Jackson fills the private fields
 * directly by their snake_case names, because getter and setter detection is off, and it drops
 * keys that have no matching field. The camelCase getters only hand the fields back, and nothing
 * sets them after reading. The class is Serializable, so an activity can be kept or passed whole.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * An activity (conference) of the activity service.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityEntity implements Serializable {

    /**
     * Field names must stay equal to the JSON keys, because Jackson binds by field name here. A
     * renamed field silently stays at its default.
     */
    private String id;
    private String name;
    private String details;
    private String poster;
    private long begin_time;
    private long end_time;
    private String scope_id;
    private String scope_type;
    private int act_status;
    private int audit_status;
    private ActSign act_sign;
    private com.nd.sdp.social3.conference.entity.exhibits.Production production;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getPoster() {
        return poster;
    }

    public long getBeginTime() {
        return begin_time;
    }

    public long getEndTime() {
        return end_time;
    }

    public String getScopeId() {
        return scope_id;
    }

    public String getScopeType() {
        return scope_type;
    }

    public int getActStatus() {
        return act_status;
    }

    public int getAuditStatus() {
        return audit_status;
    }

    public ActSign getActSign() {
        return act_sign;
    }

    public com.nd.sdp.social3.conference.entity.exhibits.Production getProduction() {
        return production;
    }
}
