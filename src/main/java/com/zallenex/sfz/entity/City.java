/*
 * Holds a city's id and name plus the Country list beneath it, so a picker can fill the county
 * list from the chosen city.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A city with its counties; toString gives the name for an ArrayAdapter.
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city_id;
	private String city_name;
	private List<Country> countrys;

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public List<Country> getCountrys() {
		return countrys;
	}

	@Override
	public String toString() {
		return city_name;
	}
}
