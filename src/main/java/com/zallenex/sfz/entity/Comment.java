/*
 * Holds one review: the reviewer's id, name and photo, the review time and its content, all
 * read-only strings with no setters.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class Comment implements Serializable{

	private static final long serialVersionUID = 1L;

	private String review_user_id;
	private String review_name;
	private String review_photo;
	private String review_time;
	private String review_content;
	public String getReview_user_id() {
		return review_user_id;
	}
	public String getReview_name() {
		return review_name;
	}
	public String getReview_photo() {
		return review_photo;
	}
	public String getReview_time() {
		return review_time;
	}
	public String getReview_content() {
		return review_content;
	}
}
