/*
 * Reads a whole file into memory in 4 KB chunks and returns it as one Base64 string without line
 * breaks; a read error returns null, and the stream is closed on both paths.
 */
package com.alsarel.weisq.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {

	/**
	 * 读取图片文件并转成Base64字符串，失败返回null
	 */
	public static String ImageFileToBase64(String filePath) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
