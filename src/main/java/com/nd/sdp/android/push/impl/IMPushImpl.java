/*
 * Provides the IMSDK variant of the push interface, which PushManager returns when the
 * MESSAGE_CHANNEL meta-data is "IMSDK". It keeps the context it was given, but every operation
 * returns without acting: no callback passed to setAlias, setTag or setAliasAndTag is ever
 * invoked, and isPushStoped always answers false.
 */
package com.nd.sdp.android.push.impl;

import android.content.Context;

import com.nd.sdp.android.push.inf.IPushInterface;
import com.nd.sdp.android.push.inf.SetTagAndAliaCallback;

import java.util.Set;

/**
 * IM推送的实现类
 * 
 */
class IMPushImpl implements IPushInterface {

	private Context context = null;

	public IMPushImpl(Context context) {
		this.context = context;
	}

	@Override
	public void init() {
		
	}

	/**
	 * 停止推送
	 */
	@Override
	public void stopPush() {
		
	}

	/**
	 * 是否停止推送
	 */
	@Override
	public boolean isPushStoped() {
		// This is a fixed answer, so callers never see this channel as stopped, even after
		// stopPush or before init.
		return false;
	}

	/**
	 * 恢复推送
	 */
	@Override
	public void resumePush() {
		
	}

	/**
	 * 设置别名（可以是ucid或其他可以唯一标识用户身份的值,设置后可以根据该别名推送消息）
	 * 
	 * @param alias
	 *            别名
	 */
	@Override
	public void setAlias(final String alias, final SetTagAndAliaCallback callback) {
		
	}

	/**
	 * 
	 * @todo 为消息通道注册tag，通过tag推送
	 * @param tags
	 *            tag数组
	 * @param callback
	 *            回调函数
	 */
	@Override
	public void setTag(final Set<String> tags, final SetTagAndAliaCallback callback) {

	}

	/*
	 * @see
	 * com.nd.sdp.android.push.inf.IPushInterface#setAliasAndTag(java.util.
	 * Set, java.lang.String,
	 * com.nd.sdp.android.push.inf.SetTagAndAliaCallback)
	 */
	@Override
	public void setAliasAndTag(final Set<String> tags, final String alias, final SetTagAndAliaCallback callback) {
	}

}
