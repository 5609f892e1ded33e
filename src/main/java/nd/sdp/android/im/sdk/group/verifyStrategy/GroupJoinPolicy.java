/*
 * Jackson bean that keeps only a template's id, which createGroup sends as join_policy_id; other
 * keys are ignored.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A template of the rules for joining a group, as the group server lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupJoinPolicy {

    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }
}
