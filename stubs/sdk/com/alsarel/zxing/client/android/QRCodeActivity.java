package com.alsarel.zxing.client.android;

import java.io.InputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stand-in for the QR scanner's camera activity. The camera is a device, so the image to scan comes
 * from the Intent's data (a content, file or resource Uri) instead; view shows it in place of the
 * camera preview. Each resume decodes it with zxing core and hands the text to handleDecode; an
 * image without a readable QR code is scanned on, as the camera would, until the user leaves.
 */
public class QRCodeActivity extends Activity {
	protected View view;
	private Bitmap image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView preview = new ImageView(this);
		Uri data = getIntent().getData();
		if (data != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data);
				image = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		preview.setImageBitmap(image);
		view = preview;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (image == null) {
			return;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
		String text;
		try {
			text = new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (Exception e) {
			return;
		}
		handleDecode(text);
	}

	public void handleDecode(String data) {
	}
}
