/*
 * Shows the signed-in member's delivery addresses and lets the user add, edit, delete or set a
 * default one. Each server call goes through RequestService with this activity as the listener,
 * and the answer comes back in success or fail. There the RequestMethod type picks the follow-up:
 * a fresh list refills addressInfors, which the adapter reads directly; a delete reloads the list;
 * a new default closes the screen. Adding and editing open EditAddressNewActivity, and
 * onActivityResult reloads the list when it returns.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.api.ApiGetAddressInfoList.AddressList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.view.WeisqDialog;

import java.util.ArrayList;
import java.util.List;

// 地址编辑列表的Activity
public class EditAddressInforListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnItemLongClickListener,
		OnRequestListener {
	/**
	 * Holds one right-hand title button icon for addViews; its click listener is only attached
	 * after the first list load succeeds.
	 */
	private int[] addAddress = { R.drawable.add_selector };
	// 各种控件
	private TextView tvNoInfo; // 用来判断列表中有无数据，无则显示
	private ProgressBar pgbDelete; // 删除时的进度条
	private ListView lstAddressList; // 显示列表数据
	private String lng; // 经度
	private String lat;// 纬度
	private String consigneeId; // 收货人id
	// 各种集合
	private List<AddressList> addressInfors; // 地址列表

	private WeisqDialog dialogDeleteInfor; // 删除的对话框

	// 各种适配器
	private AddressAdaper addressAdaper;

	private WeisqApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the layout, back icon, title and right-button icons to the base class before
		// super.onCreate runs.
		addViews(R.layout.edt_addinfo_layout, R.drawable.btn_back_selector,
				"我的收货地址", addAddress);
		super.onCreate(savedInstanceState);
		// Kept so fail can ask the application to reload the token.
		application = (WeisqApplication) getApplication();
		initViews();
	}

	private void initViews() {
		setButtonLeftOnClickListener(this);
		// Created once and only changed in place (clear and addAll), because the adapter and the
		// click handlers read this same list.
		addressInfors = new ArrayList<AddressList>();
		lstAddressList = (ListView) findViewById(R.id.lst_edit_address_list);
		lstAddressList.setOnItemClickListener(this);
		lstAddressList.setOnItemLongClickListener(this);
		tvNoInfo = (TextView) findViewById(R.id.tv_edit_address_noinfo);
		addressAdaper = new AddressAdaper(); // 实例化适配器
		lstAddressList.setAdapter(addressAdaper); // 给ListView设置适配器
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计
		StatService.onResume(this);
		// Reloading here refreshes the list each time the screen comes back to the foreground.
		super.loadingData();
		loadData();

	}

	private void loadData() {
		// The reply arrives in success as getAddressInfoList, or in fail.
		RequestService.getAddressInfoList(this, WeisqApplication.token,
				WeisqApplication.getMember(this).getMEMBER_ID());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			// A new address sends empty strings for the text fields; lng and lat are whatever the
			// last edit tap stored, or null if no edit button has been tapped yet.
			gotoEditAddress("new_address", "", "", "", "", "", "", "", lng, lat,
					"", "", "");
			break;
		default:
			break;
		}

	}

	/**
	 * The which argument picks the mode: only "edit_address" adds the location, consignee id and
	 * region names and ids, so a new address carries just the four basic extras.
	 */
	public void gotoEditAddress(String which, String name, String phoneNum,
			String detailAdd, String province, String city, String area,
			String consigneeId, String lng, String lat, String provinceId,
			String cityId, String areaId) {
		Intent intent = new Intent(this, EditAddressNewActivity.class);

		intent.putExtra("address_from", which);
		intent.putExtra("address_name", name);
		intent.putExtra("address_phonenum", phoneNum);
		intent.putExtra("address_detailadd", detailAdd);
		if (which.equals("edit_address")) {
			intent.putExtra("key_map_loc_lng", lng);
			intent.putExtra("key_map_loc_lat", lat);
			intent.putExtra("consigneeId", consigneeId);
			// The region names are joined without separators, so province "A", city "B" and area
			// "C" give "ABC".
			intent.putExtra("address_infor_city", new StringBuilder(
					String.valueOf(province)).append(city).append(area)
					.toString());

			// 传递多级行政区划的名称和id
			intent.putExtra("address_area", area);
			intent.putExtra("address_province_id", provinceId);
			intent.putExtra("address_city_id", cityId);
			intent.putExtra("address_area_id", areaId);
			intent.putExtra("address_city_name", city);

		}
		// Request code 1; onActivityResult acts on the result code and ignores this code.
		startActivityForResult(intent, 1);
	}

	/**
	 * Builds a new dialog on each long press, and index is captured so the click handler looks up
	 * the row's consignee id only when the user confirms.
	 */
	private void initDialogDelete(final int index) {
		dialogDeleteInfor = new WeisqDialog(this, LayoutParams.WRAP_CONTENT,
				WeisqApplication.getScreenWidth(this) / 2,
				R.layout.edit_address_delete_infor_layout, R.style.dialog,
				Gravity.CENTER, true);
		// 设置删除控件
		LinearLayout llt = (LinearLayout) dialogDeleteInfor
				.findViewById(R.id.llt_edit_address_delete);
		llt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pgbDelete.setVisibility(View.VISIBLE);
				showToast("删除地址");
				// Looks the row up at click time, so the list must still hold that index.
				consigneeId = addressInfors.get(index).getCONSIGNEE_ID();
				RequestService.delAddressInfo(EditAddressInforListActivity.this
						, WeisqApplication.token, consigneeId);
			}
		});
		// Assigned before show, so pgbDelete is set before the delete handler above can run.
		pgbDelete = (ProgressBar) dialogDeleteInfor
				.findViewById(R.id.pgb_edit_delete_progress);
		dialogDeleteInfor.show();
	}

	private void checkAddressInfo() {
		// Shows the empty-state text in place of the list when there are no addresses, including
		// after the last one is deleted.
		if (addressInfors != null && addressInfors.size() > 0) {
			tvNoInfo.setVisibility(View.GONE);
			lstAddressList.setVisibility(View.VISIBLE);
		} else {
			tvNoInfo.setVisibility(View.VISIBLE);
			lstAddressList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// fail closes this dialog; on success the activity finishes instead.
		startProgressDialog();
		// 设为默认地址，成功后关闭页面
		RequestService.setAddressDefault(
				EditAddressInforListActivity.this,
				WeisqApplication.token, addressInfors.get(index)
						.getCONSIGNEE_ID(), WeisqApplication
						.getMember(this).getMEMBER_ID());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		initDialogDelete(position);
		// Returning true consumes the long press, so onItemClick does not also set the row as
		// default.
		return true;
	}

	class AddressAdaper extends BaseAdapter {
		private LayoutInflater inflater;

		public AddressAdaper() {
			inflater = LayoutInflater.from(EditAddressInforListActivity.this);
		}

		@Override
		public int getCount() {
			// Guards against a null list, which makes the list show no rows.
			return addressInfors != null ? addressInfors.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return addressInfors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// The row's data is read before the recycled view is filled.
			AddressList addressInfor = addressInfors.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_address_list_layout, null);
				holder = new Holder();
				holder.btnEditAddress = (Button) convertView
						.findViewById(R.id.btn_item_addlist_edit);
				holder.radioButton = (RadioButton) convertView
						.findViewById(R.id.rdo_item_address_defaultadd);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_item_address_name);
				holder.tvPhoneNum = (TextView) convertView
						.findViewById(R.id.tv_item_address_phonenum);
				holder.tvDetailAddress = (TextView) convertView
						.findViewById(R.id.tv_item_address_adddetial);
				holder.tvDetaultAdd = (TextView) convertView
						.findViewById(R.id.tv_item_address_defaultadd);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// 给btn加tag，用于标识
			holder.btnEditAddress.setTag(position);
			holder.btnEditAddress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int p = (Integer) v.getTag();
					// Stored in fields, so a later tap on the add button reuses the coordinates of
					// the last edited address.
					lng = addressInfors.get(p).getLOCATION_LONGITUDE();

					lat = addressInfors.get(p).getLOCATION_LATITUDE();
					AddressList addressList = addressInfors.get(p);
					gotoEditAddress("edit_address", addressList.getCONSIGNEE(),
							addressList.getCONTACT_PHONE(),
							addressList.getCONSIGNEE_ADDRESS(), 
							addressList.getCONSIGNEE_PROVINCE(),
							addressList.getCONSIGNEE_CITY(), 
							addressList.getCONSIGNEE_AREA(),
							addressList.getCONSIGNEE_ID(), 
							lng, lat,
							addressList.getCONSIGNEE_PROVINCE_CODE(),
							addressList.getCONSIGNEE_CITY_CODE(), 
							addressList.getCONSIGNEE_AREA_CODE());
				}
			});

			holder.tvName.setText(addressInfor.getCONSIGNEE());
			holder.tvPhoneNum.setText(addressInfor.getCONTACT_PHONE());
			// Joins province, city and area, then a space and the street address, e.g. "ABC 12
			// Road".
			holder.tvDetailAddress.setText(new StringBuilder().append(
					addressInfor.getCONSIGNEE_PROVINCE()).append(
					addressInfor.getCONSIGNEE_CITY()).append(
					addressInfor.getCONSIGNEE_AREA()).append(" ").append(
					addressInfor.getCONSIGNEE_ADDRESS()).toString());
			
			// Boolean.parseBoolean is true only for "true" in any letter case, so null or any
			// other value counts as not default. Both branches set the state because a reused row
			// keeps its old settings.
			if (Boolean.parseBoolean(addressInfor.getISDEFAULT())) {
				holder.radioButton.setChecked(true);
				holder.tvDetaultAdd.setVisibility(View.VISIBLE);
			}  else {
				holder.radioButton.setChecked(false);
				holder.tvDetaultAdd.setVisibility(View.GONE);
			}
			return convertView;
		}

		class Holder {
			public Button btnEditAddress; // 编辑按钮
			public RadioButton radioButton; // 单选按钮
			public TextView tvName; // 姓名
			public TextView tvPhoneNum; // 电话号码
			public TextView tvDetailAddress; // 详细地址
			public TextView tvDetaultAdd; // 默认地址
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// Both indicators are stopped because any of the three requests can end here.
		stopProgressBar();
		stopProgressDialog();
		Error error = (Error) data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// Error id "0001" triggers a token reload; the callback is empty, so the request that
		// failed is not sent again.
		if ("0001".equals(errorId)) {
			application.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean flag) {
				}
			});
		} 

	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		stopProgressBar();
		// The event type tells which request answered and picks the branch below.
		RequestMethod requestMethod = (RequestMethod) event.type;
		switch (requestMethod) {
		case getAddressInfoList:
			addressInfors.clear();
			// Clearing and refilling keeps the list object the adapter holds.
			addressInfors.addAll((ArrayList<AddressList>) data);
			addressAdaper.notifyDataSetChanged();;
			loadingDataSuccess();
			checkAddressInfo();
			// The add button starts working only once a list load has succeeded.
			setButtonRightOneOnClickListener(this);
			break;
		case delAddressInfo:
			// The deleted row disappears only after the server confirms and the list is fetched
			// again.
			dialogDeleteInfor.cancel();
			loadData();
			break;
		case setAddressDefault:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result codes 1 and 2 from the address editor trigger a reload; any other code leaves the
		// list unchanged.
		switch (resultCode) {
		case 1:
		case 2:
			loadData();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 百度统计
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume in onResume for Baidu statistics.
		StatService.onPause(this);
	}

}
