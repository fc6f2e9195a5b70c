/*
 * Serializable data holder for one brand entry: text fields for name, id, short content, image, fm
 * and activity URLs, last time and discount, plus three int fields. It is filled and read only
 * through its setter and getter pairs and has no behaviour of its own.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class Brandentity implements Serializable{
	/**
	 * Fixed so that instances serialized earlier still deserialize after the class is edited;
	 * changing it makes old serialized data unreadable.
	 */
	private static final long serialVersionUID = -5336126489990001614L;
	private String brand_name;
	private String brand_id;
	private String short_content;
	private String image_url;
	private String fm_url;
	/**
	 * Unlike the String money field in Product, this is an int, so it defaults to 0 rather than
	 * null when unset.
	 */
	private int money;
	private String activity_url;
	 /**
	  * Kept as an int here, while Product stores its field of the same name as a String.
	  */
	 private int sale_number_view;
	 private int is_fee_feed;
	 private String last_time;
	 private String discount;
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getShort_content() {
		return short_content;
	}
	public void setShort_content(String short_content) {
		this.short_content = short_content;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getFm_url() {
		return fm_url;
	}
	public void setFm_url(String fm_url) {
		this.fm_url = fm_url;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public String getActivity_url() {
		return activity_url;
	}
	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}
	public int getSale_number_view() {
		return sale_number_view;
	}
	public void setSale_number_view(int sale_number_view) {
		this.sale_number_view = sale_number_view;
	}
	public int getIs_fee_feed() {
		return is_fee_feed;
	}
	public void setIs_fee_feed(int is_fee_feed) {
		this.is_fee_feed = is_fee_feed;
	}
	public String getLast_time() {
		return last_time;
	}
	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	
	
	
	

}
