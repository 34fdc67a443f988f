/*
 * Holds one question of the list as thirteen strings set once by the constructor. Getters cover
 * content, id, createTime, username, answerCount, the avatar and the quality flag.
 */
package com.talsatec.model.ask;

/**
 * One question of the Q&A list.
 */
public class Question {

	private String content;
	private String id;
	private String createTime;
	private String title;
	private String userHeadImg;
	private String username;
	private String answerCount;
	private String status;
	private String categoryId;
	private String userId;
	private String lastAnswer;
	private String bestAnswerId;
	private String isQuality;

	/**
	 * The parameter order starts with content, then id, unlike Answer and MyAskItem, which start
	 * with id; all are Strings, so a swap still compiles.
	 */
	public Question(String content, String id, String createTime, String title,
			String userHeadImg, String username, String answerCount, String status,
			String categoryId, String userId, String lastAnswer,
			String bestAnswerId, String isQuality) {
		this.content = content;
		this.id = id;
		this.createTime = createTime;
		this.title = title;
		this.userHeadImg = userHeadImg;
		this.username = username;
		this.answerCount = answerCount;
		this.status = status;
		this.categoryId = categoryId;
		this.userId = userId;
		this.lastAnswer = lastAnswer;
		this.bestAnswerId = bestAnswerId;
		this.isQuality = isQuality;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUsername() {
		return username;
	}

	public String getAnswerCount() {
		return answerCount;
	}


	/**
	 * getAvatar returns userHeadImg.
	 */
	public String getAvatar() {
		return userHeadImg;
	}

	/**
	 * getHotTag returns isQuality, a String.
	 */
	public String getHotTag() {
		return isQuality;
	}
}
