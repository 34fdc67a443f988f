/*
 * Carries one answer as twelve strings fixed at construction: the fields are private and have no
 * setters, so a changed answer needs a new object.
 */
package com.talsatec.model.answer;

/**
 * One answer to a question.
 */
public class Answer {

	private String id;
	private String questionId;
	private String userId;
	private String username;
	private String userHeadImg;
	private String title;
	private String content;
	/**
	 * upVote, downVote and torder are kept but have no getter.
	 */
	private String upVote;
	private String downVote;
	/**
	 * AnswerAdapter passes this to Long.parseLong, so it must be a string of decimal digits.
	 */
	private String createTime;
	private String status;
	private String torder;

	/**
	 * All twelve parameters are Strings, so arguments given in the wrong order still compile; the
	 * order is the field order above.
	 */
	public Answer(String id, String questionId, String userId, String username,
			String userHeadImg, String title, String content, String upVote,
			String downVote, String createTime, String status, String torder) {
		this.id = id;
		this.questionId = questionId;
		this.userId = userId;
		this.username = username;
		this.userHeadImg = userHeadImg;
		this.title = title;
		this.content = content;
		this.upVote = upVote;
		this.downVote = downVote;
		this.createTime = createTime;
		this.status = status;
		this.torder = torder;
	}

	public String getId() {
		return id;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getUserHeadImg() {
		return userHeadImg;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}



	public String getCreateTime() {
		return createTime;
	}

	public String getStatus() {
		return status;
	}

}
