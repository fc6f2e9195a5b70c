/*
 * About screen that fetches its title and body from the server as soon as it is created, and opens
 * a web page from one row. getAbout starts AboutEvent. When the result is "0000", onEvent fills
 * the two text views and renders the body as HTML; any other result shows the message if there is
 * one.
 */
package com.zallenex.sfz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.AboutEvent;
import com.zallenex.sfz.home.WebViewActivity;

/*关于*/
public class MineAboutActivity extends SfzActivity implements View.OnClickListener{
	TextView text_about_title;
	ImageView mine_back;
	RelativeLayout rel_about_web;
    private TextView text_about_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is in effect during the base class's onCreate.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about_activity);
		intView();
		// intView runs first because onEvent writes into the text views that it looks up.
		getAbout();
	}
	/*获取关于的内容*/
	public void getAbout(){
		AboutEvent.about(client,mContext);
	}
	public void onEvent(AboutEvent event){
		if(event.errorCode.equals("0000")){
			text_about_title.setText(event.title);
			text_about_content.setText(Html.fromHtml(event.content));
		}else{
			String info = event.message;
			if(info != null ){
				Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
			}
		}
	}
	public void intView(){
		mine_back = (ImageView) findViewById(R.id.mine_back);
		text_about_title = (TextView) findViewById(R.id.text_about_title);
		rel_about_web = (RelativeLayout) findViewById(R.id.rel_about_web);
		text_about_content = (TextView) findViewById(R.id.text_about_content);
		mine_back.setOnClickListener(this);
		rel_about_web.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == mine_back){
			finish();
		}else if(v == rel_about_web){
			// WebViewActivity receives the page title and the address as extras.
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("title", "示例网站");
			intent.putExtra("link", "http://m.shop.example/");
			startActivity(intent);
		}	
	}
	
}
