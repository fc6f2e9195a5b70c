/*
 * Shows one saved delivery address passed in as the "addresschild" extra and lets the user make it
 * the default, delete it, or go on to edit it. Default and delete each show a progress dialog and
 * send a request with the stored user id and address id. The matching onEvent method then closes
 * the dialog and reports the outcome. A successful delete returns result code 200 to the caller,
 * while the edit button forwards the same entity to MineAddaddressActivity.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.business.DelectAddressEvent;
import com.zallenex.sfz.business.SetmrAddressEvent;
import com.zallenex.sfz.entity.AddressEntity;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

/**
 * 我的收货地址--编辑
 */
public class MineReaddressActivity extends UserActivity implements View.OnClickListener{

	/**
	 * Static, so it is shared by every instance and outlives this page; it becomes true after any
	 * successful set-default call, and nothing in this class sets it back to false.
	 */
	public static boolean setDefault = false;
	
	EditText text_shr,text_sjh,text_jd,text_yb,text_dq;
	ImageView mine_back;
	RelativeLayout rel_mr,rel_sc;
	TextView text_bc;
	String user_id;
	String address_id;
	AddressEntity address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mine_readdress);
		intView();
		// With no stored user, user_id stays null and both requests are still sent with it.
		User us = ShareprefencesUtil.getUser(mContext);
		if(us != null){
			user_id = us.getUser_id();
		}
		 // Without this extra, the form stays empty, address_id stays null and address stays null.
		 address = (AddressEntity) getIntent().getSerializableExtra("addresschild");
		if(address != null){
			setView(address);
		}
	}
	/**
	 * 设置界面信息
	 * @param address
	 */
	public void setView(AddressEntity address){
		text_shr.setText(address.getReceiver());
		text_sjh.setText(address.getMobile());
		text_dq.setText(address.getCity());
		text_jd.setText(address.getStreet());
		text_yb.setText(address.getCode());
		// The default and delete requests send only this id, not the text shown in the form.
		address_id = address.getDelivery_address_id();
	}
	/**
	 * 初始化界面
	 */
	public void intView(){
		text_shr = (EditText) findViewById(R.id.text_shr);
		text_sjh = (EditText) findViewById(R.id.text_sjh);
		text_jd = (EditText) findViewById(R.id.text_jd);
		text_yb = (EditText) findViewById(R.id.text_yb);
		text_dq = (EditText) findViewById(R.id.text_dq);
		mine_back = (ImageView) findViewById(R.id.mine_back);
		rel_mr = (RelativeLayout) findViewById(R.id.rel_mr);
		rel_sc = (RelativeLayout) findViewById(R.id.rel_sc);
		text_bc = (TextView) findViewById(R.id.text_bc);
		rel_mr.setOnClickListener(this);
		rel_sc.setOnClickListener(this);
		text_bc.setOnClickListener(this);
		mine_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == mine_back){
			finish();
		}else if (v == rel_mr) {
			//设为默认地址
			setmrAddress();
		}else if (v == rel_sc) {
			//删除地址
			deAddress();
		}else if (v == text_bc) {
			// Hands the same address on to the add/edit screen, then finishes so that Back from
			// there skips this page; its result goes on to the list that opened this page.
			Intent intent = new Intent(this, MineAddaddressActivity.class);
			intent.putExtra("addresschild", address);
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
			finish();	
		}
	}
	/**
	 * 设置默认地址
	 */
	public void setmrAddress(){
		showProgress("正在设置中...");
		SetmrAddressEvent.setaddress(client, mContext, user_id, address_id);
	}
	public void onEvent(SetmrAddressEvent event){
		finishProgress();
		// Only the code 0000 counts as success; any other code falls through to the error toast.
		if(event.errorCode.equals("0000")){
			Toast.makeText(this, "设置成功！", Toast.LENGTH_SHORT).show();
			setDefault = true;
			// 编辑 hands this address on, and the edit keeps its default flag.
			address.setIs_default("1");
			
		}else{
			// The server's message field is preferred over msg; with both null, no toast appears.
			if(event.message != null){ 
				Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
			}else if(event.msg != null){
				Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	/**
	 * 删除地址
	 */
	public void deAddress(){
		showProgress("正在删除中...");
		DelectAddressEvent.deladdress(client, mContext, user_id, address_id);
		
	}
	public void onEvent(DelectAddressEvent event){
		finishProgress();
		if(event.errorCode.equals("0000")){
			Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
			// Result code 200 tells the activity that opened this page for a result that the
			// address is gone.
			setResult(200);
			finish();
		}else{
			if(event.message != null){
				Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
			}else if(event.msg != null){
				Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	@Override
	public void success() {
		
	}

}
