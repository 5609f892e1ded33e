/*
 * Base class for the numbered tab web page activities. On destroy it hands its runtime class name
 * back through releaseWebClassName, then runs the parent teardown.
 */
package com.nd.sdp.android.module.appfactorywebview.component.Activity;

import com.nd.sdp.android.module.appfactorywebview.component.AppFactoryWebActivityManager;
import com.nd.sdp.android.module.appfactorywebview.component.AppFactoryWebViewActivity;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Tab webview页面 顶层父类
 */
public class AppFactoryWebViewActivityTab0 extends AppFactoryWebViewActivity{
	
	@Override
	public void onDestroy() {
		
		try {			
			// getClass() gives the concrete numbered subclass, so each tab activity releases its
			// own name.
			AppFactoryWebActivityManager.instance().releaseWebClassName(getClass().getName());
		}
		catch (Exception e) {
			// 可以忽略
			Logger.w(AppFactoryWebViewActivityTab0.class.getSimpleName(), "onDestroy() 错误，不影响使用" + e.getMessage());
		}
		super.onDestroy();
	}
	
}
