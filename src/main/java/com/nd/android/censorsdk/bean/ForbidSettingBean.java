/*
 * Jackson bean for one item of the settings list. CommonUtils.getForbidList picks items by exact
 * scopeCode match, and getResult uses the mode of the first item picked.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How one business (its scope code) treats sensitive words: the library it checks against (type
 * WORD or TITLE) and what a hit does (mode: FORBID_PROMPT, FORBID_HIGHLIGHT, REPLACE, ...).
 */
public class ForbidSettingBean {
    @JsonProperty("scope_code")
    private String scopeCode;
    @JsonProperty("type")
    private String type;
    @JsonProperty("mode")
    private String mode;

    public String getScopeCode() {
        return scopeCode;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }
}
