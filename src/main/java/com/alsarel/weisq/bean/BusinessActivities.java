/*
 * Holds one business entry, made of an item code, a store ID and a display name, together with a
 * list of nested BusinessActivity entries that each carry an ID, a name and a tag-image value.
 * Every field is a String or a list of them and carries the JsonKey annotation. Values move in and
 * out only through plain getters and setters, with no checks or conversion.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class BusinessActivities {

	@JsonKey
	private String ITEMCODE;// 商户ID
	@JsonKey
	private String CONSTORE_ID;// 商户业务代码
	@JsonKey
	private String SHOW_NAME;// 商户名字
	/**
	 * Stays null until setActivities is called. The setter keeps the given list reference itself,
	 * so later changes to that list show through getActivities.
	 */
	@JsonKey
	private List<BusinessActivity> activities;// 参与活动

	public String getITEMCODE() {
		return ITEMCODE;
	}

	public void setITEMCODE(String ITEMCODE) {
		this.ITEMCODE = ITEMCODE;
	}

	public String getCONSTORE_ID() {
		return CONSTORE_ID;
	}

	public void setCONSTORE_ID(String CONSTORE_ID) {
		this.CONSTORE_ID = CONSTORE_ID;
	}

	public String getSHOW_NAME() {
		return SHOW_NAME;
	}

	public void setSHOW_NAME(String SHOW_NAME) {
		this.SHOW_NAME = SHOW_NAME;
	}

	public List<BusinessActivity> getActivities() {
		return activities;
	}

	public void setActivities(List<BusinessActivity> activities) {
		this.activities = activities;
	}

	/**
	 * Static nested, so it can be built without an outer BusinessActivities instance. The
	 * no-argument constructor leaves all three fields null.
	 */
	public static class BusinessActivity {

		@JsonKey
		private String ACTIVITY_ID;// 活动请求参数
		@JsonKey
		private String ACTIVITY_NAME;// 名称
		@JsonKey
		private String ACTIVITY_SHOW;// 活动标签图片

		public BusinessActivity(){}

		/**
		 * The three arguments are stored exactly as given, with no null or format checks.
		 */
		public BusinessActivity(String ACTIVITY_ID, String ACTIVITY_NAME,
				String ACTIVITY_SHOW) {
			super();
			this.ACTIVITY_ID = ACTIVITY_ID;
			this.ACTIVITY_NAME = ACTIVITY_NAME;
			this.ACTIVITY_SHOW = ACTIVITY_SHOW;
		}

		public String getACTIVITY_ID() {
			return ACTIVITY_ID;
		}

		public void setACTIVITY_ID(String ACTIVITY_ID) {
			this.ACTIVITY_ID = ACTIVITY_ID;
		}

		public String getACTIVITY_NAME() {
			return ACTIVITY_NAME;
		}

		public void setACTIVITY_NAME(String ACTIVITY_NAME) {
			this.ACTIVITY_NAME = ACTIVITY_NAME;
		}

		public String getACTIVITY_SHOW() {
			return ACTIVITY_SHOW;
		}

		public void setACTIVITY_SHOW(String ACTIVITY_SHOW) {
			this.ACTIVITY_SHOW = ACTIVITY_SHOW;
		}
	}
}
