/*
 * Holds one activity record with its title, display text, start and end values and a list of
 * activity goods; the first six fields are tagged with @JsonKey. The start and end values are
 * stored as text but read back as long numbers, so callers never see a parse error. The long
 * during value has no tag and changes only through its setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetPlatformActivityForgoods {
	@JsonKey
	private String actid;
	@JsonKey
	private String activity_title;
	@JsonKey
	private String activity_show;
	@JsonKey
	private String activity_start_cd;
	@JsonKey
	private String activity_end_cd;
	@JsonKey
	private List<GetActivityGoodsList.ActivityGoods> activity_goods;
	private long activity_during_cd;
	
	public String getActid() {
		return actid;
	}
	public void setActid(String actid) {
		this.actid = actid;
	}
	public String getActivity_title() {
		return activity_title;
	}
	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}
	public String getActivity_show() {
		return activity_show;
	}
	public void setActivity_show(String activity_show) {
		this.activity_show = activity_show;
	}
	/**
	 * Parses the stored text on every call. Null, non-numeric or out-of-range text all give 0, so
	 * "1500" gives 1500 while "15a" gives 0.
	 */
	public long getActivity_start_cd() {
		long result=0L;
		try{
			result=Long.parseLong(this.activity_start_cd);
		}catch(Exception e){
			
		}
		return result;
	}
	public void setActivity_start_cd(String activity_start_cd) {
		this.activity_start_cd = activity_start_cd;
	}
	/**
	 * Parses the same way as the start getter, so a 0 result cannot tell a stored "0" apart from
	 * missing or bad text.
	 */
	public long getActivity_end_cd() {
		long result=0L;
		try{
			result=Long.parseLong(this.activity_end_cd);
		}catch(Exception e){
			
		}
		return result;
	}
	public void setActivity_end_cd(String activity_end_cd) {
		this.activity_end_cd = activity_end_cd;
	}
	public List<GetActivityGoodsList.ActivityGoods> getActivity_goods() {
		return activity_goods;
	}
	public void setActivity_goods(List<GetActivityGoodsList.ActivityGoods> activity_goods) {
		this.activity_goods = activity_goods;
	}
	
	public long getActivity_during_cd() {
		return activity_during_cd;
	}
	public void setActivity_during_cd(long activity_during_cd) {
		this.activity_during_cd = activity_during_cd;
	}
	
	
}
