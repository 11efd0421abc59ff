/*
 * Decodes a BinaryBitmap into a Result, optionally with a hints table, and can be reset.
 */
package com.alsarel.zxing.core;

import java.util.Hashtable;

public  interface Reader {

  Result decode(BinaryBitmap image) throws Exception;

  Result decode(BinaryBitmap image, Hashtable hints) throws Exception;

  void reset();

}
