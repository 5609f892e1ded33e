/*
 * Shows a full-screen, growing list of push log lines. onCreate inflates the layout, looks up the
 * list container and scroll view, and then registers with the default EventBus. Each JpushLogEvent
 * posted there reaches onEventMainThread, which hands it to appendLog. appendLog adds a coloured
 * TextView and scrolls to the bottom. The registration is undone in onDestroy.
 */
package com.nd.sdp.android.push;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public class JpushLogActivity extends Activity {

	private LinearLayout mMessageChannelLogLinearLayout = null;

	private ScrollView mScrollView = null;

	/**
	 * 记录JPush集成日志
	 * 
	 * @param type
	 * @param msg
	 */
	private void appendLog(final int type, final String msg) {
		// Switches to the UI thread before touching views, so appendLog may be called from any
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				TextView logView = new TextView(JpushLogActivity.this);
				logView.setText(msg);
				// Tip entries are shown in green; every other type, including LOG_TYPE_MSG, is
				// shown in black.
				if (type == JpushLogEvent.LOG_TYPE_TIP) {
					logView.setTextColor(Color.parseColor("#00FF00"));
				} else {
					logView.setTextColor(Color.parseColor("#000000"));
				}
				mMessageChannelLogLinearLayout.addView(logView);
				// The scroll is posted so it runs after the new line has been laid out.
				mScrollView.post(new Runnable() {
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		});
	}

	private void initView() {
		mMessageChannelLogLinearLayout = (LinearLayout) findViewById(R.id.message_channel_jpush_log);
		mScrollView = (ScrollView) findViewById(R.id.message_channel_scroll_view);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_channel_jpush_log);
		// The views can only be looked up after setContentView has inflated the layout.
		initView();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(JpushLogEvent event) {
		appendLog(event.getLogType(), event.getLogMessage());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
