/*
 * Server JSON user that Jackson maps onto annotated fields, ignoring unknown properties, and that
 * is exposed read-only as UserInfo.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * 服务端返回的用户信息
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoInternal implements UserInfo {

    @JsonProperty("user_id")
    private long mUid;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("real_name")
    private String mRealName;

    /**
     * Stays null when the reply has no node_items.
     */
    @JsonProperty("node_items")
    private List<NodeItemInternal> mNodeItems;

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    /**
     * Narrows the interface's List<? extends NodeItem> to the concrete item type.
     */
    @Override
    public List<NodeItemInternal> getNodeItems() {
        return mNodeItems;
    }
}
