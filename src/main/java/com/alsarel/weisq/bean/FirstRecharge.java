/*
 * Holds four @JsonKey string values, gearsOne through gearsFour, with getters and setters that
 * store and return them unchanged; the implicit no-argument constructor leaves all four null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class FirstRecharge {

	
	@JsonKey
	private String  gearsOne;
	@JsonKey
	private String  gearsTwo;
	@JsonKey
	private String  gearsThree;
	@JsonKey
	private String gearsFour;
	public String getGearsOne() {
		return gearsOne;
	}
	public void setGearsOne(String gearsOne) {
		this.gearsOne = gearsOne;
	}
	public String getGearsTwo() {
		return gearsTwo;
	}
	public void setGearsTwo(String gearsTwo) {
		this.gearsTwo = gearsTwo;
	}
	public String getGearsThree() {
		return gearsThree;
	}
	public void setGearsThree(String gearsThree) {
		this.gearsThree = gearsThree;
	}
	public String getGearsFour() {
		return gearsFour;
	}
	public void setGearsFour(String gearsFour) {
		this.gearsFour = gearsFour;
	}
	/**
	 * Joins the values with commas and no spaces: with "10", "20", "30", "40" set, it gives
	 * FirstRecharge [gearsOne=10,gearsTwo=20,gearsThree=30,gearsFour=40], and null fields print as
	 * "null".
	 */
	@Override
	public String toString() {
		return "FirstRecharge [gearsOne=" + gearsOne + ",gearsTwo=" + gearsTwo
				+ ",gearsThree=" + gearsThree + ",gearsFour=" + gearsFour + "]";
	}
	
	
}
