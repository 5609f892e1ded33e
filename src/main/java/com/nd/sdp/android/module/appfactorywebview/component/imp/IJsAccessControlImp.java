/*
 * Holds one process-wide table of JavaScript bridge permissions. setAccList flattens each
 * AccessBean's api entries into the map, and allowAccessMethod answers lookups from it. The web
 * view factory shares this table through instance(). Both methods use the same key: the entry or
 * bean name followed directly by the method or api name.
 */
package com.nd.sdp.android.module.appfactorywebview.component.imp;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;

import java.util.HashMap;
import java.util.List;

public final class IJsAccessControlImp implements IJsAccessControl {
	
	/**
	 * Keys have no separator, so name "x" with api "y" and name "xy" with api "" both give the key
	 * "xy".
	 */
	private HashMap<String, Boolean> accMap = null; 
	
	/**
	 * volatile lets the double-checked lock in instance() publish a fully built object to other
	 * threads.
	 */
	private static volatile IJsAccessControlImp mManager;
	
	private IJsAccessControlImp() {
		accMap = new HashMap<String, Boolean>();
	}
	
	public static IJsAccessControlImp instance() {
		if (mManager == null) {
			synchronized (IJsAccessControlImp.class) {
				if (mManager == null) {
					mManager = new IJsAccessControlImp();
				}
			}
		}

		return mManager;
	}
	

	/**
	 * Merges into the existing map and never clears it. A repeated key takes the newest
	 * isPermitted value. A null list, or a bean whose api list is null, adds nothing.
	 */
	public void setAccList(String who, List<AccessBean> accList) {
		Logger.w("IJsAccessControlImp", who + "reset setAccList");
		if (accList != null) {
			for (AccessBean accb : accList) {
				if (accb.getApis() != null) {
					for (AccessDetailBean detail : accb.getApis()) {
						accMap.put(accb.getName() + detail.getApi(), detail.isPermitted());
					}
				} 
			}
		}
	}
	
	/**
	 * Defaults to true, so a pair with no entry is allowed. Only an explicit false entry denies
	 * the call.
	 */
	@Override
	public boolean allowAccessMethod(String entry, String method, String srcUrl) {
		boolean result = true;
		Boolean permitted = accMap.get(entry + method);
		if (permitted != null) {
			result = permitted.booleanValue();
		}
		Logger.w("IJsAccessControlImp", "check access result is " + result + " ["+entry+"] method=["+method+"] url="+srcUrl);
		return result;
	}

	
	
}
