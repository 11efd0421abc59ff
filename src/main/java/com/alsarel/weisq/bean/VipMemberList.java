/*
 * Groups three count-like @JsonKey strings (total, page, thisMonth) with a list of VipMember rows.
 * The numbers stay strings, so callers parse them before any arithmetic, and list is whatever the
 * setter last received, which may be null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class VipMemberList {

	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String thisMonth;
	@JsonKey
	private List<VipMember> list;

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
	public String getThisMonth() {
		return thisMonth;
	}
	public void setThisMonth(String thisMonth) {
		this.thisMonth = thisMonth;
	}
	public List<VipMember> getList() {
		return list;
	}
	public void setList(List<VipMember> list) {
		this.list = list;
	}
}
