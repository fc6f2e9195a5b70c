/*
 * Formats a date with a new SimpleDateFormat on each call, in the default locale.
 */
package com.zallenex.sfz.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	public static String dateToString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}
}
