/*
 * A status panel inflated from page_tip into itself that switches between loading, network-error,
 * no-data and hidden states by toggling its child views. The error state shows a button whose
 * click calls reLoad on the ReTry set through setRetry. setEventCode maps a result code onto these
 * states.
 */
package com.zallenex.sfz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenex.sfz.R;

public class TipView extends LinearLayout implements View.OnClickListener {
	
	ImageView page_tip_img;
	TextView page_tip_text;
	TextView page_tip_sub_text;
	Button page_tip_eventview;
	/**
	 * Optional callback; with none set, the retry button does nothing.
	 */
	private ReTry retry;
	
	public void setRetry(ReTry retry) {
		this.retry = retry;
	}

	@SuppressLint("NewApi")
	public TipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflates with this view as parent, so the layout's children are attached directly and
		// initView can find them on this view.
		inflate(getContext(), R.layout.page_tip, this);
		initView();
	}

	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.page_tip, this);
		initView();
	}

	public TipView(Context context) {
		super(context);
		inflate(getContext(), R.layout.page_tip, this);
		initView();
	}
	
	public void initView(){
		page_tip_img = (ImageView)findViewById(R.id.page_tip_img);
		page_tip_text = (TextView)findViewById(R.id.page_tip_text);
		page_tip_sub_text = (TextView)findViewById(R.id.page_tip_sub_text);
		page_tip_eventview = (Button)findViewById(R.id.page_tip_eventview);
		page_tip_eventview.setOnClickListener(this);
	}
	
	public void loading(){
		// Each state method sets the panel visible and fixes the visibility of every child, so the
		// order of calls does not matter.
		setVisibility(VISIBLE); 
		page_tip_img.setVisibility(GONE);
		page_tip_text.setText(getContext().getResources().getString(R.string.tip_loading));
		page_tip_sub_text.setVisibility(GONE);
		page_tip_eventview.setVisibility(GONE);
	}
	
	public void netError(){
		setVisibility(VISIBLE); 
		page_tip_img.setVisibility(GONE);
		page_tip_text.setText(getContext().getResources().getString(R.string.tip_net_error));
		page_tip_sub_text.setVisibility(GONE);
		page_tip_eventview.setVisibility(VISIBLE);
	}
	
	public void noData(String message){
		setVisibility(VISIBLE); 
		page_tip_img.setVisibility(VISIBLE);
		// A null message falls back to the built-in text.
		if(message!=null){
			page_tip_text.setText(message);
		}else{
			page_tip_text.setText("暂无数据");
		}
		page_tip_sub_text.setVisibility(GONE);
		page_tip_eventview.setVisibility(GONE);
	}
	
	public void loaded(){
		// Hides the whole panel; the children keep whatever state they had.
		setVisibility(GONE);
	}

	@Override
	public void onClick(View arg0) {
		if(retry!=null){
			retry.reLoad();
		}
	}
	
	public void setEventCode(int code) {
		// Only 200 counts as loaded; any other code, including other 2xx codes, shows the
		// network-error state with retry.
		switch (code) {
			case 200:
				loaded();
				break;
			default:
				netError();
				break;
		}
	}
	
	public interface  ReTry{
		public void reLoad();
	}
}
