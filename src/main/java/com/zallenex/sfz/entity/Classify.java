/*
 * Serializable pairing of a classify name with the list of Human objects that belong under it.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;
import java.util.List;

public class Classify implements Serializable{

	private static final long serialVersionUID = 798010812298628203L;
	
	private String classify_name;
	/**
	 * Stays null until setHumen is called; readers should check before iterating.
	 */
	private List<Human> humen;
	public String getClassify_name() {
		return classify_name;
	}
	public void setClassify_name(String classify_name) {
		this.classify_name = classify_name;
	}
	public List<Human> getHumen() {
		return humen;
	}
	public void setHumen(List<Human> humen) {
		this.humen = humen;
	}
	
	
	

	
}
