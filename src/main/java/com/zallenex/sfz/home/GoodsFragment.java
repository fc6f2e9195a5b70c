/*
 * Shows one tab of paged product listings in a pull-to-refresh list and opens a tapped product's
 * activity URL in WebActivity. portInstance builds the fragment and stores its tab position and
 * url, which onCreate reads back before it requests the first page. Replies come back as
 * HomeListEvent through onEvent and are matched by url and tab. The fields mode, next and list are
 * shared: the refresh listener sets mode before getData, getData turns mode and next into a page
 * number, and onEvent uses mode to decide whether list is cleared before the new items are
 * appended.
 */
package com.zallenex.sfz.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zallenex.sfz.BaseFragment;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.WebActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.business.HomeListEvent;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment{

    PullToRefreshListView listview;
    HomeAdapter hAdapter;
    String url;
    private int position;
    GoodsListActivity context;
    public String type;
    /**
     * Builds a fragment for one tab; position 0 and 1 select which flag getData sends and which
     * replies onEvent accepts, so the same url can back two tabs.
     */
    public static Fragment portInstance(GoodsListActivity context, int position, String type, String url) {
        GoodsFragment f = new GoodsFragment();
        f.type = type;
        f.context = context;
        f.position = position;
        f.url = url;
        // Kept as arguments too, so a fragment that the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("url", url);
        f.setArguments(args);
        return f;
       
    }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        register = true;
        super.onCreate(savedInstanceState);
        // Re-read from the host and the arguments because a recreated fragment has none of the
        // fields that portInstance set.
        context = (GoodsListActivity) getActivity();
        position = getArguments().getInt("position");
        url = getArguments().getString("url");
        // The first request goes out before onCreateView, so a reply can arrive while listview is
        // still null, which is why onEvent checks it.
        getData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_goods_fragmen, null);
        initView(rootView);
        return rootView;
    }
    
    
    private void initView(View rootView) {
        listview = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A shown header means the user pulled from the top, so the list reloads from page
                // 1; otherwise the bottom was pulled and the next page is appended.
                if (listview.isHeaderShown()) {
                    mode = SfzActivity.RefreshMode.PULL;
                } else {
                    mode = SfzActivity.RefreshMode.LoadMore;
                }
                getData();
              
            }
        });
        // The adapter wraps the same list object that onEvent fills, so notifyDataSetChanged is
        // enough to show new items.
        hAdapter = new HomeAdapter(getActivity(), list);
        hAdapter.setClick(false);
        listview.setAdapter(hAdapter);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // the refresh header takes position 0
                Product product= (Product)hAdapter.getItem(position-1);
                Intent intent = new Intent(context,WebActivity.class);
                intent.putExtra("url", product.getActivity_url());
                context.startActivity(intent);
            }
        });
    }
    int next = 1;
    SfzActivity.RefreshMode mode = SfzActivity.RefreshMode.CLICK;
    List<Product> list = new ArrayList<Product>();
    private void getData() {
        // Example: after pages 1 and 2 have loaded the server sets next to 3; a bottom pull then
        // requests page 3, while a top pull requests page 1.
        int pn = next;
        if (mode == SfzActivity.RefreshMode.PULL) {
            pn = 1;
        }
        // onEvent rebuilds the tab from event.b_hot (true means tab 1, false means tab 0), so the
        // position flags sent here decide which fragment takes the reply.
        HomeListEvent.getList(client, getActivity(), pn, url, position == 0 , position == 1, null, null, null);
        
    }
    public void onEvent(HomeListEvent event) {
        int eventPosition = 0;
        if (event.b_hot) {
            eventPosition = 1;
        } 
        
        if (event.url == null) {
            return;
        }
        
        // Both tabs share one url, so the url alone is not enough. For example, tab 0 drops a
        // reply for its url whose b_hot is true.
        if (!(event.url.equals(url) && position == eventPosition)) {
            return;
        }
        
        if (listview!=null){
            // The spinner is stopped on success and on failure alike, before the error code is
            // checked.
            listview.onRefreshComplete();
        }
        if (event.errorCode.equals("0000")) {
            List<Product> tlist = event.product;
            switch (mode) {
            case PULL:
                // Only a top pull replaces the content; first loads and bottom pulls append to
                // what is already shown.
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
            hAdapter.notifyDataSetChanged();
            // Example: with pageCount 3 and next 4, or with next 0, only pull-from-top stays
            // enabled, so no further page can be requested until a refresh.
            if (next > event.pageCount || next == 0) {
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            // On failure the list stays as it was, and a toast appears only when the server sent a
            // message.
            String message = event.message;
            if (message!=null){
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
	
}
