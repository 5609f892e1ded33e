/*
 * Jackson model posted as the body of ActApplyDao.apply. It is bound by field name, so its keys
 * are activity_id, uid and form, and it is filled through setters before sending.
 */
package com.nd.sdp.entiprise.activity.sdk.apply.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A sign-up to send: the activity, the user, and the answers of its form where it has one.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActApplyParamsEntity {

    private String activity_id;
    /**
     * uid is a primitive, so one never set is sent as 0.
     */
    private long uid;
    private String form;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** The answers of the activity's sign-up form (its JSON). */
    public void setForm(String form) {
        this.form = form;
    }
}
