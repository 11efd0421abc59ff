/*
 * Describes one listed place with an id, a type code and type name, a name, a phone, an address,
 * coordinates and a distance, all as strings. It implements Serializable, so instances can be
 * written and read with ObjectOutputStream and ObjectInputStream.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class BstItem implements Serializable{
	/**
	 * Fixed at 1L so the serialized form's version check stays the same across recompiles;
	 * changing fields incompatibly without raising it lets old streams load into the new shape.
	 */
	private static final long serialVersionUID = 1L;

    @JsonKey
    private String kwsid; // 编号
    @JsonKey
    private String kwstype; // 类型
    @JsonKey
    private String kwstype_name; // 类型名称
    @JsonKey
    private String kwsname; // 名称
    @JsonKey
    private String contact_phone; // 联系电话
    @JsonKey
    private String kwsadd; // 地址
    /**
     * Longitude and latitude are decimal text; parse both with Double.parseDouble before any map
     * or distance math, guarding null first.
     */
    @JsonKey
    private String longitude; // 经度
    @JsonKey
    private String latitude; // 纬度
    /**
     * Stored as given; nothing here recomputes it from the coordinates.
     */
    @JsonKey
    private String distance; // 距离

    public String getKwsid() {
        return kwsid;
    }

    public void setKwsid(String kwsid) {
        this.kwsid = kwsid;
    }

    public String getKwstype() {
        return kwstype;
    }

    public void setKwstype(String kwstype) {
        this.kwstype = kwstype;
    }

    public String getKwstype_name() {
        return kwstype_name;
    }

    public void setKwstype_name(String kwstype_name) {
        this.kwstype_name = kwstype_name;
    }

    public String getKwsname() {
        return kwsname;
    }

    public void setKwsname(String kwsname) {
        this.kwsname = kwsname;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getKwsadd() {
        return kwsadd;
    }

    public void setKwsadd(String kwsadd) {
        this.kwsadd = kwsadd;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
