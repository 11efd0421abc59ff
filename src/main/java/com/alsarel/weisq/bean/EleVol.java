/*
 * Holds fourteen string values, each tagged @JsonKey, behind getters and setters that store and
 * return them unchanged. The class implements Serializable, so an instance can be written with
 * Java object serialization; every field is a String and therefore serializable itself. No value
 * is parsed here, so ETSCASHVALUE and YXQ stay text.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EleVol implements Serializable {
	@JsonKey
	private String ETCODE;
	@JsonKey
	private String ETDID;
	@JsonKey
	private String ETSTYPECODE;
	@JsonKey
	private String ETDORG;
	@JsonKey
	private String ETSID;
	@JsonKey
	private String ETPRODUCTID;
	@JsonKey
	private String GOODS_NAME;
	@JsonKey
	private String GOODS_PIC;
	@JsonKey
	private String ETPDNUMBER;
	/**
	 * ETDSTATUS and ETSTYPE are raw strings and are not mapped to constants here, so any codes
	 * they carry are compared as text.
	 */
	@JsonKey
	private String ETDSTATUS;
	@JsonKey
	private String ETSTYPE;
	@JsonKey
	private String SHOPBNAME;
	@JsonKey
	private String YXQ;
	@JsonKey
	private String ETSCASHVALUE;

	public String getETPRODUCTID() {
		return ETPRODUCTID;
	}

	public void setETPRODUCTID(String ePRODUCTID) {
		ETPRODUCTID = ePRODUCTID;
	}

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
	}

	public String getGOODS_PIC() {
		return GOODS_PIC;
	}

	public void setGOODS_PIC(String gOODS_PIC) {
		GOODS_PIC = gOODS_PIC;
	}

	/**
	 * Fixed at 1L so the serialized form keeps one identifier across field changes; with it
	 * unchanged, Java serialization reads older streams and leaves fields missing from the stream
	 * null instead of rejecting them.
	 */
	private static final long serialVersionUID = 1L;

	public String getETPDNUMBER() {
		return ETPDNUMBER;
	}

	public void setETPDNUMBER(String ePDNUMBER) {
		ETPDNUMBER = ePDNUMBER;
	}

	public String getETDSTATUS() {
		return ETDSTATUS;
	}

	public void setETDSTATUS(String eDSTATUS) {
		ETDSTATUS = eDSTATUS;
	}

	public String getETSTYPE() {
		return ETSTYPE;
	}

	public void setETSTYPE(String eSTYPE) {
		ETSTYPE = eSTYPE;
	}

	public String getSHOPBNAME() {
		return SHOPBNAME;
	}

	public void setSHOPBNAME(String sHOPBNAME) {
		SHOPBNAME = sHOPBNAME;
	}

	public String getETCODE() {
		return ETCODE;
	}

	public void setETCODE(String eTCODE) {
		ETCODE = eTCODE;
	}

	public String getETDID() {
		return ETDID;
	}

	public void setETDID(String eTDID) {
		ETDID = eTDID;
	}

	public String getETSTYPECODE() {
		return ETSTYPECODE;
	}

	public void setETSTYPECODE(String eTSTYPECODE) {
		ETSTYPECODE = eTSTYPECODE;
	}

	public String getETDORG() {
		return ETDORG;
	}

	public void setETDORG(String eTDORG) {
		ETDORG = eTDORG;
	}

	public String getETSID() {
		return ETSID;
	}

	public void setETSID(String eTSID) {
		ETSID = eTSID;
	}

	public String getYXQ() {
		return YXQ;
	}

	public void setYXQ(String yXQ) {
		YXQ = yXQ;
	}

	public String getETSCASHVALUE() {
		return ETSCASHVALUE;
	}

	public void setETSCASHVALUE(String eTSCASHVALUE) {
		ETSCASHVALUE = eTSCASHVALUE;
	}

}
