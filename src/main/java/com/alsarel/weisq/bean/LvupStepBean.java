/*
 * Carries the inputs of one upgrade step as mutable properties: the person's details, the chosen
 * package with its picture and description, a delivery quantity, the consignee and the delivery
 * region codes, a payment channel, a vip card value and a gold amount. Unlike the other beans in
 * this package, its fields carry no JsonKey annotation. Getters and setters assign and return the
 * fields directly with no validation.
 */
package com.alsarel.weisq.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * shape of the class.
 */
public class LvupStepBean implements Serializable{
    private String idcard;//身份
    private String name;//注册名
    private String pkgid;//包id
    private String pkgpicb;//包图片
    private String pkgdes;//包描述
    private String fhnum;//配送数量
    private String consigneeid;//收货人个id
    private String provincecode;//收货省份码
    private String citycode;//收货城市码
    private String areacode;//收货县码
    /**
     * A primitive int, so a new instance reports 0, and an unset value cannot be told apart from a
     * channel numbered 0.
     */
    private int paymethod;//支付渠道
    private String vipcard;
    /**
     * Like fhnum, this amount is kept as text and never parsed here, so a caller must convert it
     * and handle null.
     */
    private String gold;//使用金虎儿
    public String getIdcard() {
        return idcard;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPkgid() {
        return pkgid;
    }
    public void setPkgid(String pkgid) {
        this.pkgid = pkgid;
    }
    public String getPkgpicb() {
        return pkgpicb;
    }
    public void setPkgpicb(String pkgpicb) {
        this.pkgpicb = pkgpicb;
    }
    public String getPkgdes() {
        return pkgdes;
    }
    public void setPkgdes(String pkgdes) {
        this.pkgdes = pkgdes;
    }
    public String getFhnum() {
        return fhnum;
    }
    public void setFhnum(String fhnum) {
        this.fhnum = fhnum;
    }
    public String getConsigneeid() {
        return consigneeid;
    }
    public void setConsigneeid(String consigneeid) {
        this.consigneeid = consigneeid;
    }
    public String getProvincecode() {
        return provincecode;
    }
    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }
    public String getCitycode() {
        return citycode;
    }
    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    public String getAreacode() {
        return areacode;
    }
    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    public int getPaymethod() {
        return paymethod;
    }
    public void setPaymethod(int paymethod) {
        this.paymethod = paymethod;
    }
    public String getVipcard() {
        return vipcard;
    }
    public void setVipcard(String vipcard) {
        this.vipcard = vipcard;
    }
    public String getGold() {
        return gold;
    }
    public void setGold(String gold) {
        this.gold = gold;
    }
    
}
