package com.zallenex.sfz.refreshview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Text, typeface and drawable setters for a loading layout; each label belongs to one state:
 * pulling, ready to release, or refreshing.
 */
public interface ILoadingLayout {

	/**
	 * 改变文本的 Typeface 的样式。
	 * 
	 * @param tf
	 *            · Typeface used for the Text and Sub Text.
	 */
	public abstract void setTextTypeface(Typeface tf);

	/**
	 * 设置拉动的时候显示的label
	 * 
	 * @param pullLabel
	 *            - 要显示的 Label String
	 */
	public abstract void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置刷新的时候显示的 label
	 * 
	 * @param refreshingLabel
	 *            - The String to display
	 */
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放的时候显示的label
	 * 
	 * @param releaseLabel
	 *            - String显示.
	 */
	public abstract void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置加载时显示的 Drawable。
	 * 
	 * @param drawable
	 *            - The Drawable to use.
	 */
	public abstract void setLoadingDrawable(Drawable drawable);

	/**
	 * 为当前正在显示的最后更新时间设置文本。
	 * 
	 * @param label
	 *            - The new Label.
	 */
	public abstract void setLastUpdatedLabel(CharSequence label);

}
