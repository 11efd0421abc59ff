/*
 * Holds one page of NUMList entries, the rows IntgCoinAdapter shows. It also carries total, page
 * and thisMonth, all as text.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetNUMList {

	@JsonKey
	private String total;
	@JsonKey
	private String page;
	/**
	 * thisMonth arrives beside the list and is not worked out from its entries.
	 */
	@JsonKey
	private String thisMonth;
	@JsonKey
	private List<NUMList> list;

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
	public List<NUMList> getList() {
		return list;
	}
	public void setList(List<NUMList> list) {
		this.list = list;
	}
}
