/*
 * Builds a two-page membership screen. The first page offers a member upgrade by recharge card,
 * AliPay or UnionPay, each of which opens LvupStepThreeActivity. The second page lets the user
 * pick a VIP term in months or years, shows the price and the new expiry date, and starts payment.
 * Server calls go through RequestService with this activity as listener, and replies come back in
 * success or fail, switched on RequestMethod. The price reply fills gvd, which the term controls
 * need before they act, and then a simulated month-button click sets up the page. A vipPay reply
 * hands the order string to AliPay on a worker thread, which reports through handlerAli, or to
 * UnionPay, whose result arrives in onActivityResult.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RechargeScoresPagerAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipCard;
import com.alsarel.weisq.bean.GetVipDj;
import com.alsarel.weisq.bean.VipPay;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.plistview.PListView.PListViewListener;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DateUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.pay.Result;
import com.alsarel.weisq.view.TabLayoutView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @explain：用于升级VIP
 */
public class VipActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, PListViewListener, OnRequestListener,
		OnPageChangeListener {
	private PListView plstPak;
	private PackageSelectionAdapter psAdapter;
	private Intent dataIntent;
	/**
	 * One request code is used by both launches of LvupStepThreeActivity (startActivity2Three and
	 * onItemClick), so onActivityResult reads the returned temp values from either launch.
	 */
	private static final int REQUEST_CODE_2_THREE = 1010;
	private List<GetVipCard> packageSelectionlist;
	private BitmapLoader mBitmapLoader;
	private TabLayoutView tabLayout;
	/**
	 * Tab labels in page order: index 0 matches view1 and index 1 matches view2.
	 */
	private String[] tabStr = new String[] { "社员升级", "VIP充值" };
	private ViewPager vipViewPager;
	private RechargeScoresPagerAdapter rsViewPager;
	private View view1;
	private View view2;
	/**
	 * Filled by initPage in this order, so pager position 0 is the upgrade page and position 1 is
	 * the VIP page.
	 */
	private List<View> views = new ArrayList<View>();
	// 社员升级
	private Button rechargeCardBtn; // 使用充值卡
	private Button zhifubaoBtn; // 使用支付宝
	private Button yinlianBtn; // 使用银联
	private TextView upgradeInfo; // 升级说明

	// 成为VIP
	private LinearLayout lltRecharge; // 充值布局
	private static final int TYPE_BY_MONTH = 1;// 按月
	private static final int TYPE_BY_YEAR = 2;// 按年
	/**
	 * Year quantities are capped at 10; the text watcher caps months separately at 120, which is
	 * the same span.
	 */
	private static final int MAX_YEAR = 10;// 最大年数
	private Button btnByMonth;
	private Button btnByYear;
	private Button btnAliPay;
	private Button btnYl;
	private Button btnPay;
	private TextView tvDateArrive;
	private TextView tvDateRecharged;
	private TextView tvUnit;
	private TextView tvPrice;
	private EditText edtQuantity;
	private TextView tvVipCharge; // 成为VIP说明
	/**
	 * Holds the prices and current expiry date from the getvipdj reply. It stays null unless the
	 * reply has both unit prices, and while it is null the month/year buttons and the quantity
	 * watcher do nothing.
	 */
	private GetVipDj gvd;
	/**
	 * Starts at 3 to match the month default. It becomes 0 when the field is emptied, and onClick
	 * then refuses to pay.
	 */
	private int quantity = 3; // 充值数量
	private int type = TYPE_BY_MONTH; // 充值类型
	/**
	 * Set by each computeDate call. The AliPay success handler saves it as the member's new VIP
	 * end date, so it must match the quantity and type that were paid for.
	 */
	private String dataRecharged;
	/**
	 * Matches any text that starts with 0, such as "05" or "0"; the watcher then strips the
	 * leading zeros.
	 */
	private String reg = "^0\\d*"; // 去第一字符为0的正则表达式

	// 支付宝
	private Handler handlerAli;
	/**
	 * Message.what codes that the AliPay thread posts to handlerAli.
	 */
	private static final int RQF_PAY_SUCCESS = 1;
	private static final int RQF_PAY_FAIL = 3;
	
	/**
	 * Pixel padding reapplied after each background swap in changeDuringType, because
	 * setBackgroundResource can replace a button's padding with the drawable's own.
	 */
	private int padding = 0;

	/**
	 * These three values come back from LvupStepThreeActivity and are sent to it again on the next
	 * launch, as "" when null, so earlier entries persist.
	 */
	private String mNameTemp;
	private String mIdcardTemp;
	private String mVipcardtemp;
	/**
	 * Sent with vipPay and tested again when the reply arrives and in onActivityResult: "ORD012"
	 * takes the AliPay branch and "ORD016" the UnionPay branch.
	 */
	private String payMethod = "ORD012";// 默认为支付宝
	/**
	 * Blocks a second vipPay request while one is pending; both success and fail clear it.
	 */
	private boolean isLoading = false; //判断是否正在加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.vip_layout, R.drawable.btn_back_selector, "升级社员", null);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		dataIntent = getIntent();
		// Both pages must be inflated before initPage adds view1 and view2 to the pager list.
		// initPage must also run before setTitleTab, which uses the tabLayout that initPage looks
		// up.
		initBuyPackageViews(); 
		initVipRechageView(); 

		initPage();
		setTitleTab();
	}

	private void initPage() { 
		// The progress bar stays up until the price reply, or a failure, stops it.
		startProgressBar();
		tabLayout = (TabLayoutView) findViewById(R.id.tlt_vip_tab);
		vipViewPager = (ViewPager) findViewById(R.id.vp_vip_pager); 
		vipViewPager.setOnPageChangeListener(this);
		views.add(view1);
		views.add(view2);
		rsViewPager = new RechargeScoresPagerAdapter(views);
		vipViewPager.setAdapter(rsViewPager);
	}

	private void setTitleTab() {
		tabLayout.setDis(this, tabStr); 
		// The tab buttons report to onClick under the ids btn_2tab_1 and btn_2tab_2.
		tabLayout.setBtn2Click(this, this);
		setButtonRightOneOnClickListener(this);
		tabLayout.selectBtn(0);
	}

	/**
	 * @explain：初始化购买包
	 */
	private void initBuyPackageViews() {
		LayoutInflater inflater = LayoutInflater.from(this); 
		// Created on the UI thread, so messages posted from the payment thread run on the main
		// looper. On success it stores the new expiry date, saves the member and closes the
		// screen. On failure it only shows the toast carrying the memo.
		handlerAli = new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				VipActivity.this.showToast((String) msg.obj);
				switch (msg.what) {
				case RQF_PAY_SUCCESS:

		    	 		// 付款成功
					WeisqApplication.getMember(VipActivity.this).setVipedate(dataRecharged);
					// Passes the member back to setMember so the updated expiry date is kept.
					WeisqApplication.setMember(VipActivity.this,
							WeisqApplication.getMember(VipActivity.this));
					VipActivity.this.finish();
					break;
				case RQF_PAY_FAIL:
					break;
				}
				return false;
			}

		});

		padding = getResources()
				.getDimensionPixelSize(R.dimen.google_dimen_normal_double);
		view1 = inflater.inflate(R.layout.vip_package_buy_new, null);
		// 使用充值卡(按钮)
		rechargeCardBtn = (Button) view1.findViewById(R.id.recharge_card_btn);
		// 使用支付宝(按钮)
		zhifubaoBtn = (Button) view1.findViewById(R.id.zhifubao_btn);
		// 使用银联(按钮)
		yinlianBtn = (Button) view1.findViewById(R.id.yinlian_btn);

		// 升级说明
		upgradeInfo = (TextView) view1
				.findViewById(R.id.tv_lvup_step_two_introduce);

		rechargeCardBtn.setOnClickListener(this);
		zhifubaoBtn.setOnClickListener(this);
		yinlianBtn.setOnClickListener(this);
		upgradeInfo.setOnClickListener(this);
	}

	/**
	 * @explain： 成为VIP充值界面
	 */
	private void initVipRechageView() { 
		this.setBackGroundColor(getResources().getColor(R.color.order_record));

		view2 = LayoutInflater.from(this).inflate(R.layout.vip_vip_package,
				null);
		lltRecharge = (LinearLayout) view2.findViewById(R.id.llt_vip_charge); // 充值布局
		btnByMonth = (Button) view2.findViewById(R.id.btn_vip_recharge_month); // 充值月
		btnByYear = (Button) view2.findViewById(R.id.btn_vip_recharge_year); // 充值年
		btnAliPay = (Button) view2.findViewById(R.id.btn_vip_recharge_ali_pay); // 支付宝
		btnYl = (Button) view2.findViewById(R.id.btn_vip_recharge_yl); // 银联支付
		btnPay = (Button) view2.findViewById(R.id.btn_vip_recharge_pay); // 充值
		tvDateArrive = (TextView) view2
				.findViewById(R.id.tv_vip_recharge_date_arrive); // 到期时间
		tvDateRecharged = (TextView) view2
				.findViewById(R.id.tv_vip_recharge_date_recharged); // 充值后时间
		tvUnit = (TextView) view2.findViewById(R.id.tv_vip_recharge_unit); // 充值单位
		tvPrice = (TextView) view2.findViewById(R.id.tv_vip_recharge_price); // 金额
		edtQuantity = (EditText) view2.findViewById(R.id.edt_vip_recharge); // 充值时间

		tvVipCharge = (TextView) view2.findViewById(R.id.tv_lvup_step_vip_introduce); // 成为VIP说明

		btnAliPay.setOnClickListener(this);
		btnYl.setOnClickListener(this);
		tvVipCharge.setOnClickListener(this);
		btnByMonth.setOnClickListener(this);
		btnByYear.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		// Runs on each edit once prices are known: it normalizes the text, clamps it, then
		// recomputes the price and the expiry. Each setText inside this method fires onTextChanged
		// again, so every correction re-enters the watcher with the new text.
		edtQuantity.addTextChangedListener(new TextWatcher() {  // 计算量
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) { 
						if(gvd != null){
						if (s.toString().matches(reg)) {  //去第一字符为0的正则表达式
							edtQuantity.setText(s.toString().replaceAll("^0*",
									""));
						}
						// An empty field gives quantity 0, so the price becomes 0 × unit price and
						// the pay button shows the prompt toast.
						if (TextUtils.isEmpty(s)) {
							quantity = 0;	
						}else{ 
							// Leading zeros are stripped first, so this case is reached by a plain
							// zero value, which is replaced by "1" with the cursor moved to the
							// end.
							if(Integer.valueOf(s.toString()) == 0){ //判断数量为0
								edtQuantity.setText("1");
								Selection.setSelection(edtQuantity.getText(),
										edtQuantity.getText().length()); 
								quantity = 1;
							}else{
							quantity = Integer.valueOf(edtQuantity.getText()
									.toString());
							}
						} 

						// For example, typing 15 years sets the text to "10", and the re-entered
						// watcher then prices 10 years. Months are capped the same way at 120.
						if (type == TYPE_BY_YEAR && quantity > MAX_YEAR) {
							edtQuantity.setText(String.valueOf(MAX_YEAR));
							Selection.setSelection(edtQuantity.getText(),
									edtQuantity.getText().length());
						} 
						if (type == TYPE_BY_MONTH && quantity > 120) {
							edtQuantity.setText(String.valueOf(120));
							Selection.setSelection(edtQuantity.getText(),
									edtQuantity.getText().length());
						} 
						// Price is quantity × unit price: ndj per year, ydj per month. For
						// example, 3 months at a ydj of "20" passes 60.0 to Tools.parseNumber.
						if (type == TYPE_BY_YEAR) {
							tvPrice.setText("￥"
									+ Tools.parseNumber(quantity * Double.valueOf(gvd.getNdj())));
						} 
						if (type == TYPE_BY_MONTH) {
							tvPrice.setText("￥"
									+ Tools.parseNumber(quantity * Double.valueOf(gvd.getYdj())));
						}
						tvDateRecharged
								.setText(String
										.format(getResources()
												.getString(
														R.string.vip_recharge_date_recharged),
												computeDate()));
					}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) { 
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				}); 

		setButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The price request is sent during setup, and its reply finishes setting up the VIP page.
		getVipdj();
	}

	/**
	 * @explain：请求VIP价格信息 
	 */
	public void getVipdj() {
		// Called at setup and whenever page 1 is selected, so prices and the expiry date are
		// fetched again on each visit.
		startProgressBar();
		RequestService.getvipdj(this, WeisqApplication.token, WeisqApplication
				.getMember(this).getMEMBER_ID());
	}

	/**
	 * @explain：计算时间 
	 */
	private String computeDate() {
		// Adds quantity months or years to the current VIP end date, or to now when that date is
		// missing or cannot be parsed. It stores the formatted result in dataRecharged and returns
		// it. When gvd is null it returns null and leaves dataRecharged unchanged. Calendar.add
		// clamps the day of month, so Jan 31 plus 1 month gives the last day of February.
		String time = null;
		if (gvd != null) {
			Date date = DateUtil.parseDate(gvd.getVipedate());
			if (date == null) {
				date = new Date();
			}
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			if (type == TYPE_BY_MONTH) {
				c.add(Calendar.MONTH, quantity);
			} else if (type == TYPE_BY_YEAR) {
				c.add(Calendar.YEAR, quantity);
			}
			String recharged = DateUtil.formatDate(c.getTime());
			dataRecharged = DateUtil.formateDateVipRecharge(recharged);
			time = dataRecharged;
		}
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab 1 also restarts the package list refresh when that list exists.
		case R.id.btn_2tab_1:
			// 社员升级
			if (plstPak != null) {
				plstPak.startRefresh();
			}
			tabLayout.selectBtn(0);
			vipViewPager.setCurrentItem(0);
			break;
		case R.id.btn_2tab_2:
			// 成为VIP
			tabLayout.selectBtn(1);
			vipViewPager.setCurrentItem(1);
			break;
		case R.id.recharge_card_btn:
			// 使用充值卡按钮
			startActivity2Three(1);
			break;
		case R.id.zhifubao_btn:
			// 使用支付宝按钮
			startActivity2Three(2);
			break;
		case R.id.yinlian_btn:
			// 使用银联按钮
			startActivity2Three(3);
			break;
		case R.id.btn_vip_recharge_month:
			// Switching between month and year needs gvd, because changeDuringType reads its
			// prices.
			if (gvd != null) {
				changeDuringType(v.getId());
			}
			break;
		case R.id.btn_vip_recharge_year:
			if (gvd != null) {
				changeDuringType(v.getId());
			}
			break;
		// The payment-method buttons only restyle and set payMethod; they do not need prices.
		case R.id.btn_vip_recharge_ali_pay:
			changeDuringType(v.getId());
			payMethod = "ORD012";
			break;
		case R.id.btn_vip_recharge_pay:
			// Payment needs a positive quantity and no pending request. Otherwise the prompt toast
			// appears, including while a request is still pending.
			if (quantity > 0 && !isLoading) {
				isLoading = true;
				startProgressBar();
				// Sends type (1 for months, 2 for years) and quantity as a string.
				RequestService.vipPay(this, WeisqApplication.token,
						WeisqApplication.getMember(this).getMEMBER_ID(),
						type, String.valueOf(quantity), payMethod);  
			} else {
				showToast("请输入充值时间");
			}
			break;
		case R.id.tv_lvup_step_two_introduce:
			// 升级说明
			Intent intent = new Intent(VipActivity.this,
					AdvanceActivity.class);
			intent.putExtra("advancedType", "partnerAdvancedInfo");
			startActivity(intent);
			break;
		case R.id.tv_lvup_step_vip_introduce:
			// vip说明
			Intent intentVip = new Intent(VipActivity.this,
					AdvanceActivity.class);
			intentVip.putExtra("advancedType", "vipAdvancedInfo");
			startActivity(intentVip);
			break;
		case R.id.btn_vip_recharge_yl:
			changeDuringType(v.getId());
			payMethod = "ORD016";
			break;
		default:
			break;
		}

	}

	/**
	 * The call sites in onClick pass paytype 1 for the recharge card, 2 for AliPay and 3 for
	 * UnionPay.
	 */
	private void startActivity2Three(int paytype) {
		Intent intent2step3zfb = new Intent(this, LvupStepThreeActivity.class);
		intent2step3zfb.putExtra("KEY_LVUP_TYPE", paytype);
		intent2step3zfb.putExtra("KEY_NAME_TEMP",
				mNameTemp == null ? "" : mNameTemp);
		intent2step3zfb.putExtra("KEY_IDCARD_TEMP",
				mIdcardTemp == null ? "" : mIdcardTemp);// 身份证号码
		intent2step3zfb.putExtra("KEY_VIPCARD_TEMP",
				mVipcardtemp == null ? "" : mVipcardtemp);// 会员卡号码

		startActivityForResult(intent2step3zfb, REQUEST_CODE_2_THREE);
	}

	/**
	 * @explain：切换充值类型和支付方式
	 */
	private void changeDuringType(int id) {
		// In the month and year cases, setText on the quantity field fires the watcher before type
		// changes, so the price and date are set again below with the new type. For example, going
		// from year to month, the watcher briefly shows 3 × ndj, which 3 × ydj then replaces.
		switch (id) {
		case R.id.btn_vip_recharge_month: 
			btnByMonth.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
			btnByMonth.setTextColor(getResources().getColor(R.color.black));
			btnByMonth.setPadding(padding, 0, padding, 0);
			btnByYear.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
			btnByYear.setPadding(padding, 0, padding, 0);
			btnByYear.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
			edtQuantity.setText("3");
			Selection.setSelection(edtQuantity.getText(),
					edtQuantity.getText().length());
			tvUnit.setText("月");
			tvPrice.setText("￥"
					+ Tools.parseNumber(3 * Double
							.valueOf(gvd.getYdj()))); // 默认3个月
			type = TYPE_BY_MONTH;
			tvDateRecharged
					.setText(String.format(getResources().getString(
							R.string.vip_recharge_date_recharged),
							computeDate()));
			break;
		// Year mode resets the quantity to "1", so the price is one year's ndj.
		case R.id.btn_vip_recharge_year: 
			btnByYear.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
			btnByYear.setTextColor(getResources().getColor(R.color.black));
			btnByYear.setPadding(padding, 0, padding, 0);
			btnByMonth.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
			btnByMonth.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
			btnByMonth.setPadding(padding, 0, padding, 0);
			edtQuantity.setText("1");
			Selection.setSelection(edtQuantity.getText(),
					edtQuantity.getText().length());
			tvUnit.setText("年");
			tvPrice.setText("￥"
					+ Tools.parseNumber(Double.valueOf(gvd
							.getNdj())));
			type = TYPE_BY_YEAR;
			tvDateRecharged
					.setText(String.format(getResources().getString(
							R.string.vip_recharge_date_recharged),
							computeDate()));
			break;
		// The two payment cases only swap the checked styling between the AliPay and UnionPay
		// buttons.
		case R.id.btn_vip_recharge_ali_pay: 
			btnAliPay.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
			btnAliPay.setTextColor(getResources().getColor(R.color.black));
			btnAliPay.setPadding(padding, 0, padding, 0);
			btnYl.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
			btnYl.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
			btnYl.setPadding(padding, 0, padding, 0);
			break;
		case R.id.btn_vip_recharge_yl: 
			btnYl.setBackgroundResource(R.drawable.vip_recharge_btn_checked);
			btnYl.setTextColor(getResources().getColor(R.color.black));
			btnYl.setPadding(padding, 0, padding, 0);
			btnAliPay.setBackgroundResource(R.drawable.vip_recharge_btn_unchecked);
			btnAliPay.setTextColor(getResources().getColor(R.color.vip_recharge_checked_text));
			btnAliPay.setPadding(padding, 0, padding, 0);
			break;

		default:
			break;
		}
	} 

	private void getVipCard() {
		// The reply arrives in success or fail under getVipCard.
		RequestService.getVipCard(this, WeisqApplication.token);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatService page tracking, paired with the call in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh reloads the package list; onLoadMore is empty because the list is not
		// paged.
		getVipCard();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * @explain：进入到LvupStepThreeActivity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View viewItem, int position,
			long id) {
		// Only GetVipCard items whose stock is not zero or null open step three. Sold-out items,
		// which getView marks with the same check, ignore the tap.
		Object object = ((Adapter) parent.getAdapter()).getItem(position);
		if (object != null && object instanceof GetVipCard
				&& !Tools.is0orNull(((GetVipCard) object).getSmstock())) {
			// Reuses the Intent that started this screen, so its original extras go along with the
			// package details.
			dataIntent.setClass(this, LvupStepThreeActivity.class);
			dataIntent.putExtra("KEY_LVUP_PKG_ID", ((GetVipCard) object)
					.getSmid());// 会员包id
			dataIntent.putExtra("KEY_LVUP_PKG_SMPICB", ((GetVipCard) object)
					.getSmpicb());
			dataIntent.putExtra("KEY_LVUP_PKG_SMDESC", ((GetVipCard) object)
					.getSmdesc());
			dataIntent.putExtra("KEY_LVUP_PKG_SMDIVNUM", ((GetVipCard) object)
					.getSmdivnum());// 分配数量
			dataIntent.putExtra("KEY_NAME_TEMP",
					mNameTemp == null ? "" : mNameTemp);
			dataIntent.putExtra("KEY_IDCARD_TEMP",
					mIdcardTemp == null ? "" : mIdcardTemp);// 身份证号码
			dataIntent.putExtra("KEY_VIPCARD_TEMP",
					mVipcardtemp == null ? "" : mVipcardtemp);// 会员卡号码

			startActivityForResult(dataIntent, REQUEST_CODE_2_THREE);
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object object) {
		// Per request type: a failed vipPay clears isLoading so payment can be retried.
		loadingDataSuccess();
		switch ((RequestMethod) event.type) {
		case getVipCard:
			plstPak.onLoadFinish();
			break;
		case vipPay: 
			isLoading = false;
			break; 
		default:
			break;
		}

		// The object is cast to Error. For id "0001" a token reload starts, but its callback is
		// empty, so the failed request is not sent again here.
		Error e = (Error) object;
		DialogUtil.showErrorToast(this, e);
		String id = e.getId();
		if ("0001".equals(id)) {
			// token失效
			WeisqApplication app = (WeisqApplication) getApplication();
			app.loadToken(this, new GettokenCallback() {
				@Override
				public void gettokenFinish(boolean loadSuccess) {
				}
			});
		}
		stopProgressBar();

	}

	@Override
	public void success(Events<Enum<?>> event, Object object) {
		loadingDataSuccess();
		switch ((RequestMethod) event.type) {
		case getVipCard:

			// A non-empty list replaces the adapter's contents; an empty or null list leaves the
			// old items in place.
			List<GetVipCard> temp = (List<GetVipCard>) object;
			if (temp != null && temp.size() > 0) {
				packageSelectionlist.clear();
				packageSelectionlist.addAll(temp);
				psAdapter.notifyDataSetChanged();
				plstPak.onLoadFinish();
				stopProgressBar();
			} else {
				loadingDataSuccess();
			}
			break; 
		case getvipdj:
			// gvd is kept only when both unit prices are present; otherwise it is reset to null
			// and the VIP page stays inert.
			gvd = (GetVipDj) object;
			if (gvd == null || TextUtils.isEmpty(gvd.getYdj())
					|| TextUtils.isEmpty(gvd.getNdj())) { 
				gvd = null;
				stopProgressBar();
			} else {
				// 成为VIP
				if (TextUtils.isEmpty(gvd.getVipedate())) { // VIP到期时间
					// With no end date the expiry line is hidden, and computeDate counts from
					// today.
					tvDateArrive.setVisibility(View.GONE);
				} else {
					tvDateArrive.setText(String.format(
							getResources().getString(
									R.string.vip_recharge_date_arrive),
							DateUtil.formateDateVipRecharge(gvd.getVipedate())));
				}
				// onClick dispatches on the button's id to changeDuringType, which selects months
				// with 3 units and fills in the price and date.
				onClick(btnByMonth);
				if (plstPak != null) {
					plstPak.onLoadFinish();
				}

				stopProgressBar();
			}
			break;
		case vipPay: 
				isLoading = false;
                VipPay vp = (VipPay) object;
                final String orderInfo =vp.getData();  
                if("ORD012".equals(payMethod)){//支付宝
                	  // alipay.pay is called off the UI thread, and its outcome returns through
                	  // handlerAli.
                	  new Thread() {
                		 @Override
                		 public void run() {
                		 // 构造AliPay对象
                		 AliPay alipay = new AliPay(VipActivity.this,
                		 handlerAli);
                		 // 调用支付接口，获取支付结果
                		 String result = alipay.pay(orderInfo);
                		 Result res = new Result(result);
                		 res.parseResult();
                		 // The code treats a result status of "9000" as success; any other status
                		 // becomes a failure message carrying res.memo.
                		 if ("9000".equals(res.resultStatus)) {  
                			// 付款成功  
                			Message msg = new Message();
                			msg.what = RQF_PAY_SUCCESS;
                			msg.obj = "充值成功"; 
                			handlerAli.sendMessage(msg);
                		 } else {
                		 // 付款失败
                			Message msg = new Message();
                			msg.what = RQF_PAY_FAIL;
                			msg.obj = "支付失败 " +res.memo;
                			handlerAli.sendMessage(msg);   
                		}
                		 }
                		 }.start();
                }else if("ORD016".equals(payMethod)){//银联  
                	// UnionPay starts only when the order string is non-empty and not the literal
                	// "null". Otherwise a toast shows and Tools.backToHomepage runs.
                	if (vp != null && !TextUtils.isEmpty(orderInfo) && !"null".equals(orderInfo)) {
                		UPPayAssistEx.startPayByJAR(this,
        				PayActivity.class, null, null, orderInfo, "00"); 
                	}else{
                		showToast("支付参数有错误");
    					Tools.backToHomepage(this, 2);
                	}
    			} 
                // The progress bar stops as soon as payment has been handed off, not when payment
                // finishes.
                stopProgressBar(); 
			break; 
		default:
			loadingDataSuccess();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Temp values are read only from a RESULT_OK step-three result that has data.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_2_THREE:

				mNameTemp = data.getStringExtra("KEY_NAME_TEMP");
				mIdcardTemp = data.getStringExtra("KEY_IDCARD_TEMP");// 身份证
				mVipcardtemp = data.getStringExtra("KEY_VIPCARD_TEMP");// VIP号
				break;

			default:
				break;
			}
		}
		// Read whenever payMethod is UnionPay and data is present, whatever the request code.
		// Unlike the AliPay path, success here only shows a toast and does not update the member's
		// expiry date.
		if("ORD016".equals(payMethod) && data != null){
            String str = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(str)) {
               
                if(str.equalsIgnoreCase("success")){
                    showToast("支付成功，到账时间可能存在短暂延迟");
                }else if(str.equalsIgnoreCase("fail")){
                    showToast("您的订单支付失败了");
                }else if(str.equalsIgnoreCase("cancel")){
                    showToast("您取消了支付");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);   
    }
 

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Runs on swipes and on tab clicks, since the tab handlers call setCurrentItem. Page 1
		// fetches prices again each time it is shown.
		switch (arg0) {
		case 0:
			super.setTitle("升级社员");
			if (plstPak != null) {
				plstPak.startRefresh();
			}
			tabLayout.selectBtn(0);
			break;
		case 1:
			super.setTitle("VIP充值");
			getVipdj();
			tabLayout.selectBtn(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds GetVipCard items to rows. The constructor also creates the activity's mBitmapLoader,
	 * sized to the screen width.
	 */
	public class PackageSelectionAdapter extends BaseAdapter {
		private LayoutInflater inf;
		List<GetVipCard> list;

		public PackageSelectionAdapter(List<GetVipCard> list) {
			this.list = list;
			inf = LayoutInflater.from(VipActivity.this);
			mBitmapLoader = new BitmapLoader(VipActivity.this,
					WeisqApplication.getScreenWidth(VipActivity.this), 0);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			// A new row is inflated only when convertView is null; otherwise the holder is taken
			// from the view's tag.
			ViewHolder holder = null;
			GetVipCard item = list.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				View view = inf.inflate(R.layout.lvup_step_two_item, null);
				// ImageView图标(升级社员图标)
				holder.imgPkg = (ImageView) view
						.findViewById(R.id.iv_lvup_step_two_pkg);
				// 已售罄 图片
				holder.imgYsq = (ImageView) view
						.findViewById(R.id.iv_lvup_step_two_ysq);
				// 升级说明
				holder.rltIntro = (RelativeLayout) view
						.findViewById(R.id.rlt_lvup_step_intro);
				holder.rltIntro.setClickable(true);
				holder.tvIntroDuce = (TextView) view
						.findViewById(R.id.tv_lvup_step_two_introduce); 
				view.setTag(holder);
				convertView = view;
			} else {
				holder = (ViewHolder) convertView.getTag();
			} 
			// A placeholder shows while loading, and the callback sets the bitmap or a fallback
			// image. A cached bitmap returned at once is shown directly.
			String url = item.getSmpics();
			if (!TextUtils.isEmpty(url)) {
				holder.imgPkg.setImageResource(R.drawable.img_loading_data);
				Bitmap bitmapCache = mBitmapLoader.loadBitmap(holder.imgPkg,
						url, new BitmapLoader.ImageCallBack() {
							@Override
							public void imageLoad(ImageView imgview,
									Bitmap bitmap) {
								if (bitmap != null) {
									imgview.setImageBitmap(bitmap);
								} else {
									imgview.setImageResource(R.drawable.bg_item_seller_act);
								}
							}
						});
				if (bitmapCache != null) {
					holder.imgPkg.setImageBitmap(bitmapCache);
				}
			} else {
				holder.imgPkg.setImageResource(R.drawable.bg_item_seller_act);
			} 

			// Hidden first because recycled rows can keep a visible intro; only row 0 shows it.
			holder.rltIntro.setVisibility(View.GONE);
			if (position == 0) {
				holder.rltIntro.setVisibility(View.VISIBLE);
				holder.tvIntroDuce.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(VipActivity.this,
								AdvanceActivity.class);
						intent.putExtra("advancedType", "partnerAdvancedInfo");
						startActivity(intent);
					}
				});
			}
			// The sold-out image follows the same stock check that onItemClick uses to block taps.
			if (Tools.is0orNull(item.getSmstock())) {
				holder.imgYsq.setVisibility(View.VISIBLE);
			} else {
				holder.imgYsq.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so reused rows skip findViewById.
	 */
	private class ViewHolder {
		public ImageView imgPkg;
		public ImageView imgYsq;
		public RelativeLayout rltIntro;
		public TextView tvIntroDuce;
	} 
}
