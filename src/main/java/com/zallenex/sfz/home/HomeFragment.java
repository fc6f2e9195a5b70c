/*
 * Home screen: a pull-to-refresh product list fed from the index url, with a header above it that
 * holds an auto-scrolling banner pager and its dot indicators. onCreate sends both the ad request
 * and the list request before any view exists. AdEvent replies keep only the type "4" banners in
 * listAd and rebuild the pager through initPager. HomeListEvent replies for the index url fill
 * list: a top pull clears it first, other loads append, and next and pageCount decide whether
 * pulling from the bottom stays enabled. rootView is kept across view recreation, so the header,
 * the adapter and the pager are built once.
 */
package com.zallenex.sfz.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zallenex.sfz.BaseFragment;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.adapter.ImagePagerAdapter;
import com.zallenex.sfz.business.AdEvent;
import com.zallenex.sfz.business.HomeListEvent;
import com.zallenex.sfz.entity.AdEntity;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;
import com.zallenex.sfz.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    View topView, rootView;
    AutoScrollViewPager pager;
    ImageView[] images;
    LinearLayout viewGroup;
    PullToRefreshListView listview;
    HomeAdapter hAdapter;
    int next = 1;
    List<Product> list = new ArrayList<Product>();
    SfzActivity.RefreshMode mode = SfzActivity.RefreshMode.CLICK;
    List<AdEntity> listAd = new ArrayList<AdEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        register = true;
        super.onCreate(savedInstanceState);
        // Both replies may arrive before onCreateView, which is why initPager returns early
        // without viewGroup and onEvent checks listview for null.
        getAd();
        getData();
    }

    private void getData() {
        // A top pull requests page 1; every other load requests the page the last reply put in
        // next.
        int pn = next;
        if (mode == SfzActivity.RefreshMode.PULL) {
            pn = 1;
        }
        String url = "http://shop.example/appapi/index";
        // Both flags are false, and onEvent filters replies by url only, so it never consults
        // b_hot.
        HomeListEvent.getList(client, getActivity(), pn, url, false, false,
                null, null, null);

    }

    public void getAd() {
        AdEvent.getAdList(client, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated once and reused, so initView and its listeners, header and adapter
        // are never set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_home, null);
            initView(rootView);
        }
        // 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        listview = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listview.isHeaderShown()) {
                    mode = SfzActivity.RefreshMode.PULL;
                    // A top pull reloads the banners as well; a bottom pull only fetches the next
                    // list page.
                    getAd();
                } else {
                    mode = SfzActivity.RefreshMode.LoadMore;
                }
                getData();
            }
        });
        topView = View.inflate(getActivity(), R.layout.home_first_item, null);
        // The header is added before setAdapter, which older ListView versions require. It also
        // occupies list position 0 ahead of the products.
        listview.getRefreshableView().addHeaderView(topView);
        hAdapter = new HomeAdapter(getActivity(), list);
        listview.setAdapter(hAdapter);

        viewGroup = (LinearLayout) topView.findViewById(R.id.viewGroup);
        pager = (AutoScrollViewPager) topView.findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);
        // Shows any banners that arrived before the view existed; if none have arrived yet, this
        // only clears the dot row.
        initPager();
    }

    public void initPager() {
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        ImageView dot;
        // images is rebuilt with listAd's size each time, because onPageSelected indexes it with
        // the same range.
        images = new ImageView[listAd.size()];
        for (int i = 0; i < listAd.size(); i++) {
            dot = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.rightMargin = 10;
            lp.bottomMargin = 8;
            lp.topMargin = 8;
            dot.setLayoutParams(lp);
            images[i] = dot;
            if (i == 0) {
                images[i].setImageResource(R.drawable.bd_wallet_indic_selected);
            } else {
                images[i].setImageResource(R.drawable.bd_wallet_indic_normal);
            }
            // The dots are created for every banner but only added to the row when there are at
            // least two, so a single banner shows no indicator.
            if (listAd.size() > 1) {
                viewGroup.addView(images[i]);
            }
        }

        // With an empty listAd the pager keeps whatever adapter it had before. Example: 3 banners
        // turn looping on and scroll every 5000 ms, while 1 banner neither loops nor scrolls.
        if (listAd.size() > 0) {
            boolean loop = listAd.size() > 1;
            pager.setAdapter(new ImagePagerAdapter(getActivity(), listAd)
                    .setInfiniteLoop(loop));
            if (loop) {
                pager.setInterval(5000);
                pager.startAutoScroll();
            }
        }
    }

    public void onEvent(AdEvent event) {
        if (getActivity() == null)
            return;
        List<AdEntity> banners = event.banner;
        // A null banner list leaves the previous listAd in place, yet the pager and dots are still
        // rebuilt from it.
        if (banners != null) {
            listAd.clear();
            for (int i = 0; i < banners.size(); i++) {
                AdEntity ad = banners.get(i);
                // Only entries whose type is "4" become banners; everything else in the reply is
                // dropped.
                if (ad.getType().equals("4")) {
                    listAd.add(ad);
                }
            }
        }
        initPager();

    }

    public void onEvent(HomeListEvent event) {
        if (getActivity() == null)
            return;
        if (event.url == null) {
            return;
        }
        // GoodsFragment requests also post HomeListEvent, so replies for any other url are ignored
        // here.
        if (!event.url.equals("http://shop.example/appapi/index")) {
            return;
        }
        
        if (listview!=null){
            listview.onRefreshComplete();
        }
        if (event.errorCode.equals("0000")) {
            List<Product> tlist = event.product;
            switch (mode) {
            case PULL:
                list.clear();
                break;
            case CLICK:
                break;
            case LoadMore:
                break;
            }
            next = event.next;
            if (tlist != null) {
                list.addAll(tlist);
            }
            // The adapter holds the same list object, so appending here is enough for the new rows
            // to show.
            hAdapter.notifyDataSetChanged();
            // When next passes pageCount or is 0, pulling from the bottom is turned off until the
            // list is refreshed from the top.
            if (next > event.pageCount || next == 0) {
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            String message = event.message;
            if (message != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < listAd.size(); i++) {
            // A looping pager reports positions beyond the banner count, and the modulo maps them
            // back to a dot. Example: if getSize gives 3, position 7 lights dot 1.
            if (position % ImagePagerAdapter.getSize(listAd) == i) {
                images[i].setImageResource(R.drawable.bd_wallet_indic_selected);
            } else {
                images[i].setImageResource(R.drawable.bd_wallet_indic_normal);
            }
        }
    }
}
