/*
 * Holds the settings of an extra activity tab. Jackson binds it only through the annotated fields,
 * because getter and setter detection is turned off, and ignores unknown keys. Parcelable lets it
 * travel between Android components: writeToParcel and the Parcel constructor must handle the four
 * strings in the same order.
 */
package com.nd.sdp.social3.activitypro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 活动扩展Tab信息
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ExtActTab implements Parcelable {

    @JsonProperty(value = "show")
    private String show;

    @JsonProperty(value = "scopes")
    private String scopes;

    /**
     * The JSON key contains hyphens, so it cannot be a Java name; the annotation maps it onto this
     * field.
     */
    @JsonProperty(value = "sdp-biz-type")
    private String sdpBizType;

    @JsonProperty(value = "bizContextId")
    private String bizContextId;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getScopes() {
        return scopes;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
    }

    public String getSdpBizType() {
        return sdpBizType;
    }

    public void setSdpBizType(String sdpBizType) {
        this.sdpBizType = sdpBizType;
    }

    public String getBizContextId() {
        return bizContextId;
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }


    public ExtActTab() {
    }

    /**
     * This constructor leaves sdpBizType null, and it is written to a parcel as null.
     */
    public ExtActTab(String show, String scopes, String bizContextId) {
        this.show = show;
        this.scopes = scopes;
        this.bizContextId = bizContextId;
    }

    /**
     * Reads in the same order writeToParcel writes: show, scopes, sdpBizType, bizContextId.
     * Reordering either side would swap values between fields.
     */
    protected ExtActTab(Parcel in) {
        show = in.readString();
        scopes = in.readString();
        sdpBizType = in.readString();
        bizContextId = in.readString();
    }

    public static final Creator<ExtActTab> CREATOR = new Creator<ExtActTab>() {
        @Override
        public ExtActTab createFromParcel(Parcel in) {
            return new ExtActTab(in);
        }

        @Override
        public ExtActTab[] newArray(int size) {
            return new ExtActTab[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show);
        dest.writeString(scopes);
        dest.writeString(sdpBizType);
        dest.writeString(bizContextId);
    }
}
