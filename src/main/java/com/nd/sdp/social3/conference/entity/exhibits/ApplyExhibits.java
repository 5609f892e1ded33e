/*
 * Holds one member's entry to a selection, with its products and status, read by Jackson through
 * fields. It is Serializable together with the Product list it holds.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * The exhibits that a member sent in to a selection.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyExhibits implements Serializable {

    private String id;
    /**
     * The uid arrives as a string here, unlike the long uid of ApplyInfo, so the two can't be
     * compared without conversion.
     */
    private String uid;
    private List<Product> products;
    private int status;
    /**
     * Transient as well as ignored, so the display name is lost in Java serialization too.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private transient CharSequence showNickName;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public List<Product> getProducts() {
        return products;
    }

    public int getStatus() {
        return status;
    }

    public CharSequence getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName;
    }
}
