/*
 * Covers the logged-in user's own article list, opened from the centre, and posting a new article
 * from the daren tab. ownList opens ArctileListActivity through the centre of a given MainActivity
 * and waits until its grid holds count rows. The delete test also checks that the main screen's
 * featured grid, still listening behind the list, took none of the list's replies.
 */
package com.zallenex.sfz.daren;

import static com.zallenex.sfz.daren.DarenTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.AbsListView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.MineLoginActivity;

import org.junit.Test;

/** The user's own articles (delete), posting an article. */
public class ArctileListTest extends StubShopTest {
	/**
	 * Takes the main screen as a parameter so it stays alive behind the list.
	 */
	AbsListView ownList(MainActivity main, int count) {
		return loadedList(open(centre(main), R.id.rel_daren, ArctileListActivity.class), R.id.grid, count);
	}

	@Test
	public void ownListDeletesAnArticle() {
		login("zhangsan");
		MainActivity main = launch();
		AbsListView grid = ownList(main, 3);
		// The delete button shows on the user's own rows; the second row is the article with id 2.
		View delete = row(grid, 1).findViewById(R.id.tv_delete_dr);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor(() -> count(grid) == 2);
		assertEquals("删除成功", toast());
		// After the delete the remaining rows close up; each title is rendered with two trailing
		// newlines.
		assertEquals("旅行行李清单\n\n", text(row(grid, 0), R.id.text));
		assertEquals("春季穿搭\n\n", text(row(grid, 1), R.id.text));
		assertNull(server.find("articles", "article_id", "2"));
		// The daren tab's featured grid, still listening, took none of these replies.
		assertEquals(0, list(main, R.id.gridJX).getAdapter().getCount());
	}

	@Test
	public void postedArticleShowsInOwnList() {
		MainActivity main = launch();
		click(main, R.id.tab_daren);
		// Logged out, the tv_zz button leads to login; after login the same button opens the
		// editor.
		open(main, R.id.tv_zz, MineLoginActivity.class);
		login("zhangsan");
		AddArctileActivity add = open(main, R.id.tv_zz, AddArctileActivity.class);
		type(add, R.id.et_title, "冬日围巾");
		clickText(add, "发表");
		assertEquals("请输入标题和内容", toast());
		type(add, R.id.et_content, "三种系法");
		clickText(add, "发表");
		waitFor(add::isFinishing);
		assertEquals("发表成功", toast());
		// Four rows now: the three seeded own articles plus the new one at the top.
		AbsListView grid = ownList(main, 4);
		assertEquals("冬日围巾\n\n", text(row(grid, 0), R.id.text));
		assertEquals("张三", text(row(grid, 0), R.id.name));
	}
}
