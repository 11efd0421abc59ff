/*
 * Carries one member's summary as thirteen String fields, each tagged @JsonKey, with one plain
 * getter and setter per field and no other logic. Every value stays text whatever it holds, so
 * callers parse and null-check it themselves. The accessors are listed in a different order from
 * the fields, which has no effect on behaviour.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class GetVipMemberInfo {
    @JsonKey
    private String MEMBERNAME;
    @JsonKey
    private String VIPLEVEL;
    @JsonKey
    private String APROVINCE;
    @JsonKey
    private String ACITY;
    @JsonKey
    private String AAREA;
    @JsonKey
    private String VIP_TOTAL;
    @JsonKey
    private String STORE_TOTAL;
    @JsonKey
    private String ADD_VIP;
    @JsonKey
    private String BONUS;
    @JsonKey
    private String GOLD;
    @JsonKey
    private String SCORES;
    /**
     * The two YESTERDAY fields are independent of GOLD; nothing in this class derives one value
     * from another.
     */
    @JsonKey
    private String YESTERDAY_GOLD;
    @JsonKey
    private String YESTERDAY_MARKET_GOLD;

    public String getSCORES() {
        return SCORES;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this; giving the parameter the field's exact name would make it assign to itself
     * and leave the field unchanged.
     */
    public void setSCORES(String sCORES) {
        SCORES = sCORES;
    }

    public String getGOLD() {
        return GOLD;
    }

    public void setGOLD(String gOLD) {
        GOLD = gOLD;
    }

    public String getMEMBERNAME() {
        return MEMBERNAME;
    }

    public void setMEMBERNAME(String mEMBERNAME) {
        MEMBERNAME = mEMBERNAME;
    }

    public String getVIPLEVEL() {
        return VIPLEVEL;
    }

    public void setVIPLEVEL(String vIPLEVEL) {
        VIPLEVEL = vIPLEVEL;
    }

    public String getAPROVINCE() {
        return APROVINCE;
    }

    public void setAPROVINCE(String aPROVINCE) {
        APROVINCE = aPROVINCE;
    }

    public String getACITY() {
        return ACITY;
    }

    public void setACITY(String aCITY) {
        ACITY = aCITY;
    }

    public String getAAREA() {
        return AAREA;
    }

    public void setAAREA(String aAREA) {
        AAREA = aAREA;
    }

    public String getVIP_TOTAL() {
        return VIP_TOTAL;
    }

    public void setVIP_TOTAL(String vIP_TOTAL) {
        VIP_TOTAL = vIP_TOTAL;
    }

    public String getSTORE_TOTAL() {
        return STORE_TOTAL;
    }

    public void setSTORE_TOTAL(String sTORE_TOTAL) {
        STORE_TOTAL = sTORE_TOTAL;
    }

    public String getADD_VIP() {
        return ADD_VIP;
    }

    public void setADD_VIP(String aDD_VIP) {
        ADD_VIP = aDD_VIP;
    }

    public String getBONUS() {
        return BONUS;
    }

    public void setBONUS(String bONUS) {
        BONUS = bONUS;
    }

    public String getYESTERDAY_MARKET_GOLD() {
        return YESTERDAY_MARKET_GOLD;
    }

    public void setYESTERDAY_MARKET_GOLD(String yESTERDAY_MARKET_GOLD) {
        YESTERDAY_MARKET_GOLD = yESTERDAY_MARKET_GOLD;
    }

    public String getYESTERDAY_GOLD() {
        return YESTERDAY_GOLD;
    }

    public void setYESTERDAY_GOLD(String yESTERDAY_GOLD) {
        YESTERDAY_GOLD = yESTERDAY_GOLD;
    }

}
