/*
 * Forwards each push-interface call to the JPush SDK, using the context given at construction. It
 * turns JPush's asynchronous tag and alias result codes into a success or failure call on the
 * app's callback. PushManager picks this class when the channel meta-data is missing, empty,
 * "JPUSH" or cannot be read.
 */
package com.nd.sdp.android.push.impl;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nd.sdp.android.push.inf.IPushInterface;
import com.nd.sdp.android.push.inf.SetTagAndAliaCallback;

import java.util.Set;

/**
 * 极光推送的实现类
 * 
 */
class JPushImpl implements IPushInterface {
	private Context context = null;

	public JPushImpl(Context context) {
		this.context = context;
	}

	@Override
	public void init() {
		JPushInterface.init(context);
		JPushInterface.setDebugMode(true);
		// The silence window runs from hour 0 minute 0 to hour 23 minute 59, so it covers the
		// whole day except its last minute.
		JPushInterface.setSilenceTime(context, 0, 0, 23, 59);
	}

	/**
	 * 停止推送
	 */
	@Override
	public void stopPush() {
		JPushInterface.stopPush(context);
	}

	/**
	 * 是否停止推送
	 */
	@Override
	public boolean isPushStoped() {
		return JPushInterface.isPushStopped(context);
	}

	/**
	 * 恢复推送
	 */
	@Override
	public void resumePush() {
		JPushInterface.resumePush(context);
	}

	/**
	 * 设置别名（可以是ucid或其他可以唯一标识用户身份的值,设置后可以根据该别名推送消息）
	 * 
	 * @param alias
	 *            别名
	 */
	@Override
	public void setAlias(final String alias, final SetTagAndAliaCallback callback) {
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			/**
			 * tag : 0 设置成功 其它为错误
			 */
			@Override
			public void gotResult(int tag, String alias, Set<String> tags) {
				// Code 0 means success, and any other code goes unchanged to onFail. The alias and
				// tags given to onSuccess are the ones JPush reports back, since these parameters
				// shadow the method's own. The callback must not be null, or this line throws
				// inside the SDK's result call.
				if (tag==0) {
					callback.onSuccess(alias, tags);
				}else{
					callback.onFail(tag);
				}
				
			}
		});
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
		JPushInterface.setTags(context, tags, new TagAliasCallback() {
			/**
			 * tag : 0 设置成功 其它为错误
			 */
			@Override
			public void gotResult(int tag, String alias, Set<String> tags) {
				// Uses the same result-code mapping as setAlias; the tags passed to onSuccess are
				// those JPush returns.
				if (tag == 0) {
					callback.onSuccess(alias, tags);
				} else {
					callback.onFail(tag);
				}
			}
		});
	}

	/*
	 * @see
	 * com.nd.sdp.android.push.inf.IPushInterface#setAliasAndTag(java.util.
	 * Set, java.lang.String,
	 * com.nd.sdp.android.push.inf.SetTagAndAliaCallback)
	 */
	@Override
	public void setAliasAndTag(final Set<String> tags, final String alias, final SetTagAndAliaCallback callback) {
		// JPush takes the alias before the tags, the reverse of this interface's parameter order.
		JPushInterface.setAliasAndTags(context, alias, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int tag, String alias, Set<String> tags) {
				
				if (tag == 0) {
					callback.onSuccess(alias, tags);
				} else {
					callback.onFail(tag);
				}
			}
		});
	}

}
