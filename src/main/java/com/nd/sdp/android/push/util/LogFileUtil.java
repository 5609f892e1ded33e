/*
 * Writes push diagnostics to logcat, to message_channel_jpush.log at the root of external storage,
 * and to the default EventBus, but only outside production as reported by the AppFactory "env"
 * setting.
 */
package com.nd.sdp.android.push.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.push.JpushLogEvent;
import com.nd.smartcan.appfactory.AppFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送日志记录工具类，只有不是生产环境才能写入日志
 * 
 */
public class LogFileUtil {

	/**
	 * @todo 删除日志文件
	 */
	public static void deleteLogFile() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(), "message_channel_jpush.log");
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private static String getTimeTamp() {
		Date date = new Date();
		// The millisecond field follows a colon, not a dot.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		String time = sdf.format(date);
		return time;
	}

	/**
	 * @todo 判断当前是否是生产环境
	 * @return 返回值
	 */
	public static boolean isProductEnv() {
		boolean flag = false;
		try {
			String env = AppFactory.instance().getEnvironment("env");
			if (!TextUtils.isEmpty(env)) {
				env = env.toLowerCase().trim();
			}

			// Only the trimmed, lower-cased values "8" and "9" count as production; a missing
			// value, or an error while reading it, leaves logging on.
			if ("8".equals(env) || "9".equals(env)) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 
	 * @todo 将日志内容写入到文件
	 * @param logContent
	 *            日志内容
	 */
	public static void writeLogToFile(String logContent) {
		if (!isProductEnv()) {
			Log.d("MessageChannel", logContent);
			PrintWriter out = null;
			try {
				// Nothing is written or posted when external storage is not mounted; the file is
				// opened in append mode and closed after every call.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(Environment.getExternalStorageDirectory(), "message_channel_jpush.log");
					if (!file.exists()) {
						file.createNewFile();
					}
					out = new PrintWriter(new FileWriter(file, true));
					String date = getTimeTamp();

					// Posts two events per entry, type 0 with the timestamp and then type 1 with
					// the text, before the line is written to the file.
					EventBus.getDefault().post(new JpushLogEvent(0,date));
					EventBus.getDefault().post(new JpushLogEvent(1,logContent));

					out.println(date + "\n" + logContent);
					out.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
	}
}
