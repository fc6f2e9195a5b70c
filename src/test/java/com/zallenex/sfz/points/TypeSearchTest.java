/*
 * Exercises the category grid and its search box, both of which lead to a product list. Lists are
 * compared by their product names.
 */
package com.zallenex.sfz.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.home.MoreTypeActivity;
import com.zallenex.sfz.home.NewGoodsListActivity;

import org.junit.Test;

/** Categories and their products, product search. */
public class TypeSearchTest extends PointsTest {
	/**
	 * Joins the names of every row with single spaces; trim drops the last space, and an empty
	 * list gives an empty string.
	 */
	static String names(AbsListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count(lv); i++) {
			sb.append(name(lv, i)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void categoryListsOnlyItsProducts() {
		MoreTypeActivity m = open(launch(), R.id.entry_type, MoreTypeActivity.class);
		AbsListView gv = loadedList(m, R.id.grid, 3);
		// The category grid has three columns, and row 1 is 数码.
		assertEquals(3, ((GridView) gv).getNumColumns());
		assertEquals("数码", text(row(gv, 1), R.id.tv_name));
		clickRow(gv, 1);
		NewGoodsListActivity a = next(m, NewGoodsListActivity.class);
		assertEquals("数码", text(a, R.id.tv_title));
		AbsListView lv = loadedList(a, R.id.listview, 4);
		// The products of 数码, in list order.
		assertEquals("限时抢购专场 蓝牙耳机 智能手环 蓝牙音箱", names(lv));
	}

	@Test
	public void searchFindsByNameAndRefusesEmptyWords() {
		MoreTypeActivity m = open(launch(), R.id.entry_type, MoreTypeActivity.class);
		EditText et = (EditText) m.findViewById(R.id.et_search);
		// A search with nothing typed is refused before any screen opens.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", toast());
		assertNull(started(m));
		et.setText("蓝牙");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AbsListView lv = loadedList(next(m, NewGoodsListActivity.class), R.id.listview, 2);
		assertEquals("蓝牙耳机 蓝牙音箱", names(lv));
		et.setText("沙发");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		NewGoodsListActivity none = next(m, NewGoodsListActivity.class);
		// A search with no hits still opens the list screen, which shows 暂无数据 and stays empty.
		toast("暂无数据");
		assertEquals(0, count(list(none, R.id.listview)));
	}
}
