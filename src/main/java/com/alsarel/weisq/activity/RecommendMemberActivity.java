/*
 * Shows the member's referrer, passed in as a RecommendMember under KEY_RECOMMEND_MEMBER, with
 * head image, name, phone and level. The back button finishes the screen.
 */
package com.alsarel.weisq.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.RecommendMember;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.view.CircleImageView;

public class RecommendMemberActivity extends BaseActivity {
	/**
	 * Intent extra key under which the caller must put the RecommendMember.
	 */
	public static final String KEY_RECOMMEND_MEMBER = "key_recommend_member";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing or null extra leaves the layout's fields as they are.
		RecommendMember data = (RecommendMember) getIntent()
				.getSerializableExtra(KEY_RECOMMEND_MEMBER);
		super.addViews(R.layout.recommend_member_layout,
				R.drawable.btn_back_selector, "我的推荐人", null);
		super.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecommendMemberActivity.this.finish();
			}
		});
		super.onCreate(savedInstanceState);
		if (data != null) {
			CircleImageView ivHead = (CircleImageView) findViewById(R.id.iv_recommend_member_head);
			TextView tvName = (TextView) findViewById(R.id.tv_recommend_member_name);
			TextView tvTel = (TextView) findViewById(R.id.tv_recommend_member_tel);
			TextView tvLv = (TextView) findViewById(R.id.tv_recommend_member_lv);
			// An empty head image path skips the loader and keeps the layout's default image.
			if (!TextUtils.isEmpty(data.getHEAD_IMG())) {
				BitmapLoader loader = new BitmapLoader(RecommendMemberActivity.this);
				// A non-null return is shown right away. The callback shows whatever bitmap it is
				// handed later and ignores a null image view or bitmap.
				Bitmap bmpCache = loader.loadBitmap(ivHead, data.getHEAD_IMG(), new BitmapLoader.ImageCallBack() {
					@Override
					public void imageLoad(ImageView imgview, Bitmap bitmap) {
						if (imgview != null && bitmap != null) {
							imgview.setImageBitmap(bitmap);
						}
					}
				});
				if (bmpCache != null) {
					ivHead.setImageBitmap(bmpCache);
				}
			}
			tvName.setText(data.getCname());
			tvTel.setText(data.getRecommendMobileno());
			tvLv.setText(data.getUserlevel());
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
