/*
 * Writes debug log lines, but only while isDebug is true.
 */
package com.nd.sdp.android.ndpayment.util;

import android.util.Log;

public class LogUtil {
	private static boolean isDebug = false;
	public static void d(String tag, String msg){
		if(isDebug){
			Log.d(tag, msg);
		}
	}
}
