/*
 * Adds or edits a delivery address, and checks that a typed address can be found on a Baidu map
 * before handing it on. The mode comes from the "address_from" extra ("new_address" or
 * "edit_address"). It sets the title, the pre-filled fields and the request code passed on. The
 * region comes back from ChooseRegionActivity as province, city and area ids and names. Confirming
 * runs a POI search for the area plus the street address, then retries once with the area alone.
 * The first hit's coordinates and the form data go to MapActivity, and this screen closes if
 * MapActivity reports success. The map manager and search object live from onCreate to onDestroy.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

/**
 * 新增/编辑收货地址
 *
 */
public class EditAddressNewActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtName, edtPhone, edtCity, edtAddress;// 姓名，电话号码，城市，地址，

    private Button btnSure, btnCancel;// 确定，取消

    /**
     * Region ids must all be non-empty before submit; in edit mode they start from the extras and
     * are replaced when a new region is picked.
     */
    private String newOrEditAdd, name, phoneNum, mCity, mCityId, mProvinceId, mAreaId, detailAddress, consigneeId, lng,
            lat;// 城市区id

    /**
     * Request codes used to tell apart the region picker result and the map result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CITY = 2002, REQUEST_CODE_MAP = 2003;

    public static final int SUB_NOT_LOADING = 2;
    /** 正在加载 */
    public static final int SUB_LOADING = 1;
    /**
     * Key of the boolean extra MapActivity returns; true makes this screen finish.
     */
    public static final String KEY_REQUEST_MAP_EDIT_SUCCESS = "edit_success";

    /**
     * REQUEST_ADD and REQUEST_EDIT are stored in requestCode on submit and forwarded to
     * MapActivity as "key_edit_or_add_address_flag".
     */
    public static final int REQUEST_ADD = 1;
    public static final int REQUEST_EDIT = 0;
    private int requestCode;

    public static final int NEW_ADDRESS = 1;
    public static final int EDIT_ADDRESS = 2;
    /**
     * True while the fallback search is still allowed; reset on each confirm tap and cleared
     * before the area-only retry, so a second empty result ends the attempt.
     */
    private boolean resultFail = true;
    private BMapManager manager;
    private MKSearch mkSearch;
    private String mProvinceName;
    private String mCityName;
    private String mAreaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before addViews because the title depends on newOrEditAdd; the launching
        // intent must carry extras including "address_from".
        initIntentData();
        addViews(R.layout.edit_add_modify_layout, R.drawable.btn_back_selector,
                newOrEditAdd.equals("new_address") ? "新增收货地址" : "编辑收货地址", null);
        super.onCreate(savedInstanceState);
        findViews();
        setOnclicks();
        if (newOrEditAdd.equals("new_address")) {
            // A new address starts with the logged-in member's mobile number as the phone.
            edtPhone.setText(WeisqApplication.getMember(this).getMOBILE_NO());
        } else if (newOrEditAdd.equals("edit_address")) {
            edtCity.setText(mCity);
            edtAddress.setText(detailAddress);
            edtPhone.setText(phoneNum);
            edtName.setText(name);
        }
        // The search listener receives results from the map search; onGetPoiResult drives the rest
        // of the submit flow.
        manager = new BMapManager(getApplicationContext());
        manager.init(null);
        mkSearch = new MKSearch();
        mkSearch.init(manager, new SearchListener());
    }

    /**
     * Depends on poiInfo having been set by onGetPoiResult, its only caller.
     */
    private void goToMapActivity() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("key_edit_or_add_address_flag", requestCode);
        intent.putExtra("key_map_flag", "key_map_flag_address");
        intent.putExtra("consigneeId", consigneeId);

        intent.putExtra("address_detail", edtAddress.getText().toString());
        intent.putExtra("address_name", edtName.getText().toString());
        intent.putExtra("address_phonenum", edtPhone.getText().toString());
        // E6 coordinates are millionths of a degree, so 116397128 becomes "116.397128".
        intent.putExtra("key_map_loc_lng", String.valueOf(poiInfo.pt.getLongitudeE6()/1000000.0));
        intent.putExtra("key_map_loc_lat", String.valueOf(poiInfo.pt.getLatitudeE6()/1000000.0));
        intent.putExtra("address_province_id", mProvinceId);
        intent.putExtra("address_city_id", mCityId);
        intent.putExtra("address_area_id", mAreaId);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        newOrEditAdd = bundle.getString("address_from");
        name = bundle.getString("address_name");
        phoneNum = bundle.getString("address_phonenum");
        mCity = bundle.getString("address_infor_city");
        detailAddress = bundle.getString("address_detailadd");
        consigneeId = bundle.getString("consigneeId");
        lng = bundle.getString("key_map_loc_lng");
        lat = bundle.getString("key_map_loc_lat");
        mAreaName = bundle.getString("address_area");

        mProvinceId = bundle.getString("address_province_id");
        mCityId = bundle.getString("address_city_id");
        mAreaId = bundle.getString("address_area_id");
        mCityName = bundle.getString("address_city_name");

    }

    public void findViews() {
        edtName = (EditText) findViewById(R.id.edt_add_modify_info_name);
        edtPhone = (EditText) findViewById(R.id.edt_add_modify_info_phone);
        edtCity = (EditText) findViewById(R.id.edt_add_modify_info_city);
        edtAddress = (EditText) findViewById(R.id.edt_add_modify_info_address);
        btnSure = (Button) findViewById(R.id.btn_add_modify_info_sure);
        btnCancel = (Button) findViewById(R.id.btn_add_modify_info_cancel);
    }

    public void setOnclicks() {
        super.setButtonLeftOnClickListener(this);

        edtName.setFocusable(true);

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        edtCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.edt_add_modify_info_city:// 选择城市
            Intent intent = new Intent(this, ChooseRegionActivity.class);
            // The chosen region comes back in onActivityResult under REQUEST_CODE_CITY.
            intent.putExtra("choose_flag", 4);
            startActivityForResult(intent, REQUEST_CODE_CITY);

            break;
        case R.id.btn_add_modify_info_cancel:// 取消按钮
            finish();
            break;
        case R.id.btn_add_modify_info_sure:// 确认提交
            // Each confirm tap gets its own single fallback search.
            resultFail = true;
            if (newOrEditAdd.equals("new_address")) {
                getEditTextSt(REQUEST_ADD);
            } else if (newOrEditAdd.equals("edit_address")) {
                getEditTextSt(REQUEST_EDIT);
            }
            break;

        case R.id.llt_title_left:
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * Checks run in order and stop at the first failure. Only if the name, address, region and the
     * Tools checks all pass is the request code saved and the search started.
     */
    private void getEditTextSt(int requestCode) {// 获得明细地址的String
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            showToast("请输入收货人");
        } else if (TextUtils.isEmpty(edtAddress.getText().toString().trim())) {
            showToast("请输入收货地址");
        } else if (TextUtils.isEmpty(mProvinceId) || TextUtils.isEmpty(mCityId) || TextUtils.isEmpty(mAreaId)) {
            showToast("请选择城市");
        } else if (Tools.checkMobileNum(edtPhone.getText().toString(), this)
                && Tools.checkSpeChar(this, edtName.getText().toString())
                && Tools.checkSpeChar(this, edtAddress.getText().toString())
                && (newOrEditAdd.equals("new_address") || newOrEditAdd.equals("edit_address"))) {
            this.requestCode = requestCode;
            startProgressDialog();
            // Searches inside the chosen city for the area name followed by the street text, e.g.
            // "海淀区" + "中关村大街1号" gives "海淀区中关村大街1号".
            mkSearch.poiSearchInCity(mCityName, mAreaName + edtAddress.getText().toString().trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so backing out of the region picker keeps the
        // previous region.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_CITY:
                mProvinceId = data.getStringExtra("province_id");
                mProvinceName = data.getStringExtra("province_name");
                mCityId = data.getStringExtra("city_id");
                mCityName = data.getStringExtra("city_name");
                mAreaId = data.getStringExtra("area_id");
                mAreaName = data.getStringExtra("area_name");
                // The city field shows province, city and area names joined with no separator.
                edtCity.setText(mProvinceName + mCityName + mAreaName);
                break;
            case REQUEST_CODE_MAP:
                // A missing flag counts as false, leaving this screen open for more edits.
                boolean isSuccess = data.getBooleanExtra(KEY_REQUEST_MAP_EDIT_SUCCESS, false);
                if (isSuccess) {
                    finish();
                }
                break;

            default:
                break;
            }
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
        // Search is released before the manager it was initialised with, and both are nulled so a
        // second call does nothing.
        if (mkSearch != null) {
            mkSearch.destory();
            mkSearch = null;
        }
        if (manager != null) {
            manager.destroy();
            manager = null;
        }
        super.onDestroy();
    }

    /**
     * Only onGetPoiResult acts; the other callbacks are required by the interface and left empty.
     */
    public class SearchListener implements MKSearchListener {

        @Override
        public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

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
        public void onGetPoiResult(MKPoiResult poiResult, int arg1, int arg2) {
            // No result, an empty list, or a null first entry all count as not found.
            if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0
                    || poiResult.getPoi(0) == null) {
                if (resultFail) {
                    if (newOrEditAdd.equals("new_address") || newOrEditAdd.equals("edit_address")) {
                        // 只用区域名再搜索一次，仍失败则提示
                        resultFail = false;
                        // Retries with just the area name, so a street the map cannot find still
                        // yields a point in the right district.
                        mkSearch.poiSearchInCity(mCityName, mAreaName);
                    }
                } else {
                    // Second empty result: the dialog is closed and the user is told the address
                    // was not found.
                    showToast("抱歉，未能找到您填写的地址");
                    stopProgressDialog();
                }
            } else {
                stopProgressDialog();
                // Only the first hit is used as the address location.
                poiInfo = poiResult.getPoi(0);
                goToMapActivity();
                resultFail = false;
            }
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
     * First hit of the latest successful search, read by goToMapActivity for the coordinates it
     * passes on.
     */
    private MKPoiInfo poiInfo;
}
