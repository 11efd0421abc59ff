/*
 * Carries one @JsonKey string, grade, through a plain getter and setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class UpdateVip {

	@JsonKey
	private String grade;

	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
}
