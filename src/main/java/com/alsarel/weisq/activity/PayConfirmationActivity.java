/*
 * Shows the checkout screen for a cart of goods from one store and submits the order. On creation
 * it requests the member's address list. That reply fills in the default address and triggers a
 * confirmShop request, whose reply decides which payment options, delivery modes, delivery-day
 * picker and prices appear. Radio-group listeners keep payType and the delivery choice in step
 * with the checked buttons, and the submit button checks them before sending addTradeOrder. The
 * order reply then branches on payType into a pay request, UnionPay, an account-pay screen or the
 * success screen, and UnionPay's outcome comes back through onActivityResult.
 */
package com.alsarel.weisq.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.alsarel.weisq.bean.ConfirmShop;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.bean.ShoppingCart;
import com.alsarel.weisq.bean.api.ApiGetAddressInfoList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.WeisqDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click, checked-change and request listener, so one onClick and one
 * onCheckedChanged dispatch on view ids, while success and fail dispatch on RequestMethod.
 */
public class PayConfirmationActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnRequestListener {

	// 判断从哪里进入编辑地址列表页面的requestCode_add新增的返回值，edit编辑的返回值
	private static final int REQUEST_CODE_NEW = 1;
	private static final int REQUEST_CODE_EDIT = 2;
	/**
	 * Reply of the confirmShop request; the set* helpers read it, so they run only after success
	 * assigns it.
	 */
	private ConfirmShop confirmShopInfo;

