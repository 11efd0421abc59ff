/*
 * Makes a four-character captcha and keeps its text in a static field, so isVerifySuccess only
 * checks against the image most recently returned; calling getVerificationCode again replaces the
 * expected answer. The image is a 160x60 bitmap on a light gray background, each character drawn
 * in a random dark color and tilt, with three random lines over it.
 */
package com.alsarel.weisq.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码
 */
public class RandomVerificationCode {

	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 160;
	private static final int HEIGHT = 60;

	private static String code;
	private static Random random = new Random();

	/**
	 * 生成新的验证码并返回其图片
	 */
	public static Bitmap getVerificationCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(40);
		paint.setFakeBoldText(true);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// save and restore keep one character's rotation from carrying into the next.
			canvas.save();
			// Characters sit 36 px apart from x = 12, so the fourth starts at 120; each baseline
			// falls randomly between 42 and 51 and the glyph tilts -15 to +14 degrees about its
			// own origin.
			float x = 12 + i * 36;
			float y = 42 + random.nextInt(10);
			canvas.rotate(random.nextInt(30) - 15, x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			canvas.restore();
		}
		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 校验输入是否与最近生成的验证码一致（不区分大小写）
	 */
	public static boolean isVerifySuccess(String input) {
		// A null input never matches, and nothing matches before the first image is made.
		return code != null && code.equalsIgnoreCase(input);
	}

	private static int randomColor() {
		// Channels stay below 150 so text and lines contrast with the 235 gray background.
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}
}
