/*
 * Empty public class in the local model package, with no members.
 */
package com.nd.sdp.android.appraise.model.local;

public class Local {
}
