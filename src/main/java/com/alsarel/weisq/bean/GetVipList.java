/*
 * Holds one paged response as text values for total, page and rows, plus a list of VipCommendCoin
 * rows. Both classes only store and return values; no parsing, checks or copies happen here.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetVipList {
    @JsonKey
    private String total;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    /**
     * Stays null until set; the getter returns this same list, not a copy.
     */
    @JsonKey
    private List<VipCommendCoin> list;

    @Override
    public String toString() {
        // The list part uses the list's own toString, which for standard Java lists formats each
        // element through VipCommendCoin.toString below.
        return "GetVipList [total=" + total
                + ", page=" + page
                + ", rows=" + rows
                + ", list=" + list + "]";
    }

    public List<VipCommendCoin> getList() {
        return list;
    }

    public void setList(List<VipCommendCoin> list) {
        this.list = list;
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

    public static class VipCommendCoin {
        @JsonKey
        private String ACCTID;
        @JsonKey
        private String CNAME;
        @JsonKey
        private String GIVERGOLDCOIN;
        @JsonKey
        private String ACCTDATE;

        public String getACCTID() {
            return ACCTID;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment reaches the field; renaming the parameter to ACCTID would turn it into a
         * self-assignment.
         */
        public void setACCTID(String aCCTID) {
            ACCTID = aCCTID;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String cNAME) {
            CNAME = cNAME;
        }

        public String getGIVERGOLDCOIN() {
            return GIVERGOLDCOIN;
        }

        public void setGIVERGOLDCOIN(String gIVERGOLDCOIN) {
            GIVERGOLDCOIN = gIVERGOLDCOIN;
        }

        public String getACCTDATE() {
            return ACCTDATE;
        }

        public void setACCTDATE(String aCCTDATE) {
            ACCTDATE = aCCTDATE;
        }

        @Override
        public String toString() {
            return "VipCommendCoin [ACCTID=" + ACCTID
                    + ", CNAME=" + CNAME
                    + ", GIVERGOLDCOIN=" + GIVERGOLDCOIN
                    + ", ACCTDATE=" + ACCTDATE + "]";
        }
    }
}
