/*
 * Declares one method that compares two untyped objects and returns an int.
 */
package com.alsarel.zxing.qrcode.detector;

public interface Comparator {
	public int compare(Object o1, Object o2);
}
