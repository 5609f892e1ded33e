/*
 * Jackson binding for one access-list entry; unknown fields are ignored, so extra server fields do
 * not break parsing.
 */
package com.nd.sdp.android.module.appfactorywebview.component.imp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One JS bridge entry of the access list that the server sends, with the permission of each of
 * its methods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessBean {

	@JsonProperty("name")
	private String name;

	@JsonProperty("apis")
	private List<AccessDetailBean> apis;

	public String getName() {
		return name;
	}

	public List<AccessDetailBean> getApis() {
		return apis;
	}
}
