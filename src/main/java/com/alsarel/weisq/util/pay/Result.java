/*
 * Pulls resultStatus and memo from a raw result string when parseResult runs; a null string leaves
 * both empty.
 */
package com.alsarel.weisq.util.pay;

/**
 * 支付宝返回结果解析，格式：resultStatus={9000};memo={...};result={...}
 */
public class Result {

	public String resultStatus = "";
	public String memo = "";

	private String rawResult;

	public Result(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parseResult() {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue("resultStatus");
		memo = getValue("memo");
	}

	private String getValue(String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = rawResult.indexOf("}", start);
		// Without a closing brace the value runs to the end of the string; a missing key gives an
		// empty string.
		return end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
	}
}
