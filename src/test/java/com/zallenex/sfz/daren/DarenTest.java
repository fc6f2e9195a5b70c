package com.zallenex.sfz.daren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.refreshview.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** D1 categories and people, D2 featured articles, D4 article detail. */
public class DarenTest extends StubShopTest {
	static GridView grid(Activity a, int id) {
		return ((PullToRefreshGridView) a.findViewById(id)).getRefreshableView();
	}

	static String text(AdapterView<?> list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** Clicks the label that shows exactly this text (the layouts' android:onClick buttons). */
	static void clickText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (((TextView) v).getText().toString().equals(text)) {
				v.performClick();
				return;
			}
		}
		fail("no " + text);
	}

	ListView daren(MainActivity main) {
		main.findViewById(R.id.tab_daren).performClick();
		ListView list = (ListView) main.findViewById(R.id.darenList);
		waitFor(() -> list.getAdapter().getCount() == 3);
		return list;
	}

	@Test
	public void categoriesSwitchPeopleWhoOpenTheirArticles() {
		MainActivity main = launch();
		ListView list = daren(main);
		GridView people = grid(main, R.id.grid);
		assertEquals(2, people.getAdapter().getCount());
		assertEquals("李四", text(people, 1, R.id.name));
		click(list, 1);
		assertEquals(1, people.getAdapter().getCount());
		assertEquals("王五", text(people, 0, R.id.name));
		click(list, 0);
		click(people, 1);
		assertFalse(shadowOf(main).peekNextStartedActivity().getBooleanExtra("show", true));
		GridView articles = grid(next(main, ArctileListActivity.class), R.id.grid);
		waitFor(() -> articles.getAdapter().getCount() == 2);
		assertEquals("周末早午餐\n\n", text(articles, 0, R.id.text));
		assertEquals("自制酸奶\n\n", text(articles, 1, R.id.text));
		assertEquals(View.GONE, articles.getAdapter().getView(0, null, articles)
				.findViewById(R.id.tv_delete_dr).getVisibility());
	}

	DarenDetailActivity featured(MainActivity main, boolean page2) {
		click(daren(main), 2);
		assertEquals(View.GONE, main.findViewById(R.id.grid).getVisibility());
		GridView featured = grid(main, R.id.gridJX);
		waitFor(() -> featured.getAdapter().getCount() == 4);
		if (page2) {
			PullToRefreshGridView pull = (PullToRefreshGridView) main.findViewById(R.id.gridJX);
			assertTrue(pull.pullFromEnd());
			waitFor(() -> featured.getAdapter().getCount() == 5);
			assertEquals("春季穿搭\n\n", text(featured, 4, R.id.text));
			assertFalse(pull.pullFromEnd());
		}
		click(featured, 2);
		return next(main, DarenDetailActivity.class);
	}

	@Test
	public void featuredPagesAndOpensAnArticle() {
		DarenDetailActivity detail = featured(launch(), true);
		TextView title = (TextView) detail.findViewById(R.id.tv_title);
		waitFor(() -> "自制酸奶".equals(title.getText().toString()));
		assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void detailLikesAndCommentsAfterLogin() {
		DarenDetailActivity detail = featured(launch(), false);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		TextView count = (TextView) detail.findViewById(R.id.tv_zan_number);
		View like = detail.findViewById(R.id.iv_zan);
		EditText comment = (EditText) detail.findViewById(R.id.et_comment);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("2", count.getText().toString());
		assertFalse(like.isSelected());
		// The header is no row: a list clicks only enabled rows, so a tap can't reach getItem(-1).
		assertFalse(list.getAdapter().isEnabled(0));

		like.performClick();
		Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
		MineLoginActivity login = next(detail, MineLoginActivity.class);
		((EditText) login.findViewById(R.id.text_yhm)).setText("zhangsan");
		((EditText) login.findViewById(R.id.text_mm)).setText("zhang123456");
		login.findViewById(R.id.text_mine_dl).performClick();
		waitFor(login::isFinishing);
		shadowOf(detail).receiveResult(asked, shadowOf(login).getResultCode(), null);
		waitFor(like::isSelected);
		like.performClick();
		waitFor(() -> "1".equals(count.getText().toString()));
		assertFalse(like.isSelected());
		like.performClick();
		waitFor(() -> "2".equals(count.getText().toString()));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

		clickText(detail, "发送");
		assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
		click(list, 1);
		assertEquals("回复李四：", comment.getText().toString());
		comment.append("谢谢");
		clickText(detail, "发送");
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("回复李四：谢谢", text(list, 3, R.id.tv_content));
		Map<String, Object> row = server.findAll("comments", "article_id", "4").get(2);
		assertEquals("1", row.get("review_user_id"));
		assertEquals("2", row.get("reply_user_id"));
	}
}
