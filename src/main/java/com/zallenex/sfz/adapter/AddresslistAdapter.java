/*
 * Shows a list of delivery addresses inside a MineAddressActivity and decides what a tap on a row
 * does. getView reuses or inflates the row layout and hands it to intView, which binds receiver,
 * mobile, city, street, code and a default marker from the AddressEntity at that position. The
 * chose flag is fixed at construction and selects the tap behaviour: either open
 * MineReaddressActivity for a result, or hand the address back to the screen that started the list
 * and finish it.
 */
package com.zallenex.sfz.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.entity.AddressEntity;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mine.MineAddressActivity;
import com.zallenex.sfz.mine.MineReaddressActivity;

import java.util.List;

public class AddresslistAdapter extends BaseAdapter {
	/**
	 * Read directly by position in intView; getCount calls size() on it without a null check.
	 */
	public List<AddressEntity> addresslist;
	MineAddressActivity context;
	/**
	 * When false, tapping a row opens the address editor; when true, tapping picks the address and
	 * ends the hosting activity.
	 */
	boolean chose = false;

	public AddresslistAdapter(MineAddressActivity context,
			List<AddressEntity> addresslist,boolean chose) {

		this.context = context;
		this.addresslist = addresslist;
		this.chose = chose;

	}

	@Override
	public int getCount() {

		return addresslist.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = View.inflate(context, R.layout.layout_address_listitem, null);
		}
		// Runs on both fresh and recycled rows, so every text and the click listener are set again
		// on each bind.
		intView(view, position);
		return view;
	}

	@SuppressLint("NewApi")
	public void intView(View v, int position) {
		final ViewHolder holder = new ViewHolder();
		// Final so the click listener below captures this row's own address rather than whatever
		// the view shows later.
		final AddressEntity address = addresslist.get(position);
		
		holder.text_address_dq = (TextView)v.findViewById(R.id.text_address_dq);
		holder.text_address_yb = (TextView)v.findViewById(R.id.text_address_yb);
		holder.text_address_dz = (TextView)v.findViewById(R.id.text_address_dz);
		holder.text_address_xm = (TextView)v.findViewById(R.id.text_address_xm);
		holder.text_address_mr = (TextView)v.findViewById(R.id.text_address_mr);
		holder.text_address_dhh = (TextView)v.findViewById(R.id.text_address_dhh);
		holder.lin_address_item = (LinearLayout)v.findViewById(R.id.lin_address_item);
		
		
		holder.text_address_xm.setText(address.getReceiver());
		holder.text_address_dhh.setText(address.getMobile());
		holder.text_address_dq.setText(address.getCity());
		holder.text_address_dz.setText(address.getStreet());
		holder.text_address_yb.setText(address.getCode());
		// Only is_default "1" shows the default label; any other value writes an empty string,
		// which also wipes a label left on a recycled row.
		if(address.getIs_default().equals("1")){
			holder.text_address_mr.setText("默认");
		}else{
			holder.text_address_mr.setText("");
		}
		
		holder.lin_address_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!chose){
					Intent  intent = new Intent(context,MineReaddressActivity.class);
					intent.putExtra("addresschild", address);
					// The request code MineAddressActivity.REQUEST_ADDRESS identifies this edit
					// when its result comes back to the list activity.
					context.startActivityForResult(intent,MineAddressActivity.REQUEST_ADDRESS);
				}else{
					Intent  intent = new Intent(context,MallConfirmActivity.class);
					intent.putExtra("address", address);
					// Result code 200 with the address in the "address" extra goes back to
					// whichever activity started this list; the MallConfirmActivity component on
					// the intent is carried along and not launched.
					context.setResult(200, intent);
					context.finish();
					
				}

				
			}
		});

	}

	

	/**
	 * Filled anew in intView on every bind and never stored on the row view.
	 */
	public class ViewHolder {
		
		public TextView text_address_dq;
		public TextView text_address_yb;
		public TextView text_address_dz;
		public TextView text_address_xm;
		public TextView text_address_mr;
		public TextView text_address_dhh;
		public LinearLayout lin_address_item;

	}

}
