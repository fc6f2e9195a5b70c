/*
 * Hosts two GoodsFragment tabs in a ViewPager under a TabPageIndicator, with the back image
 * closing the screen. The "type" intent extra picks the title and the one url that both tabs
 * share. Each tab's position tells its fragment which flag to send and which HomeListEvent replies
 * to keep.
 */
package com.zallenex.sfz.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.zallenex.sfz.R;
import com.zallenex.sfz.view.TabPageIndicator;

public class GoodsListActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * A type equal to nine selects URL[0] and its title; any other type selects URL[1].
     */
    public static final String nine = "7.7";
    public static final String twenty = "20";
    public static final String[] CONTENT = new String[] { "最新", "最热"};
    public static final String[] URL = new String[] { "http://shop.example/appapi/jiu", "http://shop.example/appapi/ershi"};
    TextView tv_title;
    ImageView iv_back;
	ViewPager pager;
	TabPageIndicator indicator;
	FragmentPagerAdapter adapter;
    public String type;
    String url;
    /**
     * Static, so every instance of this activity and the fragments that use this client share one
     * AsyncHttpClient.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goods_activity);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        initUI();
    }
	/**
     * 初始化UI
     */
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
		pager = (ViewPager) findViewById(R.id.portpager);
		iv_back.setOnClickListener(this);
		// 设置ViewPager允许的最大加载的界面数
		pager.setOffscreenPageLimit(2);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		adapter = new InformAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		if (type.equals(nine)) {
		    tv_title.setText("7.7包邮");
		    url = URL[0];
		} else {
		    tv_title.setText("顺风抢购");
		    url = URL[1];
		}
    }     
    class InformAdapter extends FragmentPagerAdapter {
		public InformAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
		    // Each call makes a new fragment with the activity's current type and url; the
		    // fragment also keeps position and url in its arguments.
		    return GoodsFragment.portInstance(GoodsListActivity.this, position, type, url);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT even for an out-of-range position.
			return CONTENT[position % CONTENT.length];
		}
		@Override
		public int getCount() {
			// The page count follows CONTENT, so adding a title adds a tab that gets position 2,
			// and GoodsFragment would send both flags false for it.
			return CONTENT.length;
		}
	}
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
