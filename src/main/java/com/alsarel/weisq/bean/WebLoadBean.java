/*
 * Carries a url, a string-to-string parameter map and an int FLAG, and implements Parcelable so it
 * can go into an Android Parcel. writeToParcel and CREATOR handle url, params and FLAG in that
 * order.
 */
package com.alsarel.weisq.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class WebLoadBean implements Parcelable{
	private String url;
	/**
	 * Starts as an empty map, so entries can be added straight away. getParams returns this same
	 * map, so changes made through it reach the bean.
	 */
	private HashMap<String, String> params = new HashMap<>();
	/**
	 * The field is public as well as wrapped by getFLAG and setFLAG, so it can change without
	 * going through the setter.
	 */
	public int	FLAG;
	
	
	@Override
	public String toString() {
		return "WebLoadBean [url=" + url + ", params=" + params.toString()
				+ ", FLAG=" + FLAG + "]";
	}
	
	public int getFLAG() {
		return FLAG;
	}
	public void setFLAG(int fLAG) {
		FLAG = fLAG;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public HashMap<String, String> getParams() {
		return params;
	}
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeMap(params);
		dest.writeInt(FLAG);
	}
	
	public static Parcelable.Creator<WebLoadBean> CREATOR = new Parcelable.Creator<WebLoadBean>(){

		@Override
		public WebLoadBean createFromParcel(Parcel source) {
			WebLoadBean loadBean = new WebLoadBean();
			loadBean.url = source.readString();
			// readHashMap rebuilds the entries that writeMap wrote; it must run between the url
			// and FLAG reads to match the write order.
			loadBean.params = source.readHashMap(HashMap.class.getClassLoader());
			loadBean.FLAG = source.readInt();
			return loadBean;
		}

		@Override
		public WebLoadBean[] newArray(int size) {
			return new WebLoadBean[size];
		}
	};
}
