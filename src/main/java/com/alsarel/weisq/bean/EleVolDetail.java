/*
 * Wraps a single @JsonKey string, ETSDESC, which is set only through its setter because the
 * constructor assigns nothing.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class EleVolDetail {

    @JsonKey
    private String		ETSDESC;
    
    // 券详情
    public EleVolDetail(){
    	
    }

	public String getETSDESC() {
		return ETSDESC;
	}

	public void setETSDESC(String eTSDESC) {
		ETSDESC = eTSDESC;
	}
    
    
}
