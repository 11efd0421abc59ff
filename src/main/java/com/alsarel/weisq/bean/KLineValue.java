/*
 * Holds one chart bar as six ints fixed in the constructor. Only open, close, volume and date have
 * getters.
 */
package com.alsarel.weisq.bean;

/**
 * One bar of the K-line chart.
 */
public class KLineValue {

	private int high;
	private int low;
	private int open;
	private int close;
	private int volume;
	private int date;

	/**
	 * The argument order is high, low, open, close, so swapping two ints compiles but draws the
	 * wrong bar.
	 */
	public KLineValue(int high, int low, int open, int close, int volume, int date) {
		this.high = high;
		this.low = low;
		this.open = open;
		this.close = close;
		this.volume = volume;
		this.date = date;
	}

	public int getOpen() {
		return open;
	}
	public int getClose() {
		return close;
	}
	public int getVolume() {
		return volume;
	}
	public int getDate() {
		return date;
	}
}
