/*
 * Lets the user pick one option in each spec group of a product, set a quantity, and then add it
 * to the cart or go straight to order confirmation. The product comes in as the Shoproduct extra
 * "event" and the screen title as "str_title", which also decides what the confirm button does.
 * initUI builds one row of tag TextViews per Sku; tapping a tag writes its name and id onto that
 * Sku object, so the Sku list inside event is the state that onClick later reads. An add-to-cart
 * request ends in onEvent, which closes the progress dialog and closes the screen on success.
 */
package com.zallenex.sfz.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.AddCarEvent;
import com.zallenex.sfz.entity.ShoppingCar;
import com.zallenex.sfz.entity.Shoproduct;
import com.zallenex.sfz.entity.Sku;
import com.zallenex.sfz.entity.SkuType;
import com.zallenex.sfz.view.AutoWrapLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MallSkuActivity extends SfzActivity implements View.OnClickListener{

    TextView tv_title, ok, tv_content, tv_price;
    ImageView iv_plus, iv_add, tv_img;
    TextView et_number;
    LinearLayout lin_guige;
    String str_title;
    Shoproduct event;

    /**
     * Shared ImageLoader singleton used to load the product cover into tv_img.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mall_sku);
        str_title = getIntent().getStringExtra("str_title");
        // initUI reads event without a null check, so the caller has to supply this extra.
        event = (Shoproduct) getIntent().getSerializableExtra("event");
        initUI();
    }

    private void initUI(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(str_title);
        tv_img = (ImageView) findViewById(R.id.tv_img);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        imageLoader.displayImage(event.getFm_img_url(), tv_img, BaseApplication.options);
        tv_content.setText(event.getName());
        tv_price.setText("￥" + event.getMoney());

        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_plus.setOnClickListener(this);
        et_number = (TextView) findViewById(R.id.et_number);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);

        lin_guige = (LinearLayout) findViewById(R.id.lin_guige);

        final List<Sku> list = event.getSku();
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                // Final copy so each tag's click listener writes into its own group's Sku.
                final Sku sku = list.get(i);

                LinearLayout lin_sku = (LinearLayout) View.inflate(mContext, R.layout.layout_mall_sku_item, null);
                TextView tv_sku_name = (TextView) lin_sku.findViewById(R.id.tv_sku_name);
                tv_sku_name.setText(sku.getClassify_name());
                lin_guige.addView(lin_sku);

                final AutoWrapLinearLayout tag_container = (AutoWrapLinearLayout) lin_sku.findViewById(R.id.tag_container);

                final List<SkuType> child = sku.getChildren();

                for (int j = 0; j < child.size(); j++) {
                    SkuType type = child.get(j);
                    // Inflated with tag_container as parent but not attached, so the layout params
                    // of the tag item apply before addView.
                    final TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_mall_sku_text, tag_container, false);
                    tv.setText(type.getSku_name());
                    tag_container.addView(tv);

                    final SkuType tmpType = type;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The choice is stored on the shared Sku; onClick reads sku_type_name
                            // and sku_type_id back when the user confirms.
                            sku.sku_type_name = tv.getText().toString();
                            sku.sku_type_id = tmpType.getProduct_sku_id();
                            refreshItem(tag_container, sku);
                        }
                    });
                }
            }
        }
    }

    /**
     * Selection is matched by text, so tags with the same text in one group are highlighted
     * together, and all others in the group are cleared.
     */
    private void refreshItem(AutoWrapLinearLayout tag_container, Sku sku) {
        int child = tag_container.getChildCount();
        for (int i = 0; i < child; i++) {
            TextView tv = (TextView) tag_container.getChildAt(i);
            String name = tv.getText().toString();
            tv.setSelected(name.equals(sku.sku_type_name));
        }
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == ok) {
            if (event != null) {
                List<Sku> list = event.getSku();

                StringBuilder sb = new StringBuilder();
                JSONArray ja = new JSONArray();

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Sku sku = list.get(i);
                        // Confirmation stops at the first group whose chosen name equals the empty
                        // string, with a toast naming that group.
                        if (sku.sku_type_name.equals("")) {
                            Toast.makeText(mContext, "请选择" + sku.getClassify_name(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each group adds "name|||choice###", so Color/Red then Size/L gives
                        // "Color|||Red###Size|||L###".
                        sb.append(sku.getClassify_name() + "|||" + sku.sku_type_name + "###");

                        // Chosen sku ids are collected in group order and sent as a JSON array
                        // string to addCar.
                        ja.put(sku.sku_type_id);

                    }
                }
                // The title decides the branch; with any other title the button only runs the
                // checks above.
                if (str_title.equals("加入购物车")) {
                    // The dialog is closed in onEvent when the add-to-cart reply arrives.
                    showProgress("添加购物车中...");

                    AddCarEvent.addCar(client, mContext, event.getProduct_id(), ja.toString(), et_number.getText().toString());

                } else if (str_title.equals("立即购买")) {

                    Intent intent = new Intent(mContext, MallConfirmActivity.class);

                    ShoppingCar shopcar = new ShoppingCar();
                    shopcar.setNumber(et_number.getText().toString());
                    shopcar.setFm_img_url(event.getFm_img_url());
                    shopcar.setName(event.getName());
                    shopcar.setMoney(event.getMoney());
                    shopcar.setBusiness_name(event.getBusiness_name());
                    List<Sku> skus = event.getSku();

                    // Builds one SkuType per group holding the group name and the chosen option,
                    // for the confirmation screen to show.
                    List<SkuType> lType = new ArrayList<>();
                    if (skus != null) {
                        for (int i = 0; i < skus.size(); i++) {
                            Sku sku = skus.get(i);
                            SkuType type = new SkuType();
                            type.setParent_name(sku.getClassify_name());
                            type.setSku_name(sku.sku_type_name);

                            lType.add(type);

                        }
                    }

                    shopcar.setSku(lType);

                    // Confirmation takes a list of cart entries; here it holds exactly one, and
                    // "car" false marks a direct purchase rather than a cart checkout.
                    List<ShoppingCar> list1 = new ArrayList<>();
                    list1.add(shopcar);
                    intent.putExtra("list", (Serializable) list1);
                    intent.putExtra("car", false);
                    intent.putExtra("product_id", event.getProduct_id());
                    // The "sku_id" extra carries the readable "|||"/"###" string built above, not
                    // the JSON id array.
                    intent.putExtra("sku_id", sb.toString());
                    intent.putExtra("number", et_number.getText().toString());
                    intent.putExtra("business_id", event.getBusiness_id());

                    startActivity(intent);

                    // Closed so that going back from confirmation skips this screen.
                    finish();
                }
            }
        } else if (v == iv_add) {
            try {
                // Text that is not a valid int throws and is caught, leaving the quantity
                // unchanged.
                int int_number = Integer.valueOf(et_number.getText().toString());
                int_number = int_number + 1;
                et_number.setText(int_number + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == iv_plus) {
            try {
                int int_number = Integer.valueOf(et_number.getText().toString());
                // The quantity never goes below 1: at 1 this button does nothing, at 3 it shows 2.
                if (int_number > 1) {
                    int_number = int_number - 1;
                    et_number.setText(int_number + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(AddCarEvent event) {
        // The reply can arrive after the screen has lost its context, so it is ignored then.
        if (mContext == null) {
            return;
        }
        finishProgress();
        if (event.errorCode.equals("0000")) {
            showToast(mContext, "添加购物车成功");
            finish();
        } else {
            String message = event.message;
            if (message != null) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
