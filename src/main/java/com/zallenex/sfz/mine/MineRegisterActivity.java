/*
 * Registers a new account from phone number, password, confirmation, verification code and
 * invitation code fields. Each field is paired with an icon through setEditListener, and the
 * agreement box is an ImageView whose selected state stands for consent. Getting a code and
 * submitting both require consent and an 11-character phone number; submitting also checks the
 * other fields before regis sends the request. onEvent(RegisterEvent) closes the progress dialog
 * and finishes on code 0000, otherwise it shows the server message.
 */
package com.zallenex.sfz.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.business.CodeEvent;
import com.zallenex.sfz.business.RegisterEvent;

public class MineRegisterActivity extends UserActivity implements View.OnClickListener{

	EditText text_mm,text_yhm;
	private EditText text_yqm,text_yzm,text_qrmm;
	ImageView im_mmqc,im_yhmqc;
	private ImageView im_yzmqc,im_yqm,im_qrmmqc;
	ImageView mine_back,mine_tyxy;
	private TextView text_hqyzm;
	TextView text_qr;
	TextView text_tyxy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mine_register);
		intView();
	}
	/**
	 * 初始化控件
	 */
	public void intView(){
		text_mm = (EditText) findViewById(R.id.text_mm);
		text_yhm = (EditText) findViewById(R.id.text_yhm);
		text_yqm = (EditText) findViewById(R.id.text_yqm);
		text_yzm = (EditText) findViewById(R.id.text_yzm);
		text_qrmm = (EditText) findViewById(R.id.text_qrmm);
		im_yzmqc= (ImageView) findViewById(R.id.im_yzmqc);
		im_yqm = (ImageView) findViewById(R.id.im_yqm);
		im_mmqc = (ImageView) findViewById(R.id.im_mmqc);
		im_yhmqc = (ImageView) findViewById(R.id.im_yhmqc);
		im_qrmmqc = (ImageView) findViewById(R.id.im_qrmmqc);
		mine_back = (ImageView) findViewById(R.id.mine_back);
		mine_tyxy = (ImageView) findViewById(R.id.mine_tyxy);
		text_hqyzm = (TextView) findViewById(R.id.text_hqyzm);
		text_qr = (TextView) findViewById(R.id.text_qr);
		text_tyxy = (TextView) findViewById(R.id.text_tyxy);
		//设置下划线
		text_tyxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		//设置EditText监听
		setEditListener(text_yzm, im_yzmqc);
		setEditListener(text_yqm, im_yqm);
		setEditListener(text_qrmm, im_qrmmqc);
		setEditListener(text_mm, im_mmqc);
		setEditListener(text_yhm, im_yhmqc);
		//设置点击事件
		text_hqyzm.setOnClickListener(this);
		mine_back.setOnClickListener(this);
		text_tyxy.setOnClickListener(this);
		text_qr.setOnClickListener(this);
		mine_tyxy.setOnClickListener(this);
		
		// Consent starts granted, so the user has to tap the box to withdraw it.
		mine_tyxy.setSelected(true);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == mine_back.getId()){
			finish();
		}else if (v.getId() == text_qr.getId()) {
			String name = text_yhm.getText().toString();
			String passsword = text_mm.getText().toString();
			String repassword = text_qrmm.getText().toString();
			String code = text_yzm.getText().toString();		
			String key = text_yqm.getText().toString();
			// Checks run in this order and only the first failure is shown; e.g. a 10-character
			// phone number stops here even if the passwords also differ. The phone check is on
			// length only, so any 11 characters pass.
			if (name.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			}else if(passsword.length() < 8){
				Toast.makeText(this, "请输入8位以上的密码！", Toast.LENGTH_SHORT).show();
			}else if (code.length() < 4) {
				Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			}else if(!passsword.equals(repassword)){
				Toast.makeText(this, "密码与确认密码不同！", Toast.LENGTH_SHORT).show();
			}else if(!mine_tyxy.isSelected()){
				Toast.makeText(this, "未同意注册协议", Toast.LENGTH_SHORT).show();
			}else{
				// The phone number fills both the user name and the phone parameter.
				regis(name, passsword, repassword, name, code, key);
			}
			
		}else if (v.getId() == text_tyxy.getId()) {
			
		}else if (v == mine_tyxy) {
			// Flips the consent state on each tap.
			mine_tyxy.setSelected(mine_tyxy.isSelected() ? false : true);
		}else if (v == text_hqyzm) {
			// A code is only requested with consent given and an 11-character number, the same two
			// rules the submit path enforces.
			if (!mine_tyxy.isSelected()) {
				showToast(mContext, "未同意注册协议");
			}else{
				String phoneNumber = text_yhm.getText().toString();
				if (phoneNumber.length() != 11) {
					showToast(mContext, "请输入正确的手机号码!");	
				}else{
					requestCode();
				}
			}
		
		}
	}
	/**
	 * 注册接口
	 * @param name 用户名（手机号）
	 * @param passsword 密码
	 * @param repassword 确认密码
	 * @param phoneNumber 手机号
	 * @param code 验证码
	 * @param key 邀请码
	 */
	public void regis(String name, String passsword,String repassword,String phoneNumber,String code,String key){
		showProgress("正在注册中...");
		RegisterEvent.register(client, mContext, name, passsword, repassword, phoneNumber, code, key);
		
	}
	public void requestCode(){
		showProgress("正在请求验证码...");
		String url = "http://shop.example/appapi/yzm";
		// Read again from the field; onClick has already checked its length before calling this.
		String phoneNumber = text_yhm.getText().toString();
		CodeEvent.getcode(client, mContext, phoneNumber, url);
	}
	public void onEvent(RegisterEvent event){
		finishProgress();
		// On 0000 the page closes at once; on any other code it stays open with the form intact so
		// the user can retry.
		if(event.errorCode.equals("0000")){
			Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			if(event.message != null){
				Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
			}else if(event.msg != null){
				Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	@Override
	public void success() {
		// Passes the get-code button to the inherited tick helper.
		tick(text_hqyzm);
	}
}
