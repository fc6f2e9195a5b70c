/*
 * Lets the user enter a delivery address, either a new one or an existing entry passed in the
 * launching intent under "addresschild", and submits it to the server. On creation it requests the
 * area list (provinces with nested cities and counties) through AreaEvent and stores it in
 * provinces. Tapping the area row walks a chain of dialogs that fill province_id, city_id,
 * country_id and the visible area name. Saving validates the fields, then calls addAddress or
 * reAddress depending on tjaddress; the matching onEvent handler closes the progress, returns
 * result 200 and finishes, or shows the server's message.
 */
package com.zallenex.sfz.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.sfz.R;
import com.zallenex.sfz.business.AddAddressEvent;
import com.zallenex.sfz.business.AreaEvent;
import com.zallenex.sfz.business.ReAddressEvent;
import com.zallenex.sfz.entity.AddressEntity;
import com.zallenex.sfz.entity.City;
import com.zallenex.sfz.entity.Country;
import com.zallenex.sfz.entity.Province;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MineAddaddressActivity extends UserActivity implements View.OnClickListener {

	EditText text_shr;
	EditText text_sjh;
	EditText text_jd;
	EditText text_yb;
	TextView text_dq;
	ImageView mine_back;
	ImageView im_sjh;
	ImageView im_shr;
	ImageView im_jd;
	ImageView im_yb;
	TextView text_bc;
	RelativeLayout rel_dq;
	String user_id;
	String province_id;
	String city_id;
	String country_id;
	String delivery_address_id;
	String is_adefault = "0";
	/**
	 * True while adding a new address; onCreate sets it false when an existing entry arrives,
	 * which routes saving to reAddress instead of addAddress.
	 */
	Boolean tjaddress = true;
	List<Province> provinces;
	/**
	 * Collects the names picked at each dialog level; recreated on every tap of the area row so a
	 * second selection does not append to the first one.
	 */
	StringBuffer dqname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true when the base class's onCreate
		// runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mine_addaddress);
		// Must run before setView below, since setView writes into the views that intView looks
		// up.
		intView();
		AddressEntity addresschild = (AddressEntity) getIntent()
				.getSerializableExtra("addresschild");
		// Edit mode keeps the entry's id for reAddress and its own default flag, instead of the
		// "0" used for new addresses.
		if (addresschild != null) {
			setView(addresschild);
			tjaddress = false;
			this.delivery_address_id = addresschild.getDelivery_address_id();
			this.is_adefault = addresschild.getIs_default();
		}
	}

	/**
	 * Fills the form from an existing entry and gives the area text the same colour a dialog pick
	 * applies.
	 */
	public void setView(AddressEntity addresschile) {
		text_shr.setText(addresschile.getReceiver());
		text_sjh.setText(addresschile.getMobile());
		text_dq.setText(addresschile.getCity());
		text_jd.setText(addresschile.getStreet());
		text_yb.setText(addresschile.getCode());
		text_dq.setTextColor(getResources().getColor(
				R.color.mine_login_textcolor));
	}

	public void intView() {
		text_shr = (EditText) findViewById(R.id.text_shr);
		text_sjh = (EditText) findViewById(R.id.text_sjh);
		text_jd = (EditText) findViewById(R.id.text_jd);
		text_yb = (EditText) findViewById(R.id.text_yb);
		text_dq = (TextView) findViewById(R.id.text_dq);
		mine_back = (ImageView) findViewById(R.id.mine_back);
		im_sjh = (ImageView) findViewById(R.id.im_sjh);
		im_shr = (ImageView) findViewById(R.id.im_shr);
		im_jd = (ImageView) findViewById(R.id.im_jd);
		im_yb = (ImageView) findViewById(R.id.im_yb);
		text_bc = (TextView) findViewById(R.id.text_bc);
		rel_dq = (RelativeLayout) findViewById(R.id.rel_dq);
		setEditListener(text_shr, im_shr);
		setEditListener(text_sjh, im_sjh);
		setEditListener(text_jd, im_jd);
		setEditListener(text_yb, im_yb);
		text_bc.setOnClickListener(this);
		mine_back.setOnClickListener(this);
		rel_dq.setOnClickListener(this);

		// Area data is requested as soon as the views are wired, so it is usually ready before the
		// user taps the area row; until then selectArea only shows a loading toast.
		getAreaList();
	}

	@Override
	public void onClick(View v) {
		if (v == mine_back) {
			finish();
		} else if (v == text_bc) {
			String shr = text_shr.getText().toString();
			String sjh = text_sjh.getText().toString();
			String dq = text_dq.getText().toString();
			String jd = text_jd.getText().toString();
			String yb = text_yb.getText().toString();
			// If no stored user is found, user_id keeps whatever value it already had.
			User user = ShareprefencesUtil.getUser(mContext);
			if (user != null) {
				user_id = user.getUser_id();
			}
			// Checks run in this order and only the first failing one shows a toast; the mobile
			// number must be exactly 11 characters, so a 10-digit entry such as 1380013800 is
			// rejected.
			if (shr.length() == 0) {
				Toast.makeText(this, "请输入收货人姓名！", Toast.LENGTH_SHORT).show();
			} else if (sjh.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			} else if (dq.length() == 0) {
				Toast.makeText(this, "请输入您的地区！", Toast.LENGTH_SHORT).show();
			} else if (jd.length() == 0) {
				Toast.makeText(this, "请输入您的位置！", Toast.LENGTH_SHORT).show();
			} else if (yb.length() == 0) {
				Toast.makeText(this, "请输入您的邮编！", Toast.LENGTH_SHORT).show();
			} else {
				if (tjaddress) {
					addAddress(user_id, province_id, city_id, country_id, yb,
							jd, shr, sjh, is_adefault);
				} else {
					reAddress(user_id, province_id, city_id, country_id, yb,
							jd, shr, sjh, is_adefault);
				}

			}
		} else if (v == rel_dq) {
			dqname = new StringBuffer();
			selectArea(provinces);
		}
	}

	@Override
	public void success() {

	}

	/**
	 * If EventBus already holds a sticky AreaEvent with provinces, posting it again delivers it to
	 * onEvent(AreaEvent) without a new request; otherwise the list is fetched.
	 */
	public void getAreaList() {
		AreaEvent aEvent = EventBus.getDefault().getStickyEvent(
				AreaEvent.class);
		if (aEvent != null && aEvent.provinces != null) {
			EventBus.getDefault().postSticky(aEvent);
		} else {
			AreaEvent.getArea(client, this);
		}
	}
	
	/**
	 * errorCode "0000" marks success here and in the other handlers; only then is provinces
	 * replaced.
	 */
	public void onEvent(AreaEvent event) {
		if (event.errorCode.equals("0000")) {
			this.provinces = event.provinces;
		} else {
			String message = event.message;
			if (message != null)
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a dialog for one level of the area list; picking a province or
	 * city opens the next level, picking a county completes the area name.
	 */
	public void selectArea(List list){
		// A null list, either provinces before onEvent has stored them or a null child list of the
		// picked item, only shows the loading toast and opens no dialog.
		if(list == null){
			showToast(mContext, "获取地址中...");
			return;
		}
		// ArrayAdapter shows each entry through its toString().
		final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(mContext, android.R.layout.simple_list_item_1, list);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int posotion) {
				// Picking a Province appends its name and opens its cities, a City appends and
				// opens its counties, a Country appends and writes the whole string; picks named
				// P, C and X show "PCX" with all three ids set.
				Object item = adapter.getItem(posotion);
				if(item instanceof Province){
					Province pro = (Province) item;
					province_id = pro.getProvince_id();
					dqname.append(pro.getProvince_name());
					selectArea(pro.getCitys());
				}else if(item instanceof City){
					City city = (City) item;
					city_id = city.getCity_id();
					dqname.append(city.getCity_name());
					selectArea(city.getCountrys());
				}else if(item instanceof Country){
					Country cou = (Country) item;
					country_id = cou.getCountry_id();
					dqname.append(cou.getCountry_name());
					text_dq.setText(dqname);
					text_dq.setTextColor(getResources().getColor(R.color.mine_login_textcolor));
				}
				// Runs after the next level's dialog has been shown, so only the current dialog
				// closes and the new one stays open.
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void addAddress(String user_id, String province_id,
			String city_id, String country_id, String code, String street,
			String receiver, String mobile, String is_default) {
		// The progress stays up until onEvent(AddAddressEvent) calls finishProgress.
		showProgress("正在添加中...");
		AddAddressEvent.addaddress(client, mContext, user_id, province_id,
				city_id, country_id, code, street, receiver, mobile, is_default);
	}

	public void onEvent(AddAddressEvent event) {
		finishProgress();
		if (event.errorCode.equals("0000")) {
			Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(mContext,MineAddressActivity.class);
			// Result code 200 is what MineAddressActivity checks in onActivityResult to reload its
			// list.
			setResult(200, intent);
			MineAddaddressActivity.this.finish();
		} else {
			// Prefers message and falls back to msg; if both are null nothing is shown.
			String message = event.message;
			if (message != null) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			} else if (event.msg != null) {
				Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void reAddress(String user_id, String province_id, String city_id,
			String country_id, String code, String street, String receiver,
			String mobile, String is_default) {
		showProgress("正在修改中...");
		// Unlike addAddress, also passes delivery_address_id so the server updates the entry
		// captured in onCreate.
		ReAddressEvent.readdress(client, mContext, user_id, delivery_address_id, province_id,
				city_id, country_id, code, street, receiver, mobile, is_default);
	}

	public void onEvent(ReAddressEvent event) {
		finishProgress();
		if (event.errorCode.equals("0000")) {
			Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(mContext,MineAddressActivity.class);
			setResult(200, intent);
			MineAddaddressActivity.this.finish();
		} else {
			String message = event.message;
			if (message != null) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			} else if (event.msg != null) {
				Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
