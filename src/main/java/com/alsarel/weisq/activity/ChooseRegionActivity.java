/*
 * Lets the user pick a region level by level (province, then city, then area) by stacking
 * instances of this one activity. Each instance reads its level and the earlier picks from its
 * launching intent, requests that level's list and shows it. Tapping an item either starts a
 * deeper instance with the same intent plus the new pick, or returns that intent as the result.
 * Results then travel back through every instance until the original caller has them. The flag
 * decides whether the chain ends at city or continues to area.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RegionListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Region;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseRegionActivity extends BaseActivity implements OnRequestListener, AdapterView.OnItemClickListener{

	private ListView listview;
	
	private List<Region> data;
	private RegionListAdapter adapter;
	
	private Intent dataIntent;
	/**
	 * Which level this instance lists: 1 province, 2 city, 3 area; province when the extra is
	 * absent.
	 */
	private int chooseType;
	/**
	 * CHOOSE_FLAG_LOCAL stops after city, CHOOSE_FLAG_DELIVERY (the default) goes on to area.
	 */
	private int flag;
	public final static String CHOOSE_TYPE = "choose_type";
	public final static String CHOOSE_FLAG = "choose_flag";
	public final static String PROVINCE_ID = "province_id";
	public final static String PROVINCE_NAME = "province_name";
	public final static String CITY_ID = "city_id";
	public final static String CITY_NAME = "city_name";
	public final static String AREA_ID = "area_id";
	public final static String AREA_NAME = "area_name";
	public final static int CHOOSE_FLAG_DELIVERY = 4;
	public final static int CHOOSE_FLAG_LOCAL = 5;
	/**
	 * These defaults are overwritten in getIntentData, and getStringExtra returns null for absent
	 * extras, so at province level the ids and names are null.
	 */
	private String provinceId = "";
	private String provinceName = "";
	private String cityId = "";
	private String cityName = "";
	
	private static final int CHOOSE_PROVINCE = 1;//省
	private static final int CHOOSE_CITY = 2;//市
	private static final int CHOOSE_AREA = 3;//区
	private static final int REQUEST_CODE_PROVINCE = 5902;
	private static final int REQUEST_CODE_CITY = 5903;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the title is chosen, because the title depends on chooseType and the
		// names.
		getIntentData();
		super.addViews(R.layout.choose_region_layout, R.drawable.btn_back_selector, "", null);
		if(chooseType == CHOOSE_PROVINCE) {
			super.setTitle("选择省份");
		} else if(chooseType == CHOOSE_CITY){
			super.setTitle(provinceName);
		} else if(chooseType == CHOOSE_AREA) {
			super.setTitle(cityName);
		}
		super.setButtonLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.onCreate(savedInstanceState);
		listview = (ListView)findViewById(R.id.lv_choose_province);
		data = new ArrayList<Region>();
		adapter = new RegionListAdapter(ChooseRegionActivity.this, data);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// Shows the loading state; success or fail later replaces it with data, no-data or an
		// error.
		super.loadingData();
		requetsData();
	}
	
	private void getIntentData() {
		dataIntent = getIntent();
		flag = dataIntent.getIntExtra(CHOOSE_FLAG, CHOOSE_FLAG_DELIVERY);
		chooseType = dataIntent.getIntExtra(CHOOSE_TYPE, CHOOSE_PROVINCE);
		provinceId = dataIntent.getStringExtra(PROVINCE_ID);
		provinceName = dataIntent.getStringExtra(PROVINCE_NAME);
		cityId = dataIntent.getStringExtra(CITY_ID);
		cityName = dataIntent.getStringExtra(CITY_NAME);
	}
	
	
	private WeisqApplication application;
	/**
	 * Passes the parent id for the level (none for provinces); the response comes back to success
	 * or fail, since this activity is the listener.
	 */
	private void requetsData(){
		if(chooseType == CHOOSE_PROVINCE) {
			RequestService.getProvince(this, WeisqApplication.token);
		} else if(chooseType == CHOOSE_CITY) {
			RequestService.getCity(this, WeisqApplication.token, provinceId);
		} else if(chooseType == CHOOSE_AREA) {
			RequestService.getArea(this, WeisqApplication.token, cityId);
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object object) {
		stopProgressBar();
		// Assumes the failure object is always the framework's Error.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error)object;
		DialogUtil.showErrorToast(ChooseRegionActivity.this, error);
		// error "0001": reload the token
		if("0001".equals(error.getId())) {
			if(null==application){
				application = (WeisqApplication) getApplication();
			}
			application.loadToken(ChooseRegionActivity.this,
					new WeisqApplication.GettokenCallback() {
						@Override
						public void gettokenFinish(boolean success) {
						}
					});
		} else {
			loadingNodata();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> events, Object object) {
		RequestMethod method = (RequestMethod)events.type;
		switch(method) {
		case getProvince:
		case getCity:
		case getArea:
			// All three requests deliver a List<Region>; null shows the no-data state, while an
			// empty list counts as success with no rows.
			List<Region> temp = (List<Region>)object;
			if(temp != null) {
				// Clears and refills rather than replacing the field, because the adapter was
				// built on this same list object.
				data.clear();
				data.addAll(temp);
				adapter.notifyDataSetChanged();
				super.loadingDataSuccess();
			} else {
				super.loadingNodata();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(chooseType == CHOOSE_PROVINCE) {
			// The received intent is reused, so the flag and all earlier extras travel on to the
			// next level; a province tap starts a city list with PROVINCE_ID set and CHOOSE_TYPE
			// 2.
			dataIntent.setClass(ChooseRegionActivity.this, ChooseRegionActivity.class);
			dataIntent.putExtra(PROVINCE_ID, data.get(position).getREGION_ID());
			dataIntent.putExtra(PROVINCE_NAME, data.get(position).getREGION_NAME());
			dataIntent.putExtra(CHOOSE_TYPE, CHOOSE_CITY);
			startActivityForResult(dataIntent, REQUEST_CODE_PROVINCE);
		} else if(chooseType == CHOOSE_CITY) {
			dataIntent.putExtra(CITY_ID, data.get(position).getREGION_ID());
			dataIntent.putExtra(CITY_NAME, data.get(position).getREGION_NAME());
			// Any flag other than these two makes a city tap do nothing.
			if(flag == CHOOSE_FLAG_LOCAL) {
				setResult(RESULT_OK, dataIntent);
				finish();
			} else if(flag == CHOOSE_FLAG_DELIVERY) {
				// This intent already targets this class from the province step, so only the type
				// changes.
				dataIntent.putExtra(CHOOSE_TYPE, CHOOSE_AREA);
				startActivityForResult(dataIntent, REQUEST_CODE_CITY);
			}
		} else if(chooseType == CHOOSE_AREA) {
			dataIntent.putExtra(AREA_ID, data.get(position).getREGION_ID());
			dataIntent.putExtra(AREA_NAME, data.get(position).getREGION_NAME());
			setResult(RESULT_OK, dataIntent);
			finish();
		}
	}
	// passes the chosen region back up the chain of choosers
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed child leaves this instance open for another pick. With delivery,
		// an area pick finishes the area screen, then the city and province screens forward the
		// same intent, holding province, city and area extras, to the first caller.
		if((requestCode == REQUEST_CODE_PROVINCE || requestCode == REQUEST_CODE_CITY) && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
