/*
 * Serializable result object for an item detail request, with public fields read directly and a
 * static helper that turns a failed request into an error event.
 */
package com.zallenex.sfz.entity;

import com.loopj.android.http.NoNetException;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class Interdetail implements Serializable{
	private static final long serialVersionUID = -3815318266901352463L;
	public String product_id;
	public String name;
	public String product_img;
	public String price;
	public String msg;
	public String duihuan_number;  // 兑换人数
	public String kucun_number;  //库存数量
	public String jifen;  //商品所需积分
	public int next;
	public String message;  // 请求成功，或者错误信息
	public String errorCode; // 错误码
	public List<AddressRowEntity> addressRow; 
	public List<InteSkuTypeEntity> sku;
	public String end_time;
	public Throwable error;
	
	/**
	 * 请求失败后的处理
	 * @param ie
	 */
	public static void onFailure(Interdetail ie,Throwable error) {
		// Sets a fixed error code, picks one of two messages by exception type and copies it into
		// both message and msg. It then posts the same object on the default EventBus, so
		// subscribers for Interdetail get the failure on the same path as a success. A null error
		// fails the instanceof test and gets the generic message. A null ie throws
		// NullPointerException.
		ie.errorCode = "-200";
		String unNetString="";
		if(error != null && error instanceof NoNetException){
			unNetString = "当前处于无网络状态，请检查设置";
		}else{
			unNetString = "网络不给力";
		}
		ie.message = unNetString;
		ie.msg = unNetString;
		EventBus.getDefault().post(ie);
	}
	
	

}
