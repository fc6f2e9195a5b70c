/*
 * Login screen: it checks the typed account and password, then sends them through LoginEvent.login
 * while a progress indicator shows. On a "0000" reply it stores the returned user in
 * ShareprefencesUtil and closes. The register and forgot-password links open their own screens.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.business.LoginEvent;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

public class MineLoginActivity extends UserActivity implements View.OnClickListener {
	ImageView mine_back, im_mmqc, im_yhmqc;
	TextView text_mine_dl, text_mine_zc, text_mine_wjmm;
	EditText text_mm, text_yhm;
	/**
	 * When the caller passes the "setResult" extra as true, a successful login reports result code
	 * 200 before the screen finishes.
	 */
	boolean setResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mine_login);
		setResult = getIntent().getBooleanExtra("setResult", setResult);
		intView();
	}

	public void intView() {
		text_mm = (EditText) findViewById(R.id.text_mm);
		text_yhm = (EditText) findViewById(R.id.text_yhm);
		im_mmqc = (ImageView) findViewById(R.id.im_mmqc);
		im_yhmqc = (ImageView) findViewById(R.id.im_yhmqc);
		mine_back = (ImageView) findViewById(R.id.mine_back);
		text_mine_zc = (TextView) findViewById(R.id.text_mine_zc);
		text_mine_dl = (TextView) findViewById(R.id.text_mine_dl);
		text_mine_wjmm = (TextView) findViewById(R.id.text_mine_wjmm);
		// 监听编辑，动态改变清除按钮的显示
		setEditListener(text_mm, im_mmqc);
		setEditListener(text_yhm, im_yhmqc);

		mine_back.setOnClickListener(this);
		text_mine_dl.setOnClickListener(this);
		text_mine_zc.setOnClickListener(this);
		text_mine_wjmm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == mine_back.getId()) {
			finish();
		} else if (view.getId() == text_mine_dl.getId()) {
			String username = text_yhm.getText().toString();
			String password = text_mm.getText().toString();
			// The account is only checked for emptiness; a password shorter than 8 characters is
			// rejected locally, and no request is sent.
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(this, "请输入手机号/用户名/邮箱！", Toast.LENGTH_SHORT).show();
				return;
			} else if (password.length() < 8) {
				Toast.makeText(this, "请输入正确的密码！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				login(username, password);
			}
		} else if (view.getId() == text_mine_zc.getId()) {
			Intent intent = new Intent(this, MineRegisterActivity.class);
			startActivity(intent);
		} else if (view.getId() == text_mine_wjmm.getId()) {
			Intent intent = new Intent(this, ChangPasswordActivity.class);
			// The same ChangPasswordActivity serves password recovery; these extras give it its
			// title and the two request addresses it uses.
			intent.putExtra("password", "忘记密码");
			intent.putExtra("url", "http://shop.example/appapi/findpwd");
			intent.putExtra("codeUrl", "http://shop.example/appapi/findpwdyzm");
			startActivity(intent);
		}
	}

	public void login(String usename, String password) {
		showProgress("正在登录中...");
		LoginEvent.login(client, mContext, usename, password);
	}

	/**
	 * Overrides a superclass hook with no action; login completion is handled in onEvent instead.
	 */
	@Override
	public void success() {
	}

	public void onEvent(LoginEvent event) {
		// The progress dialog opened in login is closed on both success and failure.
		finishProgress();
		if (event.errorCode.equals("0000")) {
			Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
			// The reply is copied into a new User and saved, so other screens that read
			// ShareprefencesUtil see the signed-in user.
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
			if (setResult)
				setResult(200);
			finish();
		} else {
			String message = event.message;
			if (message != null) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
