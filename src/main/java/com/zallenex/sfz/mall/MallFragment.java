/*
 * Shows a pull-to-refresh list of discounted products loaded page by page from the list endpoint,
 * and opens a product's detail screen when a row is tapped. getData asks HomeListEvent for a page
 * chosen from the shared mode and next fields, and onEvent receives the result, keeps only answers
 * for this endpoint, then replaces or extends the list. The same list object is shared with the
 * adapter, so changing it and calling notifyDataSetChanged is how new rows appear.
 */
package com.zallenex.sfz.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zallenex.sfz.BaseFragment;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.business.HomeListEvent;
import com.zallenex.sfz.entity.Product;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment{

    View rootView;

    PullToRefreshListView listview;
    SfzActivity.RefreshMode mode = SfzActivity.RefreshMode.CLICK;
    List<Product> list = new ArrayList<Product>(); //特惠商品全集.
    HomeAdapter hAdapter;
    /**
     * Page to ask for on the next load; onEvent overwrites it with the server's next page number.
     */
    int next = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        register = true;
        super.onCreate(savedInstanceState);
        // The first load runs while mode is still CLICK, so it requests page next, which is 1.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.layout_mall, null);
            initView(rootView);
        }
        //需要把父类中所有的View都移除掉，不如Fragment中嵌套Fragment就会需要
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView){
        listview = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        //下拉刷新设置
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means the user pulled down from the top, so the list restarts;
                // otherwise the footer was pulled and the next page is appended.
                if (listview.isHeaderShown()){
                    mode = SfzActivity.RefreshMode.PULL;
                } else {
                    mode = SfzActivity.RefreshMode.LoadMore;
                }
                getData();
            }
        });
        hAdapter = new HomeAdapter(getActivity(), list);
        hAdapter.setClick(false);
        listview.setAdapter(hAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position counts a header row ahead of the data, so one is subtracted
                // to get the adapter index: position 1 is the first product.
                Product product= (Product) hAdapter.getItem(position-1);
                Intent intent=new Intent(getActivity(), MallDetailActivity.class);
                intent.putExtra("product_id", product.getProduct_id());
                startActivity(intent);
            }
        });
    }

    private void getData(){
        int page = next ;
        // A pull always restarts at page 1; CLICK and LoadMore use next, so after a reply with
        // next = 3 a load-more asks for page 3.
        if (mode == SfzActivity.RefreshMode.PULL){
            page = 1;
        }
        HomeListEvent.getList(client, getActivity(), page, "http://shop.example/appapi/temailist",
                false, false, null, null, null);
    }

    public void onEvent(HomeListEvent event){
        if (getActivity() == null){
            return;
        }
        // Other screens can also post HomeListEvent, so replies for any other URL are ignored.
        if (event.url == null || !event.url.equals("http://shop.example/appapi/temailist")) {
            return;
        }
        // The refresh indicator is closed before the error check so it stops spinning on failure
        // too.
        if (listview != null)
            listview.onRefreshComplete();
        if (event.errorCode.equals("0000")) {
            List<Product> productList = event.product;
            // Only PULL clears the list; CLICK and LoadMore append to what is already shown.
            switch (mode) {
                case PULL:
                    list.clear();
                    break;
                case LoadMore:
                    break;
            }
            next = event.next;
            if (productList != null) {
                list.addAll(productList);
            }
            hAdapter.notifyDataSetChanged();
            // Once next passes pageCount or is 0 there is nothing more to load, so only
            // pull-from-top stays enabled: with pageCount 3 and next 4 the footer pull is turned
            // off.
            if (next > event.pageCount || next == 0) {
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            String message = event.message;
            if (message != null){
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
