/*
 * Shows a three-page pager of charts and an explanation web page for the signed-in member, with a
 * tab strip kept in step with the pager. The member level decides the content: below 55, the two
 * chart pages are replaced by a static image and no data is requested. At 55 or above,
 * RequestService calls report back through success or fail, switching on the RequestMethod type.
 * Results fill histories1 (distribution chart) or histories (daily chart), draw a ChartView, or
 * set the claim button state. A tab click moves the pager, and each page selection highlights its
 * tab and requests that page's data again.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RechargeScoresPagerAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.JudgeMicroPower;
import com.alsarel.weisq.bean.MicroPowerHistory;
import com.alsarel.weisq.bean.ReceiveMicroPower;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.view.ChartView;
import com.alsarel.weisq.view.TabLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the request listener for every RequestService call it makes and as the click listener
 * for both the tab buttons and the claim button.
 */
public class WeidongliJRActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

	private TabLayoutView titleTab;
	private RechargeScoresPagerAdapter rsViewPager;
	private List<View> views = new ArrayList<View>();
	/**
	 * Daily history from memberMicroPowerHistory. setValues reads indexes 0 to 6, so it is used
	 * only when exactly seven entries arrive.
	 */
	private List<MicroPowerHistory> histories;
	/**
	 * Distribution values from microPowerHistory, also used only when exactly seven entries
	 * arrive.
	 */
	private List<MicroPowerHistory> histories1;
	private WeisqApplication application;
	/**
	 * Starts at 1, so a missing member or empty level is handled by the below-55 branches.
	 */
	private Integer Lv = 1;
	private TextView tvX1, tvX2, tvX3, tvX4, tvX5, tvX6, tvX7, wodiText,
			peiZhiText;// 日期x轴坐标
	private TextView fptvX1, fptvX2, fptvX3, fptvX4, fptvX5, fptvX6, fptvX7;
	private ImageButton weidongliget;

	private ChartView tu;// Y View
	private ChartView fptu;// 分配值 Y View
	/**
	 * Chart points for the distribution chart: keys 1.0 to 7.0 are x positions, values are the raw
	 * micro power numbers.
	 */
	private HashMap<Double, Double> map;
	private HashMap<Double, Double> map1;

	private ImageView bgExplain, bgExplain1, bgExplain2;
	private ViewPager rechargeViewPager;
	private WebView vipWebView;// 微动力说明
	private ImageView pageNotFound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		addViews(R.layout.weidongli_activity, R.drawable.btn_back_selector,
				"微动力", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		WeisqApplication.listActivities.add(this);
		setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);// 百度统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);// 百度统计
	}

	private void initViews() {
		titleTab = (TabLayoutView) findViewById(R.id.weidongli_title_tb);
		titleTab.setDis(this, new String[] { "微动力分配值", "今日微动力", "微动力说明" });
		rechargeViewPager = (ViewPager) findViewById(R.id.weidongli_vp);

		LayoutInflater mLi = LayoutInflater.from(this);

		View view = mLi.inflate(R.layout.wei_dong_li_fpz, null);
		fptvX1 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_1);
		fptvX2 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_2);
		fptvX3 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_3);
		fptvX4 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_4);
		fptvX5 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_5);
		fptvX6 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_6);
		fptvX7 = (TextView) view.findViewById(R.id.tv_wdl_fpz_x_7);
		peiZhiText = (TextView) view.findViewById(R.id.weidongli_peizhi_text);
		view.setBackgroundColor(Color.WHITE);
		fptu = (ChartView) view.findViewById(R.id.menulist);

		View view1 = mLi.inflate(R.layout.wei_dong_li_jr_his, null);
		tvX1 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_1);
		tvX2 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_2);
		tvX3 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_3);
		tvX4 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_4);
		tvX5 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_5);
		tvX6 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_6);
		tvX7 = (TextView) view1.findViewById(R.id.tv_wdl_jr_his_x_7);
		wodiText = (TextView) view1.findViewById(R.id.weidongli_wo_text);
		weidongliget = (ImageButton) view1.findViewById(R.id.weidongli_get);
		view1.setBackgroundColor(Color.WHITE);
		tu = (ChartView) view1.findViewById(R.id.menulist1);

		
		
		View view2 = mLi.inflate(R.layout.vipmall_layout, null);
		vipWebView = (WebView) view2.findViewById(R.id.vipwebview);
		pageNotFound = (ImageView) view2.findViewById(R.id.view404);
		


		// parseInt throws NumberFormatException if the stored level is not a plain integer.
		if (WeisqApplication.getMember(this) != null
				&& !TextUtils.isEmpty(WeisqApplication.getMember(this).getLv())) {
			Lv = Integer.parseInt(WeisqApplication.getMember(this).getLv());
		}

		// Two separate inflations are needed because one View can be attached to only one parent.
		// Keeping two placeholder pages keeps the pager at three pages, matching the three tab
		// titles.
		if (Lv < 55) {
			View view_en = mLi.inflate(R.layout.weidongli_explain, null);
			View view_en1 = mLi.inflate(R.layout.weidongli_explain, null);

			bgExplain1 = (ImageView) view_en.findViewById(R.id.weidongli_bg_img);
			bgExplain1.setImageResource(R.drawable.weidongli_bg_nouer);
			bgExplain1.setVisibility(View.VISIBLE);
			
			bgExplain2 = (ImageView) view_en1.findViewById(R.id.weidongli_bg_img);
			bgExplain2.setImageResource(R.drawable.weidongli_bg_nouer);
			bgExplain2.setVisibility(View.VISIBLE);
			
			
			views.add(view_en);
			views.add(view_en1);

		} else {
			// The first distribution request is sent here, so page 0 can fill once the reply
			// reaches success under microPowerHistory.
			views.add(view);
			views.add(view1);
			// 请求微动力历史数据
			RequestService.microPowerHistory(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID());
		}
		// The web page is third in both branches, so pager positions 0, 1 and 2 line up with the
		// tab labels and with the switch in onPageSelected.
		views.add(view2);

		rsViewPager = new RechargeScoresPagerAdapter(views);
		rechargeViewPager.setAdapter(rsViewPager);
		rechargeViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		rechargeViewPager.setCurrentItem(0);
		
		
		// All three tab buttons report to this activity's onClick, which moves the pager.
		titleTab.setBtn3Click(this, this, this);

	}

	/**
	 * Each selection sends the page's requests again rather than reusing earlier results, so the
	 * charts refresh every time a page is revisited.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				titleTab.selectBtn(0);
				if (Lv >= 55) {
					// The dialog is closed by stopProgressDialog in success or fail.
					startProgressDialog();
					// 请求微动力历史数据
					RequestService.microPowerHistory(WeidongliJRActivity.this,
							WeisqApplication.token, WeisqApplication
									.getMember(WeidongliJRActivity.this)
									.getMEMBER_ID());
				}
				break;
			case 1:
				titleTab.selectBtn(1);
				// 请求微动力历史数据
				if (Lv >= 55) {
					// Two requests share one dialog. Whichever reply arrives first closes it.
					startProgressDialog();
					RequestService
							.getMemberMicroPowerHistory(
									WeidongliJRActivity.this,
									WeisqApplication.token,
									WeisqApplication
											.getMember(
													WeidongliJRActivity.this)
											.getMEMBER_ID());

					RequestService
							.JudgeMicroPower(
									WeidongliJRActivity.this,
									WeisqApplication.token,
									WeisqApplication.getMember(
											WeidongliJRActivity.this)
											.getMEMBER_ID());
				}
				break;
			case 2:
				titleTab.selectBtn(2);
				// The WebView is set up again and reloaded on every visit to this page.
				inintWeb();

				break;

			default:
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

	/**
	 * set the values to view
	 */
	private void setValues() {
		// Index 0 is the current day, so dates are placed in reverse: index 6 goes leftmost and
		// index 0 rightmost.
		tvX1.setText(histories.get(6).getDate());// 第六天
		tvX2.setText(histories.get(5).getDate());// 第五天
		tvX3.setText(histories.get(4).getDate());// 第四天
		tvX4.setText(histories.get(3).getDate());// 第三天
		tvX5.setText(histories.get(2).getDate());// 第二天
		tvX6.setText(histories.get(1).getDate());// 第一天
		tvX7.setText(histories.get(0).getDate());// 当天
		// Shows the current day's value exactly as the server sent it.
		wodiText.setText("我的微动力：" + histories.get(0).getMicroPower());// 当天

		map1 = new HashMap<Double, Double>();
		float maxdata = 0F;

		// Finds the largest value to scale the chart. Float.valueOf throws if any entry is not
		// numeric.
		for (MicroPowerHistory khf : histories) {
			if (maxdata < Float.valueOf(khf.getMicroPower())) {
				maxdata = Float.valueOf(khf.getMicroPower());
			}
		}
		// If every value is 0 or negative, the scale falls back to 1, giving a step of 0.2 instead
		// of 0.
		if (maxdata == 0) {
			maxdata = 1F;
		}
		// Chart key k holds histories.get(7 - k). For example, key 1.0 is index 6 and key 7.0 is
		// index 0, matching the date labels above.
		if (Float.valueOf(histories.get(6).getMicroPower()) != 0)
			map1.put(1.0, getHeight1(6));
		else
			map1.put(1.0, 0.0);
		if (Float.valueOf(histories.get(5).getMicroPower()) != 0)
			map1.put(2.0, getHeight1(5));
		else
			map1.put(2.0, 0.0);
		if (Float.valueOf(histories.get(4).getMicroPower()) != 0)
			map1.put(3.0, getHeight1(4));
		else
			map1.put(3.0, 0.0);
		if (Float.valueOf(histories.get(3).getMicroPower()) != 0)
			map1.put(4.0, getHeight1(3));
		else
			map1.put(4.0, 0.0);
		if (Float.valueOf(histories.get(2).getMicroPower()) != 0)
			map1.put(5.0, getHeight1(2));
		else
			map1.put(5.0, 0.0);
		if (Float.valueOf(histories.get(1).getMicroPower()) != 0)
			map1.put(6.0, getHeight1(1));
		else
			map1.put(6.0, 0.0);
		if (Float.valueOf(histories.get(0).getMicroPower()) != 0)
			map1.put(7.0, getHeight1(0));
		else
			map1.put(7.0, 0.0);

		// One fifth of the maximum, for example max 40 gives steps of 8.
		float pjvalue = maxdata / 5;
		if (pjvalue == 0) {
			pjvalue = 1;
		}

		// Points, scale, line style and margins are all set before invalidate asks the chart to
		// redraw with them.
		tu.SetTuView(map1, maxdata, pjvalue, "", "", false);
		tu.setTotalvalue(maxdata);
		tu.setPjvalue(maxdata / 5);
		tu.setMap(map1);
		tu.setMargint(30);
		tu.setMarginb(50);
		tu.setMstyle(ChartView.Mstyle.Line);
		tu.invalidate();
	}

	/**
	 * Raw value of histories1 entry i for the distribution chart. Throws if the string is not
	 * numeric.
	 */
	public double getHeight(int i) {
		return Double.valueOf(histories1.get(i).getMicroPower());
	}

	@Override
	public void fail(Events<Enum<?>> method, Object error) {
		stopProgressDialog();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) error;
		showToast(err.getMsg());
		if ("0001".equals(((com.taldarel.frame.controller.Error) error).getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean tokenSuccess) {

				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> method, Object data) {
		stopProgressDialog();
		// Each response type is cast to the bean that this request returns.
		switch ((RequestMethod) method.type) {

		case microPowerHistory:
			histories1 = (List<MicroPowerHistory>) data;
			// Any size other than seven, or null, leaves the existing chart unchanged.
			if (histories1 != null && histories1.size() == 7) {

				setFpValues();
			}
			break;

		case memberMicroPowerHistory:
			histories = (List<MicroPowerHistory>) data;

			if (histories != null && histories.size() == 7) {
				setValues();
			}
			break;
		case JudgeMicroPower:
			JudgeMicroPower judata = (JudgeMicroPower) data;
			// Receive code "2" makes the button claimable. Code "1" shows a second disabled image,
			// and "0" and "-1" share a third. Any other code leaves the button as it was.
			if (judata != null && judata.getReceive().equals("2")) {
				setweidongligetView();

			} else if (judata != null && judata.getReceive().equals("1")) {
				setweidongligetView1();

			} else if (judata != null && judata.getReceive().equals("0")) {
				setweidongligetView2();

			} else if (judata != null && judata.getReceive().equals("-1")) {
				setweidongligetView2();
			}

			break;

		// After a claim, the amount is shown and the claim state is fetched again, so the button
		// moves to a disabled image. No progress dialog is opened for that follow-up request.
		case receiveMicroPower:
			ReceiveMicroPower receive = (ReceiveMicroPower) data;
			if (receive != null) {
				showToast("今日领取" + receive.getMicroPower() + "个金币"
						+ " \n " + "【我的金币】中查看领取记录");
			}
			// 请求领取后的按钮状态
			RequestService.JudgeMicroPower(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID());
			break;

		default:
			break;
		}
	}

	private void setweidongligetView2() {
		weidongliget.setImageResource(R.drawable.weidongli_getss);
		weidongliget.setClickable(false);
	}

	private void setweidongligetView1() {
		weidongliget.setImageResource(R.drawable.weidongli_gets);
		weidongliget.setClickable(false);
	}

	/**
	 * The only state that attaches the click listener, so a claim can be sent only after a "2"
	 * reply.
	 */
	private void setweidongligetView() {
		weidongliget.setImageResource(R.drawable.weidongli_get);
		weidongliget.setClickable(true);
		weidongliget.setOnClickListener(this);
	}

	/**
	 * Scales value i by pjvalue and truncates to int, with a floor of 1. For example, 2.5 × 4
	 * gives 10, while 0.1 × 4 = 0.4 truncates to 0 and becomes 1.
	 */
	public int getBitmapHeight(int i, float pjvalue) {
		int b = (int) (Float.valueOf(histories.get(i).getMicroPower()) * pjvalue);
		if (b == 0) {
			b = 1;
		}
		
		return b;
	}

	/**
	 * 微动力分配值
	 */
	private void setFpValues() {

		// Unlike setValues, dates are shown in stored order, with index 0 leftmost.
		fptvX1.setText(histories1.get(0).getDate());
		fptvX2.setText(histories1.get(1).getDate());
		fptvX3.setText(histories1.get(2).getDate());
		fptvX4.setText(histories1.get(3).getDate());
		fptvX5.setText(histories1.get(4).getDate());
		fptvX6.setText(histories1.get(5).getDate());
		fptvX7.setText(histories1.get(6).getDate());

		// The headline shows the last entry, index 6, rounded to four decimals, for example
		// "0.12345" becomes "0.1235".
		peiZhiText.setText("微动力分配值："
				+ getValueOfDablue(histories1.get(6).getMicroPower()));

		map = new HashMap<Double, Double>();
		float maxdata = 0F;

		for (MicroPowerHistory khf : histories1) {
			if (maxdata < Float.valueOf(khf.getMicroPower())) {
				maxdata = Float.valueOf(khf.getMicroPower());
			}
		}
		if (maxdata == 0) {
			maxdata = 1F;
		}
		// Chart key k holds histories1.get(k - 1), keeping points aligned with the date labels
		// above.
		if (Float.valueOf(histories1.get(0).getMicroPower()) != 0) {
			
			map.put(1.0, getHeight(0));
		}
		
		else {
			
			map.put(1.0, 0.0);
		}
		if (Float.valueOf(histories1.get(1).getMicroPower()) != 0) {
			
			map.put(2.0, getHeight(1));
		}
		
		else {
			
			map.put(2.0, 0.0);
		}
		if (Float.valueOf(histories1.get(2).getMicroPower()) != 0) {
			
			map.put(3.0, getHeight(2));
		}
		
		else {
			
			map.put(3.0, 0.0);
		}
		if (Float.valueOf(histories1.get(3).getMicroPower()) != 0) {
			
			map.put(4.0, getHeight(3));
		}
		
		else {
			
			map.put(4.0, 0.0);
		}
		if (Float.valueOf(histories1.get(4).getMicroPower()) != 0) {
			
			map.put(5.0, getHeight(4));
		}
		
		else {
			
			map.put(5.0, 0.0);
		}
		if (Float.valueOf(histories1.get(5).getMicroPower()) != 0) {
			
			map.put(6.0, getHeight(5));
		}
		
		else {
			
			map.put(6.0, 0.0);
		}
		if (Float.valueOf(histories1.get(6).getMicroPower()) != 0) {
			
			map.put(7.0, getHeight(6));
		}
		
		else {
			
			map.put(7.0, 0.0);
		}

		// Same one-fifth step as the daily chart.
		float pjvalue = maxdata / 5;
		if (pjvalue == 0) {
			pjvalue = 1;
		}

		fptu.SetTuView(map, maxdata, pjvalue, "", "", false);
		fptu.setTotalvalue(maxdata);
		fptu.setPjvalue(maxdata / 5);
		fptu.setMap(map);
		fptu.setMargint(30);
		fptu.setMarginb(50);
		fptu.setMstyle(ChartView.Mstyle.Line);
		fptu.invalidate();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, WeidongliJRActivity.class);
		switch (v.getId()) {
		// Only moves the pager. The page listener then updates the tab highlight and sends
		// requests.
		case R.id.btn_3tab_1:
			rechargeViewPager.setCurrentItem(0);
			break;
		case R.id.btn_3tab_2:
			rechargeViewPager.setCurrentItem(1);
			break;
		case R.id.btn_3tab_3:
			rechargeViewPager.setCurrentItem(2);
			break;
		case R.id.weidongli_get:
			// The reply is handled under receiveMicroPower in success.
			RequestService.receiveMicroPower(WeidongliJRActivity.this,
					WeisqApplication.token, WeisqApplication.getMember(
									WeidongliJRActivity.this).getMEMBER_ID());

			break;

		}
	}

	/**
	 * 分配值，保留四位小数
	 */
	private String getValueOfDablue(String value) {
		// Empty or null input gives "0.0000". Non-numeric text throws NumberFormatException from
		// parseDouble.
		String vaString = "0.0000";
		if (TextUtils.isEmpty(value)) {
			vaString = "0.0000";
		} else {
			Double b = Double.parseDouble(value);
			vaString = String.format("%.4f", b);
		}

		return vaString;
	}

	/**
	 * 原微动力
	 */
	public double getHeight1(int i) {
		// Counterpart of getHeight that reads from histories for the daily chart.
		return Double.valueOf(histories.get(i).getMicroPower());
	}
	
	
	/** 网络入口 */
	private void inintWeb() {
		vipWebView.getSettings().setJavaScriptEnabled(true);
		vipWebView.requestFocus();
		// Removes the interface with that name from what page scripts can reach, before any page
		// loads.
		vipWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		vipWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

			}
		});

		vipWebView.setWebViewClient(new WebViewClient() {

			// Every link is sent through loadUrl so it opens in this WebView with the progress bar
			// restarted. Returning true tells the WebView not to load the link itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrl(url, view);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				// Closes the progress bar that loadUrl opened.
				stopProgressBar();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error, the 404 image replaces the web view until inintWeb runs again.
				pageNotFound.setVisibility(View.VISIBLE);
				vipWebView.setVisibility(View.GONE);

			}

		});
		// Resets the views so that a retry after an error shows the web view again.
		pageNotFound.setVisibility(View.GONE);
		vipWebView.setVisibility(View.VISIBLE);
		loadUrl(Constants.WEB_URL_WEIE, vipWebView);
	}
	
	
	public void loadUrl(String url, WebView wv) {
		// With a null WebView, nothing loads and the progress bar is not started.
		if (wv != null) {
			startProgressBar();
			wv.getSettings().setDefaultTextEncodingName("utf-8");
			wv.loadUrl(url);

		}
	}

}
