/*
 * Holds one page of shops: the total, page and rows values as strings and a list of nested BShop
 * records. Each BShop carries id, name, type, score, log, hours, sales and distance as strings
 * plus four Boolean flags. The outer toString embeds the list, so printing it prints every shop
 * through BShop.toString.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 
 * <p>
 * 根据坐标获取商家接口实体类
 * </p>
 */
public class GetShops {
	@JsonKey
	private String total;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	/**
	 * Null until setBshops is called; the getter returns this same list, not a copy.
	 */
	@JsonKey
	private List<BShop> bshops;

	@Override
	public String toString() {
		return "GetShops [total=" + total + ", page=" + page + ", rows=" + rows
				+ ", bshops=" + bshops + "]";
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

	public List<BShop> getBshops() {
		return bshops;
	}

	public void setBshops(List<BShop> bshops) {
		this.bshops = bshops;
	}

	/**
	 * Static nested, so shop records can be created and filled without an outer GetShops instance.
	 */
	public static class BShop {
		@JsonKey
		private String spbid;
		@JsonKey
		private String shopbname;
		@JsonKey
		private String shopbtype;
		/**
		 * Score and sales are text, so numeric comparison needs parsing first.
		 */
		@JsonKey
		private String score;
		@JsonKey
		private String log;
		@JsonKey
		private String business_hours;
		@JsonKey
		private String sales;
		/**
		 * Distance is a string, so sorting on it needs parsing; as text "10" orders before "9".
		 */
		@JsonKey
		private String distance;
		/**
		 * The four flags use the Boolean wrapper, so each can be null when unset, and unboxing a
		 * null flag into a boolean throws NullPointerException.
		 */
		@JsonKey
		private Boolean is_hot;
		@JsonKey
		private Boolean is_lottery;
		@JsonKey
		private Boolean is_praise;
		@JsonKey
		private Boolean is_new;
		
		public String getSpbid() {
			return spbid;
		}

		public void setSpbid(String spbid) {
			this.spbid = spbid;
		}

		public String getShopbname() {
			return shopbname;
		}

		public void setShopbname(String shopbname) {
			this.shopbname = shopbname;
		}

		public String getShopbtype() {
			return shopbtype;
		}

		public void setShopbtype(String shopbtype) {
			this.shopbtype = shopbtype;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getLog() {
			return log;
		}

		public void setLog(String log) {
			this.log = log;
		}

		public String getBusiness_hours() {
			return business_hours;
		}

		public void setBusiness_hours(String business_hours) {
			this.business_hours = business_hours;
		}

		public String getSales() {
			return sales;
		}

		public void setSales(String sales) {
			this.sales = sales;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public Boolean getIs_hot() {
			return is_hot;
		}

		public void setIs_hot(Boolean is_hot) {
			this.is_hot = is_hot;
		}

		public Boolean getIs_lottery() {
			return is_lottery;
		}

		public void setIs_lottery(Boolean is_lottery) {
			this.is_lottery = is_lottery;
		}

		public Boolean getIs_praise() {
			return is_praise;
		}

		public void setIs_praise(Boolean is_praise) {
			this.is_praise = is_praise;
		}

		public Boolean getIs_new() {
			return is_new;
		}

		public void setIs_new(Boolean is_new) {
			this.is_new = is_new;
		}

		/**
		 * Lists all twelve shop fields in declaration order; Boolean flags that are unset print as
		 * null.
		 */
		@Override
		public String toString() {
			return "BShop [spbid=" + spbid + ", shopbname=" + shopbname
					+ ", shopbtype=" + shopbtype + ", score=" + score + ", log="
					+ log + ", business_hours=" + business_hours + ", sales="
					+ sales + ", distance=" + distance + ", is_hot=" + is_hot
					+ ", is_lottery=" + is_lottery + ", is_praise=" + is_praise
					+ ", is_new=" + is_new + "]";
		}
		
	}
}
