package com.zallenex.sfz.daren;

import static com.zallenex.sfz.daren.DarenTest.clickText;
import static com.zallenex.sfz.daren.DarenTest.grid;
import static com.zallenex.sfz.daren.DarenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.mine.MineLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D3 the user's own articles (delete), D5 posting an article. */
public class ArctileListTest extends StubShopTest {
	GridView ownList(MainActivity main, int count) {
		main.findViewById(R.id.tab_mine).performClick();
		MineActivity mine = next(main, MineActivity.class);
		mine.findViewById(R.id.rel_daren).performClick();
		GridView grid = grid(next(mine, ArctileListActivity.class), R.id.grid);
		waitFor(() -> grid.getAdapter().getCount() == count);
		return grid;
	}

	@Test
	public void ownListDeletesAnArticle() {
		login("zhangsan");
		MainActivity main = launch();
		GridView grid = ownList(main, 3);
		View delete = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_delete_dr);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("旅行行李清单\n\n", text(grid, 0, R.id.text));
		assertEquals("春季穿搭\n\n", text(grid, 1, R.id.text));
		assertNull(server.find("articles", "article_id", "2"));
		// The daren tab's featured grid, still listening, took none of these replies.
		assertEquals(0, grid(main, R.id.gridJX).getAdapter().getCount());
	}

	@Test
	public void postedArticleShowsInOwnList() {
		MainActivity main = launch();
		main.findViewById(R.id.tab_daren).performClick();
		main.findViewById(R.id.tv_zz).performClick();
		next(main, MineLoginActivity.class);
		login("zhangsan");
		main.findViewById(R.id.tv_zz).performClick();
		AddArctileActivity add = next(main, AddArctileActivity.class);
		((EditText) add.findViewById(R.id.et_title)).setText("冬日围巾");
		clickText(add, "发表");
		assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_content)).setText("三种系法");
		clickText(add, "发表");
		waitFor(add::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		GridView grid = ownList(main, 4);
		assertEquals("冬日围巾\n\n", text(grid, 0, R.id.text));
		assertEquals("张三", text(grid, 0, R.id.name));
	}
}
