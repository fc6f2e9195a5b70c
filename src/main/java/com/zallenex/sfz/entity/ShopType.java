/*
 * Serializable pairing of a display name with a supplier classify id, read and written through
 * plain accessors.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class ShopType implements Serializable{

	private static final long serialVersionUID = -2804335049825037118L;
	
	private String name;
	private String supplier_classify_id;
	public String getSupplier_classify_id() {
		return supplier_classify_id;
	}
	public void setSupplier_classify_id(String supplier_classify_id) {
		this.supplier_classify_id = supplier_classify_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
