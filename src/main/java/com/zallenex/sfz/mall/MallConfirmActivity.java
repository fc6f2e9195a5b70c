/*
 * Confirms a purchase. It shows the items passed in the launching Intent, loads the user's first
 * delivery address, fetches shipping fees for that address, and totals goods plus shipping before
 * an order can be placed. Replies arrive through the onEvent overloads as a chain: the address
 * reply triggers the fee request, and the fee reply sets isFeeGet and fills both price views.
 * Picking another address in MineAddressActivity restarts the fee step through onActivityResult.
 * The buy view checks agreement, address, fee and payment choice in that order before submitting,
 * and the order reply either finishes, opens WapPayActivity or reports a short balance.
 */
package com.zallenex.sfz.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.WapPayActivity;
import com.zallenex.sfz.adapter.HomeAdapter;
import com.zallenex.sfz.adapter.MallConfirmAdapter;
import com.zallenex.sfz.business.ExpressEvent;
import com.zallenex.sfz.business.GetAddressEvent;
import com.zallenex.sfz.business.MineInforEvent;
import com.zallenex.sfz.business.OrderConfirmEvent;
import com.zallenex.sfz.entity.AddressEntity;
import com.zallenex.sfz.entity.Fee;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.mine.MineAddressActivity;
import com.zallenex.sfz.mine.MineHelpActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.refreshview.PullToRefreshListView;
import com.zallenex.sfz.util.ShareprefencesUtil;

import java.util.List;

/**
 * 商品购买界面
 */
public class MallConfirmActivity extends SfzActivity implements View.OnClickListener {

	PullToRefreshListView listview;

	View topView, bottomView;

	MallConfirmAdapter mAdapter;

	List<ShoppingCar> myList;

	ImageView iv_zfb_pay, iv_qb_pay;

	TextView tv_total_price, all_price;// 结算时候的合计

	CheckBox checkbox;

	TextView tv_xy, tv_buy;

	TextView tv_address;

	TextView tv_yue; // 余额

	TextView tv_express; // 邮费

	/**
	 * Null until an address arrives from GetAddressEvent or onActivityResult, and onClick refuses
	 * to submit while it is null.
	 */
	String delivery_address_id;

	// 添加了收货地址之后再计算运费，来决定按钮是否可点
	boolean isFeeGet = false;

	User user;

	RelativeLayout re_no_address;

	String order_num;// 在线支付的订单号

