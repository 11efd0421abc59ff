/*
 * Holds one member's details as eight text fields: name, card number, belong, bank name and
 * account, and three file references. Every getter returns the stored value unchanged.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetVipInfo {

	@JsonKey
	private String membername;
	/**
	 * dicardno and bankaccno are strings, so leading zeros in them survive.
	 */
	@JsonKey
	private String dicardno;
	@JsonKey
	private String belong;
	@JsonKey
	private String bankname;
	@JsonKey
	private String bankaccno;
	/**
	 * The three file fields hold whatever reference the server sent; this class neither loads nor
	 * checks them.
	 */
	@JsonKey
	private String idcardfile;
	@JsonKey
	private String certificatefile;
	@JsonKey
	private String businessfile;

	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public String getDicardno() {
		return dicardno;
	}
	public void setDicardno(String dicardno) {
		this.dicardno = dicardno;
	}
	public String getBelong() {
		return belong;
	}
	public void setBelong(String belong) {
		this.belong = belong;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getBankaccno() {
		return bankaccno;
	}
	public void setBankaccno(String bankaccno) {
		this.bankaccno = bankaccno;
	}
	public String getIdcardfile() {
		return idcardfile;
	}
	public void setIdcardfile(String idcardfile) {
		this.idcardfile = idcardfile;
	}
	public String getCertificatefile() {
		return certificatefile;
	}
	public void setCertificatefile(String certificatefile) {
		this.certificatefile = certificatefile;
	}
	public String getBusinessfile() {
		return businessfile;
	}
	public void setBusinessfile(String businessfile) {
		this.businessfile = businessfile;
	}
}
