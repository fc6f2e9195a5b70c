/*
 * Shows one exchange product's detail and counts down to its end time. onCreate requests the
 * detail and prepares a TimerTask; onEvent fills the views, splits the remaining time into day,
 * hour, minute and second fields with getDiverTime, and then schedules that task every second.
 * Each tick posts a message to handler, which runs on the thread that built it and steps the
 * fields down before redrawing the label. sendevent holds the last successful response and gates
 * the exchange button, and onDestroy stops the timer.
 */
package com.zallenex.sfz.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.InterdetailEvent;
import com.zallenex.sfz.entity.Interdetail;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class IntedetailActivity extends SfzActivity implements View.OnClickListener {
	String product_id="";
	ImageView iv_img,mine_back;
	TextView tv_title,tv_price,tv_ori_price,tv_ori_content,text_inter_kjdh,tex_branddel_time;
	ImageLoader imageLoader=ImageLoader.getInstance();
	Interdetail sendevent;
	String user_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_interdetail_activity);
		// product_id comes from the launching intent, and user_id stays null when no user is
		// stored; both go into the request in getData.
		product_id=getIntent().getStringExtra("product_id");
		User user = ShareprefencesUtil.getUser(mContext);
		if(user!=null){
			user_id=user.getUser_id();
		}
		intView();
		showProgress("加载数据中...");
			getData();
			// The task does no UI work itself: it runs on the Timer's thread and only posts what 0
			// to handler, which updates the label. It is scheduled only once a response with an
			// end time arrives.
			timerTask = new TimerTask() {//子线程
			    @Override
			    public void run() {
			    	Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
			    }
			};//到时间发送handler
	}

	public void intView() {
		iv_img=(ImageView) findViewById(R.id.iv_img);
		mine_back=(ImageView) findViewById(R.id.mine_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_ori_price=(TextView) findViewById(R.id.tv_ori_price);
		tv_ori_content=(TextView) findViewById(R.id.tv_ori_content);
		text_inter_kjdh=(TextView) findViewById(R.id.text_inter_kjdh);
		tex_branddel_time=(TextView) findViewById(R.id.tex_branddel_time);
		
		// ORs the strike-through bit into the existing paint flags so the original price is drawn
		// crossed out while other flags stay as they were.
		tv_ori_price.getPaint().setFlags(tv_ori_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		mine_back.setOnClickListener(this);
		text_inter_kjdh.setOnClickListener(this);
	}

	/**
	 * These durations are in seconds, the same unit getDiverTime produces.
	 */
	static long nd = 24 * 60 * 60;//一天的秒数    
	static long nh = 60 * 60;//一小时的秒数    
	static long nm = 60;//一分钟的秒数    
	long day;	
	long hour;    
	long minute;   
	long second;//秒   

	Timer timer;     //定义计时器 
	TimerTask timerTask;//定义任务  

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	    	// Each tick borrows from the next larger field once the smaller one is zero. For
	    	// example, 0 days, 0 hours, 1 minute and 0 seconds becomes 0 minutes 59 seconds, and 1
	    	// day, 0, 0, 0 becomes 0 days 23:59:59. When every field is zero or below, the label
	    	// reads expired and the timer is cancelled.
	    	if(second > 0 ){    
	    		second--;    
	    		tex_branddel_time.setText("剩"+day+"天" +hour + "小时" + minute +"分钟" + second + "秒");    
	    	}else{    
	    		if(minute > 0){   
	    			second=59;  
					minute--;    
					tex_branddel_time.setText("剩"+day+"天" +hour + "小时" + minute +"分钟" + second + "秒");    
				}else{    
					if(hour > 0){  
						second=59;
						minute=59; 
						hour--; 
						tex_branddel_time.setText("剩"+day+"天" +hour + "小时" + minute +"分钟" + second + "秒"); 
					}else{    
						if(day > 0){  
							second=59;
							minute=59; 
							hour=23;
							day--; 
							tex_branddel_time.setText("剩"+day+"天" +hour + "小时" + minute +"分钟" + second + "秒"); 
						}else{    
							tex_branddel_time.setText("已过期");    
							if(timer != null){    
								timer.cancel();    
								timer = null;    
							}    

							if(timerTask != null){    
								timerTask = null;    
							}    
						}    
					}    
				}    
			}
	    }
	};
	public void getDiverTime(long dsatrt,long dend){
		// Division binds first, so the start in milliseconds becomes seconds and the end is taken
		// as seconds. For 90061 seconds left: day 1, remainder 3661 gives hour 1, then 61 gives
		// minute 1, and second 1.
		long longdiver=dend-dsatrt/1000;
		day=longdiver/nd;
		hour=(longdiver%nd)/nh;
		minute=(longdiver%nd%nh)/nm;
		second=longdiver%nd%nh%nm;
	}
	
	public void getData(){
		InterdetailEvent.getinter(client,mContext,user_id,product_id);
	}
	public void onEvent(Interdetail event) {
		finishProgress();
		if(event.errorCode.equals("0000")){
			sendevent = event;
			imageLoader.displayImage(event.product_img, iv_img, BaseApplication.options);
			tv_title.setText(event.name);
			tv_price.setText(event.jifen + "积分");
			tv_ori_price.setText("￥"+event.price);
			tv_ori_content.setText(event.duihuan_number + "人已兑换（剩余" + event.kucun_number + "件）");
			if(event.end_time!=null){
			// end_time is parsed as a number; a non-numeric string throws NumberFormatException
			// here.
			long time=Long.parseLong(event.end_time);
			Date date=new Date();
			getDiverTime(date.getTime(),time);
			timer = new Timer();
			// With delay 0 the first tick fires at once, so the first value shown is already one
			// step past the computed one.
			timer.schedule(timerTask, 0, 1000); //任务  计时器  延时时间(0为立即开始执行)，周期时间
			}else{
				// Without an end time the label shows expired and no timer is started.
				tex_branddel_time.setText("已过期");
			}
		}else{
		String message=event.message;
		if(message!=null){
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
	}
	@Override
	protected void onDestroy() {
		if(timer!=null){    
			timer.cancel();    
			timer = null;    
		}    

		if(timerTask != null){    
			timerTask = null;    
		}    
		// With every field at -1, a message still queued falls into handler's last branch, which
		// stops the timer instead of counting.
		day=-1;	
		hour=-1;    
		minute=-1;   
		second=-1;
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		if(v==mine_back){
		finish();
	}else if(v==text_inter_kjdh && sendevent != null){
		// sendevent stays null until a successful response arrives, so the exchange opens only
		// once the detail is there.
		Intent intent=new Intent(this, IntechangeActivity.class);
		intent.putExtra("sentevent", sendevent);
		startActivity(intent);
	}
	}
}
