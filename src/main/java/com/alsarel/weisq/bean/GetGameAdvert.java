/*
 * Holds one advert as gid and adpic, both kept exactly as the text they arrive in.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetGameAdvert {

	@JsonKey
	private String gid;
	@JsonKey
	private String adpic;

	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getAdpic() {
		return adpic;
	}
	public void setAdpic(String adpic) {
		this.adpic = adpic;
	}
}
