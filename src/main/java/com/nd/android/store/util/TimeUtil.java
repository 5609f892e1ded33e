/*
 * Formats times for store screens. Epoch millisecond values become pattern strings, and recent
 * times become minutes-ago or hours-ago text. Numbers become uppercase Chinese numerals, and
 * logistics timestamps are reparsed into a plain pattern. formatListTime falls back to
 * convertTimeToDate for anything a day or more old.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理工具类
 * 
 */
public class TimeUtil {
	private final static int DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
	private final static String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
	private final static String TAG = TimeUtil.class.getSimpleName();
	/**
	 * Index n holds the uppercase numeral for n, from 0 to 31, enough for one digit or a day of
	 * the month.
	 */
	private final static String[] dateArr = new String[] { "零", "壹", "贰", "叁",
			"肆", "伍", "陆", "柒", "捌", "玖", "拾", "拾壹", "拾贰", "拾叁", "拾肆",
			"拾伍", "拾陆", "拾柒", "拾捌", "拾玖", "贰拾", "贰拾壹", "贰拾贰", "贰拾叁",
			"贰拾肆", "贰拾伍", "贰拾陆", "贰拾柒", "贰拾捌", "贰拾玖", "叁拾", "叁拾壹" };

	public TimeUtil() {

	}


	/**
	 * 默认格式：yyyy-MM-dd HH:mm
	 *
	 * @param microseconds 时间戳
	 * @return 格式化后的时间字符串
	 * @see #convertTimeToDate(long, String)
	 */
	public static String convertTimeToDate(long microseconds) {
		return convertTimeToDate(microseconds, DEFAULT_PATTERN);
	}

	/**
	 * 默认格式：yyyy-MM-dd HH:mm
	 *
	 * @param date 时间对象
	 * @return 格式化后的时间字符串
	 * @see #convertTimeToDate(long, String)
	 */
	public static String convertTimeToDate(Date date) {
		return convertTimeToDate(date.getTime(), DEFAULT_PATTERN);
	}

	/**
	 * 时间戳转成日期格式
	 *
     * @param microseconds 时间戳
	 * @param pattern      输出格式
	 * @return 格式化后的时间字符串
	 */
	public static String convertTimeToDate(long microseconds, String pattern) {
		String strTime;
		// Zero and negative values are logged and give ""; the value is passed to Date as epoch
		// milliseconds.
		if (microseconds <= 0) {
			LogHandler.w(TAG, "传入的时间戳参数为非正数,返回空字符串!");
			strTime = "";
		} else {
			try {
				SimpleDateFormat sdf;
				// A null or empty pattern falls back to DEFAULT_PATTERN. An invalid pattern makes
				// SimpleDateFormat throw, and the catch turns that into "".
				if (TextUtils.isEmpty(pattern)) {
					sdf = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
				} else {
					sdf = new SimpleDateFormat(pattern, Locale.getDefault());
				}
				Date date = new Date(microseconds);
				strTime = sdf.format(date);
			} catch (Exception e) {
				LogHandler.e(TAG, "时间戳转换出错，原因：" + "e = " + e.getLocalizedMessage());
				strTime = "";
			}
		}
		return strTime;
	}

	/**
	 * 格式化消息列表中的时间显示格式
	 *
	 * @param context     上下文
	 * @param mUpdateTime 时间戳
	 * @return 格式化后的时间字符串
	 */
	public static String formatListTime(Context context, long mUpdateTime) {
		if (mUpdateTime < 0) {
			return "";
		}

		final Calendar c = Calendar.getInstance();
		final Calendar now = Calendar.getInstance();
		c.setTimeInMillis(mUpdateTime);
		final StringBuilder format = new StringBuilder();;
		// A time later than now, even by one millisecond, gets the future text.
		if (c.after(now)) {
			//未来时间
			format.append(context.getResources().getString(R.string.store_from_future));
		} else {
			long deltaTimeMillis = now.getTimeInMillis() - c.getTimeInMillis();
			// Under a day, 30 s gives the one-minute text and 5400 s gives 1 plus the hours-ago
			// text (5400/3600 truncated). Because the delta is below tDay, one of the three
			// branches always returns. A day or more shows the full date.
			if (deltaTimeMillis / DAY_IN_MILLIS == 0) {
				//一天内信息
				long temp = (now.getTimeInMillis() - c.getTimeInMillis()) / 1000;
				temp = Math.max(0, temp);
				final int tMinute = 60;
				final int tHour = tMinute * tMinute;
				final int tDay = tHour * 24;
				if (temp < tMinute) {
					return format.append(context.getResources().getString(R.string.store_minutes_inner, 1)).toString();
				} else if (temp < tHour) {
					return format.append(temp / tMinute)
							.append(context.getResources().getString(R.string.store_minutes_before))
							.toString();

				} else if (temp < tDay) {
					return format.append(temp / tHour)
							.append(context.getResources().getString(R.string.store_hours_before))
							.toString();
				}
			} else {
				//显示具体时间
				format.append(TimeUtil.convertTimeToDate(mUpdateTime));
			}
		}

		return format.toString();
	}

	public static String getTimeNumToUpper(int time, int timeType) {
		String str = "";
		int qian, bai, shi, ge;
		switch (timeType) {
		case 0:
			// Type 0 spells up to 9999 digit by digit; for example, 3074 splits into 3, 0, 7, 4,
			// and each digit is looked up. Types 1 and 2 look up the whole value, so it must be 0
			// to 31. Other types return "".
			qian = time / 1000;
			bai = (time - qian * 1000) / 100;
			shi = (time - qian * 1000 - bai * 100) / 10;
			ge = time - qian * 1000 - bai * 100 - shi * 10;
			str = dateArr[qian] + dateArr[bai] + dateArr[shi]
					+ dateArr[ge];
			break;
		case 1:
		case 2:
			str = dateArr[time];
			break;
		}
		return str;

	}
	/**
	 * 将yyyy-MM-dd'T'HH:mm:ss.SSSZ格式的时间转为yyyy-MM-dd HH:mm:ss的时间格式
	 * @return 转换后的时间字符串，解析pTime出错时返回空字符串
	 *
	 */
	public static String convertLogisticTime(String pTime ) {

		try {
			// Parsing uses the default locale, and output is in the default time zone. Input not
			// matching the pattern is logged and gives "".
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",Locale.getDefault());
			Date date = dateFormat.parse(pTime);
			DateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
			pTime = newDateFormat.format(date);
		} catch (ParseException e) {
			Logger.e("TimeUtil-convertLogisticTime", e.getMessage());
			pTime = "";
		}
		return pTime;
	}
}
