/*
 * Holds a parsed shopping cart as two sum strings and a list of shops, each shop holding its
 * goods; fields marked @JsonKey take part in the JSON mapping. Shop and Goods also implement
 * Parcelable, so each can be written into an Android Parcel and rebuilt from it. In each class,
 * writeToParcel and its CREATOR must handle the fields in the same order. Price getters pass the
 * stored string through Tools.formatPrice, while toString and the parcel code use the raw value.
 * Selection and expand flags sit beside the parsed data and change through setters.
 */
package com.alsarel.weisq.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldarel.annotation.JsonKey;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop list has no default, so it stays null until the parser or setShop assigns it.
 */
public class ShoppingCart {
	@JsonKey 
	private String shopcartSum;
	@JsonKey
	private String failshopcartSum;
	@JsonKey
	private List<Shop> shop;
	
	@Override
	public String toString() {
		return "ShoppingCart [shopcartSum=" + shopcartSum + ", failshopcartSum="
				+ failshopcartSum + ", shop=" + shop + "]";
	}
	public String getFailshopcartSum() {
		return failshopcartSum;
	}
	public void setFailshopcartSum(String failshopcartSum) {
		this.failshopcartSum = failshopcartSum;
	}
	public String getShopcartSum() {
		return shopcartSum;
	}
	public void setShopcartSum(String shopcartSum) {
		this.shopcartSum = shopcartSum;
	}
	public List<Shop> getShop() {
		return shop;
	}
	public void setShop(List<Shop> shop) {
		this.shop = shop;
	}
	public static class Shop implements Parcelable{
		@JsonKey
		private String CONSTORE_ID;//店铺id
		@JsonKey
		private String CONSTORE;//店铺名称
		@JsonKey
		private String SHIPPING_FEE;//邮费
		@JsonKey
		private Boolean ISCHECKDTIME;
		@JsonKey
		private String AMOUNT;//店铺总价
		@JsonKey
		private String distributionBalance;//店铺配送费额度
		@JsonKey
		private List<Goods> goods=new ArrayList<ShoppingCart.Shop.Goods>();
		@JsonKey
		private String ITEMCODE;//系统编码
		@JsonKey
		private String IS_SHOP_KEEP;//是否已藏店铺
		private boolean isSelected;
		/**
		 * writeToParcel does not write this flag, so a Shop rebuilt by CREATOR always starts with
		 * isExpand false.
		 */
		private boolean isExpand = false ;//是否展开
		
		public String getIS_SHOP_KEEP() {
			return IS_SHOP_KEEP;
		}
		
		/**
		 * Boolean.valueOf returns true only for "true" in any letter case, so "TRUE" gives true,
		 * while null, "1" or "yes" give false.
		 */
		public boolean isShopKeep(){
			return Boolean.valueOf(IS_SHOP_KEEP);
		}
		
		public void setIS_SHOP_KEEP(String iS_SHOP_KEEP) {
			IS_SHOP_KEEP = iS_SHOP_KEEP;
		}

		public String getITEMCODE() {
			return ITEMCODE;
		}

		public void setITEMCODE(String iTEMCODE) {
			ITEMCODE = iTEMCODE;
		}

		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		public String getCONSTORE_ID() {
			return CONSTORE_ID;
		}
		public void setCONSTORE_ID(String cONSTORE_ID) {
			CONSTORE_ID = cONSTORE_ID;
		}
		public String getCONSTORE() {
			return CONSTORE;
		}
		public void setCONSTORE(String cONSTORE) {
			CONSTORE = cONSTORE;
		}
		/**
		 * Returns the formatted fee rather than the raw string; the setter stores raw input, and
		 * toString and the parcel keep it raw.
		 */
		public String getSHIPPING_FEE() {
			return Tools.formatPrice(SHIPPING_FEE);
		}
		public void setSHIPPING_FEE(String sHIPPING_FEE) {
			SHIPPING_FEE = sHIPPING_FEE;
		}
		public Boolean getISCHECKDTIME() {
			return ISCHECKDTIME;
		}
		public void setISCHECKDTIME(Boolean iSCHECKDTIME) {
			ISCHECKDTIME = iSCHECKDTIME;
		}
		/**
		 * Formats the same way as the shipping fee; the raw AMOUNT is what gets parceled.
		 */
		public String getAMOUNT() {
			return Tools.formatPrice(AMOUNT);
		}
		public void setAMOUNT(String aMOUNT) {
			AMOUNT = aMOUNT;
		}
		public String getDistributionBalance() {
			return Tools.formatPrice(distributionBalance);
		}
		public void setDistributionBalance(String distributionBalance) {
			this.distributionBalance = distributionBalance;
		}
		public List<Goods> getGoods() {
			return goods;
		}
		public void setGoods(List<Goods> goods) {
			this.goods = goods;
		}
		
