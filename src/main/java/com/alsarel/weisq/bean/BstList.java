/*
 * Holds one page of a paged answer: the total, the page number and the list of BstItem entries.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class BstList {

	/**
	 * total and page are Strings, so both must be parsed before any count or page arithmetic.
	 */
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private List<BstItem> bstList;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public List<BstItem> getBstList() {
		return bstList;
	}
	public void setBstList(List<BstItem> bstList) {
		this.bstList = bstList;
	}
}
