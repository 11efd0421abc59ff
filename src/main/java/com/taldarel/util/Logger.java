package com.taldarel.util;

import android.util.Log;

/**
 * Log wrapper that the application can switch off.
 */
public class Logger {

	public static boolean is_print_log = true;

	public static void e(String tag, String msg) {
		if (is_print_log) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (is_print_log) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
