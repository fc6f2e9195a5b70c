/*
 * Base for input screens. It enables a submit button only when every given field has text, shows a
 * clear icon while a focused field has text, and runs a 60-second countdown on a send-code button.
 * It also handles the verification-code reply for two subclasses and calls their success hook.
 */
package com.zallenex.sfz.mine;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.CodeEvent;

public abstract class UserActivity extends SfzActivity {
	/**
	 * The button stays enabled when no fields are passed; the check stops at the first empty
	 * field.
	 */
	public void setButtonStatus(TextView tv_button,EditText... params) {
		boolean enable = true;
		if(params!=null && params.length>0) {
			for(int i=0;i<params.length;i++) {
				EditText field = params[i];
				String text = field.getText().toString();
				if(TextUtils.isEmpty(text)) {
					enable = false;
					break;
				}
			}
		}
		tv_button.setEnabled(enable);
	}
	public void setEditListener(final EditText et_text,final ImageView iv_delete) {
		et_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so clearing the field with the icon also hides the icon.
				controlStatus(et_text,iv_delete);
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_text.setText("");
			}
		});
		et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean focus) {

				// On gaining focus the icon is shown only if there is text; on losing focus it is
				// hidden even when text remains.
				if(focus) {
					String text = et_text.getText().toString();
					if(!TextUtils.isEmpty(text)) {
						iv_delete.setVisibility(View.VISIBLE);
					}
				}else {
					iv_delete.setVisibility(View.GONE);
				}
			}
		});
	}
	public void controlStatus(EditText et_text,ImageView iv) {
		String text = et_text.getText().toString();
		if(!TextUtils.isEmpty(text)) {
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.GONE);
		}
	}
	public void onEvent(CodeEvent event) {
		// Only these two subclasses react; in any other subclass the reply is ignored and the
		// progress dialog is not closed here.
		if(this instanceof MineRegisterActivity || this instanceof ChangPasswordActivity) {
			finishProgress();
			if(event.errorCode.equals("0000")) {
				Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
				success();
			}else {
				String message = event.message;
				if(message!=null) {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
    }
	public void tick(final TextView tv) {
		// Disables the button for 60 s, showing the whole seconds left each second, and then
		// restores the send label and enables it again.
		tv.setEnabled(false);
		CountDownTimer timer = new CountDownTimer(60*1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv.setText("(重新发送"+millisUntilFinished / 1000+")");
			}

			@Override
			public void onFinish() {
				tv.setText("发送验证码");
				tv.setEnabled(true);
			}
		};
		timer.start();
	}
	/**
	 * Called after a code is sent successfully.
	 */
	public abstract  void success();


}
