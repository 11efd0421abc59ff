/*
 * Lets the member place a buy order for gold coins paid in credits: the user types a price per
 * coin and a quantity, and the screen shows the projected credits spent and left and the coins
 * gained. On each resume it first shows the cached member balances, then requests the market depth
 * and the account balances. Results come back through success and fail, which refill the four
 * order-book rows, prefill the suggested buy price and the largest affordable quantity, and copy
 * fresh balances onto the cached member. Two text watchers mirror the inputs into buyPrice and
 * buyNum, so the projections follow every keystroke. Confirming the dialog sends the order; on
 * success the balances are updated, the inputs cleared and a broadcast asks the trading tab to
 * refresh.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BuySell;
import com.alsarel.weisq.bean.Collection;
import com.alsarel.weisq.bean.JbJf;
import com.alsarel.weisq.bean.TradingMarket;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

/**
 * @name 买入
 * */
public class GMktBuyActivity extends BaseActivity implements
		OnRequestListener, View.OnClickListener {

	private Button btnAdvice, btnMc, btnDeal;
	private EditText edtBuyAdvicePrice, edtBuyNum;
	private TextView tvYJXH, tvYJSY_1, tvYJHD, tvYJSY_2, tvTitleJB, tvTitleJF;
	/**
	 * Latest market snapshot from getTradingMarket; replaced on every successful response,
	 * including with null.
	 */
	private TradingMarket tradingMarket;
	/**
	 * Raw text of the two inputs as last seen by the text watchers; setMC also writes buyNum
	 * directly before setting the quantity field.
	 */
	private String buyPrice, buyNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.gmkt_buy_layout, R.drawable.btn_back_selector, "我要买入",
				null);
		super.onCreate(savedInstanceState);
		// The activity is added to the application-wide list here; nothing in this class removes
		// it.
		WeisqApplication.listActivities.add(this);
		
		initViews();
		setEdtInputChange();
	}

	@Override
	protected void onResume() {
		// Cached balances are shown at once, so the labels are filled while the two requests
		// started by getData are still pending.
		refreshMyJBJF();
		getData();
		super.onResume();
		StatService.onResume(this);// 百度统计
	}

	private void initViews() {
		setButtonLeftOnClickListener(this);

		edtBuyAdvicePrice = (EditText) findViewById(R.id.edt_gmkt_buy_advice);
		// The input fields get this click listener too, but onClick has no case for their ids, so
		// a tap on them falls through to default.
		edtBuyAdvicePrice.setOnClickListener(this);
		edtBuyNum = (EditText) findViewById(R.id.edt_gmkt_buy_num);
		edtBuyNum.setOnClickListener(this);
		tvYJXH = (TextView) findViewById(R.id.tv_gmkt_buysell_yjxh);
		tvYJSY_1 = (TextView) findViewById(R.id.tv_gmkt_buysell_yjsy_1);
		tvYJHD = (TextView) findViewById(R.id.tv_gmkt_buysell_yjhd);
		tvYJSY_2 = (TextView) findViewById(R.id.tv_gmkt_buysell_yjsy_2);
		btnAdvice = (Button) findViewById(R.id.btn_gmkt_buy_advice);
		btnAdvice.setOnClickListener(this);
		btnMc = (Button) findViewById(R.id.btn_gmkt_buy_mc);
		btnMc.setOnClickListener(this);
		btnDeal = (Button) findViewById(R.id.btn_gmkt_buy_deal);
		btnDeal.setOnClickListener(this);

		tvTitleJB = (TextView) findViewById(R.id.tv_gmkt_deal_title_jb);
		tvTitleJF = (TextView) findViewById(R.id.tv_gmkt_deal_title_jf);

		refreshMyJBJF();
	}

	/**
	 * A label is only updated when its value is non-empty; an empty or missing balance leaves the
	 * previous text on screen.
	 */
	private void refreshMyJBJF() {
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getCREDITS())) {
			tvTitleJF.setText("我的积分:"
					+ WeisqApplication.getMember(this).getCREDITS());
		}
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getGOLDCOIN())) {
			tvTitleJB.setText("我的金币:"
					+ WeisqApplication.getMember(this).getGOLDCOIN());
		}
	}

	private void setEdtInputChange() {
		edtBuyAdvicePrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Both watchers update their own field and then check both, so the projection
				// needs a non-zero price and quantity, whichever was typed last.
				buyPrice = s.toString();
				if (!Tools.is0orNull(buyPrice) && !Tools.is0orNull(buyNum)) {
					refreshJFJBinroView(buyPrice, buyNum);

				} else {
					refreshJFJBinroViewNull();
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

		edtBuyNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Unlike the price watcher, this one also warns when the order costs more credits
				// than the member holds.
				buyNum = s.toString();
				if (!Tools.is0orNull(buyPrice) && !Tools.is0orNull(buyNum)) {
					refreshJFJBinroView(buyPrice, buyNum);
					// Example: price 3 and quantity 10 give a cost of 30; with 25 credits, 25 - 30
					// < 0 and the "not enough credits" toast shows.
					int dealBuyNum = Integer.valueOf(buyNum);
					int mySY = Integer.valueOf(buyPrice).intValue()
							* dealBuyNum;
					int myJF;
					// If the cached credits are not a number, the method returns silently, after
					// the projection has already been drawn.
					try {
						myJF = Integer.valueOf(WeisqApplication
								.getMember(GMktBuyActivity.this).getCREDITS())
								.intValue();
					} catch (NumberFormatException e) {
						// Credits are unknown, so no warning can be given.
						return;
					}
					if ((myJF - mySY) < 0) {
						showToast("积分不够");
					}
				} else {
					refreshJFJBinroViewNull();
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
	}

	/**
	 * The progress bar is started once for two requests; whichever callback arrives first stops
	 * it.
	 */
	public void getData() {

		startProgressBar();
		RequestService.getTradingMarket(GMktBuyActivity.this, WeisqApplication
				.getMember(this).getToken());// 用户行情
		// The account request uses the application-level token, while the market request above
		// uses the member's own token.
		RequestService.getCollection(GMktBuyActivity.this,
				WeisqApplication.token, WeisqApplication.getMember(this)
						.getMEMBER_ID());// 获取用户账户信息
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);

		// Error id "0001" triggers a token reload; its callback is empty, so the failed request is
		// not sent again from here.
		if ("0001".equals(error.getId())) {// token过期
			WeisqApplication ex = (WeisqApplication) getApplication();
			ex.loadToken(GMktBuyActivity.this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean b) {

				}
			});
		}

		switch ((RequestMethod) events.type) {
		default:
			stopProgressBar();
			break;
		}

	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		case getCollection:// 获取账户信息
			// Grade, gold, credits and agent flag are copied onto the cached member, and setMember
			// writes the same object back to the application.
			Collection temp = (Collection) data;
			if (temp != null
					&& WeisqApplication.getMember(GMktBuyActivity.this) != null) {
				WeisqApplication.getMember(GMktBuyActivity.this).setGrade(
						temp.getGrade());
				WeisqApplication.getMember(GMktBuyActivity.this).setGOLDCOIN(
						temp.getGOLDCOIN());
				WeisqApplication.getMember(GMktBuyActivity.this).setCREDITS(
						temp.getCREDITS());
				WeisqApplication.getMember(GMktBuyActivity.this).setIsAgent(
						temp.getIsAgent());
				WeisqApplication.setMember(this,
						WeisqApplication.getMember(this));
			}
			// Runs even when the response or member is null, redrawing whatever balances are
			// already cached.
			refreshMyJBJF();
			break;
		case coinBuyGold:// 积分换金币
			JbJf jbJf = (JbJf) data;
			// Only non-empty values from the response replace the cached balances.
			if (!TextUtils.isEmpty(jbJf.getCREDITS())) {
				WeisqApplication.getMember(GMktBuyActivity.this).setCREDITS(
						jbJf.getCREDITS());
			}
			if (!TextUtils.isEmpty(jbJf.getGOLDCOIN())) {
				WeisqApplication.getMember(GMktBuyActivity.this).setGOLDCOIN(
						jbJf.getGOLDCOIN());
			}
			showToast("挂单成功");
			// Clearing the fields fires both watchers, which empty buyPrice and buyNum and reset
			// the projections to dashes.
			edtBuyAdvicePrice.setText("");
			edtBuyNum.setText("");
			refreshMyJBJF();

			// 通知交易页面刷新
			Intent intent = new Intent(GMktTabActivity.GMKT_TAB_ACTIVITY);
			sendBroadcast(intent);

			break;
		case getTradingMarket:// 行情4档
			tradingMarket = (TradingMarket) data;
			// The book and suggestion are applied only when both sides and both suggested prices
			// are present; otherwise only the projections are redrawn.
			if (tradingMarket != null && tradingMarket.getBUY() != null
					&& tradingMarket.getSELL() != null
					&& tradingMarket.getSUGBUYPIC() != null
					&& tradingMarket.getSUGSELLPIC() != null) {// 获取服务器的推荐价格
				// Rows are reset to dashes first, because setBuySellData fills only as many rows
				// as the server sent.
				setBuySellDataNull(GMktBuyActivity.this);
				setBuySellData(GMktBuyActivity.this, tradingMarket);
				// Setting the suggested price fires the price watcher, so the projection updates
				// from this value.
				edtBuyAdvicePrice.setText(tradingMarket.getSUGBUYPIC());
				// The cursor is moved to the end only when the suggestion is three characters or
				// fewer.
				if(tradingMarket.getSUGBUYPIC().length() <=3){
					edtBuyAdvicePrice.setSelection(tradingMarket.getSUGBUYPIC().length());
				}
				// After this, setMC(true) prefills the largest affordable quantity without any
				// toast.
				refreshViews();
				// 设置最大交易量
				setMC(true);
				refreshMyJBJF();
			}
			refreshViews();
			break;
		default:
			break;
		}
		stopProgressBar();
	}

	// 按输入框内容刷新预计消耗与获得
	private void refreshViews() {
		// Reads the fields directly, not the watcher-held copies.
		if (Tools.is0orNull(edtBuyAdvicePrice.getText().toString())
				|| Tools.is0orNull(edtBuyNum.getText().toString())) {
			refreshJFJBinroViewNull();
		} else {
			refreshJFJBinroView(edtBuyAdvicePrice.getText().toString(),
					edtBuyNum.getText().toString());
		}
	}

	/**
	 * 刷新预计消耗、剩余与获得
	 * */
	public void refreshJFJBinroView(String price, String num) {
		// When either value is zero or empty, the labels keep their earlier text.
		if (!Tools.is0orNull(num) && !Tools.is0orNull(price)) {
			int dealBuyNum = Integer.valueOf(num);
			int dealBuyPrice = Integer.valueOf(price).intValue();
			// Example: price 5 and quantity 20 show a cost of 100 credits; with 350 credits the
			// remaining line shows 250.
			tvYJXH.setText("预计消耗：" + dealBuyNum * dealBuyPrice + "积分");
			try {
				tvYJSY_1.setText("预计剩余："
						+ (Integer.valueOf(WeisqApplication
								.getMember(GMktBuyActivity.this).getCREDITS())
								.intValue() - (dealBuyNum * dealBuyPrice)) + "积分");
			} catch (NumberFormatException e) {
				// Unparseable cached credits show a dash for remaining credits, while the other
				// three lines are still filled.
				tvYJSY_1.setText("预计剩余：    -");
			}
			tvYJHD.setText("预计获得：" + num + "金币");
			// Coins after purchase are the current gold, converted by Tools.formatPriceToInt, plus
			// the quantity; with 40 coins and quantity 20 it shows 60.
			tvYJSY_2.setText("预计剩余："
					+ (Tools.formatPriceToInt(WeisqApplication.getMember(
							GMktBuyActivity.this).getGOLDCOIN() + "") + dealBuyNum)
					+ "金币");
		}
	}

	public void refreshJFJBinroViewNull() {
		tvYJXH.setText("预计消耗：    -");
		tvYJSY_1.setText("预计剩余：    -");
		tvYJHD.setText("预计获得：   -");
		tvYJSY_2.setText("预计剩余：   -");
	}

	/**
	 * Static and keyed by view id, so it works for any activity whose layout has these sixteen
	 * views.
	 */
	public static void setBuySellData(Activity activity,
			TradingMarket tradingMarket) {
		// Only entries 0 to 3 have rows; any further entries in either list are skipped.
		for (int i = 0; i < tradingMarket.getSELL().size(); i++) {
			if (i == 0) {
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_1))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_1))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getVOLUME());
			}
			if (i == 1) {
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_2))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_2))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getVOLUME());
			}
			if (i == 2) {
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_3))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_3))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getVOLUME());
			}
			if (i == 3) {
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_4))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_4))
						.setText(((BuySell) tradingMarket.getSELL().get(i)).getVOLUME());
			}
		}

		for (int i = 0; i < tradingMarket.getBUY().size(); i++) {
			if (i == 0) {
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_1))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_1))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getVOLUME());
			}
			if (i == 1) {
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_2))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_2))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getVOLUME());
			}
			if (i == 2) {
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_3))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_3))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getVOLUME());
			}
			if (i == 3) {
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_4))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getPRICE());
				((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_4))
						.setText(((BuySell) tradingMarket.getBUY().get(i)).getVOLUME());
			}
		}
	}

	/**
	 * Resets all sixteen order-book cells, four price and four volume cells per side, to a dash.
	 */
	public static void setBuySellDataNull(Activity activity) {
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_1))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_1))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_2))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_2))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_3))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_3))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_price_4))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_sell_num_4))
				.setText("-");

		((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_1))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_1)).setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_2))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_2)).setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_3))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_3)).setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_price_4))
				.setText("-");
		((TextView) activity.findViewById(R.id.tv_gmkt_buy_num_4)).setText("-");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gmkt_buy_advice:// 行情参考
			getData();
			break;
		case R.id.btn_gmkt_buy_mc:// 最大可买数量
			setMC(false);
			break;
		case R.id.btn_gmkt_buy_deal:
			// An order is sent only when both price and quantity pass Tools.isLessEqu0or0orNull;
			// otherwise only a toast appears.
			if (Tools.isLessEqu0or0orNull(edtBuyAdvicePrice.getText()
					.toString()) || Tools.isLessEqu0or0orNull(edtBuyNum.getText().toString())) {
				showToast("数量和价格不能为0或空");
			}
			else {
				// The prompt is HTML so the price and quantity show in red.
				String strAlert = "您确认以<font color='red'>"
						+ edtBuyAdvicePrice.getText().toString()
						+ "</font>积分/金币<br>的价格买入<font color='red'>"
						+ edtBuyNum.getText().toString() + "</font>金币吗？";

				DialogUtil.confirmAlertDialogForHtml(this, strAlert, "确定", true,
						"取消", new DialogUtil.CallBackConfirmAlertDialog() {

							@Override
							public void confirm() {
								startProgressBar();
								// Price and quantity are read again when the user confirms, not
								// when the dialog was opened.
								RequestService.coinBuyGold(
										GMktBuyActivity.this,
										WeisqApplication.token,
										WeisqApplication.getMember(
												GMktBuyActivity.this)
												.getMEMBER_ID(),
										edtBuyAdvicePrice.getText().toString(),
										edtBuyNum.getText().toString());
							}

							@Override
							public void cancel() {
							}
						});
			}
			break;
		case R.id.llt_title_left:
			finish();
			break;

		default:
			break;
		}
	}

	// 设置最大交易量
	private void setMC(boolean b) {
		// With b true (automatic fill after a market load) every toast below is suppressed; with b
		// false (button press) they show.
		String strJF = WeisqApplication.getMember(GMktBuyActivity.this)
				.getCREDITS();
		if (!Tools.is0orNull(strJF)) {
			if (!Tools.is0orNull(edtBuyAdvicePrice.getText().toString())) {
				int buyPrice = Integer.valueOf(edtBuyAdvicePrice.getText()
						.toString());

				if (Integer
						.valueOf(
								WeisqApplication.getMember(
										GMktBuyActivity.this).getCREDITS())
						.intValue()
						/ buyPrice > 0) {
					// The largest quantity is credits divided by price with integer division, e.g.
					// 250 credits at price 3 gives 83.
					buyNum = Integer
							.valueOf(
									WeisqApplication.getMember(
											GMktBuyActivity.this).getCREDITS())
							.intValue()
							/ buyPrice + "";
					// Quotients above 99999 are capped, e.g. 1000000 credits at price 1 gives
					// "99999".
					if (Integer
							.valueOf(
									WeisqApplication.getMember(
											GMktBuyActivity.this).getCREDITS())
							.intValue()
							/ buyPrice > 99999) {
						buyNum = "99999";
						edtBuyNum.setText(buyNum);
					} else {
						edtBuyNum.setText(buyNum);
					}
					// The quantity is at most five digits after the cap, so the cursor always
					// moves to the end.
					if (buyNum.length() <= 5) {
						edtBuyNum.setSelection(buyNum.length());
					}

					// Setting the quantity field has already fired its watcher; this call redraws
					// the projection with the integer price.
					refreshJFJBinroView(buyPrice + "", buyNum);
				} else {
					// A zero quotient, e.g. 2 credits at price 3, means not even one coin is
					// affordable.
					showToastFirst("积分不够",b);
				}
			} else {
				showToastFirst("请输入买入价格",b);
			}
		} else {
			showToastFirst("积分不够",b);
		}
	}

	/**
	 * Shows the toast only when firstIn is false.
	 */
	public void showToastFirst(final String info,boolean firstIn){
		if(!firstIn){
			showToast(info);
		}
	}
	@Override
	protected void onPause() {
		// Pairs with StatService.onResume in onResume for Baidu statistics page tracking.
		super.onPause();
		StatService.onPause(this);
	}
}
