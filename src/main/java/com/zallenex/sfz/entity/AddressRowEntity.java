/*
 * Holds an address id and a one-line text of the whole address, both read-only; toString returns
 * that text.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * One of the user's addresses as the exchange screen lists it: its id and the whole address in
 * one line.
 */
public class AddressRowEntity implements Serializable{

	private static final long serialVersionUID = 6021374859162038475L;
	private String delivery_address_id;
	private String combination;
	public String getDelivery_address_id() {
		return delivery_address_id;
	}
	public String getCombination() {
		return combination;
	}
	/** The line the address picker's list shows. */
	@Override
	public String toString() {
		// Null when combination was never set.
		return combination;
	}
}
