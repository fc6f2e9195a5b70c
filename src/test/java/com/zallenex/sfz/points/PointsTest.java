/*
 * Gives the points tests a way to read the product behind a list row.
 */
package com.zallenex.sfz.points;

import android.widget.AbsListView;

import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.entity.Product;

/** What the points area's tests share: the products their lists hold. */
abstract class PointsTest extends StubShopTest {
	/** The name of the product in row i. */
	static String name(AbsListView list, int i) {
		// Row i counts from the first data row, so the header views are skipped before asking the
		// adapter.
		return ((Product) list.getAdapter().getItem(i + headers(list))).getName();
	}
}
