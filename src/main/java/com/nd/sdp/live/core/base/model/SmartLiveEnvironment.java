/*
 * Holds the live, replay and share server hosts as process-wide static state, starting from
 * built-in defaults. setBaseURL overrides each host with the matching property from the given
 * component's service config. The getters return whatever was last set, so setBaseURL must run
 * before hosts are read for configured values to be seen.
 */
package com.nd.sdp.live.core.base.model;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.StringUtils;

public class SmartLiveEnvironment {

	private static final String TAG = "SmartLiveEnvironment";

	private static String PROPERTY_LIVE_SERVER = "VIDEO_LIVE_SER_URL";
	private static String liveServerHost = "https://broadcast-server.example".trim();

	private static String PROPERTY_REPLAY_SERVER = "VIDEO_REPLAY_SER_URL";
	private static String replayServerHost = "https://replay-server.example/v0.1";

	private static String PROPERTY_SHARE_URL = "VIDEO_LIVE_SHARE_URL";
	private static String shareUrlHost = "https://replay-server.example/v0.1";


	/**
	 * Each property is applied on its own: a missing or empty value leaves that host unchanged, so
	 * a config that sets only VIDEO_REPLAY_SER_URL keeps the default live and share hosts. A null
	 * manager or bean only logs an error and keeps all current hosts.
	 */
	public static void setBaseURL(String cmpID) {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean configBean = configManager.getServiceBean(cmpID);
			if (configBean != null) {
				String tempLiveServer = configBean.getProperty(PROPERTY_LIVE_SERVER, null);
				if (!StringUtils.isEmpty(tempLiveServer)) {
					liveServerHost = tempLiveServer;
				}

				String tempReplayServer = configBean.getProperty(PROPERTY_REPLAY_SERVER, null);
				if (!StringUtils.isEmpty(tempReplayServer)) {
					replayServerHost = tempReplayServer;
				}
				
				String tempShareUrlHost = configBean.getProperty(PROPERTY_SHARE_URL, null);
                if (!StringUtils.isEmpty(tempShareUrlHost)) {
                	shareUrlHost = tempShareUrlHost;
                }
			} else {
				AppDebugUtils.loges(TAG, "getServiceBean return null");
			}
		} else {
			AppDebugUtils.loges(TAG, "setBaseURL configManager is null");
		}
		// The live host is logged whether or not anything was overridden.
		AppDebugUtils.logd(TAG, "liveServer : " + liveServerHost);
	}

	public static String getLiveServerHost() {
		return liveServerHost;
	}

	public static String getReplayServerHost() {
		return replayServerHost;
	}
	
	public static String getLiveShareHost(){
	    return shareUrlHost;
	}
}
