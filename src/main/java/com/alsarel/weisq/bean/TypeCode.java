package com.alsarel.weisq.bean;

/**
 * A filter choice: the name shown and the code sent.
 */
public class TypeCode {

	private String name;
	private String code;

	public TypeCode(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
}
