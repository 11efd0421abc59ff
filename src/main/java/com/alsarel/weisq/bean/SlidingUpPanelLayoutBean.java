/*
 * Pairs two int heights, panelHeight and leftLisHeight, which are set through the two-argument
 * constructor or through setters; the no-argument constructor leaves both at 0.
 */
package com.alsarel.weisq.bean;

public class SlidingUpPanelLayoutBean {
	private int panelHeight;
	private int leftLisHeight;

	public SlidingUpPanelLayoutBean() {
	}

	public SlidingUpPanelLayoutBean(int panelHeight, int leftLisHeight) {
		this.panelHeight = panelHeight;
		this.leftLisHeight = leftLisHeight;
	}

	public int getPanelHeight() {
		return panelHeight;
	}

	public void setPanelHeight(int panelHeight) {
		this.panelHeight = panelHeight;
	}

	public int getLeftLisHeight() {
		return leftLisHeight;
	}

	public void setLeftLisHeight(int leftLisHeight) {
		this.leftLisHeight = leftLisHeight;
	}

}
