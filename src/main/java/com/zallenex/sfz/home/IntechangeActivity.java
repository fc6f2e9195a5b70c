/*
 * Confirms an exchange for the product described by the Interdetail passed in the "sentevent"
 * extra. It shows the product name and image, the first delivery address, and one tag per sku, and
 * it submits through IntechangedEvent.inchanged. When no address is known, tapping the address
 * text opens MineAddaddressActivity, and onResume asks InterdetailEvent again so that
 * onEvent(Interdetail) can refresh addressRow and address_id. The chosen sku is kept inside the
 * sku entities, where a non-empty sku_type_name marks it, and the chosen address is kept in
 * address_id. The confirm branch of onClick checks both before getData sends the request.
 */
package com.zallenex.sfz.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.IntechangedEvent;
import com.zallenex.sfz.business.InterdetailEvent;
import com.zallenex.sfz.entity.InteSkuTypeEntity;
import com.zallenex.sfz.entity.Interdetail;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.mine.MineAddaddressActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;
import com.zallenex.sfz.view.AutoWrapLinearLayout;

import java.util.List;

public class IntechangeActivity extends SfzActivity implements View.OnClickListener{
	ImageView mine_back,ima_intechange_sptx;
	private LinearLayout lin_guige;
    TextView  text_inter_qrdh,text_intechange_name,text_intechange_wzxx;
    Interdetail sendevent;
    /**
     * The ids start empty. An empty address_id blocks submission, and user_id stays empty when no
     * stored user is found.
     */
    String sku_id ="",user_id ="",product_id = "",address_id = "";
	ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        register = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intechange_activity);
        // Can be null, in which case setView is skipped and the labels keep their layout defaults.
        sendevent = (Interdetail) getIntent().getSerializableExtra("sentevent");
        intView();
        if(sendevent != null){
	        setView();
        }
    }
    public void setView(){
    	// 设置界面上的数据
    	product_id = sendevent.product_id;
    	User u = ShareprefencesUtil.getUser(mContext);
    	if (u != null){
    		user_id = u.getUser_id();
    	}
		text_intechange_name.setText(sendevent.name);
		imageLoader.displayImage(sendevent.product_img,ima_intechange_sptx,BaseApplication.options);
		// The first address is preselected, so a user with one address can confirm without opening
		// the picker.
		if(sendevent.addressRow == null || sendevent.addressRow.size() == 0){
			text_intechange_wzxx.setText("你还没有填写收货地址");
		}else{
			text_intechange_wzxx.setText(sendevent.addressRow.get(0).getCombination());
			address_id = sendevent.addressRow.get(0).getDelivery_address_id();
		}
		List<InteSkuTypeEntity> list = sendevent.sku;
		// A single sku row is inflated with its title hidden, and every sku becomes a tappable tag
		// inside its wrapping container.
		if (list != null){
			View item = View.inflate(mContext, R.layout.layout_mall_sku_item, null);
			TextView tv = (TextView) item.findViewById(R.id.tv_sku_name);
			tv.setVisibility(View.GONE);
			lin_guige.addView(item);
			final AutoWrapLinearLayout tag_container = (AutoWrapLinearLayout) item.findViewById(R.id.tag_container);
			for (int j = 0; j < list.size(); j++) {
				final InteSkuTypeEntity type = list.get(j);
				final TextView tv1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_mall_sku_text, tag_container, false);
				tv1.setText(type.getSku_name());
				tag_container.addView(tv1);
				tv1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every sku name is cleared first so at most one sku is marked. The
						// confirm loop takes the last marked sku, so this keeps that choice
						// unambiguous.
						for (InteSkuTypeEntity other : list) {
							other.sku_type_name = "";
						}
						type.sku_type_name = tv1.getText().toString();
						// sku_type_id is set only here, so a sku counts as chosen only after its
						// tag has been tapped.
						type.sku_type_id = type.getSku_id();
						refreshItem(tag_container, type);
					}
				});
			}		
		}
    }
	/**
	 * Highlights tags by comparing their displayed text with the chosen name, so two skus with the
	 * same name would both appear selected.
	 */
	private void refreshItem(AutoWrapLinearLayout tag_container, InteSkuTypeEntity sku) {
		int count = tag_container.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) tag_container.getChildAt(i);
			String name = tv.getText().toString();
			tv.setSelected(name.equals(sku.sku_type_name));
		}
	}
	public void intView(){
    	mine_back = (ImageView)findViewById(R.id.mine_back);
    	text_inter_qrdh = (TextView)findViewById(R.id.text_inter_qrdh);
    	text_intechange_name = (TextView)findViewById(R.id.text_intechange_name);
    	text_intechange_wzxx = (TextView) findViewById(R.id.text_intechange_wzxx);
    	ima_intechange_sptx = (ImageView) findViewById(R.id.ima_intechange_sptx);
    	lin_guige = (LinearLayout) findViewById(R.id.lin_guige);
    	mine_back.setOnClickListener(this);
    	text_inter_qrdh.setOnClickListener(this);
    	text_intechange_wzxx.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
    	// onResume also runs on return from MineAddaddressActivity, so an address added there is
    	// fetched and shown without restarting the screen.
    	if(sendevent.addressRow == null || sendevent.addressRow.size() == 0){
    		getDzData();
    	}
    	super.onResume();
    }
	public void getData(){
    	showProgress("正在兑换中...");
    	IntechangedEvent.inchanged(client, mContext, user_id, product_id,sku_id,address_id);
    }
    public void onEvent(IntechangedEvent event) {
    	// Closes the progress shown by getData, whether the exchange succeeded or failed.
    	finishProgress();
    	if (event.errorCode.equals("0000")){
    		Toast.makeText(IntechangeActivity.this, "兑换成功！", Toast.LENGTH_SHORT).show();
    		// On success the screen closes; on failure it stays open so the user can retry.
    		this.finish();
    	}else{
    		String message = event.message;
    		if (message != null){
    			Toast.makeText(IntechangeActivity.this, message, Toast.LENGTH_SHORT).show();
    		}
    		
    	}
    }
  
	public void getDzData(){
    	InterdetailEvent.getinter(client, mContext, user_id, product_id);
    }
    public void onEvent(Interdetail event){
    	if (event.errorCode.equals("0000")) {
    		// The fetched list replaces the one in the passed-in object, so later address checks
    		// and the picker use the fresh addresses.
    		sendevent.addressRow = event.addressRow;
    		if(sendevent.addressRow == null || sendevent.addressRow.size() == 0){
    			text_intechange_wzxx.setText("你还没有填写收货地址");
    		}else{
    			text_intechange_wzxx.setText(sendevent.addressRow.get(0).getCombination());
    			address_id = sendevent.addressRow.get(0).getDelivery_address_id();
    		}
    	}else{
    		String message = event.message;
    		if (message != null){
    			Toast.makeText(IntechangeActivity.this, message, Toast.LENGTH_SHORT).show();
    		}
    		
    	}
    }
   
    /**
     * The dialog's item index refers to the same addressRow list passed in by onClick, so the
     * position picks the matching address and its id.
     */
    public void selectArea(List list) {
    	ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(mContext,
    			android.R.layout.simple_list_item_1, list);
    	new AlertDialog.Builder(mContext).setAdapter(adapter, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int posotion) {
    			text_intechange_wzxx.setText(sendevent.addressRow.get(posotion).getCombination());
    			address_id = sendevent.addressRow.get(posotion).getDelivery_address_id();
    			dialog.dismiss();
    		}
    	}).create().show();
    }
    @Override
	public void onClick(View v) {
		if(v == mine_back){
			this.finish();
		}else if(v == text_intechange_wzxx){
			if(sendevent.addressRow == null || sendevent.addressRow.size() == 0){
				Intent intent = new Intent(IntechangeActivity.this, MineAddaddressActivity.class);
				startActivity(intent);
			}else
				selectArea(sendevent.addressRow);
		}else if(v == text_inter_qrdh){
			if(this.sendevent == null){
				return;
			}
			// The address is checked before the sku, so a user missing both sees only the address
			// prompt.
			if(address_id.equals("")){
				Toast.makeText(mContext, "请选择收货地址！", Toast.LENGTH_SHORT).show();
				return;
			}else{
				List<InteSkuTypeEntity> list = sendevent.sku;
				if(list != null && list.size() > 0){
					for (int i = 0; i < list.size(); i++) {
						InteSkuTypeEntity type = list.get(i);
						// The last sku with a non-empty name wins; because a tap clears the
						// others, that is the one most recently tapped.
						if (!type.sku_type_name.equals("")) {
							sku_id = type.sku_type_id;
						}
					}
					// The sku check applies only when the product has skus; products without skus
					// are submitted with sku_id left as an empty string.
					if(sku_id ==null || sku_id.equals("") ){
						Toast.makeText(mContext, "请选择商品类型！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				getData();
			}
		}
	}
  
}
