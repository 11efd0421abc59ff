package com.alsarel.zxing.core;

/**
 * A point of a code found in an image, as handed to a ResultPointCallback. The scanner decodes with
 * zxing core itself (QRCodeActivity), so no member is needed here.
 */
public class ResultPoint {
}
