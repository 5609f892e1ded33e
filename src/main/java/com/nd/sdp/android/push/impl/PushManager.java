/*
 * Chooses which push implementation to use from the MESSAGE_CHANNEL entry in the application's
 * manifest meta-data, behind a single process-wide instance.
 */
package com.nd.sdp.android.push.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nd.sdp.android.push.inf.IPushInterface;

/**
 * 推送方式管理类
 * 
 */
public class PushManager {

	/**
	 * Created lazily without locking; the context from the first getInstance call is kept, and
	 * contexts passed later are ignored.
	 */
	private static PushManager instance = null;
	private Context context = null;

	/** 消息渠道 */
	public static final String PUSH_CHANNEL = "MESSAGE_CHANNEL";

	private PushManager(Context context) {
		this.context = context;
	}

	public static PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context);
		}
		return instance;
	}

	/**
	 * 根据配置文件中的消息通道，获取消息通道的实例
	 * 
	 * @return 消息通道的对象
	 */
	public IPushInterface getPushService() {
		IPushInterface pushIMImpl = null;
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			String channel = metaData.getString(PUSH_CHANNEL);

			// A missing or empty value, or any lookup error such as having no meta-data bundle at
			// all, falls back to JPush. A value other than "IMSDK" or "JPUSH" leaves the result
			// null. Each call builds a new implementation object.
			if (channel == null || "".equals(channel)) {// 如果没配置的话，默认使用jpush渠道
				pushIMImpl = new JPushImpl(context);
			} else if (channel.equals("IMSDK")) {
				pushIMImpl = new IMPushImpl(context);
			} else if (channel.equals("JPUSH")) {
				pushIMImpl = new JPushImpl(context);

			}
		} catch (Exception e) {
			e.printStackTrace();
			pushIMImpl = new JPushImpl(context);
		}
		return pushIMImpl;
	}

}
