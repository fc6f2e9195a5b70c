/*
 * Declares the two ways of setting the view shown when a list is empty.
 */
package com.zallenex.sfz.refreshview;

import android.view.View;

public interface EmptyViewMethodAccessor {
	/**
	 * 设置空视图
	 */
	public void setEmptyView(View emptyView);

	/**
	 * 设置空视图
	 */
	public void setEmptyViewInternal(View emptyView);
}
