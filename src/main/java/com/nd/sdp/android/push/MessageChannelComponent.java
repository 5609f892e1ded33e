/*
 * Connects the push service to the app framework's component lifecycle. afterInit fetches the push
 * service from PushManager, wraps it in a MessageChannelHelper, and registers setPushTag as the
 * handler for the tag-registration event. Login then starts the service and registers the user's
 * tags through the helper, and logout clears them. getPage and goPage lead to JpushLogActivity for
 * cmp page URIs.
 */
package com.nd.sdp.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.android.push.impl.PushManager;
import com.nd.sdp.android.push.inf.IPushInterface;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class MessageChannelComponent extends ComponentBase {

	private static final String TAG = "MessageChannelComponent";

	private IPushInterface mPushService = null;

	private MessageChannelHelper mCompHelper = null;

	@Override
	public void afterInit() {
		try {
			// Start time used to log how long initialisation took.
			long current = System.currentTimeMillis();
			Log.d(TAG, "初始化消息通道组件执行");
			mPushService = PushManager.getInstance(getContext())
					.getPushService();
			// The helper is built once and then reused, so its accumulated tag set survives a
			// repeated afterInit.
			if (mCompHelper == null) {
				mCompHelper = new MessageChannelHelper(mPushService, this);
			}
			// 设置推送Tag
			AppFactory.instance().registerEvent(getContext(),
					"event_msg_channel_tag_reg", getId(), "setPushTag", true);
			Log.d("RunTimeComponent", "MessageChannel组件结束初始化，共计时："
					+ (System.currentTimeMillis() - current) + "ms");
		} catch (Exception e) {
			// Any failure here leaves mPushService or mCompHelper unset, so the later login and
			// logout events depend on this having succeeded.
			e.printStackTrace();
		}
	}

	@Override
	public void onInit() {

	}

	@Override
	public ProtocolConstant.ENV_TYPE getEnvironment() {
		// 这里改为自己的环境配置
		return super.getEnvironment();
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		Log.d(TAG, "--------getPage()方法被调用");
		PageWrapper page = null;
		if (pageUri != null) {
			// Only the cmp protocol maps to a page; any other protocol, or a null URI, gives null.
			if ("cmp".equals(pageUri.getProtocol())) {
				page = new PageWrapper(JpushLogActivity.class.getName());
			}
		}
		return page;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

	}

	public boolean isEnvProduct() {
		return getEnvironment() == ProtocolConstant.ENV_TYPE.FORMAL;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		Log.d(TAG, "--------------goPage()方法被调用");
		// getPage serves as the protocol check here. Even for cmp, only the jpush_page name starts
		// the activity; other names do nothing.
		if (pageUri != null
				&& this.getPage(context, pageUri) != null) {
			String pageName = pageUri.getPageName();
			Log.d(TAG, "---------------pageName = " + pageName);
			if ("jpush_page".equals(pageName)) {
				Intent intent = new Intent(context, JpushLogActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	// 【业务回调事件】
	@Override
	public void loginInEvent(MapScriptable scriptable) {
		Log.d(TAG, "....login in event....");
		// Login starts the push service and then registers the uid and org tags. Both fields must
		// already have been set by afterInit.
		mPushService.init();
		mCompHelper.regJPushTag();
	}

	@Override
	public void logOutEvent(MapScriptable scriptable) {
		Log.d(TAG, "....login out event....");
		// Tags are cleared before the framework's own logout handling runs.
		mCompHelper.clearTag();
		super.logOutEvent(scriptable);
	}

	@Override
	public void onNetWorkChange(
			MapScriptable scriptable) {
		super.onNetWorkChange(scriptable);
	}

	@Override
	protected MapScriptable receiveEvent(Context context,
			String eventName,
			MapScriptable scriptable) {
		return super.receiveEvent(context, eventName, scriptable);
	}

	/**
	 * Called by name for the event registered in afterInit; the Context is not used.
	 */
	public MapScriptable<String, Object> setPushTag(Context context,
			MapScriptable<String, Object> param) {
		return mCompHelper.setPushTag(param);
	}
}
