package com.alsarel.zxing.core;

/**
 * What a Reader decodes. The scanner decodes with zxing core itself (QRCodeActivity), so no
 * member is needed here.
 */
public class Result {
}
