/*
 * Holds one paged response about a member as @JsonKey-tagged Strings, plus a list of ComList rows
 * nested inside it. The class adds no parsing, checks or derived values: every getter returns
 * exactly what its setter stored, so null stays null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetVipComList {
    @JsonKey
    private String ytotalamt;//当月领取积分
    @JsonKey
    private String ktotalamt;//当月可领积分
    @JsonKey
    private String bankname;//开户银行
    @JsonKey
    private String bankaccno;//银行帐号
    /**
     * total, page and rows are kept as text; a caller that needs numbers must parse them and deal
     * with null or non-numeric values itself.
     */
    @JsonKey
    private String total;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    @JsonKey
    private String vipmembername;//会员姓名
    @JsonKey
    private String vipmlevel; //会员等级
    @JsonKey
    private String totalamt;//累计领取积分
    /**
     * Stays null until set, so code that iterates it must check for null first.
     */
    @JsonKey
    private List<ComList> comlist;

    public String getYtotalamt() {
        return ytotalamt;
    }

    public void setYtotalamt(String ytotalamt) {
        this.ytotalamt = ytotalamt;
    }

    public String getKtotalamt() {
        return ktotalamt;
    }

    public void setKtotalamt(String ktotalamt) {
        this.ktotalamt = ktotalamt;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccno() {
        return bankaccno;
    }

    public void setBankaccno(String bankaccno) {
        this.bankaccno = bankaccno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getVipmembername() {
        return vipmembername;
    }

    public void setVipmembername(String vipmembername) {
        this.vipmembername = vipmembername;
    }

    public String getVipmlevel() {
        return vipmlevel;
    }

    public void setVipmlevel(String vipmlevel) {
        this.vipmlevel = vipmlevel;
    }

    public String getTotalamt() {
        return totalamt;
    }

    public void setTotalamt(String totalamt) {
        this.totalamt = totalamt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it by a caller show up
     * in this object.
     */
    public List<ComList> getComlist() {
        return comlist;
    }

    public void setComlist(List<ComList> comlist) {
        this.comlist = comlist;
    }

    /**
     * Declared static, so rows can be created without an outer GetVipComList instance.
     */
    public static class ComList {
        @JsonKey
        private String comid;
        @JsonKey
        private String orgmemname;//会员姓名
        /**
         * Kept as text exactly as received; nothing here adds, strips or converts a percent value.
         */
        @JsonKey
        private String comrate;//提佣比例(%)
        @JsonKey
        private String comamt;//提佣金额
        @JsonKey
        private String comdate;//领取日期

        public String getComid() {
            return comid;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }

        public String getOrgmemname() {
            return orgmemname;
        }

        public void setOrgmemname(String orgmemname) {
            this.orgmemname = orgmemname;
        }

        public String getComrate() {
            return comrate;
        }

        public void setComrate(String comrate) {
            this.comrate = comrate;
        }

        public String getComamt() {
            return comamt;
        }

        public void setComamt(String comamt) {
            this.comamt = comamt;
        }

        public String getComdate() {
            return comdate;
        }

        public void setComdate(String comdate) {
            this.comdate = comdate;
        }
    }
}
