package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;
import com.alsarel.weisq.util.Tools;

/**
 * The simple name matches java.util.Collection, so code that uses both must write one of them
 * fully qualified.
 */
public class Collection {

	/**
	 * Each of these counters is held as a String exactly as set, with no parsing.
	 */
	@JsonKey
	private String collectionNum;// 收藏数量
	@JsonKey
	private String attentionNum;// 关注数量
	@JsonKey
	private String memberNum;// 会员数量
	@JsonKey
	private String GOLDCOIN;// 金币
	@JsonKey
	private String ACCBALANCE;// 余额
	@JsonKey
	private String CREDITS;// 积分
	@JsonKey
	private String RECOMMENDCOUNT;// 推广数
	@JsonKey
	private String ORDER_COUNT;// 订单总数
	@JsonKey
	private String grade;// 会员级别

	@JsonKey
	private String ELETICKET_NUM;// 电子卷

	/**
	 * Returns an empty string instead of the stored value whenever Tools.is0orNull reports true
	 * for it. setELETICKET_NUM still stores whatever it is given, so only this getter applies the
	 * rule.
	 */
	public String getELETICKET_NUM() {
		return Tools.is0orNull(ELETICKET_NUM)?"":ELETICKET_NUM;
	}

	public void setELETICKET_NUM(String eLETICKET_NUM) {
		ELETICKET_NUM = eLETICKET_NUM;
	}

	/**
	 * Applies the same rule as getELETICKET_NUM to LOTTERY_NUM, which is declared just below these
	 * accessors.
	 */
	public String getLOTTERY_NUM() {
		return Tools.is0orNull(LOTTERY_NUM)?"":LOTTERY_NUM;
	}

	public void setLOTTERY_NUM(String lOTTERY_NUM) {
		LOTTERY_NUM = lOTTERY_NUM;
	}

	@JsonKey
	private String LOTTERY_NUM;// 抽奖券

	/**
	 * Stored and returned as a String, so any date comparison needs parsing by the caller.
	 */
	@JsonKey
	private String vipedate;// 会员到期时间

	public String getVipedate() {
		return vipedate;
	}

	public void setVipedate(String vipedate) {
		this.vipedate = vipedate;
	}

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getAttentionNum() {
		return attentionNum;
	}

	public void setAttentionNum(String attentionNum) {
		this.attentionNum = attentionNum;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public String getACCBALANCE() {
		return ACCBALANCE;
	}

	public void setACCBALANCE(String ACCBALANCE) {
		this.ACCBALANCE = ACCBALANCE;
	}

	public String getGOLDCOIN() {
		return GOLDCOIN;
	}

	public void setGOLDCOIN(String GOLDCOIN) {
		this.GOLDCOIN = GOLDCOIN;
	}

	public String getCREDITS() {
		return CREDITS;
	}

	public void setCREDITS(String CREDITS) {
		this.CREDITS = CREDITS;
	}

	public String getRECOMMENDCOUNT() {
		return RECOMMENDCOUNT;
	}

	public void setRECOMMENDCOUNT(String RECOMMENDCOUNT) {
		this.RECOMMENDCOUNT = RECOMMENDCOUNT;
	}

	public String getORDER_COUNT() {
		return ORDER_COUNT;
	}

	public void setORDER_COUNT(String ORDER_COUNT) {
		this.ORDER_COUNT = ORDER_COUNT;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Held as a String rather than a boolean, so checks against it compare text. Its getter
	 * returns it unchanged, unlike the ticket and lottery getters.
	 */
	@JsonKey
	private String isAgent;// 代理

	public String getIsAgent() {
		return isAgent;
	}

	public void setIsAgent(String isAgent) {
		this.isAgent = isAgent;
	}

}
