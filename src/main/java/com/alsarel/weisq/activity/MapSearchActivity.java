/*
 * Lets the user set the current location in three ways: reuse a fresh location fix, tap a nearby
 * community returned by the server, or tap a saved search history entry, which is reverse-geocoded
 * through MKSearch. Each way ends in refreshLocation, which saves the chosen BaiduLocationInfor
 * under "sp_key_baidu" and broadcasts "relocated_action", followed by Tools.backToHomepage with 0.
 * Nearby communities are requested at start from the application's stored coordinates and again
 * after a new fix, and success fills the shared communities list. Typing text and pressing search
 * opens MapSearchResultActivity instead. The BMapManager and MKSearch created in onCreate are
 * destroyed in onDestroy.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.BMapManager;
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
import com.alsarel.weisq.adapter.SearchCommunityAdapter;
import com.alsarel.weisq.adapter.SearchHisAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.GetCommunity;
import com.alsarel.weisq.bean.SearchHis;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.OrderDetailGoodsListView;

import java.util.ArrayList;

public class MapSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, OnRequestListener{
	private WeisqApplication application;
	private BMapManager manager;
	private MKSearch mkSearch;
	/**
	 * Location currently chosen; each selection path overwrites it and refreshLocation persists
	 * it.
	 */
	private BaiduLocationInfor baiduLocationInfor;
	// 控件
	// 文本
	private TextView txtGetLoa;
	// 编辑框
	private EditText edtMapSearch;
	// 按钮 搜索
	private Button btnSearch;

	private OrderDetailGoodsListView lstSearchHis;
	private OrderDetailGoodsListView lstNearComm;
	private SharedPreferences searchHisSharedPreferences;
	private SharedPreferences.Editor searchEdit;
	private ArrayList<SearchHis> searchList;
	private SearchHisAdapter seachHisAdapater;
	//附近小区
	private ArrayList<GetCommunity> communities;
	private SearchCommunityAdapter searchCommunityAdapter;

	/**
	 * 反地理编码结果监听
	 */
	public class SearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo addressAddrInfo, int status) {
			// The status argument is not checked; a null result skips the name but refreshLocation
			// still broadcasts and the screen still goes home.
			baiduLocationInfor = BaiduMapUtil.pkgMKAddrInfo(addressAddrInfo);
			if (null != baiduLocationInfor) {
				// poiName was set by the history tap that started this reverse geocode.
				baiduLocationInfor.setPoiName(poiName);
			}
			refreshLocation();
			Tools.backToHomepage(MapSearchActivity.this, 0);
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
		}

	}

	/**
	 * Written by the history item click just before reverseGeocode, read back in onGetAddrResult.
	 */
	private String poiName;

	//定位监听
	private boolean getLocaSuc = false;
	public BDLocationListener bdLocationListener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation location) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			baiduLocationInfor = new BaiduLocationInfor();
			baiduLocationInfor = BaiduMapUtil.pkgLocationInfo(location);
			// Fix address is shown in the location text.
			txtGetLoa.setText("地址：" + location.getAddrStr());
			getLocaSuc = true;
			startProgressBar();
			// Requests communities near the new fix; success replaces the list built from the
			// start-up request.
			RequestService.getCommunityList(MapSearchActivity.this, WeisqApplication.token, baiduLocationInfor.getLongitude(), baiduLocationInfor.getLatitude());
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		addViews(R.layout.map_search_layout, R.drawable.btn_back_selector, "搜索位置", null);
		super.onCreate(savedInstanceState);
		// The manager must be initialised before mkSearch.init receives it; onDestroy tears them
		// down in reverse order.
		manager = new BMapManager(getApplicationContext());
		manager.init(null);
		mkSearch = new MKSearch();
		mkSearch.init(manager, new SearchListener());
		// Created before getSearchListData, which passes it to Tools.loadArray.
		searchList = new ArrayList<SearchHis>();
		initSharePrefrence();
		findViews();
		getSearchListData();
		// Must be assigned before getCommunityList, which reads application.baiduLocationInfor.
		application = (WeisqApplication) getApplication();
		getCommunityList();
	}

	/**
	* 功能：直接请求附近小区列表
	*/
	private void getCommunityList() {
		startProgressBar();
		RequestService.getCommunityList(this, WeisqApplication.token, application.baiduLocationInfor.getLongitude(), application.baiduLocationInfor.getLatitude());
		// success writes into communities and notifies searchCommunityAdapter, so both are set up
		// here together with the request.
		communities = new ArrayList<GetCommunity>();
		searchCommunityAdapter = new SearchCommunityAdapter(communities, this);
		lstNearComm.setAdapter(searchCommunityAdapter);
	}

	private void findViews() {
		setButtonLeftOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		txtGetLoa = (TextView) findViewById(R.id.txt_map_search_getloca);
		txtGetLoa.setOnClickListener(this);
		edtMapSearch = (EditText) findViewById(R.id.edt_map_search_content);
		btnSearch = (Button) findViewById(R.id.btn_map_search);
		btnSearch.setOnClickListener(this);
		lstSearchHis = (OrderDetailGoodsListView) findViewById(R.id.lst_map_search_content);
		lstNearComm = (OrderDetailGoodsListView) findViewById(R.id.lst_map_search_nearlycommunity);
		lstNearComm.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				baiduLocationInfor = new BaiduLocationInfor();
				// position indexes communities directly because that same list backs the adapter.
				baiduLocationInfor.setCommunityName(communities.get(position).getCOMMUNITY_NAME());
				baiduLocationInfor.setLongitude(communities.get(position).getLONGITUDE());
				baiduLocationInfor.setLatitude(communities.get(position).getLATITUDE());
				baiduLocationInfor.setAddrStr(communities.get(position).getCOMMUNITYADD());
				// An empty POI name marks the choice as a community, not a search result.
				baiduLocationInfor.setPoiName("");
				refreshLocation();
				Tools.backToHomepage(MapSearchActivity.this, 0);
			}
			
		});
		lstSearchHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				poiName = searchList.get(position).getAddressName();
				// GeoPoint takes integer microdegrees, latitude first: a stored latitude "31.2304"
				// becomes 31230400; a non-numeric string throws NumberFormatException.
				GeoPoint geoPoint = new GeoPoint((int) (Double.parseDouble(searchList.get(position).getLat()) * 1E6), (int) (Double.parseDouble(searchList.get(position).getLng()) * 1E6));
				// The address result arrives in SearchListener.onGetAddrResult.
				mkSearch.reverseGeocode(geoPoint);
			}
		});
		lstSearchHis.setOnItemLongClickListener(this);
	}

	/**
	 * 功能：实例化SearchHisPreferences
	 */
	private void initSharePrefrence() {
		// Same preference file that getSearchListData reads; searchEdit writes deletions back to
		// it.
		searchHisSharedPreferences = this.getSharedPreferences("key_search_list", Activity.MODE_PRIVATE);
		searchEdit = searchHisSharedPreferences.edit();
	}

	/**
	 * 功能：组装搜索历史listview
	 */
	private void getSearchListData() {
		searchList = Tools.loadArray(searchList, this.getSharedPreferences("key_search_list", Activity.MODE_PRIVATE));
		seachHisAdapater = new SearchHisAdapter(searchList, this);
		lstSearchHis.setAdapter(seachHisAdapater);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map_search:
			if (checkEdt()) {
				Intent intent = new Intent(this, MapSearchResultActivity.class);
				// Entered text is handed over under "key_map_search_name".
				intent.putExtra("key_map_search_name", edtMapSearch.getText().toString());
				startActivity(intent);
			}
			break;
		case R.id.txt_map_search_getloca:
			// 重新定位
			if (getLocaSuc) {
				baiduLocationInfor.setPoiName("");
				baiduLocationInfor.setCommunityName("");
				refreshLocation();
				Tools.backToHomepage(MapSearchActivity.this, 0);
			} else {
				// No fix yet: start locating; the result comes to bdLocationListener.
				Tools.initLocation(this, bdLocationListener);
				txtGetLoa.setText("正在定位......");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	* 功能：刷新定位
	*/
	private void refreshLocation() {
		// With no location, nothing is saved but the broadcast is still sent.
		if(null != baiduLocationInfor) {
			Tools.saveObject(this, baiduLocationInfor, "sp_key_baidu");
		}
		Intent intent = new Intent("relocated_action");
		sendBroadcast(intent);
	}
	
	/**
	 * 功能：检查是否填写数据
	 * 
	 * @return
	 */
	public boolean checkEdt() {
		boolean boo = false;
		// Only an empty string is rejected; whitespace-only text passes.
		if (TextUtils.isEmpty(edtMapSearch.getText().toString())) {
			showToast("请输入内容");
		} else {
			boo = true;
		}
		return boo;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// position is final so the dialog callback can remove that history entry.
		DialogUtil.confirmAlertDialog(this, "删除地址？", "删除", true, "取消", new DialogUtil.CallBackConfirmAlertDialog() {
			
			@Override
			public void confirm() {
				searchList.remove(position);
				seachHisAdapater.notifyDataSetChanged();
				// The shortened list is persisted at once through searchEdit.
				Tools.saveArray(searchEdit, searchList);
			}

			@Override
			public void cancel() {
			}
		});
		// Returning true consumes the long press so the item click does not also fire.
		return true;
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
		if (mkSearch != null) {
			// Released before the manager it was initialised with.
			mkSearch.destory();
		}
		if (manager != null) {
			manager.destroy();
		}
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> event, Object data) {
		// A null or empty result leaves the previous list and hidden section unchanged; the
		// progress bar is stopped either way.
		ArrayList<GetCommunity> dataGetCommunity = (ArrayList<GetCommunity>) data;
		if (null != dataGetCommunity) {
			if (0 != dataGetCommunity.size()) {
				communities.clear();
				communities.addAll(dataGetCommunity);
				searchCommunityAdapter.notifyDataSetChanged();
				// The nearby title, divider and list become visible only after a non-empty result.
				findViewById(R.id.txt_mapsearch_neartitle).setVisibility(View.VISIBLE);
				findViewById(R.id.view_mapsearch_nearview).setVisibility(View.VISIBLE);
				lstNearComm.setVisibility(View.VISIBLE);
			}
		}
		stopProgressBar();
	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		stopProgressBar();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// Error id "0001" triggers a token reload; the callback ignores its outcome and the
		// request is not retried.
		if ("0001".equals(errorId)){
			application.loadToken(this, new WeisqApplication.GettokenCallback(){

				@Override
				public void gettokenFinish(boolean success) {}
				
			});
		}
	}
}
