/*
 * Gets an image from the camera or a picker, crops it with the system crop action and returns the
 * cropped file's URI to the caller. onCreate reads KEY_CHOOSE for the source, KEY_TYPE for the
 * crop size and KEY_CROP_FILENAME for the output name; an unknown source finishes at once. Each
 * step reports back through onActivityResult: a camera or album result leads to openCrop, and the
 * crop result is returned with RESULT_OK. A non-OK result or an unresolved path ends with
 * RESULT_CANCELED. Files go under wsq/img_get/ on external storage, and the static helpers turn
 * URIs into paths, downscale images and save bitmaps.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 获取图片的Activity，该Activity打开的图片常用于各种头像设置，所以在这里指定剪切大小。
 * 
 */
public class GetImageActivity extends Activity {
	/**
	 * 此次请求的flag打开图片类型 输入（int）：默认为0 123：从相机拍照 124：从相册选择图片
	 */
	public static final String KEY_CHOOSE = "KEY_CHOOSE";
	/**
	 * Any other KEY_CHOOSE value, including the default 0, finishes without calling setResult, so
	 * the caller gets the platform default RESULT_CANCELED.
	 */
	public static final int KEY_CHOOSE_VALUE_CAMERA = 123;
	public static final int KEY_CHOOSE_VALUE_ALBUM = 124;

	/**
	 * 此次请求的flag剪切类型 输入（int）：默认为125 125：剪切的是头像图片 126：剪切的是企业认证图片 127:发帖图片选择
	 */
	public static final String KEY_TYPE = "KEY_TYPE";
	/**
	 * Only the portrait and company values get an aspect and size in openCrop. KEY_TYPE_VALUE_POST
	 * and unknown values leave those extras unset for the crop tool to decide.
	 */
	public static final int KEY_TYPE_VALUE_PORTRAIT = 125;
	public static final int KEY_TYPE_VALUE_PERSONAL_COMP = 126;
	public static final int KEY_TYPE_VALUE_POST = 127;

	/**
	 * 剪裁图片文件名 输入（String）：默认为“crop.jpg”
	 */
	public static final String KEY_CROP_FILENAME = "KEY_CROP_FILENAME";

	/**
	 * cameraintentRequestCode
	 */
	public static final int OPENCAMERA = 321;
	/**
	 * albumentRequestCode
	 */
	public static final int OPENALBUM = 345;
	/**
	 * cropintentRequestCode
	 */
	public static final int OPENCROP = 432;

	/**
	 * Set once in onCreate; openCrop and onActivityResult read them later.
	 */
	public int flagType = 0;
	public int flagChoose = 0;
	public String cropFilename;

	/**
	 * camera启动时图片存储路径 wsq/img_get/camera.jpg
	 */
	public static final String IMAGE_PATH = "wsq/img_get/";
	/**
	 * One fixed camera file, replaced by each new capture.
	 */
	public static final String IMAGE_PATH_CAMERA = "camera.jpg";
	/**
	 * Temporary copy of a downloads image; it has no file extension.
	 */
	public static final String PATH_ALBUM_SELECT_TMP = "tmp";
	public static final String IMAGE_PATH_CROP_DEFAULT = "crop.jpg";
	/**
	 * 获取图片的类型
	 */
	public static final String IMAGE_TYPE = "image/*";
	/**
	 * 剪切图片大小
	 */
	public static final int OUTPUTX_PORTRAIT = 150;// 头像
	/**
	 * Portrait crops are square, 1:1, with 150 by 150 output.
	 */
	public static final int OUTPUTY_PORTRAIT = 150;
	public static final int ASPECTX_PORTRAIT = 1;
	public static final int ASPECTY_PORTRAIT = 1;

	/**
	 * Company images are also 1:1 but come out at 175 by 175.
	 */
	public static final int OUTPUTX_EMBLEM = 175;// 徽章
	public static final int OUTPUTY_EMBLEM = 175;
	public static final int ASPECTX_EMBLEM = 1;
	public static final int ASPECTY_EMBLEM = 1;

