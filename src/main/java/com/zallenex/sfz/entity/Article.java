/*
 * Holds one article of a grid: its article_id, name, image_url, user_name, photo and poin_number,
 * all read-only strings; ArctileListActivity matches rows by article_id.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

public class Article implements Serializable{

	private static final long serialVersionUID = 1L;

	private String article_id;
	private String name;
	private String image_url;
	private String user_name;
	private String photo;
	private String poin_number;
	public String getArticle_id() {
		return article_id;
	}
	public String getName() {
		return name;
	}
	public String getImage_url() {
		return image_url;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getPhoto() {
		return photo;
	}
	public String getPoin_number() {
		return poin_number;
	}
}
