/*
 * Converts date strings between fixed patterns and builds Chinese weekday and month-day labels,
 * creating a new SimpleDateFormat in every call so no formatter is shared between threads. Parse
 * failures give an empty string or null instead of an exception.
 */
package com.alsarel.weisq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";

	private static final String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 专供活动使用
	 */
	private static final String DATE_FORMAT_ACTIVITY = "yyyy/MM/dd HH:mm";

	/**
	 * 中文
	 */
	private static final String DATE_FORMAT_CN = "yyyy年MM月dd日";

	/**
	 * 格式化活动时间
	 */
	public static final String formateDateActivity(String value) {
		// Input must match yyyy-MM-dd HH:mm:ss; the output uses slashes between date parts and
		// drops the seconds.
		SimpleDateFormat sdf_long = new SimpleDateFormat(DATE_FORMAT_LONG);
		SimpleDateFormat sdf_activity = new SimpleDateFormat(
				DATE_FORMAT_ACTIVITY);
		String dateValue = "";
		try {
			dateValue = sdf_activity.format(sdf_long.parse(value));
		} catch (ParseException e) {
		}
		return dateValue;
	}

	public static final Date parseDate(String value) {
		SimpleDateFormat sdf_short = new SimpleDateFormat(DATE_FORMAT_SHORT);
		Date date = null;
		try {
			// Returns null when the text cannot be parsed as yyyy-MM-dd.
			date = sdf_short.parse(value);
		} catch (ParseException e) {
		}
		return date;
	}

	public static final String formatDate(Date date) {
		SimpleDateFormat sdf_short = new SimpleDateFormat(DATE_FORMAT_SHORT);
		return sdf_short.format(date);
	}

	/**
	 * 格式化vip时间
	 */
	public static final String formateDateVipRecharge(String value) {
		SimpleDateFormat sdf_short = new SimpleDateFormat(DATE_FORMAT_SHORT);
		SimpleDateFormat sdf_cn = new SimpleDateFormat(DATE_FORMAT_CN);
		String dateValue = "";
		try {
			// Rewrites yyyy-MM-dd as year, 年, month, 月, day, 日 with zero-padded numbers, or ""
			// when parsing fails.
			dateValue = sdf_cn.format(sdf_short.parse(value));
		} catch (ParseException e) {
		}
		return dateValue;
	}

	/**
	 * 获取指定时间的星期
	 * 
	 * @param date
	 * @return 一，二，三，四...
	 */
	public static final String parseWeekForDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String week = "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 日 and 2 to 一; the
		// result is one character without the 星期 prefix.
		int weekCalendar=calendar.get(Calendar.DAY_OF_WEEK);
		switch (weekCalendar) {
		case 1:
			week = "日";
			break;
		case 2:
			week = "一";
			break;
		case 3:
			week = "二";
			break;
		case 4:
			week = "三";
			break;
		case 5:
			week = "四";
			break;
		case 6:
			week = "五";
			break;
		case 7:
			week = "六";
			break;
		default:
			break;
		}
		return week;
	}

	/**
	 * 获取当前日期时间描述
	 */
	public static final String getCurrentDateInfo() {
		StringBuffer sb=new StringBuffer();
		String week = "";
		// Uses the current time in the default time zone.
		Calendar calendar = Calendar.getInstance();
		int weekCalendar=calendar.get(Calendar.DAY_OF_WEEK);
		switch (weekCalendar) {
		case 1:
			week = "星期日";
			break;
		case 2:
			week = "星期一";
			break;
		case 3:
			week = "星期二";
			break;
		case 4:
			week = "星期三";
			break;
		case 5:
			week = "星期四";
			break;
		case 6:
			week = "星期五";
			break;
		case 7:
			week = "星期六";
			break;
		default:
			break;
		}
		// MONTH is zero-based, so 1 is added; numbers are not zero-padded, and the text is month,
		// 月, day, 日, a space and the full weekday label such as 星期三.
		sb.append(calendar.get(Calendar.MONTH)+1);
		sb.append("月");
		sb.append(calendar.get(Calendar.DATE));
		sb.append("日 ");
		sb.append(week);

		return sb.toString();
	}
}
