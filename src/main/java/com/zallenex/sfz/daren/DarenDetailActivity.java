/*
 * Displays one article with its comments, lets the user like or unlike it and post comments or
 * replies. onCreate reads article_id and reply_user_id from the intent, builds the views and
 * requests the detail. Each request shows a progress dialog, and its answer comes back through the
 * matching onEvent overload, which closes the dialog and then either updates the views (errorCode
 * "0000") or toasts the server message. Liking and commenting need a stored user; otherwise the
 * login screen is opened for a result, and the detail is reloaded when login returns result code
 * 200.
 */
package com.zallenex.sfz.daren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.CommectAdapter;
import com.zallenex.sfz.business.AddCommentEvent;
import com.zallenex.sfz.business.AddPointEvent;
import com.zallenex.sfz.business.DarenDetailEvent;
import com.zallenex.sfz.entity.Comment;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;

import java.util.List;

/**
 * 达人文章详情
 */
public class DarenDetailActivity extends SfzActivity implements View.OnClickListener{

	/**
	 * article_id identifies the article in every request; reply_user_id is sent with each comment
	 * and is null for a comment that answers no one.
	 */
	String article_id,reply_user_id;
	TextView tv_title;//标题
	View headView;
	ImageView iv_icon;//达人头像
	TextView tv_name;//达人姓名
	TextView tv_time;//大人发表文章时间
	WebView web;//文章内容
	ImageView iv_zan;//点赞
	TextView tv_zan_number;//点赞次数
	EditText et_comment;//评论输入
	ImageLoader imageLoader=ImageLoader.getInstance();
	ListView listview;
	CommectAdapter cAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while SfzActivity.onCreate
		// runs.
		register=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_daren_detail);
		Intent intent=getIntent();
		article_id=intent.getStringExtra("article_id");
		reply_user_id=intent.getStringExtra("reply_user_id");
		initUI();
		getData();
	}

	private void initUI() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		listview=(ListView) findViewById(R.id.listview);
		headView=View.inflate(mContext, R.layout.layout_daren_detail_headview, null);
		// The header holds the article itself and is added as not selectable; it takes list
		// position 0, so comment rows start at position 1.
		listview.addHeaderView(headView, null, false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting one undoes the header offset: tapping list position 3 reads adapter
				// item 2.
				Comment commect=(Comment) cAdapter.getItem(position-1);
				String commect_to=commect.getReview_name();
				// The reply prefix becomes part of the text that send() submits, and reply_user_id
				// stays set until the reply is sent or another comment is tapped.
				et_comment.setText("回复"+commect_to+"：");
				reply_user_id=commect.getReview_user_id();
			}
		});
		iv_icon=(ImageView) headView.findViewById(R.id.iv_icon);
		tv_name=(TextView) headView.findViewById(R.id.tv_name);
		tv_time=(TextView) headView.findViewById(R.id.tv_time);
		web=(WebView) headView.findViewById(R.id.web);
		iv_zan=(ImageView) headView.findViewById(R.id.iv_zan);
		iv_zan.setOnClickListener(this);
		tv_zan_number=(TextView)headView.findViewById(R.id.tv_zan_number);
		cAdapter=new CommectAdapter(mContext);
		listview.setAdapter(cAdapter);
		et_comment=(EditText) findViewById(R.id.et_comment);
	}
	//获取文章详情
	private void getData() {
		showProgress("加载数据中...");
		DarenDetailEvent.getDetail(client, mContext, article_id);
	}
	/**
	 * 点赞
	 */
	public void addPoint(String url){
		// The endpoint decides the progress text; any other URL shows no dialog but is still sent.
		if (url.equals("http://shop.example/appapi/poinnumber")) {
			showProgress("点赞中...");
		} else if (url.equals("http://shop.example/appapi/removepoinnumber")) {
			showProgress("取消点赞中...");
		}
		AddPointEvent.statusPoint(client, mContext, article_id,
				url);
	}
	//评论
	public void addComment(String content){
		showProgress("评论中...");
		AddCommentEvent.addComment(client, mContext, article_id, content,reply_user_id);
	}
	public void exit(View v){
		finish();
	}
	public void send(View v){
		String commect=et_comment.getText().toString();
		if (TextUtils.isEmpty(commect)) {
			showToast(mContext, "请输入评论");
		}else{
			// Without a stored user the comment is not sent; the login screen opens, and
			// onActivityResult reloads the detail.
			if (ShareprefencesUtil.getUser(mContext)==null) {
				Intent intent=new Intent(mContext, MineLoginActivity.class);
				intent.putExtra("setResult", true);
				startActivityForResult(intent, REQUEST_DAREN);
			}else{
				addComment(commect);
			}
		}
	}
	public void onEvent(DarenDetailEvent event) {
		if (mContext != null) {
			finishProgress();
			if (event.errorCode.equals("0000")) {
				initValue(event);
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	public void onEvent(AddPointEvent event){
		if (mContext != null) {
			finishProgress();
			if (event.errorCode.equals("0000")) {
				// The new count comes from the number on screen, not from the server: "12" becomes
				// 13 after a like and 11 after an unlike. If the text does not parse, the count
				// stays 0 and shows 1 or -1.
				int zan_number=0;
				try {
					zan_number=Integer.valueOf(tv_zan_number.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any URL other than the like endpoint is treated as an unlike.
				if ("http://shop.example/appapi/poinnumber".equals(event.url)) {
					showToast(mContext, "点赞成功");
					iv_zan.setSelected(true);
					tv_zan_number.setText(""+(zan_number+1));
				} else {
					showToast(mContext, "取消点赞成功");
					iv_zan.setSelected(false);
					tv_zan_number.setText(""+(zan_number-1));
				}
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	public void onEvent(AddCommentEvent event){
		if (mContext != null) {
			finishProgress();
			if (event.errorCode.equals("0000")) {
				showToast(mContext, "评论成功");
				et_comment.setText("");
				// Clearing the reply target makes the next comment a plain one, including when the
				// activity was opened with a reply_user_id extra.
				reply_user_id=null;
				// Reloading the detail brings the new comment into the list.
				getData();
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private void initValue(DarenDetailEvent event) {
		List<Comment> list=event.review;
		cAdapter.setList(list);
		cAdapter.notifyDataSetChanged();
		tv_title.setText(event.name);
		imageLoader.displayImage(event.photo,iv_icon, BaseApplication.options);
		tv_name.setText(event.user_name);
		tv_time.setText(event.time);
		// The input is cleared on every load, including the reload after login.
		et_comment.setText("");
		et_comment.setHint("写评论");
		// The article body is rendered as static HTML with JavaScript off, laid out in a single
		// column, with no base URL.
		web.getSettings().setJavaScriptEnabled(false);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.loadDataWithBaseURL(null, event.content, "text/html", "UTF-8",null);
		// The count is shown exactly as received; the like handler later parses this text.
		tv_zan_number.setText(event.poin_number);
		// Only "0" and "1" change the like state; any other value leaves the icon as it was.
		if (event.is_poin.equals("0")) {
			iv_zan.setSelected(false);
		} else if (event.is_poin.equals("1")) {
			iv_zan.setSelected(true);
		}
	}
	/**
	 * Both login launches, from liking and from commenting, share this request code.
	 */
	public static final int REQUEST_DAREN=100;
	@Override
	public void onClick(View v) {
		if (v==iv_zan) {
			if (ShareprefencesUtil.getUser(mContext)==null) {
				Intent intent=new Intent(mContext, MineLoginActivity.class);
				intent.putExtra("setResult", true);
				startActivityForResult(intent, REQUEST_DAREN);
			}else{
				// The icon's selected state is the only record of whether this user liked the
				// article, so it picks the endpoint.
				if (iv_zan.isSelected()) {
					addPoint("http://shop.example/appapi/removepoinnumber");
				} else {
					addPoint("http://shop.example/appapi/poinnumber");
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code, such as a cancelled login, leaves the screen
		// unchanged.
		if (requestCode==REQUEST_DAREN&&resultCode==200) {
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
