/*
 * Carries a list of GetShopType entries and an Error, both marked @JsonKey, behind getters
 * overriding BaseEntity2.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;
import com.alsarel.weisq.bean.GetShopType;

import java.util.List;

public class ApiGetShopType extends BaseEntity2 {

  @JsonKey
  private List<GetShopType> data;

  @Override
  public List<GetShopType> getData() {
    return this.data;
  }

  public void setData(List<GetShopType> data) {
    this.data = data;
  }

  @JsonKey
  private Error errorMsg;

  @Override
  public Error getErrorMsg() {
    return this.errorMsg;
  }

  public void setErrorMsg(Error value) {
    this.errorMsg = value;
  }

/**
 * Prints data via List.toString, which brackets each entry's own text, then errorMsg; either shows
 * "null" when unset.
 */
@Override
public String toString() {
	return "ApiGetShopType [data=" + data + ", errorMsg=" + errorMsg + "]";
}
  
  
}
