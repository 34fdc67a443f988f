/*
 * Holds one product comment as plain strings, filled through setters. userId and goodsRatingId can
 * be set but have no getter, so readers see only the nickname, avatar, rating, text and creation
 * time.
 */
package com.talsatec.model;

/**
 * One comment (rating) on a product.
 */
public class Comment {

	private String userId;
	private String nickName;
	private String headImg;
	private String goodsRatingId;
	/**
	 * The rating stays a String; any number in it must be parsed by whoever reads it.
	 */
	private String rating;
	private String comment;
	private String createTime;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setGoodsRatingId(String goodsRatingId) {
		this.goodsRatingId = goodsRatingId;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
