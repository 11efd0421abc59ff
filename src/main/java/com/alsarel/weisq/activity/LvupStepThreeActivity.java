/*
 * Third upgrade screen: collects the member's name, ID number, delivery address, home region and a
 * pay method (CZK with an 18-character charge code, or ZFB/YL with optional gold-coin deduction),
 * validates them, and forwards a LvupStepBean to LvupStepTwoActivity. Each resume reloads the
 * address list; that response then either unlocks region picking or loads stored member info,
 * which fills the form and locks the region. The same request listener also handles order
 * placement and payment responses. ZFB payments go through Tools.onlinePay and mHandler; YL
 * payments launch UPPayAssistEx and return through onActivityResult. Typed values go back to the
 * caller in the result Intent when the user backs out.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.bean.GetVipInfo;
import com.alsarel.weisq.bean.LvupStepBean;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.bean.RecommendMember;
import com.alsarel.weisq.bean.UpdateVip;
import com.alsarel.weisq.bean.api.ApiGetAddressInfoList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;

import java.util.List;

public class LvupStepThreeActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {

	/** * 待升级信息 */
	public static final String KEY_LVUP_TYPE = "KEY_LVUP_TYPE";
	public static final String KEY_LVUP_PKG_ID = "KEY_LVUP_PKG_ID";
	public static final String KEY_LVUP_PKG_SMPICB = "KEY_LVUP_PKG_SMPICB";
	public static final String KEY_LVUP_PKG_SMDESC = "KEY_LVUP_PKG_SMDESC";
	public static final String KEY_LVUP_PKG_SMDIVNUM = "KEY_LVUP_PKG_SMDIVNUM";

	private static final String FH_NUM_SEPARATOR = ",";
	private static final String FH_NUM_END = "次发货";
	private static final String FH_NUM_START = "套餐商品分";

	/**
	 * Only mBelong starts as ""; the other four strings start null. An empty mBelong fails
	 * validation until a region is picked or loaded.
	 */
	private String mPkgId, mPkgPic, mPkgDes, mPkgDivnum, mBelong = "";
	/**
	 * Filled only from the region picker result; they stay "" when the region comes from the
	 * stored member info instead.
	 */
	private String mProvinceCode = "", mCityCode = "", mAreaCode = "";// 地址code
	/**
	 * One entry of mPkgDivnums, set by the delivery-count dialog and sent with the upgrade or
	 * order request.
	 */
	private String mFhnum;

	private ImageView ivSmpic;
	private TextView tvRecommend;
	private TextView tvReComeendNotice;
	private TextView tvDes, tvFhnum, tvBelong;
	/**
	 * Request code for the region picker; every other result code reaching onActivityResult is
	 * read as a bank-card payment result.
	 */
	public static final int REQUEST_CODE_BELONG = 8083;
	private EditText edtName;
	private EditText edtIdcard;
	private EditText edtChargeNum;
	private EditText edtJb;
	private String mName, mIdcard, mVipCard;
	/**
	 * When an order's paygoldcoin equals this value, the external payment step is skipped and the
	 * success screen opens directly.
	 */
	public static final int VIP_VALUE_DEFAULT = 20000;
	/**
	 * Upper limit on the gold-coin deduction accepted in dataValidate for ZFB and YL.
	 */
	public static final int VIP_VALUE_DEFAULT_HALF = 10000;
	private WeisqApplication application;
	private String[] mPkgDivnums;
	/**
	 * Cached after the first getrecommend response so later resumes do not request it again.
	 */
	private RecommendMember recommendMember;
	private TextView txtChoseAddress;
	private Button btnCzk, btnZfb, btnYl, btnCharge;
	public static final int TYPE_PAY_CZK = 1;
	public static final int TYPE_PAY_ZFB = 2;
	public static final int TYPE_PAY_YL = 3;
	private CheckBox ckJb;
	private TextView tvJbNotice;

	private String consigneeId;
	private LinearLayout lltJb;
	/**
	 * Gold-coin amount typed by the user; "" when the deduction box is unchecked.
	 */
	private String mGold = "";
	/**
	 * Gold coins recorded on the placed order, compared with VIP_VALUE_DEFAULT once the pay
	 * request returns.
	 */
	private String mGoldInOrder = "";
	/**
	 * Current pay method: starts from the launching Intent and is then changed only by
	 * changePayMethod.
	 */
	private int type = TYPE_PAY_CZK;

	/**
	 * True once a default address was found; the address row then opens the address list instead
	 * of the new-address form.
	 */
	private boolean hasDefaultAdd = false;
	private ApiGetAddressInfoList.AddressList defaultAddressList;
	private int payPadding = 0;
	public static final String KEY_IDCARD_TEMP = "KEY_IDCARD_TEMP";
	public static final String KEY_NAME_TEMP = "KEY_NAME_TEMP";
	public static final String KEY_VIPCARD_TEMP = "KEY_VIPCARD_TEMP";
	public static final String KEY_LVUP_DATA = "KEY_LVUP_DATA";
	public static final String KEY_LVUP_BEAN = "KEY_LVUP_BEAN";
	/**
	 * The launching Intent, reused as the result Intent so the previous step gets back the same
	 * extras plus the typed values.
	 */
	private Intent dataIntent;

	/**
	 * Receives the outcome of Tools.onlinePay for ZFB orders.
	 */
	private OnlinepayHandler mHandler = new OnlinepayHandler() {

		// Opens the success screen and records a statistics event.
		@Override
		public void paySuccess(Object msgobj) {
			Intent intent = new Intent(LvupStepThreeActivity.this, LvupSuccessActivity.class);
			LvupStepThreeActivity.this.startActivity(intent);
			StatService.onEvent(LvupStepThreeActivity.this, "event_confirm_order_ali", "支付宝下单", 1);
		}

		// Shows the passed message, or a generic failure text when it is null, then returns to the
		// home page.
		@Override
		public void payFail(Object msgobj) {
			if (msgobj == null) {
				LvupStepThreeActivity.this.showToast("支付失败");
			} else {
				LvupStepThreeActivity.this.showToast(msgobj.toString());
			}
			Tools.backToHomepage(LvupStepThreeActivity.this, 2);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the layout, back icon and title with the base class before super.onCreate
		// runs.
		super.addViews(R.layout.lvup_step_three_layout, R.drawable.btn_back_selector, "充值信息", null);
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);

		// Horizontal padding reapplied to all three pay buttons every time their background
		// drawable is swapped.
		payPadding = getResources().getDimensionPixelSize(R.dimen.google_dimen_normal_double);

		// getData must run before findviews, which copies the restored name, ID and code into the
		// fields and selects the pay button from type.
		getData();

		findviews();

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so a default address added or changed on the address screens shows
		// up on return.
		refreshRecommend();
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Starts the resume chain: both the success and fail handlers for this request go on to either
	 * enable region picking or call loadingVipinfo.
	 */
	private void loadingAddressList() {
		RequestService.getAddressInfoList(this, WeisqApplication.token, WeisqApplication.getMember(this)
				.getMEMBER_ID());
	}

	private void loadingVipinfo() {
		RequestService.getVipinfo(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
	}

	/**
	 * Reads package details, earlier typed values (present when the user came back from a later
	 * step) and the pay method; a missing pay method defaults to CZK.
	 */
	private void getData() {
		dataIntent = getIntent();
		mPkgId = dataIntent.getStringExtra(KEY_LVUP_PKG_ID);
		mPkgPic = dataIntent.getStringExtra(KEY_LVUP_PKG_SMPICB);
		mPkgDes = dataIntent.getStringExtra(KEY_LVUP_PKG_SMDESC);
		mPkgDivnum = dataIntent.getStringExtra(KEY_LVUP_PKG_SMDIVNUM);

		mName = dataIntent.getStringExtra(KEY_NAME_TEMP);
		mIdcard = dataIntent.getStringExtra(KEY_IDCARD_TEMP);
		mVipCard = dataIntent.getStringExtra(KEY_VIPCARD_TEMP);

		type = dataIntent.getIntExtra(KEY_LVUP_TYPE, TYPE_PAY_CZK);
	}

	/**
	 * Binds views and listeners, restores the typed values, and applies the pay-method layout
	 * through refreshLvuptype.
	 */
	private void findviews() {
		application = (WeisqApplication) getApplication();

		edtName = (EditText) findViewById(R.id.edt_lvup_step_three_name);
		edtIdcard = (EditText) findViewById(R.id.edt_lvup_step_three_idcard);
		tvBelong = (TextView) findViewById(R.id.tv_lvup_step_three_belong);
		tvFhnum = (TextView) findViewById(R.id.edt_lvup_step_three_fhnum);
		btnCharge = (Button) findViewById(R.id.btn_lvup_step_three_commit);
		edtChargeNum = (EditText) findViewById(R.id.edt_input_charge_num);

		lltJb = (LinearLayout) findViewById(R.id.llt_lvup_step_three_jb);
		ckJb = (CheckBox) findViewById(R.id.ck_lvup_step_three_jb);
		tvJbNotice = (TextView) findViewById(R.id.tv_lvup_step_three_jbnotice);
		edtJb = (EditText) findViewById(R.id.edt_lvup_step_three_jb);
		tvRecommend = (TextView) findViewById(R.id.tv_lvup_step_three_recommend);
		tvReComeendNotice = (TextView) findViewById(R.id.tv_lvup_step_three_recommend_notice);
		tvDes = (TextView) findViewById(R.id.tv_lvup_step_three_des);
		ivSmpic = (ImageView) findViewById(R.id.iv_lvup_step_three_smpic);
		txtChoseAddress = (TextView) findViewById(R.id.txt_lvup_step_three_choseadd);
		btnCzk = (Button) findViewById(R.id.btn_lvup_step_three_czk);
		btnZfb = (Button) findViewById(R.id.btn_lvup_step_three_zfb);
		btnYl = (Button) findViewById(R.id.btn_lvup_step_three_yl);

		txtChoseAddress.setOnClickListener(this);
		btnCzk.setOnClickListener(this);
		btnZfb.setOnClickListener(this);
		btnYl.setOnClickListener(this);

		// setText with a null value shows an empty field, so a first visit without saved extras
		// starts blank.
		edtName.setText(mName);
		edtIdcard.setText(mIdcard);
		edtChargeNum.setText(mVipCard);

		refreshLvuptype();

		// Unchecking hides the gold field with INVISIBLE, which keeps its space; the notice text
		// toggle below uses GONE.
		ckJb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					edtJb.setVisibility(View.VISIBLE);
				} else {
					edtJb.setVisibility(View.INVISIBLE);
				}
			}
		});

		tvJbNotice.setOnClickListener(this);
		// The hint shows the member's current gold-coin balance through the format string.
		edtJb.setHint(String.format(this.getResources().getString(R.string.lvup_step_three_jbnotice), WeisqApplication
				.getMember(this).getGOLDCOIN()));

		btnCharge.setOnClickListener(this);

	}

	/**
	 * With no inviter ID, shows the invitation notice; otherwise hides it and asks for the
	 * inviter's name once.
	 */
	private void refreshRecommend() {
		loadingAddressList();

		if (TextUtils.isEmpty(WeisqApplication.getMember(this).getRECOMMEND_MEMBER_ID())) {
			tvReComeendNotice.setText(Html.fromHtml(getResources().getString(R.string.lvup_recommend_notice)));
			tvReComeendNotice.setVisibility(View.VISIBLE);
		} else {
			tvReComeendNotice.setVisibility(View.GONE);
			if (recommendMember == null) {
				RequestService.getrecommend(this, WeisqApplication.token, WeisqApplication.getMember(this)
						.getMEMBER_ID());
			}
		}
	}

	/**
	 * Maps the stored pay type to its button id; an unknown type leaves the layout as inflated.
	 */
	private void refreshLvuptype() {
		if (type == TYPE_PAY_CZK) {
			changePayMethod(R.id.btn_lvup_step_three_czk);
		} else if (type == TYPE_PAY_ZFB) {
			changePayMethod(R.id.btn_lvup_step_three_zfb);
		} else if (type == TYPE_PAY_YL) {
			changePayMethod(R.id.btn_lvup_step_three_yl);
		}
	}

	/**
	 * Sends the full upgrade request, charge code included; the progress dialog is closed by the
	 * updateVip success handler or by fail.
	 */
	private void updateVip() {
		startProgressDialog();
		RequestService.updateVip(this, WeisqApplication.token,
				WeisqApplication.getMember(this).getMEMBER_ID(), mIdcard, mName, mVipCard, mPkgId, mFhnum, consigneeId,
				mProvinceCode, mCityCode, mAreaCode);
	}

	/**
	 * Places a paid order with the gold deduction; success then chains into a ZFB or YL pay
	 * request, and the progress stays up across that second call.
	 */
	private void payVipOrder(String paymethod) {
		startProgressDialog();
		RequestService.payVipOrder(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(),
				mIdcard, mName, mPkgId, mFhnum, consigneeId, mProvinceCode, mCityCode, mAreaCode, paymethod, mGold);
	}

	// 下单完成
	private void gotoSuccess() {
		Intent intent = new Intent(this, LvupSuccessActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// Reads all fields fresh on each press; only the ID number is trimmed here, so a name
			// of spaces passes the empty check.
			case R.id.btn_lvup_step_three_commit:
				mName = edtName.getText().toString();
				mIdcard = edtIdcard.getText().toString().trim();
				mVipCard = edtChargeNum.getText().toString();

				// The gold amount counts only while the box is checked, so a value left in a
				// hidden field is ignored.
				if (ckJb.isChecked()) {
					mGold = edtJb.getText().toString().trim();
				} else {
					mGold = "";
				}
				if (dataValidate()) {

					LvupStepBean temp = new LvupStepBean();
					temp.setIdcard(mIdcard);
					temp.setName(mName);
					temp.setConsigneeid(consigneeId);
					temp.setProvincecode(mProvinceCode);
					temp.setCitycode(mCityCode);
					temp.setAreacode(mAreaCode);
					// CZK carries the charge code and no gold; ZFB and YL carry the gold amount
					// and no charge code.
					if (type == TYPE_PAY_CZK) {
						temp.setPaymethod(TYPE_PAY_CZK);
						temp.setVipcard(mVipCard);
					} else if (type == TYPE_PAY_ZFB) {
						temp.setPaymethod(TYPE_PAY_ZFB);
						temp.setGold(mGold);
					} else if (type == TYPE_PAY_YL) {
						temp.setPaymethod(TYPE_PAY_YL);
						temp.setGold(mGold);
					}

					// The bean travels as an Intent extra, so LvupStepBean has to be Serializable
					// or Parcelable.
					Intent intent2Steptwo = new Intent(this, LvupStepTwoActivity.class);
					intent2Steptwo.putExtra(KEY_LVUP_DATA, temp);
					startActivity(intent2Steptwo);
				}
				break;
			// This listener is attached only when the member has no grade yet or no stored member
			// info came back, so a loaded region cannot be changed.
			case R.id.tv_lvup_step_three_belong:
				Intent intent2Region = new Intent(this, ChooseRegionActivity.class);
				intent2Region.putExtra("choose_flag", 4);
				startActivityForResult(intent2Region, REQUEST_CODE_BELONG);
				break;
			// Opens the address list when a default exists; otherwise opens an empty new-address
			// form marked as a new address.
			case R.id.txt_lvup_step_three_choseadd:
				Intent intent1;
				if (hasDefaultAdd) {// 有默认地址进入地址列表
					intent1 = new Intent(this, EditAddressInforListActivity.class);
				} else {// 没有默认地址进入新增地址页面
					intent1 = new Intent(this, EditAddressNewActivity.class);
					intent1.putExtra("address_name", "");
					intent1.putExtra("address_phonenum", "");
					intent1.putExtra("address_detailadd", "");
					intent1.putExtra("address_from", "new_address");
				}
				this.startActivity(intent1);
				break;
			// Offers the mPkgDivnums entries; a choice stores the entry and shows it between the
			// fixed prefix and suffix texts.
			case R.id.edt_lvup_step_three_fhnum:

				DialogUtil.listAlertDialog(this, "选择发货次数", mPkgDivnums, new DialogUtil.CallBackListAlertDialog() {

					@Override
					public void dissmissCallBack() {

					}

					@Override
					public void choose(int position) {
						mFhnum = mPkgDivnums[position];
						tvFhnum.setText(FH_NUM_START + mFhnum + FH_NUM_END);
					}

					@Override
					public void cancel() {

					}
				});
				break;
			case R.id.btn_lvup_step_three_czk:
			case R.id.btn_lvup_step_three_zfb:
			case R.id.btn_lvup_step_three_yl:
				changePayMethod(v.getId());
				break;
			// Tapping the notice text flips the checkbox and sets the field's visibility directly,
			// using GONE on uncheck.
			case R.id.tv_lvup_step_three_jbnotice:
				if (ckJb != null) {
					if (ckJb.isChecked()) {
						ckJb.setChecked(false);
						edtJb.setVisibility(View.GONE);
					} else {
						ckJb.setChecked(true);
						edtJb.setVisibility(View.VISIBLE);
					}
				}
				break;

			// The title back button returns the typed values under the same keys getData reads, so
			// the form can be refilled if this screen opens again.
			case R.id.llt_title_left:
				dataIntent.putExtra(KEY_NAME_TEMP, edtName.getText().toString());
				dataIntent.putExtra(KEY_IDCARD_TEMP, edtIdcard.getText().toString().trim());
				dataIntent.putExtra(KEY_VIPCARD_TEMP, edtChargeNum.getText().toString().trim());
				setResult(RESULT_OK, dataIntent);
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Handles two sources: the region picker, and the bank-card pay activity started by
	 * UPPayAssistEx.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_BELONG:
				if (resultCode == RESULT_OK) {
					mProvinceCode = data.getStringExtra("province_id");
					mCityCode = data.getStringExtra("city_id");
					mAreaCode = data.getStringExtra("area_id");
					String provinceName = data.getStringExtra("province_name");
					String cityName = data.getStringExtra("city_name");
					String areaName = data.getStringExtra("area_name");
					// String.valueOf and StringBuilder.append both write "null" for a missing
					// name; province "A", city "B", area "C" give "ABC".
					mBelong = new StringBuilder(String.valueOf(provinceName)).append(cityName).append(areaName)
							.toString();
					tvBelong.setText("归属地:" + mBelong);
				}
				break;

			// A pay_result of success opens the success screen; fail and cancel return home; an
			// empty or other value does nothing.
			default:
				if (data != null) {
					// Assumes a non-null data Intent also carries extras.
					String result = data.getExtras().getString("pay_result");
					if (TextUtils.isEmpty(result)) {
						return;
					}

					if (result.equalsIgnoreCase("success")) {// 支付成功
						showToast("支付成功，到账时间可能存在短暂延迟");
						StatService.onEvent(this, "event_confirm_order_uppay", "用户银联下单", 1);
						gotoSuccess();
					} else if (result.equalsIgnoreCase("fail")) {
						showToast("您的订单支付失败了");
						Tools.backToHomepage(this, 2);
					} else if (result.equalsIgnoreCase("cancel")) {
						showToast("您取消了支付");
						Tools.backToHomepage(this, 2);
					}
				}
				break;
		}
	}

	/**
	 * Highlights the chosen button, resets the other two, stores the type, and shows either the
	 * charge-code field (CZK) or the gold row (ZFB, YL), with a matching title.
	 */
	private void changePayMethod(int id) {

		switch (id) {
			case R.id.btn_lvup_step_three_czk:
				btnCzk.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
				btnCzk.setTextColor(getResources().getColor(R.color.black));
				btnCzk.setPadding(payPadding, 0, payPadding, 0);
				btnZfb.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
				btnZfb.setPadding(payPadding, 0, payPadding, 0);
				btnZfb.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
				btnYl.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
				btnYl.setPadding(payPadding, 0, payPadding, 0);
				btnYl.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
				type = TYPE_PAY_CZK;
				edtChargeNum.setVisibility(View.VISIBLE);
				lltJb.setVisibility(View.GONE);
				this.setTitle("充值信息");
				break;
			case R.id.btn_lvup_step_three_zfb:
				btnZfb.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
				btnZfb.setTextColor(getResources().getColor(R.color.black));
				btnZfb.setPadding(payPadding, 0, payPadding, 0);
				btnCzk.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
				btnCzk.setPadding(payPadding, 0, payPadding, 0);
				btnCzk.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
				btnYl.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
				btnYl.setPadding(payPadding, 0, payPadding, 0);
				btnYl.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
				type = TYPE_PAY_ZFB;
				edtChargeNum.setVisibility(View.GONE);
				lltJb.setVisibility(View.VISIBLE);
				this.setTitle("支付宝充值");
				break;
			case R.id.btn_lvup_step_three_yl:
				btnYl.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
				btnYl.setTextColor(getResources().getColor(R.color.black));
				btnYl.setPadding(payPadding, 0, payPadding, 0);
				btnZfb.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
				btnZfb.setPadding(payPadding, 0, payPadding, 0);
				btnZfb.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
				btnCzk.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
				btnCzk.setPadding(payPadding, 0, payPadding, 0);
				btnCzk.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
				type = TYPE_PAY_YL;
				edtChargeNum.setVisibility(View.GONE);
				lltJb.setVisibility(View.VISIBLE);
				this.setTitle("银联充值");
				break;
		}

	}

	/**
	 * Hides the keyboard, then checks fields in a fixed order and shows only the first failing
	 * message; returns true only when every check passes.
	 */
	private boolean dataValidate() {
		application.getImm().hideSoftInputFromWindow(edtName.getWindowToken(), 0);
		application.getImm().hideSoftInputFromWindow(edtIdcard.getWindowToken(), 0);
		application.getImm().hideSoftInputFromWindow(edtChargeNum.getWindowToken(), 0);
		application.getImm().hideSoftInputFromWindow(edtJb.getWindowToken(), 0);
		// The shared checks run in order: name, ID number, address, region, ID length, forbidden
		// characters.
		if (TextUtils.isEmpty(mName)) {
			showToast("请填写真实姓名");
		} else if (TextUtils.isEmpty(mIdcard)) {
			showToast("请填写身份证号");
		} else if (TextUtils.isEmpty(consigneeId)) {
			showToast("请选择收货地址");
		} else if (TextUtils.isEmpty(mBelong)) {
			showToast("请选择归属地");
		} else if (!(mIdcard.length() >= 15 && mIdcard.length() <= 18)) {
			showToast("请填写正确的身份证号");
		} else if (Tools.checkSpeChar(this, mName, mIdcard)) {// 检查输入信息，是否包含非法字符
			if (type == TYPE_PAY_CZK) {
				if (TextUtils.isEmpty(mVipCard)) {
					showToast("请填写充值码");
					return false;
				} else if (mVipCard.length() != 18) {
					showToast("请填写18位充值码");
					return false;
				} else if (!Tools.checkSpeChar(this, mVipCard)) {
					return false;
				}
			} else if (type == TYPE_PAY_ZFB || type == TYPE_PAY_YL) {
				try {
					// Empty gold means no deduction and passes; "10001" fails the cap and "abc"
					// throws, and both show the cap message.
					if (!TextUtils.isEmpty(mGold) && Integer.parseInt(mGold) > VIP_VALUE_DEFAULT_HALF) {
						showToast("抵扣金币数不能大于" + VIP_VALUE_DEFAULT_HALF);
						return false;
					}
				} catch (NumberFormatException e) {
					showToast("抵扣金币数不能大于" + VIP_VALUE_DEFAULT_HALF);
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * The hardware back key returns the same extras as the title back button, but trims the name
	 * as well; super still handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dataIntent.putExtra(KEY_NAME_TEMP, edtName.getText().toString().trim());
			dataIntent.putExtra(KEY_IDCARD_TEMP, edtIdcard.getText().toString().trim());
			dataIntent.putExtra(KEY_VIPCARD_TEMP, edtChargeNum.getText().toString().trim());
			setResult(RESULT_OK, dataIntent);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every failure first shows the error, so each branch below only adjusts progress or
	 * navigation.
	 */
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// Error "0001" only triggers a token reload; the callback is empty, so the failed request
		// is not sent again.
		if ("0001".equals(errorId)) {// 显示错误并重新获取token，不刷新数据
			stopProgress();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {// token更新完成后调用
				}
			});
		} else {
			// Only OrderPay failure leaves the screen; the other request types just close the
			// progress indicator.
			switch ((RequestMethod) event.type) {
				case updateVip:
				case getVipinfo:
					stopProgress();
					break;
				case payVipOrder:
					stopProgress();
					break;
				case OrderPay:
					showToast("支付失败");
					stopProgress();
					Tools.backToHomepage(this, 2);
					break;
				case OrderPayUnionpay:
					stopProgress();
					break;
				// Continues the resume chain like the success path, so the form still becomes
				// usable when the address list fails.
				case getAddressInfoList:

					if (Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {
						stopProgress();
						tvBelong.setOnClickListener(this);
					} else {
						loadingVipinfo();
					}

					break;
				default:
					break;
			}
		}

	}

	/**
	 * Dispatches each response by request type; only a type without its own case triggers the
	 * no-data view.
	 */
	@Override
	public void success(Events<Enum<?>> event, Object data) {
		switch ((RequestMethod) event.type) {
			// On success the new grade is written into the cached member, which is then saved
			// again through setMember before the success screen opens.
			case updateVip:
				stopProgressDialog();
				UpdateVip temp = (UpdateVip) data;
				if (temp == null) {
					showToast("升级失败");
				} else {
					WeisqApplication.getMember(this).setGrade(temp.getGrade());
					WeisqApplication.setMember(this, WeisqApplication.getMember(this));
					Intent intent = new Intent(this, LvupSuccessActivity.class);
					this.startActivity(intent);
				}
				break;
			// Only ZFB and YL start a pay request; the order's gold amount is stored first so the
			// pay response can check it.
			case payVipOrder:
				OrderDetail orderDetail = (OrderDetail) data;
				if (orderDetail != null) {
					mGoldInOrder = orderDetail.getPaygoldcoin();
					if (type == TYPE_PAY_ZFB) {
						RequestService.orderPay(this, WeisqApplication.token, orderDetail.getORDER_ID());
					} else if (type == TYPE_PAY_YL) {
						RequestService.orderPayUnionpay(this, WeisqApplication.token, orderDetail.getORDER_ID());
					}
				} else {
					stopProgress();
					showToast("下单失败");
				}
				break;
			// With gold "20000" the order is settled by coins and goes straight to success; with
			// "5000" the returned data goes to Tools.onlinePay, whose result comes back through
			// mHandler.
			case OrderPay:
				stopProgress();
				if (!TextUtils.isEmpty(mGoldInOrder) && Integer.parseInt(mGoldInOrder) == VIP_VALUE_DEFAULT) {
					gotoSuccess();
				} else {
					AliPay aliPay = (AliPay) data;
					if (aliPay != null) {
						Tools.onlinePay(this, mHandler, aliPay.getData());
					}
				}
				break;
			// Same gold check as OrderPay; otherwise the pay data starts the bank-card pay
			// activity, whose result comes back through onActivityResult.
			case OrderPayUnionpay:
				stopProgress();
				if (!TextUtils.isEmpty(mGoldInOrder) && Integer.parseInt(mGoldInOrder) == VIP_VALUE_DEFAULT) {
					gotoSuccess();
				} else {
					AliPay yilTemp = (AliPay) data;
					// Rejects both an empty value and the literal text "null" before starting
					// payment; either case goes back home.
					if (yilTemp != null && !TextUtils.isEmpty(yilTemp.getData()) && !"null".equals(yilTemp.getData())) {
						UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, yilTemp.getData(), "00");
					} else {
						showToast("支付参数有错误");
						Tools.backToHomepage(this, 2);
					}
				}
				break;
			// A null response leaves the inviter text unchanged.
			case getrecommend:
				recommendMember = (RecommendMember) data;
				if (recommendMember != null) {
					tvRecommend.setText("我的邀约人：" + recommendMember.getCname());
				}
				break;
			// Fills name, ID number and region from the stored member info and disables the region
			// row; with no info, region picking is enabled instead.
			case getVipinfo:

				GetVipInfo vip = (GetVipInfo) data;
				if (vip != null) {
					edtName.setText(vip.getMembername());
					edtIdcard.setText(vip.getDicardno());
					mBelong = vip.getBelong();
					tvBelong.setText("归属地:" + mBelong);
					tvBelong.setClickable(false);
				} else {
					tvBelong.setOnClickListener(this);
				}
				stopProgress();
				break;
			case getAddressInfoList:

				// 解析数据
				@SuppressWarnings("unchecked")
				List<ApiGetAddressInfoList.AddressList> addressLists = (List<ApiGetAddressInfoList.AddressList>) data;
				// Computed before the size check; it is null when no entry has ISDEFAULT set to
				// "true".
				defaultAddressList = getDefaultAddress(addressLists);

				// An empty list clears the selected address; a non-empty list without a default
				// leaves the previous consigneeId and hasDefaultAdd as they were.
				if (addressLists.size() == 0) {
					txtChoseAddress.setText("请选择收货地址");
					consigneeId = null;
					hasDefaultAdd = false;
				} else {
					// Shows consignee, phone and address under resource labels, and stores the
					// consignee id that dataValidate requires.
					if (defaultAddressList != null) {
						txtChoseAddress.setText("\n"
								+ getResources().getString(R.string.edt_addinfo_address_shouhuoren)
								+ defaultAddressList.getCONSIGNEE()
								+ "\n\n"
								+ getResources().getString(R.string.edt_addinfo_address_lianxifangshi)
								+ defaultAddressList.getCONTACT_PHONE()
								+ "\n\n"
								+ getResources().getString(R.string.edt_addinfo_address_shouhuodizhi)
								+ defaultAddressList.getCONSIGNEE_CITY() + defaultAddressList.getCONSIGNEE_AREA()
								+ defaultAddressList.getCONSIGNEE_ADDRESS() + "\n");

						consigneeId = defaultAddressList.getCONSIGNEE_ID();

						hasDefaultAdd = true;
					}
				}

				// A member with no grade enters the region by hand; a graded member loads the
				// stored info, which fills and locks the region.
				if (Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {
					stopProgress();
					tvBelong.setOnClickListener(this);
				} else {
					loadingVipinfo();
				}

				break;
			// Covers request types without their own case: closes the progress indicator and shows
			// the base class's no-data view.
			default:
				stopProgress();
				super.loadingNodata();
				break;
		}
	}

	/**
	 * 获取默认地址
	 */
	public ApiGetAddressInfoList.AddressList getDefaultAddress(List<ApiGetAddressInfoList.AddressList> addressLists) {

		// Returns the first entry whose ISDEFAULT is exactly "true" (case-sensitive); otherwise
		// null, including for an empty list.
		ApiGetAddressInfoList.AddressList addressList = null;
		for (int i = 0; i < addressLists.size(); i++) {
			if ("true".equals(addressLists.get(i).getISDEFAULT())) {
				addressList = addressLists.get(i);
				break;
			}
		}
		return addressList;
	}

	/**
	 * Pairs with StatService.onResume in onResume so the statistics library sees this page's
	 * visible time.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
