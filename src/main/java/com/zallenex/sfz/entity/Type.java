/*
 * Holds one category's id, display name and image address as read-only Strings, with no setters
 * for callers to change them.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * A product category.
 */
public class Type implements Serializable{

	private static final long serialVersionUID = -7463019283746510293L;
	private String classify_id;
	private String name;
	private String image_url;
	public String getClassify_id() {
		return classify_id;
	}
	public String getName() {
		return name;
	}
	public String getImage_url() {
		return image_url;
	}
}
