/*
 * Holds a county's id and name, read-only; it is the leaf of City.getCountrys(), picked after a
 * city.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * A county of a city; toString gives the name for an ArrayAdapter.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private String country_id;
	private String country_name;

	public String getCountry_id() {
		return country_id;
	}

	public String getCountry_name() {
		return country_name;
	}

	@Override
	public String toString() {
		return country_name;
	}
}
