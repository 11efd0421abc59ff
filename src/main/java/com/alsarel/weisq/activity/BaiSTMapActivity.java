/*
 * Shows one service entry on a map. It reads the entry from nested intent extras and loads the map
 * with the entry's coordinates through BaiduMapUtil, adding the user's position when the
 * application holds one. It also opens an info popup with the entry's name, phone and address.
 * Tapping the overlay reopens the popup, and the back-to-position button moves the map to the
 * entry. The map manager is created in onCreate and released with the map view in onDestroy.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.BstItem;
import com.alsarel.weisq.bean.MapOverlayItem;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.DialogUtil;

public class BaiSTMapActivity extends BaseActivity implements View.OnClickListener {

	private MapView mMapView = null;
	private Button btnBack;
	private BstItem bstItem;
	private BMapManager manager;
	private PopupOverlay shopOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The map manager is set up before addViews and super.onCreate build the layout that holds
		// the MapView, and it lives until onDestroy.
		manager = new BMapManager(getApplicationContext());
		manager.init(null);

		// Callers must pass a Bundle under "key_bai_shi_tong_bundle" that itself holds the BstItem
		// under "key_bai_shi_tong_obj". Without it, getBundle returns null and this statement
		// throws.
		Bundle bundle = getIntent().getExtras();
		// 取出百事通条目
		bstItem = (BstItem) bundle.getBundle("key_bai_shi_tong_bundle")
				.get("key_bai_shi_tong_obj");

		addViews(R.layout.baist_map_layout, R.drawable.btn_back_release, "百事通",
				null);
		super.onCreate(savedInstanceState);
		ResBean resBean = new ResBean(4);
		super.setTitleBgImg(resBean.getBgTitle());
		super.setTitleTextColor(getResources().getColor(R.color.white));
		initViews();// 初始化控件
	}

	private void initViews() {
		setButtonLeftOnClickListener(this);//返回
		mMapView = (MapView) findViewById(R.id.baist_map_layout);
		btnBack = (Button) findViewById(R.id.btn_map_layout_backmyloca);// 回到商户位置
		btnBack.setOnClickListener(this);

		// If either coordinate is empty, the screen shows a toast and the no-data state, and
		// neither the map nor the popup is loaded.
		if (TextUtils.isEmpty(bstItem.getLongitude())
				|| TextUtils.isEmpty(bstItem.getLatitude())) {
			showToast("请求错误");
			loadingNodata();
		} else {
			refreshMap();
		}
	}

	/**
	 * 初始化地图覆盖物数据
	 */
	private void refreshMap() {

		String name = bstItem.getKwsname();
		String phone = bstItem.getContact_phone();
		String address = bstItem.getKwsadd();

		// The user's location comes from the application object; the else branch is taken when it
		// is null or lacks either coordinate.
		BaiduLocationInfor baiduLocationInfor = ((WeisqApplication) getApplication())
				.getBaiduLocationInfor();// 百度定位用户位置

		if (baiduLocationInfor != null
				&& !TextUtils.isEmpty(baiduLocationInfor.getLatitude())
				&& !TextUtils.isEmpty(baiduLocationInfor.getLongitude())) {

			// loadBaiduMap takes longitude before latitude, for both the entry and the user, while
			// the GeoPoints below take latitude first.
			BaiduMapUtil.loadBaiduMap(
					mMapView,
					this,
					Double.valueOf(bstItem.getLongitude()),
					Double.valueOf(bstItem.getLatitude()),
					new MapOverlayItem(name, address, R.drawable.baist_loca_ic,
							phone, new BaiduMapUtil.MapOverlayCallBack() {
								// The overlay tap reopens the popup only when name and address are
								// both non-empty or a phone is present. For example, name "A" with
								// an empty address and no phone gives no popup.
								@Override
								public void onOverlayclick() {
									// 可以点击
									if ((!TextUtils.isEmpty(name) && !TextUtils
											.isEmpty(address))
											|| !TextUtils.isEmpty(phone)) {
										showShopinfo(name, phone, address);
									}
								}
							}),
					Double.valueOf(baiduLocationInfor.getLongitude()),
					Double.valueOf(baiduLocationInfor.getLatitude()),
					R.drawable.map_overlay_icon);

		} else {

			BaiduMapUtil.loadBaiduMap(
					mMapView,
					this,
					Double.valueOf(bstItem.getLongitude()),
					Double.valueOf(bstItem.getLatitude()),
					new MapOverlayItem(name, address, R.drawable.baist_loca_ic,
							phone, new BaiduMapUtil.MapOverlayCallBack() {
								@Override
								public void onOverlayclick() {
									// 可以点击
									if ((!TextUtils.isEmpty(name) && !TextUtils
											.isEmpty(address))
											|| !TextUtils.isEmpty(phone)) {
										showShopinfo(name, phone, address);
									}
								}
							}));
		}
		// Called after either branch, so the popup is open as soon as the map loads, without a
		// tap.
		showShopinfo(name, phone, address);
	}

	/**
	 * 显示气泡
	 * @param name
	 * @param phone
	 * @param address
	 */
	private void showShopinfo(String name, String phone, String address) {
		// A fresh view is inflated on each call, so every overlay tap rebuilds the popup contents.
		View markview = LayoutInflater.from(this).inflate(
				R.layout.baist_shopinfo_overlay, null);
		((TextView) markview.findViewById(R.id.tv_baist_overlay_name))
				.setText(name);
		if (TextUtils.isEmpty(phone)) {
			((TextView) markview.findViewById(R.id.tv_overlay_infor_tel))
					.setVisibility(View.GONE);
		} else {
			((TextView) markview.findViewById(R.id.tv_overlay_infor_tel))
					.setText("电话：" + phone);
		}
		((TextView) markview.findViewById(R.id.tv_overlay_infor_add))
				.setText("地址:：" + address);

		ImageView imageView = (ImageView) markview
				.findViewById(R.id.baist_overlay_ic_phone);
		RelativeLayout rltCall = (RelativeLayout) markview
				.findViewById(R.id.rlt_orverlay_info_call);
		if (TextUtils.isEmpty(phone)) {
			imageView.setVisibility(View.GONE);
		} else {
			// Only the first of several comma-separated numbers is dialed: "123,456" gives "123".
			// With no phone, the icon is hidden and the call row gets no listener.
			final String phone1 = phone.split(",")[0];
			rltCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.creatCallDialog(BaiSTMapActivity.this, phone1);
				}
			});
		}
		// 气泡的点击事件监听
		if (shopOverlay == null) {
			shopOverlay = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {
					shopOverlay.hidePop();
				}
			});
		}

		// GeoPoint takes integer microdegrees, so a latitude of 39.5 becomes 39500000; the int
		// cast drops any finer decimals.
		GeoPoint geoPoint = new GeoPoint(
				(int) (Double.parseDouble(bstItem.getLatitude()) * 1E6),
				(int) (Double.parseDouble(bstItem.getLongitude()) * 1E6));

		shopOverlay.showPopup(markview, geoPoint, 1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.btn_map_layout_backmyloca:// 回到商户位置
			// This uses the same conversion as showShopinfo, so the button moves the map back to
			// where the popup was placed.
			GeoPoint geoPoint = new GeoPoint(
					(int) (Double.parseDouble(bstItem.getLatitude()) * 1E6),
					(int) (Double.parseDouble(bstItem.getLongitude()) * 1E6));

			mMapView.getController().animateTo(geoPoint);
			break;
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

	@Override
	protected void onDestroy() {
		// 回收BMapManager
		if (mMapView != null) {
			// The map view is destroyed before the manager, and both fields are cleared before
			// super.onDestroy.
			mMapView.destroy();
		}
		if (manager != null) {
			manager.destroy();
		}
		manager = null;
		mMapView = null;
		super.onDestroy();
	}
}
