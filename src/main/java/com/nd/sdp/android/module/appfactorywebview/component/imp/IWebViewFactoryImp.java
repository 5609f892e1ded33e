/*
 * Adapts DefWebViewFactory to this app. It hands the web view the shared permission table from
 * IJsAccessControlImp and a config manager that answers questions from the AppFactory application
 * context. The factory does not copy the permission map, so later setAccList calls affect checks
 * at once. Each config getter reads the context when it is called, so answers follow the current
 * package, locale setting and network.
 */
package com.nd.sdp.android.module.appfactorywebview.component.imp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.webview.DefWebViewFactory;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;

public class IWebViewFactoryImp extends DefWebViewFactory {

	
	/**
	 * Fixed to the singleton when the factory is built, so every factory instance returns the same
	 * table.
	 */
	private IJsAccessControlImp acc = IJsAccessControlImp.instance();

	@Override
	public IJsAccessControl getAccessControl() {
		return acc;
		
	}

	/**
	 * Builds a new anonymous manager on each call and keeps no state in it, so callers may cache
	 * or discard it freely.
	 */
	@Override
	public IWebConfigManager getWebConfigManager() {
		IWebConfigManager manger = new IWebConfigManager() {

			@Override
			public String getPackageName() {
				return AppFactory.instance().getApplicationContext().getPackageName();
			}

			@Override
			public String getAppName() {
				return SystemInfoUtil.getAppName(AppFactory.instance().getApplicationContext());
			}

			@Override
			public String getLanguage() {
				return ProtocolUtils.getLocalConfig();
			}

			// Compares case-insensitively, so "WiFi" gives WIFI and "disconnect" gives NONE. Any
			// other name, including null, leaves type null, so callers must handle a null result.
			@Override
			public NET_TYPE getNetState() {
				NET_TYPE type = null;
				String typeName = SystemInfoUtil.getNetworkTypeName(AppFactory.instance().getApplicationContext());
				if ("2g".equalsIgnoreCase(typeName)) {
					type = NET_TYPE.MOBILE2G;
				} else if ("3g".equalsIgnoreCase(typeName)) {
					type = NET_TYPE.MOBILE3G;
				} else if ("4g".equalsIgnoreCase(typeName)) {
					type = NET_TYPE.MOBILE4G;
				} else if ("5g".equalsIgnoreCase(typeName)) {
					type = NET_TYPE.MOBILE5G;
				} else if ("wifi".equalsIgnoreCase(typeName)) {
					type = NET_TYPE.WIFI;
				} else if ("disconnect".equalsIgnoreCase(typeName)) {
					type = NET_TYPE.NONE;
				}
				return type;
			}
		};
		return manger;
	}



}
