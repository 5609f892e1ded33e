/*
 * Jackson bean for the lexicon_dentries answer read by CensorWordLibUtil.getCensorWordLibDentryId:
 * one dentry id per word library, mapped from the snake_case JSON keys onto private fields.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content-service files (dentry ids) of the app's word libraries: the base words, the app's
 * own additions, the extended sensitive words and the words forbidden in titles.
 */
public class CensorWordLibraryDentryIdBean {
    /**
     * Each field stays null when the answer lacks its key, and the getters pass that null on.
     */
    @JsonProperty("base_word")
    private String baseWord;
    @JsonProperty("custom_base_word")
    private String customBaseWord;
    @JsonProperty("sensitive_word")
    private String sensitiveWord;
    @JsonProperty("restrict_title")
    private String restrictTitle;

    public String getBaseWord() {
        return baseWord;
    }

    public String getCustomBaseWord() {
        return customBaseWord;
    }

    public String getSensitiveWord() {
        return sensitiveWord;
    }

    public String getRestrictTitle() {
        return restrictTitle;
    }
}
