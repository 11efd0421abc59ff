package com.alsarel.zxing.core;

/**
 * The image a Reader decodes. The scanner decodes with zxing core itself (QRCodeActivity), so no
 * member is needed here.
 */
public final class BinaryBitmap {
}
