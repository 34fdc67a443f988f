/*
 * Serializable product summary with id, name, info, purchase count, price, picture and
 * description, all held as strings.
 */
package com.talsatec.model;

import java.io.Serializable;

public class Product implements Serializable {

	private String productId;
	private String productName;
	private String productInfo;
	/**
	 * buyNumber and price are text, not numbers, so any arithmetic on them needs parsing first.
	 */
	private String buyNumber;
	private String price;
	private String productPic;
	/**
	 * productDesc has a setter but no getter, so only toString reads it.
	 */
	private String productDesc;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * Lists all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "Product [productId=" + productId + ", productName="
				+ productName + ", productInfo=" + productInfo
				+ ", buyNumber=" + buyNumber + ", price=" + price
				+ ", productPic=" + productPic + ", productDesc="
				+ productDesc + "]";
	}

}
