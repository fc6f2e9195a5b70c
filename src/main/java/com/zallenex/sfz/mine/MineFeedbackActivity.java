/*
 * Collects feedback text and a contact phone and submits them together with the stored user's id.
 * onClick copies both inputs into fields and requires each to be non-empty, then getData sends
 * them via FeedbackEvent. onEvent closes the progress and finishes the screen on success or shows
 * the server's message.
 */
package com.zallenex.sfz.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.FeedbackEvent;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

public class MineFeedbackActivity extends SfzActivity implements
		View.OnClickListener {
	ImageView mine_back;
	TextView text_feed_sure;
	EditText edit_feed_phone;
	EditText edit_feed_content;
	String user_id;
	String phone;
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback_activity);
		inView();
	}

	public void inView() {
		User user = ShareprefencesUtil.getUser(mContext);
		if (user != null) {
			user_id = user.getUser_id();
		}
		mine_back = (ImageView) findViewById(R.id.mine_back);
		text_feed_sure = (TextView) findViewById(R.id.text_feed_sure);
		edit_feed_phone = (EditText) findViewById(R.id.edit_feed_phone);
		edit_feed_content = (EditText) findViewById(R.id.edit_feed_content);
		mine_back.setOnClickListener(this);
		text_feed_sure.setOnClickListener(this);
	}

	/**
	 * Sends the phone and content fields, so it must only run after onClick has filled them.
	 */
	public void getData() {
		showProgress("正在提交中...");
		FeedbackEvent.feed(client, mContext, user_id, phone, content);

	}

	/**
	 * Only errorCode "0000" closes the screen; any other code leaves the form as it was.
	 */
	public void onEvent(FeedbackEvent event) {
		finishProgress();
		if (event.errorCode.equals("0000")) {
			Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
			MineFeedbackActivity.this.finish();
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
		} else if (v == text_feed_sure) {
			 phone = edit_feed_phone.getText().toString();
			 content = edit_feed_content.getText().toString();
			// Content is checked first, so when both inputs are empty only the feedback prompt
			// appears.
			if (content != null && !content.equals("")) {

				if (phone != null &&!phone.equals("")) {
					getData();
				} else {
					Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "请输入反馈信息", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
