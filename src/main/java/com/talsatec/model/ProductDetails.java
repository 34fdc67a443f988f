/*
 * Serializable product detail that combines service and payment settings with a nested
 * ChooseCtmaDetail. toString includes the nested object's own toString, so one log line shows both
 * levels.
 */
package com.talsatec.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetails implements Serializable {

	/**
	 * goodsId, list and serviceDescription have setters only; within this class only toString
	 * reads them.
	 */
	private String goodsId;
	/**
	 * isOnLine, isStaging and the other flags are strings; this class does not interpret their
	 * values.
	 */
	private String isOnLine;
	private String serviceMethod;
	private String isStaging;
	private String payMethod;
	private String paySecurity;
	/**
	 * A raw list with no fixed element type; its elements must be serializable for this object to
	 * serialize.
	 */
	private ArrayList list;
	private String serviceDescription;
	/**
	 * This object is serialized together with the enclosing one and is printed under the label
	 * mChooseCTMA.
	 */
	private ChooseCtmaDetail chooseCtma;
	
	public String getIsOnLine() {
		return isOnLine;
	}
	
	public void setChooseCtma(ChooseCtmaDetail chooseCtma) {
		this.chooseCtma = chooseCtma;
	}
	
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setList(ArrayList list) {
		this.list = list;
	}

	public String getServiceMethod() {
		return serviceMethod;
	}

	public void setIsOnLine(String isOnLine) {
		this.isOnLine = isOnLine;
	}

	public String getIsStaging() {
		return isStaging;
	}
	
	public void setServiceMethod(String serviceMethod) {
		this.serviceMethod = serviceMethod;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setIsStaging(String isStaging) {
		this.isStaging = isStaging;
	}
	
	public String getPaySecurity() {
		return paySecurity;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public ChooseCtmaDetail getChooseCtma() {
		return chooseCtma;
	}
	
	public void setPaySecurity(String paySecurity) {
		this.paySecurity = paySecurity;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	@Override
	public String toString() {
		return "Details [goodsId=" + goodsId + ", isOnLine=" + isOnLine
				+ ", serviceMethod=" + serviceMethod + ", isStaging="
				+ isStaging + ", payMethod=" + payMethod + ", paySecurity="
				+ paySecurity + ", list=" + list + ", serviceDescription="
				+ serviceDescription + ", mChooseCTMA=" + chooseCtma + "]";
	}

}
