/*
 * Shows the current member's micro power history as a seven-point line chart. onCreate builds the
 * screen, binds seven axis labels and the chart view, shows a progress dialog and requests the
 * history. The dialog stays up until success or fail closes it. On success, a list of exactly
 * seven records fills the labels with dates and feeds the chart one point per record, scaled
 * against the largest value. An error with id "0001" starts a token reload whose callback does
 * nothing.
 */
package com.alsarel.weisq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.MicroPowerHistory;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.view.ChartView;

import java.util.HashMap;
import java.util.List;

public class WeidongliFPZActivity extends BaseActivity implements
		OnRequestListener {
	private ChartView chartView;
	private TextView tvX1, tvX2, tvX3, tvX4, tvX5, tvX6, tvX7;
	private List<MicroPowerHistory> histories;
	private HashMap<Double, Double> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		this.addViews(R.layout.wei_dong_li_fpz, R.drawable.btn_back_selector,
				"微动力分配值", null);
		super.onCreate(savedInstanceState);
		setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		tvX1 = (TextView) findViewById(R.id.tv_wdl_fpz_x_1);
		tvX2 = (TextView) findViewById(R.id.tv_wdl_fpz_x_2);
		tvX3 = (TextView) findViewById(R.id.tv_wdl_fpz_x_3);
		tvX4 = (TextView) findViewById(R.id.tv_wdl_fpz_x_4);
		tvX5 = (TextView) findViewById(R.id.tv_wdl_fpz_x_5);
		tvX6 = (TextView) findViewById(R.id.tv_wdl_fpz_x_6);
		tvX7 = (TextView) findViewById(R.id.tv_wdl_fpz_x_7);
		setBackGroundColor(Color.WHITE);
		chartView = (ChartView) findViewById(R.id.menulist);

		// Closed again by stopProgressDialog in success or fail, whichever answers the request.
		startProgressDialog();
		RequestService.microPowerHistory(this, WeisqApplication.token,
				WeisqApplication.getMember(this).getMEMBER_ID());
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

	/**
	 * Expects at least seven entries in histories; success only calls it when the size is exactly
	 * seven. Each micro power string goes through Float.valueOf, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private void setValues() {
		tvX1.setText(histories.get(0).getDate());
		tvX2.setText(histories.get(1).getDate());
		tvX3.setText(histories.get(2).getDate());
		tvX4.setText(histories.get(3).getDate());
		tvX5.setText(histories.get(4).getDate());
		tvX6.setText(histories.get(5).getDate());
		tvX7.setText(histories.get(6).getDate());
		// 折线各点坐标：x 为序号，y 为微动力值
		map = new HashMap<Double, Double>();
		// 最大值
		float maxInt = 0F;
		// maxInt starts at 0, so zero or negative values never raise it.
		for (MicroPowerHistory history : histories) {
			if (maxInt < Float.valueOf(history.getMicroPower())) {
				maxInt = Float.valueOf(history.getMicroPower());
			}
		}
		// Keeps the maximum at 1 when nothing was above zero, so the scale below is never built on
		// a zero top value.
		if (maxInt == 0F) {
			maxInt = 1F;
		}

		// 7个点
		if (Float.valueOf(histories.get(0).getMicroPower()) != 0) {
			map.put(1.0, getHeight(0));
		} else {
			map.put(1.0, 0.0);
		}
		if (Float.valueOf(histories.get(1).getMicroPower()) != 0) {
			map.put(2.0, getHeight(1));
		} else {
			map.put(2.0, 0.0);
		}
		if (Float.valueOf(histories.get(2).getMicroPower()) != 0) {
			map.put(3.0, getHeight(2));
		} else {
			map.put(3.0, 0.0);
		}
		if (Float.valueOf(histories.get(3).getMicroPower()) != 0) {
			map.put(4.0, getHeight(3));
		} else {
			map.put(4.0, 0.0);
		}
		if (Float.valueOf(histories.get(4).getMicroPower()) != 0) {
			map.put(5.0, getHeight(4));
		} else {
			map.put(5.0, 0.0);
		}
		if (Float.valueOf(histories.get(5).getMicroPower()) != 0) {
			map.put(6.0, getHeight(5));
		} else {
			map.put(6.0, 0.0);
		}
		if (Float.valueOf(histories.get(6).getMicroPower()) != 0) {
			map.put(7.0, getHeight(6));
		} else {
			map.put(7.0, 0.0);
		}

		// Uses a step of 1 if a fifth of the maximum comes out as zero; otherwise the step is max
		// / 5, e.g. max 12 gives 2.4.
		if (maxInt / 5F == 0F) {
			chartView
					.SetTuView(map, maxInt, (float) (1F), "", "", false);
		} else {
			chartView.SetTuView(map, maxInt,
					(float) (maxInt / 5F), "", "", false);
		}
		// The same maximum and fifth-of-maximum are passed again as the total and average values.
		chartView.setTotalvalue(maxInt);
		chartView.setPjvalue(maxInt / 5F);
		chartView.setMap(map);
		chartView.setMargint(30);
		chartView.setMarginb(50);
		chartView.setMstyle(ChartView.Mstyle.Line);
	}

	/**
	 * Returns the unscaled value of entry iL, parsed as a double.
	 */
	public double getHeight(int iL) {
		double height = Double.valueOf((histories.get(iL).getMicroPower()));
		return height;
	}

	/**
	 * Multiplies the value by bitmapHeight and truncates, never returning below 1; e.g. 0.3 × 2 =
	 * 0.6 truncates to 0, so 1 is returned.
	 */
	public int getBitmapHeight(int iL, float bitmapHeight) {
		int height = (int) (Float.valueOf(histories.get(iL)
				.getMicroPower()) * bitmapHeight);
		if (height == 0) {
			height = 1;
		}
		return height;
	}

	@Override
	public void fail(Events<Enum<?>> method, Object error) {
		stopProgressDialog();
		showToast(((Error) error).getMsg());
		// The constant comes first in equals, so a null id just skips the reload.
		if ("0001".equals(((Error) error).getId())) {
			WeisqApplication application = (WeisqApplication) this
					.getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean sucess) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> method, Object data) {
		stopProgressDialog();
		switch ((RequestMethod) method.type) {
		case microPowerHistory:
			// 微动力历史记录
			histories = (List<MicroPowerHistory>) data;
			// A null list or any other size leaves the labels and chart as laid out.
			if (histories != null && histories.size() == 7) {
				setValues();
			}
			break;

		default:
			break;
		}
	}
}
