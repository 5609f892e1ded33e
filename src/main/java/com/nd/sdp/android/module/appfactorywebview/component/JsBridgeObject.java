/*
 * Pairs a native object with the name under which a web view exposes it to script; both are fixed
 * when the object is built.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

/**
 * A native object that web pages reach from script under its JS name.
 */
public class JsBridgeObject {

	private final String mJsName;
	private final Object mObject;

	public JsBridgeObject(String jsName, Object object) {
		this.mJsName = jsName;
		this.mObject = object;
	}

	public String getJsName() {
		return mJsName;
	}

	public Object getObject() {
		return mObject;
	}
}
