/*
 * Ignores LinearLayout's own orientation and weights. place walks the visible children in order:
 * it measures them in onMeasure and positions them from those measures in onLayout. Child margins
 * count in the widths and heights.
 */
package com.zallenex.sfz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children out left to right, starting a new line where the next child would not fit.
 */
public class AutoWrapLinearLayout extends LinearLayout {

	public AutoWrapLinearLayout(Context context) {
		super(context);
	}

	public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit a line never wraps, and the view reports a width of 0 through
		// resolveSize.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = place(width, widthMeasureSpec, heightMeasureSpec, false);
		setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout reuses the measured sizes, so it depends on onMeasure having run with this width.
		place(r - l, 0, 0, true);
	}

	/** Measures (or lays out) the children line by line; returns the height they need. */
	int place(int width, int widthSpec, int heightSpec, boolean layout) {
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		int right = width == Integer.MAX_VALUE ? width : width - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (!layout) {
				measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
			}
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// An x past the left padding means the line already holds a child, so a child wider
			// than the whole line still gets a line of its own. E.g. with width 300 and three 120
			// px children, the third starts at 240; 240 + 120 > 300, so it moves down by the first
			// line's height.
			if (x + w > right && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			if (layout) {
				int cl = x + lp.leftMargin, ct = y + lp.topMargin;
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			}
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
		return y + lineHeight + getPaddingBottom();
	}
}
