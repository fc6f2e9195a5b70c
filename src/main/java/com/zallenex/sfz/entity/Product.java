/*
 * Serializable product record shared by the cart and shop product types, which extend it. Nearly
 * every value is a String, money and counts included, so callers parse text before doing
 * arithmetic. Only is_interest and the public cancelPosition are ints, and both default to 0.
 * Field declarations are split into two groups with accessors between them; declaration order has
 * no effect on behaviour. None of its fields are transient, so all of them, cancelPosition
 * included, go into the serialized form.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class Product implements Serializable{

	/**
	 * Subclasses ShoppingCar and Shoproduct serialize this class's fields under this id too;
	 * changing it breaks deserializing objects of all three types.
	 */
	private static final long serialVersionUID = 7598051348978484298L;
	
	private String product_id;
	private String name;
	private String fm_img_url;
	private String sale_number_view;////售出数量
	private String is_fee_feed;
	private String active_img;
	private String activity_begin_time;
	/**
	 * Public field with no accessor, set and read directly by other code; it defaults to 0 until
	 * assigned.
	 */
	public int cancelPosition;
	public int getIs_interest() {
		return is_interest;
	}
	public void setIs_interest(int is_interest) {
		this.is_interest = is_interest;
	}

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getSale_money() {
		return sale_money;
	}
	public void setSale_money(String sale_money) {
		this.sale_money = sale_money;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getInterest_id() {
		return interest_id;
	}
	public void setInterest_id(String interest_id) {
		this.interest_id = interest_id;
	}
	public String getActivity_begin_time() {
		return activity_begin_time;
	}
	public void setActivity_begin_time(String activity_begin_time) {
		this.activity_begin_time = activity_begin_time;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	/**
	 * Both old_money and money are Strings, so comparing the two amounts means parsing them first;
	 * an unset one is null.
	 */
	private String old_money;
	private String qq;
	private String money;
	private String activity_url;
	private String product_type;
	private String interest_id;
	private String image_url;
	private String sale_money;
	private String number;
	private String price;
	/**
	 * The only private int field; it defaults to 0 until setIs_interest is called.
	 */
	private int is_interest;	

	public String getActivity_url() {
		return activity_url;
	}
	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOld_money() {
		return old_money;
	}
	public void setOld_money(String old_money) {
		this.old_money = old_money;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getFm_img_url() {
		return fm_img_url;
	}
	public void setFm_img_url(String fm_img_url) {
		this.fm_img_url = fm_img_url;
	}
	public String getSale_number_view() {
		return sale_number_view;
	}
	public void setSale_number_view(String sale_number_view) {
		this.sale_number_view = sale_number_view;
	}
	public String getIs_fee_feed() {
		return is_fee_feed;
	}
	public void setIs_fee_feed(String is_fee_feed) {
		this.is_fee_feed = is_fee_feed;
	}
	public String getActive_img() {
		return active_img;
	}
	public void setActive_img(String active_img) {
		this.active_img = active_img;
	}
	
	
}
