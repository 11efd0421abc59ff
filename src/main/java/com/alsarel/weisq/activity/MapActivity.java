/*
 * Shows a Baidu map in one of three modes chosen by the "key_map_flag" intent extra: a shop's
 * position with a tappable marker, a home mode where the user confirms their current position, and
 * an address mode that saves a delivery address with coordinates. Coordinates come from the intent
 * when both are present; otherwise a location request fills them in and draws the map. Confirming
 * from the title bar reverse-geocodes the map centre through MKSearch, and MySearchListener then
 * either asks the server for the user's community or submits the address. The activity's own
 * success and fail end the home flow: they save the location, broadcast "relocated_action" and
 * close.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.GetCommunity;
import com.alsarel.weisq.bean.MapOverlayItem;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

public class MapActivity extends BaseActivity implements View.OnClickListener,OnRequestListener{
	private BMapManager manager;
	private MapView mMapView = null;
	private Intent dataIntent;
	private static BDLocation location;
	private BaiduLocationInfor baiduLocationInfor;
	/**
	 * When true, the next location fix only pans the map to the new point instead of reloading it.
	 * The refresh tap sets it and refreshMap clears it.
	 */
	private boolean refreshOnPage = false;
	//主页传入的标志位
	private String flag;
	private Button btnBackMyloca;
	private ImageView imgAdDt;// 地址标识
	private String detailAddress;//地址
	private String longitude;//经纬度
	private String latitude;
	private String mStreamNum;//登陆号
	private TextView  txtMapaddress;//展示地址供用户确认
	private ProgressBar pgbMapAddress;//自动定位中
	private MKSearch  mkSearch;//调用百度的地理编码接口定位反解
	private MySearchListener mSearchListener;
	private GeoPoint gpsPoint;
	private RelativeLayout rltLoading;
	private RelativeLayout rltMaprefresh;
	/**
	 * Static, so it is shared by every instance. In home mode it holds the last reverse-geocode
	 * result until the server's community reply reaches saveLoc.
	 */
	private static MKAddrInfo mkAddressInfo;
	private String shopName;
	private String shopAddress;
	/**
	 * Read only in address mode. 0 edits an existing consignee and 1 adds a new one. Any other
	 * value leaves onGetAddrResult sending nothing.
	 */
	private int editOrAdd;
	private String address;
	private String name;
	private String phone;
	private String consigneeId;
	private String mProvinceId;
	private String mCityId;
	private String mAreaId;
	/**
	 * getIntentData runs first because the title and every later branch read flag. The map manager
	 * is created and initialised before addViews and super.onCreate build the layout that holds
	 * the MapView. If flag matches none of the three modes, addViews is never called.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		getIntentData();
		manager = new BMapManager(getApplicationContext());
		manager.init(null);
		if (isFlagShop()) {
			addViews(R.layout.map_layout, R.drawable.btn_back_selector, shopName+"的位置", null);
		}else if("key_map_flag_home".equals(flag)){
			addViews(R.layout.map_layout, R.drawable.btn_back_selector, mStreamNum,new int[]{R.drawable.map_verify_icon});//进入地图后标题是当前用户的登陆号
		}else if("key_map_flag_address".equals(flag)){
			addViews(R.layout.map_layout, R.drawable.btn_back_selector, "确认收货地址",new int[]{R.drawable.map_verify_icon});
		}
		super.onCreate(savedInstanceState);
		initViews();
		// Takes the map centre as soon as the views exist. reLocated reads it again at confirm
		// time, because panning moves the centre.
		getGeoPoint();
		// Both coordinates must be present. If either is missing, a location request runs instead,
		// and the loading overlay stays up until bdLocationListener hides it.
		if (!TextUtils.isEmpty(longitude) &&!TextUtils.isEmpty(latitude)) {
			refreshMap();
			rltLoading.setVisibility(View.GONE);
		}else {
			Tools.initLocation(this, bdLocationListener);
		}
		
		mkSearch = new MKSearch();
		mSearchListener = new MySearchListener();
		mkSearch.init(manager, mSearchListener);
		
	}

	/**
	 * Extras that the intent does not carry stay null. The block for address mode fills the fields
	 * the server calls need.
	 */
	private void getIntentData() {
		dataIntent = getIntent();
		flag = dataIntent.getStringExtra("key_map_flag");
		detailAddress = dataIntent.getStringExtra("key_map_add_str");
		longitude = dataIntent.getStringExtra("key_map_loc_lng");
		latitude = dataIntent.getStringExtra("key_map_loc_lat");
		mStreamNum = dataIntent.getStringExtra("key_stream_num");
		shopName = dataIntent.getStringExtra("key_shop_name");
		shopAddress = dataIntent.getStringExtra("key_shop_address");
		
		if ("key_map_flag_address".equals(flag)) {
			// Bundle.getInt returns 0 for a missing key, so an intent without this extra falls
			// into the edit branch.
			editOrAdd = dataIntent.getExtras().getInt("key_edit_or_add_address_flag");
			address = dataIntent.getExtras().getString("address_detail");
			name = dataIntent.getExtras().getString("address_name");
			phone = dataIntent.getExtras().getString("address_phonenum");
			consigneeId = dataIntent.getExtras().getString("consigneeId");
			
			mProvinceId = dataIntent.getExtras().getString("address_province_id");
			mCityId = dataIntent.getExtras().getString("address_city_id");
			mAreaId = dataIntent.getExtras().getString("address_area_id");
		}
		
		
	}
	/**
	 * The address text, progress bar and marker image are found only in home mode, so in other
	 * modes they stay null. Each later use of them is reached only when flag is the home value, or
	 * through the refresh view, which gets a click listener only here.
	 */
	private void initViews() {
		if ("key_map_flag_home".equals(flag)) {
			rltMaprefresh = (RelativeLayout) findViewById(R.id.rlt_map_refresh);
			rltMaprefresh.setVisibility(View.VISIBLE);
			rltMaprefresh.setOnClickListener(this);
			txtMapaddress = (TextView) findViewById(R.id.txt_map_addressdetial);
			if (TextUtils.isEmpty(detailAddress)) {
				txtMapaddress.setText("地址:" + "未知");
			} else {
				txtMapaddress.setText("地址:" + detailAddress);
			}
			pgbMapAddress = (ProgressBar) findViewById(R.id.pgb_map_address);
			imgAdDt = (ImageView) findViewById(R.id.img_map_addressdetial);
		}
		// 重新导航到当前位置.用于地图在使用过程中显示定位的
		btnBackMyloca = (Button) findViewById(R.id.btn_map_layout_backmyloca);
		btnBackMyloca.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.mapview_map_layout);
		rltLoading = (RelativeLayout) findViewById(R.id.rlt_map_loading);
		// Routes the title bar's back and right buttons to onClick, which tells them apart by the
		// ids llt_title_left and llt_title_right_three.
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
	}
	private void getGeoPoint(){
		gpsPoint = mMapView.getMapCenter();
	}
	/**
	 * The map is hidden before it pauses, and onResume shows it again before resuming it.
	 */
	@Override
	protected void onPause() {
		if(mMapView != null){
			mMapView.setVisibility(View.INVISIBLE);
			mMapView.onPause();
		}
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		if(mMapView != null){
			mMapView.setVisibility(View.VISIBLE);
			mMapView.onResume();
		}
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Releases the map view, then the search, then the manager. The manager goes last because
	 * mkSearch was initialised with it.
	 */
	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.destroy();
		}
		if (mkSearch != null) {
			mkSearch.destory();
		}
		if (manager != null) {
			manager.destroy();
		}
		manager = null;
		gpsPoint = null;
		mkSearch = null;
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map_layout_backmyloca:
			/*************************************
			 * 回到定位的中心点.
			 *************************************/
			if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
				break;
			}
			// Converts degrees to the integer microdegrees that GeoPoint takes. For example,
			// latitude "39.915" becomes 39915000, and the int cast drops any further fraction.
			GeoPoint pointBack = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6), (int) (Double.parseDouble(longitude) * 1E6));
			mMapView.getController().animateTo(pointBack);
			break;
		case R.id.rlt_map_refresh:
			//点击刷新按钮后重新定位
			refreshOnPage = true;
			Tools.initLocation(this, bdLocationListener);
			imgAdDt.setVisibility(View.GONE);
			pgbMapAddress.setVisibility(View.VISIBLE);
			txtMapaddress.setText("正在定位...");
			break;
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			// Home mode asks for confirmation before reverse geocoding. Address mode submits right
			// away, and shop mode does nothing.
			if ("key_map_flag_home".equals(flag)) {
				DialogUtil.confirmAlertDialog(MapActivity.this, "确定重新定位您的位置?", "确定", true, "取消",  new DialogUtil.CallBackConfirmAlertDialog() {
					@Override
					public void confirm() {
						reLocated(true);
					}
					@Override
					public void cancel() {	}
				});
			}else if(flag.equals("key_map_flag_address")){
				//添加,保存地址 调用接口回传服务器
				reLocated(true);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Opens a progress dialog and reverse-geocodes the current map centre. onGetAddrResult closes
	 * the dialog on failure; otherwise the request handlers close it. With loadfinish false, a
	 * successful result would be ignored.
	 */
	private void reLocated(boolean loadfinish) {
		startProgressDialog();
		//将经纬度转换为地址
		getGeoPoint();
		mSearchListener.setLoadfinish(loadfinish);
		mkSearch.reverseGeocode(gpsPoint);
	}

	private boolean isFlagShop() {
		return !TextUtils.isEmpty(flag) && flag.equals("key_map_flag_shop");
	}
	
	/**
	 * 根据经纬度刷新地图.
	 */
	private void refreshMap() {
		// Clears refreshOnPage so that later fixes redraw the map again. longitude and latitude
		// must hold numeric text here, since Double.valueOf parses them.
		refreshOnPage = false;
		if (isFlagShop()) {
			// Shop mode hides the new-location button and adds a marker whose click shows the shop
			// popup, but only when both name and address are known.
			findViewById(R.id.btn_map_layout_newloca).setVisibility(View.GONE);
			BaiduMapUtil.loadBaiduMap(mMapView, this, Double.valueOf(longitude),
					Double.valueOf(latitude), new MapOverlayItem(shopName,
							shopAddress, R.drawable.map_overlay_icon,
							new BaiduMapUtil.MapOverlayCallBack() {
								public void onOverlayclick() {
									// 显示覆盖物 pop window
									if (!TextUtils.isEmpty(shopName)
											&& !TextUtils.isEmpty(shopAddress)) {
										showShopinfo();
									}
								}
							}));
		} else {
			BaiduMapUtil.loadBaiduMap(mMapView, this, Double.valueOf(longitude),
					Double.valueOf(latitude), null);
		}
	}

	/**
	 * Created on the first popup and reused afterwards. Tapping the popup hides it.
	 */
	private PopupOverlay shopOverlay;
	/**
	 * 显示商家简介
	 */
	private void showShopinfo() {

		// 覆盖物上显示的商家信息pop_view
		View v = LayoutInflater.from(this).inflate(
				R.layout.map_shopinfo_overlay, null);
		TextView tvShopname = (TextView) v
				.findViewById(R.id.tv_overlay_shopname);
		tvShopname.setText(shopName);
		TextView tvShopaddress = (TextView) v
				.findViewById(R.id.tv_overlay_shopaddress);
		tvShopaddress.setText("地址:" + shopAddress);
		// The popup view is inflated fresh on every call, but the overlay itself is built only
		// once.
		if (shopOverlay == null) {
			shopOverlay = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {
					shopOverlay.hidePop();
				}
			});
		}
		// Anchors the popup at the same microdegree point as the marker. For example, longitude
		// "121.47" becomes 121470000.
		GeoPoint point = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6), (int) (Double
				.parseDouble(longitude) * 1E6));
		shopOverlay.showPopup(v, point, 1);
	}

	/**
	 * 定位成功后返回
	 * 添加自定义广播快速通知相应页面定位地址
	 */
	private void refreshLocation() {
		// Stores the location under "sp_key_baidu" only when one was built. The broadcast is sent
		// either way, so listening pages are told to re-read it.
		if (baiduLocationInfor != null) {
			Tools.saveObject(MapActivity.this, baiduLocationInfor, "sp_key_baidu");
		}
		Intent intent = new Intent("relocated_action");
		sendBroadcast(intent);
	}
	public BDLocationListener bdLocationListener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// On a null fix the loading overlay is left up and only a toast is shown.
			if (location == null) {
				stopProgressDialog();
				DialogUtil.createShortToast(MapActivity.this, "获取位置信息失败，请稍后重试");
				return;
			}
			baiduLocationInfor = new BaiduLocationInfor();
			baiduLocationInfor.setAddrStr(location.getAddrStr());
			baiduLocationInfor.setProvince(location.getProvince());
			baiduLocationInfor.setCity(location.getCity());
			baiduLocationInfor.setDistrict(location.getDistrict());
			baiduLocationInfor.setStreet(location.getStreet());
			baiduLocationInfor.setStreetNumber(location.getStreetNumber());
			baiduLocationInfor.setLongitude(String.valueOf(location.getLongitude()));// 经度
			baiduLocationInfor.setLatitude(String.valueOf(location.getLatitude()));// 纬度
			// Overwrites the activity's coordinates and address, so a later return-to-location tap
			// goes to this fix.
			longitude = String.valueOf(location.getLongitude());//经度
			latitude = String.valueOf(location.getLatitude());
			detailAddress = location.getAddrStr();
			// After a refresh tap the map only pans. On the first fix, refreshMap loads the map
			// around the point.
			if (refreshOnPage) {
				GeoPoint pointBack = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6),(int) (Double.parseDouble(longitude) * 1E6));
				mMapView.getController().animateTo(pointBack);
			} else {
				refreshMap();
			}
			rltLoading.setVisibility(View.GONE);
			// Only home mode has the address views, so the line is updated to the new address, or
			// "未知" when it is empty.
			if ("key_map_flag_home".equals(flag)) {
				txtMapaddress.setText("地址：" + (TextUtils.isEmpty(detailAddress) ? "未知" : detailAddress));
				pgbMapAddress.setVisibility(View.GONE);
				imgAdDt.setVisibility(View.VISIBLE);
			}
		}

	};
	//反地理编码后查询所属小区或保存收货地址
	class MySearchListener implements  MKSearchListener,OnRequestListener{
		/**
		 * Set by reLocated before each reverse geocode. The result is acted on only while this is
		 * true.
		 */
		private boolean loadfinish = false;
		@Override
		public void onGetAddrResult(MKAddrInfo addressInfor, int error) {
			// A non-zero error or a missing result ends the flow with a toast and closes the
			// dialog opened by reLocated.
			if (error != 0 || addressInfor == null) {
				stopProgressDialog();
				DialogUtil.createShortToast(MapActivity.this, "获取位置信息失败，请稍后重试");
				return;
			}
			if (loadfinish) {
				if ("key_map_flag_home".equals(flag)) {
					// Sends the geocoded point in degrees. For example, getLongitudeE6() of
					// 116404000 divided by 1E6 gives 116.404, sent as "116.404". The result is
					// kept in mkAddressInfo for saveLoc.
					RequestService.getCommunity(MapActivity.this, WeisqApplication.token,
							String.valueOf(addressInfor.geoPt.getLongitudeE6()/1E6) ,String.valueOf(addressInfor.geoPt.getLatitudeE6()/1E6));
					mkAddressInfo = addressInfor;
				}else if(flag.equals("key_map_flag_address")){
					// Address mode saves the map centre rather than the device fix, so the user
					// can pan to correct the point before confirming.
					longitude = String.valueOf(addressInfor.geoPt.getLongitudeE6()/1E6);
					latitude = String.valueOf(addressInfor.geoPt.getLatitudeE6()/1E6);
					if (editOrAdd == 0) {
						// A second progress dialog is started for the network call. The success
						// and fail handlers below close it.
						startProgressDialog();//请求网络了
						editAddressInfo();
					}else if (1 == editOrAdd) {
						 // 保存收货地址
						startProgressDialog();//请求网络了
						addAddressInfo();
					}
				}
			}
		}
		/**
		 * Passes this listener rather than the activity, so the reply reaches the success and fail
		 * of this inner class.
		 */
		public void editAddressInfo(){
			RequestService.editAddressInfo(this, WeisqApplication.token, consigneeId, address,name, phone,longitude,latitude,mProvinceId,mCityId,mAreaId);
		}
		public void addAddressInfo(){
			RequestService.addAddressInfo(this, WeisqApplication.token,address,name, phone,longitude,latitude,WeisqApplication.getMember(MapActivity.this).getMEMBER_ID(),mProvinceId,mCityId,mAreaId);
		}
		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {}
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {}
		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {}
		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {}
		@Override
		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {}
		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {}
		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {}
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {}
		
		public boolean isLoadfinish() {
			return loadfinish;
		}
		public void setLoadfinish(boolean loadfinish) {
			this.loadfinish = loadfinish;
		}
		
		/**
		 * Casts data to the framework's Error and shows it. Code "0001" starts a token reload
		 * whose callback does nothing, so the address request is not resent.
		 */
		@Override
		public void fail(Events<Enum<?>> event, Object data) {
			MapActivity.this.stopProgressBar();
			MapActivity.this.stopProgressDialog();
			com.taldarel.frame.controller.Error errors = (com.taldarel.frame.controller.Error) data;
			DialogUtil.showErrorToast(MapActivity.this, errors);
			String errorCode = errors.getId();
			// 0001 未获取令牌
			if ("0001".equals(errorCode) ) {
				WeisqApplication gc = (WeisqApplication) MapActivity.this.getApplication();
				gc.loadToken(MapActivity.this, new WeisqApplication.GettokenCallback() {
					@Override
					public void gettokenFinish(boolean isSuccess) {
					}
				});
			}
		}

		@Override
		public void success(Events<Enum<?>> event, Object data) {
			// Both edit and add return RESULT_OK with "edit_success" set to true, then close the
			// map.
			switch ((RequestMethod)event.type) {
			case editAddressInfo:
				MapActivity.this.showToast("编辑成功");
				Intent intent = new Intent();
				intent.putExtra("edit_success", true);
				MapActivity.this.setResult(Activity.RESULT_OK, intent);
				MapActivity.this.finish();
				break;
			case addAddressInfo:
				MapActivity.this.showToast("添加成功");
				Intent intent2 = new Intent();
				intent2.putExtra("edit_success", true);
				MapActivity.this.setResult(Activity.RESULT_OK, intent2);
				MapActivity.this.finish();
				break;
			default:break;
			}
		}
	}
	//传送服务器百度定位好的经纬度获取所属用户小区
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		stopProgressDialog();
		com.taldarel.frame.controller.Error errors = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, errors);
		String errorCode = errors.getId();
		// 0001 未获取令牌
		if ("0001".equals(errorCode)) {
			WeisqApplication gc = (WeisqApplication) getApplication();
			gc.loadToken(MapActivity.this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isSuccess) {
				}
			});
		}
		saveLoc(""); //定位失败小区为空
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		stopProgressDialog();
		GetCommunity community = (GetCommunity) data;
		// A null reply is treated like a failure, and the location is saved with an empty
		// community name.
		if (data != null && community != null) {
			//保存xiaoqu
			saveLoc(community.getCOMMUNITY_NAME());
		}else {
			saveLoc(""); //定位失败小区为空
		}
	}
	/**
	 * Builds the stored location from the static reverse-geocode result, attaches the community
	 * name, then saves, broadcasts and finishes. It relies on mkAddressInfo having been set in
	 * onGetAddrResult before the community request was answered.
	 */
	private void saveLoc(String commName){
		baiduLocationInfor =   BaiduMapUtil.pkgMKAddrInfo(mkAddressInfo);
		baiduLocationInfor.setCommunityName(commName);
		refreshLocation();
		finish();
	}
	
	
}
