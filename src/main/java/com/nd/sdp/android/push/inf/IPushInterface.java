/*
 * Common contract for push channels: callers get an implementation from PushManager, then drive
 * init, stop and resume, and tag or alias registration through it. Results come back through
 * SetTagAndAliaCallback.
 */
package com.nd.sdp.android.push.inf;

import java.util.Set;

/**
 * 消息通道的接口类，设置tag，设置alias，停止服务，暂停服务均通过该接口执行。
 * 
 */
public interface IPushInterface {

	public void init();

	/**
	 * 停止推送
	 */
	public void stopPush();

	/**
	 * 是否停止推送
	 */
	public boolean isPushStoped();

	/**
	 * 恢复推送
	 */
	public void resumePush();

	/**
	 * 设置别名（可以是ucid或其他可以唯一标识用户身份的值,设置后可以根据该别名推送消息）
	 * 
	 * @param alias
	 *            别名
	 */
	public void setAlias(String alias, SetTagAndAliaCallback callback);

	/**
	 * 
	 * @todo 为消息通道注册tag，通过tag推送
	 * @param tags
	 *            tag数组
	 * @param callback
	 *            回调函数
	 */
	public void setTag(Set<String> tags, SetTagAndAliaCallback callback);

	/**
	 * Registers tags and alias together; here the tags come before the alias.
	 */
	public void setAliasAndTag(Set<String> tags, String alias, SetTagAndAliaCallback callback);
}
