/*
 * Profile hub screen that shows either a signed-in header (name, avatar, points and wallet text)
 * or a sign-in prompt, and routes menu taps to other screens. The user field is the shared state:
 * intView and onResume load it from shared preferences, onEvent replaces it with server data, and
 * onClick reads it to choose between the target screen and the login screen. On each resume, a
 * stored user triggers MineInforEvent. Its reply is saved to preferences, read back and drawn
 * through initUserInfo, replacing the cached data drawn at creation.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.MineInforEvent;
import com.zallenex.sfz.daren.ArctileListActivity;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.home.NewGoodsListActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;
import com.zallenex.sfz.view.CircleImageView;

public class MineActivity extends SfzActivity implements View.OnClickListener{
    ImageView mine_back,user_inform;
	RelativeLayout rel_mylp;
	RelativeLayout rel_user;
	RelativeLayout rel_nouser;
	RelativeLayout rel_alert;
	RelativeLayout rel_daren;
	RelativeLayout rel_mall;
	RelativeLayout rel_wallet;
	RelativeLayout rel_accsecurity;
	RelativeLayout rel_feedback;
	RelativeLayout rel_setting;
	CircleImageView user_icon;
	LinearLayout lin_cart,lin_myindent,lin_mycollect;
	/**
	 * Shared Universal Image Loader instance, used only for the avatar.
	 */
	ImageLoader imageLoader  = ImageLoader.getInstance();
	TextView user_name,tv_jf,tv_qb;
	/**
	 * Null when no one is signed in; each guarded case in onClick then sends the tap to
	 * MineLoginActivity.
	 */
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it during its own onCreate.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mineactivity);
		intView();
	}
	private void intView(){
		user_name = (TextView) findViewById(R.id.user_name);
		mine_back = (ImageView) findViewById(R.id.mine_back);
		user_inform = (ImageView) findViewById(R.id.user_inform);
		user_icon = (CircleImageView) findViewById(R.id.user_icon);
		lin_cart = (LinearLayout) findViewById(R.id.lin_cart);
		lin_myindent = (LinearLayout) findViewById(R.id.lin_myindent);
		lin_mycollect = (LinearLayout) findViewById(R.id.lin_mycollect);
			rel_nouser = (RelativeLayout) findViewById(R.id.rel_nouser);
		rel_mylp = (RelativeLayout) findViewById(R.id.rel_mylp);
		rel_user = (RelativeLayout) findViewById(R.id.rel_user);
		rel_mall = (RelativeLayout) findViewById(R.id.rel_mall);
		rel_daren = (RelativeLayout) findViewById(R.id.rel_daren);
		rel_alert = (RelativeLayout) findViewById(R.id.rel_alert);
		rel_wallet = (RelativeLayout) findViewById(R.id.rel_wallet);
		rel_setting = (RelativeLayout) findViewById(R.id.rel_setting);
		rel_feedback = (RelativeLayout) findViewById(R.id.rel_feedback);
		rel_accsecurity = (RelativeLayout) findViewById(R.id.rel_accsecurity);
		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_qb = (TextView) findViewById(R.id.tv_qb);
		rel_user.setOnClickListener(this);
		rel_mylp.setOnClickListener(this);
		lin_cart.setOnClickListener(this);
		mine_back.setOnClickListener(this);
		rel_daren.setOnClickListener(this);
		rel_alert.setOnClickListener(this);
		rel_nouser.setOnClickListener(this);
		rel_setting.setOnClickListener(this);
		rel_feedback.setOnClickListener(this);
		lin_myindent.setOnClickListener(this);
		lin_mycollect.setOnClickListener(this);
        rel_accsecurity.setOnClickListener(this);
		// Draws the cached profile at once, so the header is filled before any server reply.
		user = ShareprefencesUtil.getUser(mContext);
		initUserInfo(user);
	}
	@Override
	protected void onResume() {
		// Reread on every resume so that a login or logout done on another screen is picked up
		// when returning here.
		user = ShareprefencesUtil.getUser(mContext);
		if(user!=null){
			// The header is not redrawn here; it keeps what was drawn before until onEvent renders
			// the reply.
			getInform(user.getUser_id());
		}else{
			// Same logged-out layout as the else branch of initUserInfo.
			tv_jf.setVisibility(View.GONE);
			 tv_qb.setVisibility(View.GONE);
			rel_user.setVisibility(View.GONE);
			rel_nouser.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	//初始化用户信息
	public void initUserInfo(User user){
		if(user!=null){
			tv_jf.setVisibility(View.VISIBLE);
			tv_qb.setVisibility(View.VISIBLE);
			rel_nouser.setVisibility(View.GONE);
			rel_user.setVisibility(View.VISIBLE);
			user_name.setText(user.getUser_name());
			// The listener puts the app icon in place when loading starts, fails or is cancelled.
			// On completion it does nothing, leaving the bitmap that displayImage sets into the
			// view.
			imageLoader.displayImage(user.getPhoto(),user_icon,BaseApplication.options,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						if(user_icon!=null){
							user_icon.setImageResource(R.drawable.app_icon);
						}
					}
					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						if(user_icon!=null){
							user_icon.setImageResource(R.drawable.app_icon);
						}
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						if(user_icon!=null){
							user_icon.setImageResource(R.drawable.app_icon);
						}
					}
				});
			tv_jf.setText(user.getIntegral());
			tv_qb.setText(user.getUseful_money());
		}else{
			tv_jf.setVisibility(View.GONE);
			 tv_qb.setVisibility(View.GONE);
			rel_user.setVisibility(View.GONE);
			rel_nouser.setVisibility(View.VISIBLE);
		}
		
	}
	public void getInform(String userid){
		MineInforEvent.getMineinfor(client, mContext, userid);
	}
	public void onEvent(MineInforEvent event){
		// On "0000", a new User is built from the reply fields and stored, then read back from
		// preferences into the field before drawing. Other results only show the message when it
		// is non-null.
		if(event.errorCode.equals("0000")){
			User use = new User();
			use.setNick_name(event.nick_name);
			use.setIntegral(event.integral);
			use.setPhoto(event.photo);
			use.setUseful_money(event.useful_money);
			use.setUser_id(event.user_id);
			use.setUser_key(event.user_key);
			use.setMobile(event.mobile);
			use.setSex(event.sex);
			use.setUser_name(event.user_name);
			ShareprefencesUtil.setUser(mContext, use);
			user = ShareprefencesUtil.getUser(mContext);
			initUserInfo(user);
		}else{
			String info = event.message;
			if(info!=null){
				Toast.makeText(MineActivity.this, info, Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Cases that assign a new Intent discard this empty one; cases that call setClass fill it
		// in.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mine_back:
			finish();
			break;
		case R.id.rel_user://个人信息
			// Most targets need a signed-in user and otherwise open MineLoginActivity. rel_nouser
			// always opens login, while back and settings ignore the user.
			if(user!=null){
				intent = new Intent(this,MineInfromActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_nouser:
			intent = new Intent(this,MineLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_myindent://我的订单
			if(user!=null){
				intent.setClass(this,OrderListActivity1.class);
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lin_mycollect:
			if(user!=null){
				// Favourites and sale alerts both open NewGoodsListActivity. They differ only in
				// the title and the list address, and both pass the user id.
				intent.setClass(this,NewGoodsListActivity.class);
				intent.putExtra("title", "我的收藏");
				 intent.putExtra("url", "http://shop.example/appapi/collect");
				 intent.putExtra("user_id", user.getUser_id());
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lin_cart://购物车
			if(user!=null){
				intent.setClass(this, ShopCarActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_daren:
			if(user!=null){
				intent.setClass(this, ArctileListActivity.class);
				// The article list receives the current user id as an extra.
				intent.putExtra("user_id", user.getUser_id());
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_mylp:
			if(user!=null){
				intent = new Intent(MineActivity.this, MinePrizeListActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_alert://开卖提醒
			if(user!=null){
				intent = new Intent(mContext, NewGoodsListActivity.class);
				 intent.putExtra("url", "http://shop.example/appapi/guanzhu");
				 intent.putExtra("title", "开卖提醒");
				intent.putExtra("user_id", user.getUser_id());
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_accsecurity://账户与安全
			if(user!=null){
				intent = new Intent(this,AccsecurityActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}         
			break;
		case R.id.rel_feedback://意见反馈
			if(user!=null){
				intent.setClass(this, MineFeedbackActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this,MineLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_setting:
			intent = new Intent(this,MineSettingActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
