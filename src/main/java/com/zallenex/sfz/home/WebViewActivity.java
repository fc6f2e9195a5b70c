/*
 * Reads the title and the address from the intent once in onCreate, then loads the page into the
 * layout's web view; nothing else about the page is configured.
 */
package com.zallenex.sfz.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;

/**
 * A web page: the "title" extra above the page at the "link" extra.
 */
public class WebViewActivity extends SfzActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview_activity);
		((TextView) findViewById(R.id.text_web_title)).setText(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("link"));
	}
}
