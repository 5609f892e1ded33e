/*
 * Click listener base that drops any click arriving within 300 ms of the last accepted one and
 * passes the rest to performClick.
 */
package com.nd.android.meui.listener;

import android.view.View;

/**
 * 防止快速重复点击的点击监听
 */
public abstract class LimitQuickClickListener implements View.OnClickListener {

	private static final long OFFSET = 300;
	private long mLastClickTime = 0;

	@Override
	public void onClick(View v) {
		long time = System.currentTimeMillis();
		// The comparison is strict, so a click exactly 300 ms later is still dropped.
		if (time - mLastClickTime > OFFSET) {
			mLastClickTime = time;
			performClick(v);
		}
	}

	/**
	 * 执行点击事件
	 *
	 * @param v
	 */
	protected abstract void performClick(View v);
}
