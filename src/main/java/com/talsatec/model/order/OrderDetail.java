/*
 * Holds one order as twenty-eight strings set once by the constructor and read through getters. It
 * is Serializable with no declared serialVersionUID, so a field change alters the computed id and
 * an object serialized before the change would fail to deserialize. Several getters use names
 * other than their fields. productId, userId, productIntro, productStatus, agencyPhone, income,
 * payTypeDescription and hasPrice have no getter at all.
 */
package com.talsatec.model.order;

import java.io.Serializable;

/**
 * One order as the detail screens read it; passed between screens in Intents.
 */
public class OrderDetail implements Serializable {

	private String orderNo;
	private String productId;
	private String goodsId;
	private String userId;
	private String productName;
	private String productIntro;
	private String productImg;
	private String productStatus;
	private String agencyName;
	private String agencyPhone;
	private String workingAge;
	private String expertUserId;
	private String expertRealName;
	private String expertHeadImg;
	/**
	 * price and firstPrice are Strings; any arithmetic on them needs parsing first.
	 */
	private String price;
	private String income;
	private String paidTime;
	private String payStatus;
	private String serviceStatus;
	private String firstPrice;
	private String payType;
	private String payTypeDescription;
	private String haveComment;
	private String createTime;
	private String hasPrice;
	private String goodsStatus;
	private String goodsOnline;
	private String expertPhone;

	/**
	 * Twenty-eight String parameters in field order, ending with expertPhone; a swapped pair
	 * compiles without error.
	 */
	public OrderDetail(String orderNo, String productId, String goodsId, String userId,
			String productName, String productIntro, String productImg,
			String productStatus, String agencyName, String agencyPhone,
			String workingAge, String expertUserId, String expertRealName,
			String expertHeadImg, String price, String income, String paidTime,
			String payStatus, String serviceStatus, String firstPrice,
			String payType, String payTypeDescription, String haveComment,
			String createTime, String hasPrice, String goodsStatus,
			String goodsOnline, String expertPhone) {
		this.orderNo = orderNo;
		this.productId = productId;
		this.goodsId = goodsId;
		this.userId = userId;
		this.productName = productName;
		this.productIntro = productIntro;
		this.productImg = productImg;
		this.productStatus = productStatus;
		this.agencyName = agencyName;
		this.agencyPhone = agencyPhone;
		this.workingAge = workingAge;
		this.expertUserId = expertUserId;
		this.expertRealName = expertRealName;
		this.expertHeadImg = expertHeadImg;
		this.price = price;
		this.income = income;
		this.paidTime = paidTime;
		this.payStatus = payStatus;
		this.serviceStatus = serviceStatus;
		this.firstPrice = firstPrice;
		this.payType = payType;
		this.payTypeDescription = payTypeDescription;
		this.haveComment = haveComment;
		this.createTime = createTime;
		this.hasPrice = hasPrice;
		this.goodsStatus = goodsStatus;
		this.goodsOnline = goodsOnline;
		this.expertPhone = expertPhone;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getProductName() {
		return productName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	/**
	 * The getCtma getters read the expert fields: the name from expertRealName, the id from
	 * expertUserId and the phone from expertPhone.
	 */
	public String getCtmaName() {
		return expertRealName;
	}

	public String getCtmaId() {
		return expertUserId;
	}

	public String getExpertImg() {
		return expertHeadImg;
	}

	public String getCtmaPhone() {
		return expertPhone;
	}

	/**
	 * getSchool returns agencyName and getExperience returns workingAge.
	 */
	public String getSchool() {
		return agencyName;
	}

	public String getExperience() {
		return workingAge;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getPrice() {
		return price;
	}

	public String getFirstPrice() {
		return firstPrice;
	}

	/**
	 * getPayTime reads paidTime.
	 */
	public String getPayTime() {
		return paidTime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	/**
	 * getServiceState reads serviceStatus.
	 */
	public String getServiceState() {
		return serviceStatus;
	}

	public String getPayType() {
		return payType;
	}

	/**
	 * getCommentStatus reads haveComment.
	 */
	public String getCommentStatus() {
		return haveComment;
	}

	/**
	 * createTime is returned as the String it was given; nothing here checks or converts it.
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * getShelfStatus reads goodsStatus; goodsOnline is a separate field with its own getter below.
	 */
	public String getShelfStatus() {
		return goodsStatus;
	}

	public String getGoodsOnline() {
		return goodsOnline;
	}
}
