/*
 * Shows a market quote screen: a price summary panel plus either a minute line chart or a
 * candlestick chart for day, week or month, each paired with a volume bar chart below it. onResume
 * requests the member's balances, the latest quote and the trading-time text. The quote reply
 * fills the summary and then asks for minute data. Replies arrive in success or fail, keyed by
 * RequestMethod, where JSON rows are parsed into entity lists held in fields and handed to the
 * chart setup methods. Tab clicks request new data, and isLock blocks another chart request until
 * the first one answers.
 */
package com.alsarel.weisq.activity;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnobex.androidcharts.common.IDataCursor;
import cn.garnobex.androidcharts.entity.ColoredStickEntity;
import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.IStickEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.entity.ListChartData;
import cn.garnobex.androidcharts.entity.OHLCEntity;
import cn.garnobex.androidcharts.event.IDisplayCursorListener;
import cn.garnobex.androidcharts.event.ITouchable;
import cn.garnobex.androidcharts.event.OnTouchGestureListener;
import cn.garnobex.androidcharts.view.ColoredSlipStickChart;
import cn.garnobex.androidcharts.view.MASlipCandleStickChart;
import cn.garnobex.androidcharts.view.SlipLineChart;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Collection;
import com.alsarel.weisq.bean.FenshiValues;
import com.alsarel.weisq.bean.GetPicNew;
import com.alsarel.weisq.bean.KLineValue;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.OnlyData;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as click listener for the five chart tabs and as request listener for every
 * RequestService call it makes.
 */
public class GMktQuotationActivity extends BaseActivity implements View.OnClickListener, OnRequestListener {
	private static final int DISPLAY_FROM = 0;
	/**
	 * Upper bound on how many candles the K-line and its volume chart show at first; shorter
	 * series are shown in full.
	 */
	private static final int DISPLAY_NUMBER = 30;
	/**
	 * Passed to every chart as its minimum display count.
	 */
	private static final int MIN_DISPLAY_NUMBER = 0;
	/** 边框粗细 */
	private static final int AXIS_WIDTH = 4;
	/** 边框颜色 */
	private static final int AXIS_COLOR = Color.rgb(0x88, 0x88, 0x88);
	/** 字体大小 */
	private static final int AXIS_TEXT_SIZE = 15;
	/** 图的内边距 */
	private static final int PADDING_CROSS = 0;
	/** MA线图 */
	private List<LineEntity<DateValueEntity>> linesMA;
	/** 分时线图 */
	private SlipLineChart lineFenshi;

	/** K线数据 */
	private List<IStickEntity> ohlc;
	/**
	 * Volume bars for the K-line chart, one per parsed row, coloured by whether the close is at
	 * least the open; rebuilt on each K-line reply.
	 */
	private List<IStickEntity> volc;
	/** 分时线量数据 */
	private List<IStickEntity> volcFenshi;
	/** 分时线数据 */
	private List<DateValueEntity> dvFenshi;
	/** 分时均价线数据 */
	private List<DateValueEntity> dvFenshiAv;
	/** K线 */
	private MASlipCandleStickChart maK;
	/** K线 量图 */
	private ColoredSlipStickChart stickColorK;
	/** 分时线量图 */
	private ColoredSlipStickChart stickColorFenshi;

	/**
	 * Palette filled in onCreate: red marks rises or values at or above a reference, green marks
	 * falls, grey marks missing values.
	 */
	private int red;
	private int green;
	private int grey;
	/**
	 * Today's opening price, set by setPriceData and read by initFenshiValues to colour each
	 * minute volume bar, so it has to be set before minute rows are parsed.
	 */
	private int todayOpen;
	/**
	 * Colour of the minute average-price line.
	 */
	private int cyan;

	private static final String[] graphTitle = { "分时图", "日线图" };

	/**
	 * Placeholder shown, in grey, wherever a price or change is zero or missing.
	 */
	private static final String NO_VALUE = "——";
	/**
	 * Latest quote snapshot from the getPicNew reply; setPriceData reads all of its fields.
	 */
	private GetPicNew getPicNew;

	/**
	 * True when any minute row has a fourth, average-price item; decides whether
	 * initSlipLineChartFenshi adds the average line.
	 */
	private boolean hasFenshiAv = false;
	/**
	 * Tab index that checkDefault highlights when K-line data arrives; the day, week and month
	 * clicks set it before sending the request, so the reply highlights the tab that asked for it.
	 */
	private int currentTab = 2;
	/**
	 * Set when a tab starts a chart request and cleared in success or fail for the chart reply
	 * types, so taps made while a request is pending are ignored.
	 */
	private boolean isLock = false;

