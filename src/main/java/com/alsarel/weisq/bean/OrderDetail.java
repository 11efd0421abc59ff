/*
 * Holds the full details of one order as String fields, and every field carries @JsonKey, so
 * whatever reads that annotation decides how they are filled; the class itself does no parsing.
 * Amounts, flags and dates stay as text, and callers convert or compare them. The item lines of
 * the order are kept in cGoodsList as nested CgGoods objects. Only two members do more than plain
 * get and set: getActualShipping passes the stored value through Tools.formatPrice, and
 * setTotalText pushes the address into an Android TextView.
 */
package com.alsarel.weisq.bean;

import android.widget.TextView;

import com.taldarel.annotation.JsonKey;
import com.alsarel.weisq.util.Tools;

import java.util.List;

public class OrderDetail {

	/**
	 * Stored exactly as set; only getActualShipping formats it, so the raw text never leaves
	 * through the getter.
	 */
	@JsonKey
	private String ActualShipping;
	@JsonKey
	private String ORDER_ID;
	@JsonKey
	private String MERCHANTTYPE;

	
	@JsonKey
	private String MERCHANTID;

	@JsonKey
	private String CONSIGNEEID;// 收货人ID

	@JsonKey
	private String OrderNumber;

	@JsonKey
	private String OrderState;// 订单状态

	@JsonKey
	private String PayAmount;// 应付金额

	@JsonKey
	private String ProductAmount;// 商品总价
	@JsonKey
	private String CONSIGNEE;// 收货人

	@JsonKey
	private String Mobile;

	@JsonKey
	private String ADDRESS;

	@JsonKey
	private String PayMethod;// 支付方式

	@JsonKey
	private String PSFS;// 配送方式

	@JsonKey
	private String PSRQ;// 配送日期

	@JsonKey
	private String PSSJ;// 配送时间

	@JsonKey
	private String MERCHANT_ADDRESS;// 商家地址

	@JsonKey
	private String MERCHANT_PHONE;

	/**
	 * These yes/no style values are kept as text and never interpreted here, so any caller that
	 * branches on them has to compare the strings itself.
	 */
	@JsonKey
	private String IsCancelOrder;

	@JsonKey
	private String IsConfirm;

	@JsonKey
	private String IsRefuse;

	@JsonKey
	private String IsExchange;// 是否可以申请换货

	/**
	 * Getter and setter names follow each field's own spelling, such as getPayscorem next to
	 * getPayScoreds, so callers must match those names exactly.
	 */
	@JsonKey
	private String Paygoldcoin;
	
	@JsonKey
	private String Payscorem;
	
	@JsonKey
	private String PayScoreds;
	
	@JsonKey
	private String pucode;
	
	/**
	 * The order-level ticketNum is separate from the ticketNum on each CgGoods item; setting one
	 * does not touch the other.
	 */
	@JsonKey
	private String ticketNum;
	
	@JsonKey
	private String IsPay;
	
	@JsonKey
	private String message;
	
	@JsonKey
	private String CONSTORE;

	@JsonKey
	private String expresssup;// 运送快递名称
	
	@JsonKey
	private String expressno;// 运送快递物流单号
	
	/**
	 * Kept as text, so a caller that needs a count must parse it.
	 */
	@JsonKey
	private String shopcartSum;// 购物车总数量
	
	
	public String getShopcartSum() {
		return shopcartSum;
	}

	public void setShopcartSum(String shopcartSum) {
		this.shopcartSum = shopcartSum;
	}

	/**
	 * Writes the value of getADDRESS() into tv, so the view shows the delivery address; tv must
	 * not be null or the call throws NullPointerException.
	 */
	public void setTotalText(TextView tv){
		tv.setText(getADDRESS());
	}

	public String getPaygoldcoin() {
		return Paygoldcoin;
	}

	public void setPaygoldcoin(String paygoldcoin) {
		Paygoldcoin = paygoldcoin;
	}

