/*
 * Adds nothing to Product; it only gives the brand grid its own type.
 */
package com.zallenex.sfz.entity;

/**
 * One product of a brand's grid: the same fields as a Product.
 */
public class BrandDetailsent extends Product {
	private static final long serialVersionUID = 1L;
}
