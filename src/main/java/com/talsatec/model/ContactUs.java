/*
 * Serializable contact record of company name, phones, email, address, contact person, website and
 * official account, all as strings.
 */
package com.talsatec.model;

import java.io.Serializable;

public class ContactUs implements Serializable {
	private String corpName;
	private String officePhone;
	/**
	 * mobilePhone and linkMan have no getter or setter. No method here assigns them and only
	 * toString reads them, so through this class's methods they stay null.
	 */
	private String mobilePhone;
	private String email;
	private String address;
	private String linkMan;
	private String website;
	private String officialAccount;

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getOfficialAccount() {
		return officialAccount;
	}

	public void setOfficialAccount(String officialAccount) {
		this.officialAccount = officialAccount;
	}

	/**
	 * Lists all eight fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ContactUs [corpName=" + corpName + ", officePhone="
				+ officePhone + ", mobilePhone=" + mobilePhone + ", email="
				+ email + ", address=" + address + ", linkMan=" + linkMan
				+ ", website=" + website + ", officialAccount="
				+ officialAccount + "]";
	}

}
