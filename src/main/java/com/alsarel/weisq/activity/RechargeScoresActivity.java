/*
 * Runs a four-page points screen: buying points in fixed price tiers through Alipay or UnionPay,
 * transferring points to another account behind a pay password, showing income and expenditure
 * with links to detail lists, and a static explanation page. Every server call goes through
 * RequestService with this activity as listener, and the replies return to success or fail,
 * dispatched on the RequestMethod type. Shared fields such as flag, chargeAmount, orderType,
 * feesRatio and myScores carry state between the click handlers and those replies. onCreate must
 * build the views before wiring listeners, because initListener dereferences the buttons that
 * initViews assigns.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alsarel.weisq.adapter.RechargeScoresPagerAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.bean.CreditsDonationRules;
import com.alsarel.weisq.bean.FirstRecharge;
import com.alsarel.weisq.bean.JbJf;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.OnlyData;
import com.alsarel.weisq.bean.ScoreIncome;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.pay.Result;
import com.alsarel.weisq.view.CircleImageView;
import com.alsarel.weisq.view.PasswordEditView;
import com.alsarel.weisq.view.TabLayoutView;

import java.util.ArrayList;
import java.util.List;

public class RechargeScoresActivity extends BaseActivity implements
		OnRequestListener, View.OnClickListener {

	/**
	 * Extra keys set on the intent that opens RechargeScoresHistory: the period type and the label
	 * or date to show.
	 */
	public static String KEY_TYPE = "type";
	public static String KEY_RQ = "rq";
	/**
	 * Message.what codes the Alipay worker thread posts to handlerRecharge; only these two values
	 * are handled.
	 */
	private final static int RQF_PAY_SUCCESS = 1;
	private final static int RQF_PAY_FAIL = 3;
	private TabLayoutView titleTab;
	private ViewPager rechargeViewPager;
	private RechargeScoresPagerAdapter rsViewPager;
	private List<View> views = new ArrayList<View>();
	private Button onepoints; // 6元档
	private Button twopoints; // 30元档
	private Button threepoints; // 98元档
	private Button fourpoints; // 328元档
	private TextView pointNumeber;// 积分数
	private TextView payNumeber;// 支付金额
	private TextView zspaynumber;// 赠送积分
	private Button goNext; // 提交按钮
	private CircleImageView circleImg;// 圆形头像
	private TextView nameText;// 用户名
	private RadioButton zhifubao1, yinlian;// 支付宝,银联
	private RadioGroup radioGroup;// 支付方式
	private TextView lv; // 等级
	private Login userInfo;
	private TextView zspaytext;// 赠送积分
	private TextView getScores;

	private EditText scoresToNo; // 转入账户
	private TextView myFees; // 我的积分
	private TextView fees; // 所需积分
	private EditText giveScores; // 赠送积分
	private PasswordEditView password; // 支付密码
	private Button surePay; // 确定支付
	private TextView infoDetails; // 赠送说明
	/**
	 * Holds the reply of the "SCORE_MUL" system-parameter request.
	 */
	private String scoreRatio = "0";
	private TextView myscoresTv, incomeTv, expenditureTv; // 我的积分，收入、支出
	private RelativeLayout todayRl, weekRl, monthRl;// 今日，本周，本月明细Item
	private CheckedTextView btnScoresGet, btnScoresUse; // 积分获得，使用按钮
	private ImageView ivScoresGet, ivScoresUse; // 积分获得，使用下标

	private WeisqApplication application;
	private String recipient = ""; // 转入账户
	private String credits = ""; // 赠送积分
	private String payPwd = ""; // 支付密码
	/**
	 * Multiplier applied to the typed transfer amount to show its cost; it stays "0" until the
	 * donation-rules reply arrives, so the cost shows 0 until then.
	 */
	private String feesRatio = "0"; // 赠送手续费比例
	/**
	 * Filled from the income reply and sent as the label for the "today" detail list.
	 */
	private String RQ = ""; // 日期
	private String memberId = "";
	private String myScores = "";
	private String chargeAmount = ""; // 充值金额
	/**
	 * Read when the recharge reply arrives, so it picks the payment SDK branch.
	 */
	private String orderType = "ORD012"; // 支付方式，ORD012支付宝方式，ORD016银联支付
	private boolean hasPayPsd = false;
	/**
	 * Selected tier, 1 to 4, set by the selectXPoints methods and read when the first-recharge
	 * reply arrives to choose the bonus text.
	 */
	private int flag = 1;

	LinearLayout inputPsdLL;
	RelativeLayout setPsdRl;
	private TextView rechargeRatio, rechargeInfo;
	private Handler handlerRecharge;
	private FirstRecharge first;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and back button are handed to the base class before super.onCreate, which the
		// base activity needs to build its frame.
		super.addViews(R.layout.recharge_scores_activity,
				R.drawable.btn_back_selector, "", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) this.getApplication();
		WeisqApplication.listActivities.add(this);

		// The Handler is created on the main thread, so results posted from the Alipay worker
		// thread are handled here where views may be touched.
		handlerRecharge = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case RQF_PAY_SUCCESS:
					showSuccessDialog("" + msg.obj);
					// Position 0 refreshes the balance from the server and resets the tier to 6
					// and the method to Alipay.
					clearData(0); // 更新我的积分
					// 百度统计
					StatService.onEvent(RechargeScoresActivity.this,
							"event_confirm_order_ali",
							"支付宝积分充值成功", 1);

					break;

				case RQF_PAY_FAIL:
					// 支付失败
					showToast("" + msg.obj);
					break;
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
		initViews();
		initListener();
		loadingData();

		// Runs after initViews so circleImg, nameText and lv already exist.
		setDate();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the UnionPay button was checked, this fires the group listener and sets orderType
		// back to "ORD012".
		zhifubao1.setChecked(true); // 选中支付宝
		userInfo = WeisqApplication.getMember(this);
		// The member is re-read on every resume so that credits and the pay-password flag set on
		// another screen (for example AccountPayPwdActivity) are shown.
		if (userInfo != null) {
			memberId = userInfo.getMEMBER_ID();
			myScores = userInfo.getCREDITS(); // 更新我的积分数
			hasPayPsd = userInfo.getSET_PAY_PASSWORD(); // 是否设置过支付密码

			updateShowScores();
		}
		// With no pay password, the input row is hidden and a row that opens the password setup
		// screen is shown instead.
		if (hasPayPsd) {
			inputPsdLL.setVisibility(View.VISIBLE);
			setPsdRl.setVisibility(View.GONE);
		} else {
			inputPsdLL.setVisibility(View.GONE);
			setPsdRl.setVisibility(View.VISIBLE);
		}
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void initViews() {
		titleTab = (TabLayoutView) findViewById(R.id.title_tb);
		titleTab.setDis(RechargeScoresActivity.this, new String[] { "充值积分",
				"积分转赠", "积分记录", "积分说明" });

		// Each of the four pages is inflated by hand and its views are looked up on that page
		// view, not on the activity, because they are not in the activity layout until the adapter
		// adds them.
		rechargeViewPager = (ViewPager) findViewById(R.id.recharge_scores_vp);
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.rechargescores_viewpager1, null);
		onepoints = (Button) view1.findViewById(R.id.mine_jifenchongzhi_60points);
		twopoints = (Button) view1.findViewById(R.id.mine_jifenchongzhi_300points);
		threepoints = (Button) view1.findViewById(R.id.mine_jifenchongzhi_980points);
		fourpoints = (Button) view1.findViewById(R.id.mine_jifenchongzhi_3280points);

		payNumeber = (TextView) view1.findViewById(R.id.mine_jifenchongzhi_paynumeber);
		zspaynumber = (TextView) view1.findViewById(R.id.mine_jifenchongzhi_zspaynumber);

		circleImg = (CircleImageView) view1.findViewById(R.id.mine_jifenchongzhi_head);
		nameText = (TextView) view1.findViewById(R.id.mine_jifenchongzhi_name);
		pointNumeber = (TextView) view1.findViewById(R.id.mine_jifenchongzhi_jifen1);
		zhifubao1 = (RadioButton) view1.findViewById(R.id.rdo_pay_confirmation_zhifubao1);
		yinlian = (RadioButton) view1.findViewById(R.id.rdo_pay_confirmation_yl1);
		radioGroup = (RadioGroup) view1.findViewById(R.id.rdo_pay_confirmation1);
		lv = (TextView) view1.findViewById(R.id.mine_jifenchongzhi_lv);
		userInfo = WeisqApplication.getMember(this);
		zhifubao1.setChecked(true); // 默认选中支付宝

		if (userInfo != null) {
			startProgressDialog();
			RequestService.getFirstRecharge(this, WeisqApplication.token, userInfo.getMEMBER_ID());
		}

		// Highlights the 6 yuan tier and sets chargeAmount and flag before the user picks
		// anything.
		selectOnePoints();

		goNext = (Button) view1.findViewById(R.id.btn_recharge_pay);

		View view2 = mLi.inflate(R.layout.rechargescores_viewpager2, null);
		inputPsdLL = (LinearLayout) view2.findViewById(R.id.lt_paypsd);
		setPsdRl = (RelativeLayout) view2.findViewById(R.id.rlt_set_paypsd);
		setPsdRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RechargeScoresActivity.this,
						AccountPayPwdActivity.class);
				startActivity(intent);
			}
		});
		scoresToNo = (EditText) view2.findViewById(R.id.edt_scores_to_no);
		myFees = (TextView) view2.findViewById(R.id.my_fees_tv);
		fees = (TextView) view2.findViewById(R.id.edt_fees);
		giveScores = (EditText) view2.findViewById(R.id.edt_give_scores);

		// 实现TextWatcher接口
		giveScores.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the cost of a transfer as the typed points times feesRatio with the
				// fraction cut off: 200 typed with ratio 0.05 gives 10.0, split on "." gives "10",
				// shown as "10积分"; an empty field shows 0, and text that fails to parse leaves the
				// previous cost.
				try {
					if (TextUtils.isEmpty(String.valueOf(s).trim())
							|| TextUtils.isEmpty(feesRatio)) {
						fees.setText("0积分");
					} else {
						int price = Integer.parseInt(String.valueOf(s).trim());
						double ratio = Double.parseDouble(feesRatio);
						String amount = String.valueOf(price * ratio).trim()
								.split("\\.")[0];
						// 消耗积分=赠送的积分*feesRatio
						fees.setText(amount + "积分");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		infoDetails = (TextView) view2.findViewById(R.id.tv_details);
		infoDetails.setBackgroundColor(Color.TRANSPARENT);
		// Alpha runs 0 to 255; 0 makes the background fully transparent.
		infoDetails.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		password = (PasswordEditView) view2.findViewById(R.id.edt_pay_password);
		surePay = (Button) view2.findViewById(R.id.btn_sure_pay);

		View view3 = mLi.inflate(R.layout.rechargescores_viewpager3, null);
		myscoresTv = (TextView) view3.findViewById(R.id.tv_myscores);
		incomeTv = (TextView) view3.findViewById(R.id.tv_income);
		expenditureTv = (TextView) view3.findViewById(R.id.tv_expanditure);
		todayRl = (RelativeLayout) view3.findViewById(R.id.rlt_history_today);
		weekRl = (RelativeLayout) view3.findViewById(R.id.rlt_history_week);
		monthRl = (RelativeLayout) view3.findViewById(R.id.rlt_history_month);

		View view4 = mLi.inflate(R.layout.rechargescores_viewpager4, null);
		btnScoresGet = (CheckedTextView) view4.findViewById(R.id.btn_scores_get);
		btnScoresGet.setSelected(true);
		btnScoresGet.setTextColor(getResources().getColor(R.color.weisq_white));
		btnScoresUse = (CheckedTextView) view4.findViewById(R.id.btn_scores_use);
		ivScoresGet = (ImageView) view4.findViewById(R.id.iv_scores_get);
		ivScoresUse = (ImageView) view4.findViewById(R.id.iv_scores_use);

		// Order here is the page index used by setCurrentItem and by the page listener: 0
		// recharge, 1 transfer, 2 records, 3 explanation.
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);

		rsViewPager = new RechargeScoresPagerAdapter(views);
		rechargeViewPager.setAdapter(rsViewPager);
		rechargeViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		rechargeViewPager.setCurrentItem(0);

		RequestService.getSystemParam(this, WeisqApplication.token,
				"SCORE_MUL");

	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		goNext.setOnClickListener(this);
		surePay.setOnClickListener(this);
		// The four title tabs share this onClick and are told apart by their view ids.
		titleTab.setBtn4Click(this, this, this, this);
		btnScoresGet.setOnClickListener(this);
		btnScoresUse.setOnClickListener(this);
		todayRl.setOnClickListener(this);
		weekRl.setOnClickListener(this);
		monthRl.setOnClickListener(this);

		onepoints.setOnClickListener(this);
		twopoints.setOnClickListener(this);
		threepoints.setOnClickListener(this);
		fourpoints.setOnClickListener(this);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == zhifubao1.getId()) {
							orderType = "ORD012"; // 支付宝支付
						} else {
							orderType = "ORD016"; // 银联支付
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Built up front because three of the branches below open the history screen with
		// different extras.
		Intent intent = new Intent(this, RechargeScoresHistory.class);
		switch (v.getId()) {
		case R.id.llt_title_left: // 返回
			finish();
			break;
		case R.id.btn_sure_pay: // 确定支付
			// vilidate also copies the inputs into recipient, credits and payPwd, which the
			// request below sends.
			if (vilidate()) {
				startProgressDialog();
				RequestService.creditsDonation(this, WeisqApplication.token,
						memberId, recipient, credits, payPwd);
			}
			break;
		case R.id.mine_jifenchongzhi_60points:
			selectOnePoints();
			break;
		case R.id.mine_jifenchongzhi_300points:
			selectTwoPoints();
			break;
		case R.id.mine_jifenchongzhi_980points:
			selectThreePoints();
			break;
		case R.id.mine_jifenchongzhi_3280points:
			selectFourPoints();
			break;

		case R.id.btn_recharge_pay: // 积分充值支付
			// Both checks stop before any dialog or request, so a rejected tap leaves no spinner.
			if (Tools.is0orNull(orderType)) {
				showToast("请选择支付方式");
				return;
			}
			// Amounts come only from the tier methods, so this fails only if chargeAmount was
			// cleared or is zero.
			if (Tools.is0orNull(chargeAmount)
					|| Double.parseDouble(chargeAmount) <= 0) {
				showToast("请选择充值的积分");
				return;
			}

			startProgressDialog();
			RequestService.ScoreCharg(this, WeisqApplication.token, memberId,
					chargeAmount, orderType);

			break;
		case R.id.rlt_history_today: // 今日明细
			intent.putExtra(KEY_TYPE, "today");
			intent.putExtra(KEY_RQ, RQ);
			this.startActivity(intent);
			break;
		case R.id.rlt_history_week: // 本周明细
			intent.putExtra(KEY_TYPE, "week");
			intent.putExtra(KEY_RQ, "本周");
			this.startActivity(intent);
			break;
		case R.id.rlt_history_month: // 本月明细
			intent.putExtra(KEY_TYPE, "month");
			intent.putExtra(KEY_RQ, "本月");
			this.startActivity(intent);
			break;
		// The two record buttons toggle as a pair: the chosen one turns white and selected and
		// shows its underline image, the other turns orange.
		case R.id.btn_scores_get: // 积分获得
			btnScoresGet.setSelected(true);
			btnScoresGet.setTextColor(getResources().getColor(
					R.color.weisq_white));
			btnScoresUse.setSelected(false);
			btnScoresUse.setTextColor(getResources().getColor(
					R.color.tab_text_orange));

			ivScoresGet.setVisibility(View.VISIBLE);
			ivScoresUse.setVisibility(View.GONE);
			break;
		case R.id.btn_scores_use: // 积分使用记录
			btnScoresUse.setSelected(true);
			btnScoresUse.setTextColor(getResources().getColor(
					R.color.weisq_white));
			btnScoresGet.setSelected(false);
			btnScoresGet.setTextColor(getResources().getColor(
					R.color.tab_text_orange));

			ivScoresGet.setVisibility(View.GONE);
			ivScoresUse.setVisibility(View.VISIBLE);
			break;

		// Changing the page fires MyOnPageChangeListener, which syncs the tab and loads that
		// page's data.
		case R.id.btn_4tab_1: // 充值积分
			rechargeViewPager.setCurrentItem(0);
			break;
		case R.id.btn_4tab_2: // 积分转赠
			rechargeViewPager.setCurrentItem(1);
			break;
		case R.id.btn_4tab_3: // 积分记录
			rechargeViewPager.setCurrentItem(2);
			break;
		case R.id.btn_4tab_4: // 积分说明
			rechargeViewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 验证输入
	 */
	public boolean vilidate() {
		// Reads the transfer form into fields and returns true only when every check passes,
		// showing one toast for the first failure.
		recipient = String.valueOf(scoresToNo.getText()).trim();
		credits = String.valueOf(giveScores.getText()).trim();

		// Text that is not a whole number leaves creditsInt at 0, so it fails the amount check
		// below.
		int creditsInt = 0;
		try {
			if (!Tools.is0orNull(credits))
				creditsInt = Integer.parseInt(credits);
		} catch (Exception e) {
			e.printStackTrace();
		}

		payPwd = String.valueOf(password.getText()).trim();

		// 验证
		if (TextUtils.isEmpty(recipient)) {
			showToast("转入账户不能为空");
		} else if (Tools.is0orNull(credits) || creditsInt < 100 || creditsInt % 10 != 0) {
			showToast("请输入大于100且10的倍数的积分数");
		} else if (!hasPayPsd) {
			showToast("请先设置支付密码");
		} else if (TextUtils.isEmpty(payPwd)) {
			showToast("请输入8-20位的支付密码");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Keeps the title tab in step with swipes and reloads the data of the page that became
	 * visible.
	 */
	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				titleTab.selectBtn(0);
				// Returning to page 0 resets the tier to 6 yuan and re-requests first-recharge
				// info through selectOnePoints.
				selectOnePoints();
				startProgressBar();
				RequestService.getSystemParam(RechargeScoresActivity.this,
						WeisqApplication.token, "SCORE_MUL");
				break;
			case 1:
				titleTab.selectBtn(1);
				startProgressBar();
				RequestService.creditsDonationRules(
						RechargeScoresActivity.this, WeisqApplication.token);
				break;
			case 2:
				titleTab.selectBtn(2);
				startProgressBar();
				// The records page asks for the current month; the empty last argument is passed
				// as is.
				RequestService.getScoreIncome(RechargeScoresActivity.this,
						WeisqApplication.token, memberId, "month", ""); // 默认获取本月的
				break;
			case 3:
				titleTab.selectBtn(3);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		// Every failure carries an Error, whose message is shown first; the switch then only stops
		// progress indicators and handles special cases.
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		switch ((RequestMethod) events.type) {
		case getFirstForRecharge:
			stopProgressDialog();
			showToast("获取首次充值信息失败");
			break;
		case ScoreCharg: // 充值
			stopProgressBar();
			stopProgressDialog();
			break;
		case getSystemParam: // 获取充值倍数
			stopProgressBar();
			stopProgressDialog();
			break;

		case creditsDonationRules: // 各规则
			stopProgressBar();
			stopProgressDialog();
			break;
		case creditsDonation: // 积分转赠
			stopProgressBar();
			stopProgressDialog();
			break;
		case getScoreIncome: // 获取积分收入、支出
			// Error id "0001" here triggers a token reload; the callback ignores the outcome, so
			// the income request is not repeated from this method.
			if ("0001".equals(errId)) {
				application.loadToken(RechargeScoresActivity.this,
						new WeisqApplication.GettokenCallback() {
							@Override
							public void gettokenFinish(boolean isSuccess) {
							}
						});
			}
			stopProgressBar();
			stopProgressDialog();
			break;
		}
	}

	/**
	 * Resets a page after a successful payment or transfer; both cases first ask the server for
	 * the current balance, which arrives as getUserGoCr.
	 */
	public void clearData(int position) {
		switch (position) {
		case 0:
			RequestService.getUserGoCr(this, WeisqApplication.token, memberId);
			// The tier highlight and radio button are not changed here, so callers that need them
			// reset also call selectOnePoints.
			chargeAmount = "6";
			orderType = "ORD012";
			break;
		case 1:
			RequestService.getUserGoCr(this, WeisqApplication.token, memberId);
			scoresToNo.setText("");
			giveScores.setText("");
			password.setText("");

			recipient = "";
			credits = "";
			payPwd = "";
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		case getFirstForRecharge:
			// The bonus text depends on flag as it stands when the reply arrives and on whether
			// the matching tier field is empty: tier 2 with an empty getGearsTwo shows 200,
			// otherwise 30.
			first = (FirstRecharge) data;
			stopProgressDialog();
			if (first == null) {
				showSuccessDialog("获取首次充值信息失败");
			} else {
				if (flag == 1) {
					if (first != null
							&& TextUtils.isEmpty(first.getGearsOne())) {
						zspaynumber.setText("40" + "积分");
					} else {
						zspaynumber.setText("0" + "积分");
					}
				} else if (flag == 2) {
					if (first != null
							&& TextUtils.isEmpty(first.getGearsTwo())) {
						zspaynumber.setText("200" + "积分");
					} else {
						zspaynumber.setText("30" + "积分");
					}
				} else if (flag == 3) {
					if (first != null
							&& TextUtils.isEmpty(first.getGearsThree())) {
						zspaynumber.setText("500" + "积分");
					} else {
						zspaynumber.setText("200" + "积分");
					}
				} else if (flag == 4) {
					if (first != null
							&& TextUtils.isEmpty(first.getGearsFour())) {
						zspaynumber.setText("2000" + "积分");
					} else {
						zspaynumber.setText("1000" + "积分");
					}
				}
			}
			break;
		case ScoreCharg: // 充值
			stopProgressBar();
			stopProgressDialog();
			AliPay ap = (AliPay) data;

			// The reply's data string is the order payload given to whichever payment SDK
			// orderType selects.
			final String orderInfo = ap.getData();

			if ("ORD012".equals(orderType)) {
				// alipay.pay blocks until the payment ends, so it runs on a worker thread and
				// reports back through handlerRecharge.
				new Thread() {
					public void run() {
						com.alipay.android.app.sdk.AliPay alipay = new com.alipay.android.app.sdk.AliPay(
								RechargeScoresActivity.this, handlerRecharge);

						String result = alipay.pay(orderInfo);
						Result r = new Result(result);
						r.parseResult();
						// Only a resultStatus of "9000" is treated as success; any other status
						// goes to the failure message with the memo appended.
						if ("9000".equals(r.resultStatus)) {
							Message message = new Message();
							message.what = RQF_PAY_SUCCESS;
							message.obj = "充值成功";
							handlerRecharge.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = RQF_PAY_FAIL;
							message.obj = "支付失败 " + r.memo;
							handlerRecharge.sendMessage(message);
						}
					}
				}.start();

			} else if ("ORD016".equals(orderType)) {
				// A literal "null" string counts as missing, as does null or empty.
				if (orderInfo != null && !TextUtils.isEmpty(orderInfo)
						&& !"null".equals(orderInfo)) {
					// UnionPay reports back through onActivityResult with a "pay_result" extra.
					UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
							null, orderInfo, "00");
				} else {
					showToast("支付参数有错误");
				}

			}

			break;

		case getSystemParam: // 获取充值倍数
			loadingDataSuccess();
			stopProgressDialog();
			stopProgressBar();
			OnlyData d = (OnlyData) data;
			scoreRatio = d.getData();

			break;

		case creditsDonationRules: // 各规则
			stopProgressBar();
			stopProgressDialog();
			CreditsDonationRules cdr = (CreditsDonationRules) data;
			if (cdr != null) {
				// Only the transfer cost ratio and note are taken; the watcher on giveScores uses
				// the new ratio from the next keystroke on.
				feesRatio = cdr.getScoreGiftCost();
				infoDetails
						.setText(TextUtils.isEmpty(cdr.getScoreGiftNote()) ? ""
								: cdr.getScoreGiftNote());
			}

			break;
		case creditsDonation: // 积分转赠
			showSuccessDialog("积分赠送成功");
			clearData(1);
			stopProgressBar();
			stopProgressDialog();
			break;
		case getScoreIncome: // 获取积分收入、支出
			ScoreIncome si = (ScoreIncome) data;
			if (si != null) {
				incomeTv.setText(si.getSCOREINCOME());
				expenditureTv.setText(si.getSCOREPAY());
				// Kept for the "today" detail list, which sends it as KEY_RQ.
				RQ = si.getRQ();
			}
			stopProgressBar();
			stopProgressDialog();
			break;

		case getUserGoCr: // 用户最新积分数
			JbJf jbjf = (JbJf) data;
			// The new balance is written into the cached Login and saved through setMember, so
			// later reads of the member, including onResume, see it.
			if (jbjf != null && userInfo != null) {
				try {
					myScores = jbjf.getCREDITS();
					userInfo.setCREDITS(myScores);
					WeisqApplication.setMember(this, userInfo);// 更新本地登录信息
					updateShowScores();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast("更新内存积分数失败");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when the payment screen closes with no result, is passed straight to
		// the base class.
		if (data != null) {
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				/* 共有三种支付结果返回：success，fail，cancel 分别代表支付的情况 */
				if (result.equalsIgnoreCase("success")) {
					// On success the tier is reset to 6 yuan and the balance refreshed; fail and
					// cancel keep the current selection.
					selectOnePoints();
					showSuccessDialog("支付成功，到账时间可能存在短暂延迟");
					clearData(0); // 更新我的积分

				} else if (result.equalsIgnoreCase("fail")) {
					showToast("您的订单支付失败了");
				} else if (result.equalsIgnoreCase("cancel")) {
					showToast("您取消了支付");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows a single-button alert whose callbacks do nothing, so it only closes.
	 */
	public void showSuccessDialog(String alertStr) {
		DialogUtil.confirmAlertDialog(this, alertStr, "确定", false, "",
				new DialogUtil.CallBackConfirmAlertDialog() {
					@Override
					public void confirm() {

					}

					@Override
					public void cancel() {
					}
				});
	}

	/**
	 * 更新显示积分数
	 */
	public void updateShowScores() {
		// The balance appears in four places: the transfer page, the records page, the window
		// title and the recharge header.
		myFees.setText(myScores);
		myscoresTv.setText(myScores);
		setTitle("我的积分:" + myScores);

		Login member = WeisqApplication.getMember(this);
		if (member != null) {
			nameText.setText(member.getMEMBER_NAME());
			pointNumeber.setText(myScores);
			// A member with no level shows "Lv1".
			if (TextUtils.isEmpty(member.getLv())) {
				lv.setText("Lv1");
			} else {
				lv.setText("Lv" + member.getLv());
			}
		}
	}

	/**
	 * Fills the recharge header from the saved member: avatar, name, credits and level.
	 */
	private void setDate() {
		Login member = WeisqApplication.getMember(this);
		if (member != null) {
			// The avatar comes first from the bitmap shared on WeisqApplication, then from the
			// member's image address, else the app logo.
			if (WeisqApplication.bmpHead != null) {
				circleImg.setImageBitmap(WeisqApplication.bmpHead);
			} else if (!TextUtils.isEmpty(member.getHEAD_IMG())) {
				BitmapLoader loader = new BitmapLoader(this);
				// loadBitmap may return a cached bitmap at once; otherwise the callback sets the
				// image later and stores it on WeisqApplication for the next screen.
				Bitmap bmpCache = loader.loadBitmap(circleImg,
						member.getHEAD_IMG(), new BitmapLoader.ImageCallBack() {
							@Override
							public void imageLoad(ImageView imgview,
									Bitmap bitmap) {
								if (imgview != null && bitmap != null) {
									WeisqApplication.bmpHead = bitmap;
									imgview.setImageBitmap(bitmap);
								}
							}
						});
				if (bmpCache != null) {
					circleImg.setImageBitmap(bmpCache);
				}
			} else {
				circleImg.setImageResource(R.drawable.logo_125);
			}

			nameText.setText(member.getMEMBER_NAME());
			pointNumeber.setText(member.getCREDITS());
			if (TextUtils.isEmpty(member.getLv())) {
				lv.setText("Lv1");
			} else {
				lv.setText("Lv" + member.getLv());
			}
		}
	}

	/**
	 * Each tier method sets flag, asks for first-recharge info so the bonus text matches the tier,
	 * gives its button the selected background (mine_jifen_numbers) and the other three the plain
	 * one, and sets the shown price and chargeAmount.
	 */
	private void selectOnePoints() {
		flag = 1;
		startProgressDialog();
		userInfo = WeisqApplication.getMember(this);
		if (userInfo != null) {

			RequestService.getFirstRecharge(this, WeisqApplication.token,
					userInfo.getMEMBER_ID());
		}

		onepoints.setBackgroundResource(R.drawable.mine_jifen_numbers);
		twopoints.setBackgroundResource(R.drawable.mine_jifen_number);
		threepoints.setBackgroundResource(R.drawable.mine_jifen_number);
		fourpoints.setBackgroundResource(R.drawable.mine_jifen_number);
		payNumeber.setText("6元");
		// chargeAmount is sent as is to ScoreCharg, so it must stay in step with the price shown
		// above.
		chargeAmount = "6";
	}

	private void selectTwoPoints() {
		flag = 2;

		startProgressDialog();
		userInfo = WeisqApplication.getMember(this);
		if (userInfo != null) {
			RequestService.getFirstRecharge(this, WeisqApplication.token,
					userInfo.getMEMBER_ID());
		}

		onepoints.setBackgroundResource(R.drawable.mine_jifen_number);
		twopoints.setBackgroundResource(R.drawable.mine_jifen_numbers);
		threepoints.setBackgroundResource(R.drawable.mine_jifen_number);
		fourpoints.setBackgroundResource(R.drawable.mine_jifen_number);
		payNumeber.setText("30元");
		chargeAmount = "30";
	}

	private void selectThreePoints() {
		flag = 3;
		
		startProgressDialog();
		userInfo = WeisqApplication.getMember(this);
		if (userInfo != null) {
			RequestService.getFirstRecharge(this, WeisqApplication.token,
					userInfo.getMEMBER_ID());
		}

		onepoints.setBackgroundResource(R.drawable.mine_jifen_number);
		twopoints.setBackgroundResource(R.drawable.mine_jifen_number);
		threepoints.setBackgroundResource(R.drawable.mine_jifen_numbers);
		fourpoints.setBackgroundResource(R.drawable.mine_jifen_number);
		payNumeber.setText("98元");
		chargeAmount = "98";
	}

	private void selectFourPoints() {
		flag = 4;
		
		startProgressDialog();
		userInfo = WeisqApplication.getMember(this);
		if (userInfo != null) {
			RequestService.getFirstRecharge(this, WeisqApplication.token,
					userInfo.getMEMBER_ID());
		}

		onepoints.setBackgroundResource(R.drawable.mine_jifen_number);
		twopoints.setBackgroundResource(R.drawable.mine_jifen_number);
		threepoints.setBackgroundResource(R.drawable.mine_jifen_number);
		fourpoints.setBackgroundResource(R.drawable.mine_jifen_numbers);
		payNumeber.setText("328元");
		chargeAmount = "328";
	}
}
