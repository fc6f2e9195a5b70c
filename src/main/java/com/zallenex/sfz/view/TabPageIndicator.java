/*
 * Takes over the pager's page-change listener and forwards every callback to the one set here, so
 * callers must register theirs through this view. setViewPager must come first, and the pager must
 * already have an adapter, because the other methods read it. notifyDataSetChanged rebuilds all
 * the tabs, each of equal width.
 */
package com.zallenex.sfz.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenex.sfz.R;

/**
 * A row of tabs, one per page of the ViewPager, titled by the adapter's page titles; tapping a tab
 * shows its page, and the current page's tab is drawn selected.
 */
public class TabPageIndicator extends LinearLayout implements PageIndicator {
	ViewPager pager;
	ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context) {
		super(context);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager view) {
		pager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Moves the pager and marks only tab item as selected. A tap changes the page this way,
		// and the page's onPageSelected then calls this method again.
		pager.setCurrentItem(item);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each tab is inflated from tab_page_item, whose root must be a TextView.
			TextView tab = (TextView) inflate(getContext(), R.layout.tab_page_item, null);
			tab.setText(adapter.getPageTitle(i));
			// Copied to a final local so each click listener keeps its own page number.
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(page);
				}
			});
			// Width 0 with weight 1: four pages give four tabs of a quarter width each.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setCurrentItem(pager.getCurrentItem());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
