/*
 * Drives MainActivity's daren tab. Its category list switches the people grid, a person opens
 * their articles read-only, and the third category shows a paged featured grid. An article's
 * detail handles likes and comments. daren switches to the tab and waits for three categories;
 * featured builds on it to reach a detail screen, optionally after loading the featured grid's
 * second page. clickText is shared with ArctileListTest for the layouts' text buttons.
 */
package com.zallenex.sfz.daren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

/** Daren categories and people, featured articles, article detail. */
public class DarenTest extends StubShopTest {
	/** Clicks the label that shows exactly this text (the layouts' android:onClick buttons). */
	static void clickText(Activity a, String text) {
		// findViewsWithText matches any view whose text contains the string, ignoring case, so
		// each hit is checked for an exact match before it is clicked.
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (((TextView) v).getText().toString().equals(text)) {
				v.performClick();
				return;
			}
		}
		// Reached only when no view shows exactly this text.
		fail("no " + text);
	}

	ListView daren(MainActivity main) {
		click(main, R.id.tab_daren);
		ListView list = (ListView) main.findViewById(R.id.darenList);
		// The categories load after the tab is shown; three are expected.
		waitFor(() -> count(list) == 3);
		return list;
	}

	@Test
	public void categoriesSwitchPeopleWhoOpenTheirArticles() {
		MainActivity main = launch();
		ListView list = daren(main);
		AbsListView people = list(main, R.id.grid);
		assertEquals(2, count(people));
		assertEquals("李四", text(row(people, 1), R.id.name));
		// Category 1 has a single person; category 0, selected again next, has two.
		clickRow(list, 1);
		assertEquals(1, count(people));
		assertEquals("王五", text(row(people, 0), R.id.name));
		clickRow(list, 0);
		clickRow(people, 1);
		// Opening a person's articles passes show=false; the rows checked below have no delete
		// button.
		assertFalse(shadowOf(main).peekNextStartedActivity().getBooleanExtra("show", true));
		AbsListView articles = loadedList(next(main, ArctileListActivity.class), R.id.grid, 2);
		assertEquals("周末早午餐\n\n", text(row(articles, 0), R.id.text));
		assertEquals("自制酸奶\n\n", text(row(articles, 1), R.id.text));
		assertEquals(View.GONE, row(articles, 0).findViewById(R.id.tv_delete_dr).getVisibility());
	}

	DarenDetailActivity featured(MainActivity main, boolean page2) {
		clickRow(daren(main), 2);
		// The third category hides the people grid and shows the featured grid instead.
		assertEquals(View.GONE, main.findViewById(R.id.grid).getVisibility());
		AbsListView featured = loadedList(main, R.id.gridJX, 4);
		if (page2) {
			PullToRefreshBase<?> pull = pullToRefresh(main, R.id.gridJX);
			// pull reports whether a load began: the first upward pull fetches page 2 (one more
			// row, five in all), and the second finds no page 3.
			assertTrue(pull(pull, -300));
			waitFor(() -> count(featured) == 5);
			assertEquals("春季穿搭\n\n", text(row(featured, 4), R.id.text));
			assertFalse(pull(pull, -300));
		}
		// Opens the third featured article.
		clickRow(featured, 2);
		return next(main, DarenDetailActivity.class);
	}

	@Test
	public void featuredPagesAndOpensAnArticle() {
		DarenDetailActivity detail = featured(launch(), true);
		waitFor(() -> "自制酸奶".equals(text(detail, R.id.tv_title)));
		assertEquals("李四", text(detail, R.id.tv_name));
	}

	@Test
	public void detailLikesAndCommentsAfterLogin() {
		DarenDetailActivity detail = featured(launch(), false);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		View like = detail.findViewById(R.id.iv_zan);
		EditText comment = (EditText) detail.findViewById(R.id.et_comment);
		waitFor(() -> count(list) == 2);
		assertEquals("2", text(detail, R.id.tv_zan_number));
		assertFalse(like.isSelected());
		// The header is no row: a list clicks only enabled rows, so a tap can't reach getItem(-1).
		assertFalse(list.getAdapter().isEnabled(0));

		like.performClick();
		// The like asks for login with startActivityForResult; the intent is kept so result can
		// answer that same request.
		Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
		MineLoginActivity login = next(detail, MineLoginActivity.class);
		assertTrue(login(login, "zhangsan", "zhang123456"));
		// After the login result comes back the pending like is applied, hence waiting for the
		// selected state.
		result(login, detail, asked);
		waitFor(like::isSelected);
		// A second tap unlikes (2 to 1), and a third likes again (back to 2).
		like.performClick();
		waitFor(() -> "1".equals(text(detail, R.id.tv_zan_number)));
		assertFalse(like.isSelected());
		like.performClick();
		waitFor(() -> "2".equals(text(detail, R.id.tv_zan_number)));
		assertEquals("点赞成功", toast());

		// An empty comment is refused.
		clickText(detail, "发送");
		assertEquals("请输入评论", toast());
		// Tapping a comment row starts a reply to its author and puts the reply prefix into the
		// field.
		clickRow(list, 0);
		assertEquals("回复李四：", comment.getText().toString());
		comment.append("谢谢");
		clickText(detail, "发送");
		waitFor(() -> count(list) == 3);
		assertEquals("回复李四：谢谢", text(row(list, 2), R.id.tv_content));
		Map<String, Object> row = server.findAll("comments", "article_id", "4").get(2);
		// For a reply, review_user_id holds the commenter (user 1) and reply_user_id the author
		// replied to (user 2).
		assertEquals("1", row.get("review_user_id"));
		assertEquals("2", row.get("reply_user_id"));

		comment.setText("谢谢大家"); // a plain comment after the reply
		clickText(detail, "发送");
		waitFor(() -> count(list) == 4);
		// The plain comment stores an empty reply_user_id, so the earlier reply target is not
		// carried over.
		assertEquals("", server.findAll("comments", "article_id", "4").get(3).get("reply_user_id"));
	}
}
