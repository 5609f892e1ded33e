/*
 * Empty public class in the remote response package, with no members.
 */
package com.nd.sdp.android.appraise.model.remote.response;

public class Response {
}
