/*
 * Shows one image full screen on a black background. The image is loaded through BitmapLoader from
 * the location in the "key_activity" extra, with a default image when loading yields nothing. The
 * activity adds itself to the application's shared activity list, and its title-bar back button
 * acts like the system back key.
 */
package com.alsarel.weisq.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;

/**
 * 图片大图查看
 */
public class BigPicActivity extends BaseActivity{
    private ResBean resBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        addViews(R.layout.big_pic, R.drawable.btn_back_release, "查看大图", null);
        super.onCreate(savedInstanceState);
        resBean = new ResBean(1);
        setTitleBgImg(resBean.getBgTitle());
        setTitleTextColor(getResources().getColor(R.color.white));
        setBackGroundColor(Color.BLACK);
        setButtonLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed instead of finish means any back-press handling in this
                // class or BaseActivity also applies to the title button.
                onBackPressed();
            }
        });
        ImageView iv = (ImageView) findViewById(R.id.iv_big_pic);
        BitmapLoader loader = new BitmapLoader(this);
        Bitmap bmp = loader.loadBitmap(iv, getIntent().getStringExtra("key_activity"), new BitmapLoader.ImageCallBack() {
            @Override
            public void imageLoad(ImageView imgview, Bitmap bitmap) {
                // The callback sets the bitmap when one arrives and the img_ad_default drawable
                // when it is null; with a null view it does nothing.
                if (imgview != null && bitmap != null) {
                    imgview.setImageBitmap(bitmap);
                } else {
                    if (imgview != null && bitmap == null) {
                        imgview.setImageDrawable(getResources().getDrawable(R.drawable.img_ad_default));
                    }
                }
            }
        });
        // A non-null return is shown at once; otherwise setting the image is left to the callback.
        if (bmp != null) {
            iv.setImageBitmap(bmp);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