		@Override
		public String toString() {
			return "Shop [CONSTORE_ID=" + CONSTORE_ID + ", CONSTORE=" + CONSTORE
					+ ", ITEMCODE=" + ITEMCODE
					+ ", SHIPPING_FEE=" + SHIPPING_FEE + ", ISCHECKDTIME="
					+ ISCHECKDTIME + ", AMOUNT=" + AMOUNT
					+ ", distributionBalance=" + distributionBalance
					+ ", IS_SHOP_KEEP=" + IS_SHOP_KEEP
					+ ", goods=" + goods + ", isSelected="
					+ isSelected + ", isExpand=" + isExpand + "]";
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		/**
		 * This field order is the parcel format, and createFromParcel reads the same ten values in
		 * the same order, so adding or moving a field means changing both. Each boolean goes out
		 * as one byte, 1 for true and 0 for false.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(AMOUNT);
			dest.writeString(CONSTORE);
			dest.writeString(CONSTORE_ID);
			dest.writeString(distributionBalance);
			// writeList writes each Goods element with its own class name, which is why the reader
			// needs a class loader that can find Goods.
			dest.writeList(goods);
			dest.writeByte((byte)(ISCHECKDTIME?1:0));
			dest.writeByte((byte) (isSelected?1:0));
			dest.writeString(SHIPPING_FEE);
			dest.writeString(ITEMCODE);
			dest.writeString(IS_SHOP_KEEP);
		}
		/**
		 * Rebuilds a Shop by reading in writeToParcel order. A read out of order gives no error:
		 * swapping the first two reads would put the shop name into AMOUNT.
		 */
		public static Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>(){
			@Override
			public Shop createFromParcel(Parcel source) {
				Shop shop = new Shop();
				shop.AMOUNT = source.readString();
				shop.CONSTORE = source.readString();
				shop.CONSTORE_ID = source.readString();
				shop.distributionBalance = source.readString();
				// Passing the Goods class loader lets the parcel locate the Goods CREATOR for each
				// list element.
				shop.goods = source.readArrayList(Goods.class.getClassLoader());
				// Any byte other than 1 reads as false; writeToParcel writes only 1 or 0.
				shop.ISCHECKDTIME = source.readByte()==1?true:false;
				shop.isSelected = source.readByte()==1?true:false;
				shop.SHIPPING_FEE = source.readString();
				shop.ITEMCODE = source.readString();
				shop.IS_SHOP_KEEP = source.readString();
				return shop;
			}
			@Override
			public Shop[] newArray(int size) {
				return new Shop[size];
			}
		};

		public boolean isExpand(){
			return isExpand ;
		}
		
		public void setExpand(boolean isExpand){
			this.isExpand = isExpand ;
		}

		
		
		/**
		 * One cart line within a shop, parceled by the same pattern as Shop but with its own field
		 * order.
		 */
		public static class Goods implements Parcelable{
			@JsonKey
			private String GOODS_ID;//商品ID
			@JsonKey
			private String GOODS_NAME;//商品名称
			@JsonKey
			private String GOODS_PIC;//商品图片
			@JsonKey
			private String QUANTITY;//商品数量
			@JsonKey
			private String PRODUCTAMOUNT;//商品总价
			@JsonKey
			private String SELL_PRICE;//商品单价
			@JsonKey
			private String ACTIVITY_ID;//活动ID
			@JsonKey
			private String STATUS;//商品状态
			@JsonKey
			private String GOODS_UNIT;//商品单位
			private String itemCode;//系统编码
			private boolean isSelected;//是否被选中
			@JsonKey
			private String PayScored;//商品积分
			@JsonKey
			private String IS_GOODS_KEEP;//商品是否已藏
			
			public String getIS_GOODS_KEEP() {
				return IS_GOODS_KEEP;
			}
			
			/**
			 * Same rule as isShopKeep: only "true" in any letter case gives true, and null gives
			 * false.
			 */
			public boolean isGoodsKeep(){
				return Boolean.valueOf(IS_GOODS_KEEP);
			}
			
			public void setIS_GOODS_KEEP(String iS_GOODS_KEEP) {
				IS_GOODS_KEEP = iS_GOODS_KEEP;
			}
			public String getGOODS_UNIT() {
				return GOODS_UNIT;
			}
			public void setGOODS_UNIT(String gOODS_UNIT) {
				GOODS_UNIT = gOODS_UNIT;
			}
			public boolean isSelected() {
				return isSelected;
			}
			public void setSelected(boolean isSelected) {
				this.isSelected = isSelected;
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
			
			public String getQUANTITY() {
				return QUANTITY;
			}
			public void setQUANTITY(String qUANTITY) {
				QUANTITY = qUANTITY;
			}
			/**
			 * Passes through Tools.formatPrice like the Shop prices, while the parcel and toString
			 * keep the raw string.
			 */
			public String getPRODUCTAMOUNT() {
				return Tools.formatPrice(PRODUCTAMOUNT);
			}
			public void setPRODUCTAMOUNT(String pRODUCTAMOUNT) {
				PRODUCTAMOUNT = pRODUCTAMOUNT;
			}
			public String getSELL_PRICE() {
				return Tools.formatPrice(SELL_PRICE);
			}
			public void setSELL_PRICE(String sELL_PRICE) {
				SELL_PRICE = sELL_PRICE;
			}
			public String getACTIVITY_ID() {
				return ACTIVITY_ID;
			}
			public void setACTIVITY_ID(String aCTIVITY_ID) {
				ACTIVITY_ID = aCTIVITY_ID;
			}
			public String getSTATUS() {
				return STATUS;
			}
			public String getPayScored() {
				return PayScored;
			}
			public void setPayScored(String payScored) {
				PayScored = payScored;
			}
			public void setSTATUS(String sTATUS) {
				STATUS = sTATUS;
			} 
			
			
			@Override
			public String toString() {
				return "Goods [GOODS_ID=" + GOODS_ID + ", GOODS_NAME="
						+ GOODS_NAME + ", GOODS_PIC=" + GOODS_PIC
						+ ", QUANTITY=" + QUANTITY
						+ ", PRODUCTAMOUNT=" + PRODUCTAMOUNT + ", SELL_PRICE="
						+ SELL_PRICE + ", ACTIVITY_ID=" + ACTIVITY_ID
						+ ", STATUS=" + STATUS + ", GOODS_UNIT=" + GOODS_UNIT
						+ ", itemCode=" + itemCode + ", isSelected="
						+ isSelected + ", PayScored=" + PayScored
						+ ", IS_GOODS_KEEP=" + IS_GOODS_KEEP + "]";
			}
			@Override
			public int describeContents() {
				return 0;
			}
			/**
			 * Writes thirteen values, twelve strings plus one byte for isSelected, in exactly the
			 * order the Goods CREATOR reads them.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(ACTIVITY_ID);
				dest.writeString(GOODS_ID);
				dest.writeString(GOODS_NAME);
				dest.writeString(GOODS_PIC);
				dest.writeByte((byte) (isSelected?1:0));
				dest.writeString(PRODUCTAMOUNT);
				dest.writeString(QUANTITY);
				dest.writeString(SELL_PRICE);
				dest.writeString(STATUS);
				dest.writeString(itemCode);
				dest.writeString(GOODS_UNIT);
				dest.writeString(PayScored);
				dest.writeString(IS_GOODS_KEEP);
			}
			public static Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>(){
				@Override
				public Goods createFromParcel(Parcel source) {
					Goods goods = new Goods();
					goods.ACTIVITY_ID = source.readString();
					goods.GOODS_ID = source.readString();
					goods.GOODS_NAME = source.readString();
					goods.GOODS_PIC = source.readString();
					goods.isSelected = source.readByte()==1?true:false;
					goods.PRODUCTAMOUNT = source.readString();
					goods.QUANTITY = source.readString();
					goods.SELL_PRICE = source.readString();
					goods.STATUS = source.readString();
					goods.itemCode = source.readString();
					goods.GOODS_UNIT = source.readString();
					goods.PayScored = source.readString();
					goods.IS_GOODS_KEEP = source.readString();
					return goods;
				}
				@Override
				public Goods[] newArray(int size) {
					return new Goods[size];
				}
			};
			public String getItemCode() {
				return itemCode;
			}
			public void setItemCode(String itemCode) {
				this.itemCode = itemCode;
			}
			
		}
	}
}
