/*
 * Runs a checkout for one goods item that the user pays for partly with gold coins and partly with
 * cash. Goods details come from the launching intent into exchangeData, which holds all of the
 * order's state. Each resume fetches the coin balance, and that response then loads the address
 * list, which fills the screen. The user sets a quantity with plus and minus buttons, which repeat
 * while held, enters a coin amount that is checked against the balance and half the total, and
 * submits. A created order is followed by a payment-parameter request for the chosen pay type, and
 * its result arrives through mHandler or onActivityResult.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.bean.CoinExchangeData;
import com.alsarel.weisq.bean.JbJf;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.bean.ShoppingCart.Shop.Goods;
import com.alsarel.weisq.bean.api.ApiGetAddressInfoList.AddressList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.DialogUtil.CallBackConfirmAlertDialog;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 金币兑换
 */
public class CoinExchangeDealActivity extends BaseActivity implements OnClickListener, OnRequestListener, OnLongClickListener {

	private TextView tvCoinExchangeSurplus;

	private RoundCornerImageView imgIc;
	private TextView tvGoodsName;
	private TextView tvGoodsPrice;
	private TextView tvGoodsNum;
	private EditText edtExchangeCoinNum;
	private TextView tvUseCashNum;

	private List<AddressList> addressLists;
	private TextView tvAddress;

	private RadioButton rdoZhifubao;
	private RadioButton rdoYinlian;

	private Button btnMinus;
	private Button btnPlus;
	private Button btnDeal;

	/**
	 * Holds the quantity, unit price, total, coin amount, coin balance and pay type that every
	 * handler reads and writes.
	 */
	private CoinExchangeData exchangeData;

