/*
 * Serializable order record holding ids, totals, a status, a name, a shipping amount as text and
 * the list of Product items in it. Two nested classes carry the parts of an order shown at its top
 * (name and status) and bottom (totals, status, number and ids). OrderBottom also keeps a
 * reference back to the full Order, so one object reaches both the summary values and the item
 * list.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{

	private static final long serialVersionUID = -8299173362213653177L;
	private String order_id;
	/**
	 * A double, while express_money is kept as a String; any arithmetic mixing them must parse the
	 * string first.
	 */
	private double total_money;
	private int total_number;
	private String order_num;
	private String sf_name;
	private String status;
	private String express_money;
	/**
	 * Null until setProduct is called; an order with no items may come with an empty list or null.
	 */
	private List<Product> product;
	public String getExpress_money() {
		return express_money;
	}
	public void setExpress_money(String express_money) {
		this.express_money = express_money;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public int getTotal_number() {
		return total_number;
	}
	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}
	public double getTotal_money() {
		return total_money;
	}
	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSf_name() {
		return sf_name;
	}
	public void setSf_name(String sf_name) {
		this.sf_name = sf_name;
	}
	public List<Product> getProduct() {
		return product;
	}
	public void setProduct(List<Product> product) {
		this.product = product;
	}
	
	
	
	/**顶部**/
	public static class OrderTop{
		/**
		 * Plain public fields with no accessors; both are null until assigned.
		 */
		public String sf_name;
		public String status;
	}
	
	/**底部**/
	public static class OrderBottom{
		public double total_money;
		public int total_number;
		public String express_money;
		public String status;
		public String order_num;
		public String order_id;
		/**
		 * Copies of values in the fields above are kept next to this reference, so the two can
		 * differ if only one side is updated.
		 */
		public Order order;
	}
	
}
