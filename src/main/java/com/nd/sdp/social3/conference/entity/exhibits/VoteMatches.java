/*
 * Holds a member's vote allowance and the votes used in a selection, read from JSON through
 * fields. Only the used count can change afterwards, through its setter; the allowance stays as
 * read.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How many votes a member has in a selection, and has given.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteMatches {

    private int vote_matches;
    private int voted_matches;

    public int getVoteMatches() {
        return vote_matches;
    }

    public int getVotedMatches() {
        return voted_matches;
    }

    public void setVotedMatches(int voted_matches) {
        this.voted_matches = voted_matches;
    }
}
