/*
 * Carries one page of an order list: the paging values total, page and rows plus a list of Order
 * summaries. Each Order holds a few summary fields and its own nested CgGoods list. That CgGoods
 * type keeps only a product id and image and is a different class from OrderDetail.CgGoods,
 * despite the same simple name, so an import has to pick the intended one. toString reaches down
 * through both list levels.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class OrderList {

	/**
	 * The paging values are text and are never checked here, so a caller has to parse total, page
	 * and rows before comparing or computing with them.
	 */
	@JsonKey
	private String total;

	@JsonKey
	private String page;

	@JsonKey
	private String rows;

	/**
	 * Stays null until set. The getter returns the list itself and not a copy.
	 */
	@JsonKey
	private List<Order> orderlist;

	/**
	 * Builds its text from the whole list, which in turn prints every Order and its goods, so the
	 * output grows with the page size.
	 */
	@Override
	public String toString() {
		return "OrderList [total=" + total + ", page=" + page + ", rows="
				+ rows + ", orderlist=" + orderlist + "]";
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

	public List<Order> getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(List<Order> orderlist) {
		this.orderlist = orderlist;
	}

	/**
	 * A summary of one order as shown in a list, as opposed to the fuller OrderDetail.
	 */
	public static class Order {

		@JsonKey
		private String ORDER_ID;

		@JsonKey
		private String OrderNumber;

		@JsonKey
		private String PayAmount;

		@JsonKey
		private String OrderState;

		@JsonKey
		private String CREATETIME;

		@JsonKey
		private List<CgGoods> cGoodsList;

		/**
		 * Kept apart from cGoodsList. Nothing here keeps it equal to the list's size, so the two
		 * can disagree.
		 */
		@JsonKey
		private String GoodsTotal;

		@JsonKey
		private String IsConfirm;
		
		@JsonKey
		private String Paygoldcoin;
		
		@JsonKey
		private String PayScorem;
		
		/**
		 * Not part of toString, so it does not show up in printed or logged orders.
		 */
		@JsonKey
		private String ticketNum;
		
		
		public String getPaygoldcoin() {
			return Paygoldcoin;
		}

		public void setPaygoldcoin(String paygoldcoin) {
			Paygoldcoin = paygoldcoin;
		}

		public String getGoodsTotal() {
			return GoodsTotal;
		}

		public void setGoodsTotal(String goodsTotal) {
			GoodsTotal = goodsTotal;
		}

		public String getIsConfirm() {
			return IsConfirm;
		}

		public void setIsConfirm(String isConfirm) {
			IsConfirm = isConfirm;
		}

		public String getPayScorem() {
			return PayScorem;
		}

		public void setPayScorem(String payScorem) {
			PayScorem = payScorem;
		}

		@Override
		public String toString() {
			return "Order [ORDER_ID=" + ORDER_ID + ", OrderNumber="
					+ OrderNumber + ", PayAmount=" + PayAmount
					+ ", PayScorem=" + PayScorem + ", OrderState="
					+ OrderState + ", CREATETIME=" + CREATETIME + ", IsConfirm="
					+ IsConfirm + ", GoodsTotal=" + GoodsTotal
					+ ", Paygoldcoin=" + Paygoldcoin
					+ ", cGoodsList=" + cGoodsList + "]";
		}
		
		public void setTicketNum(String ticketNum) {
			this.ticketNum = ticketNum;
		}
		
		public String getTicketNum() {
			return ticketNum;
		}

		public String getORDER_ID() {
			return ORDER_ID;
		}

		public void setORDER_ID(String oRDER_ID) {
			ORDER_ID = oRDER_ID;
		}

		public String getOrderNumber() {
			return OrderNumber;
		}

		public void setOrderNumber(String orderNumber) {
			OrderNumber = orderNumber;
		}

		public String getPayAmount() {
			return PayAmount;
		}

		public void setPayAmount(String payAmount) {
			PayAmount = payAmount;
		}

		public String getOrderState() {
			return OrderState;
		}

		public void setOrderState(String orderState) {
			OrderState = orderState;
		}

		public String getCREATETIME() {
			return CREATETIME;
		}

		public void setCREATETIME(String cREATETIME) {
			CREATETIME = cREATETIME;
		}

		public List<CgGoods> getcGoodsList() {
			return cGoodsList;
		}

		public void setcGoodsList(List<CgGoods> cGoodsList) {
			this.cGoodsList = cGoodsList;
		}

		/**
		 * Holds only a product id and an image value for each item of the summary order.
		 */
		public static class CgGoods {
			@JsonKey
			private String ProductId;

			@JsonKey
			private String ProductImage;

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

			@Override
			public String toString() {
				return "CgGoods [ProductId=" + ProductId + ", ProductImage="
						+ ProductImage + "]";
			}

		}

	}
}
