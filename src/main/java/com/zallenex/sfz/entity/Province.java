/*
 * Holds one province's id, its name and the list of its cities; no method here changes them once
 * the object exists.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities; toString gives the name for an ArrayAdapter.
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province_id;
	private String province_name;
	private List<City> citys;

	public String getProvince_id() {
		return province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public List<City> getCitys() {
		return citys;
	}

	@Override
	public String toString() {
		// Returns the raw name, so a null name reaches the adapter as null.
		return province_name;
	}
}
