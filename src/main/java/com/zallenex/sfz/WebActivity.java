/*
 * Loads an address from the launching intent into layout_webactivity's WebView. A plain
 * WebViewClient is attached, so links followed inside the page load in that same view.
 */
package com.zallenex.sfz;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "url" extra (a product's activity page).
 */
public class WebActivity extends SfzActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webactivity);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
