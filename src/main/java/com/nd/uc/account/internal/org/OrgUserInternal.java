package com.nd.uc.account.internal.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.User;

/**
 * A user as the org service writes it; for the signed-in user it is also the current user's info.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgUserInternal implements User, CurrentUserInfo {

    @JsonProperty("user_id")
    private long mUid;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("org_name")
    private String mOrgName;

    @JsonProperty("avatar_data")
    private String mAvatarData;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("node_path")
    private String mNodePath;

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public long getCurrentUserId() {
        return mUid;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public String getAvatarData() {
        return mAvatarData;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }
}
