/*
 * Maps an image URL to a file in a weisq/tmp folder under the external cache directory, or the
 * internal one when external is unavailable, creating the folders and an empty file on demand. The
 * name comes from the text after "uuid=" in the URL's last path segment. The other helpers decode
 * that file with optional subsampling and report a file's size.
 */
package com.alsarel.weisq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CacheUtil {

	/**
	 * 获取本地缓存文件
	 */
	public static File getLocalCacheFile(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Example: segment "img?uuid=ab12" splits into "img?" and "ab12", giving "ab12"; a segment
		// ending in "uuid=" yields one piece and returns null.
		String[] array = url.split("/");
		String fileName = array[array.length - 1];
		array = fileName.split("uuid=");
		if (array.length > 1) {
			fileName = array[1];
		} else {
			return null;
		}
		File mCacheDir = context.getExternalCacheDir();
		if (mCacheDir == null) {
			mCacheDir = context.getCacheDir();
		}

		StringBuilder dirPath=new StringBuilder(mCacheDir.getAbsolutePath());
		dirPath.append(File.separator).append("weisq/tmp");
		File cacheFile=new File(dirPath.toString());
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		cacheFile = new File(cacheFile.getAbsoluteFile()+File.separator+fileName);
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				// Callers then treat the URL as uncached.
				cacheFile=null;
			}
		}
		return cacheFile;
	}

	public static Bitmap getLocalCacheBmp(Context context, String url, int bmpWidth,
			int bmpHeight) {
		File cacheFile = getLocalCacheFile(context,url);
		if (cacheFile == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565; // 降低内存占用
		// Bounds are read first to pick a sample size: 1600x1200 into 400x400 gives min(4, 3) = 3,
		// and a target larger than the source gives 0, raised to 1. With either size zero the file
		// decodes at full size.
		if (bmpWidth != 0 && bmpHeight != 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / bmpWidth,
					options.outHeight / bmpHeight));
			options.inJustDecodeBounds = false;
		}
		Bitmap bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(),
				options);
		return bm;
	}

	/**
	 * 获取文件大小
	 */
	public static long getFileSizes(File file){
		long s=0;
		  if (file != null&&file.exists()) {  
		      try {  
		          FileInputStream fis = new FileInputStream(file);  
		          try {
		              // A null or missing file, or an IOException, leaves the size at 0.
		              s= fis.available();
		          } finally {
		              fis.close();
		          }
		      } catch (IOException e) {  
		          e.printStackTrace();  
		          }  
		      }
		  return s;
	}

}
