/*
 * Password-change form with four text fields, each paired with a clear icon, plus a get-code
 * button and a submit button. The caller supplies the two request addresses and an optional header
 * title as intent extras. Submit runs local checks in order and, if all of them pass, regis shows
 * a progress dialog and starts ChangPasswordEvent. onEvent closes that progress and either
 * finishes the screen or shows the error. requestCode works the same way with CodeEvent, and
 * success() then passes the get-code button to tick.
 */
package com.zallenex.sfz.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.business.ChangPasswordEvent;
import com.zallenex.sfz.business.CodeEvent;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

public class ChangPasswordActivity extends UserActivity implements
		View.OnClickListener {
	EditText text_mm;
	EditText text_yhm;
	private EditText text_qrmm, text_yzm;
	TextView text_qr;
	ImageView im_mmqc;
	ImageView im_yhmqc;
	private ImageView im_qrmmqc, im_yzmqc;
	ImageView mine_back;
	private TextView text_hqyzm;
	public String url, codeUrl;
	String user_id;
	TextView text_changepassword_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class runs its
		// own onCreate.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mine_changpassword);
		// Either extra is null if the caller did not supply it; they are only read later, when a
		// request starts.
		url = getIntent().getStringExtra("url");
		codeUrl = getIntent().getStringExtra("codeUrl");
		intView();
	}

	public void intView() {
		text_mm = (EditText) findViewById(R.id.text_mm);
		text_yhm = (EditText) findViewById(R.id.text_yhm);
		text_yzm = (EditText) findViewById(R.id.text_yzm);
		text_qrmm = (EditText) findViewById(R.id.text_qrmm);
		im_yzmqc = (ImageView) findViewById(R.id.im_yzmqc);
		im_mmqc = (ImageView) findViewById(R.id.im_mmqc);
		im_yhmqc = (ImageView) findViewById(R.id.im_yhmqc);
		im_qrmmqc = (ImageView) findViewById(R.id.im_qrmmqc);
		mine_back = (ImageView) findViewById(R.id.mine_back);
		text_hqyzm = (TextView) findViewById(R.id.text_hqyzm);
		text_qr = (TextView) findViewById(R.id.text_qr);
		text_changepassword_title = (TextView) findViewById(R.id.text_changepassword_title);
		String title = getIntent().getStringExtra("password");
		// Without the extra, the title set in the layout stays.
		if(title!=null){
			text_changepassword_title.setText(title);
		}
		setEditListener(text_yzm, im_yzmqc);
		setEditListener(text_qrmm, im_qrmmqc);
		setEditListener(text_mm, im_mmqc);
		setEditListener(text_yhm, im_yhmqc);
		text_hqyzm.setOnClickListener(this);
		mine_back.setOnClickListener(this);
		text_qr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mine_back.getId()) {
			finish();
		} else if (v.getId() == text_qr.getId()) {
			String username = text_yhm.getText().toString();
			String password = text_mm.getText().toString();
			String qrpassword = text_qrmm.getText().toString();
			String yzm = text_yzm.getText().toString();
			// Checks stop at the first failure, so only one toast shows. For example, an 11-digit
			// number with the 7-character password abcdefg reports the length rule, even if the
			// confirmation also differs.
			if (username.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			} else if (password.length() < 8) {
				Toast.makeText(this, "请输入8位以上的密码！", Toast.LENGTH_SHORT).show();
			} else if (yzm.length() < 4) {
				Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(qrpassword)) {
				Toast.makeText(this, "密码与确认密码不同！", Toast.LENGTH_SHORT).show();
			} else {
				// If no user is stored, user_id keeps its previous value, which is null on the
				// first submit.
				User user = ShareprefencesUtil.getUser(mContext);
				if (user != null) {
					user_id = user.getUser_id();
				}
				regis(user_id, yzm, password, qrpassword, username);
			}
		} else if (v == text_hqyzm) {
			String phone = text_yhm.getText().toString();
			if (phone.length() != 11) {
				showToast(mContext, "请输入正确的手机号码!");
			} else {
				requestCode();
			}
		}
	}

	public void regis(String userid, String code, String newp, String repassword,
			String username) {
		showProgress("正在修改中...");
		ChangPasswordEvent.chang(client, mContext, userid, code, newp, repassword,
				url,username);
	}

	public void requestCode() {
		showProgress("正在请求验证码...");
		CodeEvent.getcode(client, mContext, text_yhm.getText().toString(),
				codeUrl);
	}

	public void onEvent(ChangPasswordEvent event) {
		finishProgress();
		// "0000" marks success. Otherwise event.message is preferred, then event.msg, and if both
		// are null nothing is shown.
		if (event.errorCode.equals("0000")) {
			Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			String msg = event.message;
			if (msg != null) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			} else {
				if (event.msg != null) {
					Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * UserActivity hook; here it passes the get-code button to tick.
	 */
	@Override
	public void success() {
		tick(text_hqyzm);
	}

}
