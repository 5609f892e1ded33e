/*
 * Builds comma-separated "type:id" scope strings. Each instance renders as type, a colon and id,
 * and the static helpers join several such pairs. getAllScopes picks the org, public and group set
 * when CommonHelper.isWJTPattern(config) holds, and the normal and group set otherwise. Org and
 * detail scopes read their ids from the ActInstance singleton, so that state must be set before
 * they are built.
 */
package com.nd.sdp.social3.activitypro.model;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;

/**
 * 活动所有权限范围
 */
public class ActScopes {
    public static final String TYPE_AUTO_GROUP = "auto_group";
    public static final String NORMAL_SCOPE_EMPTY = "";
    public static final String NORMAL_SCOPE_ID = "0";
    /**
     * The normal type is "0", the same value as NORMAL_SCOPE_ID, so a normal scope with an empty
     * id renders as "0:".
     */
    public static final String TYPE_NORMAL = NORMAL_SCOPE_ID;
    public static final String TYPE_GROUP = "group";
    public static final String TYPE_ORG = "org";

    public static final String TYPE_PUBLIC = "public";


    private String mScopeType;
    private String mScopeId;

    public ActScopes(String scopeType, String scopeId) {
        mScopeType = scopeType;
        mScopeId = scopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String mScopeType) {
        this.mScopeType = mScopeType;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String mScopeId) {
        this.mScopeId = mScopeId;
    }

    @Override
    public String toString() {
        // String concatenation turns a null type or id into the text "null".
        return mScopeType + ":" + mScopeId;
    }


    public static String getAllScopes(ActCenterConfig config) {
        // Outside that pattern the result is "0:,auto_group:,group:". Inside it, with orgId "5",
        // the result is "org:5,auto_group:,public:,group:".
        return CommonHelper.isWJTPattern(config) ? getOrgScopes() + "," + getPublicScopes() + "," + getGroupScopes() : getNormalScopes() + "," + getGroupScopes();
    }

    /**
     * 默认范围id
     */
    public static String getNormalScopes() {
        return new ActScopes(TYPE_NORMAL, NORMAL_SCOPE_EMPTY).toString() + "," + new ActScopes(TYPE_AUTO_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }

    /**
     * 获取所属机构的id
     */
    public static String getOrgScopes() {
        return new ActScopes(TYPE_ORG, ActInstance.instance().orgId).toString() + "," + new ActScopes(TYPE_AUTO_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }

    /**
     * 公共范围id
     */
    public static String getPublicScopes() {
        return new ActScopes(TYPE_PUBLIC, NORMAL_SCOPE_EMPTY).toString();
    }

    /**
     * 群组范围id
     */
    public static String getGroupScopes() {
        return new ActScopes(TYPE_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }

    /**
     * 获取当前群组的scope
     */
    public static String getDetailGroupScopes() {
        // Reflects whatever scopeType and scopeId ActInstance holds at call time.
        return new ActScopes(ActInstance.instance().scopeType, ActInstance.instance().scopeId).toString();
    }

}
