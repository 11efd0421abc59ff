/*
 * Runs a Baidu POI keyword search in the current city for the name passed in the intent, shows the
 * hits in a list, and reverse-geocodes the point of the item the user picks. onCreate builds the
 * map manager and search, starts poiSearchInCity and shows the loading state. SearchListener fills
 * the list in onGetPoiResult. In onGetAddrResult it saves the picked place as the current
 * location, broadcasts a relocate and returns to the home page. A click also appends the place to
 * a search-history list written through a SharedPreferences editor. poiInfos and poiName are
 * shared between the listener and the click handler, so items exist to click only after results
 * arrive.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.SearchResultListAdapter;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.SearchHis;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

public class MapSearchResultActivity extends BaseActivity {

	private ListView lstSearchResult;                          //地图搜索结果列表
	
	private ArrayList<MKPoiInfo> poiInfos;                   //搜索结果信息列表
	
	private BMapManager manager;
	
	private MKSearch mkSearch;
	
	private String searchName;
	
	private SharedPreferences searchHisSharedPreferences;
	
	private SharedPreferences.Editor searchEdit;
	
	private ArrayList<SearchHis> searchList = new ArrayList<SearchHis>();            //查询历史列表
	
	private String poiName;                       //所选poi名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		WeisqApplication.listActivities.add(this);
		// The intent must carry extras, or getExtras() returns null and this throws; the keyword
		// is also the screen title.
		searchName = getIntent().getExtras().getString("key_map_search_name");
		super.addViews(R.layout.map_search_result_layout, R.drawable.btn_back_selector, searchName, null);
		super.onCreate(savedInstanceState);
		
		// Preferences and editor must exist before any list click, which reads the saved count and
		// writes the history.
		initSharePrefrence();
		
		super.setButtonLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// The manager is initialised before the search is bound to it; one listener receives both
		// the POI results and the reverse-geocode result.
		this.manager = new BMapManager(getApplicationContext());
		this.manager.init(null);
		this.mkSearch = new MKSearch();
		this.mkSearch.init(this.manager, new SearchListener());
		
		this.lstSearchResult = (ListView) this.findViewById(R.id.lst_map_search_result_content);
		
		lstSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Kept in a field because onGetAddrResult only receives an address and needs the
				// chosen name.
				poiName = poiInfos.get(position).name;
				
				// Asynchronous; the answer arrives in onGetAddrResult, which leaves this screen.
				mkSearch.reverseGeocode(poiInfos.get(position).pt);
				
				// The saved count bounds the duplicate loop; on first use it defaults to 0, so
				// nothing is compared and the place is added.
				if (!isHaveSameInfor(position, searchHisSharedPreferences.getInt("key_search_list", 0))) {
					SearchHis searchHis = new SearchHis();
					searchHis.setAddressName(poiInfos.get(position).name);
					// Coordinates are integers in millionths of a degree, so 39915000 / 1E6 gives
					// 39.915.
					searchHis.setLat(String.valueOf(poiInfos.get(position).pt.getLatitudeE6()/1E6));
					searchHis.setLng(String.valueOf(poiInfos.get(position).pt.getLongitudeE6()/1E6));
					
					searchList.add(searchHis);
				}
				
				// The whole list is saved on every click, even when the place was already present.
				Tools.saveArray(searchEdit, searchList);
			}
		});
		
		// The city comes from the location stored in the application; results come back through
		// onGetPoiResult.
		this.mkSearch.poiSearchInCity(((WeisqApplication)getApplication()).getBaiduLocationInfor().getCity(), searchName);
		
		// Loading stays visible until the listener calls loadingDataSuccess or loadingNodata.
		loadingData();
	}
	
	//判断历史查询信息里面是否已经存在此地点
	private boolean isHaveSameInfor(int index, int size) {
		// Compares the picked name with the address name of each of the first size saved entries
		// and stops at the first match; the saved array is loaded again on every pass.
		boolean isHave = false;
		for (int i = 0; i < size; i++) {
			if (poiInfos.get(index).name.equals(Tools.loadArray(searchList, searchHisSharedPreferences).get(i).getAddressName())) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}
	
	//初始化SharePrefrence
	private void initSharePrefrence() {
		
		// The same string names the preference file and the count key read on a click.
		this.searchHisSharedPreferences = getSharedPreferences("key_search_list", MODE_PRIVATE);
		this.searchEdit = this.searchHisSharedPreferences.edit();
	}

	//刷新当前位置
	private void refreshLocation() {
		
		Intent intent = new Intent("relocated_action");
		// Receivers of "relocated_action" are told the location changed before the new location is
		// uploaded.
		sendBroadcast(intent);
		
		((WeisqApplication)getApplication()).uploadLocation("");
		
	}
	
	//地图搜索监听器
	public class SearchListener implements MKSearchListener {

		/**
		 * Only the POI and reverse-geocode callbacks do any work; the route, bus, suggestion,
		 * detail and share callbacks have empty bodies.
		 */
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
			
		}

		@Override
		public void onGetPoiResult(MKPoiResult poiResult, int type, int error) {
			
			// A null result, such as a failed search, shows the no-data state.
			if (poiResult == null) {
				//数据异常
				loadingNodata();
			} else {
				//查询成功
				poiInfos = poiResult.getAllPoi();
				if (poiInfos != null) {
					//去除类型为2和4的POI
					for (int i = 0; i < poiInfos.size(); i++) {
						
						if (poiInfos.get(i).ePoiType == 2 || poiInfos.get(i).ePoiType == 4) {
							poiInfos.remove(i);
							// Stepping back re-checks the element that shifted into slot i; for
							// types [2, 2, 0], A is removed at 0, B moves to 0 and is removed, and
							// C is kept.
							i--;
						}
					}
					
					// If filtering removes every hit, the screen shows no data rather than an
					// empty list.
					if (poiInfos.size() == 0) {
						loadingNodata();
					} else {
						// The adapter and the click handler index the same filtered list, so list
						// positions match poiInfos.
						lstSearchResult.setAdapter(new SearchResultListAdapter(poiInfos, MapSearchResultActivity.this));
						
						loadingDataSuccess();
					}
				} else {
					loadingNodata();
				}
			}
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
			
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
			
		}

		@Override
		public void onGetAddrResult(MKAddrInfo addressAddrInfo, int error) {

			// pkgMKAddrInfo may return null; only a non-null location is saved under "sp_key_baidu".
			BaiduLocationInfor baiduLocationInfor = BaiduMapUtil.pkgMKAddrInfo(addressAddrInfo);
			if (null != baiduLocationInfor) {
				baiduLocationInfor.setPoiName(poiName);
				//清空小区名称
				baiduLocationInfor.setCommunityName("");
				Tools.saveObject(MapSearchResultActivity.this, baiduLocationInfor, "sp_key_baidu");
			}
			
			//刷新定位信息
			refreshLocation();
			
			// Runs even when no location was saved, so the user always returns home after a pick.
			Tools.backToHomepage(MapSearchResultActivity.this, 0);
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
			
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
			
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
		// The search is released before the manager it was bound to; the null checks cover an
		// onCreate that failed before they were built.
		if (this.mkSearch != null) {
			this.mkSearch.destory();
		}
		if (this.manager != null) {
			this.manager.destroy();
		}
		super.onDestroy();
	}


}
