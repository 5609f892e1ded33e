/*
 * Holds the inputs that ActSearchDao puts into its search address each time its get runs. offset
 * and limit default to 0. ActSearchDao appends every field without a check, so set the keyword and
 * both scope fields before searching. The keyword must already be encoded, because nothing here
 * encodes it.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

/**
 * What a search of activities asks for: the (encoded) keyword, the page and the scope.
 */
public class ActSearchParams {

    private String keyWord;
    private int offset;
    private int limit;
    private String scope_id;
    private String scope_type;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getScope_id() {
        return scope_id;
    }

    public void setScope_id(String scope_id) {
        this.scope_id = scope_id;
    }

    public String getScope_type() {
        return scope_type;
    }

    public void setScope_type(String scope_type) {
        this.scope_type = scope_type;
    }
}
