/*
 * Account-and-security menu screen. It inflates its layout, binds a back arrow and three rows to
 * itself as click listener, and onClick routes each tap by comparing the clicked view with the
 * stored references.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.home.AttentionYqhyActivity;

public class AccsecurityActivity extends SfzActivity implements View.OnClickListener{
     ImageView mine_back;
     RelativeLayout rel_acc_xgmm,rel_acc_shdz,rel_acc_yqhy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_accsecurity_activity);
		inView();
	}
	public void inView(){
		mine_back = (ImageView) findViewById(R.id.mine_back);
		rel_acc_xgmm = (RelativeLayout) findViewById(R.id.rel_acc_xgmm);
		rel_acc_shdz = (RelativeLayout) findViewById(R.id.rel_acc_shdz);
		rel_acc_yqhy = (RelativeLayout) findViewById(R.id.rel_acc_yqhy);
		
		mine_back.setOnClickListener(this);
		rel_acc_xgmm.setOnClickListener(this);
		rel_acc_shdz.setOnClickListener(this);
		rel_acc_yqhy.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Comparing by identity works because inView stored the exact view objects that it
		// registered as listeners.
		if(v == mine_back){
			finish();
		}else if(v == rel_acc_xgmm){
				// ChangPasswordActivity reads these three extras: the header title, then the
				// submit and code-request addresses it hands to its network events.
				intent = new Intent(this,ChangPasswordActivity.class);
				intent.putExtra("password", "修改账户密码");
				intent.putExtra("url", "https://shop.example/appapi/edipwd");
				intent.putExtra("codeUrl", "https://shop.example/appapi/yzm");
				startActivity(intent);
		
		}else if(v == rel_acc_shdz){
			intent = new Intent(this,MineAddressActivity.class);
			startActivity(intent);
		}else if(v == rel_acc_yqhy){
			intent = new Intent(this,AttentionYqhyActivity.class);
			startActivity(intent);
		}
	}

	
}
