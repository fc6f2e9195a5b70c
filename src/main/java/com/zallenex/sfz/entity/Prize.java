/*
 * Holds one prize as the mall list and the user's exchange list read it. Every value, including
 * jifen, price and number, is kept as a String, so callers parse numbers themselves. Only status
 * can be changed after the object is made.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * A prize of the points mall (status 1 upcoming, 2 in progress, 3 ended) or, in the user's own
 * list, an exchanged prize (status 1 not shipped, 2 shipped, 3 received).
 */
public class Prize implements Serializable{

	private static final long serialVersionUID = 4120938475620193847L;
	private String order_id;
	private String product_id;
	private String name;
	private String product_img;
	private String jifen;
	private String price;
	private String number;
	private String status;
	public String getOrder_id() {
		return order_id;
	}
	public String getProduct_id() {
		return product_id;
	}
	public String getName() {
		return name;
	}
	public String getProduct_img() {
		return product_img;
	}
	public String getJifen() {
		return jifen;
	}
	public String getPrice() {
		return price;
	}
	public String getNumber() {
		return number;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Takes any string as the new status, with no check that it is one of the codes above.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
