/*
 * Carries public string fields that ActParamUtils.initBaseMapParams copies into a request's query;
 * that method never reads uid.
 */
package com.nd.sdp.entiprise.activity.sdk.base;

/**
 * What a query of activities asks for: the page (offset, limit), the scope (id, type), and for a
 * user's own activities the user's id; a value left null is not sent.
 */
public class ActParamGetActs {

    public String offset;
    public String limit;
    public String uid;
    public String scope_id;
    public String scope_type;
}
