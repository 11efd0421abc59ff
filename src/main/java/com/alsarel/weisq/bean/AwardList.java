/*
 * Models one page of awards: total, page and rows as strings plus a list of nested Award entries,
 * each carrying a goodsId, name, picture, current price and ItemCode. setList stores the given
 * List itself and getList hands back that same instance, so changes made through either show up in
 * this object.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class AwardList {

    /**
     * Static nested, so an Award can be built without an AwardList instance; it has no toString,
     * so printing the list shows default class-name-and-hash text for each entry.
     */
    public static class Award {
        @JsonKey
        private String goodsId;
        @JsonKey
        private String GOODS_NAME;
        @JsonKey
        private String GOODS_PIC;
        @JsonKey
        private String CURRENT_PRICE;
        @JsonKey
        private String ItemCode;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGOODS_NAME() {
            return GOODS_NAME;
        }

        public void setGOODS_NAME(String GOODS_NAME) {
            this.GOODS_NAME = GOODS_NAME;
        }

        public String getGOODS_PIC() {
            return GOODS_PIC;
        }

        public void setGOODS_PIC(String GOODS_PIC) {
            this.GOODS_PIC = GOODS_PIC;
        }

        public String getCURRENT_PRICE() {
            return CURRENT_PRICE;
        }

        public void setCURRENT_PRICE(String CURRENT_PRICE) {
            this.CURRENT_PRICE = CURRENT_PRICE;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String ItemCode) {
            this.ItemCode = ItemCode;
        }
    }

    @JsonKey
    private String total;
    @JsonKey
    private String page;
    @JsonKey
    private String rows;
    /**
     * Stays null until setList runs, so iterating getList without a null check throws
     * NullPointerException.
     */
    @JsonKey
    private List<Award> list;

    /**
     * Labels the list as AWARD in the output even though the field is named list.
     */
    @Override
    public String toString() {
        return "AwardList [total=" + total + ", page=" + page + ", rows=" + rows + ", AWARD=" + list + "]";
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

    public List<Award> getList() {
        return list;
    }

    public void setList(List<Award> list) {
        this.list = list;
    }

}
