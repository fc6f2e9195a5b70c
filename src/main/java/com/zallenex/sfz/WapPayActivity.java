/*
 * Stand-in for the billing service's online payment page (a service this project cannot have):
 * a WebView on the stub shop server's pay page for the order "sn", which answers "unpaid" and
 * leaves the order waiting for payment.
 */
package com.zallenex.sfz;

import android.os.Bundle;
import android.webkit.WebView;

public class WapPayActivity extends SfzActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is built in code and becomes the whole content view; no layout file is
		// involved.
		WebView webView = new WebView(this);
		setContentView(webView);
		// The "sn" extra goes into the query unchanged; a missing extra becomes the text null.
		webView.loadUrl("http://shop.example/appapi/wappay?sn=" + getIntent().getStringExtra("sn"));
	}
}
