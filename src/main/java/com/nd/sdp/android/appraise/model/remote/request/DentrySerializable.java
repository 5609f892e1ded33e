/*
 * Dentry subclass that adds Serializable and tells Jackson to ignore unknown JSON properties; it
 * has no members of its own.
 */
package com.nd.sdp.android.appraise.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.smartcan.content.model.Dentry;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DentrySerializable extends Dentry implements Serializable {


}
