/*
 * Converts dp to pixels using the screen's density.
 */
package com.zallenex.sfz.util;

import android.content.Context;

public class DisplayUtil {

	/** dp to pixels on this screen, rounded. */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values: 7 dp at density 1.5 is 10.5, which gives 11.
		return (int) (dipValue * scale + 0.5f);
	}
}
