/*
 * Holds a total together with the list of Constoredetails entries. total is kept as text and must
 * be parsed before it is compared with the list size.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class ConstoreinfoList {

	@JsonKey
	private String total;
	@JsonKey
	private List<Constoredetails> constores;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<Constoredetails> getConstores() {
		return constores;
	}
	public void setConstores(List<Constoredetails> constores) {
		this.constores = constores;
	}
}
