/*
 * Describes one store activity through @JsonKey strings for the activity id, name, type name and
 * type code, promotion text, begin and end, show and title text, item code and name, and shop id
 * and name, plus a list of nested GoodsType entries. Begin and end stay as raw strings; unlike
 * GetPlatformActivityForgoods, no getter here turns them into numbers. Each GoodsType adds an
 * untagged isSelected flag that starts false and changes only through its setter.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetStoreActivity {
	@JsonKey
	private String ACTIVITY_ID;
	@JsonKey
	private String ACTIVITY_NAME;
	@JsonKey
	private String SHOP_ID;
	@JsonKey
	private String ACTIVITY_TYPE_NAME;
	@JsonKey
	private String ACTIVITY_PROMOT;
	/**
	 * Kept as text with no parsing, so callers must convert it themselves before comparing it with
	 * ACTIVITY_END.
	 */
	@JsonKey
	private String ACTIVITY_BEGIN;
	@JsonKey
	private String ACTIVITY_SHOW;
	@JsonKey
	private String ACTIVITY_TITLE;
	@JsonKey
	private String ITEM_CODE;
	@JsonKey
	private String ITEM_CODE_NAME;
	@JsonKey
	private String SHOP_NAME;
	@JsonKey
	private String ACTIVITY_END;
	/**
	 * Null until setTypes is called; getTypes returns this same list, so changing an entry's
	 * selection changes it here as well.
	 */
	@JsonKey
	private List<GoodsType> types;
	@JsonKey
	private String ACTIVITY_TYPE;
	
	
	public String getITEM_CODE_NAME() {
		return ITEM_CODE_NAME;
	}
	public void setITEM_CODE_NAME(String iTEM_CODE_NAME) {
		ITEM_CODE_NAME = iTEM_CODE_NAME;
	}
	public String getACTIVITY_ID() {
		return ACTIVITY_ID;
	}
	public void setACTIVITY_ID(String aCTIVITY_ID) {
		ACTIVITY_ID = aCTIVITY_ID;
	}
	public String getACTIVITY_NAME() {
		return ACTIVITY_NAME;
	}
	public void setACTIVITY_NAME(String aCTIVITY_NAME) {
		ACTIVITY_NAME = aCTIVITY_NAME;
	}
	public String getSHOP_ID() {
		return SHOP_ID;
	}
	public void setSHOP_ID(String sHOP_ID) {
		SHOP_ID = sHOP_ID;
	}
	public String getACTIVITY_TYPE_NAME() {
		return ACTIVITY_TYPE_NAME;
	}
	public void setACTIVITY_TYPE_NAME(String aCTIVITY_TYPE_NAME) {
		ACTIVITY_TYPE_NAME = aCTIVITY_TYPE_NAME;
	}
	public String getACTIVITY_PROMOT() {
		return ACTIVITY_PROMOT;
	}
	public void setACTIVITY_PROMOT(String aCTIVITY_PROMOT) {
		ACTIVITY_PROMOT = aCTIVITY_PROMOT;
	}
	public String getACTIVITY_BEGIN() {
		return ACTIVITY_BEGIN;
	}
	public void setACTIVITY_BEGIN(String aCTIVITY_BEGIN) {
		ACTIVITY_BEGIN = aCTIVITY_BEGIN;
	}
	public String getACTIVITY_SHOW() {
		return ACTIVITY_SHOW;
	}
	public void setACTIVITY_SHOW(String aCTIVITY_SHOW) {
		ACTIVITY_SHOW = aCTIVITY_SHOW;
	}
	public String getACTIVITY_TITLE() {
		return ACTIVITY_TITLE;
	}
	public void setACTIVITY_TITLE(String aCTIVITY_TITLE) {
		ACTIVITY_TITLE = aCTIVITY_TITLE;
	}
	public String getITEM_CODE() {
		return ITEM_CODE;
	}
	public void setITEM_CODE(String iTEM_CODE) {
		ITEM_CODE = iTEM_CODE;
	}
	public String getSHOP_NAME() {
		return SHOP_NAME;
	}
	public void setSHOP_NAME(String sHOP_NAME) {
		SHOP_NAME = sHOP_NAME;
	}
	public String getACTIVITY_END() {
		return ACTIVITY_END;
	}
	public void setACTIVITY_END(String aCTIVITY_END) {
		ACTIVITY_END = aCTIVITY_END;
	}
	public List<GoodsType> getTypes() {
		return types;
	}
	public void setTypes(List<GoodsType> types) {
		this.types = types;
	}
	public String getACTIVITY_TYPE() {
		return ACTIVITY_TYPE;
	}
	public void setACTIVITY_TYPE(String aCTIVITY_TYPE) {
		ACTIVITY_TYPE = aCTIVITY_TYPE;
	}
	
	/**
	 * Starts with ITEM_CODE_NAME, then follows field order, and embeds each GoodsType through its
	 * own toString.
	 */
	@Override
	public String toString() {
		return "GetStoreActivity [ITEM_CODE_NAME=" + ITEM_CODE_NAME
				+ ", ACTIVITY_ID=" + ACTIVITY_ID + ", ACTIVITY_NAME="
				+ ACTIVITY_NAME + ", SHOP_ID=" + SHOP_ID
				+ ", ACTIVITY_TYPE_NAME=" + ACTIVITY_TYPE_NAME
				+ ", ACTIVITY_PROMOT=" + ACTIVITY_PROMOT + ", ACTIVITY_BEGIN="
				+ ACTIVITY_BEGIN + ", ACTIVITY_SHOW=" + ACTIVITY_SHOW
				+ ", ACTIVITY_TITLE=" + ACTIVITY_TITLE + ", ITEM_CODE="
				+ ITEM_CODE + ", SHOP_NAME=" + SHOP_NAME + ", ACTIVITY_END="
				+ ACTIVITY_END + ", types=" + types + ", ACTIVITY_TYPE="
				+ ACTIVITY_TYPE + "]";
	}


	/**
	 * Static nested so entries can exist without an outer activity. TYPE and TYPE_NAME are tagged,
	 * while the selection flag is not.
	 */
	public static class GoodsType{
		@JsonKey
		private String TYPE;
		@JsonKey
		private String TYPE_NAME;
		/**
		 * Untagged, so within this class it is false until setSelected changes it.
		 */
		private boolean isSelected=false;
		
		public String getTYPE_NAME() {
			return TYPE_NAME;
		}

		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}

		public String getTYPE() {
			return TYPE;
		}
		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}
		/**
		 * Follows the boolean is-prefix convention, so the read accessor is isSelected and the
		 * write accessor is setSelected.
		 */
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		@Override
		public String toString() {
			return "GoodsType [TYPE_NAME=" + TYPE_NAME + ", TYPE=" + TYPE
					+ ", isSelected=" + isSelected + "]";
		}
		
		
	}
}
