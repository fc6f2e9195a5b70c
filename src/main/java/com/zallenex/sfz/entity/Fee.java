/*
 * Holds one fee amount as a string, read through getMoney; unlike the other entities it is not
 * Serializable.
 */
package com.zallenex.sfz.entity;

/**
 * The shipping fee of one business of an order.
 */
public class Fee {
	private String money;

	public String getMoney() {
		return money;
	}
}
