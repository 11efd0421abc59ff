package com.alsarel.weisq.bean;

/**
 * One point of the minute (分时) chart: time as an HHmm number, price, average price, volume.
 */
public class FenshiValues {

	private long time;
	private int price;
	private int avPrice;
	private int volum;

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getAvPrice() {
		return avPrice;
	}
	public void setAvPrice(int avPrice) {
		this.avPrice = avPrice;
	}
	public int getVolum() {
		return volum;
	}
	public void setVolum(int volum) {
		this.volum = volum;
	}
}
