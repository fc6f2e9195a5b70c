/*
 * Asks for the current user's profile by user id when the screen opens, then fills the code view
 * when the reply arrives as an event. The back button closes the screen.
 */
package com.zallenex.sfz.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.MineInforEvent;
import com.zallenex.sfz.util.ShareprefencesUtil;

/**
 * Invite friends: shows the logged-in user's invitation code, the one a friend enters as 邀请码
 * when registering.
 */
public class AttentionYqhyActivity extends SfzActivity implements View.OnClickListener {
	TextView text_yqm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while SfzActivity creates the
		// screen.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_attention_yqhy);
		text_yqm = (TextView) findViewById(R.id.text_yqm);
		findViewById(R.id.mine_back).setOnClickListener(this);
		// Needs a stored logged-in user; the reply comes back later through onEvent.
		MineInforEvent.getMineinfor(client, mContext,
				ShareprefencesUtil.getUser(mContext).getUser_id());
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so any click closes the screen.
		finish();
	}

	public void onEvent(MineInforEvent event) {
		// Only the error code "0000" counts as success. Any other code shows the server's message
		// when there is one, and otherwise nothing.
		if (event.errorCode.equals("0000")) {
			text_yqm.setText(event.invite_code);
		} else if (event.message != null) {
			showToast(mContext, event.message);
		}
	}
}
