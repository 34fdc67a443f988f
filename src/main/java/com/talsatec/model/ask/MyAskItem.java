/*
 * Holds one of the user's questions as twelve strings set once in the constructor. Only id,
 * content, createTime and answerCount can be read back; the other eight fields have no getter.
 */
package com.talsatec.model.ask;

/**
 * One question the user has asked.
 */
public class MyAskItem {

	private String id;
	private String userId;
	private String username;
	private String userHeadImg;
	private String title;
	private String content;
	private String status;
	private String bestAnswerId;
	private String categoryId;
	private String createTime;
	private String lastAnswer;
	private String answerCount;

	public MyAskItem(String id, String userId, String username, String userHeadImg,
			String title, String content, String status, String bestAnswerId,
			String categoryId, String createTime, String lastAnswer,
			String answerCount) {
		this.id = id;
		this.userId = userId;
		this.username = username;
		this.userHeadImg = userHeadImg;
		this.title = title;
		this.content = content;
		this.status = status;
		this.bestAnswerId = bestAnswerId;
		this.categoryId = categoryId;
		this.createTime = createTime;
		this.lastAnswer = lastAnswer;
		this.answerCount = answerCount;
	}

	/**
	 * Returns the id field under the name question id.
	 */
	public String getQuestionId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Kept as the String it was built with, not a number.
	 */
	public String getAnswerCount() {
		return answerCount;
	}
}
