/*
 * Hosts three tab fragments in one container. All three are added hidden at creation and
 * afterwards only shown or hidden, so each keeps its state while away. tabIds and tabs are
 * parallel arrays matched by index. Clicking a tab switches fragments through show, while the
 * personal-centre view and the home entry views each start another screen. The home entries strip
 * is visible only while tab 0 is showing.
 */
package com.zallenex.sfz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zallenex.sfz.daren.DarenFragment;
import com.zallenex.sfz.home.GoodsListActivity;
import com.zallenex.sfz.home.HomeFragment;
import com.zallenex.sfz.home.IntegralMallActivity;
import com.zallenex.sfz.home.MoreTypeActivity;
import com.zallenex.sfz.home.NoticeActivity;
import com.zallenex.sfz.home.ShopListActivity;
import com.zallenex.sfz.mall.MallFragment;
import com.zallenex.sfz.mine.MineActivity;

/**
 * The start: a tab host with the home, special-offer and daren tabs and the personal centre; the
 * home tab's entries open the lists that nothing else opens.
 */
public class MainActivity extends SfzActivity implements View.OnClickListener {
	/**
	 * tabIds[i] is the view that selects tabs[i], so both arrays must keep the same order and
	 * length.
	 */
	private final int[] tabIds = { R.id.tab_home, R.id.tab_mall, R.id.tab_daren };
	/**
	 * Index 0 is the tab shown first and the only one that reveals the home entries.
	 */
	private final Fragment[] tabs = { new HomeFragment(), new MallFragment(), new DarenFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			findViewById(tabIds[i]).setOnClickListener(this);
			// Every fragment is added and hidden in one transaction, so no tab appears until show
			// picks one.
			transaction.add(R.id.content, tabs[i]).hide(tabs[i]);
		}
		transaction.commit();
		// These views are not tabs and never go through show; each one opens another screen in
		// onClick.
		int[] entries = { R.id.tab_mine, R.id.entry_jiu, R.id.entry_ershi, R.id.entry_integral,
				R.id.entry_notice, R.id.entry_shop, R.id.entry_type };
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
		// This commits a second transaction after the one above, and it runs after it, so the hide
		// calls there are applied first.
		show(0);
	}

	private void show(int tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			// Only the chosen tab's view is marked selected; the others are cleared on every
			// switch.
			findViewById(tabIds[i]).setSelected(i == tab);
			if (i == tab) {
				transaction.show(tabs[i]);
			} else {
				transaction.hide(tabs[i]);
			}
		}
		transaction.commit();
		// GONE rather than INVISIBLE, so the strip takes no room while tabs 1 and 2 show.
		findViewById(R.id.home_entries).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tab ids are matched first and return at once, so the chain below only sees non-tab
		// views.
		for (int i = 0; i < tabIds.length; i++) {
			if (id == tabIds[i]) {
				show(i);
				return;
			}
		}
		if (id == R.id.tab_mine) {
			startActivity(new Intent(this, MineActivity.class));
		} else if (id == R.id.entry_jiu || id == R.id.entry_ershi) {
			// Both goods entries open the same list screen with a different "type" extra. For
			// example, entry_jiu sends GoodsListActivity.nine and entry_ershi sends twenty. An id
			// matched by nothing here does nothing.
			startActivity(new Intent(this, GoodsListActivity.class).putExtra("type",
					id == R.id.entry_jiu ? GoodsListActivity.nine : GoodsListActivity.twenty));
		} else if (id == R.id.entry_integral) {
			startActivity(new Intent(this, IntegralMallActivity.class));
		} else if (id == R.id.entry_notice) {
			startActivity(new Intent(this, NoticeActivity.class));
		} else if (id == R.id.entry_shop) {
			startActivity(new Intent(this, ShopListActivity.class));
		} else if (id == R.id.entry_type) {
			startActivity(new Intent(this, MoreTypeActivity.class));
		}
	}
}
