/*
 * Stores one recommendation record as five text fields marked @JsonKey. The class is Serializable
 * with a fixed serialVersionUID and has a toString that prints every field.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * 推荐好友实体类
 *
 */
public class Recommend implements Serializable {

	/**
	 * A fixed value lets serialized instances be read back after compatible changes to the class.
	 * Changing it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7622835197591599128L;

	@JsonKey
	private String RECRID;	
 	
	@JsonKey
	private String RECTIME;
  
	@JsonKey
	private String RECMOBILENO;

	@JsonKey
	private String RECNAME;
	
	/**
	 * Unlike the upper-case fields, this one is camel case, and its accessors are getRecStatus and
	 * setRecStatus.
	 */
	@JsonKey
	private String recStatus;
	
	public String getRECRID() {
		return RECRID;
	}

	public void setRECRID(String rECRID) {
		RECRID = rECRID;
	}

	public String getRECTIME() {
		return RECTIME;
	}

	public void setRECTIME(String rECTIME) {
		RECTIME = rECTIME;
	}

	public String getRECMOBILENO() {
		return RECMOBILENO;
	}

	public void setRECMOBILENO(String rECMOBILENO) {
		RECMOBILENO = rECMOBILENO;
	}

	public String getRECNAME() {
		return RECNAME;
	}

	public void setRECNAME(String rECNAME) {
		RECNAME = rECNAME;
	}

	public String getRecStatus() {
		return recStatus;
	}

	public void setRecStatus(String recStatus) {
		this.recStatus = recStatus;
	}

	/**
	 * Includes all five fields, so a printed record shows the full recommendation.
	 */
	@Override
	public String toString() {
		return "Recommend [RECRID=" + RECRID + ", RECTIME=" + RECTIME
				+ ", RECMOBILENO=" + RECMOBILENO + ", RECNAME=" + RECNAME
				+ ", recStatus=" + recStatus + "]";
	}


	
	
}
