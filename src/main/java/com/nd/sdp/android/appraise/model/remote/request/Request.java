/*
 * Empty public class in the remote request package, with no members.
 */
package com.nd.sdp.android.appraise.model.remote.request;

public class Request {
}
