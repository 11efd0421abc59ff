/*
 * Holds one paged response as text values for total, page and rows, plus a list of ShopGoods rows
 * of twelve String fields each. Both classes only store and return values: numbers and flags stay
 * text, lists are kept by reference rather than copied, and any field not set stays null. Each
 * class has a no-argument constructor and one that fills every field.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GoodsList {
    @JsonKey
    private String total;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    @JsonKey
    private List<ShopGoods> goods;

    /**
     * Leaves all fields null; it has to be written out because the four-argument constructor
     * removes Java's implicit no-argument one.
     */
    public GoodsList() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show here; null is
     * accepted.
     */
    public GoodsList(String total, String page, String rows, List<ShopGoods> goods) {
        this.total = total;
        this.page = page;
        this.rows = rows;
        this.goods = goods;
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ShopGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopGoods> goods) {
        this.goods = goods;
    }

    /**
     * Declared static, so rows can be created on their own without an outer GoodsList instance.
     */
    public static class ShopGoods {
        @JsonKey
        private String CC_ID;
        @JsonKey
        private String CC_NAME;
        @JsonKey
        private String GOODS_ID;
        @JsonKey
        private String GOODS_NAME;
        @JsonKey
        private String GOODS_PIC;
        @JsonKey
        private String SELL_PRICE;
        @JsonKey
        private String CURRENT_PRICE;
        @JsonKey
        private String SELL_COUNT;
        @JsonKey
        private String ReviewCount;
        @JsonKey
        private String PROMOTION_TYPE;

        @JsonKey
        private String GOODS_UNIT;//单位

        /**
         * Held as a String, so any check on it must compare text rather than numbers, and a null
         * value is passed through unchanged.
         */
        @JsonKey
        private String PayScored;// 1代表该产品可以用购物积分购买

        public String getPayScored() {
            return PayScored;
        }

        public void setPayScored(String payScored) {
            PayScored = payScored;
        }

        public String getGOODS_UNIT() {
            return GOODS_UNIT;
        }

        public void setGOODS_UNIT(String gOODS_UNIT) {
            GOODS_UNIT = gOODS_UNIT;
        }

        /**
         * Leaves all twelve fields null; it has to be written out because the full constructor
         * removes Java's implicit no-argument one.
         */
        public ShopGoods() {
        }

        /**
         * All twelve parameters are Strings, so swapped arguments still compile; the order follows
         * the field declarations, with gOODS_UNIT and payScored last.
         */
        public ShopGoods(String cC_ID, String cC_NAME, String gOODS_ID, String gOODS_NAME, String gOODS_PIC,
                         String sELL_PRICE, String cURRENT_PRICE, String sELL_COUNT, String reviewCount,
                         String pROMOTION_TYPE, String gOODS_UNIT, String payScored) {
            super();
            // Each parameter differs from its field only in the case of its first letter, so the
            // bare assignments reach the fields; reviewCount and payScored differ from ReviewCount
            // and PayScored in the same way.
            CC_ID = cC_ID;
            CC_NAME = cC_NAME;
            GOODS_ID = gOODS_ID;
            GOODS_NAME = gOODS_NAME;
            GOODS_PIC = gOODS_PIC;
            SELL_PRICE = sELL_PRICE;
            CURRENT_PRICE = cURRENT_PRICE;
            SELL_COUNT = sELL_COUNT;
            ReviewCount = reviewCount;
            PROMOTION_TYPE = pROMOTION_TYPE;
            GOODS_UNIT = gOODS_UNIT;
            PayScored = payScored;
        }


        public String getCC_ID() {
            return CC_ID;
        }

        public void setCC_ID(String cC_ID) {
            CC_ID = cC_ID;
        }

        public String getCC_NAME() {
            return CC_NAME;
        }

        public void setCC_NAME(String cC_NAME) {
            CC_NAME = cC_NAME;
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

        public String getGOODS_PIC() {
            return GOODS_PIC;
        }

        public void setGOODS_PIC(String gOODS_PIC) {
            GOODS_PIC = gOODS_PIC;
        }

        public String getSELL_PRICE() {
            return SELL_PRICE;
        }

        public void setSELL_PRICE(String sELL_PRICE) {
            SELL_PRICE = sELL_PRICE;
        }

        public String getCURRENT_PRICE() {
            return CURRENT_PRICE;
        }

        public void setCURRENT_PRICE(String cURRENT_PRICE) {
            CURRENT_PRICE = cURRENT_PRICE;
        }

        public String getSELL_COUNT() {
            return SELL_COUNT;
        }

        public void setSELL_COUNT(String sELL_COUNT) {
            SELL_COUNT = sELL_COUNT;
        }

        public String getReviewCount() {
            return ReviewCount;
        }

        public void setReviewCount(String reviewCount) {
            ReviewCount = reviewCount;
        }

        public String getPROMOTION_TYPE() {
            return PROMOTION_TYPE;
        }

        public void setPROMOTION_TYPE(String pROMOTION_TYPE) {
            PROMOTION_TYPE = pROMOTION_TYPE;
        }

    }


}