	public String getPayscorem() {
		return Payscorem;
	}
	
	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}
	
	public String getTicketNum() {
		return ticketNum;
	}

	public void setPayscorem(String payscorem) {
		Payscorem = payscorem;
	}

	public String getPayScoreds() {
		return PayScoreds;
	}

	public void setPayScoreds(String payScoreds) {
		PayScoreds = payScoreds;
	}

	public String getPucode() {
		return pucode;
	}

	public void setPucode(String pucode) {
		this.pucode = pucode;
	}

	public String getIsPay() {
		return IsPay;
	}

	public void setIsPay(String isPay) {
		IsPay = isPay;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCONSTORE() {
		return CONSTORE;
	}

	public void setCONSTORE(String cONSTORE) {
		CONSTORE = cONSTORE;
	}

	public String getExpresssup() {
		return expresssup;
	}

	public void setExpresssup(String expresssup) {
		this.expresssup = expresssup;
	}

	public String getExpressno() {
		return expressno;
	}

	public void setExpressno(String expressno) {
		this.expressno = expressno;
	}

	public String getIsCancelOrder() {
		return IsCancelOrder;
	}

	public void setIsCancelOrder(String isCancelOrder) {
		IsCancelOrder = isCancelOrder;
	}

	public String getIsConfirm() {
		return IsConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		IsConfirm = isConfirm;
	}

	public String getIsRefuse() {
		return IsRefuse;
	}

	public void setIsRefuse(String isRefuse) {
		IsRefuse = isRefuse;
	}

	public String getIsExchange() {
		return IsExchange;
	}

	public void setIsExchange(String isExchange) {
		IsExchange = isExchange;
	}

	public String getORDER_ID() {
		return ORDER_ID;
	}
	
	public String getMERCHANTTYPE() {
		return MERCHANTTYPE;
	}

	public void setMERCHANTTYPE(String mERCHANTTYPE) {
		MERCHANTTYPE = mERCHANTTYPE;
	}
	
	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}

	public String getCONSIGNEEID() {
		return CONSIGNEEID;
	}

	public void setCONSIGNEEID(String cONSIGNEEID) {
		CONSIGNEEID = cONSIGNEEID;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}

	public String getPayAmount() {
		return PayAmount;
	}

	public void setPayAmount(String payAmount) {
		PayAmount = payAmount;
	}

	public String getProductAmount() {
		return ProductAmount;
	}

	public void setProductAmount(String productAmount) {
		ProductAmount = productAmount;
	}

	/**
	 * Unlike the other getters, this one returns Tools.formatPrice(ActualShipping) and not the
	 * stored field. A value passed to setActualShipping can therefore come back in different text,
	 * and a null field is handled however Tools.formatPrice handles it.
	 */
	public String getActualShipping() {
		return Tools.formatPrice(ActualShipping);
	}

	public void setActualShipping(String actualShipping) {
		ActualShipping = actualShipping;
	}

	public String getCONSIGNEE() {
		return CONSIGNEE;
	}

	public void setCONSIGNEE(String cONSIGNEE) {
		CONSIGNEE = cONSIGNEE;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getPayMethod() {
		return PayMethod;
	}

	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}

	public String getPSFS() {
		return PSFS;
	}

	public void setPSFS(String pSFS) {
		PSFS = pSFS;
	}

	public String getPSRQ() {
		return PSRQ;
	}

	public void setPSRQ(String pSRQ) {
		PSRQ = pSRQ;
	}

	public String getPSSJ() {
		return PSSJ;
	}

	public void setPSSJ(String pSSJ) {
		PSSJ = pSSJ;
	}

	public String getMERCHANT_ADDRESS() {
		return MERCHANT_ADDRESS;
	}

	public void setMERCHANT_ADDRESS(String mERCHANT_ADDRESS) {
		MERCHANT_ADDRESS = mERCHANT_ADDRESS;
	}

	public String getMERCHANT_PHONE() {
		return MERCHANT_PHONE;
	}

	public void setMERCHANT_PHONE(String mERCHANT_PHONE) {
		MERCHANT_PHONE = mERCHANT_PHONE;
	}
	/**
	 * The item list of the order. It stays null until set, and the getter returns this same list
	 * object, so changes the caller makes to it show up in this order.
	 */
	@JsonKey
	private List<CgGoods> cGoodsList;

	public List<CgGoods> getcGoodsList() {
		return cGoodsList;
	}

	public void setcGoodsList(List<CgGoods> cGoodsList) {
		this.cGoodsList = cGoodsList;
	}

	/**
	 * One product line of the order, with id, image, detail, quantity, amount, name and payment
	 * parts, all as text with no arithmetic between them.
	 */
	public static class CgGoods {
		@JsonKey
		private String ProductId;

		
		@JsonKey
		private String ProductImage;

		@JsonKey
		private String ProductDetail;

		@JsonKey
		private String QUANTITY;// 商品数量

		@JsonKey
		private String PAYAMOUNT;

		@JsonKey
		private String PRODUCTNAME;
		
		@JsonKey
		private String PayScored;
		
		@JsonKey
		private String Paygoldcoind;

		/**
		 * The item's own ticketNum; toString below leaves it out.
		 */
		@JsonKey
		private String ticketNum;
		public String getPaygoldcoind() {
			return Paygoldcoind;
		}

		public void setPaygoldcoind(String paygoldcoind) {
			Paygoldcoind = paygoldcoind;
		}

		public String getPayScored() {
			return PayScored;
		}

		public void setPayScored(String payScored) {
			PayScored = payScored;
		}

		public String getQUANTITY() {
			return QUANTITY;
		}
		
		public void setTicketNum(String ticketNum) {
			this.ticketNum = ticketNum;
		}
		
		public String getTicketNum() {
			return ticketNum;
		}
		public void setQUANTITY(String qUANTITY) {
			QUANTITY = qUANTITY;
		}

		public String getPAYAMOUNT() {
			return PAYAMOUNT;
		}

		public void setPAYAMOUNT(String pAYAMOUNT) {
			PAYAMOUNT = pAYAMOUNT;
		}

		public String getPRODUCTNAME() {
			return PRODUCTNAME;
		}

		public void setPRODUCTNAME(String pRODUCTNAME) {
			PRODUCTNAME = pRODUCTNAME;
		}

		public String getProductId() {
			return ProductId;
		}

		public void setProductId(String productId) {
			ProductId = productId;
		}

		public String getProductImage() {
			return ProductImage;
		}

		public void setProductImage(String productImage) {
			ProductImage = productImage;
		}

		public String getProductDetail() {
			return ProductDetail;
		}

		public void setProductDetail(String productDetail) {
			ProductDetail = productDetail;
		}

		/**
		 * Lists every item field except ticketNum, so two items that differ only in ticketNum
		 * print the same.
		 */
		@Override
		public String toString() {
			return "CgGoods [ProductId=" + ProductId + ", ProductImage="
					+ ProductImage + ", ProductDetail=" + ProductDetail
					+ ", QUANTITY=" + QUANTITY + ", PAYAMOUNT=" + PAYAMOUNT
					+ ", PRODUCTNAME=" + PRODUCTNAME + ", PayScored="
					+ PayScored + ", Paygoldcoind=" + Paygoldcoind + "]";
		}

	}

}
