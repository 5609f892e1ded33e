/*
 * Handles JPush broadcasts and passes their content to the app as AppFactory events. For every
 * intent it logs the extras, then fires EVENT_PUSH_REGISTER_DATALISTENER with a readable dump of
 * them. If the EXTRA_EXTRA string then passes a rough text check, it is parsed. A body whose
 * event_addr is "event_msg_channel_me" becomes a tag-set event; anything else is fired again under
 * the event name given by event_addr.
 */
package com.nd.sdp.android.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nd.sdp.android.push.util.LogFileUtil;
import com.nd.sdp.android.push.util.MessageChannelConstants;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收极光推送服务器返回的消息
 * 
 * 
 */
public class MessageChannelReceiver extends BroadcastReceiver {

	public static final String TAG = "MessageChannelReceiver";

	/**
	 * Expects extra text whose "body" field is JSON, either a nested object or a string holding
	 * one, since optString returns its text either way. Any parse error, such as a missing inner
	 * body or tags array, is printed, and no event fires.
	 */
	private void parseMessage(Context context, String extraMessage) {
		try {
			JSONObject resultmessage = new JSONObject(extraMessage);

			String body = resultmessage.optString("body");
			JSONObject bodyObject = new JSONObject(body);
			String bodyString = bodyObject.toString();

			String action = bodyObject.optString("event_addr");
			if (action != null && "event_msg_channel_me".equals(action)) { // 当推送过来的是在消息通道注册tag信息
				JSONArray tagsTem = bodyObject.getJSONObject("body").getJSONArray(
						MessageChannelConstants.MESSAGE_CHANNEL_KEY_TAGS);

				// Because this is a set, duplicate tags in the array collapse to one entry; an
				// empty array still fires the event with an empty set.
				Set<String> tagSet = new HashSet<String>();
				for (int i = 0; i < tagsTem.length(); i++) {
					tagSet.add(tagsTem.getString(i));
				}

				MapScriptable<String, Object> data = new MapScriptable<String, Object>();
				data.put(MessageChannelConstants.MESSAGE_CHANNEL_KEY_TAGS, tagSet);
				AppFactory.instance().triggerEvent(context, MessageChannelConstants.EVENT_PUSH_SET_TAG,
						data);
			} else { // 将结构化数据通过事件发送给对应的接收者
				// Events other than the tag case carry the whole body, serialized again, under the
				// "extras" key.
				MapScriptable<String, Object> data = new MapScriptable<String, Object>();
				data.put(MessageChannelConstants.MESSAGE_CHANNEL_INTENT_DATA, bodyString);
				AppFactory.instance().triggerEvent(context, action, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one line per extra. The notification id is read as an int and the connection flag as
	 * a boolean. EXTRA_EXTRA is expanded into one line per top-level JSON key, or nothing if it is
	 * empty or not valid JSON. Every other key is read as a string, which Bundle reports as null
	 * when the value is not a String.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			Log.d(TAG, "Bundle-key = " + key);
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
				} else {
					try {
						JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
						Iterator<String> it = json.keys();

						while (it.hasNext()) {
							String myKey = it.next().toString();
							sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
						}
					} catch (JSONException e) {
					}
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 发送接收到的数据
	 * 
	 * @param context
	 * @param bundle
	 */
	private void sendReceiveData(Context context, Bundle bundle) {

		MapScriptable<String, Object> data = new MapScriptable<String, Object>();
		data.put(MessageChannelConstants.MESSAGE_CHANNEL_INTENT_DATA, printBundle(bundle));
		AppFactory.instance().triggerEvent(context, MessageChannelConstants.EVENT_PUSH_REGISTER_DATALISTENER, data);

	}

	private boolean validateMessage(String msgToValidate) {
		boolean validate = true;
		LogFileUtil.writeLogToFile("接收到极光服务器推送的结构化数据内容为" + msgToValidate);

		if (msgToValidate == null || "".equals(msgToValidate)) {
			validate = false;
		} else {
			// This only checks that the three names appear somewhere in the text, not that they
			// are JSON keys; parseMessage does the real parsing.
			if (msgToValidate.indexOf("event_addr") == -1 || msgToValidate.indexOf("body") == -1
					|| msgToValidate.indexOf("display_type") == -1) {
				LogFileUtil.writeLogToFile("接收到极光推送数据结构不合法，不予处理");
				validate = false;
			}
		}

		return validate;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			Bundle bundle = intent.getExtras();
			LogFileUtil.writeLogToFile("极光推送消息返回的action为：" + intent.getAction());
			LogFileUtil.writeLogToFile("极光推送数据为：" + intent.getAction() + ", extras: " + printBundle(bundle));

			// Fires for every broadcast, before validation and whatever its result.
			sendReceiveData(context, bundle);

			String extraMesg = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (validateMessage(extraMesg)) {
				parseMessage(context, extraMesg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogFileUtil.writeLogToFile("解析服务端数据出错");
		}
	}
}
