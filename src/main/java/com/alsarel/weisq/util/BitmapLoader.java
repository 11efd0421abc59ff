/*
 * Resolves an image URL to a Bitmap through a soft-reference memory cache keyed by URL, then a
 * file named by CacheUtil.getLocalCacheFile, then a download on a new thread. Cache hits return
 * the bitmap at once; a download makes the call return null and later hands the result to a
 * Handler created on the calling thread, which sets it on the ImageView or passes it to an
 * ImageCallBack. Downloads are written to the cache file at full size and only then scaled for
 * memory. The position-aware overload also remembers list positions already sent to download until
 * clearIndexCache empties that record.
 */
package com.alsarel.weisq.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapLoader {

	/**
	 * Synchronized because download threads add entries while the caller's thread reads them; soft
	 * references let the runtime reclaim bitmaps under memory pressure.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * List positions whose download thread has started; entries are removed only by
	 * clearIndexCache.
	 */
	private final List<Integer> lstIndex = Collections.synchronizedList(new ArrayList<Integer>());
	private Context context;
	private int scaledWidth = 0;
	private int scaledHeight = 0;

	public BitmapLoader(Context context) {
		this.context = context;
	}

	public BitmapLoader(Context context, int w, int h) {
		this.context = context;
		this.scaledWidth = w;
		this.scaledHeight = h;
	}

	/**
	 * 图片异步加载
	 * 
	 * @param imageCallBack
	 *            图片回调接口
	 * @return 图片对象
	 */
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmap(final ImageView imgview, final String imageURL,
			final ImageCallBack imageCallBack) {

		// Built without a Looper argument, so it delivers on the thread that called loadBitmap,
		// which must have a Looper.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Without a callback the view is set directly, so a failed download clears the
				// view with null.
				if (imageCallBack == null) {
					imgview.setImageBitmap((Bitmap) msg.obj);
				} else if (msg.obj == null) {
					imageCallBack.imageLoad(imgview, null);
				} else {
					imageCallBack.imageLoad(imgview, (Bitmap) msg.obj);
				}

			}
		};
		Bitmap bmp = null;
		SoftReference<Bitmap> cachedRef = imageCache.get(imageURL);
		// A cached bitmap that has been recycled counts as a miss and is reloaded.
		if (cachedRef != null
				&& cachedRef.get() != null
				&& !cachedRef.get().isRecycled()) {
			// 从内存缓存中获取
			bmp = cachedRef.get();
		} else {
			// 获取本地文件缓存
			final File cacheFile = CacheUtil.getLocalCacheFile(context,
					imageURL);
			// getLocalCacheFile creates an empty file when none exists, so existence alone proves
			// nothing; files of 24 bytes or less count as not cached and go to the network.
			if (cacheFile != null && cacheFile.exists()
					&& CacheUtil.getFileSizes(cacheFile) > 24) {
				bmp = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
				// A file that cannot be decoded leaves bmp null and starts no download, so the
				// call returns null and no callback fires.
				if (bmp != null) {
					bmp = scaleBitmap(bmp);
					this.imageCache
							.put(imageURL, new SoftReference<Bitmap>(bmp));
				}
			} else {
				new Thread() {
					@Override
					public void run() {
						Bitmap bitmap = downloadBitmap(imageURL);
						if (bitmap == null) {
							Message msg = handler.obtainMessage(0, null);
							handler.sendMessage(msg);
						} else {
							if (cacheFile != null) {
								// The file receives the unscaled download, so every later load
								// from disk rescales it from full size.
								saveCacheFile(bitmap, cacheFile);
							}
							if (bitmap != null) {
								bitmap = scaleBitmap(bitmap);
							}
							imageCache.put(imageURL,
									new SoftReference<Bitmap>(bitmap));
							Message msg = handler.obtainMessage(0, bitmap);
							handler.sendMessage(msg);
						}
					}
				}.start();
			}

		}

		return bmp;
	}

	public void clearIndexCache() {
		if (lstIndex != null) {
			lstIndex.clear();
		}
	}

	/**
	 * ListView 的图片异步加载，同一位置只下载一次
	 * 
	 * @param imageCallBack
	 *            图片回调接口
	 * @return 图片对象
	 */
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmap(final int position, final ImageView imgview, final String imageURL,
			final ImageCallBack imageCallBack) {
		Bitmap bmp = null;
		SoftReference<Bitmap> softBmp = imageCache.get(imageURL);
		// Unlike the other overload, a recycled bitmap is returned as is; a reference already
		// cleared by the runtime falls through to reload even if the position was recorded.
		if (softBmp != null) {
			bmp = softBmp.get();
			if (bmp != null) {
				return bmp;
			}
		} else if (lstIndex.contains(position)) {
			return null;
		}

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (imageCallBack == null) {
					imgview.setImageBitmap((Bitmap) msg.obj);
				} else if (msg.obj == null) {
					imageCallBack.imageLoad(imgview, null);
				} else {
					imageCallBack.imageLoad(imgview, (Bitmap) msg.obj);
				}

			}
		};
		// 获取本地文件缓存
		final File cacheFile = CacheUtil.getLocalCacheFile(context, imageURL);
		if (cacheFile != null && cacheFile.exists()
				&& CacheUtil.getFileSizes(cacheFile) > 24) {
			bmp = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
			if (bmp != null) {
				bmp = scaleBitmap(bmp);
				this.imageCache.put(imageURL,
						new SoftReference<Bitmap>(bmp));
			}
		} else {
			new Thread() {
				@Override
				public void run() {
					// The position is recorded once the thread runs and stays recorded after a
					// failed download, so that row returns null without retrying until
					// clearIndexCache runs.
					lstIndex.add(position);
					Bitmap bitmap = downloadBitmap(imageURL);
					if (bitmap == null) {
						Message msg = handler.obtainMessage(0, null);
						handler.sendMessage(msg);
					} else {
						if (cacheFile != null) {
							saveCacheFile(bitmap, cacheFile);
						}
						if (bitmap != null) {
							bitmap = scaleBitmap(bitmap);
						}
						imageCache.put(imageURL,
								new SoftReference<Bitmap>(bitmap));
						Message msg = handler.obtainMessage(0, bitmap);
						handler.sendMessage(msg);
					}
				}
			}.start();
		}

		return bmp;
	}

	/** Writes the downloaded bitmap to its cache file as PNG; the file is readable only once written. */
	private static void saveCacheFile(Bitmap bitmap, File cacheFile) {
		cacheFile.setReadable(false);
		try {
			FileOutputStream fos = new FileOutputStream(cacheFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				// Closing in finally releases the stream even when compress throws.
				fos.close();
			}
			cacheFile.setReadable(true);
		} catch (IOException e) {
			// On failure setReadable(true) is skipped, so the file stays unreadable.
			e.printStackTrace();
		}
	}

	/**
	 * Both sizes set gives exactly that size; one set keeps the aspect ratio, so width 200 on a
	 * 400x300 image gives 200x150 and height 300 on a 400x200 image gives 600x300. With both zero
	 * the input comes back unchanged.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		Bitmap bmp = bitmap;
		if (scaledWidth != 0 && scaledHeight != 0) {
			bmp = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight,
					true);
		} else if (scaledWidth != 0 && scaledHeight == 0) {
			bmp = Bitmap.createScaledBitmap(
					bitmap,
					scaledWidth,
					(int) (((double) scaledWidth / (double) bitmap.getWidth()) * (double) bitmap
							.getHeight()), true);

		} else if (scaledWidth == 0 && scaledHeight != 0) {

			bmp = Bitmap.createScaledBitmap(
					bitmap,
					(int) (((double) bitmap.getWidth() / (double) bitmap
							.getHeight()) * (double) scaledHeight),
					scaledHeight, true);
		}
		return bmp;
	}

	/**
	 * 下载图片
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		URL imgUrl = null;
		InputStream is = null;
		try {
			imgUrl = new URL(url);
			URLConnection urlConnData = imgUrl.openConnection();
			// 请求未压缩的数据
			urlConnData.setRequestProperty("Accept-Encoding", "identity");
			urlConnData.setConnectTimeout(5 * 1000);
			int len = urlConnData.getContentLength();
			if (len < 0) {
				// 长度未知时读取到流结束
				len = Integer.MAX_VALUE;
			}
			is = urlConnData.getInputStream();
			long downImgLength = 0;
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];

			int blen = 0;

			// Each read asks for at most 512 bytes and never past the announced length: for 1300
			// bytes it reads 512, 512, then 276. A read returning 0 or -1 ends the loop early.
			while (downImgLength < len
					&& (blen = is.read(buffer, 0,
							(int) Math.min(buffer.length, len - downImgLength))) > 0) {
				dataStream.write(buffer, 0, blen);
				downImgLength = downImgLength + blen;
			}
			byte[] dataArray = dataStream.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565; // 降低内存占用
			// Undecodable data gives null here, which falls through to the final null return.
			bitmap = BitmapFactory.decodeByteArray(dataArray, 0,
					dataArray.length, options);
			if (bitmap != null) {
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	/**
	 * Draws an opaque rounded rectangle with 14-pixel corners as a mask, then the bitmap with
	 * SRC_IN so only pixels inside the mask remain, producing a new ARGB_8888 bitmap of the same
	 * size. Any exception returns the input unchanged.
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight()));
			float roundPx = 14;

			paint.setAntiAlias(true);

			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff000000);

			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawBitmap(bitmap, src, rect, paint);
		} catch (Exception e) {
			return bitmap;
		}
		return output;
	}

	/**
	 * Receives the target view and the loaded bitmap, or null when download or decoding failed, on
	 * the Handler's thread.
	 */
	public interface ImageCallBack {
		void imageLoad(ImageView imageView, Bitmap bitmap);
	}

}
