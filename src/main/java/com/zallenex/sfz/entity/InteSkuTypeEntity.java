/*
 * Holds a prize spec's id and name read-only, plus two public fields the screen writes when a spec
 * is chosen.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * One spec of a points prize. sku_type_name and sku_type_id are set on the screen when the spec
 * is chosen; sku_type_name stays "" while it is not.
 */
public class InteSkuTypeEntity implements Serializable{

	private static final long serialVersionUID = -2231846509386521954L;
	private String sku_id;
	private String sku_name;
	/**
	 * Starts as "" rather than null, so a check for a chosen spec can call isEmpty without a null
	 * test.
	 */
	public String sku_type_name = "";
	public String sku_type_id;
	public String getSku_id() {
		return sku_id;
	}
	public String getSku_name() {
		return sku_name;
	}
}
