/*
 * Holds one page of EleVol entries with total and page as text. A caller reads both numbers
 * through parsing before it decides whether more pages exist.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetEleVolList {

	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private List<EleVol> list;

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
	public List<EleVol> getList() {
		return list;
	}
	public void setList(List<EleVol> list) {
		this.list = list;
	}
}
