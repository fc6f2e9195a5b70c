/*
 * Lists the user's delivery addresses and reloads them when they may have changed. onCreate
 * fetches through GetAddressEvent, and onEvent copies the result into addresslist, the same list
 * instance the adapter holds, then notifies the adapter. A list footer opens
 * MineAddaddressActivity for a result; a 200 result, or the static
 * MineReaddressActivity.setDefault flag seen in onResume, triggers another fetch.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.AddresslistAdapter;
import com.zallenex.sfz.business.GetAddressEvent;
import com.zallenex.sfz.entity.AddressEntity;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;
import com.zallenex.sfz.util.ShareprefencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MineAddressActivity extends SfzActivity implements View.OnClickListener {
	PullToRefreshListView listview;
	View listfootview;
	ImageView mine_back;
	TextView text_xz;
	/**
	 * The adapter keeps this exact list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<AddressEntity> addresslist = new ArrayList<AddressEntity>();
	AddresslistAdapter addressAdapter;
	String user_id;
	/**
	 * Request code for opening the add or edit screen. A result of 200 for it triggers a reload in
	 * onActivityResult.
	 */
	public static final int REQUEST_ADDRESS = 50;
	/**
	 * Read from the "chose" intent extra and handed to the adapter; stays false when the extra is
	 * absent.
	 */
	boolean chose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_address_activity);
		chose = getIntent().getBooleanExtra("chose", chose);
		intView();
		showProgress("加载数据中...");
		getData();
	}

	public void intView() {
		mine_back = (ImageView) findViewById(R.id.mine_back);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		listfootview = View.inflate(this, R.layout.layout_address_footview,
				null);
		text_xz = (TextView) listfootview.findViewById(R.id.text_xz);
		// The footer is added before setAdapter, which older Android ListView versions require.
		listview.getRefreshableView().addFooterView(listfootview);
		addressAdapter = new AddresslistAdapter(this, addresslist, chose);
		listview.setAdapter(addressAdapter);
		mine_back.setOnClickListener(this);
		listfootview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MineAddaddressActivity.class);
				startActivityForResult(intent, REQUEST_ADDRESS);
			}
		});
	}

	@Override
	protected void onResume() {
		System.err.println("onResume:是否修改-"+MineReaddressActivity.setDefault);
		// The flag is cleared right after the fetch starts so each change causes only one reload.
		if(MineReaddressActivity.setDefault){
			getData();
			MineReaddressActivity.setDefault = false;
		}
		super.onResume();
	}
	
	/**
	 * If no stored user exists, user_id keeps its previous value and is sent as is.
	 */
	private void getData(){
		User user = ShareprefencesUtil.getUser(mContext);
		if (user != null) {
			user_id = user.getUser_id();
		}
		GetAddressEvent.getadd(client, mContext, user_id);
	}
	
	public void onEvent(GetAddressEvent event) {
		finishProgress();
		if (event.errorCode.equals("0000")) {
			List<AddressEntity> addresses = event.address;
			// A null address list in a successful response leaves the screen empty instead of
			// keeping the old entries.
			addresslist.clear();
			if (addresses != null) {
				addresslist.addAll(addresses);
			}
			addressAdapter.notifyDataSetChanged();
		} else {
			String message = event.message;
			if (message != null)
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mine_back) {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode ==  REQUEST_ADDRESS && resultCode == 200){
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
