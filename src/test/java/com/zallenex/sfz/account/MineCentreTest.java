/*
 * Checks the personal centre's entries while logged out and logged in, and a user's invite code
 * under account security. ENTRIES and SCREENS are parallel arrays: once logged in, the entry at
 * index i must open the screen at the same index. Logged out, every entry but the last (settings)
 * must open the login screen. opened clicks an entry and returns the class name of the activity
 * that click started.
 */
package com.zallenex.sfz.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.daren.ArctileListActivity;
import com.zallenex.sfz.home.AttentionYqhyActivity;
import com.zallenex.sfz.home.NewGoodsListActivity;
import com.zallenex.sfz.mine.AccsecurityActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.mine.MineFeedbackActivity;
import com.zallenex.sfz.mine.MineInfromActivity;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.mine.MinePrizeListActivity;
import com.zallenex.sfz.mine.MineSettingActivity;
import com.zallenex.sfz.mine.OrderListActivity1;
import com.zallenex.sfz.mine.ShopCarActivity;

import org.junit.Test;

/** Personal centre, invite friends. */
public class MineCentreTest extends StubShopTest {
	/**
	 * Order matters: rel_setting must stay last, since the logged-out test treats only the final
	 * entry as reachable without login.
	 */
	static final int[] ENTRIES = { R.id.rel_user, R.id.lin_myindent, R.id.lin_mycollect, R.id.lin_cart,
			R.id.rel_daren, R.id.rel_mylp, R.id.rel_alert, R.id.rel_accsecurity, R.id.rel_feedback, R.id.rel_setting };
	/**
	 * lin_mycollect and rel_alert both open NewGoodsListActivity, so that class appears twice.
	 */
	static final Class<?>[] SCREENS = { MineInfromActivity.class, OrderListActivity1.class,
			NewGoodsListActivity.class, ShopCarActivity.class, ArctileListActivity.class,
			MinePrizeListActivity.class, NewGoodsListActivity.class, AccsecurityActivity.class,
			MineFeedbackActivity.class, MineSettingActivity.class };

	/**
	 * Returns a class name, compared against getName() of the expected screen.
	 */
	static String opened(Activity from, int id) {
		click(from, id);
		return started(from);
	}

	@Test
	public void loggedOutEntriesAskLogin() {
		MineActivity mine = centre();
		// Logged out, the user block is hidden.
		assertEquals(View.GONE, mine.findViewById(R.id.rel_user).getVisibility());
		for (int i = 0; i < ENTRIES.length; i++) {
			Class<?> expected = i == ENTRIES.length - 1 ? MineSettingActivity.class : MineLoginActivity.class;
			assertEquals(expected.getName(), opened(mine, ENTRIES[i]));
		}
	}

	@Test
	public void loggedInShowsUserAndEntries() {
		login("zhangsan");
		MineActivity mine = centre();
		assertEquals("zhangsan", text(mine, R.id.user_name));
		// The integral arrives after the screen opens, so it is awaited; the test expects the
		// wallet balance to be shown by then.
		waitFor(() -> text(mine, R.id.tv_jf).equals("500"));
		assertEquals("100.00", text(mine, R.id.tv_qb));
		for (int i = 0; i < ENTRIES.length; i++) {
			assertEquals(SCREENS[i].getName(), opened(mine, ENTRIES[i]));
		}
	}

	@Test
	public void inviteCodeShown() {
		login("lisi");
		AccsecurityActivity acc = open(centre(), R.id.rel_accsecurity, AccsecurityActivity.class);
		AttentionYqhyActivity invite = open(acc, R.id.rel_acc_yqhy, AttentionYqhyActivity.class);
		// The second seeded user's invite code is loaded after the screen opens.
		waitFor(() -> text(invite, R.id.text_yqm).equals("LS8802"));
	}
}
