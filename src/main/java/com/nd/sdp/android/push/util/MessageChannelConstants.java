/*
 * Keys and event names shared by the receiver when it fires AppFactory events; "tags" names both
 * the array inside pushed bodies and the tag set in event data.
 */
package com.nd.sdp.android.push.util;

/**
 * 消息通道常量类
 * 
 */
public class MessageChannelConstants {

	/** jpush里面appkey的配置项名称 */
	public static final String PROPERTY_JPUSH_APPKEY = "app_key";
	/** 对于消息通道的广播，对于tag的广播标识 */
	public static final String MESSAGE_CHANNEL_KEY_TAGS = "tags";

	/** 消息加点中的数据 */
	public static final String MESSAGE_CHANNEL_INTENT_DATA = "extras";

	/** 事件广播，在消息渠道注册tag的事件广播标识 */
	public static final String EVENT_PUSH_SET_TAG = "event_msg_channel_tag_reg";

	public static final String EVENT_PUSH_REGISTER_DATALISTENER = "event_msg_channel_tag_unreg";

}
