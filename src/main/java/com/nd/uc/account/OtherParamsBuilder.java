/*
 * Fluent builder for otherParams maps. Each with-method puts one fixed key and returns the
 * builder, so calls chain: create().withOffset(0).withLimit(20).build() gives {"$offset": 0,
 * "$limit": 20}. Setting the same key twice keeps the last value.
 */
package com.nd.uc.account;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the optional parameters that the SDK's calls take as a map.
 */
public class OtherParamsBuilder {

    public static final String KEY_ORG_ID = "org_id";
    public static final String KEY_ORG_PATH = "org_path";
    public static final String KEY_OFFSET = "$offset";
    public static final String KEY_LIMIT = "$limit";
    public static final String KEY_WITH_RELATION = "with_relation";
    public static final String KEY_ALLOW_DEGRADE = "allow_degrade";
    public static final String KEY_FORCE_NET = "force_net";

    /**
     * Only keys that were set appear; an untouched builder gives an empty map.
     */
    private final Map<String, Object> mParams = new HashMap<>();

    public static OtherParamsBuilder create() {
        return new OtherParamsBuilder();
    }

    public OtherParamsBuilder withOrgId(long orgId) {
        mParams.put(KEY_ORG_ID, orgId);
        return this;
    }

    public OtherParamsBuilder withOrgPath(String orgPath) {
        mParams.put(KEY_ORG_PATH, orgPath);
        return this;
    }

    public OtherParamsBuilder withOffset(int offset) {
        mParams.put(KEY_OFFSET, offset);
        return this;
    }

    public OtherParamsBuilder withLimit(int limit) {
        mParams.put(KEY_LIMIT, limit);
        return this;
    }

    public OtherParamsBuilder withRelation(boolean withRelation) {
        mParams.put(KEY_WITH_RELATION, withRelation);
        return this;
    }

    public OtherParamsBuilder withAllowDegrade(boolean allowDegrade) {
        mParams.put(KEY_ALLOW_DEGRADE, allowDegrade);
        return this;
    }

    public OtherParamsBuilder withForceNet(boolean forceNet) {
        mParams.put(KEY_FORCE_NET, forceNet);
        return this;
    }

    public Map<String, Object> build() {
        // Returns the builder's own map, not a copy, so later with-calls on this builder change a
        // map already handed out.
        return mParams;
    }
}
