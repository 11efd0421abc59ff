/*
 * Screen for placing an order that sells gold coins at a price in credits per coin. onResume
 * redraws the balance labels from the member stored in WeisqApplication and starts two requests,
 * for market data and for the member's current balances. Both requests answer through success or
 * fail, which update that shared member object and the fields. Text watchers copy the price and
 * quantity fields into sellPrice and sellNum and redraw a preview of coins spent and credits
 * gained. The deal button asks for confirmation, then sends coinSellGold; on success the fields
 * are cleared and a broadcast goes out.
 */
package com.alsarel.weisq.activity;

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
import com.alsarel.weisq.bean.Collection;
import com.alsarel.weisq.bean.JbJf;
import com.alsarel.weisq.bean.TradingMarket;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

public class GMktSellActivity extends BaseActivity implements View.OnClickListener,OnRequestListener {
	
	private Button btnAdvice;
	
	
	private Button btnKc;
	
	
	private Button btnDeal;
	
	/**
	 * Latest raw text of the price and quantity fields, set by the watchers and by setKC. Both are
	 * null until first set, and are checked with Tools.is0orNull before use.
	 */
	private String sellPrice;
	private String sellNum;
	
	
	private EditText edtSellAdvicePrice;
	private EditText edtSellNum;
	private TextView tvYJXH;
	private TextView tvYJSY_1;
	private TextView tvYJHD;
	private TextView tvYJSY_2;
	
	private TextView tvTitleJB;
	private TextView tvTitleJF;
	
