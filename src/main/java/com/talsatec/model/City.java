/*
 * Name and code pair. The no-argument constructor leaves both null until the setters run, and
 * toString labels the object "Citys".
 */
package com.talsatec.model;

public class City {
	private String name;
	private String code;

	public City() {
		super();
	}

	public City(String name, String code) {
		super();
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "Citys [name=" + name + ", code=" + code + "]";
	}
}