	private final static int REDUCE = 0;
	private final static int ADD = 1;
	/**
	 * Delay in milliseconds between repeated steps while a button is held. It is static, so it is
	 * shared by all instances, and it shrinks by one per step down to MIN_SUDU: after 85 steps,
	 * 100 becomes 15.
	 */
	private static long suDu = 100;
	/**
	 * Written by the touch listeners on the UI thread and read by the repeat thread's loop.
	 */
	private boolean running = false;
	private Handler handler;
	private final static long MIN_SUDU = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first because it creates exchangeData, which initViews uses when it sets the
		// default pay type.
		getIntentData();
		addViews(R.layout.coin_exchange_deal_layout, R.drawable.btn_back_selector, "福利兑换", null);
		super.onCreate(savedInstanceState);
		loadingData();
		initViews();
		setOnclicks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance response starts the address load, so returning from the address screens
		// refreshes the shown address.
		getUserGoCr();
	}

	/**
	 * 获取用户余额金币
	 */
	private void getUserGoCr() {
		// Stopped by loadingDataSuccess, either after the address list arrives or in fail.
		startProgressBar();
		RequestService.getUserGoCr(CoinExchangeDealActivity.this, WeisqApplication.token, WeisqApplication.getMember(CoinExchangeDealActivity.this).getMEMBER_ID());
	}

	/**
	 * 加载地址列表
	 */
	private void loadingAddressList() {
		RequestService.getAddressInfoList(CoinExchangeDealActivity.this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
	}

	/**
	 * 设置按钮的监听器
	 */
	private void setOnclicks() {
		btnMinus.setOnClickListener(this);
		btnPlus.setOnClickListener(this);

		tvAddress.setOnClickListener(this);
		btnDeal.setOnClickListener(this);
		rdoYinlian.setOnClickListener(this);
		rdoZhifubao.setOnClickListener(this);

		btnPlus.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any action other than UP or CANCEL, including DOWN and MOVE, keeps the repeat loop alive.
				// Returning false lets the click and long-click listeners still fire.
				running = arg1.getAction() != MotionEvent.ACTION_UP && arg1.getAction() != MotionEvent.ACTION_CANCEL;
				return false;
			}
		});
		btnMinus.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				running = arg1.getAction() != MotionEvent.ACTION_UP && arg1.getAction() != MotionEvent.ACTION_CANCEL;
				return false;
			}
		});
		// Created with no Looper argument inside onCreate, so it runs on the main thread and
		// plusNum and minusNum can touch views even though the messages come from a background
		// thread.
		handler = new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message arg0) {
				// Each repeat message shortens the delay before the next one and then steps the
				// quantity once.
				if (arg0.what == REDUCE) { // 减按钮
					if (suDu > MIN_SUDU) // 加速
					{
						suDu = suDu - 1;
					}
					minusNum();
				} else if (arg0.what == ADD) { // 加按钮
					if (suDu > MIN_SUDU) // 加速
					{
						suDu = suDu - 1;
					}
					plusNum();
				}
				return false;
			}
		});
	}

	@Override
	public boolean onLongClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn_coin_exchange_minus:
				// Long press arrives while running is still true from ACTION_DOWN. The loop stops
				// once UP or CANCEL clears the flag, after at most one more sleep.
				new Thread(new Runnable() {
					public void run() {
						// Every new long press starts again at the slow 100 ms rate.
						suDu = 100;
						while (running) {
							handler.sendEmptyMessage(REDUCE);
							try {
								Thread.sleep(suDu);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
				break;
			case R.id.btn_coin_exchange_plus:
				new Thread(new Runnable() {
					public void run() {
						suDu = 100;
						while (running) {
							handler.sendEmptyMessage(ADD);
							try {
								Thread.sleep(suDu);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
				break;
		}
		// Returning false leaves the long press unconsumed, so on release the click listener also
		// runs and applies one more step and the coin reset.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_coin_exchange_minus:
				// Any quantity change drops the coin amount to zero and clears the field, so the
				// cash shown is the full total. Example: price 12.5 × 3 gives 37.5元.
				minusNum();
				exchangeData.setExchangeCoinNum(0);

				edtExchangeCoinNum.setText("");

				// The double product is stored as text for display and also as the numeric total
				// used by the checks.
				exchangeData.setExchangeCoinCrash(exchangeData.getExchangeNum() * exchangeData.getGoodsPrice() + "");

				exchangeData.setGoodsSumPrice(exchangeData.getExchangeNum() * exchangeData.getGoodsPrice());
				tvUseCashNum.setText(exchangeData.getExchangeCoinCrash() + "元");

				break;

			case R.id.btn_coin_exchange_plus:
				plusNum();
				exchangeData.setExchangeCoinNum(0);

				edtExchangeCoinNum.setText("");

				exchangeData.setExchangeCoinCrash(exchangeData.getExchangeNum() * exchangeData.getGoodsPrice() + "");

				exchangeData.setGoodsSumPrice(exchangeData.getExchangeNum() * exchangeData.getGoodsPrice());
				tvUseCashNum.setText(exchangeData.getExchangeCoinCrash() + "元");

				break;

			case R.id.tv_coin_exchange_add: // 编辑地址
				Intent addAddressIntent = null;
				// True when any address exists, so the list editor opens. Otherwise an empty
				// new-address form opens.
				if (hasDefaultAddress()) {
					addAddressIntent = new Intent(CoinExchangeDealActivity.this, EditAddressInforListActivity.class);
				} else {
					addAddressIntent = new Intent(CoinExchangeDealActivity.this, EditAddressNewActivity.class);
					addAddressIntent.putExtra("address_name", "");
					addAddressIntent.putExtra("address_phonenum", "");
					addAddressIntent.putExtra("address_detailadd", "");
					addAddressIntent.putExtra("address_from", "new_address");
				}
				startActivity(addAddressIntent);
				break;

			case R.id.rdo_coin_exchange_zhifubao: // 支付宝支付方式
				// The pay type code chosen here later picks which payment request follows a
				// created order.
				exchangeData.setPayType("ORD012");
				break;

			case R.id.rdo_coin_exchange_yinlian: // 银联支付方式
				exchangeData.setPayType("ORD016");
				break;
			case R.id.tv_coin_exchange_deal:
				// Checks run in order: coin input present, balance, the 50% rule, then address.
				// Example: total 40 and 25 coins fails because 40 / 2 = 20 < 25.
				if (Tools.is0orNull(edtExchangeCoinNum.getText().toString())) {
					showToast("请输入兑换金币数");
					return;
				} else if (exchangeData.getSurplusCoin() - exchangeData.getExchangeCoinNum() < 0) {
					showToast("金币数量不够");
					return;
				} else if (((double) exchangeData.getGoodsSumPrice() / 2) < exchangeData.getExchangeCoinNum()) {
					showToast("金币数不能大于兑换价值的50%");
					return;
				} else if (!alreadySet) {
					showToast("您还没有设置配送地址");
					return;
				} else {
					startProgressDialog();
					// The list is reused, so it is cleared first and the request carries only this
					// one item.
					goodsList.clear();
					Goods cGoods = new Goods();
					cGoods.setQUANTITY(exchangeData.getExchangeNum() + "");
					cGoods.setGOODS_ID(exchangeData.getGoodsId());
					goodsList.add(cGoods);

					// The reply reaches success under addTradeOrder, and the progress dialog stays
					// up until the payment step ends.
					RequestService.addTradeOrder(CoinExchangeDealActivity.this, WeisqApplication.token, "1", exchangeData.getExchangeCoinNum() + "", exchangeData.getMerchantId(),
									exchangeData.getItemCode(), WeisqApplication.getMember(CoinExchangeDealActivity.this).getMEMBER_ID(),
									consigneeId, "", "", "", exchangeData.getPayType(), Tools.getJsonObject(goodsList),
									"");
				}
				break;
		}
	}

	/**
	 * 加数量
	 */
	private void plusNum() {
		// Keeps the quantity at most 999: at 999 the check 1000 < 1000 fails and nothing changes.
		if (!(exchangeData.getExchangeNum() + 1 < 1000)) { // 最大数量999就不让加了
			return;
		}
		exchangeData.setExchangeNum(exchangeData.getExchangeNum() + 1);
		tvGoodsNum.setText(new StringBuilder().append(exchangeData.getExchangeNum()).toString());
	}

	/**
	 * 减数量
	 */
	private void minusNum() {
		// Keeps the quantity at least 1: at 1 the check 0 >= 1 fails.
		if (!(exchangeData.getExchangeNum() - 1 >= 1)) { // 最小数量1就不让减了
			return;
		}
		exchangeData.setExchangeNum(exchangeData.getExchangeNum() - 1);
		tvGoodsNum.setText(new StringBuilder().append(exchangeData.getExchangeNum()).toString());
	}

	private void initViews() {
		setButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		tvGoodsName = (TextView) findViewById(R.id.tv_coin_exchange_name);
		tvGoodsPrice = (TextView) findViewById(R.id.tv_coin_exchange_price);
		tvGoodsNum = (TextView) findViewById(R.id.tv_coin_exchange_num);
		edtExchangeCoinNum = (EditText) findViewById(R.id.edt_coin_exchange_coin_input);
		// Recomputes the cash due on every edit. Example: total 40 and balance 30. Input 15 shows
		// 25元. Input 25 breaks the 20-coin limit and shows the full 40元.
		edtExchangeCoinNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!Tools.is0orNull(s.toString())) {
					exchangeData.setExchangeCoinNum(Long.valueOf(s.toString()));
				} else {
					exchangeData.setExchangeCoinNum(0);
				}

				if (exchangeData.getSurplusCoin() - exchangeData.getExchangeCoinNum() < 0) {
					showToast("金币数量不够");
					// An invalid amount is still stored, but the display falls back to the full
					// price without a coin discount.
					tvUseCashNum.setText(exchangeData.getGoodsSumPrice() + "元");
				} else if (((double) exchangeData.getGoodsSumPrice() / 2) < exchangeData.getExchangeCoinNum()) {
					showToast("兑换金币数不能大于兑换价值的50%");
					tvUseCashNum.setText(exchangeData.getGoodsSumPrice() + "元");
				} else {
					tvUseCashNum.setText(exchangeData.getGoodsSumPrice() - exchangeData.getExchangeCoinNum() + "元");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tvCoinExchangeSurplus = (TextView) findViewById(R.id.tv_coin_exchange_surpluscoin);
		tvUseCashNum = (TextView) findViewById(R.id.tv_coin_exchange_cash);
		tvAddress = (TextView) findViewById(R.id.tv_coin_exchange_add);

		rdoZhifubao = (RadioButton) findViewById(R.id.rdo_coin_exchange_zhifubao);
		// Sets a default pay type so an order can be placed before either radio button is tapped.
		exchangeData.setPayType("ORD012");
		rdoYinlian = (RadioButton) findViewById(R.id.rdo_coin_exchange_yinlian);

		btnDeal = (Button) findViewById(R.id.tv_coin_exchange_deal);

		btnMinus = (Button) findViewById(R.id.btn_coin_exchange_minus);
		// Long-click listeners are registered here, and click and touch listeners in setOnclicks.
		btnMinus.setOnLongClickListener(this);
		btnPlus = (Button) findViewById(R.id.btn_coin_exchange_plus);
		btnPlus.setOnLongClickListener(this);

		imgIc = (RoundCornerImageView) findViewById(R.id.img_coin_exchange_goodsic);
	}

	private OrderDetail orderDetail;

	/**
	 * 接收传递过来的参数
	 */
	private void getIntentData() {
		// Quantity starts at 1, and the coin amount keeps its default until the user types.
		exchangeData = new CoinExchangeData();
		exchangeData.setExchangeNum(1);
		Bundle bundle = getIntent().getExtras();
		exchangeData.setGoodsName(bundle.getString("key_goods_name"));
		exchangeData.setImageViewUrl(bundle.getString("key_goods_url"));

		exchangeData.setGoodsId(bundle.getString("goodsId"));
		exchangeData.setMerchantId(bundle.getString("merchantId"));
		exchangeData.setItemCode(bundle.getString("itemCode"));

		// The cost arrives as a string extra and is parsed to a double for all price arithmetic.
		exchangeData.setGoodsPrice(Double.valueOf(bundle.getString("key_goods_cost")));
		exchangeData.setExchangeNum(1);
	}

	/*********************************************************************************** ##############网络请求数据返回################ ***********************************************************************************/

	@Override
	public void fail(Events<Enum<?>> arg0, Object data) {
		// Every failed request lands here. Error id 0001 also triggers a token reload, whose
		// callback does nothing, so the request is not retried.
		Error err = (Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		if ("0001".equals(errId)) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isSuccess) {}
			});
		}
		// Both progress indicators are stopped so a failure during loading or ordering does not
		// leave the screen blocked.
		stopProgressDialog();
		loadingDataSuccess();
	}

	@Override
	public void success(Events<Enum<?>> arg0, Object data) {
		switch ((RequestMethod) arg0.type) {
			case getUserGoCr: // 获取用户金币余额
				JbJf jbJf = (JbJf) data;
				// The balance is parsed as a double and truncated: "123.9" becomes 123 coins.
				double d = Double.valueOf(jbJf.getGOLDCOIN());
				int yue = (int) (d);
				tvCoinExchangeSurplus.setText("当前可用金币余额:" + yue);
				exchangeData.setSurplusCoin(yue);
				// Address loading is chained after the balance so both arrive before the screen is
				// filled.
				loadingAddressList();
				break;

			case getAddressInfoList: // 获取地址集合
				addressLists = (List<AddressList>) data;
				// Stays null when no address is flagged default, and then no address is shown.
				defaultAddressList = getDefaultAddress(addressLists);
				initViewsData();
				loadingDataSuccess();
				break;
			case addTradeOrder:
				orderDetail = (OrderDetail) data;
				if (orderDetail != null) { // 下单成功后，进行支付。
					// Each branch sends its payment request and leaves the progress dialog open
					// until that response arrives.
					if ("ORD016".equals(exchangeData.getPayType())) { // 银联在线支付
						RequestService.orderPayUnionpay(this, WeisqApplication.token, orderDetail.getORDER_ID());
						return;
					} else if ("ORD012".equals(exchangeData.getPayType())) { // 支付宝支付方式
						RequestService.orderPay(this, WeisqApplication.token, orderDetail.getORDER_ID());
					}
				} else {
					// No order came back, so the flow ends here and the dialog is closed.
					stopProgressDialog();
				}

				break;
			case OrderPay: // 支付宝支付
				AliPay aliPay = (AliPay) data;
				if (aliPay != null) {
					// The result of this payment comes back through mHandler's paySuccess or
					// payFail.
					Tools.onlinePay(this, mHandler, aliPay.getData());
				}
				stopProgressDialog();
				break;
			case OrderPayUnionpay: // 银联支付
				AliPay temp = (AliPay) data;
				// Empty data or the literal text "null" counts as bad parameters and sends the
				// user back to the home page.
				if (temp == null || TextUtils.isEmpty(temp.getData()) || "null".equals(temp.getData())) {
					showToast("支付参数有错误");
					Tools.backToHomepage(CoinExchangeDealActivity.this, 2);
				} else {
					// The payment screen's outcome returns in onActivityResult as the "pay_result"
					// extra.
					UPPayAssistEx.startPayByJAR(CoinExchangeDealActivity.this, PayActivity.class, null, null, temp.getData(), "00");
				}
				stopProgressDialog();
				break;
		}
	}

	/**
	 * 将获取到的数据显示在界面上
	 */
	private void initViewsData() {
		// A bitmap returned at once is shown immediately. Otherwise the callback sets it when it
		// loads and also stores it in WeisqApplication.bmpHead.
		if (!TextUtils.isEmpty(exchangeData.getImageViewUrl())) {
			BitmapLoader loader = new BitmapLoader(this);
			Bitmap bmpView = loader.loadBitmap(imgIc,
							exchangeData.getImageViewUrl(), new BitmapLoader.ImageCallBack() {
								@Override
								public void imageLoad(ImageView imageView, Bitmap bitmap) {
									if (imageView != null && bitmap != null) {
										WeisqApplication.bmpHead = bitmap;
										imageView.setImageBitmap(bitmap);
									}
								}
							});
			if (bmpView != null) {
				imgIc.setImageBitmap(bmpView);
			}
		} else {
			imgIc.setImageResource(R.drawable.img_store_default);
		}
		tvGoodsName.setText(exchangeData.getGoodsName()); // 商品名
		// Total is quantity times unit price, for example 1 × 12.5 = 12.5.
		exchangeData.setGoodsSumPrice(exchangeData.getExchangeNum() * exchangeData.getGoodsPrice());

		tvGoodsPrice.setText("单价:" + exchangeData.getGoodsPrice() + "元"); // 商品价格
		// Uses the same balance and 50% rules as the text watcher to decide whether the coin
		// discount is shown.
		if (exchangeData.getSurplusCoin() - exchangeData.getExchangeCoinNum() >= 0
						&& ((double) exchangeData.getGoodsSumPrice() / 2) >= exchangeData.getExchangeCoinNum()) {
			tvUseCashNum.setText(exchangeData.getGoodsSumPrice() - exchangeData.getExchangeCoinNum() + "元");
		} else {
			tvUseCashNum.setText(exchangeData.getGoodsSumPrice() + "元");
		}

		// consigneeId and alreadySet are set only here and never cleared, and the deal button
		// needs alreadySet.
		if (hasDefaultAddress() && defaultAddressList != null) {
			tvAddress.setText(getResources().getString(R.string.edt_addinfo_address_shouhuoren) + defaultAddressList.getCONSIGNEE() + "\n"
							+ getResources().getString(R.string.edt_addinfo_address_lianxifangshi) + defaultAddressList.getCONTACT_PHONE() + "\n"
							+ getResources().getString(R.string.edt_addinfo_address_shouhuodizhi) + defaultAddressList.getCONSIGNEE_CITY()
							+ defaultAddressList.getCONSIGNEE_AREA() + defaultAddressList.getCONSIGNEE_ADDRESS());
			consigneeId = defaultAddressList.getCONSIGNEE_ID();
			alreadySet = true;
		}
	}

	/**
	 * 是否已有地址
	 */
	public boolean hasDefaultAddress() {
		// A list not yet loaded counts as empty. True means at least one address exists, not that one
		// is marked default.
		if (addressLists == null || addressLists.size() == 0) { // 等于0的时候该用户没有设置过地址
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 在地址集合中找到地址已经被设置为默认地址的实体类
	 */
	public AddressList getDefaultAddress(List<AddressList> addressLists) {
		AddressList addressList = null;
		// Returns the first entry whose ISDEFAULT is exactly "true", or null when none is. The
		// list passed in must not be null.
		for (int i = 0; i < addressLists.size(); i++) {
			if ("true".equals(addressLists.get(i).getISDEFAULT())) {
				addressList = addressLists.get(i);
				break;
			}
		}

		return addressList;
	}

	private AddressList defaultAddressList;
	/**
	 * Sent with the order as the delivery address id.
	 */
	private String consigneeId;
	private boolean alreadySet = false;

	// 支付宝支付结果回调
	private OnlinepayHandler mHandler = new OnlinepayHandler() {
		@Override
		public void paySuccess(Object msgobj) { // 支付成功
			// Once payment succeeds, confirming the dialog closes this screen.
			DialogUtil.confirmAlertDialog(CoinExchangeDealActivity.this, "兑换成功！详细信息请在订单中查看", "确认", false, "", new CallBackConfirmAlertDialog() {
				@Override
				public void confirm() {
					finish();
				}

				@Override
				public void cancel() {}
			});

		}

		@Override
		public void payFail(Object msgobj) { // 支付失败
			// Shows the handler's message when there is one and a generic text otherwise.
			if (msgobj == null) {
				showToast("支付失败");
			} else {
				showToast(msgobj.toString());
			}
			Tools.backToHomepage(CoinExchangeDealActivity.this, 2);
		}
	};

	/**
	 * Rebuilt on each submit and serialized to JSON for the order request.
	 */
	private ArrayList<Goods> goodsList = new ArrayList<Goods>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address list is reloaded on every result, before the payment result is read.
		loadingAddressList();
		if (data != null) {
			// Only success, fail and cancel are handled, with any case of letters. Any other value
			// leaves the screen open.
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				if (result.equalsIgnoreCase("success")) {
					showToast("支付成功，到账时间可能存在短暂延迟");
					finish();
					StatService.onEvent(this, "event_confirm_order_uppay", "用户银联下单", 1);
				} else if (result.equalsIgnoreCase("fail")) {
					showToast("您的订单支付失败了");
					finish();
					Tools.backToHomepage(this, 2);
				} else if (result.equalsIgnoreCase("cancel")) {
					showToast("您取消了支付");
					finish();
					Tools.backToHomepage(this, 2);
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
