/*
 * Holds one ad from the server's ad list: its type and image url, both read-only strings.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * One ad of the server's ad list; type "4" ads show in the home banner.
 */
public class AdEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String image_url;

	public String getType() {
		return type;
	}

	public String getImage_url() {
		return image_url;
	}
}
