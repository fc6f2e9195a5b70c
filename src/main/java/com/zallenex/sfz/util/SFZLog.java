/*
 * Static wrappers over android.util.Log that write at each level under one fixed tag.
 */
package com.zallenex.sfz.util;

import android.util.Log;

public class SFZLog {
	private final static String LOG = "sfz";

	public static void i(String log) {
		Log.i(LOG, log);
	}
	public static void d(String log) {
		Log.d(LOG, log);
	}
	public static void e(String log) {
		Log.e(LOG, log);
	}
	public static void w(String log) {
		Log.w(LOG, log);
	}
	public static void v(String log) {
		Log.v(LOG, log);
	}
}