	/**
	 * Holds the most recent getTradingMarket response and is replaced on each one.
	 */
	private TradingMarket tradingMarket;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.gmkt_sell_layout, R.drawable.btn_back_selector, "我要卖出", null);
		super.onCreate(savedInstanceState);
		// Adds this screen to the application-wide listActivities list.
		WeisqApplication.listActivities.add(this);
		initViews();
		setEdtInputChange();
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the balances and the suggested price are loaded
		// again each time.
		refreshMyJBJF();
		getData();
		super.onResume();
		StatService.onResume(this);
	}

	private void initViews(){
		setButtonLeftOnClickListener(this);
		
		edtSellAdvicePrice = (EditText)findViewById(R.id.edt_gmkt_sell_advice);
		edtSellNum = (EditText)findViewById(R.id.edt_gmkt_sell_num);
		tvYJXH = (TextView)findViewById(R.id.tv_gmkt_buysell_yjxh);
		tvYJSY_1 = (TextView)findViewById(R.id.tv_gmkt_buysell_yjsy_1);
		tvYJHD = (TextView)findViewById(R.id.tv_gmkt_buysell_yjhd);
		tvYJSY_2 = (TextView)findViewById(R.id.tv_gmkt_buysell_yjsy_2);
		
		btnAdvice = (Button)findViewById(R.id.btn_gmkt_sell_advice);
		btnAdvice.setOnClickListener(this);
		
		btnKc = (Button)findViewById(R.id.btn_gmkt_sell_kc);
		btnKc.setOnClickListener(this);
		
		btnDeal = (Button)findViewById(R.id.btn_gmkt_sell_deal);
		btnDeal.setOnClickListener(this);
		
		tvTitleJB = (TextView)findViewById(R.id.tv_gmkt_deal_title_jb);
		tvTitleJF = (TextView)findViewById(R.id.tv_gmkt_deal_title_jf);
		refreshMyJBJF();
	}
	
	private void refreshMyJBJF(){
		// A label is rewritten only when its stored value is non-empty, so an empty value keeps
		// the previous text.
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getCREDITS())) {
			tvTitleJF.setText("我的积分:" + WeisqApplication.getMember(this).getCREDITS());
		}
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getGOLDCOIN())) {
			tvTitleJB.setText("我的金币:" + WeisqApplication.getMember(this).getGOLDCOIN());
		}
	}
	
	private void setEdtInputChange(){
		edtSellAdvicePrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				sellPrice = s.toString();
				if (Tools.is0orNull(sellPrice) || Tools.is0orNull(sellNum)) {
					refreshJFJBinroViewNull();
				}else{
					refreshJFJBinroView(sellPrice, sellNum);
					// Only edits to the price field run this balance check; the quantity watcher
					// below does not. With 50 coins and a quantity of 60, 50 - 60 = -10 < 0, so
					// the warning toast is shown.
					int needGmIntMax = Integer.valueOf(sellNum);
					boolean isout = Tools.formatPriceToInt(WeisqApplication.getMember(GMktSellActivity.this).getGOLDCOIN()+"")-needGmIntMax<0;
					if (isout) {
						showToast("金币不够");
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edtSellNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				sellNum = s.toString();
				if (Tools.is0orNull(sellPrice) || Tools.is0orNull(sellNum)) {
					refreshJFJBinroViewNull();
				}else{
					refreshJFJBinroView(sellPrice, sellNum);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * 根据卖出价格和卖出数量显示刷新页面view预计信息
	 * @param sellPrice
	 * @param sellNum
	 */
	public void refreshJFJBinroView(String sellPrice,String sellNum) {
		// Worked example: price 3, quantity 10, 50 coins and 20 credits held gives coins spent 10,
		// coins left 40, credits gained 3 * 10 = 30 and credits after 20 + 30 = 50.
		if (!Tools.is0orNull(sellNum) && !Tools.is0orNull(sellPrice)){
			int buyNumInt = Tools.formatPriceToInt(sellNum);
			int buyPriceInt = Tools.formatPriceToInt(sellPrice);
			tvYJXH.setText("预计消耗："+sellNum+"金币");
			int shengyu = Tools.formatPriceToInt(WeisqApplication.getMember(GMktSellActivity.this).getGOLDCOIN()+"")-buyNumInt;
			tvYJSY_1.setText("预计剩余："+shengyu+"金币");
			tvYJHD.setText("预计获得："+buyPriceInt*buyNumInt+"积分");
			int jifen = Tools.formatPriceToInt(WeisqApplication.getMember(GMktSellActivity.this).getCREDITS()+"")+buyPriceInt*buyNumInt;
			tvYJSY_2.setText("预计剩余："+jifen+"积分");
		}
	}
	
	/**
	 * 刷新页面view预计信息为空
	 */
	public void refreshJFJBinroViewNull() {
		// Dashes replace all four preview lines whenever the price or the quantity is missing or
		// zero.
		tvYJXH.setText("预计消耗：    -");
		tvYJSY_1.setText("预计剩余：    -");
		tvYJHD.setText("预计获得：   -");
		tvYJSY_2.setText("预计剩余：   -");
	}
	
	
	/**
	 * 获取数据
	 */
	public void getData(){
		// One progress bar covers both requests, and each success or fail callback calls
		// stopProgressBar.
		startProgressBar();
		RequestService.getTradingMarket(GMktSellActivity.this, WeisqApplication.getMember(this).getToken());
		RequestService.getCollection(GMktSellActivity.this, WeisqApplication.token, WeisqApplication.getMember(GMktSellActivity.this).getMEMBER_ID());
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gmkt_sell_advice://查看建议
			getData();
			break;
		case R.id.btn_gmkt_sell_kc://卖出库存
			setKC(false);
			break;
		case R.id.btn_gmkt_sell_deal://卖出成交
			// Checks the text in the fields at click time, not the cached sellPrice and sellNum,
			// using the stricter Tools.isLessEqu0or0orNull.
			boolean isNull = Tools.isLessEqu0or0orNull(edtSellAdvicePrice.getText().toString());
			boolean isNum = Tools.isLessEqu0or0orNull(edtSellNum.getText().toString());
			if (isNull || isNum)  {
				showToast("数量和价格不能为0或空");
			}else{
				// HTML message that shows the price and quantity in red. The order is sent only
				// from confirm; cancel does nothing.
				String xx = "您确认以<font color='red'>"+edtSellAdvicePrice.getText().toString()+"</font>积分/金币<br>的价格卖出<font color='red'>"+edtSellNum.getText().toString()+"</font>金币吗？";
				DialogUtil.confirmAlertDialogForHtml(this, xx,  "确定", true, "取消", new DialogUtil.CallBackConfirmAlertDialog() {
					@Override
					public void confirm() {
						startProgressBar();
						RequestService.coinSellGold(GMktSellActivity.this, 
								WeisqApplication.token, 
								WeisqApplication.getMember(GMktSellActivity.this).getMEMBER_ID(), 
								edtSellAdvicePrice.getText().toString(), 
								edtSellNum.getText().toString());
					}
					@Override
					public void cancel() {}
				});
			}
			break;
		// The title bar's left button reaches this handler through setButtonLeftOnClickListener in
		// initViews.
		case R.id.llt_title_left://返回
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 卖出库存
	 */
	private void setKC(boolean firstIn) {
		// Fills the quantity with the whole coin balance, capped at 99999; a balance of 123456
		// becomes 99999. With firstIn true, used after market data arrives, the toasts are
		// suppressed. The button passes false.
		sellNum = Tools.formatPriceToInt(WeisqApplication.getMember(this).getGOLDCOIN())+"";
		String price = edtSellAdvicePrice.getText().toString();
		if (!Tools.is0orNull(sellNum)) {
			if (!Tools.is0orNull(price)) {
				if (Integer.valueOf(sellNum)>99999)  {
					// setText runs the quantity watcher, which sets sellNum and redraws the
					// preview before the explicit redraw below.
					edtSellNum.setText("99999");
					sellNum = "99999";
				}else{
					edtSellNum.setText(sellNum);
				}
				if (sellNum.length()<=5) {
					edtSellNum.setSelection(sellNum.length());
				}
				
				refreshJFJBinroView(price+"", sellNum);
			}else{
				showToastFirst("请输入卖出价格",firstIn);
			}
		}else{
			showToastFirst("金币不够",firstIn);
		}
	}
	
	public void showToastFirst(String info,boolean firstIn) {
		if (!firstIn) {
			showToast(info);
		}
	}

	
	
	@Override
	public void fail(Events<Enum<?>> message, Object data) {
		stopProgressBar();
		// Only error id "0001" starts loadToken. Its callback ignores the result, so the failed
		// request is not sent again here.
		com.taldarel.frame.controller.Error temp = (com.taldarel.frame.controller.Error)data;
		DialogUtil.showErrorToast(GMktSellActivity.this, temp);
		if ("0001".equals(temp.getId())) {
			WeisqApplication mWeisqApplication = (WeisqApplication) getApplication();
			mWeisqApplication.loadToken(GMktSellActivity.this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isOK) {}
			});
		}
		// Every request type falls to default, which stops the progress bar a second time.
		switch ((RequestMethod) message.type) {
			default:
				stopProgressBar();
				break;
		}
	}

	@Override
	public void success(Events<Enum<?>> message, Object data) {
		switch ((RequestMethod) message.type) {
		// Copies grade, coins, credits and the agent flag into the stored member and saves it with
		// setMember. The labels are redrawn even when the response is null.
		case getCollection:
			Collection temp = (Collection)data;
			if (temp != null) {
				if (WeisqApplication.getMember(GMktSellActivity.this)  !=null) {
					WeisqApplication.getMember(GMktSellActivity.this).setGrade(temp.getGrade());
					WeisqApplication.getMember(GMktSellActivity.this).setGOLDCOIN(temp.getGOLDCOIN());
					WeisqApplication.getMember(GMktSellActivity.this).setCREDITS(temp.getCREDITS());
					WeisqApplication.getMember(GMktSellActivity.this).setIsAgent(temp.getIsAgent());
					WeisqApplication.setMember(GMktSellActivity.this, WeisqApplication.getMember(GMktSellActivity.this));
				}
			}
			refreshMyJBJF();
			break;
		// Only non-empty values overwrite the member's balances. Clearing both fields runs their
		// watchers, which reset sellPrice and sellNum. The broadcast uses GMktTabActivity's action
		// string.
		case coinSellGold:
			JbJf jbJf = (JbJf)data;
			if (!TextUtils.isEmpty(jbJf.getCREDITS())) 
				WeisqApplication.getMember(GMktSellActivity.this).setCREDITS(jbJf.getCREDITS());
			if (!TextUtils.isEmpty(jbJf.getGOLDCOIN())) 
				WeisqApplication.getMember(GMktSellActivity.this).setGOLDCOIN(jbJf.getGOLDCOIN());
			showToast("挂单成功");
			edtSellAdvicePrice.setText("");
			edtSellNum.setText("");
			refreshMyJBJF();
			Intent intent = new Intent(GMktTabActivity.GMKT_TAB_ACTIVITY);
			sendBroadcast(intent);
			break;
		case getTradingMarket:
			tradingMarket = (TradingMarket)data;
			// All four market values must be non-null. Then GMktBuyActivity's static helpers clear
			// and refill the shared market rows, and the suggested sell price is put into the
			// price field. Setting that field runs the price watcher.
			if (tradingMarket != null &&tradingMarket.getBUY()!=null && tradingMarket.getSELL() !=null && tradingMarket.getSUGBUYPIC() != null && tradingMarket.getSUGSELLPIC() !=null) {
				GMktBuyActivity.setBuySellDataNull(this);
				GMktBuyActivity.setBuySellData(GMktSellActivity.this, tradingMarket);
				edtSellAdvicePrice.setText(tradingMarket.getSUGSELLPIC());
				if (tradingMarket.getSUGSELLPIC().length() <=3 ) {
					edtSellAdvicePrice.setSelection(tradingMarket.getSUGSELLPIC().length());
				}
				refreshViews();
				// After the suggested price is set, fills the quantity without toasts.
				setKC(true);
				refreshMyJBJF();
			}
			// Runs again even when the market data was incomplete, so the preview always matches
			// the current field text.
			refreshViews();
			break;
		default:
			break;
		}
		// Reached after every success branch, including ones that are not handled.
		stopProgressBar();
	}
	
	/**
	 * Reads the field text rather than the cached strings, so it stays correct after setText calls
	 * made in code.
	 */
	private void refreshViews(){
		if (Tools.is0orNull(edtSellAdvicePrice.getText().toString()) || Tools.is0orNull(edtSellNum.getText().toString())) {
			refreshJFJBinroViewNull();
		}else{
			refreshJFJBinroView(edtSellAdvicePrice.getText().toString(), edtSellNum.getText().toString());
		}
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume in onResume.
		StatService.onPause(this);
	}

	
	
}
