/*
 * Holds one recommended product as eight strings set once by the constructor; price and orderCount
 * are stored but have no getter.
 */
package com.talsatec.model.recommend;

/**
 * One product of a special (recommended) product list.
 */
public class ProductItem {

	private String productId;
	private String name;
	private String logo;
	private String price;
	private String orderCount;
	private String free;
	private String description;
	private String webUrl;

	public ProductItem(String productId, String name, String logo, String price,
			String orderCount, String free, String description, String webUrl) {
		this.productId = productId;
		this.name = name;
		this.logo = logo;
		this.price = price;
		this.orderCount = orderCount;
		this.free = free;
		this.description = description;
		this.webUrl = webUrl;
	}

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * webUrl is returned as given; nothing here checks that it is a URL.
	 */
	public String getWebUrl() {
		return webUrl;
	}

	/**
	 * getIsFree returns the free field, a String rather than a boolean.
	 */
	public String getIsFree() {
		return free;
	}

	/**
	 * getPicture returns the logo field.
	 */
	public String getPicture() {
		return logo;
	}
}
