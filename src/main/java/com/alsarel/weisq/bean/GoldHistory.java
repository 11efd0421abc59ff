/*
 * Holds one paged response as text values for total, page and rows, plus a list of
 * GoldHistoryDetails rows of seven String fields each. Values are stored and returned as given,
 * with no parsing, checks or copies, and any field not set stays null.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GoldHistory {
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
    private List<GoldHistoryDetails> history;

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

    public List<GoldHistoryDetails> getHistory() {
        return history;
    }

    public void setHistory(List<GoldHistoryDetails> history) {
        this.history = history;
    }

    public static class GoldHistoryDetails {
        @JsonKey
        private String GSCGID;
        @JsonKey
        private String MEMBERNAME;
        @JsonKey
        private String GCNUMBER;
        @JsonKey
        private String GCPRICE;
        @JsonKey
        private String GCAMT;
        @JsonKey
        private String GCCOMRATIO;
        @JsonKey
        private String GCDATE;

        /**
         * Leaves every field null; it has to be written out because declaring the seven-argument
         * constructor removes Java's implicit no-argument one.
         */
        public GoldHistoryDetails() {
        }

        /**
         * All seven parameters are Strings, so a call that swaps two arguments still compiles;
         * callers must pass values in the order the fields are declared.
         */
        public GoldHistoryDetails(String gSCGID, String mEMBERNAME, String gCNUMBER, String gCPRICE, String gCAMT,
                                  String gCCOMRATIO, String gCDATE) {
            // Calls Object's constructor, which does nothing; removing it would not change
            // behaviour.
            super();
            GSCGID = gSCGID;
            MEMBERNAME = mEMBERNAME;
            GCNUMBER = gCNUMBER;
            GCPRICE = gCPRICE;
            GCAMT = gCAMT;
            GCCOMRATIO = gCCOMRATIO;
            GCDATE = gCDATE;
        }

        public String getGSCGID() {
            return GSCGID;
        }

        public void setGSCGID(String gSCGID) {
            GSCGID = gSCGID;
        }

        public String getMEMBERNAME() {
            return MEMBERNAME;
        }

        public void setMEMBERNAME(String mEMBERNAME) {
            MEMBERNAME = mEMBERNAME;
        }

        public String getGCNUMBER() {
            return GCNUMBER;
        }

        public void setGCNUMBER(String gCNUMBER) {
            GCNUMBER = gCNUMBER;
        }

        public String getGCPRICE() {
            return GCPRICE;
        }

        public void setGCPRICE(String gCPRICE) {
            GCPRICE = gCPRICE;
        }

        public String getGCAMT() {
            return GCAMT;
        }

        public void setGCAMT(String gCAMT) {
            GCAMT = gCAMT;
        }

        public String getGCCOMRATIO() {
            return GCCOMRATIO;
        }

        public void setGCCOMRATIO(String gCCOMRATIO) {
            GCCOMRATIO = gCCOMRATIO;
        }

        public String getGCDATE() {
            return GCDATE;
        }

        public void setGCDATE(String gCDATE) {
            GCDATE = gCDATE;
        }

    }


}
