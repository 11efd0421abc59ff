/*
 * Holds one region as REGION_ID and REGION_NAME; RegionListAdapter shows the name, and the id
 * stays available with the item.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class Region {

	@JsonKey
	private String REGION_ID;
	@JsonKey
	private String REGION_NAME;

	public String getREGION_ID() {
		return REGION_ID;
	}
	public void setREGION_ID(String REGION_ID) {
		this.REGION_ID = REGION_ID;
	}
	public String getREGION_NAME() {
		return REGION_NAME;
	}
	public void setREGION_NAME(String REGION_NAME) {
		this.REGION_NAME = REGION_NAME;
	}
}
