/*
 * Holds a supplier row's values as read-only Strings: the id passed on to open its detail, its
 * title, its photo and its category name.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * One supplier of the supplier list; message_id opens its detail.
 */
public class Supplier implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message_id;
	private String title;
	private String photo;
	private String classify_name;

	public String getMessage_id() {
		return message_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPhoto() {
		return photo;
	}

	public String getClassify_name() {
		return classify_name;
	}
}
