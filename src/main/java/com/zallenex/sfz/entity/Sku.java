/*
 * Serializable option group: a classify name with its SkuType choices as children.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;
import java.util.List;

public class Sku implements Serializable{

	private static final long serialVersionUID = 8710800642605100213L;
	private String classify_name;
	private List<SkuType> children;
	/**
	 * Start as empty strings instead of null, so reading them without a set never yields null.
	 */
	public String sku_type_id="",sku_type_name="";
	public String getClassify_name() {
		return classify_name;
	}
	public void setClassify_name(String classify_name) {
		this.classify_name = classify_name;
	}
	public List<SkuType> getChildren() {
		return children;
	}
	public void setChildren(List<SkuType> children) {
		this.children = children;
	}
	
	
}
