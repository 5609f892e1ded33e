/*
 * Jackson binding for one method's permission, with unknown fields ignored.
 */
package com.nd.sdp.android.module.appfactorywebview.component.imp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether one method of a JS bridge entry may be called.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessDetailBean {

	@JsonProperty("api")
	private String api;

	@JsonProperty("permitted")
	private boolean permitted;

	public String getApi() {
		return api;
	}

	public boolean isPermitted() {
		return permitted;
	}
}
