/*
 * Holds the logged-in user's profile as strings filled through setters. It is Serializable with no
 * declared serialVersionUID, so adding, removing or retyping a field changes the computed id. A
 * copy written before such a change then fails to deserialize with InvalidClassException.
 */
package com.talsatec.model;

import java.io.Serializable;

/**
 * The logged-in user; stored in the preferences under "user" and sent with the login broadcast.
 */
public class UserInfo implements Serializable {

	/**
	 * userId has a setter but no getter.
	 */
	private String userId;
	private String nickName;
	private String email;
	private String headImg;
	private String phone;
	private String inviteCode;
	/**
	 * A String, not a boolean.
	 */
	private String hasInviteCode;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getHasInviteCode() {
		return hasInviteCode;
	}

	public void setHasInviteCode(String hasInviteCode) {
		this.hasInviteCode = hasInviteCode;
	}
}
