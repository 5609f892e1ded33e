/*
 * Shows messages in one shared Toast with a custom layout, built from AppFactory's application
 * context. Every overload funnels into show(CharSequence, duration, gravity, yOffset), where
 * yOffset is in dp. Resource ids are resolved to text first. The exception overloads choose
 * between the message and a fallback id. Without an application context, nothing is shown.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.store.R;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {

	/**
	 * Built once by createToast and reused, so each call rewrites the text of the same view.
	 */
	private static Toast mToast; // toast
	private static int mMarginBottom = 0;

	static {
		// If no context exists when the class loads, the default offset stays 0 and toasts get no
		// offset.
		if(AppFactory.instance().getApplicationContext()!=null){
			mMarginBottom = 30; // dp; converted to pixels when the toast is shown
		}
	}
	
	/**
	 * 创建 toast
	 */
	private static Toast createToast(){
		Toast toast = null;
		Context globalContext = AppFactory.instance().getApplicationContext();
    	if(mToast != null){
    		toast = mToast;
    	}else if(globalContext!=null){
    		mToast = new Toast(globalContext);
    		LayoutInflater inflate = (LayoutInflater) globalContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    		View v = inflate.inflate(R.layout.store_view_toast_tips, null);
    		mToast.setView(v);   	
    		toast = mToast;
        }
    	
    	return toast;
	}
	
	
	public static void show(int resId){
		show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, mMarginBottom);
	}

	public static void show(CharSequence text){
		show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, mMarginBottom);
	}
	
	public static void show(int resId, int duration){
		show(resId,duration, Gravity.BOTTOM, mMarginBottom);
	}

	public static void show(CharSequence text, int duration){
		show(text, duration, Gravity.BOTTOM, mMarginBottom);
	}
	
	public static void show(int resId,int gravity, int yOffset){
		show(resId, Toast.LENGTH_SHORT, gravity, yOffset);
	}

	public static void show(final Throwable e){
		show(e, R.string.store_network_unavailable);
	}

	public static void show(final Throwable e, Integer defaultMsgId){
		// A null, empty or whitespace-only message falls back to defaultMsgId; a null id shows
		// nothing.
		if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
			show(e.getMessage());
		} else {
			if (defaultMsgId != null) {
				show(defaultMsgId.intValue());
			}
		}
	}

	public static void show(CharSequence text,int gravity, int yOffset){
		show(text, Toast.LENGTH_SHORT, gravity, yOffset);
	}

	public static void show(int resId, int duration, int gravity, int yOffset){
		if(AppFactory.instance().getApplicationContext()!=null){
			String text = AppFactory.instance().getApplicationContext().getString(resId);
			show(text, duration, gravity, yOffset);
		}
	}

	public static void show(CharSequence text, int duration, int gravity, int yOffset){
		if (text != null && text.length() > 0) {
			Toast toast = createToast();
			if (toast != null) {
				TextView tvMsg = (TextView) toast.getView().findViewById(R.id.tips_msg);
				tvMsg.setText(text);
				toast.setDuration(duration);
				// yOffset is converted from dp by DisplayUtil.dip2px. Gravity.CENTER is OR-ed into
				// the caller's gravity on both paths.
				if (yOffset != 0) {
					int yDp = DisplayUtil.dip2px(AppFactory.instance().getApplicationContext(), yOffset);
					toast.setGravity(gravity | Gravity.CENTER, 0, yDp);
				} else {
					toast.setGravity(gravity | Gravity.CENTER, 0, 0);
				}
				toast.show();
			}
		}
	}

	public static void showToast(Exception e, int defaultMsgId) {
		if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
			ToastUtil.show(e.getMessage());
		} else {
			// Here 0 means no fallback, where the Integer overload uses null.
			if(defaultMsgId!=0){
				ToastUtil.show(defaultMsgId);
			}
		}
	}
}
