/*
 * Holds itemCode, merchantId and commentCount as @JsonKey strings and extends BaseEntity.
 * commentCount stays a string, so counting or comparing it needs parsing by the caller.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity;

public class WebParamShowComment  extends BaseEntity {
	@JsonKey
	private String itemCode;
	@JsonKey
	private String merchantId;
	@JsonKey
	private String commentCount;
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}
