package com.zallenex.sfz.points;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;

import org.robolectric.shadows.ShadowToast;

/** Reaching the points area's screens from the launcher, and reading their lists. */
abstract class PointsTest extends StubShopTest {
	/** The screen the launcher's entry opens, or (row not 0) the one MineActivity's row opens. */
	<T extends Activity> T open(int entry, int row, Class<T> type) {
		MainActivity main = launch();
		main.findViewById(entry).performClick();
		if (row == 0) {
			return next(main, type);
		}
		MineActivity mine = next(main, MineActivity.class);
		mine.findViewById(row).performClick();
		return next(mine, type);
	}

	static AbsListView list(Activity a, int id) {
		return (AbsListView) ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
	}

	static int headers(AbsListView lv) {
		return lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0;
	}

	static int count(AbsListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - headers(lv);
	}

	/** Row i as the adapter binds it now. */
	static View row(AbsListView lv, int i) {
		return lv.getAdapter().getView(i + headers(lv), null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The class of the screen this one started last, or null. */
	static String started(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
