/*
 * Keeps the set of push tags for the device and sends it to the push service. regJPushTag adds the
 * user's uid and org id tags, and setPushTag merges tags from an event parameter into the same set
 * and sends the whole set. clearTag empties the set both on the service and locally. When
 * setPushTag fails with error code 6002 it retries through a Handler, at most ten times in a row.
 * Those failures are counted in tryTimes, which goes back to zero on success.
 */
package com.nd.sdp.android.push;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.android.push.inf.IPushInterface;
import com.nd.sdp.android.push.inf.SetTagAndAliaCallback;
import com.nd.sdp.android.push.util.LogFileUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 消息通道组件处理类
 */
public class MessageChannelHelper {

	private static final String TAG = "MessageChannelHelper";

	private IPushInterface mPushService = null;
	
	/**
	 * Counts consecutive 6002 retries. It is shared across setPushTag calls and reset only by a
	 * successful send.
	 */
	private int tryTimes = 0;

	private static final int SET_TAT_TRY_MAX_TIMES = 10;

	/**
	 * Grows with every registration; only clearTag removes entries.
	 */
	private Set<String> allTags = new HashSet<String>();

	/**
	 * Created along with the helper, so it is tied to the looper of the thread that constructs the
	 * helper.
	 */
	private TrySetTagHandler mTryHandler = new TrySetTagHandler(this);

	private MessageChannelComponent mComponent = null;

	public MessageChannelHelper(IPushInterface pushService,
			MessageChannelComponent component) {
		this.mPushService = pushService;
		this.mComponent = component;
	}

	/**
	 * 尝试设置标签句柄
	 */
	private static class TrySetTagHandler extends Handler {
		/**
		 * Held weakly so that retry messages waiting in the queue do not keep the helper alive.
		 */
		private WeakReference<MessageChannelHelper> mMessageChannelHelper = null;

		public TrySetTagHandler(MessageChannelHelper helper) {
			mMessageChannelHelper = new WeakReference<MessageChannelHelper>(
					helper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				// msg.obj is the original event parameter, so each retry merges the same tags
				// again and resends the full set.
				MapScriptable<String, Object> param = (MapScriptable<String, Object>) msg.obj;
				mMessageChannelHelper.get().setPushTag(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private String getOrgId() {
		String org_id = null;
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		if (currentUser != null) {
			try {
				User user = currentUser.getUserInfo();
				if (user != null) {
					if (user.getOrgExInfo() != null) {
						// The org id comes from the org extension map and is turned into a string
						// by concatenation. A missing user, map or entry, or an exception, leaves
						// null.
						if (user.getOrgExInfo().get("org_id") != null) {
							org_id = "" + user.getOrgExInfo().get("org_id");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return org_id;
	}

	private long getUid() {
		long uid = 0;
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				// With no current user, or on any exception, the uid stays 0.
				uid = currentUser.getUserInfo().getUid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}

	/**
	 * 清除设备的推送标签
	 */
	public void clearTag() {
		LogFileUtil.writeLogToFile("用户已登出，执行清除TAG操作");
		mPushService.setTag(new HashSet<String>(), new SetTagAndAliaCallback() {
			@Override
			public void onFail(int errorCode) {
				LogFileUtil.writeLogToFile("清除所有TAG失败");
			}

			@Override
			public void onSuccess(String alias, Set<String> tags) {
				LogFileUtil.writeLogToFile("清除所有TAG成功");
			}
		});
		// The local set is emptied at once without waiting for the callback, so later sends start
		// from empty whatever the outcome.
		allTags.clear();
	}

	/**
	 * 注册 JPush 相关标签
	 */
	public void regJPushTag() {
		try {
			final Set<String> tags = new HashSet<String>();
			// When no user is found the uid tag becomes "0"; a null org id is not added.
			tags.add(getUid() + "");
			String orgId = getOrgId();
			if (orgId != null) {
				tags.add(orgId);
			}
			// 已注册的标签，只能向集合中添加，不能删除，除非清除所有标签；
			allTags.addAll(tags);
			// Only this call's uid and org tags are sent here, not the whole accumulated set.
			mPushService.setTag(tags, new SetTagAndAliaCallback() {
				@Override
				public void onFail(int errorCode) {
					LogFileUtil.writeLogToFile("注册初始化TAG[" + tags + "]失败");
				}

				@Override
				public void onSuccess(String alias, Set<String> tags) {
					LogFileUtil.writeLogToFile("注册初始化TAG[" + tags + "]成功");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MapScriptable<String, Object> setPushTag(
			final MapScriptable<String, Object> param) {
		LogFileUtil.writeLogToFile("设置的TAG列表为" + allTags + ";tryTimes = " + tryTimes);
		MapScriptable<String, Object> paramMap = new MapScriptable<String, Object>();
		// The tags entry must be a Set of strings. Since it joins allTags, a tag added once is
		// resent on every later call until clearTag.
		Set<String> tags = (Set<String>) param.get("tags");
		allTags.addAll(tags);
		mPushService.setTag(allTags, new SetTagAndAliaCallback() {
			@Override
			public void onFail(int errorCode) {
				LogFileUtil.writeLogToFile("TAG注册失败，错误码为" + errorCode);
				// 尝试重新设置标签集合（错误码为6002时，则重试)
				if (errorCode == 6002
						&& tryTimes < MessageChannelHelper.SET_TAT_TRY_MAX_TIMES) {
					// Example: the first 6002 failure moves tryTimes from 0 to 1. After ten
					// failures in a row it reaches 10 and retries stop until a success resets it.
					tryTimes++;
					try {
						// The callback's thread waits one second before the retry is queued.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The retry is posted to the handler with the same param, so the next attempt
					// runs on the handler's thread.
					mTryHandler.obtainMessage(0, param).sendToTarget();
				}
			}

			@Override
			public void onSuccess(String ailiaName, Set<String> tags) {
				LogFileUtil.writeLogToFile("TAG注册成功，ailiaName = " + ailiaName
						+ ";tags = " + tags);
				// A success ends any retry run, so a later failure gets ten fresh attempts.
				tryTimes = 0;
			}
		});
		// Always returns an empty map; the outcome of the send is only reported to the callback.
		return paramMap;
	}

}
