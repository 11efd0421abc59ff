/*
 * An immutable record of one goods' review. All seven values are set once in the constructor and
 * only read afterwards, so changing a review means building a new object.
 */
package com.alsarel.weisq.bean;

/**
 * One goods' review as entered in the comment list: four star scores ("0.0" = not rated) and the text.
 */
public class CommentChildBean {

	private String goodsId;
	private String itemCode;
	/**
	 * Scores are strings, so they are compared as text; "0".equals("0.0") is false, so only the
	 * exact "0.0" reads as not rated.
	 */
	private String scoreA;
	private String scoreB;
	private String scoreC;
	private String scoreD;
	private String reviews;

	public CommentChildBean(String goodsId, String itemCode, String scoreA,
			String scoreB, String scoreC, String scoreD, String reviews) {
		this.goodsId = goodsId;
		this.itemCode = itemCode;
		this.scoreA = scoreA;
		this.scoreB = scoreB;
		this.scoreC = scoreC;
		this.scoreD = scoreD;
		this.reviews = reviews;
	}

	public String getGoodsId() {
		return goodsId;
	}
	public String getItemCode() {
		return itemCode;
	}
	public String getScoreA() {
		return scoreA;
	}
	public String getScoreB() {
		return scoreB;
	}
	public String getScoreC() {
		return scoreC;
	}
	public String getScoreD() {
		return scoreD;
	}
	public String getReviews() {
		return reviews;
	}
}