	// 点击确认提交按钮，选择的支付方式
	private String payType = "";
	private WeisqApplication application;
	private Button btnSubOrder;
	private LinearLayout hasDetailAddress;
	private RadioButton radioButtonOne;
	private RadioGroup dateRadioGroup;
	private RadioGroup rdoGpPayType;
	private RadioGroup rdoGpSendType;
	private RadioButton rdoHuodaofukuan;
	private RadioButton rdoZhifubao;
	private RadioButton rdoVipcard;
	private RadioButton rdoYl;
	private RadioButton rdoJF;
	private View viewHuodaofukuan;
	private View viewZhifubao;
	private View viewVipCard;
	private View viewYl;
	private View viewJF;
	private TextView txtPayConName;
	private TextView txtPickerTime;
	private TextView txtPoneNum;
	private TextView txtAddDetail;
	private TextView txtOrderPrice;
	private TextView txtSendPrice;
	private RelativeLayout rltNoadd;
	private RelativeLayout rltAddressDetail;
	private RelativeLayout relPaycGoodsList;
	private LinearLayout lltAddressDetail;
	private EditText edtLeaveMsg;
	private String timeForServer;
	private String dateForServer;
	/**
	 * Store id from the "shop" extra; it is sent with confirmShop and addTradeOrder and passed on
	 * to the goods list.
	 */
	private String constoreId;
	private String pickerDateForDis;
	private String pickerTimeForDis;
	/**
	 * Id of the default address; an empty value blocks submission, and it is reset to null when
	 * the list has no default.
	 */
	private String consigneeId;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so index 0 is never read.
	 */
	private String[] wee = {"","天", "一", "二", "三", "四", "五", "六"};
	private SimpleDateFormat simpleDateFormat;
	private SimpleDateFormat simpleDateFormatToServicer;
	private Bundle bundle;
	private OrderDetail orderDetail;
	private ArrayList<ShoppingCart.Shop.Goods> cGoodsList;
	private String itemCode;
	/**
	 * Display text of each picker day, keyed by its index as a string such as "0" for today, and
	 * read back when the picker is confirmed.
	 */
	private HashMap<String, String> radioButtonMap;
	/**
	 * Copy of ISCHECKDTIME; only the exact string "true" makes submit send the chosen date and
	 * slot.
	 */
	private String isChecktime;
	/**
	 * Tag of the checked day button in the open picker, or -1 while no day is checked.
	 */
	private int dateRadioButtonId ;
	/**
	 * Slot cut-offs; only the part before the colon is parsed, so the comparisons work in whole
	 * hours: 11, 14 and 19.
	 */
	private static final String ZHONGWU = "14:00";
	private static final String DATE_SHANGWU = "11:00";
	private static final String XIAWU = "19:00";
	/**
	 * Number of selectable delivery days, kept as text and parsed each time the picker opens.
	 */
	private String sendPSTS;
	private RadioButton radioButtonByexpress;
	private RadioButton radioButtonBystore;
	private LinearLayout lltSendByStore;
	private View viewByexpressline;
	private View viewSendByStore;
	/**
	 * True once a slot in the open picker is checked; it is cleared whenever the checked day
	 * changes.
	 */
	private boolean radioGrouptimeIschecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this screen in the application's shared activity list.
		WeisqApplication.listActivities.add(this);
		// The layout is added before super.onCreate, and intent data and views are set up before
		// the listeners. Loading the address list comes last because its replies write into these
		// views.
		addViews(R.layout.pay_confirmation_layout, R.drawable.btn_back_selector,
				"结算", null);
		super.onCreate(savedInstanceState);
		initIntentData();
		inits();
		findViews();
		setListensers();
		loadingAddressList();
	}

	/**
	 * Shows the base loading state, then requests the addresses; the reply reaches success as
	 * getAddressInfoList, which chains the confirmShop request.
	 */
	private void loadingAddressList() {
		super.loadingData();
		// 调用接口，根据用户memberid获取收货地址列表
		RequestService.getAddressInfoList(this,
				WeisqApplication.token,
				WeisqApplication.getMember(this)
				.getMEMBER_ID());
	}

	private void inits() {
		// One format labels the picker buttons, the other yields yyyy-MM-dd strings for the
		// server.
		simpleDateFormat = new SimpleDateFormat("MM 月-dd 日",
				Locale.getDefault());
		simpleDateFormatToServicer = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		application = (WeisqApplication) getApplication();
		radioButtonMap = new HashMap<String, String>();
	}

	private void findViews() {
		rltNoadd = (RelativeLayout) findViewById(R.id.rlt_pay_confirmation_noaddress);
		hasDetailAddress = (LinearLayout) findViewById(R.id.llt_pay_confirmation_has_addressdetail);
		rltAddressDetail = (RelativeLayout) findViewById(R.id.rlt_pay_confirmation_hasadd_title);
		lltAddressDetail = (LinearLayout) findViewById(R.id.llt_pay_confirmation_addressdetail);
		txtPayConName = (TextView) findViewById(R.id.txt_pay_confirmation_name);
		txtPoneNum = (TextView) findViewById(R.id.txt_pay_confirmation_phonenum);
		txtAddDetail = (TextView) findViewById(R.id.txt_pay_confirmation_adddetail);
		rdoGpPayType = (RadioGroup) findViewById(R.id.rdogp_pay_confirmation_paytype);
		viewVipCard = findViewById(R.id.view_pay_confirmation_vipcard);
		rdoHuodaofukuan = (RadioButton) findViewById(R.id.rdo_pay_confirmation_huodaofukuan);
		// Every payment option starts hidden; setPayMethod and setCheckItem reveal only those the
		// store lists.
		rdoHuodaofukuan.setVisibility(View.GONE);
		viewHuodaofukuan = findViewById(R.id.view_pay_confirmation_huodaofukuan);
		rdoZhifubao = (RadioButton) findViewById(R.id.rdo_pay_confirmation_zhifubao);
		rdoZhifubao.setVisibility(View.GONE);
		rdoYl = (RadioButton) findViewById(R.id.rdo_pay_confirmation_yl);
		rdoYl.setVisibility(View.GONE);
		viewYl = findViewById(R.id.view_pay_confirmation_yl);
		viewZhifubao = findViewById(R.id.view_pay_confirmation_zhifubao);
		rdoVipcard = (RadioButton) findViewById(R.id.rdo_pay_confirmation_vipcard);
		rdoVipcard.setVisibility(View.GONE);
		rdoJF = (RadioButton) findViewById(R.id.rdo_pay_confirmation_jf);
		rdoJF.setVisibility(View.GONE);
		viewJF = findViewById(R.id.view_pay_confirmation_jf);
		rdoGpSendType = (RadioGroup) findViewById(R.id.rdogp_pay_confirmation_sendtype);
		lltSendByStore = (LinearLayout) findViewById(R.id.llt_pay_confirmation_bystore_infor);
		radioButtonBystore = (RadioButton) findViewById(R.id.rdo_pay_confirmation_bystore_infor);
		viewSendByStore = findViewById(R.id.view_pay_confirmation_bystore_infor);
		radioButtonByexpress = (RadioButton) findViewById(R.id.rdo_pay_confirmation_express);
		viewByexpressline = findViewById(R.id.view_pay_confirmation_express);
		btnSubOrder = (Button) findViewById(R.id.btn_pay_confirmation_sureSubOrder);
		txtPickerTime = (TextView) findViewById(R.id.txt_confirmation_item_address_sendtime);
		txtSendPrice = (TextView) findViewById(R.id.txt_pay_confirmation_sendprice);
		relPaycGoodsList = (RelativeLayout) findViewById(R.id.rlt_pay_confirmation_goodslist);
		edtLeaveMsg = (EditText) findViewById(R.id.edt_pay_confirmation_leave_msg);
		txtOrderPrice = (TextView) findViewById(R.id.tvt_pay_confirmation_sumprice);
	}

	private void setListensers() {
		setButtonLeftOnClickListener(this);
		rltNoadd.setOnClickListener(this);
		rltAddressDetail.setOnClickListener(this);
		lltAddressDetail.setOnClickListener(this);
		txtPayConName.setOnClickListener(this);
		txtPoneNum.setOnClickListener(this);
		txtAddDetail.setOnClickListener(this);
		// 设置支付方式选择
		rdoGpPayType.setOnCheckedChangeListener(this);
		rdoGpSendType.setOnCheckedChangeListener(this);
		btnSubOrder.setOnClickListener(this);
		relPaycGoodsList.setOnClickListener(this);
	}

	/**
	 * Reads the item code, the store id stored under "shop" and the parcelled goods list; all
	 * three are later sent to the server.
	 */
	private void initIntentData() {
		itemCode = this.getIntent().getExtras().getString("itemCode");
		constoreId = this.getIntent().getExtras().getString("shop");
		cGoodsList = getIntent()
				.getParcelableArrayListExtra("key_goods");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
		// Each resume checks store delivery and shows its info unless express delivery is checked,
		// including the return from the address or pay screens.
		if (!radioButtonByexpress.isChecked()) {
			selectSendbyStore();
		}
	}

	/**
	 * Shows or hides the rdoHuodaofukuan button together with its divider view.
	 */
	public void enableHuodaofukuan(boolean enable) {
		if (enable) {
			rdoHuodaofukuan.setVisibility(View.VISIBLE);
			viewHuodaofukuan.setVisibility(View.VISIBLE);
		} else {
			rdoHuodaofukuan.setVisibility(View.GONE);
			viewHuodaofukuan.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides each unavailable slot and shows the rest at full opacity, undoing the half alpha set
	 * when the picker is built. It then checks the earliest available slot, which fires the slot
	 * listener and records that slot. For example, false, true, true checks the middle slot. With
	 * all three false nothing is checked, so confirming shows the choose-a-time toast.
	 */
	private void rdoTimClickable(RadioButton radioShangwu, Boolean swClickable,
			RadioButton radioZhongwu, Boolean zwClickable,
			RadioButton radioXiaw, Boolean xwClickable) {
		radioShangwu.setClickable(swClickable);
		radioShangwu.setAlpha(1.0f);
		radioShangwu.setVisibility(swClickable? View.VISIBLE: View.GONE);
		radioZhongwu.setClickable(zwClickable);
		radioZhongwu.setAlpha(1.0f);
		radioZhongwu.setVisibility(zwClickable? View.VISIBLE: View.GONE);
		radioXiaw.setClickable(xwClickable);
		radioXiaw.setAlpha(1.0f);
		radioXiaw.setVisibility(xwClickable? View.VISIBLE: View.GONE);
		// The callers pass only four patterns (all true, first false, first two false, all false),
		// so each available set is a tail of the day.
		if (swClickable && zwClickable && xwClickable == true) {
			radioShangwu.setChecked(true);
		} else if (swClickable == false && zwClickable && xwClickable== true) {
			radioZhongwu.setChecked(true);
		} else if (swClickable == false && zwClickable == false && xwClickable== true) {
			radioXiaw.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_confirmation_sureSubOrder:
			// 点击确认提交按钮，根据被选中支付方式，1在线，确定相应的支持方式并请求服务器；2货到付款，直接提交
			if (TextUtils.isEmpty(consigneeId)) {
				showToast("请选择收货地址");
				break;
			} else if (rdoVipcard.isChecked() == false
					&& rdoZhifubao.isChecked() == false
					&& rdoHuodaofukuan.isChecked() == false
					&& rdoYl.isChecked() == false
					&& rdoJF.isChecked() == false) {
				showToast("请选择支付方式");
				break;
			} else if (Tools.checkSpeChar(this, edtLeaveMsg.getText().toString())) {
				// Date and slot go to the server only when the store allows choosing a time and
				// both were confirmed in the picker; otherwise both are sent empty.
				if ("true".equals(isChecktime)) {
					if (!TextUtils.isEmpty(dateForServer) && !TextUtils.isEmpty(timeForServer)) {
						addTradeOrder(dateForServer , timeForServer);						
					}else {
						addTradeOrder("","");
					}
				}else{
					addTradeOrder("","");
				}
			}
			break;
		case R.id.rlt_pay_confirmation_hasadd_title:
		case R.id.txt_pay_confirmation_hasadd_titletxt:
		case R.id.img_pay_confirmation_hasadd_titleimg:
		case R.id.llt_pay_confirmation_addressdetail:
		case R.id.txt_pay_confirmation_name:
		case R.id.txt_pay_confirmation_phonenum:
		case R.id.txt_pay_confirmation_adddetail:
			// Any part of the filled-in address opens the address list, and its return reloads the
			// list in onActivityResult.
			gotoEditAddressAc("edit_address");
			break;
		case R.id.rlt_pay_confirmation_noaddress:
		case R.id.img_pay_confirmation_noaddimg:
			// With no address, the new-address form opens with empty fields.
			gotoNewAddress("new_address", "", "", "", "");
			break;
		case R.id.rlt_pay_confirmation_goodslist:
			// The goods list gets the same extras this screen was started with.
			Intent intent = new Intent(this, GoodsListActivity.class);
			intent.putParcelableArrayListExtra("key_goods", cGoodsList);
			intent.putExtra("itemCode", itemCode);
			intent.putExtra("shop", constoreId);
			startActivity(intent);
			break;
		case R.id.txt_confirmation_item_address_sendtime:
			// A new dialog taking the bottom third of the screen is built on each tap, so its day
			// buttons are recreated every time.
			final WeisqDialog timePicker = new WeisqDialog(this,
					WeisqApplication.getScreenHeight(this) / 3,
					WeisqApplication.getScreenWidth(this),
					R.layout.time_pick_layout, R.style.dialog, Gravity.BOTTOM,
					true);
			// 日期
			dateRadioGroup = (android.widget.RadioGroup) timePicker
					.findViewById(R.id.rdg_timepick_date);
			// 时间段
			final android.widget.RadioGroup radioGroupTime = (android.widget.RadioGroup) timePicker
					.findViewById(R.id.rdg_timepick_time);
			// All three slots start disabled and dimmed until a day is checked.
			final RadioButton rdoShangwu = (RadioButton) timePicker
					.findViewById(R.id.rdo_timepick_shangwu);
			rdoShangwu.setClickable(false);
			rdoShangwu.setAlpha(0.5f);
			final RadioButton rdoZhongwu = (RadioButton) timePicker
					.findViewById(R.id.rdo_timepick_zhongwu);
			rdoZhongwu.setClickable(false);
			rdoZhongwu.setAlpha(0.5f);
			final RadioButton rdoXiawu = (RadioButton) timePicker
					.findViewById(R.id.rdo_timepick_xiawu);
			rdoXiawu.setClickable(false);
			rdoXiawu.setAlpha(0.5f);
			final TextView txtSure = (TextView) timePicker
					.findViewById(R.id.txt_time_pick_sure);
			// Resets the selection state so that an earlier picker's choice cannot pass the
			// confirm check.
			dateRadioButtonId = -1;
			radioGrouptimeIschecked = false;
			txtSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirming needs both a day and a slot. It shows the day text and slot name
					// on two lines and stores the server date for that day index.
					if (dateRadioButtonId != -1
							&& radioGrouptimeIschecked == true) {
						txtPickerTime.setText(radioButtonMap.get(dateRadioButtonId + "") + "\n"
								+ pickerTimeForDis);
						dateForServer = WeisqApplication.dateArrayListForserver
								.get(dateRadioButtonId);
						timePicker.dismiss();
					} else {
						txtPickerTime.setText("[点击选择]");
						showToast("请选择配送时间");
					}

				}
			});
			dateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(android.widget.RadioGroup group,
						int checkedId) {
					// 重置之前选择好的时间段
					radioGroupTime.clearCheck();
					radioGrouptimeIschecked = false;
					RadioButton radioButton = (RadioButton) group
							.findViewById(checkedId);
					// The day index comes from the tag set when the button was built, 0 being
					// today.
					dateRadioButtonId = (Integer) radioButton.getTag();
					if (dateRadioButtonId == 0) {// 选的是当天时间
						int hourShangwu = Integer.valueOf(DATE_SHANGWU
								.split(":")[0]);
						int hourZhongwu = Integer.valueOf(ZHONGWU.split(":")[0]);
						int hourXiawu = Integer.valueOf(XIAWU.split(":")[0]);
						// 当前小时
						int current = Calendar.getInstance().getTime()
								.getHours();
						// Example: at 12:30 the hour is 12, which fails the 11 test and passes the
						// 14 test, so only the last two slots stay and the middle one is checked.
						if (current < hourShangwu) {// 3个都可选

							rdoTimClickable(rdoShangwu, true, rdoZhongwu,
									true, rdoXiawu, true);
						} else if (current < hourZhongwu) {// ---14:00之前---

							rdoTimClickable(rdoShangwu, false, rdoZhongwu,
									true, rdoXiawu, true);
						} else if (current < hourXiawu) {// ---19:00之前----

							rdoTimClickable(rdoShangwu, false, rdoZhongwu,
									false, rdoXiawu, true);
						} else {

							rdoTimClickable(rdoShangwu, false, rdoZhongwu,
									false, rdoXiawu, false);
						}
					} else {// 选的是其他天数
						// Later days always offer all three slots.
						rdoTimClickable(rdoShangwu, true, rdoZhongwu, true,
								rdoXiawu, true);
					}

				}
			});
			// Days start from today and advance one per button; the shared server date list is
			// emptied first so its indices match this picker.
			final Calendar calendar = Calendar.getInstance();
			WeisqApplication.dateArrayListForserver.clear();
			// 可选的天数由confirmShop返回的PSTS决定
			int sum = 0;
			// A missing or non-numeric day count leaves sum at 0, so no day buttons are added.
			try {
				sum = Integer.parseInt(sendPSTS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			android.widget.RadioGroup.LayoutParams layoutParams = new android.widget.RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			int margin = (int) getResources().getDimension(R.dimen.pay_confirmation_time_pick_list_margin);
			// The margin dimension is applied as vertical padding on each button instead of as a
			// layout margin.
			layoutParams.setMargins(0, 0, 0, 0);
			float textSize = getResources().getDimensionPixelSize(R.dimen.pay_confirmation_rdo_textssize);
			boolean isX = false; // 当天已过最晚时间段时不显示当天
			for (int i = 0; i < sum; i++) {
				final RadioButton radioButton = new RadioButton(
						PayConfirmationActivity.this);
				radioButton.setGravity(Gravity.CENTER);
				radioButton
						.setBackgroundResource(R.drawable.pay_con_tm_selector);
				radioButton.setBackgroundResource(R.drawable.time_select_bg);
				radioButton.setId(radioButton.getId());
				radioButton.setTextSize(textSize);
				radioButton.setTag(i);
				radioButton.setLayoutParams(layoutParams);
				radioButton.setPadding(0, margin, 0, margin);
				radioButton.setTextColor(getResources().getColorStateList(R.color.time_picker_item_selector));
				// The label joins the month-day text with the weekday from wee, and the server
				// list gets the same day as yyyy-MM-dd under the same index.
				pickerDateForDis = new StringBuilder()
						.append(simpleDateFormat.format(
								calendar.getTime()).toString())
						.append(" 星期").append(wee[calendar.get(Calendar.DAY_OF_WEEK)])
						.toString();
				WeisqApplication.dateArrayListForserver
						.put(i, simpleDateFormatToServicer
								.format(calendar.getTime()).toString());
				radioButton.setText(pickerDateForDis);
				radioButton.setButtonDrawable(android.R.color.transparent);
				// From 19:00 on, today's button is built but not added because no slot is left,
				// yet index 0 still gets its server and label entries. Example with sum 3 at
				// 20:00: the group shows days 1 and 2, and day 1 becomes radioButtonOne.
				if (Calendar.getInstance().getTime().getHours() >= Integer.valueOf(XIAWU.split(":")[0])
						&& i == 0) {
					isX = true;
				} else {
					dateRadioGroup.addView(radioButton);
				}
				// radioButtonOne is the day checked by default: today, or tomorrow when today was
				// skipped.
				if (i == 0) {
					radioButtonOne = radioButton;
				}else if(isX && i == 1){
					radioButtonOne = radioButton;
				}
				radioButtonMap.put(i + "", pickerDateForDis);
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}

			// Maps the checked slot to its display text and server code. When clearCheck fires
			// this with no slot checked, nothing changes.
			radioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(
						android.widget.RadioGroup group, int checkedId) {
					if (rdoShangwu.isChecked()) {
						pickerTimeForDis = rdoShangwu.getText().toString();
						timeForServer = "ORD061";
						radioGrouptimeIschecked = true;
					} else if (rdoZhongwu.isChecked()) {
						pickerTimeForDis = rdoZhongwu.getText().toString();
						timeForServer = "ORD062";
						radioGrouptimeIschecked = true;
					} else if (rdoXiawu.isChecked()) {
						pickerTimeForDis = rdoXiawu.getText().toString();
						timeForServer = "ORD063";
						radioGrouptimeIschecked = true;
					}

				}
			});
			// Checking the default day after both listeners are attached fires the day listener,
			// which sets dateRadioButtonId and the slot availability before the dialog shows.
			if (radioButtonOne != null) {
				radioButtonOne.setChecked(true);
			}
			timePicker.show();
			break;

		// The title-bar back button closes the screen.
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the progress dialog, which the order replies stop later. The delivery code follows
	 * the checked delivery button, and payType must already have been set by whichPaytypeSelect.
	 */
	private void addTradeOrder(String psrq, String pssj) {
		startProgressDialog();
		String sendType = "";
		if (radioButtonBystore.isChecked()) {
			sendType = "ORD071";
		}else if (radioButtonByexpress.isChecked()) {
			sendType = "ORD072";
		}else {
			showToast("请选择配送方式");
		}
		// The goods are serialized with Tools.getJsonObject and sent with the store, item code,
		// member, address, delivery and pay codes, date, slot and the leave message.
		RequestService.addTradeOrder(this, WeisqApplication.token,
				"", "", constoreId,itemCode, WeisqApplication
				.getMember(this).getMEMBER_ID(),consigneeId, sendType, psrq, pssj, payType,
				Tools.getJsonObject(cGoodsList),edtLeaveMsg.getText().toString());
	}

	/**
	 * Opens the new-address form under REQUEST_CODE_NEW; the returned result only triggers a
	 * reload of the address list.
	 */
	public void gotoNewAddress(String which, String name, String phoneNum,
			String detailAdd, String consigneeId) {
		Intent intent = new Intent(this, EditAddressNewActivity.class);
		intent.putExtra("address_name", name);
		intent.putExtra("address_phonenum", phoneNum);
		intent.putExtra("address_detailadd", detailAdd);
		intent.putExtra("address_from", which);
		startActivityForResult(intent, REQUEST_CODE_NEW);
	}

	/**
	 * Opens the address list under REQUEST_CODE_EDIT, tagged with where it was opened from.
	 */
	public void gotoEditAddressAc(String velue) {
		Intent intent = new Intent(this, EditAddressInforListActivity.class);
		intent.putExtra("address_from", velue);
		startActivityForResult(intent, REQUEST_CODE_EDIT);
	}

	/**
	 * Shared by the payment and delivery groups. It switches on the group's checked id, so an
	 * express-delivery check falls through to default. This is the only caller of
	 * whichPaytypeSelect, so checks made in code, as in setCheckedDefault and setPayMethod, also
	 * set payType through here.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rdo_pay_confirmation_huodaofukuan:
			selectHuodaofukuan();
			whichPaytypeSelect();
			break;
		case R.id.rdo_pay_confirmation_zhifubao:
			whichPaytypeSelect();
			break;
		case R.id.rdo_pay_confirmation_yl:
			whichPaytypeSelect();
			break;
		case R.id.rdo_pay_confirmation_jf:
			whichPaytypeSelect();
			break;
		case R.id.rdo_pay_confirmation_vipcard:
			// The ORD018 option needs a pay password. Without one the button is unchecked and a
			// dialog offers the password screen, while cancelling checks rdoHuodaofukuan instead.
			if (WeisqApplication.getMember(this).getSET_PAY_PASSWORD()) {
				rdoVipcard.setChecked(true);
				whichPaytypeSelect();
			} else {
				rdoVipcard.setChecked(false);
				DialogUtil.creatPaypwdDialog(this, new DialogUtil.CallBackConfirmAlertDialog() {
					
					@Override
					public void confirm() {
						Intent intent = new Intent(PayConfirmationActivity.this,AccountPayPwdActivity.class);						
						startActivity(intent);
					}
					
					@Override
					public void cancel() {
						selectHuodaofukuan();
					}
				});

			}
			break;
		// Checking store delivery also reveals its info panel.
		case R.id.rdo_pay_confirmation_bystore_infor:
			selectSendbyStore();
			break;
		default:
			break;
		}
	}

	/**
	 * Checking this button re-enters onCheckedChanged, which sets payType to ORD011.
	 */
	public void selectHuodaofukuan() {
		rdoHuodaofukuan.setChecked(true);
		viewVipCard.setVisibility(View.GONE);
		
	}

	/**
	 * Shows the store-delivery panel; onResume and the delivery group listener both call it.
	 */
	public void selectSendbyStore() {
		radioButtonBystore.setChecked(true);
		lltSendByStore.setVisibility(View.VISIBLE);
		viewSendByStore.setVisibility(View.VISIBLE);
	}

	/**
	 * 用户没有设置默认地址
	 */
	public void noDefaultAddress() {
		// 隐藏具体地址信息，显示添加地址
		rltAddressDetail.setVisibility(View.GONE);
		lltAddressDetail.setVisibility(View.GONE);
		rltNoadd.setVisibility(View.VISIBLE);
	}
	/**
	 * 有默认地址
	 */
	public void hasDetafultAddress() {
		// 显示默认地址信息
		hasDetailAddress.setVisibility(View.VISIBLE);
		rltAddressDetail.setVisibility(View.VISIBLE);
		lltAddressDetail.setVisibility(View.VISIBLE);
		rltNoadd.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returning screen reloads the addresses, which in turn runs confirmShop again.
		loadingAddressList();
		if (data != null) {
			Bundle bundle = data.getExtras();
			// pay_result is set by the UnionPay screen. Success opens the order success screen,
			// while fail and cancel return home.
			String result = bundle.getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				if (result.equalsIgnoreCase("success")) {
					showToast("支付成功，到账时间可能存在短暂延迟");
					gotoOrderSuccess();
					StatService.onEvent(this, "event_confirm_order_uppay", "用户银联下单", 1);
				} else if (result.equalsIgnoreCase("fail")) {
					showToast("您的订单支付失败了");
					Tools.backToHomepage(this, 2);
				} else if (result.equalsIgnoreCase("cancel")) {
					showToast("您取消了支付");
					Tools.backToHomepage(this, 2);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		stopProgressBar();
		stopProgressDialog();
		// For every failed request, data is cast to the framework Error.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// Error id 0001 triggers a token reload whose outcome is ignored.
		if ("0001".equals(errorId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean isSuccess) {
				}
			});
		}
		// A failed confirmShop closes the screen because the options cannot be built; failed pay
		// requests return home.
		if ((RequestMethod) event.type == RequestMethod.confirmShop) {
			finish();
		}
		switch ((RequestMethod) event.type) {
		case OrderPay:
		case OrderPayUnionpay:
			Tools.backToHomepage(this, 2);
			break;

		default:
			break;
		}
	}

	/**
	 * Receives the outcome of Tools.onlinePay for ORD012. Success opens the order success screen;
	 * failure shows the message or a default text and returns home.
	 */
	private OnlinepayHandler mHandler = new OnlinepayHandler() {

		@Override
		public void paySuccess(Object msgobj) {
			gotoOrderSuccess();
			StatService.onEvent(PayConfirmationActivity.this, "event_confirm_order_ali", "支付宝下单", 1);
		}

		@Override
		public void payFail(Object msgobj) {
			if (msgobj == null) {
				showToast("支付失败");
			} else {
				showToast(msgobj.toString());
			}
			Tools.backToHomepage(PayConfirmationActivity.this, 2);
		}
	};

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		switch ((RequestMethod) event.type) {
		case OrderPay:
			// OrderPay returns pay data, which Tools.onlinePay hands on to mHandler.
			AliPay aliPay = (AliPay) data;
			if (aliPay != null) {
				Tools.onlinePay(this, mHandler, aliPay.getData());
			}
			stopProgressDialog();
			break;
		case OrderPayUnionpay:
			stopProgressDialog();
			AliPay temp = (AliPay) data;
			// UnionPay starts only with non-empty data that is not the text "null", and its result
			// comes back through onActivityResult.
			if (temp != null && !TextUtils.isEmpty(temp.getData())
					&& !"null".equals(temp.getData())) {
				UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
						null, temp.getData(), "00");
			} else {
				showToast("支付参数有错误");
				Tools.backToHomepage(this, 2);
			}
			break;
		case addTradeOrder:
			orderDetail = (OrderDetail) data;
			if (orderDetail != null) {
				// Reports the location with the prefixed order id, then stores the cart count from
				// the reply in the saved member.
				application.uploadLocation("1ORD"+orderDetail.getORDER_ID());
				WeisqApplication.getMember(this).setShopcartSum(orderDetail.getShopcartSum());
				WeisqApplication.setMember(this,WeisqApplication.getMember(this));
				// ORD012 and ORD016 need a second request before paying, and their replies stop
				// the progress dialog. ORD018 hands the order summary to the account pay screen,
				// and ORD011 and ORD017 are complete as placed.
				if (payType.equals("ORD012")) {
					// 支付宝下单（生成并支付支付宝签名的订单）
					RequestService.orderPay(this, WeisqApplication.token,
							orderDetail.getORDER_ID());
				} else if (payType.equals("ORD011")) {
					gotoOrderSuccess();
					stopProgressDialog();
					StatService.onEvent(this, "event_confirm_order_hdfk", "货到付款下单", 1);
				} else if (payType.equals("ORD018")) {
					Intent intent = new Intent(this, AccountPayActivity.class);
					intent.putExtra("key_account_pay_is_order", true);
					bundle = new Bundle();
					bundle.putString("order_sumprice",
							orderDetail.getPayAmount());
					bundle.putString("order_paytype",
							Tools.payType(payType));
					bundle.putString("order_sendtype", "收货人信息");
					bundle.putString("order_name",
							orderDetail.getCONSIGNEE());
					bundle.putString("order_phonenum",
							orderDetail.getMobile());
					bundle.putString("order_detail_address",
							orderDetail.getADDRESS());
					intent.putExtra("order_success_infor", bundle);
					intent.putExtra("orderId",
							orderDetail.getORDER_ID());
					startActivity(intent);
					stopProgressDialog();
				} else if (payType.equals("ORD016")) {
					RequestService.orderPayUnionpay(this,
							WeisqApplication.token,
							orderDetail.getORDER_ID());
				} else if (payType.equals("ORD017")) {
					gotoOrderSuccess();
					stopProgressDialog();
					StatService.onEvent(this, "event_confirm_order_score", "用户积分下单", 1);
				}
			} else {
				// With no order data, the activity stack is cleared and the tab screen opened.
				stopProgressDialog();
				WeisqApplication.clearAllActivities();
				startActivity(new Intent(this, WeisqTabActivity.class));
			}
			break;
		case getAddressInfoList:

			// The default address, if any, fills the header views; either way confirmShop is
			// requested next, so its reply always follows the address reply.
			List<ApiGetAddressInfoList.AddressList> temps = (List<ApiGetAddressInfoList.AddressList>) data;
			ApiGetAddressInfoList.AddressList addressList = getDefaultAddress(temps);
			if (addressList != null) {
				hasDetafultAddress();
				// 默认地址赋值
				txtPayConName.setText(getResources().getString(
						R.string.edt_addinfo_address_shouhuoren)
						+ addressList.getCONSIGNEE());
				txtPoneNum.setText(getResources().getString(
						R.string.edt_addinfo_address_lianxifangshi)
						+ addressList.getCONTACT_PHONE());
				txtAddDetail.setText(getResources().getString(
						R.string.edt_addinfo_address_shouhuodizhi)
						+ addressList.getCONSIGNEE_PROVINCE()
						+ addressList.getCONSIGNEE_CITY()
						+ addressList.getCONSIGNEE_AREA()
						+ " "
						+ addressList.getCONSIGNEE_ADDRESS());
				consigneeId = addressList.getCONSIGNEE_ID();
			} else {
				consigneeId = null;
				noDefaultAddress();
			}
			RequestService.confirmShop(this,
					WeisqApplication.token,
					itemCode, constoreId,WeisqApplication.getMember(this).getMEMBER_ID(),
					Tools.getJsonObject(cGoodsList));
			break;
		case confirmShop:
			confirmShopInfo = (ConfirmShop) data;
			if (confirmShopInfo != null) {
				// 订单确认接口没返回的数据就做提示并finish
				if (TextUtils.isEmpty(confirmShopInfo.getPaymethod()) || TextUtils.isEmpty(confirmShopInfo.getPsfs())
						|| TextUtils.isEmpty(confirmShopInfo.getISCHECKDTIME()) || TextUtils.isEmpty(confirmShopInfo.getTOTAL_PRICE())) {
					// If any of the four fields is empty the screen closes, since the helpers
					// below split or parse them.
					finish();
					showToast("下单出错");
					break;
				}
				// Payment options must be set before the total is shown, because a sole method is
				// pre-checked here and so fixes payType.
				setPayMethod();
				// 当用户是第三方登录，而商家又只支持平台账户支付的时候
				setThidPartLogOnlyAccBal();
				// 设置配送方式
				setSendType();
				// 设置配送费是不是可显示
				setSendPriceVisible();
				// 判断商家是否支持用户选择送货时间
				setCanSelectSendTime();
				// 总价
				txtOrderPrice.setText("总价："+Tools.getAmtScore(confirmShopInfo.getTOTAL_PRICE(), 
						confirmShopInfo.getPayScoreds(), "", "", false));
				super.loadingDataSuccess();
			}else {
				loadingNodata();
			}
			stopProgressDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置配送方式
	 */
	private void setSendType() {
		// Delivery codes are joined by $, and each known code reveals its button. Example:
		// "ORD071$ORD072" shows both with neither checked, while "ORD071" alone also checks it.
		String[] spilts = confirmShopInfo.getPsfs().split("\\$");
		for (int i = 0; i < spilts.length; i++) {
			if (spilts[i].equals("ORD071")) {
				radioButtonBystore.setVisibility(View.VISIBLE);
				viewSendByStore.setVisibility(View.VISIBLE);
			}else if (spilts[i].equals("ORD072")) {
				radioButtonByexpress.setVisibility(View.VISIBLE);
				viewByexpressline.setVisibility(View.VISIBLE);
			}
		}
		if (spilts.length == 1) {// 商家只有一种支持选择
			if (spilts[0].equals("ORD071")) {
				radioButtonBystore.setChecked(true);
			}else if (spilts[0].equals("ORD072")) {
				radioButtonByexpress.setChecked(true);
			}
		}
		
	}

	/**
	 * 判断商家是否支持用户选择送货时间
	 */
	private void setCanSelectSendTime() {
		// Only "true" enables the picker and attaches its click listener, so otherwise tapping the
		// time text does nothing.
		isChecktime = confirmShopInfo.getISCHECKDTIME();
		if ("true".equals(confirmShopInfo.getISCHECKDTIME())) {// 可以选择时间
			txtPickerTime.setText("[点击选择时间]");
			txtPickerTime.setOnClickListener(this);
			// 可选配送天数
			if (TextUtils.isEmpty(confirmShopInfo.getPSTS()) || "0".equals(confirmShopInfo.getPSTS())) {
				// An empty or "0" day count becomes "0", which builds no day buttons.
				sendPSTS = "0";
			} else {
				sendPSTS = confirmShopInfo.getPSTS();
			}
		} else {
			// 即时配送
			txtPickerTime.setText("即时配送");
		}
	}

	/**
	 * itemCode为BAS025时隐藏配送费，否则显示配送费
	 */
	private void setSendPriceVisible() {
		if ("BAS025".equals(itemCode)) {
			txtSendPrice.setVisibility(View.GONE);
		}else {
			// The fee is shown as returned, with no formatting.
			txtSendPrice.setText("配送费："+confirmShopInfo.getSHIPPING_FEE());
		}
	}

	/**
	 * 第三方登录用户不能在只支持平台账户支付的商家下单
	 */
	private void setThidPartLogOnlyAccBal() {
		// Applies only when the pay list is exactly ORD018 and the member has an OPENORG value;
		// the dialog's button closes the screen.
		if (confirmShopInfo.getPaymethod().split("\\$").length == 1 && "ORD018".equals((confirmShopInfo.getPaymethod().split("\\$"))[0])
				&& !TextUtils.isEmpty(WeisqApplication.getMember(PayConfirmationActivity.this).getOPENORG())) {
			cantBuyDialog("提醒", "哎呀，该商家只支持平台账户下单购买.", "知道了", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});						
		}
	}

	/**
	 * 设置支付方式：ORD011 货到付款 ORD012 支付宝 ORD018 平台账户 ORD016 银联 ORD017 积分
	 */
	private void setPayMethod() {
		// A positive price or a positive score amount uses the store's list; otherwise only ORD011
		// is shown and checked, which sets payType. Example: TOTAL_PRICE "0" and PayScoreds "0"
		// take the second branch.
		if (Float.parseFloat(confirmShopInfo.getTOTAL_PRICE()) > 0 
				|| Float.parseFloat(confirmShopInfo.getPayScoreds())> 0) {
			setCheckItem();
		}else if (Float.parseFloat(confirmShopInfo.getTOTAL_PRICE()) <= 0){
			rdoHuodaofukuan.setVisibility(View.VISIBLE);
			rdoHuodaofukuan.setChecked(true);
			viewZhifubao.setVisibility(View.GONE);
			viewVipCard.setVisibility(View.GONE);
			viewHuodaofukuan.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据商家支持的支付方式显示对应选项
	 */
	private void setCheckItem() {
		// Each code in the $-joined list reveals its button. ORD018 also needs a mobile number on
		// the member, otherwise it stays hidden.
		String[] spilts = confirmShopInfo.getPaymethod().split("\\$");
		for (int i = 0; i < spilts.length; i++) {
			if (spilts[i].equals("ORD011")) {
				setCheckedDefault(spilts, rdoHuodaofukuan);
			} else if (spilts[i].equals("ORD012")) {
				setCheckedDefault(spilts, rdoZhifubao);
			} else if (spilts[i].equals("ORD016")) {
				setCheckedDefault(spilts, rdoYl);
			} else if (spilts[i].equals("ORD017")) {
				viewJF.setVisibility(View.GONE);
				setCheckedDefault(spilts, rdoJF);
			} else if (spilts[i].equals("ORD018")) {
				if (TextUtils.isEmpty(WeisqApplication.getMember(this)
						.getMOBILE_NO())) {
					// 没有手机号不显示平台账户支付
					viewZhifubao.setVisibility(View.GONE);
					rdoVipcard.setVisibility(View.GONE);
					viewVipCard.setVisibility(View.GONE);
				} else {
					setCheckedDefault(spilts, rdoVipcard);
				}

			}
		}
	}

	/**
	 * A button is pre-checked only when it is the store's sole method, which fires
	 * onCheckedChanged and sets payType.
	 */
	private void setCheckedDefault(String[] spilts, RadioButton radioButton) {
		radioButton.setVisibility(View.VISIBLE);
		if (spilts.length == 1) {
			radioButton.setChecked(true);
		}
	}

	/**
	 * Needs orderDetail from the addTradeOrder reply. It passes the amount, pay type label,
	 * consignee details, score amount and order id in one bundle.
	 */
	private void gotoOrderSuccess() {
		Intent intent = new Intent(this, OrderSuccessActivity.class);
		bundle = new Bundle();
		bundle.putString("order_sumprice", orderDetail.getPayAmount());
		bundle.putString("order_paytype", Tools.payType(payType));
		bundle.putString("order_sendtype", "收货人信息");
		bundle.putString("order_name", orderDetail.getCONSIGNEE());
		bundle.putString("order_phonenum", orderDetail.getMobile());
		bundle.putString("order_detail_address", orderDetail.getADDRESS());
		bundle.putString("order_detail_payscorem", orderDetail.getPayscorem());
		bundle.putString("orderId", orderDetail.getORDER_ID());
		intent.putExtra("order_success_infor", bundle);
		startActivity(intent);
	}

	/**
	 * 获取默认地址
	 * 
	 * @param addressLists
	 */
	public ApiGetAddressInfoList.AddressList getDefaultAddress(List<ApiGetAddressInfoList.AddressList> addressLists) {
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
	 * 显示不能购买的提示框
	 */
	private void cantBuyDialog(String title, String content, String btnString,
			DialogInterface.OnClickListener onclikSure) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setTitle(title).setMessage(content)
				.setPositiveButton(btnString, onclikSure);
		dialog.show();
	}

	/**
	 * Maps the first checked payment button, in this order, to its code; with none checked,
	 * payType keeps its previous value.
	 */
	public void whichPaytypeSelect() {
		if (rdoHuodaofukuan.isChecked() == true) {
			payType = "ORD011";
		} else if (rdoZhifubao.isChecked() == true) {
			payType = "ORD012";
		} else if (rdoVipcard.isChecked() == true) {
			payType = "ORD018";
		} else if (rdoYl.isChecked() == true) {
			payType = "ORD016";
		} else if (rdoJF.isChecked() == true) {
			payType = "ORD017";
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the StatService.onResume call in onResume.
		StatService.onPause(this);
	}
}
