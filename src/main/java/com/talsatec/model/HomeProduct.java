/*
 * Serializable home page product entry. ChooseCtmaClickListener passes the whole object through
 * Bundle.putSerializable, so every field, including each element of list, must stay serializable
 * or writing the intent extras throws. SpecialProductClickListener reads productId and
 * productName.
 */
package com.talsatec.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeProduct implements Serializable {

	private String productId;
	private String productName;
	/**
	 * buyNumber, price and productDesc have setters only; only toString reads them.
	 */
	private String buyNumber;
	private String price;
	private String productPic;
	private String productDesc;
	/**
	 * isFree and tag are plain strings; this class does not interpret their values.
	 */
	private String isFree;
	private String tag;
	private String productInfo;
	/**
	 * A raw list with no fixed element type; it has a setter but no getter.
	 */
	private ArrayList list;

	public String getProductId() {
		return productId;
	}

	public void setList(ArrayList list) {
		this.list = list;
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

	public String getProductPic() {
		return productPic;
	}

	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTag() {
		return tag;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}

	/**
	 * Labels the object HomePageProduct rather than by its class name.
	 */
	@Override
	public String toString() {
		return "HomePageProduct [productId=" + productId + ", productName="
				+ productName + ", buyNumber=" + buyNumber + ", price=" + price
				+ ", productPic=" + productPic + ", productDesc="
				+ productDesc + ", isFree=" + isFree + ", tag=" + tag
				+ ", productInfo=" + productInfo + ", list=" + list + "]";
	}

}
