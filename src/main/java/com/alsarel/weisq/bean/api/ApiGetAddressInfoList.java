/*
 * Response wrapper whose payload is a list of AddressList entries, each describing one delivery
 * address. AddressList is a static nested class, so entries can be built without an outer
 * ApiGetAddressInfoList instance. Every address attribute is held as a String, including the
 * coordinates and the default flag.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetAddressInfoList extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	
	/**
	 * Null until setData runs. setData stores the list reference and getData returns it, so a
	 * change made through either reference is seen by every holder.
	 */
	@JsonKey
	private List<AddressList> data;

	@Override
	public List<AddressList> getData() {
		return this.data;
	}

	public void setData(List<AddressList> data) {
		this.data = data;
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	/**
	 * One address record. The field names are upper case with underscores, and the accessors keep
	 * them as they are, for example getCONSIGNEE_ID and setCONSIGNEE_ID.
	 */
	public static class AddressList {
		@JsonKey
		private String CONSIGNEE_ID;//收货地址标识
		@JsonKey
		private String CONSIGNEE_ADDRESS;//详细地址
		@JsonKey
		private String CONSIGNEE;//收件人姓名
		@JsonKey
		private String CONTACT_PHONE;//联系电话
		/**
		 * Longitude and latitude are kept as text, so any numeric use needs the caller to parse
		 * them first.
		 */
		@JsonKey
		private String LOCATION_LONGITUDE;//位置经度
		@JsonKey
		private String LOCATION_LATITUDE;//位置纬度
		/**
		 * The default flag is a String, not a boolean, and nothing in this class checks which
		 * values it takes.
		 */
		@JsonKey
		private String ISDEFAULT;//是否默认
		/**
		 * Each code field and its matching name field below are set on their own, and nothing here
		 * keeps a code and its name in step.
		 */
		@JsonKey
		private String CONSIGNEE_PROVINCE_CODE;//收件人省份代码
		@JsonKey
		private String CONSIGNEE_CITY_CODE;//收件人城市代码
		@JsonKey
		private String CONSIGNEE_AREA_CODE;//收件人区县代码
		@JsonKey
		private String CONSIGNEE_PROVINCE;//收件人省份
		@JsonKey
		private String CONSIGNEE_CITY;//收件人城市
		@JsonKey
		private String CONSIGNEE_AREA;//收件人区县
		public String getCONSIGNEE_ID() {
			return CONSIGNEE_ID;
		}
		/**
		 * The parameter differs from the field only in the case of its first letter. The bare
		 * assignment therefore writes the field without needing this, and the other setters follow
		 * the same pattern.
		 */
		public void setCONSIGNEE_ID(String cONSIGNEE_ID) {
			CONSIGNEE_ID = cONSIGNEE_ID;
		}
		public String getCONSIGNEE_ADDRESS() {
			return CONSIGNEE_ADDRESS;
		}
		public void setCONSIGNEE_ADDRESS(String cONSIGNEE_ADDRESS) {
			CONSIGNEE_ADDRESS = cONSIGNEE_ADDRESS;
		}
		public String getCONSIGNEE() {
			return CONSIGNEE;
		}
		public void setCONSIGNEE(String cONSIGNEE) {
			CONSIGNEE = cONSIGNEE;
		}
		public String getCONTACT_PHONE() {
			return CONTACT_PHONE;
		}
		public void setCONTACT_PHONE(String cONTACT_PHONE) {
			CONTACT_PHONE = cONTACT_PHONE;
		}
		public String getLOCATION_LONGITUDE() {
			return LOCATION_LONGITUDE;
		}
		public void setLOCATION_LONGITUDE(String lOCATION_LONGITUDE) {
			LOCATION_LONGITUDE = lOCATION_LONGITUDE;
		}
		public String getLOCATION_LATITUDE() {
			return LOCATION_LATITUDE;
		}
		public void setLOCATION_LATITUDE(String lOCATION_LATITUDE) {
			LOCATION_LATITUDE = lOCATION_LATITUDE;
		}
		public String getISDEFAULT() {
			return ISDEFAULT;
		}
		public void setISDEFAULT(String iSDEFAULT) {
			ISDEFAULT = iSDEFAULT;
		}
		public String getCONSIGNEE_PROVINCE_CODE() {
			return CONSIGNEE_PROVINCE_CODE;
		}
		public void setCONSIGNEE_PROVINCE_CODE(String cONSIGNEE_PROVINCE_CODE) {
			CONSIGNEE_PROVINCE_CODE = cONSIGNEE_PROVINCE_CODE;
		}
		public String getCONSIGNEE_CITY_CODE() {
			return CONSIGNEE_CITY_CODE;
		}
		public void setCONSIGNEE_CITY_CODE(String cONSIGNEE_CITY_CODE) {
			CONSIGNEE_CITY_CODE = cONSIGNEE_CITY_CODE;
		}
		public String getCONSIGNEE_AREA_CODE() {
			return CONSIGNEE_AREA_CODE;
		}
		public void setCONSIGNEE_AREA_CODE(String cONSIGNEE_AREA_CODE) {
			CONSIGNEE_AREA_CODE = cONSIGNEE_AREA_CODE;
		}
		public String getCONSIGNEE_PROVINCE() {
			return CONSIGNEE_PROVINCE;
		}
		public void setCONSIGNEE_PROVINCE(String cONSIGNEE_PROVINCE) {
			CONSIGNEE_PROVINCE = cONSIGNEE_PROVINCE;
		}
		public String getCONSIGNEE_CITY() {
			return CONSIGNEE_CITY;
		}
		public void setCONSIGNEE_CITY(String cONSIGNEE_CITY) {
			CONSIGNEE_CITY = cONSIGNEE_CITY;
		}
		public String getCONSIGNEE_AREA() {
			return CONSIGNEE_AREA;
		}
		public void setCONSIGNEE_AREA(String cONSIGNEE_AREA) {
			CONSIGNEE_AREA = cONSIGNEE_AREA;
		}
		
	}

}
