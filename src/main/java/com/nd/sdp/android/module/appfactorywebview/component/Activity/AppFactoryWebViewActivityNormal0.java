/*
 * Base class for the numbered normal web page activities. On destroy it hands its runtime class
 * name back to AppFactoryWebActivityManager, then runs the parent teardown.
 */
package com.nd.sdp.android.module.appfactorywebview.component.Activity;

import com.nd.sdp.android.module.appfactorywebview.component.AppFactoryWebActivityManager;
import com.nd.sdp.android.module.appfactorywebview.component.AppFactoryWebViewActivity;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 普通webview页面 顶层父类
 */
public class AppFactoryWebViewActivityNormal0 extends AppFactoryWebViewActivity{
	
	@Override
	public void onDestroy() {
		
		try {			
			// getClass() gives the concrete numbered subclass, so each activity releases its own
			// name.
			AppFactoryWebActivityManager.instance().releaseNormalWebClassName(getClass().getName());
		}
		catch (Exception e) {
			// 可以忽略
			Logger.w(AppFactoryWebViewActivityNormal0.class.getSimpleName(), "onDestroy() 错误，不影响使用" + e.getMessage());
		}
		super.onDestroy();
	}
}
