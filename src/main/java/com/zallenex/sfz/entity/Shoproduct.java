/*
 * Product from one business, extended with its Sku option groups, public result fields and a
 * static helper that reports failed requests on the EventBus.
 */
package com.zallenex.sfz.entity;

import com.loopj.android.http.NoNetException;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Shoproduct extends Product{

	private static final long serialVersionUID = 6791873576944466088L;
	private String business_id;
	private String business_name;
	/**
	 * Public and set directly; onFailure writes all three, with message and msg both getting the
	 * same text.
	 */
	public String errorCode,message,msg;
	private List<Sku> sku;
	public String getBusiness_name() {
		return business_name;
	}
	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}
	public String getBusiness_id() {
		return business_id;
	}
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	public List<Sku> getSku() {
		return sku;
	}
	public void setSku(List<Sku> sku) {
		this.sku = sku;
	}
	
	/**
	 * Public int that defaults to 0 and is not touched by onFailure.
	 */
	public int next;
	/**
	 * 请求失败后的处理
	 * @param event
	 */
	public static void onFailure(Shoproduct event,Throwable error) {
		// Same steps as the Interdetail handler, but posts a Shoproduct, so only subscribers for
		// this type receive it. A null error takes the generic message branch. A null event throws
		// NullPointerException before anything is posted.
		event.errorCode = "-200";
		String unNetString="";
		if(error != null && error instanceof NoNetException){
			unNetString = "当前处于无网络状态，请检查设置";
		}else{
			unNetString = "网络不给力";
		}
		event.message = unNetString;
		event.msg = unNetString;
		EventBus.getDefault().post(event);
	}
	
	
}
