/*
 * Supplies a ListView built from the pull view's XML attributes and puts the start loading row
 * inside it as a header, so the row scrolls with the list instead of sitting above it.
 */
package com.zallenex.sfz.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled (see {@link PullToRefreshBase}). Its loading row is the
 * ListView's one header, so the adapter's rows start at position 1 (callers read
 * {@code getItem(position - 1)}); headers the caller adds follow it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addHeaderLayout(LoadingLayout header) {
		// Added in the constructor, before any adapter is set. isSelectable false keeps the row
		// from being clicked or selected.
		mRefreshableView.addHeaderView(header, null, false);
	}
}
