/*
 * Supplies a GridView as the refreshable view, built from the same XML attributes, so numColumns
 * and spacing set on the pull view apply to the grid.
 */
package com.zallenex.sfz.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that refreshes when pulled (see {@link PullToRefreshBase}); it has no header, so
 * click positions are the adapter's.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
