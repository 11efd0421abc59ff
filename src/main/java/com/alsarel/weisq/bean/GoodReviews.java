/*
 * Holds one paged response as text values for total, page and rows, plus a list of GReviews rows
 * of eight String fields each. Nothing is parsed, checked or copied, so each getter returns
 * exactly what was set, null included.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GoodReviews {
    @JsonKey
    private String total;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    /**
     * The accessors are named getcGoodsList and setcGoodsList, keeping the field's lower-case c,
     * so any code that finds them by name must use that exact spelling.
     */
    @JsonKey
    private List<GReviews> cGoodsList;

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

    public List<GReviews> getcGoodsList() {
        return cGoodsList;
    }

    public void setcGoodsList(List<GReviews> cGoodsList) {
        this.cGoodsList = cGoodsList;
    }

    public static class GReviews {
        @JsonKey
        private String GOODS_ID;
        @JsonKey
        private String GOODS_NAME;
        @JsonKey
        private String ITEM_CODE;
        @JsonKey
        private String MEMBERNAME;
        @JsonKey
        private String HEADIMG;
        @JsonKey
        private String PR_DATE;
        @JsonKey
        private String PR_SCORE;
        @JsonKey
        private String REVIEWS;

        /**
         * Leaves every field null; it has to be written out because declaring the eight-argument
         * constructor removes Java's implicit no-argument one.
         */
        public GReviews() {
        }


        /**
         * All eight parameters are Strings, so swapped arguments still compile; values must follow
         * the field declaration order.
         */
        public GReviews(String gOODS_ID, String gOODS_NAME, String iTEM_CODE, String mEMBERNAME, String hEADIMG,
                        String pR_DATE, String pR_SCORE, String rEVIEWS) {
            super();
            // Each parameter differs from its field only in the case of its first letter, which is
            // why plain assignments reach the fields.
            GOODS_ID = gOODS_ID;
            GOODS_NAME = gOODS_NAME;
            ITEM_CODE = iTEM_CODE;
            MEMBERNAME = mEMBERNAME;
            HEADIMG = hEADIMG;
            PR_DATE = pR_DATE;
            PR_SCORE = pR_SCORE;
            REVIEWS = rEVIEWS;
        }


        public String getGOODS_ID() {
            return GOODS_ID;
        }

        public void setGOODS_ID(String gOODS_ID) {
            GOODS_ID = gOODS_ID;
        }

        public String getGOODS_NAME() {
            return GOODS_NAME;
        }

        public void setGOODS_NAME(String gOODS_NAME) {
            GOODS_NAME = gOODS_NAME;
        }

        public String getITEM_CODE() {
            return ITEM_CODE;
        }

        public void setITEM_CODE(String iTEM_CODE) {
            ITEM_CODE = iTEM_CODE;
        }

        public String getMEMBERNAME() {
            return MEMBERNAME;
        }

        public void setMEMBERNAME(String mEMBERNAME) {
            MEMBERNAME = mEMBERNAME;
        }

        public String getHEADIMG() {
            return HEADIMG;
        }

        public void setHEADIMG(String hEADIMG) {
            HEADIMG = hEADIMG;
        }

        public String getPR_DATE() {
            return PR_DATE;
        }

        public void setPR_DATE(String pR_DATE) {
            PR_DATE = pR_DATE;
        }

        public String getPR_SCORE() {
            return PR_SCORE;
        }

        public void setPR_SCORE(String pR_SCORE) {
            PR_SCORE = pR_SCORE;
        }

        public String getREVIEWS() {
            return REVIEWS;
        }

        public void setREVIEWS(String rEVIEWS) {
            REVIEWS = rEVIEWS;
        }

    }

}
