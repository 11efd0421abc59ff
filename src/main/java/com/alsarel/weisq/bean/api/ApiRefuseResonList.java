/*
 * Pairs an Error slot with a list of RefuseReson entries, each a pair of strings held in the
 * nested class below; the list and the error are read through overrides of BaseEntity2's getters.
 */
package com.alsarel.weisq.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiRefuseResonList extends BaseEntity2 {

	@JsonKey
	private List<RefuseReson> data;
	@JsonKey
	private Error errorMsg;


	@Override
	public List<RefuseReson> getData() {
		return data;
	}

	public void setData(List<RefuseReson> data) {
		this.data = data;
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Static, so entries can be created without an enclosing ApiRefuseResonList instance.
	 */
	public static class RefuseReson {
		@JsonKey
		private String BASICNAME;
		@JsonKey
		private String BASICCODE;
		public String getBASICNAME() {
			return BASICNAME;
		}

		/**
		 * The parameter differs from the field only in case, so the bare name BASICNAME already
		 * means the field and no this is needed; the same holds for setBASICCODE.
		 */
		public void setBASICNAME(String bASICNAME) {
			BASICNAME = bASICNAME;
		}

		public String getBASICCODE() {
			return BASICCODE;
		}

		public void setBASICCODE(String bASICCODE) {
			BASICCODE = bASICCODE;
		}
	}
}
