package com.alsarel.weisq.bean;

import java.io.Serializable;

/**
 * What step one of the upgrade collects, passed on as the extra "KEY_LVUP_BEAN".
 */
public class LvUpBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String idcardNo;//身份证号
	private String name;//姓名
	private String bankName;//开户行
	private String bankAccount;//银行账号
	private String idcardPhotoUrl;//身份证照片
	private String certificatePhotoUrl;//工商号照片
	private String licencePhotoUrl;//营业执照照片

	public LvUpBean(String idcardNo, String name, String bankName,
			String bankAccount, String idcardPhotoUrl,
			String certificatePhotoUrl, String licencePhotoUrl) {
		this.idcardNo = idcardNo;
		this.name = name;
		this.bankName = bankName;
		this.bankAccount = bankAccount;
		this.idcardPhotoUrl = idcardPhotoUrl;
		this.certificatePhotoUrl = certificatePhotoUrl;
		this.licencePhotoUrl = licencePhotoUrl;
	}
}
