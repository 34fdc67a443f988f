/*
 * Serializable detail record carrying identifiers, profile, pricing and rating values, all held as
 * strings. It is nested in ProductDetails, which is itself serializable, so each field here must
 * stay serializable too. Numeric-looking values such as price, rating, orderCount and workingAge
 * are kept as text, so any arithmetic needs parsing first.
 */
package com.talsatec.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseCtmaDetail implements Serializable {

	/**
	 * goodsId and productId are separate identifiers, each with its own getter and setter.
	 */
	private String goodsId;
	/**
	 * userId and speciality are write-only here: each has a setter but no getter, so they surface
	 * only in toString.
	 */
	private String userId;
	private String productId;
	private String name;
	private String satisfactionRate;
	private String headImg;
	private String phone;
	private String workingAge;
	private String orderCount;
	private String hasPrice;
	private String city;
	private String price;
	private String jobDomain;
	private String speciality;
	private String rating;
	private String agencyName;
	private String comment;
	/**
	 * hasPrice and isUpShelf are string flags; this class does not interpret their values.
	 */
	private String isUpShelf;
	/**
	 * A raw list with no fixed element type. Every element must be serializable for the enclosing
	 * object to serialize.
	 */
	private ArrayList list;

	public String getGoodsId() {
		return goodsId;
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getProductId() {
		return productId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSatisfactionRate() {
		return satisfactionRate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setSatisfactionRate(String satisfactionRate) {
		this.satisfactionRate = satisfactionRate;
	}

	public String getWorkingAge() {
		return workingAge;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setWorkingAge(String workingAge) {
		this.workingAge = workingAge;
	}

	public String getPrice() {
		return price;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getJobDomain() {
		return jobDomain;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRating() {
		return rating;
	}

	public void setJobDomain(String jobDomain) {
		this.jobDomain = jobDomain;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public ArrayList getList() {
		return list;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getComment() {
		return comment;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHasPrice() {
		return hasPrice;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getIsUpShelf() {
		return isUpShelf;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public void setHasPrice(String hasPrice) {
		this.hasPrice = hasPrice;
	}

	public void setIsUpShelf(String isUpShelf) {
		this.isUpShelf = isUpShelf;
	}

	/**
	 * The class is printed as ChooseCTMA and the list under the label mArrayList, so log searches
	 * must use those labels.
	 */
	@Override
	public String toString() {
		return "ChooseCTMA [goodsId=" + goodsId + ", userId=" + userId
				+ ", productId=" + productId + ", name=" + name
				+ ", satisfactionRate=" + satisfactionRate + ", headImg="
				+ headImg + ", phone=" + phone + ", workingAge=" + workingAge
				+ ", orderCount=" + orderCount + ", hasPrice=" + hasPrice
				+ ", city=" + city + ", price=" + price + ", jobDomain="
				+ jobDomain + ", speciality=" + speciality + ", rating="
				+ rating + ", agencyName=" + agencyName + ", comment="
				+ comment + ", isUpShelf=" + isUpShelf + ", mArrayList="
				+ list + "]";
	}

}
