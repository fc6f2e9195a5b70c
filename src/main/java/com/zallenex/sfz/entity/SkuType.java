/*
 * Serializable leaf option in an Sku group, holding the option's name and its product sku id.
 * parent_name holds the name of its group. All three fields are null until set.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class SkuType implements Serializable{

	private static final long serialVersionUID = 533807586276091342L;
	private String parent_name;
	private String product_sku_id;
	private String sku_name;
	public String getParent_name() {
		return parent_name;
	}
	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}
	public String getProduct_sku_id() {
		return product_sku_id;
	}
	public void setProduct_sku_id(String product_sku_id) {
		this.product_sku_id = product_sku_id;
	}
	public String getSku_name() {
		return sku_name;
	}
	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}
	
	
	
	
}
