/*
 * Shows a package detail image whose URL comes from the launching Intent, scaled to the screen
 * width. onCreate reads the extra, builds the titled layout, binds the image view, wires the
 * title's left button to close the screen and then starts the load. The image can come back
 * directly from BitmapLoader.loadBitmap or later through its callback, and both paths scale it the
 * same way and switch the loading state to success.
 */
package com.alsarel.weisq.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;

public class LvupPackageDetailActivity extends BaseActivity implements View.OnClickListener{
	private WeisqApplication application;
	//接收图片url
	private String imageUrl;
	//控件
	//图片
	private ImageView imgDetailContent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntentData();
		super.addViews(R.layout.lvup_package_detail_layout, R.drawable.btn_back_selector, "套餐详细", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		findViews();
		setonclicks();

		initData();
	}
	
	/**
	* 功能：获取Intent中数据
	*/
	private void getIntentData() {
		// Missing extra leaves imageUrl null; it is read before initData hands it to the loader.
		imageUrl = getIntent().getStringExtra("key_package_detail_url");
	}
	
	/**
	 * 功能：实例化控件
	 */
	private void findViews() {
		imgDetailContent = (ImageView) findViewById(R.id.img_package_detail_content);
	}
	
	/**
	 * 功能：设置点击事件
	 */
	private void setonclicks() {
		setButtonLeftOnClickListener(this);
		
	}
	
	/**
	 * 功能：组装数据
	 */
	private void initData() {
		// Loading state is shown first; each path below replaces it with success or no-data.
		loadingData();
		BitmapLoader loader = new BitmapLoader(this);
		// A non-null return is shown at once below, while the callback handles a bitmap delivered
		// later; there a null view or bitmap switches to the no-data state.
		Bitmap bmpCache = loader.loadBitmap(imgDetailContent, imageUrl, new BitmapLoader.ImageCallBack() {

			@Override
			public void imageLoad(ImageView imgview, Bitmap bitmap) {
				if (imgview != null && bitmap != null) {
					setImageBitmap(imgview, bitmap);
					loadingDataSuccess();
				} else {
					loadingNodata();
				}
			}
		});
		if (bmpCache != null) {
			setImageBitmap(imgDetailContent, bmpCache);
			loadingDataSuccess();
		}
	}
	
	/**
	 * 图片等比缩放
	 * @param imgview
	 * @param bitmap
	 */
	private void setImageBitmap(ImageView imgview, Bitmap bitmap) {
		// Width becomes the screen width and height keeps the aspect ratio; the float cast avoids
		// integer truncation, e.g. screen 720 and bitmap 480x960 gives 960*720/480 = 1440.
		imgview.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
				WeisqApplication.getScreenWidth(this),
				(int) ((float) bitmap.getHeight() * WeisqApplication
						.getScreenWidth(this) / bitmap.getWidth()), true));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the title's left button is registered with this listener.
		case R.id.llt_title_left:
			finish();
			break;
		default:break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Baidu Mobile Stat page tracking needs matching onResume and onPause calls.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
