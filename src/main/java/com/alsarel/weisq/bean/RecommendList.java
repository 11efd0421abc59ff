/*
 * Holds a list of Recommend entries together with a total kept as text, which must be parsed
 * before it is compared with the list size.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class RecommendList {

	@JsonKey
	private String total;
	@JsonKey
	private List<Recommend> recommendList;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<Recommend> getRecommendList() {
		return recommendList;
	}
	public void setRecommendList(List<Recommend> recommendList) {
		this.recommendList = recommendList;
	}
}