	private LinearLayout lltKLine;
	private LinearLayout lltFenshiLine;
	private LinearLayout lltMA;
	private TextView tvMA5;
	private TextView tvMA10;
	private TextView tvMA20;
	private TextView tvMA30;
	private TextView tvCurrentPrice;
	private TextView tvYesterdayClose;
	private TextView tvTodayOpen;
	private TextView tvTodayClose;
	private TextView tvHigh;
	private TextView tvLow;
	private TextView tvVolume;
	private TextView tvZhangDie;
	private TextView tvZhangDieFu;
	private TextView tvMyJf;
	private TextView tvMyJb;
	private TextView tvDealTime;
	private TextView avgTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this screen in the application's activity list.
		WeisqApplication.listActivities.add(this);
		// Installs the layout and title bar before super.onCreate; the findViewById calls in
		// initView depend on this layout being in place.
		addViews(R.layout.gmkt_quo_layout, R.drawable.btn_back_selector, "今日行情", null);
		super.onCreate(savedInstanceState);
		green = getResources().getColor(R.color.k_text_green);
		red = getResources().getColor(R.color.k_text_red);
		grey = getResources().getColor(R.color.k_text_grey);
		cyan = Color.rgb(0, 225, 225);
		setBackGroundColor(Color.BLACK);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause of this page to the statistics service.
		StatService.onResume(this);
		// The progress bar started here is stopped by the chart replies or by fail.
		startProgressBar();
		// With a logged-in member, every resume reloads balances, the quote (whose reply in turn
		// loads the minute chart) and the trading time; without one the user is sent back to the
		// home page and no request is made.
		if(WeisqApplication.getMember(GMktQuotationActivity.this)!=null){
			RequestService.getCollection(GMktQuotationActivity.this, WeisqApplication.token,WeisqApplication.getMember(GMktQuotationActivity.this).getMEMBER_ID());
			RequestService.getPicNew(this, WeisqApplication.token);
			RequestService.getSystemParam(this, WeisqApplication.token,"TRADING_TIME");
		}else{
			Tools.backToHomepage(GMktQuotationActivity.this, 0);
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// K线
	private TextView timeTv;
	private TextView priceTv;
	private TextView avgPriceTv;
	private TextView countsTv;
	/**
	 * The five type views are the chart tabs handled in onClick; statusTv shows the trading state
	 * from the quote.
	 */
	private TextView typeOneTv;
	private TextView typeTwoTv;
	private TextView typeThreeTv;
	private TextView typeFourTv;
	private TextView typefiveTv;
	private TextView statusTv;
	/**
	 * Looks up every view once and wires the five tabs to onClick; the first tab starts selected,
	 * matching the minute chart that the first quote reply loads.
	 */
	private void initView() {
		tvDealTime=(TextView) findViewById(R.id.tv_gmkt_quo_deal_time);
		maK = (MASlipCandleStickChart) findViewById(R.id.ma_k);
		stickColorK = (ColoredSlipStickChart) findViewById(R.id.stick_color_k);
		lineFenshi = (SlipLineChart) findViewById(R.id.line_fenshi);
		stickColorFenshi = (ColoredSlipStickChart) findViewById(R.id.stick_color_fenshi);
		lltMA = (LinearLayout) findViewById(R.id.llt_k_ma_info);
		lltKLine = (LinearLayout) findViewById(R.id.llt_k_line);
		lltFenshiLine = (LinearLayout) findViewById(R.id.llt_fenshi_line);

		tvMyJf = (TextView) findViewById(R.id.tv_gmkt_deal_title_jf);
		tvMyJb = (TextView) findViewById(R.id.tv_gmkt_deal_title_jb);

		tvCurrentPrice = (TextView) findViewById(R.id.tv_k_current_price);
		tvYesterdayClose = (TextView) findViewById(R.id.tv_k_yesterday_close);
		tvTodayOpen = (TextView) findViewById(R.id.tv_k_today_open);
		tvTodayClose = (TextView) findViewById(R.id.tv_k_today_close);
		tvHigh = (TextView) findViewById(R.id.tv_k_today_high);
		tvLow = (TextView) findViewById(R.id.tv_k_today_low);
		tvVolume = (TextView) findViewById(R.id.tv_k_today_volume);
		tvZhangDie = (TextView) findViewById(R.id.tv_k_today_zd);
		tvZhangDieFu = (TextView) findViewById(R.id.tv_k_today_zdf);
		tvMA5 = (TextView) findViewById(R.id.tv_k_ma5);
		tvMA10 = (TextView) findViewById(R.id.tv_k_ma10);
		tvMA20 = (TextView) findViewById(R.id.tv_k_ma20);
		tvMA30 = (TextView) findViewById(R.id.tv_k_ma30);
		
		timeTv = (TextView) findViewById(R.id.time_tv);
		priceTv = (TextView) findViewById(R.id.price_tv);
		avgPriceTv = (TextView) findViewById(R.id.avg_price_tv);
		countsTv = (TextView) findViewById(R.id.sellcounts_tv);
		typeOneTv = (TextView) findViewById(R.id.type_one_tv);
		typeOneTv.setSelected(true);
		typeTwoTv = (TextView) findViewById(R.id.type_two_tv);
		typeThreeTv = (TextView) findViewById(R.id.type_three_tv);
		typeFourTv = (TextView) findViewById(R.id.type_four_tv);
		typefiveTv = (TextView) findViewById(R.id.type_five_tv);
		statusTv = (TextView) findViewById(R.id.status_tv);

		avgTv = (TextView) findViewById(R.id.tv_k_avg_price);
		
		typeOneTv.setOnClickListener(this);
		typeTwoTv.setOnClickListener(this);
		typeThreeTv.setOnClickListener(this);
		typeFourTv.setOnClickListener(this);
		typefiveTv.setOnClickListener(this);
		
		// The title-bar left button behaves like the system back key.
		setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Shows the progress bar and asks for candle data of the given period; the charts are redrawn
	 * only when the getKline reply arrives.
	 */
	private void changeToKLine(String type) {
		startProgressBar();
		RequestService.getKLine(this, WeisqApplication.token, type);
	}

	/**
	 * Switches to the candlestick panel and restores the MA legend to its default colours and bare
	 * labels, clearing values written by an earlier cursor move.
	 */
	private void showKLine() {
		lltFenshiLine.setVisibility(View.GONE);
		lltKLine.setVisibility(View.VISIBLE);
		lltMA.setVisibility(View.VISIBLE);
		// 重置MA线颜色图标
		tvMA5.setTextColor(getResources().getColor(R.color.ma_gray));
		tvMA10.setTextColor(getResources().getColor(R.color.ma_yellow));
		tvMA20.setTextColor(getResources().getColor(R.color.ma_purple));
		tvMA30.setTextColor(getResources().getColor(R.color.ma_blue));
		tvMA5.setText("MA5");
		tvMA10.setText("MA10");
		tvMA20.setText("MA20");
		tvMA30.setText("MA30");
	}

	/**
	 * Switches to the minute panel and hides the MA legend, which applies only to candles.
	 */
	private void showFenshiLine() {
		lltKLine.setVisibility(View.GONE);
		lltFenshiLine.setVisibility(View.VISIBLE);
		lltMA.setVisibility(View.GONE);
	}

	/**
	 * Requests minute data with an empty type; panels switch only when the reply arrives.
	 */
	private void changeToFenshiLine() {
		startProgressBar();
		RequestService.getMinuteK(this, WeisqApplication.token, "");
	}
	
	/**
	 * Unlike changeToFenshiLine, switches panels at once, then requests minute data with type "5".
	 */
	private void changeToFenshiFiveLine(){
		lltKLine.setVisibility(View.GONE);
		lltFenshiLine.setVisibility(View.VISIBLE);
		lltMA.setVisibility(View.GONE);
		startProgressBar();
		RequestService.getMinuteK(this, WeisqApplication.token, "5");
	}
	
	/**
	 * Resets all five tabs to unselected with dark text, then selects and whitens the one at
	 * selectId; any id outside 0 to 4 leaves every tab unselected.
	 */
	public void checkDefault(int selectId) {
		typeOneTv.setSelected(false);
		typeTwoTv.setSelected(false);
		typeThreeTv.setSelected(false);
		typeFourTv.setSelected(false);
		typefiveTv.setSelected(false);
		typeOneTv.setTextColor(Color.parseColor("#4C4645"));
		typeTwoTv.setTextColor(Color.parseColor("#4C4645"));
		typeThreeTv.setTextColor(Color.parseColor("#4C4645"));
		typeFourTv.setTextColor(Color.parseColor("#4C4645"));
		typefiveTv.setTextColor(Color.parseColor("#4C4645"));
		switch (selectId) {
		case 0://MIN_LINE
			typeOneTv.setSelected(true);
			typeOneTv.setTextColor(getResources().getColor(R.color.weisq_white));
			break;
		case 1://MIN_FIVE
			typeTwoTv.setSelected(true);
			typeTwoTv.setTextColor(getResources().getColor(R.color.weisq_white));
			break;
		case 2://CURRENT_DAY
			typeThreeTv.setSelected(true);
			typeThreeTv.setTextColor(getResources().getColor(R.color.weisq_white));
			break;
		case 3://CURRENT_WEEK
			typeFourTv.setSelected(true);
			typeFourTv.setTextColor(getResources().getColor(R.color.weisq_white));
			break;
		case 4://CURRENT_MONTH
			typefiveTv.setSelected(true);
			typefiveTv.setTextColor(getResources().getColor(R.color.weisq_white));
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab checks and sets isLock before requesting, so only the first tap counts until a
		// reply or failure clears the lock; the K-line tabs also record currentTab for the
		// highlight.
		switch (v.getId()) {
		case R.id.type_one_tv:
			// 分时线
			if (!isLock) {
				isLock = true;
				changeToFenshiLine();
			}
			break;
		case R.id.type_two_tv:
			if (!isLock) {
				isLock = true;
				changeToFenshiFiveLine();
			}
			break;
		case R.id.type_three_tv:
			if (!isLock) {
				isLock = true;
				currentTab = 2;
				// The string is the period code sent to getKLine.
				changeToKLine("KD");
			}
			break;
		case R.id.type_four_tv:
			if (!isLock) {
				isLock = true;
				currentTab = 3;
				changeToKLine("KW");
			}
			break;
		case R.id.type_five_tv:
			if (!isLock) {
				isLock = true;
				currentTab = 4;
				changeToKLine("KM");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Configures the candle volume chart from volc and ohlc, so initKlineValues must have run
	 * first.
	 */
	private void initColoredSlipStickChartK() {
		// Returning true swallows direct touches on the volume chart; it moves only through the
		// calls forwarded from the candle chart's gesture listener.
		stickColorK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Scans every bar for the Y range; with an empty list max stays 0 and min stays
		// Double.MAX_VALUE.
		double maxVolume = 0;
		double minVolume = Double.MAX_VALUE;
		for (IStickEntity data : volc) {
			if (maxVolume < data.getHigh()) {
				maxVolume = data.getHigh();
			}
			if (minVolume > data.getLow()) {
				minVolume = data.getLow();
			}
		}
		stickColorK.setFormatDateType(0);
		stickColorK.setAxisXColor(Color.LTGRAY);
		stickColorK.setAxisYColor(Color.LTGRAY);
		stickColorK.setLatitudeColor(Color.GRAY);
		stickColorK.setLongitudeColor(Color.GRAY);
		stickColorK.setBorderColor(Color.LTGRAY);
		stickColorK.setLongitudeFontColor(Color.WHITE);
		stickColorK.setLatitudeFontColor(Color.WHITE);
		stickColorK.setLatitudeNum(2);
		stickColorK.setLongitudeNum(3);
		stickColorK.setMaxValue(maxVolume);
		stickColorK.setMinValue(minVolume);

		// Shows the newest bars: with 100 rows displayNumber is 30 and displayFrom 70; with 12
		// rows all 12 show from 0. Uses ohlc's size, which equals volc's because initKlineValues
		// adds one entry to each per row.
		int displayNumber = (DISPLAY_NUMBER > ohlc.size()) ? ohlc.size() : DISPLAY_NUMBER;
		stickColorK.setDisplayFrom((ohlc.size() <= displayNumber) ? 0 : (ohlc.size() - displayNumber));
		stickColorK.setDisplayNumber(displayNumber);
		stickColorK.setMinDisplayNumber(MIN_DISPLAY_NUMBER);
		stickColorK.setZoomBaseLine(0);

		// These later calls override the border, axis and font colours set above, so AXIS_COLOR is
		// what gets applied.
		stickColorK.setBorderColor(AXIS_COLOR);
		stickColorK.setBorderWidth(AXIS_WIDTH);
		stickColorK.setLongitudeFontSize(AXIS_TEXT_SIZE);
		stickColorK.setLongitudeFontColor(AXIS_COLOR);
		stickColorK.setLongitudeColor(AXIS_COLOR);

		stickColorK.setLatitudeColor(AXIS_COLOR);
		stickColorK.setLatitudeFontColor(AXIS_COLOR);
		stickColorK.setLatitudeFontSize(AXIS_TEXT_SIZE);

		stickColorK.setDisplayLongitudeTitle(true);
		stickColorK.setDisplayLatitudeTitle(true);
		stickColorK.setDisplayLatitude(true);
		stickColorK.setDisplayLongitude(true);
		stickColorK.setDisplayCrossYOnTouch(false);

		stickColorK.setShowValue(1);
		stickColorK.setDisplayBorder(false);
		stickColorK.setDisplayTopBorder(true);
		stickColorK.setBackgroundColor(Color.TRANSPARENT);

		stickColorK.setDataQuadrantPaddingTop(0);
		stickColorK.setDataQuadrantPaddingBottom(PADDING_CROSS);
		stickColorK.setDataQuadrantPaddingLeft(PADDING_CROSS);
		stickColorK.setDataQuadrantPaddingRight(PADDING_CROSS);

		stickColorK.setAxisYTitleQuadrantWidth(50);
		stickColorK.setAxisXTitleQuadrantHeight(20);

		stickColorK.setAxisXPosition(1);
		stickColorK.setAxisYPosition(4);
		stickColorK.setAxisWidth(AXIS_WIDTH);
		stickColorK.setAxisXColor(AXIS_COLOR);
		// Wraps the list as chart data, then invalidates so the view redraws.
		stickColorK.setStickData(new ListChartData<IStickEntity>(volc));
		stickColorK.invalidate();
	}

	/**
	 * Same setup as the candle volume chart but for volcFenshi; type 5 switches the date format
	 * and caps the window.
	 */
	private void initColoredSlipStickChartFenshi(int type) {
		stickColorFenshi.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		double maxVolume = 0;
		double minVolume = Double.MAX_VALUE;
		for (IStickEntity data : volcFenshi) {
			if (maxVolume < data.getHigh()) {
				maxVolume = data.getHigh();
			}
			if (minVolume > data.getLow()) {
				minVolume = data.getLow();
			}
		}
		// Date format code 2 for type 5, otherwise 1; the chart interprets the code.
		stickColorFenshi.setFormatDateType(type==5?2:1);
		stickColorFenshi.setAxisXColor(Color.LTGRAY);
		stickColorFenshi.setAxisYColor(Color.LTGRAY);
		stickColorFenshi.setLatitudeColor(Color.GRAY);
		stickColorFenshi.setLongitudeColor(Color.GRAY);
		stickColorFenshi.setBorderColor(Color.LTGRAY);
		stickColorFenshi.setLongitudeFontColor(Color.WHITE);
		stickColorFenshi.setLatitudeFontColor(Color.WHITE);
		stickColorFenshi.setLatitudeNum(2);
		stickColorFenshi.setLongitudeNum(3);
		stickColorFenshi.setMaxValue(maxVolume);
		stickColorFenshi.setMinValue(minVolume);

		// Type 5 shows the last 180 bars, e.g. 240 bars give displayFrom 60; any other type shows
		// every bar from 0.
		int displayNumber = type==5?180:volcFenshi.size();
		stickColorFenshi.setDisplayFrom((volcFenshi.size() <= displayNumber) ? 0 : (volcFenshi.size() - displayNumber));
		stickColorFenshi.setDisplayNumber(displayNumber);
		stickColorFenshi.setMinDisplayNumber(MIN_DISPLAY_NUMBER);
		stickColorFenshi.setZoomBaseLine(0);

		stickColorFenshi.setBorderColor(AXIS_COLOR);
		stickColorFenshi.setBorderWidth(AXIS_WIDTH);
		stickColorFenshi.setLongitudeFontSize(AXIS_TEXT_SIZE);
		stickColorFenshi.setLongitudeFontColor(AXIS_COLOR);
		stickColorFenshi.setLongitudeColor(AXIS_COLOR);

		stickColorFenshi.setLatitudeColor(AXIS_COLOR);
		stickColorFenshi.setLatitudeFontColor(AXIS_COLOR);
		stickColorFenshi.setLatitudeFontSize(AXIS_TEXT_SIZE);

		stickColorFenshi.setDisplayLongitudeTitle(true);
		stickColorFenshi.setDisplayLatitudeTitle(true);
		stickColorFenshi.setDisplayLatitude(true);
		stickColorFenshi.setDisplayLongitude(true);
		stickColorFenshi.setDisplayCrossYOnTouch(false);

		stickColorFenshi.setShowValue(1);
		stickColorFenshi.setDisplayBorder(false);
		stickColorFenshi.setDisplayTopBorder(true);
		stickColorFenshi.setBackgroundColor(Color.TRANSPARENT);

		stickColorFenshi.setDataQuadrantPaddingTop(0);
		stickColorFenshi.setDataQuadrantPaddingBottom(PADDING_CROSS);
		stickColorFenshi.setDataQuadrantPaddingLeft(PADDING_CROSS);
		stickColorFenshi.setDataQuadrantPaddingRight(PADDING_CROSS);

		stickColorFenshi.setAxisYTitleQuadrantWidth(50);
		stickColorFenshi.setAxisXTitleQuadrantHeight(20);

		stickColorFenshi.setAxisXPosition(1);
		stickColorFenshi.setAxisYPosition(4);
		stickColorFenshi.setAxisWidth(AXIS_WIDTH);
		stickColorFenshi.setAxisXColor(AXIS_COLOR);
		stickColorFenshi.setStickData(new ListChartData<IStickEntity>(volcFenshi));
		stickColorFenshi.invalidate();
	}

	/**
	 * Builds the price line, plus the average line when hasFenshiAv is set, sets the Y range from
	 * prices, and links cursor and touch events to the minute volume chart.
	 */
	private void initSlipLineChartFenshi(int type) {
		List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();

		LineEntity<DateValueEntity> temp = new LineEntity<DateValueEntity>();

		temp.setTitle("fs");
		temp.setLineColor(red);
		temp.setLineData(dvFenshi);

		lines.add(temp);
		
		// Rows without an average item store 0 in dvFenshiAv, so the average line is added only
		// when some row supplied one.
		if(hasFenshiAv){
			temp = new LineEntity<DateValueEntity>();
			temp.setTitle("fsav");
			temp.setLineColor(cyan);
			temp.setLineData(dvFenshiAv);
			lines.add(temp);
		}

		// 分时线取值范围
		double maxValue = 0;
		// The range covers dvFenshi only; average values are not scanned.
		double minValue = Double.MAX_VALUE;
		for (DateValueEntity dv : dvFenshi) {
			if (maxValue < dv.getValue()) {
				maxValue = dv.getValue();
			}
			if (minValue > dv.getValue()) {
				minValue = dv.getValue();
			}
		}
		lineFenshi.setAxisXColor(Color.LTGRAY);
		lineFenshi.setAxisYColor(Color.LTGRAY);
		lineFenshi.setBorderColor(AXIS_COLOR);
		lineFenshi.setBorderWidth(AXIS_WIDTH);
		lineFenshi.setFormatDateType(type==5?2:1);

		lineFenshi.setLineWidth(3);

		lineFenshi.setLongitudeFontSize(AXIS_TEXT_SIZE);
		lineFenshi.setLongitudeFontColor(AXIS_COLOR);
		lineFenshi.setLongitudeColor(AXIS_COLOR);

		lineFenshi.setLatitudeColor(AXIS_COLOR);
		lineFenshi.setLatitudeFontColor(AXIS_COLOR);
		lineFenshi.setLatitudeFontSize(AXIS_TEXT_SIZE);
		lineFenshi.setMaxValue((int) maxValue);
		lineFenshi.setMinValue(minValue);
		// Same windowing as the minute volume chart, so both start on the same point.
		int displayNumber = type==5?180:dvFenshi.size();

		lineFenshi.setDisplayFrom((dvFenshi.size() <= displayNumber) ? 0
				: (dvFenshi.size() - displayNumber));
		lineFenshi.setDisplayNumber(displayNumber);
		lineFenshi.setMinDisplayNumber(MIN_DISPLAY_NUMBER);
		lineFenshi.setZoomBaseLine(0);

		lineFenshi.setDisplayLongitudeTitle(true);
		lineFenshi.setDisplayLatitudeTitle(true);
		lineFenshi.setDisplayLatitude(true);
		lineFenshi.setDisplayLongitude(false);
		lineFenshi.setDisplayBorder(false);
		lineFenshi.setDisplayCrossYOnTouch(true);

		lineFenshi.setShowValue(2);
		lineFenshi.setBackgroundColor(Color.TRANSPARENT);

		lineFenshi.setDataQuadrantPaddingTop(0);
		lineFenshi.setDataQuadrantPaddingBottom(PADDING_CROSS);
		lineFenshi.setDataQuadrantPaddingLeft(PADDING_CROSS);
		lineFenshi.setDataQuadrantPaddingRight(PADDING_CROSS);

		lineFenshi.setAxisYTitleQuadrantWidth(50);
		lineFenshi.setAxisXTitleQuadrantHeight(20);

		lineFenshi.setAxisXPosition(1);
		lineFenshi.setAxisYPosition(4);
		lineFenshi.setAxisWidth(AXIS_WIDTH);
		lineFenshi.setAxisXColor(AXIS_COLOR);
		lineFenshi.setLinesData(lines);
		lineFenshi.invalidate();

		// 十字虚线所到之处实时显示数据
		lineFenshi.setIsShowValueOnAxis(true);
		// Three empty labels until the cursor lands on a point.
		lineFenshi.setValuesOnVerticalLine(new String[] { "", "", "" });
		// When the crosshair moves, finds the minute row whose time equals the cursor date and
		// shows its price, average and volume, then scrolls the volume chart to the same window so
		// the two stay aligned.
		lineFenshi.setOnDisplayCursorListener(new IDisplayCursorListener() {
			@Override
			public void onCursorChanged(IDataCursor dataCursor, int newDisplayFrom, int displayNumber, String date) {
				for (FenshiValues fv : listFenshiValues) {
					// An empty date matches no row; otherwise the date string is compared with
					// each row's time as a long.
					if (!TextUtils.isEmpty(date) && fv.getTime() == Long.valueOf(date)) {
						String[] ss = new String[] {"成交价:" + fv.getPrice(), "均价:" + String.valueOf(fv.getAvPrice()), "成交量:" + fv.getVolum() };
						lineFenshi.setValuesOnVerticalLine(ss);
					}
				}
				stickColorFenshi.setDisplayFrom(newDisplayFrom);
				stickColorFenshi.setDisplayNumber(displayNumber);
				stickColorFenshi.postInvalidate();
			}
		});

		// Single-finger presses, moves and releases inside the line chart's valid area are
		// replayed on the volume chart at the same coordinates, so its crosshair tracks the line
		// chart's; multi-touch gestures are not forwarded.
		lineFenshi.setOnTouchGestureListener(new OnTouchGestureListener() {
			@Override
			public void onTouchDown(ITouchable chart, MotionEvent event) {
				super.onTouchDown(chart, event);
				if (event.getPointerCount() == 1) {
					if (lineFenshi.isValidTouchPoint(event.getX(), event.getY())) {
						stickColorFenshi.touchDown(new PointF(event.getX(), event.getY()));
					}
				}
			}

			@Override
			public void onTouchMoved(ITouchable chart, MotionEvent event) {
				super.onTouchMoved(chart, event);
				if (event.getPointerCount() == 1) {
					if (lineFenshi.isValidTouchPoint(event.getX(), event.getY())) {
						stickColorFenshi.touchMoved(new PointF(event.getX(), event.getY()));
					}
				}
			}

			@Override
			public void onTouchUp(ITouchable chart, MotionEvent event) {
				super.onTouchUp(chart, event);
				if (event.getPointerCount() == 1) {
					if (lineFenshi.isValidTouchPoint(event.getX(), event.getY())) {
						stickColorFenshi.touchUp(new PointF(event.getX(), event.getY()));
					}
				}
			}
		});
	}

	/**
	 * Builds four moving-average lines over ohlc, configures the candle chart's range and window,
	 * and links cursor and touch events to the candle volume chart.
	 */
	private void initMASlipCandleStickChartK() {
		linesMA = new ArrayList<LineEntity<DateValueEntity>>();
		// Each MA line colour matches the legend colour that showKLine restores.
		LineEntity<DateValueEntity> MA5 = new LineEntity<DateValueEntity>();
		MA5.setTitle("MA5");
		MA5.setLineColor(getResources().getColor(R.color.ma_gray));
		MA5.setLineData(initMA(5));
		linesMA.add(MA5);

		LineEntity<DateValueEntity> MA10 = new LineEntity<DateValueEntity>();
		MA10.setTitle("MA10");
		MA10.setLineColor(getResources().getColor(R.color.ma_yellow));
		MA10.setLineData(initMA(10));
		linesMA.add(MA10);

		LineEntity<DateValueEntity> MA20 = new LineEntity<DateValueEntity>();
		MA20.setTitle("MA20");
		MA20.setLineColor(getResources().getColor(R.color.ma_purple));
		MA20.setLineData(initMA(20));
		linesMA.add(MA20);

		LineEntity<DateValueEntity> MA30 = new LineEntity<DateValueEntity>();
		MA30.setTitle("MA30");
		MA30.setLineColor(getResources().getColor(R.color.ma_blue));
		MA30.setLineData(initMA(30));
		linesMA.add(MA30);

		maK.setFormatDateType(0);
		maK.setAxisXColor(Color.LTGRAY);
		maK.setAxisYColor(Color.LTGRAY);
		maK.setLatitudeColor(Color.GRAY);
		maK.setLongitudeColor(Color.GRAY);
		maK.setBorderColor(Color.LTGRAY);
		maK.setLongitudeFontColor(Color.WHITE);
		maK.setLatitudeFontColor(Color.WHITE);

		// Y range comes from the highs and lows of every candle.
		double maxVolume = 0;
		double minVolume = Double.MAX_VALUE;
		for (IStickEntity data : ohlc) {
			if (maxVolume < data.getHigh()) {
				maxVolume = data.getHigh();
			}
			if (minVolume > data.getLow()) {
				minVolume = data.getLow();
			}
		}

		maK.setLatitudeNum(5);
		maK.setLongitudeNum(3);
		maK.setMaxValue(maxVolume);
		maK.setMinValue(minVolume);
		// Shows the latest 30 candles, or all if fewer, matching initColoredSlipStickChartK so
		// both charts start on the same candle.
		int displayNumber = (DISPLAY_NUMBER > ohlc.size()) ? ohlc.size() : DISPLAY_NUMBER;
		maK.setDisplayFrom((ohlc.size() <= displayNumber) ? 0 : (ohlc.size() - displayNumber));
		maK.setDisplayNumber(displayNumber);
		maK.setMinDisplayNumber(MIN_DISPLAY_NUMBER);
		maK.setZoomBaseLine(0);
		// <!-- 边框设置 -->
		maK.setBorderWidth(AXIS_WIDTH);
		maK.setBorderColor(AXIS_COLOR);

		maK.setLongitudeFontSize(AXIS_TEXT_SIZE);
		maK.setLongitudeFontColor(AXIS_COLOR);
		maK.setLongitudeColor(AXIS_COLOR);

		maK.setLatitudeColor(AXIS_COLOR);
		maK.setLatitudeFontColor(AXIS_COLOR);
		maK.setLatitudeFontSize(AXIS_TEXT_SIZE);

		maK.setDisplayLongitudeTitle(true);
		maK.setDisplayLatitudeTitle(true);
		maK.setDisplayLatitude(true);
		maK.setDisplayLongitude(false);
		maK.setDisplayCrossYOnTouch(true);

		maK.setShowValue(2);
		maK.setDisplayBorder(false);
		maK.setBackgroundColor(Color.TRANSPARENT);

		maK.setDataQuadrantPaddingTop(0);
		maK.setDataQuadrantPaddingBottom(PADDING_CROSS);
		maK.setDataQuadrantPaddingLeft(PADDING_CROSS);
		maK.setDataQuadrantPaddingRight(PADDING_CROSS);

		maK.setAxisYTitleQuadrantWidth(50);
		maK.setAxisXTitleQuadrantHeight(20);

		maK.setAxisXPosition(1);
		maK.setAxisYPosition(4);
		maK.setAxisWidth(AXIS_WIDTH);
		maK.setAxisXColor(AXIS_COLOR);

		// Positive candles are filled and bordered red, negative ones filled green.
		maK.setPositiveStickFillColor(red);
		maK.setPositiveStickBorderColor(red);
		maK.setNegativeStickFillColor(green);
		maK.setLinesData(linesMA);
		maK.setStickData(new ListChartData<IStickEntity>(ohlc));

		maK.invalidate();

		maK.setIsShowValueOnAxis(true);
		maK.setValuesOnVerticalLine(new String[] { "", "", "" });
		// On a cursor move with a date, writes each MA value at that date, rounded, into its
		// legend view and shows that candle's open, close and volume, then scrolls the volume
		// chart to match. An empty date returns before the volume chart is touched.
		maK.setOnDisplayCursorListener(new IDisplayCursorListener() {
			@Override
			public void onCursorChanged(IDataCursor dataCursor, int newDisplayFrom, int displayNumber, String date) {
				if (!TextUtils.isEmpty(date)) {
					for (LineEntity<DateValueEntity> line : linesMA) {
						List<DateValueEntity> temps = line.getLineData();
						for (DateValueEntity dve : temps) {
							// MA points carry their candle's date, so the first point with the
							// cursor date is the value to show; the break stops after it.
							if (dve.getDate() != Integer.valueOf(date))
								continue;
							if (line.getTitle().equals("MA5")) {
								tvMA5.setText("MA5:" + Math.round(dve.getValue()));
							} else if (line.getTitle().equals("MA10")) {
								tvMA10.setText("MA10:" + Math.round(dve.getValue()));
							} else if (line.getTitle().equals("MA20")) {
								tvMA20.setText("MA20:" + Math.round(dve.getValue()));
							} else if (line.getTitle().equals("MA30")) {
								tvMA30.setText("MA30:" + Math.round(dve.getValue()));
							}
							break;
						}

						// Compares each parsed candle's date with the cursor date and puts its
						// open, close and volume on the vertical line.
						for (KLineValue kv : listKLineValues) {
							if (kv.getDate() == Long.valueOf(date)) {
								String[] ss = new String[] {"开盘价:" + kv.getOpen(), "收盘价:" + kv.getClose(), "成交量:"+ kv.getVolume() };
								maK.setValuesOnVerticalLine(ss);
							}
						}
					}
				} else {
					return;
				}
				stickColorK.setDisplayFrom(newDisplayFrom);
				stickColorK.setDisplayNumber(displayNumber);
				stickColorK.postInvalidate();
			}
		});

		maK.setOnTouchGestureListener(new OnTouchGestureListener() {
			@Override
			public void onTouchDown(ITouchable chart, MotionEvent event) {
				super.onTouchDown(chart, event);
				if (event.getPointerCount() == 1) {
					if (maK.isValidTouchPoint(event.getX(), event.getY())) {
						stickColorK.touchDown(new PointF(event.getX(), event.getY()));
					}
				}
			}

			@Override
			public void onTouchMoved(ITouchable chart, MotionEvent event) {
				super.onTouchMoved(chart, event);
				if (event.getPointerCount() == 1) {
					if (maK.isValidTouchPoint(event.getX(), event.getY())) {
						stickColorK.touchMoved(new PointF(event.getX(), event.getY()));
					}
				}
			}

			@Override
			public void onTouchUp(ITouchable chart, MotionEvent event) {
				super.onTouchUp(chart, event);
				if (event.getPointerCount() == 1) {
					if (maK.isValidTouchPoint(event.getX(), event.getY())) {
						stickColorK.touchUp(new PointF(event.getX(), event.getY()));
					}
				}
			}
		});
	}

	/** K线量数据,均线数据 */
	private List<KLineValue> listKLineValues;
	/** 分时走势，分时均线数据 */
	private List<FenshiValues> listFenshiValues;

	/**
	 * Parses minute rows into volume bars, price points and average points, plus FenshiValues kept
	 * for cursor lookup; all four field lists are replaced, not appended to.
	 */
	private void initFenshiValues(JSONArray[] jsaFenshi) {
		List<IStickEntity> volc = new ArrayList<IStickEntity>();
		List<DateValueEntity> dv = new ArrayList<DateValueEntity>();
		List<DateValueEntity> dvAv = new ArrayList<DateValueEntity>();

		volcFenshi = new ArrayList<IStickEntity>();
		dvFenshi = new ArrayList<DateValueEntity>();
		dvFenshiAv = new ArrayList<DateValueEntity>();

		FenshiValues fenshiValues;
		listFenshiValues = new ArrayList<FenshiValues>();
		
		hasFenshiAv = false;
		// First pass only decides hasFenshiAv: any row of exactly four items turns it on.
		for(int index=0;index<jsaFenshi.length;index++){
			JSONArray jsa = jsaFenshi[index];
			if(jsa!=null && jsa.length() == 4){
				hasFenshiAv = true;
				break;
			}
		}
		for (int index = 0; index < jsaFenshi.length; index++) {
			JSONArray jsa = jsaFenshi[index];
			// Null rows and rows with fewer than three items are skipped; a row holds time, price,
			// volume and an optional average.
			if(jsa==null||jsa.length()<3)continue;
			
			String time = jsa.optString(0);
			// Colons, spaces and hyphens are removed so the time becomes a digit run parsed as a
			// long; that number is the point's date on all three lists and the key the cursor
			// listener matches.
			time = time.replace(":", "").replace(" ", "").replace("-", "").trim();
			// Values arrive as strings and are truncated to int, e.g. "1234.8" becomes 1234; a
			// blank or non-numeric string throws NumberFormatException.
			int price = Float.valueOf(jsa.optString(1)).intValue();
			int v = Float.valueOf(jsa.optString(2)).intValue();
			int avPrice = 0;

			fenshiValues = new FenshiValues();
			fenshiValues.setTime(Long.valueOf(time));
			// JSONArray.optString returns an empty string for a missing fourth item, leaving
			// avPrice 0 and the FenshiValues average unset.
			if(!TextUtils.isEmpty(jsa.optString(3))){
				avPrice = Float.valueOf(jsa.optString(3)).intValue();
				fenshiValues.setAvPrice(avPrice);
			}
			fenshiValues.setPrice(price);
			fenshiValues.setVolum(v);
			listFenshiValues.add(fenshiValues);
			// The bar is red when the price is at or above todayOpen, otherwise green.
			volc.add(new ColoredStickEntity(v, 0, Long.valueOf(time), price >= todayOpen ? red : green));
			dv.add(new DateValueEntity(price, Long.valueOf(time)));
			dvAv.add(new DateValueEntity(avPrice, Long.valueOf(time)));
		}
		volcFenshi.addAll(volc);

		dvFenshi.addAll(dv);
		
		dvFenshiAv.addAll(dvAv);
	}

	/**
	 * Parses candle rows into OHLCEntity candles, coloured volume bars and KLineValue records kept
	 * for cursor lookup; rows that are null or not exactly six items long are skipped, so ohlc and
	 * volc stay equal in length.
	 */
	private void initKlineValues(JSONArray[] jsaK) {
		List<IStickEntity> volc = new ArrayList<IStickEntity>();
		List<IStickEntity> ohlc = new ArrayList<IStickEntity>();

		listKLineValues = new ArrayList<KLineValue>();
		KLineValue kLineValue;
		// The fields get fresh lists on each call, so a new period replaces the old series
		// entirely.
		this.volc = new ArrayList<IStickEntity>();
		this.ohlc = new ArrayList<IStickEntity>();
		for (int index = 0; index < jsaK.length; index++) {
			JSONArray jsa = jsaK[index];
			if(jsa==null || jsa.length()!=6)continue;
			// jsonArray[0]:最高价
			// jsonArray[1]:最低价
			// jsonArray[2]：开盘价
			// jsonArray[3]：收盘价
			// jsonArray[4]:成交量
			// jsonArray[5]:时间

			int high = Float.valueOf(jsa.optString(0)).intValue();
			int low = Float.valueOf(jsa.optString(1)).intValue();
			int open = Float.valueOf(jsa.optString(2)).intValue();
			int close = Float.valueOf(jsa.optString(3)).intValue();
			int v = Float.valueOf(jsa.optString(4)).intValue();
			// Only the first eight characters of the trimmed time are kept and parsed as an int; a
			// shorter string throws StringIndexOutOfBoundsException and non-digits throw
			// NumberFormatException.
			int date = Integer.valueOf(jsa.optString(5).trim().substring(0, 8));

			kLineValue = new KLineValue(high, low, open, close, v,date);
			listKLineValues.add(kLineValue);
			// The volume bar is red when close is at least open, otherwise green.
			volc.add(new ColoredStickEntity(v, 0, date, close >= open ? red : green));
			ohlc.add(new OHLCEntity(open, high, low, close, date));
		}
		this.volc.addAll(volc);
		this.ohlc.addAll(ohlc);
	}

	/**
	 * Returns a dateNum-period simple moving average of closes, one point per candle with that
	 * candle's date; a dateNum below 2 returns null.
	 */
	private List<DateValueEntity> initMA(int dateNum) {
		List<DateValueEntity> line = null;

		if (dateNum < 2) {
			return line;
		}

		// 设置折线数据
		line = new ArrayList<DateValueEntity>();
		float ma = 0;
		float sumClose = 0;
		float currentClose = 0;
		// Keeps a running sum instead of re-adding the window each step. For dateNum 5 and closes
		// 10, 20, 30, 40, 50, 60, the first five points are 10, 15, 20, 25, 30; then the sum
		// becomes 150 + 60 - 10 = 200 and the sixth point is 40.
		for (int i = 0; i < ohlc.size(); i++) {
			// The cast holds because initKlineValues fills ohlc only with OHLCEntity.
			currentClose = (float) ((OHLCEntity) ohlc.get(i)).getClose();

			if (i < dateNum) {
				// 数据小于N日，MA为前i+1日平均值
				sumClose = sumClose + currentClose;
				ma = sumClose / (float) (i + 1);
			} else {
				// 数据大于N日，MA为前N日平均值
				sumClose = sumClose + currentClose
						- (float) ((OHLCEntity) ohlc.get(i - dateNum)).getClose();
				ma = sumClose / (float) dateNum;
			}
			line.add(new DateValueEntity(ma, ohlc.get(i).getDate()));
		}
		return line;
	}

	/**
	 * Fills the quote panel from getPicNew and sets todayOpen; prices are truncated to int, and 0
	 * is treated as no value.
	 */
	private void setPriceData() {
		int currentPrice = Float.valueOf(getPicNew.getPICCURR()).intValue();
		// 今开
		todayOpen = Float.valueOf(getPicNew.getPICOPENT()).intValue();
		// 昨收
		int yesterdayClose = Float.valueOf(getPicNew.getPICCLOSEY()).intValue();
		// 今收
		int todayClose = Float.valueOf(getPicNew.getPICCLOSET()).intValue();

		tvCurrentPrice.setText(String.valueOf(currentPrice));
		tvHigh.setText(String.valueOf(Float.valueOf(getPicNew.getPICHIGHT()).intValue()));
		tvLow.setText(String.valueOf(Float.valueOf(getPicNew.getPICLOWER()).intValue()));

		if (yesterdayClose == 0) {
			tvYesterdayClose.setTextColor(grey);
			tvYesterdayClose.setText(NO_VALUE);
		} else {
			tvYesterdayClose.setTextColor(Color.WHITE);
			tvYesterdayClose.setText(String.valueOf(yesterdayClose));
		}

		if (todayClose == 0) {
			tvTodayClose.setTextColor(grey);
			tvTodayClose.setText(NO_VALUE);
		} else {
			tvTodayClose.setTextColor(Color.WHITE);
			tvTodayClose.setText(String.valueOf(todayClose));
		}

		// The open price is first coloured against yesterday's close, then overridden to grey with
		// the placeholder when it is 0.
		if (todayOpen == yesterdayClose) {
			tvTodayOpen.setTextColor(Color.WHITE);
		} else if (todayOpen < yesterdayClose) {
			tvTodayOpen.setTextColor(green);
		} else {
			tvTodayOpen.setTextColor(red);
		}
		if (todayOpen == 0) {
			tvTodayOpen.setTextColor(grey);
			tvTodayOpen.setText(NO_VALUE);
		} else {
			tvTodayOpen.setText(String.valueOf(todayOpen));
		}
		tvVolume.setText(String.valueOf(Float.valueOf(getPicNew.getVOLUME()).intValue()));

		// Change and percent need both prices non-zero, which also keeps the division away from
		// zero. E.g. current 1050 and yesterday 1000 give "↑50" and 50 / 1000 * 100 = 5.0 passed
		// to Tools.parseNumber.
		if (currentPrice != 0 && yesterdayClose != 0) {
			if (currentPrice == yesterdayClose) {
				tvZhangDie.setTextColor(Color.WHITE);
				tvZhangDie.setText("0");

				tvZhangDieFu.setTextColor(Color.WHITE);
				tvZhangDieFu.setText("0");
			} else if (currentPrice > yesterdayClose) {
				tvZhangDie.setTextColor(red);
				tvZhangDie.setText("↑" + (currentPrice - yesterdayClose));

				tvZhangDieFu.setTextColor(red);
				// Casting to float before dividing keeps a change smaller than yesterday's close
				// from truncating to 0.
				tvZhangDieFu.setText("↑" + Tools.parseNumber(((float) (currentPrice - yesterdayClose) / yesterdayClose) * 100) + "%");
			} else {
				tvZhangDie.setTextColor(green);
				tvZhangDie.setText("↓" + Math.abs(currentPrice - yesterdayClose));

				tvZhangDieFu.setTextColor(green);
				tvZhangDieFu.setText("↓" + Tools.parseNumber(Math.abs((float) (currentPrice - yesterdayClose) / yesterdayClose * 100)) + "%");
			}
		} else {
			tvZhangDie.setTextColor(grey);
			tvZhangDie.setText(NO_VALUE);

			tvZhangDieFu.setTextColor(grey);
			tvZhangDieFu.setText(NO_VALUE);
		}
		
		// The trading-state text is shown as received.
		statusTv.setText(getPicNew.getTDSTATE());
		
		// The average is shown as the raw string, not truncated like the other prices.
		if(TextUtils.isEmpty(getPicNew.getPICAVG())){
			avgTv.setTextColor(grey);
			avgTv.setText("——");
		}else{
			avgTv.setTextColor(Color.WHITE);
			avgTv.setText(getPicNew.getPICAVG());
		}
		
	}

	@Override
	public void fail(Events<Enum<?>> method, Object data) {
		stopProgressDialog();
		stopProgressBar();
		switch ((RequestMethod) method.type) {
		case getKline:
		case getMinuteK:
		case getMinuteKFive:
			isLock = false;
			break;
		default:
			break;
		}
		// Treats the failure data as an Error object.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		showToast(error.getMsg());
		// For this error id the token is reloaded; the callback is empty, so nothing is retried
		// here.
		if("0001".equals(((com.taldarel.frame.controller.Error) data).getId())){
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(GMktQuotationActivity.this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> method, Object data) {
		switch ((RequestMethod) method.type) {
		case getSystemParam:
			// Shows the trading-time parameter requested in onResume.
			OnlyData params=(OnlyData) data;
			tvDealTime.setText("交易时间："+params.getData());
			break;
		case getCollection:
			// Non-empty credits and gold values update both the stored member and the header; the
			// agent flag is copied every time, then the member is saved.
			if (data != null && data instanceof Collection) {
				Collection collection = (Collection) data;
				Login login=WeisqApplication.getMember(GMktQuotationActivity.this);
				if(!TextUtils.isEmpty(collection.getCREDITS())){
					login.setCREDITS(collection.getCREDITS());
					tvMyJf.setText("我的积分:" + collection.getCREDITS());
				}
				if(!TextUtils.isEmpty(collection.getGOLDCOIN())){
					login.setGOLDCOIN(collection.getGOLDCOIN());
					tvMyJb.setText("我的金币:" + collection.getGOLDCOIN());
				}
				login.setIsAgent(collection.getIsAgent());
				WeisqApplication.setMember(GMktQuotationActivity.this, login);
			}
			break;
		case getKline:
			// Unlocks first so a reply with no rows still frees the tabs; the charts are rebuilt
			// only for a non-empty array, and values must be parsed before either chart is
			// configured.
			isLock = false;
			stopProgressBar();
			if (data != null) {
				JSONArray[] jsaK = (JSONArray[]) data;
				if (jsaK.length != 0) {
					showKLine();
					checkDefault(currentTab);
					initKlineValues(jsaK);
					// Both chart setups read ohlc and volc, and the candle chart's listeners then
					// drive the volume chart's window and crosshair.
					initMASlipCandleStickChartK();
					initColoredSlipStickChartK();
				}
			}
			break;
		case getMinuteK:
			isLock = false;
			stopProgressDialog();
			stopProgressBar();
			if (data != null) {
				JSONArray[] jsaFenshi = (JSONArray[]) data;
				if (jsaFenshi.length != 0) {
					showFenshiLine();
					checkDefault(0);
					initFenshiValues(jsaFenshi);
					initSlipLineChartFenshi(1);
					initColoredSlipStickChartFenshi(1);
				}
			}
			break;
		case getPicNew:
			if (data != null && data instanceof GetPicNew) {
				// Fills the panel, which sets todayOpen, and only then requests minute data so the
				// bar colours use the new open price.
				getPicNew = (GetPicNew) data;
				setPriceData();
				RequestService.getMinuteK(this, WeisqApplication.token, "");
			}
			break;
		case getMinuteKFive:
			// Same as getMinuteK but with type 5, which caps both minute charts at the last 180
			// points and uses date format 2.
			isLock = false;
			stopProgressBar();
			if (data != null) {
				JSONArray[] jsaFenshi = (JSONArray[]) data;
				if (jsaFenshi.length != 0) {
					showFenshiLine();
					checkDefault(1);
					initFenshiValues(jsaFenshi);
					initSlipLineChartFenshi(5);
					initColoredSlipStickChartFenshi(5);
				}
			}
			break;
		default:
			break;
		}
	}
}
