/*
 * Describes one award item with its goodsId, name, pictures, current price, sales count, stock,
 * description text and CONSTORE_ID, every value kept as a string. Getters and setters only pass
 * references through, so callers parse numbers and handle null themselves.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class AwardDetail {
    @JsonKey
    private String goodsId;
    @JsonKey
    private String GOODS_NAME;
    @JsonKey
    private String GOODS_PIC;
    @JsonKey
    private String GOODS_PIC_DESC;
    /**
     * Price comes as text; parse it before any arithmetic, and expect null when it was never set.
     */
    @JsonKey
    private String CURRENT_PRICE;
    @JsonKey
    private String SELL_COUNT;
    /**
     * STOCK, like SELL_COUNT, is a string, so comparing "10" with "9" as text puts "10" first;
     * convert to a number before ordering.
     */
    @JsonKey
    private String STOCK;
    @JsonKey
    private String GOODS_DESC;
    /**
     * The bean only stores this id string; no lookup or validation happens here.
     */
    @JsonKey
    private String CONSTORE_ID;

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

    public String getGOODS_PIC_DESC() {
        return GOODS_PIC_DESC;
    }

    public void setGOODS_PIC_DESC(String GOODS_PIC_DESC) {
        this.GOODS_PIC_DESC = GOODS_PIC_DESC;
    }

    public String getCURRENT_PRICE() {
        return CURRENT_PRICE;
    }

    public void setCURRENT_PRICE(String CURRENT_PRICE) {
        this.CURRENT_PRICE = CURRENT_PRICE;
    }

    public String getSELL_COUNT() {
        return SELL_COUNT;
    }

    public void setSELL_COUNT(String SELL_COUNT) {
        this.SELL_COUNT = SELL_COUNT;
    }

    public String getSTOCK() {
        return STOCK;
    }

    public void setSTOCK(String STOCK) {
        this.STOCK = STOCK;
    }

    public String getGOODS_DESC() {
        return GOODS_DESC;
    }

    public void setGOODS_DESC(String GOODS_DESC) {
        this.GOODS_DESC = GOODS_DESC;
    }

    public String getCONSTORE_ID() {
        return CONSTORE_ID;
    }

    public void setCONSTORE_ID(String CONSTORE_ID) {
        this.CONSTORE_ID = CONSTORE_ID;
    }

}
