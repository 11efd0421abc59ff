/*
 * Callback notified with each possible ResultPoint that is found.
 */
package com.alsarel.zxing.core;

public  interface ResultPointCallback {
  void foundPossibleResultPoint(ResultPoint point);
}
