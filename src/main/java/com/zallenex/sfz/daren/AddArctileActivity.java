/*
 * Lets the user type a title and a text, sends them with AddArctileEvent while a progress dialog
 * shows, and closes the screen once the reply is accepted.
 */
package com.zallenex.sfz.daren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.AddArctileEvent;

/**
 * 发表文章: a title and a text posted as the stored user's new article.
 */
public class AddArctileActivity extends SfzActivity {
	EditText et_title, et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is already true when the base setup runs; the onEvent
		// method below relies on it.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_arctile);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	public void exit(View v) {
		finish();
	}

	public void send(View v) {
		String title = et_title.getText().toString();
		String content = et_content.getText().toString();
		// Both fields must be non-empty; otherwise only a toast shows and nothing is sent.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			showToast(mContext, "请输入标题和内容");
		} else {
			showProgress("发表中...");
			AddArctileEvent.addArctile(client, mContext, title, content);
		}
	}

	public void onEvent(AddArctileEvent event) {
		finishProgress();
		// On "0000" the screen closes; on any other code the server message is shown if there is
		// one, and the screen stays open for another try.
		if (event.errorCode.equals("0000")) {
			showToast(mContext, "发表成功");
			finish();
		} else if (event.message != null) {
			Toast.makeText(mContext, event.message, Toast.LENGTH_SHORT).show();
		}
	}
}
