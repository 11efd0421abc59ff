/*
 * Describes one platform activity with an id, title, display value, link, sort value and an action
 * code. The two constants give the codes that actaction is compared against.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class PlatformActivity implements Serializable {
	
	/**
	 * Test with actaction_url.equals(getActaction()), which stays null-safe when actaction was
	 * never set. Comparing with == could fail even for equal text.
	 */
	public final static String actaction_url ="1";
	
	public final static String actaction_goods ="2";

	@JsonKey
	private String actid ;
	
	@JsonKey
	private String activity_title ;
	
	@JsonKey
	private String activity_show ;
	
	@JsonKey
	private String acthttp ;
	
	/**
	 * Kept as text, so sorting on it compares strings: "10" sorts before "9" unless the caller
	 * parses it first.
	 */
	@JsonKey
	private String sordby ;
	
	/**
	 * Nothing here checks the code, so a value other than the two constants passes through
	 * unchanged.
	 */
	@JsonKey
	private String actaction; 

	//1url
	//2goods
	
	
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

	public String getActhttp() {
		return acthttp;
	}

	public void setActhttp(String acthttp) {
		this.acthttp = acthttp;
	}

	public String getSordby() {
		return sordby;
	}

	public void setSordby(String sordby) {
		this.sordby = sordby;
	}

	public String getActaction() {
		return actaction;
	}

	public void setActaction(String actaction) {
		this.actaction = actaction;
	}

}
