/*
 * Cart line that extends Product with a cart id, business name and id, and a flat list of chosen
 * SkuType options. A public checked flag holds the line's selected state.
 */
package com.zallenex.sfz.entity;

import java.util.List;

public class ShoppingCar extends Product{
	private static final long serialVersionUID = -8329957130065011878L;
	
	private String shopping_cart_id;
	private String business_name;
	private String business_id;
	/**
	 * Holds SkuType entries directly, unlike Shoproduct, whose Sku entries group SkuType children
	 * under a classify name.
	 */
	private List<SkuType> sku;
	public List<SkuType> getSku() {
		return sku;
	}
	public void setSku(List<SkuType> sku) {
		this.sku = sku;
	}
	public String getBusiness_name() {
		return business_name;
	}
	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}
	public String getShopping_cart_id() {
		return shopping_cart_id;
	}
	public void setShopping_cart_id(String shopping_cart_id) {
		this.shopping_cart_id = shopping_cart_id;
	}
	public String getBusiness_id() {
		return business_id;
	}
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	
	/**
	 * Not transient, so the selected state is kept when the object is serialized; a new line
	 * starts unchecked.
	 */
	public boolean checked = false;
}
