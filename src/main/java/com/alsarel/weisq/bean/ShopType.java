package com.alsarel.weisq.bean;

/**
 * One tab of the shop-type filter: the type code sent to the server, its name, and whether it is selected.
 */
public class ShopType {

	private String itemCode;
	private String typeName;
	private boolean checked;

	public ShopType(String itemCode, String typeName, boolean checked) {
		this.itemCode = itemCode;
		this.typeName = typeName;
		this.checked = checked;
	}

	public String getItemCode() {
		return itemCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
