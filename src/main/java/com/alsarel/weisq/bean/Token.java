/*
 * Holds a token and an encrypted ymf value taken from JSON, and is Serializable with a fixed
 * serialVersionUID. getOriginalYmf returns ymf as stored, while getYmf returns it decrypted.
 */
package com.alsarel.weisq.bean;

import android.text.TextUtils;

import com.taldarel.annotation.JsonKey;
import com.alsarel.weisq.util.AESCoder;

import java.io.Serializable;

public class Token implements Serializable{

	private static final long serialVersionUID = 294061505685768005L;
	@JsonKey
	private String token;
	@JsonKey
	private String ymf;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getOriginalYmf() {
		return ymf;
	}
	
	/**
	 * Returns "" for a null or empty ymf. Otherwise it writes the joined key into the static
	 * AESCoder.AES_KEY, which later AESCoder calls also see, and then decrypts the hex-decoded
	 * bytes.
	 */
	public String getYmf() {
		String ymf2 = "";
		if(!TextUtils.isEmpty(ymf)){
			StringBuffer sb=new StringBuffer();
			sb.append("<AES_KEY_PART_1>");
			sb.append("<AES_KEY_PART_2>");
	        sb.append("<AES_KEY_PART_3>");
	        AESCoder.AES_KEY = sb.toString();
	        ymf2 = AESCoder.decrypt(AESCoder.hexStringToBytes(ymf));
		}
		return ymf2;
	}
	public void setYmf(String ymf) {
		this.ymf = ymf;
	}
	
}
