/*
 * Watches touches in onInterceptTouchEvent and onTouchEvent through follow, which decides once per
 * gesture whether a drag is a pull at an edge. From then on the drag sizes the header or footer
 * row, and the release either starts a refresh or returns the rows to idle. mPulling and
 * mRefreshing are the shared state. While refreshing, follow ignores touches, so no second pull
 * can start until onRefreshComplete. Subclasses supply the inner AbsListView and may place the
 * header row inside it.
 */
package com.zallenex.sfz.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list or grid that refreshes when pulled down at its top and loads more when pulled up at its
 * bottom, as far as its {@link Mode} allows. A drag at the edge pulls the loading row out;
 * releasing it past the row's height starts the refresh, which lasts until
 * {@link #onRefreshComplete()}. During a refresh from the start {@link #isHeaderShown()} is true.
 * <p>
 * Attributes given in XML (e.g. android:numColumns) also reach the inner list or grid.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		BOTH, PULL_FROM_START, PULL_FROM_END, DISABLED;

		/**
		 * BOTH allows either pull. DISABLED allows none, since it equals neither PULL_FROM_START
		 * nor PULL_FROM_END.
		 */
		boolean allows(Mode pull) {
			return this == BOTH || this == pull;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	Mode mMode = Mode.PULL_FROM_START;
	/** The pull in progress or refreshing: PULL_FROM_START or PULL_FROM_END; null when idle. */
	Mode mPulling;
	/**
	 * Guards refresh, so a request made while one is still running returns at once.
	 */
	boolean mRefreshing;
	LoadingLayout mHeaderLayout, mFooterLayout;
	OnRefreshListener<T> mListener;
	OnRefreshListener2<T> mListener2;
	/**
	 * The Y of the last ACTION_DOWN; both the pull decision and the pulled distance are measured
	 * from it.
	 */
	float mInitialY;
	/**
	 * mRowHeight is 60 dp in pixels, e.g. 120 at density 2. It is both the distance a pull must
	 * reach to refresh and the height of a refreshing row.
	 */
	final int mTouchSlop, mRowHeight;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRowHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Must exist before addHeaderLayout runs, since a subclass may put the header inside this
		// view.
		mRefreshableView = createRefreshableView(context, attrs);
		// The inner view shares the XML attributes (numColumns...) but not the id or visibility.
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(VISIBLE);
		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
		addHeaderLayout(mHeaderLayout);
		// Height 0 with weight 1: the list takes whatever space the header and footer rows leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the start's loading row in place: above the refreshable view unless a subclass holds it. */
	protected void addHeaderLayout(LoadingLayout header) {
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		((AbsListView) mRefreshableView).setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		((AbsListView) mRefreshableView).setOnItemClickListener(listener);
	}

	/** True while the start's loading row is pulled out or refreshing. */
	public boolean isHeaderShown() {
		return mPulling == Mode.PULL_FROM_START;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mPulling = null;
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	void refresh(Mode pull) {
		if (mRefreshing || !mMode.allows(pull)) {
			return;
		}
		mRefreshing = true;
		mPulling = pull;
		// Shows the row at full height before the listeners run, so a listener that calls
		// onRefreshComplete at once hides it again.
		layoutOf(pull).refreshing(mRowHeight);
		// If both listener kinds are set, both are called.
		if (mListener != null) {
			mListener.onRefresh(this);
		}
		if (mListener2 != null) {
			if (pull == Mode.PULL_FROM_START) {
				mListener2.onPullDownToRefresh(this);
			} else {
				mListener2.onPullUpToRefresh(this);
			}
		}
	}

	LoadingLayout layoutOf(Mode pull) {
		return pull == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
	}

	/** Whether the refreshable view shows its first (start) or last (end) row completely. */
	boolean atEdge(boolean start) {
		AbsListView list = (AbsListView) mRefreshableView;
		int count = list.getCount();
		// An empty list, or one not yet laid out, counts as being at both edges, so it can still
		// be pulled.
		if (count == 0 || list.getChildCount() == 0) {
			return true;
		}
		if (start) {
			// Compares against the padding, so a first row scrolled even one pixel under the top
			// padding does not count.
			return list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return list.getLastVisiblePosition() == count - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return follow(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reached when the list took no part of the gesture, or once this view has taken it over.
		boolean pulling = follow(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Claims the gesture on DOWN, so later moves reach this method even when the list does
			// not take them.
			return !mRefreshing && mMode != Mode.DISABLED;
		} else if (!pulling) {
			return false;
		}
		// Half the finger travel: a 300 px drag gives 150, which is past a 120 px row height, so
		// the row says release and ACTION_UP refreshes.
		int distance = (int) Math.abs(ev.getY() - mInitialY) / 2;
		if (action == MotionEvent.ACTION_MOVE) {
			layoutOf(mPulling).pull(distance, distance >= mRowHeight);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			Mode pull = mPulling;
			// Resets both rows first; refresh then shows only the released row again. CANCEL or a
			// short drag leaves both rows idle.
			onRefreshComplete();
			if (distance >= mRowHeight && action == MotionEvent.ACTION_UP) {
				refresh(pull);
			}
		}
		return true;
	}

	/** Notes where a gesture starts and whether it has become a pull; true once it has. */
	boolean follow(MotionEvent ev) {
		if (mRefreshing || mMode == Mode.DISABLED) {
			return false;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mInitialY = ev.getY();
			mPulling = null;
		} else if (action == MotionEvent.ACTION_MOVE && mPulling == null) {
			float dy = ev.getY() - mInitialY;
			// A move shorter than the touch slop is taken as a tap or jitter, not a pull.
			if (dy > mTouchSlop && mMode.allows(Mode.PULL_FROM_START) && atEdge(true)) {
				mPulling = Mode.PULL_FROM_START;
			} else if (dy < -mTouchSlop && mMode.allows(Mode.PULL_FROM_END) && atEdge(false)) {
				mPulling = Mode.PULL_FROM_END;
			}
		}
		// When onInterceptTouchEvent returns true, the rest of the gesture is taken away from the
		// list.
		return mPulling != null;
	}
}
