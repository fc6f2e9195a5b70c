/*
 * Shows one supplier's details. onCreate reads message_id from the launching intent, and getData
 * requests the details for that id. The ShopDetailEvent handler either fills the text views, the
 * icon and the HTML body through initValue, or shows the server message. imgGetter is a separate
 * Html.ImageGetter that loads an image from a URL string.
 */
package com.zallenex.sfz.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.ShopDetailEvent;

import java.net.URL;

public class ShopDetailActivity extends SfzActivity {

	TextView tv_title, tv_type, tv_phone, tv_qq, tv_address, tv_company,
			tv_contact;
	WebView web;
	ImageView iv_icon;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Replaced in onCreate by the intent extra, which is null if the launcher did not supply one.
	 */
	String message_id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_detail);
		// ShopListActivity and ShopSearchActivity put this extra from the clicked supplier.
		message_id =  getIntent().getStringExtra("message_id");
		initUI();

		showProgress("加载数据中...");
		getData();
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		web = (WebView) findViewById(R.id.web);

	}

	public void getData() {

		// The reply is handled by onEvent below.
		ShopDetailEvent.getShopDetail(client, mContext,message_id);
	}

	public void exit(View view) {
		finish();
	}
	public void initValue(ShopDetailEvent event){
		// Called here only from onEvent after a 0000 reply, so every field comes from a successful
		// detail event.
		tv_title.setText(event.title);
		imageLoader.displayImage(event.photo, iv_icon,
				BaseApplication.options);
		tv_type.setText("类别:" + event.classify_name);
		tv_phone.setText("电话　" + event.link_mobile);
		tv_qq.setText("QQ　" + event.link_qq);
		tv_address.setText("地址　" + event.address_info);
		tv_company.setText("公司　" + event.company_name);
		tv_contact.setText("联系人　" + event.link_name);
		// JavaScript stays off, and the content is laid out in a single column so the HTML fits
		// the screen width.
		web.getSettings().setJavaScriptEnabled(false);
		web.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// With a null base URL, relative links in the content are not resolved against any site.
		web.loadDataWithBaseURL(null, event.content, "text/html",
				"UTF-8", null);
	}
	public void onEvent(ShopDetailEvent event) {
		if (mContext == null) {
			return;
		}
		// The progress opened in onCreate is closed for both success and error replies.
		finishProgress();
		if (event.errorCode.equals("0000")) {
			initValue(event);

		} else {
			String msg = event.message;
			if (msg != null) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}

	}

	
	// 替代Html.fromHtml(string, imgGetter, null);方法中imgGetter对象的实现，用于下载图片
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Log.i("RG", "source---?>>>" + source);
				// Returns null when the URL is malformed or the stream fails, so that image is
				// left out.
				Drawable drawable = null;
				URL url;
				try {
					url = new URL(source);
					Log.i("RG", "url---?>>>" + url);
					drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				// Bounds are set to the image's own size, because a Drawable without bounds draws
				// at zero size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				Log.i("RG", "url---?>>>" + url);
				return drawable;
			}
		};
}
