/*
 * Holds a single url string, mapped by @JsonKey and returned as stored.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class Upload {
	@JsonKey 
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
