/*
 * ClientResource built from a URI, with an extra getDataNotAccess(int, boolean) that AccessDao.get
 * calls as (0, false) to fetch the body text.
 */
package com.nd.sdp.android.module.appfactorywebview.component.imp;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class MyClientResource extends ClientResource {
	private static final String TAG = "MyClientResource";
	public MyClientResource(String uri) {
		super(uri);
	}
	
	
	public String getDataNotAccess(int method, boolean acc) throws ResourceException{
		return null;
	}

}
