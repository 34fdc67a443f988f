/*
 * Serializable banner record. BannerAdapter shows url as the image, and BannerClickListener opens
 * skipUrl in a web page only when skip equals "1".
 */
package com.talsatec.model;

import java.io.Serializable;

/**
 * 
 * banner图对象
 */
public class Banner implements Serializable{

	/**
	 * id, category and createTime have setters but no getters, so outside this class they appear
	 * only through toString.
	 */
	private String id;
	private String url;
	private String skip;
	private String category;
	private String createTime;
	private String skipUrl;
	
	public String getUrl() {
		return url;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSkip() {
		return skip;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSkipUrl() {
		return skipUrl;
	}
	
	public void setSkip(String skip) {
		this.skip = skip;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setSkipUrl(String skipUrl) {
		this.skipUrl = skipUrl;
	}
	@Override
	public String toString() {
		return "Banner [id=" + id + ", url=" + url + ", skip=" + skip
				+ ", category=" + category + ", createTime=" + createTime
				+ ", skipUrl=" + skipUrl + "]";
	}
}
