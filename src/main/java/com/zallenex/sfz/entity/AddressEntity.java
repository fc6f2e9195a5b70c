/*
 * Holds one delivery address as the server sends it, with read-only getters for every field except
 * is_default, which alone has a setter so the default can change on the object without reloading
 * it.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * A delivery address; city is the area's full name (province, city and county).
 */
public class AddressEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String delivery_address_id;
	private String receiver;
	private String mobile;
	private String city;
	private String street;
	private String code;
	/**
	 * A string flag, not a boolean; its values come from the server as text.
	 */
	private String is_default;

	public String getDelivery_address_id() {
		return delivery_address_id;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getCode() {
		return code;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
