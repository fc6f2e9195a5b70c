/*
 * Holds a user's id, name and top_photo as read-only strings, Serializable so it can travel in an
 * Intent extra.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class Human implements Serializable{

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String user_name;
	private String top_photo;
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getTop_photo() {
		return top_photo;
	}
}
