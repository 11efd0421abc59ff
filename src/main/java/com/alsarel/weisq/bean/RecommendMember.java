/*
 * Holds one member record: member id, name, mobile number, level and head image value, all as
 * text. The class is Serializable, and every field has a plain getter and setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class RecommendMember implements Serializable{


@JsonKey
private String memberid ;

@JsonKey
private String cname;

@JsonKey
private String  recommendMobileno;

/**
 * The level is text and gets no range check, so numeric comparisons need parsing.
 */
@JsonKey
private String  userlevel;

/**
 * The accessors keep the upper-case spelling, as getHEAD_IMG and setHEAD_IMG.
 */
@JsonKey
private String  HEAD_IMG;

public String getMemberid() {
	return memberid;
}

public void setMemberid(String memberid) {
	this.memberid = memberid;
}

public String getCname() {
	return cname;
}

public void setCname(String cname) {
	this.cname = cname;
}

public String getRecommendMobileno() {
	return recommendMobileno;
}

public void setRecommendMobileno(String recommendMobileno) {
	this.recommendMobileno = recommendMobileno;
}

public String getUserlevel() {
	return userlevel;
}

public void setUserlevel(String userlevel) {
	this.userlevel = userlevel;
}

public String getHEAD_IMG() {
	return HEAD_IMG;
}

public void setHEAD_IMG(String hEAD_IMG) {
	HEAD_IMG = hEAD_IMG;
}


	

}
