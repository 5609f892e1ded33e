/*
 * Jackson bean for a group answer: gid and name come from the matching JSON keys, other keys are
 * ignored, and a missing gid stays null.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A group as the group server describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {

    @JsonProperty("gid")
    private Long gid;

    @JsonProperty("name")
    private String name;

    public Long getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }
}
