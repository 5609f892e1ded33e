/*
 * Holds one exhibit in a selection: its id, the member who sent it, the product and the vote
 * count, read from JSON through fields. Only the user has a setter, which lets a different
 * ExhibitsUser, such as one with a display name set, be put in place.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An exhibit of a selection, with its votes.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Exhibits {

    private String id;
    private ExhibitsUser user;
    private Product product;
    private int votes;

    public String getId() {
        return id;
    }

    public ExhibitsUser getUser() {
        return user;
    }

    public void setUser(ExhibitsUser user) {
        this.user = user;
    }

    public Product getProduct() {
        return product;
    }

    public int getVotes() {
        return votes;
    }
}
