/*
 * Carries two @JsonKey string values, ScoreGiftCost and ScoreGiftNote, set either together through
 * the two-argument constructor or one by one through setters after the empty constructor, which
 * leaves both null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class CreditsDonationRules {

	@JsonKey
	private String ScoreGiftCost;

	public String getScoreGiftCost() {
		return ScoreGiftCost;
	}

	public void setScoreGiftCost(String scoreGiftCost) {
		ScoreGiftCost = scoreGiftCost;
	}

	public String getScoreGiftNote() {
		return ScoreGiftNote;
	}

	public void setScoreGiftNote(String scoreGiftNote) {
		ScoreGiftNote = scoreGiftNote;
	}

	public CreditsDonationRules(String scoreGiftCost, String scoreGiftNote) {
		super();
		ScoreGiftCost = scoreGiftCost;
		ScoreGiftNote = scoreGiftNote;
	}

	public CreditsDonationRules() {
		super();
	}

	@JsonKey
	private String ScoreGiftNote;

}
