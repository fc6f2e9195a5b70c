/*
 * Shows one product's details fetched by product_id. From there the user can contact the seller,
 * share through the IWXAPI, collect the product, open the cart, or go on to MallSkuActivity to buy
 * or add to the cart. onCreate sends MallDetailEvent, and the reply arrives in
 * onEvent(Shoproduct), which stores it in the event field and fills the views; sharing and buying
 * need that field to be set. Contact, sharing and the share overlay work without login, while the
 * cart, collect, buy and add-to-cart views first require a user in shared preferences. Each
 * onResume refreshes the cart badge through CarNumberEvent when a user is logged in.
 */
package com.zallenex.sfz.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.business.AddCollectEvent;
import com.zallenex.sfz.business.CarNumberEvent;
import com.zallenex.sfz.business.MallDetailEvent;
import com.zallenex.sfz.entity.Shoproduct;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.mine.ShopCarActivity;
import com.zallenex.sfz.util.PhotoUtil;
import com.zallenex.sfz.util.ShareprefencesUtil;

/**
 *商品的详情
 */
public class MallDetailActivity extends SfzActivity implements
		View.OnClickListener {

	 ImageLoader imageLoader = ImageLoader.getInstance();

	ImageView iv_img, iv_sc,iv_share;

	TextView tv_title, tv_price, tv_ori_price, tv_zk, tv_sale_number, tv_by,tv_badgenumber, tv_contact, tv_add_car, tv_buy;

	ImageView iv_shopcar;

	String product_id;

	/**
	 * Product detail from the last successful reply. It is null until then and is passed whole to
	 * MallSkuActivity.
	 */
	Shoproduct event;
	
	LinearLayout lin_shade,lin_share;
	
	TextView iv_share_wx,iv_share_pyq;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		
		// 注册微信分享
		  api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);  
	      // api is built here, before any view exists, and is used by the two share views in
	      // onClick.
	      api.registerApp("YOUR_WX_APP_ID");  
		
		setContentView(R.layout.layout_mall_detail);

		product_id = getIntent().getStringExtra("product_id");

		// 初始化控件，加载数据
		initUI();

		// This progress is dismissed in onEvent(Shoproduct) on both success and error.
		showProgress("加载数据中...");

		// 获取数据
		MallDetailEvent.getDetail(client, mContext, product_id);

	}

	private void initUI() {

		// 购物车，统一已经放到头上
		iv_shopcar = (ImageView) findViewById(R.id.iv_shopcar);
		tv_badgenumber = (TextView) findViewById(R.id.tv_badgenumber);
		// 右上角的收藏
		iv_sc = (ImageView) findViewById(R.id.iv_sc);
		iv_sc.setOnClickListener(this);
		iv_shopcar.setOnClickListener(this);

		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_ori_price = (TextView) findViewById(R.id.tv_ori_price);
		// 原价加了删除线
		tv_ori_price.getPaint().setFlags(tv_ori_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_zk = (TextView) findViewById(R.id.tv_zk);
		tv_sale_number = (TextView) findViewById(R.id.tv_sale_number);
		tv_by = (TextView) findViewById(R.id.tv_by);

		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_add_car = (TextView) findViewById(R.id.tv_add_car);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_contact.setOnClickListener(this);
		tv_add_car.setOnClickListener(this);
		tv_buy.setOnClickListener(this);

		// 分享遮罩层
		lin_shade = (LinearLayout)findViewById(R.id.lin_shade);
		lin_shade.setOnClickListener(this);
		
		// 分享的linearLayout,防止事件穿透
		lin_share = (LinearLayout)findViewById(R.id.lin_share);
		// Returning true consumes every touch on the panel, so taps inside it do not fall through
		// to lin_shade, whose click hides the overlay.
		lin_share.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});
		
		iv_share_wx = (TextView) findViewById(R.id.iv_share_wx);
		iv_share_pyq = (TextView) findViewById(R.id.iv_share_pyq);
		iv_share_wx.setOnClickListener(this);
		iv_share_pyq.setOnClickListener(this);
		
		
		// 分享
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		
	}

	/**
	 * 退出
	 * 
	 * @param view
	 */
	public void exit(View view) {
		finish();
	}

	public void onEvent(Shoproduct event) {

		if (this.mContext != null) {

			finishProgress();

			if (event.errorCode.equals("0000")) {

				// 处理数据
				this.event = event;
				// Stored before initValue so sharing, buying and contacting can read it later.
				initValue(event);
			} else {
				String message = event.message;
				if (message != null) {
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 显示界面数据
	 * 
	 * @param event
	 */
	private void initValue(Shoproduct event) {

		// image
		imageLoader.displayImage(event.getFm_img_url(), iv_img, BaseApplication.options);

		// title
		tv_title.setText(event.getName());

		// price
		tv_price.setText("￥" + event.getMoney());
		tv_ori_price.setText("￥" + event.getOld_money());

		// zhekou--商品价格/原价格：得不到值就不显示 
		
		try {
			// The discount is ten times current price over original price. For example, 79 over
			// 100 gives 7.9, shown followed by 折. An original price of 0, or an unparsable value,
			// leaves the text empty.
			float mPrice = Float.parseFloat(event.getOld_money());
			
			if (mPrice != 0) {
				
				float pPrice = Float.parseFloat(event.getMoney());
				String str_zk = HomeAdapter.double2String((double)(10 * pPrice)/mPrice);
				tv_zk.setText(str_zk+"折");
				
			}else{
				tv_zk.setText("");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			tv_zk.setText("");
		}
			

		// 显示销量
		tv_sale_number.setText("已售" + event.getSale_number_view() + "件");

		// 包邮--2：部分包邮 1：包邮，其他不显示
		
		
		
	 {
			
			// A shipping flag of "2" shows partial free shipping and "1" shows free shipping. Any
			// other value, or null, hides the label but keeps its space.
			String by = event.getIs_fee_feed();
			
			if (by != null) {
				
					if(by.equals("2")){
						
						tv_by.setText("部分包邮");
						tv_by.setVisibility(View.VISIBLE);
						
					}else if(by.equals("1")){
						
						tv_by.setText("包邮");
						tv_by.setVisibility(View.VISIBLE);
						
					}else{
						tv_by.setVisibility(View.INVISIBLE);
					}
					
				
					
			}else{
				tv_by.setVisibility(View.INVISIBLE);
			}
			
		}

	}

	@Override
	public void onClick(View view) {

		if (view == tv_contact) {
			// 联系卖家
			try {
			
				
				String qq = event.getQq();
				// The seller id from event is put into the chat URI. If no app handles it,
				// startActivity throws and the catch shows a toast instead.
				String uri = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));

			} catch (Exception e) {
				// 未安装手Q或安装的版本不支持
				e.printStackTrace();
				
			showToast(mContext, "QQ版本错误");
			}
			
		} else if(view == iv_share){
			//显示分享容器
			lin_shade.setVisibility(View.VISIBLE);
			
		} else if(view == lin_shade){
			//隐藏分享容器
			lin_shade.setVisibility(View.GONE);
			
		}else if(view ==	iv_share_wx){
			
			//分享至聊天界面
			if(event != null){  
			   // The request is sent and this screen closes at once. Without event, sharing is
			   // refused with a toast.
			   api.sendReq(createReq(false)); 
			    finish();
			}else{
				showToast(mContext, "获取商品详情失败");
			}
			  
		} else if(view ==	iv_share_pyq){
			//分享至朋友圈
			if(event != null){  
				api.sendReq(createReq(true));
				finish();
			}else{
				showToast(mContext, "获取商品详情失败");
			}
			
		}else{

			// 其余按钮需要登录
			User user = ShareprefencesUtil.getUser(mContext);

			// Every view not handled above needs a logged-in user. Without one, any tap opens
			// MineLoginActivity and does nothing else.
			if (user == null) {
				// 没有登录，点击任何一个按钮都需要登录，跳转到登录页面
				Intent intent = new Intent(mContext, MineLoginActivity.class);
				startActivity(intent);

			} else {

				if (view == iv_shopcar) {
					// 跳转到购物车页面
					Intent intent = new Intent(mContext, ShopCarActivity.class);
					startActivity(intent);

				} else if (view == iv_sc) {
					// 添加收藏
					showProgress("添加收藏中...");
					AddCollectEvent.addCollect(client, mContext, product_id);

				} else if ((view == tv_buy
						|| view == tv_add_car) && event != null) {

					// 立即购买
					Intent intent = new Intent(mContext,
							MallSkuActivity.class);
					intent.putExtra("event", event);
					// 跳转到直接购买，还是加入购物车
					intent.putExtra("str_title", ((TextView) view).getText()
							.toString());// 提交订单或者加入购物车
					startActivity(intent);

				}
			}
		}
	}

	/**
	 * 添加收藏
	 * 
	 * @param event
	 */
	public void onEvent(AddCollectEvent event) {

		finishProgress();
		if (event.errorCode.equals("0000")) {

			showToast(mContext,
					"收藏成功");

		} else {
			String message = event.message;
			if (message != null) {
				// 后台设置了
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		// 添加数字
		User user = ShareprefencesUtil.getUser(mContext);
		if (user != null) {
			// The badge count is requested only when a user is logged in, and
			// onEvent(CarNumberEvent) applies the reply.
			getCarNumber();
		}
		super.onResume();
	}

	/**
	 * 获取购物车种类个数
	 */
	private void getCarNumber() {
		CarNumberEvent.getCarNumber(client, mContext);
	}

	public void onEvent(CarNumberEvent event) {
		if (event.errorCode.equals("0000")) {
			int number = event.number;
			// A count of zero or less hides the badge.
			if (number > 0) {
				tv_badgenumber.setText(number + "");
				tv_badgenumber.setVisibility(View.VISIBLE);
			} else {
				tv_badgenumber.setVisibility(View.GONE);
			}
		}
	}
	
	  private IWXAPI api;   
	  
	  /**
	   * 创建分享实体对象
	   * @param share true 分享到朋友圈，false 分享给好友
	   */
	  public SendMessageToWX.Req createReq(boolean share){
		
		  WXWebpageObject webpage = new WXWebpageObject();   
	      webpage.webpageUrl = "http://m.shop.example";   
	      WXMediaMessage msg = new WXMediaMessage(webpage);   
	      //  标题
	      String title ;
	      String des = "我在优品汇买了："+ event.getName()+",原价"+event.getOld_money()+"元,现价"+ event.getMoney()+"......";// 描述
	      // For the timeline, the description text becomes the title. For a chat, the title is
	      // fixed and the text goes into description.
	      if(share){
	    	  title = des;
	      }else{
	    	  title ="优品汇，天天超值购物";
	    	  msg.description = des;
	      } 
	      msg.title = title;  
	      
	      Bitmap thumb = 
	      imageLoader.loadImageSync(event.getFm_img_url(), new ImageSize(100, 100), BaseApplication.options);
	      // A picture that could not be loaded is left out of the share.
	      if (thumb != null) {
	    	  msg.thumbData = PhotoUtil.bmpToByteArray(thumb, true);
	      }
	      
	      SendMessageToWX.Req req = new SendMessageToWX.Req();   
	      req.transaction = buildTransaction("webpage");   
	      req.message = msg;   
	      
	      // true selects the timeline scene and false the chat session, matching the title choice
	      // above.
	      req.scene = share ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;    
	      return req;
	  }
	  
	  private String buildTransaction(final String type){
	       // Appends the current time in milliseconds to type, or returns the time alone when type
	       // is null.
	       return (type == null) ? String.valueOf(System.currentTimeMillis()) : 
		    type + System.currentTimeMillis();
	 }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back closes an open share overlay and consumes the key. Otherwise the default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK&&lin_shade.isShown()) {
			lin_shade.setVisibility(View.GONE);
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
       return handled;

    }
	  
}
