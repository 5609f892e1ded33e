/*
 * Talks to the group server through ClientResource, making each request directly and returning the
 * parsed answer. Answers are read with the shared Jackson mapper, while request bodies are built
 * with org.json. Both public createGroup overloads share one body builder and one POST and differ
 * only in the join field they add.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's groups, kept by the group server: listing them, creating one, answering an
 * invitation.
 */
public class MyGroups {

    private static final String GROUP_SERVER = "http://im-group.example/v0.1/";

    /** The user's groups, as the group server lists them. */
    public List<Group> getGroups() throws ResourceException, IOException {
        // The groups are taken from the answer's items array and converted element by element into
        // Group beans.
        String answer = new ClientResource(GROUP_SERVER + "groups/mine").get();
        JsonNode items = Json2Std.getObectMapper().readTree(answer).path("items");
        return Json2Std.getObectMapper().convertValue(items, new TypeReference<List<Group>>() {
        });
    }

    /** Creates a group under the old join rules. */
    public Group createGroup(String name, String introduction, GroupJoinRequestPolicy joinPolicy, List<String> uris,
                             GroupMsgPolicy msgPolicy, String roleTemplateId) throws ResourceException, IOException, JSONException {
        // Sends the old rule as its number under join_request_policy, so NEED_APPROVE is sent as
        // 1.
        JSONObject body = groupBody(name, introduction, uris, msgPolicy, roleTemplateId)
                .put("join_request_policy", joinPolicy.getValue());
        return createGroup(body);
    }

    /** Creates a group under a join policy template. */
    public Group createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy msgPolicy,
                             GroupJoinPolicy joinPolicy, String roleTemplateId) throws ResourceException, IOException, JSONException {
        // Sends the template's id under join_policy_id instead of a rule number.
        JSONObject body = groupBody(name, introduction, uris, msgPolicy, roleTemplateId)
                .put("join_policy_id", joinPolicy.getId());
        return createGroup(body);
    }

    private static JSONObject groupBody(String name, String introduction, List<String> uris, GroupMsgPolicy msgPolicy,
                                        String roleTemplateId) throws JSONException {
        // A null uris list becomes an empty members array. org.json drops a key whose value is
        // null, so a null introduction or roleTemplateId is left out of the body instead of being
        // sent as null.
        return new JSONObject().put("name", name).put("introduction", introduction)
                .put("members", new JSONArray(uris == null ? new java.util.ArrayList<String>() : uris))
                .put("msg_policy", msgPolicy.getValue()).put("role_template_id", roleTemplateId);
    }

    private Group createGroup(JSONObject body) throws ResourceException, IOException {
        String answer = new ClientResource(GROUP_SERVER + "groups").post(body.toString());
        // The created group is mapped from the whole answer, not from an items wrapper.
        return Json2Std.getObectMapper().readValue(answer, Group.class);
    }

    /** Agrees to (or refuses) the invitation to the group; answers whether the server took it. */
    public boolean approveGroupInvitation(long gid, String reason, boolean agree) throws ResourceException {
        // The choice changes only the last path segment: accepting for group 42 posts to
        // groups/42/invitations/actions/accept, with the reason in the body.
        String action = agree ? "accept" : "refuse";
        try {
            // An error from the server surfaces as ResourceException, not as false.
            new ClientResource(GROUP_SERVER + "groups/" + gid + "/invitations/actions/" + action)
                    .post(new JSONObject().put("reason", reason).toString());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