	/**
	 * Read from the launching Intent and forwarded unchanged to the fee request and to
	 * OrderConfirmEvent.pay.
	 */
	String product_id, sku_id, number, business_id; 
	
	
	/**
	 * 是否从购物车提交，注意有没有值
	 */
	boolean car = false; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mall_confirm);

		Intent intent = getIntent();
		// getProductPrice walks this list, so the launching Intent is expected to put a List of
		// ShoppingCar under "list".
		myList = (List<ShoppingCar>) intent.getSerializableExtra("list");
		car = intent.getBooleanExtra("car", car);
		product_id = intent.getStringExtra("product_id");
		sku_id = intent.getStringExtra("sku_id");
		number = intent.getStringExtra("number");
		business_id = intent.getStringExtra("business_id");

		// initUI must run first because it loads user from shared preferences, and the balance
		// request on the next step reads that user.
		initUI();

		// 到头部更新钱
		MineInforEvent.getMineinfor(client, mContext, user.getUser_id());

		// 获取收货地址
		getAddress();

	}

	private void initUI() {

		user = ShareprefencesUtil.getUser(mContext);

		topView = View.inflate(mContext,
				R.layout.layout_mall_confirm_first, null);

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// Pulling is turned off, so the list serves only as a holder for the header, the items and
		// the footer.
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		// 默认添加一个头
		listview.getRefreshableView().addHeaderView(topView);

		// 提交订单的信息

		bottomView = View.inflate(mContext,
				R.layout.layout_mall_confirm_last, null);
		listview.getRefreshableView().addFooterView(bottomView);

		mAdapter = new MallConfirmAdapter(mContext, myList);
		listview.setAdapter(mAdapter);

		// zfb
		iv_zfb_pay = (ImageView) bottomView.findViewById(R.id.iv_zfb_pay);
		// Online payment starts selected, so the payment-method check in onClick passes unless the
		// user deselects it.
		iv_zfb_pay.setSelected(true);
		iv_zfb_pay.setOnClickListener(this);
		// qb
		iv_qb_pay = (ImageView) bottomView.findViewById(R.id.iv_qb_pay);
		iv_qb_pay.setOnClickListener(this);

		// 往下滚动的时候计算总价的
		tv_total_price = (TextView) bottomView
				.findViewById(R.id.tv_total_price);

		// 底部按钮那里显示的价钱，要实时计算的
		all_price = (TextView) bottomView.findViewById(R.id.all_price);

		checkbox = (CheckBox) bottomView.findViewById(R.id.checkbox);
		tv_xy = (TextView) bottomView.findViewById(R.id.tv_xy);
		tv_xy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MineHelpActivity.class);
				intent.putExtra("url", "http://shop.example/appapi/server");
				startActivity(intent);

			}
		});
		tv_buy = (TextView) bottomView.findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(this);

		// 地址
		tv_address = (TextView) topView.findViewById(R.id.tv_address);

		// 邮费
		tv_express = (TextView) bottomView.findViewById(R.id.tv_express);

		// 余额
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_yue.setVisibility(View.VISIBLE);
		// 获取用户信息的时候需要更新

		if (user != null && user.getUseful_money() != null) {
			tv_yue.setText(user.getUseful_money() + "元");
		} // 直接显示

		// 选择收货地址
		re_no_address = (RelativeLayout) findViewById(R.id.re_no_address);
		re_no_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, MineAddressActivity.class);
				intent.putExtra("chose", true);
				// The reply is handled in onActivityResult, which only acts on GET_ADDRESS with
				// result code 200.
				startActivityForResult(intent, GET_ADDRESS);

			}
		});

	}

	/**
	 * 退出
	 * 
	 * @param view
	 */
	public void exit(View view) {
		finish();
	}

	/**
	 * 获取地址
	 */
	private void getAddress() {

		if (user != null) {
			String user_id = user.getUser_id();
			GetAddressEvent.getadd(client, mContext, user_id);
		}
	}

	/**
	 * The refreshed balance is stored both on user and in shared preferences, so later getUser
	 * calls read the new value.
	 */
	public void onEvent(MineInforEvent event) {
		if (event.errorCode.equals("0000")) {
			user.setUseful_money(event.useful_money);
			ShareprefencesUtil.setUser(mContext, user);
			tv_yue.setText(user.getUseful_money() + "元");
		}
	}

	public void onEvent(GetAddressEvent event) {
		if (event.errorCode.equals("0000")) {
			// 获取到地址
			List<AddressEntity> add = event.address;
			// Only the first address in the reply is used. An empty list leaves
			// delivery_address_id null, which blocks submitting.
			if (add != null && add.size() > 0) {
				// 只显示第一个
				AddressEntity entity = add.get(0);
				String str_address = entity.getCity() + entity.getStreet()
						+ "(" + entity.getReceiver() + "  收)"
						+ entity.getMobile();
				tv_address.setText(str_address);

				// 保存下来，获取运费的时候需要的
				delivery_address_id = entity.getDelivery_address_id();

				// 获取运费
				ExpressEvent.getExpress(client, mContext, delivery_address_id, product_id, car);

			} else {
				tv_address.setText("你还没有填写收货地址");
			}
		} else {
			Toast.makeText(this, "获取地址失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取运费
	 * 
	 * @param event
	 */
	public void onEvent(ExpressEvent event) {

		finishProgress();

		// isFeeGet is set only on success, so after a failed fee reply the buy check keeps failing
		// until another address is chosen.
		if (event.errorCode.equals("0000")) {

			// 到这里才眼获取到运费
			isFeeGet = true;

			List<Fee> list = event.fee;
			double express = 0.00;// 获取到的邮费
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Fee fee = list.get(i);
					String money = fee.getMoney();
					try {
						// A fee whose money string does not parse is logged and skipped, so it
						// adds nothing. For example, fees "5" and "3.5" sum to 8.5.
						double d_money = Double.valueOf(money);
						express += d_money;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// 显示邮费
			tv_express.setText("￥" + HomeAdapter.double2String2(express));

			// 显示价格，包含运费的
			// 获取商品的钱总和
			double product_price = getProductPrice(myList);
			// This total also seeds tv_total_price, which the wallet toggle later parses back. For
			// example, goods at 39.8 plus shipping of 8.5 gives 48.3.
			double totalPrice = product_price + express;
			String str_total_price = "￥"
					+ HomeAdapter.double2String2(totalPrice);
			tv_total_price.setText(str_total_price);

			all_price.setText(str_total_price);// 初始化的时候，底部要显示

		} else {
			Toast.makeText(this, "获取邮费失败", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 获取商品的钱总和
	 * 
	 * @param list
	 */
	public double getProductPrice(List<ShoppingCar> list) {

		double price = 0.00;

		for (int i = 0; i < list.size(); i++) {
			ShoppingCar sc = list.get(i);
			double singlePrice = 0.00;
			try {
				// Each item adds price times quantity. If either string fails to parse, the item
				// adds nothing. For example, money "19.9" with number "2" adds 39.8.
				singlePrice = Double.valueOf(sc.getMoney());
				int int_number = Integer.valueOf(sc.getNumber());
				price += int_number * singlePrice;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return price;

	}

	@Override
	public void onClick(View view) {
		if (view == tv_buy) {
			// 提交订单
			if (!checkbox.isChecked()) {
				showToast(mContext, "未同意优品汇服务协议");
				return;
			}
			if (delivery_address_id == null) {
				showToast(mContext, "未选择邮件地址");
				return;
			}
			
			// 地址选好了，但获取邮费失败的情况
			if (!isFeeGet) {
				showToast(mContext, "未获取到运费");
				return;
			}

			// At least one payment view must be selected, and wallet and online may both be
			// selected at once.
			if (iv_qb_pay.isSelected() || iv_zfb_pay.isSelected()) {
				
			} else {
				showToast(mContext, "请选择支付方式");
				return;
			}
			showProgress("添加订单中...");

			// 选中钱包的时候才提交钱包余额，否则为0
			String sale_money = "0";// 钱包支付的钱
			// With the wallet chosen, the whole stored balance is sent rather than the order
			// total. The reply's realMoney then reports what is left to pay.
			if (user != null && iv_qb_pay.isSelected()) {
				sale_money = user.getUseful_money();
			}
			OrderConfirmEvent.pay(client, mContext, delivery_address_id,
					sale_money,car, product_id,
					sku_id,number,business_id);

		} else if (view == iv_qb_pay) {
			// 这里还需要进行价格变化
			
			iv_qb_pay.setSelected(!iv_qb_pay.isSelected());

			// The total is read back from the text of tv_total_price with the currency sign
			// stripped. If it does not parse, current_price stays 0.
			String str_all_price = tv_total_price.getText().toString()
					.replace("￥", "");// 合计价格
			String str_user_money = user.getUseful_money();// 余额

			double current_price = 0.0;
			double has_price = 0.0;
			try {
				current_price = Double.valueOf(str_all_price);
				has_price = Double.valueOf(str_user_money);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 选中钱包时，需付金额为合计减去余额，不足时显示0.00
			if (iv_qb_pay.isSelected()) {
				// For example, a total of 48.3 and a balance of 20 shows 28.3 due. A balance of 60
				// gives -11.7, which is clamped to 0.
				double need = current_price - has_price;
				// 显示同样的
				tv_yue.setVisibility(View.VISIBLE);
				if (need < 0) {
					need = 0.00;
				}
				all_price.setText("￥" + HomeAdapter.double2String2(need));

			} else {
				// 显示同样的
				tv_yue.setVisibility(View.VISIBLE);
				all_price.setText("￥" + HomeAdapter.double2String2(current_price));
			}

		} else if (view == iv_zfb_pay) {
			// 切换在线支付
			iv_zfb_pay.setSelected(!iv_zfb_pay.isSelected());

		}
	}

	/**
	 * 提交订单
	 * 
	 * @param event
	 */
	public void onEvent(OrderConfirmEvent event) {

		finishProgress();

		if (event.errorCode.equals("0000")) {

			// 减去钱包的钱,判断是否选了钱包，提交之后钱变成0
			if (iv_qb_pay.isSelected() && user != null) {
				// After a successful order with the wallet selected, the local balance is set to
				// zero, matching sale_money having sent the whole balance.
				user.setUseful_money("0");
				ShareprefencesUtil.setUser(mContext, user);
				// 显示变化
				tv_yue.setText(user.getUseful_money() + "元");
			}

			// 在线支付，判断是否选择了在线支付
			if (iv_zfb_pay.isSelected()) {

				// 判断实际支付的金额
				if (event.realMoney.equals("0")) {
					// A realMoney of "0" means nothing is left to pay, so the screen closes
					// without opening the web payment.
					Toast
							.makeText(this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					// Any remaining amount is paid in WapPayActivity, which receives the order
					// number as "sn". This screen finishes right after.
					order_num = event.order_num;
					// 跳转到wap支付页面即可
					Intent intent = new Intent(mContext, WapPayActivity.class);
					intent.putExtra("sn", order_num);
					startActivity(intent);
					finish();
				}
			} else {
				// 钱包支付。 有钱，价格为0； 没钱，直接提示没钱
				if (event.realMoney.equals("0")) {
					Toast
							.makeText(this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					// Wallet-only with money still due: the screen stays open so online payment
					// can be chosen and the order submitted again.
					Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
				}

			}

		} else {
			String message = event.message;
			if (message != null) {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			} // 有些可能不需要提示
		}
	}

	/**
	 * Request code for the address picker, matched in onActivityResult.
	 */
	public static final int GET_ADDRESS = 30;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == GET_ADDRESS && resultCode == 200) {

			AddressEntity address = (AddressEntity) data
					.getSerializableExtra("address");

			if (address != null) {
				// 选择了一个新地址，直接填充这个地址，重新获取运费
				delivery_address_id = address.getDelivery_address_id();

				// Cleared until the fee for the new address arrives, so buying is blocked in
				// between.
				isFeeGet = false;

				String str_address = address.getCity() + address.getStreet()
						+ "(" + address.getReceiver() + "收)"
						+ address.getMobile();
				tv_address.setText(str_address);

				// 重新获取运费
				ExpressEvent.getExpress(client, mContext, delivery_address_id, product_id, car);
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