	/**
	 * Matched with startsWith against the whole URI string to choose how a picked image is
	 * resolved.
	 */
	public static final String KITKAT_MEDIA_URI = "content://com.android.providers.media.documents";
	public static final String DL_URI = "content://com.android.providers.downloads.documents";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flagChoose = this.getIntent().getIntExtra(KEY_CHOOSE, 0);
		flagType = this.getIntent().getIntExtra(KEY_TYPE, KEY_TYPE_VALUE_PORTRAIT);
		cropFilename = this.getIntent().getStringExtra(KEY_CROP_FILENAME);
		if(TextUtils.isEmpty(cropFilename)){
			cropFilename = IMAGE_PATH_CROP_DEFAULT;
		}
		switch (flagChoose) {
		case KEY_CHOOSE_VALUE_CAMERA:
			openCamera();
			break;
		case KEY_CHOOSE_VALUE_ALBUM:
			openAlbum();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * 拍照
	 */
	private void openCamera() {
		// 启动相机
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder is created first because the camera writes straight to the EXTRA_OUTPUT file
		// inside it.
		File file = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		// With EXTRA_OUTPUT set, onActivityResult reads the photo from this same path instead of
		// from the returned intent.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + IMAGE_PATH_CAMERA));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, OPENCAMERA);

	}

	/**
	 * 从相册里面获取图片
	 */
	public void openAlbum() {

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(IMAGE_TYPE);
		// 打开相册选择图片
		startActivityForResult(intent, OPENALBUM);
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 *            要剪切的图片
	 */
	public void openCrop(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_TYPE);
		intent.putExtra("crop", "true");
		switch (flagType) {
		case KEY_TYPE_VALUE_PORTRAIT:
			intent.putExtra("aspectX", ASPECTX_PORTRAIT);//裁剪框的比例
			intent.putExtra("aspectY", ASPECTY_PORTRAIT);
			intent.putExtra("outputX", OUTPUTX_PORTRAIT);//图片的大小
			intent.putExtra("outputY", OUTPUTY_PORTRAIT);
			break;
		case KEY_TYPE_VALUE_PERSONAL_COMP:
			intent.putExtra("aspectX", ASPECTX_EMBLEM);
			intent.putExtra("aspectY", ASPECTY_EMBLEM);
			intent.putExtra("outputX", OUTPUTX_EMBLEM);
			intent.putExtra("outputY", OUTPUTY_EMBLEM);
			break;
		default:
			break;
		}
		// With no bitmap in the result, the cropped image exists only in the EXTRA_OUTPUT file,
		// which the OPENCROP branch reads back.
		intent.putExtra("return-data", false);//是否返回bitmap，若为true则返回bitmap跟uri
		File file = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name is relative to IMAGE_PATH; the default gives wsq/img_get/crop.jpg.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + cropFilename));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, OPENCROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel at any step, whether camera, picker or crop, ends the whole activity with
		// RESULT_CANCELED.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case OPENCAMERA:
				Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + IMAGE_PATH_CAMERA));
				openCrop(uri);
				break;
			case OPENALBUM:
				uri = data.getData();
				String filePath = dealAlbumSelect(uri);
				// A picked image with no usable local path cancels instead of cropping.
				if (filePath != null) {
					openCrop(Uri.fromFile(new File(filePath)));
				} else {
					setResult(RESULT_CANCELED);
					finish();
				}
				break;
			case OPENCROP:
				// The result is a file URI rebuilt from cropFilename, the same path openCrop gave
				// the crop tool.
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_PATH + cropFilename));
				Intent intent = new Intent();
				intent.setData(uri);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 处理相册选择的图片
	 * 
	 * @param uri
	 *            选择的图片
	 * @return 图片的本地路径，获取失败时为null
	 */
	private String dealAlbumSelect(Uri uri) {
		String path = null;
		if (uri != null) {
			// Download-provider URIs do not go to getActualImgPath. The image is read through the
			// resolver, downscaled so its short side is about 600, and saved as PNG to the tmp
			// file, which is then cropped.
			if (uri.toString().startsWith(DL_URI)) {//下载目录中的图片，压缩后另存到本地
				Bitmap bmp = compressPicture(uri, 600, this);
				if (bmp != null) {
					String pathTmp = new File(Environment.getExternalStorageDirectory(), IMAGE_PATH	+ PATH_ALBUM_SELECT_TMP).getPath();
					// If the bitmap is null or the save fails, path stays null and the caller
					// cancels.
					if (saveMyBitmap(pathTmp, bmp)) {
						path = pathTmp;
					}
				}
			} else {
				path = GetImageActivity.getActualImgPath(uri, this);
			}
		}
		return path;
	}

	/**
	 * 根据不同的uri获取不同的文件绝对路径
	 * @param uri
	 * @param activity
	 * @return 如果是null，则说明输入的Uri不存在 如果不是null，则返回当前的路径
	 */
	public static String getActualImgPath(Uri uri, Activity activity) {
		String filePath = null;
		if (uri != null) {
			String temp = uri.toString();
			// There are three cases: content URIs are looked up in the media store, file URIs are
			// cut to a path, and any other string is returned as it is.
			if (temp.startsWith("content://")) {

				String[] proj;
				Cursor cursor;
				// The older string field is parsed, so the same code reads the API level on every
				// version.
				int SDK = Integer.parseInt(Build.VERSION.SDK);
				// 如果是4.4或者更高版本则进行最新的解析方式
				if (temp.startsWith(KITKAT_MEDIA_URI) && SDK >= 19) {
					// Media document ids look like "image:42"; the part after the colon, "42", is
					// the _ID row in the external images table.
					String wholeID = getDocumentId(uri);
					if (wholeID == null) {
						return null;
					} else {
						String id = wholeID.split(":")[1];
						proj = new String[] { MediaStore.Images.Media.DATA };
						String sel = MediaStore.Images.Media._ID + "=?";
						cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, sel,
								new String[] { id }, null);
						int actual_image_column_index = cursor.getColumnIndex(proj[0]);
						if (cursor.moveToFirst()) {
							filePath = cursor.getString(actual_image_column_index); // 获取图片路径
						}
						cursor.close();
					}
				} else {
					proj = new String[] { MediaStore.Images.Media.DATA };
					// managedQuery ties the cursor to the activity. The code closes it itself only
					// below API 14, where it is closed right after reading.
					cursor = activity.managedQuery(uri, proj, null, null, null);
					int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						filePath = cursor.getString(actual_image_column_index); // 获取图片路径
					}
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						cursor.close();
					}
				}
			} else if (temp.startsWith("file://")) {
				temp = temp.toLowerCase();
				if (temp.endsWith(".jpg") || temp.endsWith(".png") || temp.endsWith(".bmp") || temp.endsWith(".jpeg")) {
					filePath = uri.toString().substring(7);
				}
			} else {
				filePath = temp;
			}
		}
		return filePath;
	}

	/**
	 * 根据输入的uri，返回该uri对应的documentid
	 * 
	 * @param uri
	 * @return 返回documentid
	 */
	public static String getDocumentId(Uri uri) {
		Class<?> clz;
		try {
			// Reflection is used because DocumentsContract is not present on older API levels. Any
			// failure is printed, and null is returned.
			clz = Class.forName("android.provider.DocumentsContract");
			Method method = clz.getMethod("getDocumentId", Uri.class);
			if (method != null) {
				// getDocumentId is static, so the first argument to invoke serves only as a
				// placeholder receiver.
				return (String) method.invoke(clz, uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 压缩图片的某种方式，传入uri来拿到所要压缩的图片
	 * 
	 * @param uri
	 * @param targetLength
	 *            短边的目标长度
	 * @return 压缩后的图片，失败时为null
	 */
	public static Bitmap compressPicture(Uri uri, int targetLength, Context context) {
		// Decodes twice. The first pass reads only the bounds. The second decodes with
		// inSampleSize set to the short side divided by targetLength. For 3000x2000 and 600,
		// 2000/600 = 3.33 truncates to 3.
		Log.d("ApplicationUtil", "compressPicture from uri");
		Bitmap bitmap = null;
		// Without mounted external storage it returns null and reads nothing.
		if (hasSdcard()) {
			InputStream in = null;
			try {
				in = context.getContentResolver().openInputStream(uri);
				if (in == null) {
					return bitmap;
				}
			} catch (FileNotFoundException e) {
				Log.e("compressPicture", "ContentResolver：openInputStream失败！");
				return bitmap;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;// 部分解析
			bitmap = BitmapFactory.decodeStream(in, null, options);// 部分解析图片
			// The first decode consumes the stream, so it is closed and the URI is opened again
			// for the full decode.
			closeStream(in);
			options.inJustDecodeBounds = false;//完全解析，同时为options赋值其他属性
			int sampleSize = 1;
			// 短边为指定长度的整数倍范围内缩小算法
			int whichSide = 0;
			if (options.outHeight > options.outWidth) {
				whichSide = options.outWidth;
			} else {
				whichSide = options.outHeight;
			}
			sampleSize = (int) ((float) whichSide / targetLength);
			// When the short side is below the target, for example 400/600 = 0, the size is raised
			// to 1, so the image is decoded at full size.
			if (sampleSize <= 0) {
				sampleSize = 1;
			}
			options.inSampleSize = sampleSize;
			try {
				in = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in, null, options);// 完全解析图片
				closeStream(in);
			} catch (FileNotFoundException e) {
				Log.e("compressPicture", "ContentResolver：openInputStream失败！");
				return bitmap;
			}
		}
		return bitmap;
	}

	/**
	 * 将 {@link Bitmap} 保存到本地
	 * 
	 * @param path
	 *            绝对地址
	 * @param mBitmap
	 * @return true: 保存成功 false:Bitmap为空、没有SD卡写入权限、没有SD卡
	 */
	public static boolean saveMyBitmap(String path, Bitmap mBitmap) {
		if (mBitmap == null) {
			Log.i("saveMyBitmap", "Bitmap is null");
			return false;
		}
		if (!hasSdcard()) {
			Log.i("saveMyBitmap", "Do not have SD card!");
			return false;
		}
		// 获取图片在手机上的保存路径
		File f = new File(path);
		// 若无路径，创建指定路径
		File fp = f.getParentFile();
		if (!fp.exists()) {
			fp.mkdirs();
		}
		// 创建文件，判断是否创建成功
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				Log.e("saveMyBitmap", "创建文件时出错！：" + e.toString());
			}
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			Log.e("saveMyBitmap", "创建文件流时出错！：" + e.toString());
			return false;
		}
		// 存储图片
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
			fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fOut.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return false;
			}
		return true;
	}

	/**
	 * Accepts null, and only prints close errors, so callers need no try block.
	 */
	private static void closeStream(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否有SD卡
	 * 
	 * @return 有SD卡时为true
	 */
	public static boolean hasSdcard() {
		// Only the read-write mounted state counts; a read-only mount returns false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
}
