/*
 * Holds one order-list row as eleven strings set once by the constructor. OrderListAdapter reads
 * the product name, advisor name, price and image from it; expertUserId, serviceStatus and
 * refundStatus have no getter.
 */
package com.talsatec.model.order;

/**
 * One row of an order list.
 */
public class OrderItem {

	private String orderNo;
	private String productName;
	private String expertUserId;
	private String expertRealName;
	private String price;
	private String payStatus;
	private String img;
	private String hasPrice;
	private String serviceStatus;
	private String refundStatus;
	private String status;

	public OrderItem(String orderNo, String productName, String expertUserId,
			String expertRealName, String price, String payStatus, String img,
			String hasPrice, String serviceStatus, String refundStatus,
			String status) {
		this.orderNo = orderNo;
		this.productName = productName;
		this.expertUserId = expertUserId;
		this.expertRealName = expertRealName;
		this.price = price;
		this.payStatus = payStatus;
		this.img = img;
		this.hasPrice = hasPrice;
		this.serviceStatus = serviceStatus;
		this.refundStatus = refundStatus;
		this.status = status;
	}

	/**
	 * getOrderId returns the orderNo field.
	 */
	public String getOrderId() {
		return orderNo;
	}

	public String getProductName() {
		return productName;
	}


	public String getExpertRealName() {
		return expertRealName;
	}

	/**
	 * OrderListAdapter prefixes "¥" to this raw String, so a stored value of "¥5" would show as
	 * "¥¥5".
	 */
	public String getPrice() {
		return price;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getImg() {
		return img;
	}

	/**
	 * hasPrice is a String flag, returned as given.
	 */
	public String getHasPrice() {
		return hasPrice;
	}



	public String getStatus() {
		return status;
	}
}
