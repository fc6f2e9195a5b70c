/*
 * Shows a help or agreement page whose address arrives in the "url" extra. onCreate asks HelpEvent
 * for it, and onEvent renders the returned HTML content, ignoring events whose url differs from
 * this screen's.
 */
package com.zallenex.sfz.mine;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.HelpEvent;

public class MineHelpActivity extends SfzActivity implements View.OnClickListener {

	ImageView mine_back;
	TextView text_about_title;
	private TextView text_about_content;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help_activity);
		url = getIntent().getStringExtra("url");
		intView();
		getHelp();
	}

	public void getHelp() {
		HelpEvent.help(client, mContext, url);
	}

	public void onEvent(HelpEvent event) {
		// Events carry the requested url, so one for another page or with no url here is skipped.
		if (url != null && url.equals(event.url)) {
			if (event.errorCode.equals("0000")) {
				// Only the help-question page takes its title from the response; the
				// service-agreement title is set as fixed text in intView.
				if(url.equals("http://shop.example/appapi/helpquestion")){
					text_about_title.setText(event.title);
				}
				// Html.fromHtml turns the content's markup into styled text.
				text_about_content.setText(Html.fromHtml(event.content));
			} else {
				String message = event.message;
				if (message != null)
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void intView() {
		mine_back = (ImageView) findViewById(R.id.mine_back);
		text_about_title = (TextView) findViewById(R.id.text_about_title);
		text_about_content = (TextView) findViewById(R.id.text_about_content);
		mine_back.setOnClickListener(this);
		if("http://shop.example/appapi/server".equals(url)){
			text_about_title.setText("用户服务协议");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mine_back) {
			finish();
		}
	}
}
