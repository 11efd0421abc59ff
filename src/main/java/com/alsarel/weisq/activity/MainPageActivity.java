/*
 * Builds the community home screen from location-based data. It shows the community title, a
 * banner carousel of platform notices, grouped seller-activity sections, a best-seller ranking and
 * a weather bar. Each piece is requested through RequestService, and the answer returns to success
 * or fail, which switch on the RequestMethod and fill the matching views. While the screen is
 * started, a scheduled executor advances the carousel by posting to plaHandler. onResume may start
 * a new location fix, onReceiveLocation offers to move to the new spot, and a "relocated_action"
 * broadcast refreshes the title and seller activities.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.AsyncRequsetFactory.AsyncRequestResult;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.Commodity;
import com.alsarel.weisq.bean.ConstoreInfo;
import com.alsarel.weisq.bean.GetCommonditySell;
import com.alsarel.weisq.bean.GetCommunity;
import com.alsarel.weisq.bean.GetWeatherInfo;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.OnlyData;
import com.alsarel.weisq.bean.PlatformActivity;
import com.alsarel.weisq.bean.RelocationInfo;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.bean.SellerActList;
import com.alsarel.weisq.bean.SellerActList.SellerActivityEntity;
import com.alsarel.weisq.bean.WebLoadBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.BaiduMapUtil;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.BitmapLoader.ImageCallBack;
import com.alsarel.weisq.util.DateUtil;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.DialogUtil.CallBackConfirmAlertDialog;
import com.alsarel.weisq.util.Rotate3dAnimation;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.ViewUtil;
import com.alsarel.weisq.view.MarqueeTextView;
import com.alsarel.weisq.view.SearchBar.SearchCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainPageActivity extends BaseActivity implements
		OnPageChangeListener, OnItemClickListener, OnClickListener,
		OnRequestListener, BDLocationListener {

	// A:模板A,B:模板B,C:模板C,D:模板D;
	private static final String SELLER_ACT_MODEL_A = "A";
	private static final String SELLER_ACT_MODEL_B = "B";
	private static final String SELLER_ACT_MODEL_C = "C";
	private static final String SELLER_ACT_MODEL_D = "D";
	/**
	 * These codes are compared with the model, belong, type and PLACE fields of each SellerActList
	 * and SellerActivityEntity. In setSellerActsOverwrite, the model picks one of four layouts,
	 * belong picks one of three sections, and PLACE picks one of four slots inside the layout.
	 * Only entities whose type equals SELLER_ACT_TYPE_1 are filled in.
	 */
	private static final String SELLER_ACT_TYPE_1 = "1";
	private static final String SELLER_ACT_PLACE_1 = "1";
	private static final String SELLER_ACT_BELONG_1 = "1";
	private static final String SELLER_ACT_BELONG_2 = "2";
	private static final String SELLER_ACT_BELONG_3 = "3";
	private static final String SELLER_ACT_PLACE_2 = "2";
	private static final String SELLER_ACT_PLACE_3 = "3";
	private static final String SELLER_ACT_PLACE_4 = "4";

	private WeisqApplication application;

	private LinearLayout lltVVIcon;
	private FrameLayout fltWeather;
	private Animation animHide;// 隐藏
	private Animation animShow;// 显示
	private TextView tvWeatherInfo;// 天气显示（标题下）
	private ImageView ivWeatherClose;// 天气栏的关闭按钮

	private LinearLayout llyMain;
	private LinearLayout lltMainRank;
	private TextView tvMainRankTitle;
	private TextView tvSelleractTitle1;
	private TextView tvSelleractTitle2;
	private TextView tvSelleractTitle3;
	private RelativeLayout rtlVpPlaActs;// 平台公告
	private ViewPager vpPlaActs; // 平台公告
	private LinearLayout lltSelleract1;
	private LinearLayout lltSelleract2;
	private LinearLayout lltSelleract3;
	private List<View> sellerActsViews;
	private List<View> sellerActsViews1;
	private List<View> sellerActsViews2;
	private List<View> sellerActsViews3;
	private List<GetCommonditySell> listRank;
	private PlaActsAdapter adapterPlaActs;// 平台公告

	private ImageView ivVVIcon, ivHxsIcon, ivYshIcon, ivHlIcon, ivVipIcon;// home主界面按钮图标
	/**
	 * Holds the five home icons in the order startIconAnim rotates them: each one starts 300 ms
	 * after the one before it.
	 */
	private List<View> icons = new ArrayList<View>();

	/**
	 * Kept after the weather answer arrives, so the getWeatherMsg callback can rebuild the same
	 * line and add the extra message.
	 */
	private GetWeatherInfo.WeatherInfo wi;

	private ScheduledExecutorService plaActsScd;// 平台公告计划任务
	private int currentPlaAct;
	/**
	 * Written by the carousel timer thread and read by plaHandler on the handler's thread, which
	 * then moves the pager to this index.
	 */
	private int resyclePlaAct;// 重用的item position
	/**
	 * Counts the server notices passed to initPlaActs. It sets how many dots are made and the
	 * upper bound setCurAct accepts.
	 */
	private int plaActNum = 0;
	private int plaPlcActSort = 30;// 平台公告排序值,不大于这个值的服务器公告之前插入本地公告
	private ImageView dots[];
	private List<ImageView> lstVpPlaActs = new ArrayList<ImageView>();
	/**
	 * Loaded from storage in onResume. Its presence is what lets onReceiveLocation compare a new
	 * fix against the last saved one.
	 */
	private RelocationInfo ri;
	private long now;

	/**
	 * Registers the relocation receiver and the search bar, then requests the community for the
	 * current coordinates. It builds the views, animations and listeners, and finally requests
	 * platform notices with the loading view shown. That loading view is only closed in the
	 * getPlatformActivity branch of success or fail, which also starts the icon animation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int[] menuIcons = { R.drawable.btn_title_search_release_orange };
		super.addViews(R.layout.main_layout,
				R.drawable.btn_title_location_release_orange, "社区首页",
				menuIcons);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);

		setTitleTextColor(getResources().getColor(
				R.color.title_text_color_black));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("relocated_action");
		registerReceiver(receiver, intentFilter);
		// Each search submits its key to SearchActivity under the extra "searchKey".
		ViewUtil.createSearchBar(this, findViewById(R.id.llt_title_right_three),
				new SearchCallback() {

					@Override
					public void search(String searchKey) {

						Intent intentSearch = new Intent(MainPageActivity.this,
								SearchActivity.class);
						intentSearch.putExtra("searchKey", searchKey);
						startActivity(intentSearch);
					}
				});

		application = (WeisqApplication) getApplication();
		RequestService.getCommunity(MainPageActivity.this,WeisqApplication.token,String.valueOf(application.getBaiduLocationInfor().getLongitude()), application.getBaiduLocationInfor().getLatitude());
		
		initViews();
		initAnim();
		addListeners();
		// 请求平台公告数据,轮播图和图标动画在其回调函数中处理.
		RequestService.getPlatformActivity(this, WeisqApplication.token);
		// 获取平台公告数据时开启loading...
		super.loadingData();

	}

	/**
	 * A new executor is created on every start because onStop shuts the old one down, and a
	 * shut-down executor cannot accept new tasks. The first tick fires 6 seconds after start, then
	 * every 6 seconds.
	 */
	@Override
	protected void onStart() {

		plaActsScd = Executors.newSingleThreadScheduledExecutor();
		plaActsScd.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// With 3 pages and currentPlaAct at 2, resyclePlaAct becomes (2+1)%3 = 0, so the
				// carousel wraps back to the first page. An empty page list skips the tick, which
				// also avoids a modulo by zero. The actual page change is handed to plaHandler
				// rather than done on this timer thread.
				synchronized (vpPlaActs) {
					if (lstVpPlaActs.size() == 0) {
						return;
					}
					resyclePlaAct = (currentPlaAct + 1) % lstVpPlaActs.size();
					plaHandler.obtainMessage().sendToTarget();
				}

			}
		}, 6, 6, TimeUnit.SECONDS);

		super.onStart();
	}

	// 根据城市名称获取城市代码,再请求天气数据
	private void getWeather() {
		// Resolves the located city name to a city code through Tools.getCityCode and requests the
		// weather. Nothing is requested when there is no location or the city is empty. The answer
		// arrives in the getWeatherInfo branch of success.
		if (application == null) {
			application = (WeisqApplication) getApplication();

		}

		if (application.getBaiduLocationInfor() != null) {
			String city = application.getBaiduLocationInfor().getCity();
			if (!TextUtils.isEmpty(city)) {
				String cc = Tools.getCityCode(MainPageActivity.this, city);
				RequestService.getWeatherInfo(MainPageActivity.this, cc);
			}
		}
	}

	/**
	 * needRefreshSellerActs starts true, and the shown code only ever sets it to true, so each
	 * resume requests the seller-activity list again.
	 */
	@Override
	protected void onResume() {

		if (needRefreshSellerActs) {
			loadSellerActs();
		}
		super.onResume();

		// 首页统计
		StatService.onResume(this);

		// A new location fix starts only when the stored record says the relocation interval has
		// passed. The record's time is then reset to now and saved either way, so the next
		// interval counts from this resume. now is kept in a field because the relocation dialog
		// callbacks reuse it.
		ri = (RelocationInfo) Tools.readObject(this, "relocate_object");
		if (ri != null) {
			now = new Date().getTime();
			if (ri.isNeedRelocate(now, Tools.getRelocateDuring(this))) {
				Tools.initLocation(this, this);
			}
			ri.setTime(now);
			Tools.saveObject(this, ri, "relocate_object");
		}
	}

	/**
	 * Shutting the executor down here stops the carousel from ticking while the screen is not
	 * visible. onStart builds a fresh one.
	 */
	@Override
	protected void onStop() {
		plaActsScd.shutdown();// 关闭轮播图计划任务,并终止所有的计划任务

		super.onStop();
	}

	/**
	 * Pairs with registerReceiver in onCreate. Unregistering a receiver that was never registered
	 * throws, so the two calls must stay together.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Picks the title in order of preference: community name, then POI name, then street plus
	 * street number, each followed by "▼". When the info is null, or none of these is available,
	 * the current title is left as it was.
	 */
	private void setTitle(BaiduLocationInfor locInfo) {
		if (locInfo != null) {

			if (!TextUtils.isEmpty(locInfo.getCommunityName())) {// 社区名称优先级高
				setTitle(locInfo.getCommunityName() + "▼");
			} else if (!TextUtils.isEmpty(locInfo.getPoiName())) {// 其次是POI名称
				setTitle(locInfo.getPoiName() + "▼");
			} else if (locInfo.isHasAddr()) {// 最后是街道地址
				setTitle(locInfo.getStreet() + locInfo.getStreetNumber() + "▼");
			}
		}
	}

	/**
	 * The ranking title and list start hidden. They are only shown by the getCommoditySell branch
	 * of success, and only when it returns at least one item.
	 */
	private void initViews() {
		llyMain = (LinearLayout) findViewById(R.id.lly_main);
		vpPlaActs = (ViewPager) findViewById(R.id.vp_main);
		rtlVpPlaActs = (RelativeLayout) findViewById(R.id.rlt_vp_main);
		tvWeatherInfo = (MarqueeTextView) findViewById(R.id.tv_main_weather);
		// 添加shop

		lltVVIcon = (LinearLayout) findViewById(R.id.btn_main_shop_vv);
		ivVVIcon = (ImageView) findViewById(R.id.iv_main_vv_icon);
		ivYshIcon = (ImageView) findViewById(R.id.iv_main_ysh_icon);
		ivHxsIcon = (ImageView) findViewById(R.id.iv_main_hxs_icon);
		ivHlIcon = (ImageView) findViewById(R.id.iv_main_welfare_icon);
		ivVipIcon = (ImageView) findViewById(R.id.iv_main_vip_icon);
		ivWeatherClose = (ImageView) findViewById(R.id.iv_main_weather_close);
		fltWeather = (FrameLayout) findViewById(R.id.flt_main_weather);
		icons.add(ivHxsIcon);
		icons.add(ivVVIcon);
		icons.add(ivHlIcon);
		icons.add(ivVipIcon);
		icons.add(ivYshIcon);
		tvSelleractTitle1 = (TextView) findViewById(R.id.tv_main_selleract_title1);
		tvSelleractTitle2 = (TextView) findViewById(R.id.tv_main_selleract_title2);
		tvSelleractTitle3 = (TextView) findViewById(R.id.tv_main_selleract_title3);
		lltSelleract1 = (LinearLayout) findViewById(R.id.llt_main_selleract1);
		lltSelleract2 = (LinearLayout) findViewById(R.id.llt_main_selleract2);
		lltSelleract3 = (LinearLayout) findViewById(R.id.llt_main_selleract3);

		setTitle(((WeisqApplication) getApplication()).getBaiduLocationInfor());

		tvMainRankTitle = (TextView) findViewById(R.id.tv_main_selleract_title4);
		lltMainRank = (LinearLayout) findViewById(R.id.llt_main_rank);
		lltMainRank.setVisibility(View.GONE);
		tvMainRankTitle.setVisibility(View.GONE);

	}

	/**
	 * widthItem is computed once, as half the width of the conv_icon drawable, and passed to
	 * Rotate3dAnimation as the rotation centre X. Icon i starts after 1000 + i*300 ms, so the five
	 * icons start at 1000, 1300, 1600, 1900 and 2200 ms. Fill before and after keep the first and
	 * last frames applied outside the 500 ms run.
	 */
	private void startIconAnim() {

		if (widthItem == 0) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.conv_icon);
			widthItem = (float) bmp.getWidth() / 2;
		}
		for (int i = 0; i < icons.size(); i++) {
			final int j = i;
			final Rotate3dAnimation rotation = new Rotate3dAnimation(-360, 0,
					widthItem, 0, 0, true);
			rotation.setDuration(500);
			rotation.setFillBefore(true);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());

			// 每个图标依次延迟300毫秒开始旋转
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					icons.get(j).startAnimation(rotation);
				}
			}, 1000 + i * 300);

		}
	}

	private float widthItem = 0;// 图标旋转中心的X坐标
	private boolean needRefreshSellerActs = true;// 需要刷新商家活动

	/**
	 * The activity itself handles every click. The title, the left title button, the home shop
	 * buttons and the weather close icon are all routed to onClick, which switches on the view id.
	 */
	private void addListeners() {
		super.setButtonLeftOnClickListener(this);
		super.setTitleOnClickListener(this);
		lltVVIcon.setOnClickListener(this);
		findViewById(R.id.btn_main_shop_vip).setOnClickListener(this);
		findViewById(R.id.btn_main_shop_hxs).setOnClickListener(this);
		findViewById(R.id.btn_main_shop_ysh).setOnClickListener(this);
		findViewById(R.id.btn_main_shop_welfare).setOnClickListener(this);
		ivWeatherClose.setOnClickListener(this);
	}

	// 平台公告数据回调中调用
	private void initPlaActs(List<PlatformActivity> plaActList) {
		// 初始化轮播图
		if (plaActList != null) {
			// Uses += rather than =, so the dot count grows with every call. It only holds the
			// server list size if this runs once per screen.
			plaActNum += plaActList.size();
		}

		// The pager and its container are sized from application helpers that take a 640x220
		// frame. Focus is requested on the container.
		vpPlaActs.setLayoutParams(application.getPlaActsVpPar640x220(this));
		vpPlaActs.setOnPageChangeListener(this);
		rtlVpPlaActs.setLayoutParams(application
				.getPlaActsLyPar640x220(MainPageActivity.this));
		rtlVpPlaActs.setFocusable(true);
		rtlVpPlaActs.setFocusableInTouchMode(true);
		rtlVpPlaActs.requestFocus();

		// One dot is made per server notice, and each dot's tag holds its index. The current dot
		// is shown by disabling it, since the selector drawable reacts to the enabled state. The
		// first dot starts as current.
		if (plaActNum > 0) {
			LinearLayout ll = (LinearLayout) findViewById(R.id.pla_acts_bottom);
			dots = new ImageView[plaActNum];
			for (int i = 0; i < plaActNum; i++) {
				ImageView ivPointTemp = new ImageView(MainPageActivity.this);
				ivPointTemp.setEnabled(true);
				ivPointTemp.setTag(i);
				ivPointTemp.setImageResource(R.drawable.pager_point_selector);
				ivPointTemp.setPadding(7, 7, 7, 7);
				ll.addView(ivPointTemp);
				dots[i] = ivPointTemp;
			}
			currentPlaAct = 0;
			dots[currentPlaAct].setEnabled(false);
		}

		// Server notices whose sort value is greater than plaPlcActSort keep their order. Just
		// before the first notice at or under it, addPlaActImageLocal is called once. Sorts 50,
		// 40, 20, 10 therefore give 50, 40, local, 20, 10, and sorts that are all above 30 put the
		// local call at the end. A null or empty list gives only the local call.
		boolean locActAdded = false;
		if (plaActList != null && plaActList.size() > 0) {

			for (int i = 0; i < plaActList.size(); i++) {
				// 处理服务器数据,并加入vp中
				final PlatformActivity plaActTemp = plaActList.get(i);

				// getSordby must hold a decimal integer. Integer.parseInt throws
				// NumberFormatException for null or any other text.
				if (Integer.parseInt(plaActTemp.getSordby()) > plaPlcActSort) {
					ImageView ivtempServer = getPlaActImageServer(plaActTemp);
					lstVpPlaActs.add(ivtempServer);
				} else {
					if (!locActAdded) {
						addPlaActImageLocal();// 没添加过，先添加一个本地数据。
						locActAdded = true;
					}
					ImageView ivtempServer = getPlaActImageServer(plaActTemp);
					lstVpPlaActs.add(ivtempServer);
				}
			}

			if (!locActAdded) {// 如果add完了服务器数据都没有添加本地数据，则在末尾添加。
				addPlaActImageLocal();
			}

		} else {
			addPlaActImageLocal();
		}

		adapterPlaActs = new PlaActsAdapter(lstVpPlaActs);
		vpPlaActs.setAdapter(adapterPlaActs);

	}

	/*
	 * 处理服务器数据,返回一个公告imageview
	 */
	private ImageView getPlaActImageServer(final PlatformActivity plaActTemp) {
		ImageView ivtemp = new ImageView(MainPageActivity.this);
		ivtemp.setScaleType(ScaleType.FIT_XY);
		// The loading placeholder shows until the image is ready. loadBitmap returns a bitmap at
		// once when one is available, which is set below. Otherwise the callback later sets the
		// bitmap, or the default seller-activity background when loading fails. With an empty
		// image URL the view stays blank.
		if (!TextUtils.isEmpty(plaActTemp.getActivity_show())) {

			ivtemp.setImageResource(R.drawable.img_loading_data);
			Bitmap bitmapCache = mBitmapLoader.loadBitmap(ivtemp,
					plaActTemp .getActivity_show(),
					new ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if (bitmap != null) {
								imgview.setImageBitmap(bitmap);
							} else {
								imgview.setImageResource(R.drawable.bg_item_seller_act);
							}
						}
					});

			if (bitmapCache != null) {
				ivtemp.setImageBitmap(bitmapCache);
			}

		}

		// An actaction of "2" opens the goods page for the notice's actid. Otherwise a non-empty
		// acthttp opens the web page. If neither holds, the listener stays null and the image has
		// no click action.
		View.OnClickListener plaactListener = null;
		if ("2".equals(plaActTemp.getActaction())) {// 表示点击后要进入平台公告商品页
			
			plaactListener =	new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent2PlaactdetailForGoods = new Intent(
								MainPageActivity.this,
								PlaActDetailForGoodsActivity.class);
						intent2PlaactdetailForGoods.putExtra("KEY_PLAACT_ID",
								plaActTemp.getActid());
						startActivity(intent2PlaactdetailForGoods);
					}
				};

		} else if (!TextUtils.isEmpty(plaActTemp.getActhttp())) {// 表示点击后要打开网页

			plaactListener =	new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								WebNewTaskActivity.class);
						WebLoadBean wb = new WebLoadBean();
						wb.setUrl(plaActTemp.getActhttp());
						wb.setFLAG(6);
						BaiduLocationInfor bli = ((WeisqApplication) getApplication())
								.getBaiduLocationInfor();
						// The web page gets the token, the current longitude, latitude and city,
						// the notice id, and the member id. The member id is an empty string when
						// nobody is logged in. The location is read at click time, not when the
						// view is built.
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("token", WeisqApplication.token);
						params.put("longitude", bli.getLongitude());
						params.put("latitude", bli.getLatitude());
						params.put("cityname", bli.getCity());
						params.put("actid", plaActTemp.getActid());
						Login memberLogined = WeisqApplication
								.getMember(MainPageActivity.this);
						params.put("memberId",
								memberLogined == null ? "" : memberLogined
										.getMEMBER_ID());
						wb.setParams(params);
						intent.putExtra("key_webload_bean", wb);
						startActivity(intent);
					}
				};

		}
		ivtemp.setOnClickListener(plaactListener);

		return ivtemp;

	}

	private void addPlaActImageLocal() {
	}

	private ImageView getPlaActImageLocal(final int res) {
		ImageView ivtemp = new ImageView(MainPageActivity.this);
		ivtemp.setScaleType(ScaleType.FIT_XY);
		ivtemp.setImageResource(res);
		ivtemp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPageActivity.this,
						PlaActDetailActivity2.class);
				startActivity(intent);
			}
		});

		return ivtemp;
	}

	/*
	 * ViewPager 监听器
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/*
	 * ViewPager 监听器
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/*
	 * ViewPager 监听器,切换圆点
	 */
	@Override
	public void onPageSelected(int arg0) {
		// 设置当前页面
		setCurAct(arg0);

	}

	/**
	 * Ignores positions outside the dot range or equal to the current page. Otherwise it disables
	 * the new dot, re-enables the old one, and records the new index. With 3 dots and current 0,
	 * position 1 disables dots[1] and enables dots[0]. Swipes (onPageSelected) and timer ticks
	 * both come through here.
	 */
	private void setCurAct(int positon) {
		if (positon < 0 || positon > plaActNum - 1
				|| currentPlaAct == positon) {
			return;
		}
		dots[positon].setEnabled(false);
		dots[currentPlaAct].setEnabled(true);
		currentPlaAct = positon;

	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity. The timer posts to it so that the pager and the dots are changed on that thread.
	 */
	private Handler plaHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			vpPlaActs.setCurrentItem(resyclePlaAct);
			setCurAct(resyclePlaAct);
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	/**
	 * Shared by the carousel and both seller-activity builders. The ranking branch of success uses
	 * its own loader.
	 */
	private BitmapLoader mBitmapLoader = new BitmapLoader(MainPageActivity.this);

	/**
	 * 加载商家活动
	 */
	private void loadSellerActs() {
		// Nothing is requested without a location. The result comes back as getActList and is
		// drawn by setSellerActsOverwrite.
		BaiduLocationInfor bi = ((WeisqApplication) getApplication())
				.getBaiduLocationInfor();
		if (bi != null) {
			RequestService.getActList(this, WeisqApplication.token,
					bi.getLongitude(), bi.getLatitude());
		}
	}

	private void loadCommoditySell() {
		// loadCommoditySellFinished becomes true once a non-empty ranking has been drawn, and
		// after that no further ranking request is sent.
		if (!loadCommoditySellFinished) {
			RequestService.getCommoditySell(
					MainPageActivity.this,
					WeisqApplication.token,
					application.getBaiduLocationInfor().getLongitude(),
					application.getBaiduLocationInfor().getLatitude());
		}

	}

	private boolean loadCommoditySellFinished = false;

	/**
	 * Removes every view added by the previous call from llyMain before adding new ones, so
	 * repeated calls do not pile up rows. Each commodity gets one inflated row with a 30 px bottom
	 * margin and its own click listener. An empty or null list adds a single "no activities" text
	 * instead, which is tracked too, so the next call removes it.
	 */
	private void setSellerActs(List<Commodity> list) {
		if (sellerActsViews == null) {
			sellerActsViews = new ArrayList<View>();
		}
		for (View v : sellerActsViews) {
			llyMain.removeView(v);
			ImageView ivTemp = (ImageView) v
					.findViewById(R.id.item_iv_main_selleract);
			if (ivTemp != null) {
				ivTemp.getDrawable();
			}
		}
		sellerActsViews.clear();

		LayoutInflater inf = LayoutInflater.from(this);

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				needRefreshSellerActs = true;
				View item = inf.inflate(R.layout.item_main_seller_act, null);
				sellerActsViews.add(item);
				llyMain.addView(item);
				// The item is inflated with a null parent, so the cast works only because addView
				// has just given it default LinearLayout params from llyMain. Reading the params
				// before addView would return null.
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) item
						.getLayoutParams();
				p.bottomMargin = 30;
				item.setLayoutParams(p);

				String url = list.get(i).getACTIVITY_SHOW();
				if (!TextUtils.isEmpty(url)) {

					ImageView ivItem = (ImageView) item
							.findViewById(R.id.item_iv_main_selleract);
					ivItem.setImageResource(R.drawable.img_loading_data);

					// 第一次加载会导致异步加载，回调后会再set
					Bitmap bitmapCache = mBitmapLoader.loadBitmap(ivItem, url,
							new ImageCallBack() {
								@Override
								public void imageLoad(ImageView imgview,
										Bitmap bitmap) {
									if (bitmap != null) {
										Tools.setBitmap12t5(
												MainPageActivity.this, imgview,
												bitmap);
									} else {
										imgview.setImageResource(R.drawable.bg_item_seller_act);
									}
								}
							});

					// A bitmap that is available at once is drawn directly. Otherwise the callback
					// draws it through Tools.setBitmap12t5, or the default background when loading
					// fails.
					if (bitmapCache != null) {
						Tools.setBitmap12t5(MainPageActivity.this, ivItem,
								bitmapCache);
					}
				}

				SellerActListener li = new SellerActListener(this, list.get(i));
				item.setOnClickListener(li);
			}

		} else {
			// 没有获取到商家活动
			needRefreshSellerActs = true;
			TextView tvNoselleracts = new TextView(this);
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pa.leftMargin = 25;
			tvNoselleracts.setText("未在您周边发现商铺活动哟~");
			tvNoselleracts.setTextColor(getResources().getColor(
					R.color.content_txt));
			sellerActsViews.add(tvNoselleracts);
			llyMain.addView(tvNoselleracts, pa);
		}
	}

	/**
	 * Clears all three sections and hides their titles first, so only sections that receive at
	 * least one item show a title again. Each SellerActList adds one inflated layout to the
	 * section named by its belong value. Its entities then fill the numbered slots inside that
	 * layout.
	 */
	private void setSellerActsOverwrite(List<SellerActList> sellerActs) {
		if (sellerActsViews1 == null) {
			sellerActsViews1 = new ArrayList<View>();
		}
		if (sellerActsViews2 == null) {
			sellerActsViews2 = new ArrayList<View>();
		}
		if (sellerActsViews3 == null) {
			sellerActsViews3 = new ArrayList<View>();
		}
		for (View v : sellerActsViews1) {
			lltSelleract1.removeView(v);
		}
		for (View v : sellerActsViews2) {
			lltSelleract2.removeView(v);
		}
		for (View v : sellerActsViews3) {
			lltSelleract3.removeView(v);
		}
		sellerActsViews1.clear();
		sellerActsViews2.clear();
		sellerActsViews3.clear();

		tvSelleractTitle1.setVisibility(View.GONE);
		tvSelleractTitle2.setVisibility(View.GONE);
		tvSelleractTitle3.setVisibility(View.GONE);

		LayoutInflater inf = LayoutInflater.from(this);

		if (sellerActs != null && sellerActs.size() > 0) {
			for (int i = 0; i < sellerActs.size(); i++) {

				SellerActList modelTemp = sellerActs.get(i);
				View item = null;
				// The inflated layout must contain the slot ids that PLACE selects below. The four
				// layouts are chosen only by the exact model codes "A" to "D".
				if (SELLER_ACT_MODEL_A.equals(modelTemp.getModel())) {
					item = inf.inflate(R.layout.selleract_model_a, null);
				} else if (SELLER_ACT_MODEL_B.equals(modelTemp.getModel())) {
					item = inf.inflate(R.layout.selleract_model_b, null);

				} else if (SELLER_ACT_MODEL_C.equals(modelTemp.getModel())) {
					item = inf.inflate(R.layout.selleract_model_c, null);
				} else if (SELLER_ACT_MODEL_D.equals(modelTemp.getModel())) {
					item = inf.inflate(R.layout.selleract_model_d, null);
				}
				if (SELLER_ACT_BELONG_1.equals(modelTemp.getBelong())) {
					lltSelleract1.addView(item);
					sellerActsViews1.add(item);
					tvSelleractTitle1.setVisibility(View.VISIBLE);
				} else if (SELLER_ACT_BELONG_2.equals(modelTemp.getBelong())) {
					lltSelleract2.addView(item);
					sellerActsViews2.add(item);
					tvSelleractTitle2.setVisibility(View.VISIBLE);
				} else if (SELLER_ACT_BELONG_3.equals(modelTemp.getBelong())) {
					lltSelleract3.addView(item);
					sellerActsViews3.add(item);
					tvSelleractTitle3.setVisibility(View.VISIBLE);
				}

				List<SellerActivityEntity> actListTemp = modelTemp.getList();

				// Slots 1 to 3 each have a clickable container, a title, a description and an
				// image. Slot 4 has no description view, so tvDis stays null there and its text is
				// skipped. A slot that has no matching view in the chosen layout is simply left
				// unchanged.
				for (SellerActivityEntity actTemp : actListTemp) {

					if (SELLER_ACT_TYPE_1.equals(actTemp.getType())) {

						RelativeLayout rltActForClick = null;
						TextView tvTitle = null;
						TextView tvDis = null;
						ImageView ivThu = null;
						if (SELLER_ACT_PLACE_1.equals(actTemp.getPLACE())) {
							rltActForClick = (RelativeLayout) item
									.findViewById(R.id.rlt_selleract_model_1);
							tvTitle = (TextView) item
									.findViewById(R.id.tv_selleract_model_tit_1);
							tvDis = (TextView) item
									.findViewById(R.id.tv_selleract_model_dis_1);
							ivThu = (ImageView) item
									.findViewById(R.id.iv_selleract_model_1);
						} else if (SELLER_ACT_PLACE_2
								.equals(actTemp.getPLACE())) {
							rltActForClick = (RelativeLayout) item
									.findViewById(R.id.rlt_selleract_model_2);
							tvTitle = (TextView) item
									.findViewById(R.id.tv_selleract_model_tit_2);
							tvDis = (TextView) item
									.findViewById(R.id.tv_selleract_model_dis_2);
							ivThu = (ImageView) item
									.findViewById(R.id.iv_selleract_model_2);
						} else if (SELLER_ACT_PLACE_3
								.equals(actTemp.getPLACE())) {
							rltActForClick = (RelativeLayout) item
									.findViewById(R.id.rlt_selleract_model_3);
							tvTitle = (TextView) item
									.findViewById(R.id.tv_selleract_model_tit_3);
							tvDis = (TextView) item
									.findViewById(R.id.tv_selleract_model_dis_3);
							ivThu = (ImageView) item
									.findViewById(R.id.iv_selleract_model_3);
						} else if (SELLER_ACT_PLACE_4
								.equals(actTemp.getPLACE())) {
							rltActForClick = (RelativeLayout) item
									.findViewById(R.id.rlt_selleract_model_4);
							tvTitle = (TextView) item
									.findViewById(R.id.tv_selleract_model_tit_4);
							ivThu = (ImageView) item
									.findViewById(R.id.iv_selleract_model_4);
						}
						if (tvTitle != null) {
							tvTitle.setText(actTemp.getACTIVITY_TITLE());
						}
						if (tvDis != null) {
							tvDis.setText(actTemp.getACTIVITY_NAME());
						}
						String url = actTemp.getACTIVITY_SHOW();
						if (ivThu != null && !TextUtils.isEmpty(url)) {

							// The image is cleared before loading, so a failed download leaves it
							// empty rather than showing an older picture.
							ivThu.setImageBitmap(null);

							Bitmap bitmapCache = mBitmapLoader.loadBitmap(
									ivThu, url, new ImageCallBack() {
										@Override
										public void imageLoad(
												ImageView imgview, Bitmap bitmap) {
											if (bitmap != null) {
												imgview.setImageBitmap(bitmap);
											}
										}
									});

							if (bitmapCache != null) {
								ivThu.setImageBitmap(bitmapCache);
							}

						}
						if (rltActForClick != null) {
							SellerActListener li = new SellerActListener(this,
									actTemp);
							rltActForClick.setOnClickListener(li);
						}

					}

				}
			}

		} else {
			// 没有获取到商家活动
			TextView tvNoselleracts = new TextView(this);
			// An empty or null list puts the message only in section 1. It is added to
			// sellerActsViews1 so that the next call removes it.
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pa.leftMargin = 25;
			pa.topMargin = 25;
			tvNoselleracts.setText("未在您周边发现商铺活动哟~");
			tvNoselleracts.setTextColor(getResources().getColor(
					R.color.content_txt));
			sellerActsViews1.add(tvNoselleracts);
			lltSelleract1.addView(tvNoselleracts, pa);
		}
	}

	/*
	 * 商家活动点击监听
	 */
	private class SellerActListener implements View.OnClickListener {
		/**
		 * Exactly one of the two item fields is set, depending on the constructor used. onClick
		 * reads whichever is non-null.
		 */
		private Activity activity;
		private Commodity itemCommodity;
		private SellerActivityEntity itemSellerActivityEntity;

		public SellerActListener(Activity activity, Commodity item) {
			this.activity = activity;
			this.itemCommodity = item;
		}

		public SellerActListener(Activity activity, SellerActivityEntity item) {
			this.activity = activity;
			this.itemSellerActivityEntity = item;
		}

		/**
		 * Both item kinds send the same four extras to ActivityDetailSecondActivity: the title,
		 * item code, shop id and activity id.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MainPageActivity.this,
					ActivityDetailSecondActivity.class);
			if (itemCommodity != null) {
				intent.putExtra("key_activity_title",
						itemCommodity.getACTIVITY_TITLE());
				intent.putExtra("itemCode",
						itemCommodity.getITEM_CODE());
				intent.putExtra("constoreid",
						itemCommodity.getSHOP_ID());
				intent.putExtra("key_activity",
						itemCommodity.getACTIVITY_ID());
			} else if (itemSellerActivityEntity != null) {
				intent.putExtra("key_activity_title",
						itemSellerActivityEntity.getACTIVITY_TITLE());
				intent.putExtra("itemCode",
						itemSellerActivityEntity.getITEM_CODE());
				intent.putExtra("constoreid",
						itemSellerActivityEntity.getSHOP_ID());
				intent.putExtra("key_activity",
						itemSellerActivityEntity.getACTIVITY_ID());
			}

			activity.startActivity(intent);
		}
	}

	/**
	 * On a "relocated_action" broadcast, the title is rebuilt from the application's current
	 * location and the seller activities are requested again.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("relocated_action".equals(intent.getAction())) {
				setTitle(((WeisqApplication) getApplication())
						.getBaiduLocationInfor());
				loadSellerActs();
			}

		}
	};

	/**
	 * Some branches start their screen directly. The rest only build an intent, which is started
	 * once after the switch. Each shop button also records a "event_home_click" statistics event
	 * labelled with its name.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_title:
			Intent intent2Search = new Intent(this, MapSearchActivity.class);
			startActivity(intent2Search);
			break;

		// The map opens at the current location. The community name is passed as "key_stream_num"
		// when there is one; otherwise street plus number is used when an address exists.
		case R.id.llt_title_left:
			BaiduLocationInfor info = ((WeisqApplication) getApplication())
					.getBaiduLocationInfor();
			intent = new Intent(this, MapActivity.class);
			intent.putExtra("key_map_flag",
					"key_map_flag_home");
			intent.putExtra("key_map_loc_lng", info.getLongitude());
			intent.putExtra("key_map_loc_lat", info.getLatitude());
			intent.putExtra("key_map_add_str", info.getAddrStr());
			if (!TextUtils.isEmpty(info.getCommunityName())) {
				intent.putExtra("key_stream_num", info.getCommunityName());
			} else {
				if (info.isHasAddr()) {
					intent.putExtra("key_stream_num", info.getStreet()
							+ info.getStreetNumber());
				}
			}
			break;
		case R.id.btn_main_shop_vv:

			String s = WeisqApplication.getMember(this) == null ? ""
					: WeisqApplication.getMember(this).getMEMBER_ID();
			// No screen opens yet. The store info request decides which screen to open in success.
			// The button is disabled and a progress bar shown until success or fail re-enables it,
			// which blocks repeated requests.
			RequestService.getConstoreInfo(MainPageActivity.this,
					WeisqApplication.token, "36", "BAS021", s);
			lltVVIcon.setClickable(false);
			startProgressBar();
			StatService.onEvent(this, "event_home_click", "点击VV购", 1);
			break;
		case R.id.btn_main_shop_hxs:

			intent = new Intent(this, SupermarketBListActivity.class);
			StatService.onEvent(this, "event_home_click", "点击惠享受", 1);
			break;
		case R.id.btn_main_shop_ysh:

			intent = new Intent(this, SupermarketListActivity.class);
			intent.putExtra("itemCode", "BAS022");// 易生活
			StatService.onEvent(this, "event_home_click", "点击易生活", 1);
			break;
		case R.id.btn_main_shop_welfare:

			intent = new Intent(this, CoinExchangeActivity.class);
			intent.putExtra("itemCode", "BAS026");
			StatService.onEvent(this, "event_home_click", "点击福利兑换", 1);
			break;

		case R.id.btn_main_shop_conv:

			intent = new Intent(this, SupermarketListActivity.class);
			intent.putExtra("itemCode", "BAS021");
			StatService.onEvent(this, "event_home_click", "点击便利店", 1);

			break;
		case R.id.btn_main_shop_treats:

			intent = new Intent(this, SupermarketListActivity.class);
			intent.putExtra("itemCode", "BAS022");
			StatService.onEvent(this, "event_home_click", "点击餐饮", 1);
			break;
		case R.id.btn_main_shop_bst:

			Intent intent2ShopBst = new Intent(this, BaiSTActivity.class);
			startActivity(intent2ShopBst);

			break;
		case R.id.btn_main_shop_tzs:

			intent = new Intent(this, SupermarketListActivity.class);
			intent.putExtra("itemCode", "BAS025");
			StatService.onEvent(this, "event_home_click", "点击桶装水", 1);
			break;

		case R.id.btn_main_shop_bakery:

			intent = new Intent(this, SupermarketListActivity.class);
			intent.putExtra("itemCode", "BAS024"); // 烘焙店
			StatService.onEvent(this, "event_home_click", "点击烘培店", 1);
			break;
		case R.id.btn_main_shop_vip:// vip商城

			intent = new Intent(this, VipMallActivity.class);
			intent.putExtra("itemCode", "BAS026");
			StatService.onEvent(this, "event_home_click", "点击vip商城", 1);
			break;

		case R.id.btn_main_shop_more:

			intent = new Intent(this, SupermarketListActivity.class);
			intent.putExtra("itemCode", "BAS026");
			StatService.onEvent(this, "event_home_click", "点击更多", 1);
			break;
		case R.id.iv_main_weather_close:
			toggleWeather();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	

	/**
	 * Error objects are shown as a toast. For error id "0001" a new token is requested, with an
	 * empty callback, so the failed request is not sent again.
	 */
	@Override
	public void fail(Events<Enum<?>> enums, Object object) {

		switch ((RequestMethod) enums.type) {
		// A failed notice request still builds the carousel with an empty server list. It then
		// closes the loading view and starts the icon animation, just like the success path.
		case getPlatformActivity:// 平台公告数据回调错误,使用本地数据
			initPlaActs(null);

			super.loadingDataSuccess();
			startIconAnim();
			break;

		case getCommodityList:

			Error error2 = (Error) object;
			String errorId2 = error2.getId();
			DialogUtil.showErrorToast(this, error2);
			if ("0001".equals(errorId2)) {
				application.loadToken(this, new GettokenCallback() {

					@Override
					public void gettokenFinish(boolean success) {
					}
				});
			} else {
				setSellerActs(null);
			}
			break;

		case getActList:
			Error error3 = (Error) object;
			String errorId3 = error3.getId();
			DialogUtil.showErrorToast(this, error3);
			if ("0001".equals(errorId3)) {
				application.loadToken(this, new GettokenCallback() {

					@Override
					public void gettokenFinish(boolean success) {
					}
				});
			} else {
				setSellerActsOverwrite(null);
			}
			break;
		// There is no break here on purpose: after the button is re-enabled, control falls into
		// getcommunity, which shows the error toast and handles "0001".
		case getConstoreInfo:// 获取vv购数据
			stopProgressBar();
			lltVVIcon.setClickable(true);
			// 继续提示错误
		case getcommunity:
			Error error = (Error) object;
			String errorId = error.getId();
			DialogUtil.showErrorToast(this, error);
			if ("0001".equals(errorId)) {
				application.loadToken(this, new GettokenCallback() {

					@Override
					public void gettokenFinish(boolean success) {
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each branch casts object to the type its request returns. After the getPlatformActivity
	 * branch, loading is closed before the icon animation starts.
	 */
	@Override
	public void success(Events<Enum<?>> enums, Object object) {

		switch ((RequestMethod) enums.type) {
		case getPlatformActivity:// 平台公告数据回调
			List<PlatformActivity> plaActTemp = (List<PlatformActivity>) object;

			initPlaActs(plaActTemp);
			super.loadingDataSuccess();
			startIconAnim();// 动画需要收起loading以后开始.
			break;
		case getCommodityList:
			List<Commodity> tempCommodity = (List<Commodity>) object;
			setSellerActs(tempCommodity);
			break;
		case getActList:
			List<SellerActList> tempSellerActList = (List<SellerActList>) object;
			setSellerActsOverwrite(tempSellerActList);
			break;

		case getConstoreInfo:// 获取vv购数据
			lltVVIcon.setClickable(true);
			stopProgressBar();
			ConstoreInfo info = (ConstoreInfo) object;
			if (info == null) {
				showToast("获取数据失败");
				return;
			}
			Intent intent;
			// A store id of "36" opens VVActivity; any other id opens
			// SlidingDrawerListviewPagerActivity. Both receive the same store extras. A null
			// answer only shows a toast, and the button has already been re-enabled above.
			if ("36".equals(info.getCONSTORE_ID())) {
				intent = new Intent(this, VVActivity.class);

			} else {
				intent = new Intent(this,
						SlidingDrawerListviewPagerActivity.class);
			}
			intent.putExtra("itemCode", info.getITEMCODE());
			intent.putExtra("constoreid",
					info.getCONSTORE_ID());
			intent.putExtra("constoreName",
					info.getSHOW_NAME());
			intent.putExtra("shippingFee",
					info.getSHIPPING_FEE());
			intent.putExtra("amount", info.getAMOUNT());
			startActivity(intent);
			break;
		case getWeatherInfo:
			AsyncRequestResult data = (AsyncRequestResult) object;
			wi = ((GetWeatherInfo) data.obj).getWeatherinfo();

			if (wi != null) {
				tvWeatherInfo.setText(DateUtil.getCurrentDateInfo() + "  "
						+ wi.getWeather() + " " + wi.getTemp2() + "~"
						+ wi.getTemp1());
				// The temperatures are read as the integer before "℃". "25℃" and "15℃" give
				// (25+15)/2f = 20.0, which is sent with the weather text to ask for a message. A
				// temperature that does not start with an integer throws NumberFormatException.
				RequestService.getWeatherMsg(
						this,
						WeisqApplication.token,
						wi.getWeather(),
						(Integer.valueOf(wi.getTemp1().split("℃")[0]) + Integer
								.valueOf(wi.getTemp2().split("℃")[0])) / 2f, -1);
			}

			break;
		// Rebuilds the weather line with the message appended, then slides the weather bar in if
		// it is not already showing. Without an earlier weather answer the text is left as it was.
		case getWeatherMsg:
			OnlyData d = (OnlyData) object;
			if (wi != null && d != null) {
				tvWeatherInfo.setText(DateUtil.getCurrentDateInfo() + "  "
						+ wi.getWeather() + " " + wi.getTemp2() + "~"
						+ wi.getTemp1() + " " + d.getData());
				showWeather();
			}

			stopProgressBar();
			break;
		case getcommunity: // 社区
			BaiduLocationInfor bli = ((WeisqApplication) getApplication())
					.getBaiduLocationInfor();
			GetCommunity getCommunity = (GetCommunity) object;
			if (object != null && getCommunity != null) {
				bli.setCommunityName(getCommunity.getCOMMUNITY_NAME());
			}

			// The location info is saved under "sp_key_baidu" and uploaded whether or not a
			// community came back. In that case it keeps its earlier community name.
			Tools.saveObject(MainPageActivity.this, bli,
					"sp_key_baidu");

			application.uploadLocation("");// 上传最新的定位信息到服务器

			setTitle(bli);
			break;
		// The previous rows are removed first. Rows and the section title appear only for a
		// non-empty list, and only then is the ranking marked finished. An empty or null list
		// leaves the section empty and still allows a later request.
		case getCommoditySell:
			final BitmapLoader loader = new BitmapLoader(this);
			listRank = (List<GetCommonditySell>) object;

			LayoutInflater inflater = LayoutInflater.from(this);

			final ResBean rbVV = new ResBean(1);
			final ResBean rbYSH = new ResBean(2);
			if (lltMainRank != null) {
				lltMainRank.removeAllViews();
			}
			if (listRank != null && listRank.size() > 0) {
				loadCommoditySellFinished = true;
				lltMainRank.setVisibility(View.VISIBLE);
				tvMainRankTitle.setVisibility(View.VISIBLE);
				for (int i = 0; i < listRank.size(); i++) {
					final GetCommonditySell getCommonditySell = listRank.get(i);
					View v = inflater.inflate(R.layout.home_goods_item, null);
					ImageView ivGoods = (ImageView) v
							.findViewById(R.id.item_img_l);
					Bitmap bmp = loader.loadBitmap(ivGoods,
							getCommonditySell.getGOODS_PIC(),
							new ImageCallBack() {
								@Override
								public void imageLoad(ImageView imgview,
										Bitmap bitmap) {
									if (imgview != null && bitmap != null) {
										imgview.setImageBitmap(bitmap);
									}
								}
							});
					if (bmp != null) {
						ivGoods.setImageBitmap(bmp);
					}

					TextView tvName = (TextView) v
							.findViewById(R.id.item_name_l);
					tvName.setText(getCommonditySell.getGOODS_NAME());

					TextView tvPrice = (TextView) v
							.findViewById(R.id.item_price_l);
					tvPrice.setText("￥"
							+ Tools.formatPrice(getCommonditySell
									.getSELL_PRICE()));

					TextView tvOldPrice = (TextView) v
							.findViewById(R.id.item_price_old_l);
					// The old price is hidden when the selling price equals the current price.
					// Otherwise it shows the current price. A null selling price leaves the
					// old-price view as inflated.
					if (getCommonditySell.getSELL_PRICE() != null
							&& getCommonditySell
									.getSELL_PRICE()
									.equals(getCommonditySell
											.getCURRENT_PRICE())) {
						tvOldPrice.setVisibility(View.GONE);
					} else if (getCommonditySell.getSELL_PRICE() != null) {
						tvOldPrice.setVisibility(View.VISIBLE);
						tvOldPrice.setText("￥"
								+ Tools.formatPrice(getCommonditySell
										.getCURRENT_PRICE()));
					}

					TextView tvSellCount = (TextView) v
							.findViewById(R.id.item_selledcounts_l);
					tvSellCount.setText(getCommonditySell.getSELL_COUNT());

					// Goods from store "36" take their sold-count and comment-count icons from
					// ResBean(1); all others use ResBean(2). setBounds is required because
					// setCompoundDrawables draws nothing for a drawable without bounds.
					if ("36".equals(getCommonditySell
							.getCONSTORE_ID())) {
						Drawable dVV = getResources().getDrawable(
								rbVV.getIconSellNum());
						dVV.setBounds(0, 0, dVV.getIntrinsicWidth(),
								dVV.getIntrinsicHeight());
						tvSellCount.setCompoundDrawables(dVV, null, null, null);
					} else {
						Drawable dYSH = getResources().getDrawable(
								rbYSH.getIconSellNum());
						dYSH.setBounds(0, 0, dYSH.getIntrinsicWidth(),
								dYSH.getIntrinsicHeight());
						tvSellCount.setCompoundDrawables(dYSH, null, null, null);
					}

					TextView tvEva = (TextView) v
							.findViewById(R.id.item_evaluation_l);
					tvEva.setText(getCommonditySell.getCOMMENTSCOUNT());
					if ("36".equals(getCommonditySell
							.getCONSTORE_ID())) {
						Drawable dVV = getResources().getDrawable(
								rbVV.getIconComNum());
						dVV.setBounds(0, 0, dVV.getIntrinsicWidth(),
								dVV.getIntrinsicHeight());
						tvEva.setCompoundDrawables(dVV, null, null, null);
					} else {
						Drawable dYSH = getResources().getDrawable(
								rbYSH.getIconComNum());
						dYSH.setBounds(0, 0, dYSH.getIntrinsicWidth(),
								dYSH.getIntrinsicHeight());
						tvEva.setCompoundDrawables(dYSH, null, null, null);
					}

					// The row's index is stored as its tag and looked up in listRank at click
					// time. The bounds and null checks protect against a list that has changed
					// since the row was built.
					v.setTag(i);
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int p = (Integer) v.getTag();
							if (listRank != null && p < listRank.size()
									&& listRank.get(p) != null) {
								GetCommonditySell commonditySell = listRank
										.get(p);
								Intent intent = new Intent(
										MainPageActivity.this,
										SupermarketGoodsDetailsActivity.class);
								intent.putExtra("goodsId",
										commonditySell.getGOODS_ID());
								intent.putExtra("goodsName",
										commonditySell.getGOODS_NAME());
								intent.putExtra("itemCode",
										commonditySell.getITEMCODE());
								intent.putExtra(
										"constoreid",
										commonditySell.getCONSTORE_ID());
								intent.putExtra(
										"constoreName",
										commonditySell.getSHOW_NAME());
								intent.putExtra(
										"shippingFee",
										commonditySell.getShippingFee());
								intent.putExtra("amount",
										commonditySell.getAmount());
								startActivity(intent);

							}
						}
					});
					lltMainRank.addView(v);
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Pages are the prebuilt image views from the shared list, one fixed view per position.
	 * instantiateItem returns the view itself as the page key, which is why isViewFromObject
	 * compares by identity.
	 */
	private class PlaActsAdapter extends PagerAdapter {
		private List<ImageView> list;

		public PlaActsAdapter(List<ImageView> lst) {
			this.list = lst;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			((ViewPager) view).removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			((ViewPager) view).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {

		}

	}

	/**
	 * The show animation makes the bar VISIBLE when it starts, because a GONE view would not draw
	 * the animation. The hide animation sets GONE only when it ends, so the slide-out stays
	 * visible until it finishes.
	 */
	private void initAnim() {
		animHide = AnimationUtils.loadAnimation(this, R.anim.weather_hide);
		animShow = AnimationUtils.loadAnimation(this, R.anim.weather_show);

		animHide.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fltWeather.setVisibility(View.GONE);
			}
		});

		animShow.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				fltWeather.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * Decides by whether the bar is GONE. Tapping again during a hide animation, before it sets
	 * GONE, starts another hide rather than a show.
	 */
	private void toggleWeather() {
		if (fltWeather.getVisibility() == View.GONE) {
			fltWeather.startAnimation(animShow);

		} else {
			fltWeather.startAnimation(animHide);
		}
	}

	/**
	 * Skips the animation when the bar is already visible, so a repeated weather message does not
	 * replay the slide-in.
	 */
	private void showWeather() {
		if (fltWeather.getVisibility() != View.VISIBLE) {
			fltWeather.startAnimation(animShow);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 首页统计
		StatService.onPause(this);
	}

	/**
	 * A prompt appears only when a stored relocation record exists and the new fix has moved
	 * further than the configured distance. The dialog is created once and kept in dlgRelocate;
	 * until a button clears it, later fixes reuse and re-show the same dialog.
	 */
	@Override
	public void onReceiveLocation(final BDLocation location) {
		try {
			if (location != null&& ri!=null) {
				if (ri.isNeedPromopt(location.getLongitude(), location.getLatitude(),
						Tools.getRelocateDistance(MainPageActivity.this) ) ){
					if (dlgRelocate == null) {

						dlgRelocate = DialogUtil.createConfirmDialog(
								MainPageActivity.this, "您的位置有变动，是否重定位？", "确定", true,
								"取消", new CallBackConfirmAlertDialog() {

									// Confirming saves the new time and coordinates into the
									// record. It also saves the location info built from this fix
									// under "sp_key_baidu", then returns to the home page so that
									// screen starts with the new place.
									@Override
									public void confirm() {
										ri.setTime(now);
										ri.setLatitude(location.getLatitude());
										ri.setLongitude(location.getLongitude());
										Tools.saveObject(MainPageActivity.this, ri, "relocate_object");
										dlgRelocate.cancel();
										dlgRelocate = null;

										BaiduLocationInfor baiduLocationInfor1 = ((WeisqApplication) getApplication())
												.getBaiduLocationInfor();
										baiduLocationInfor1 = BaiduMapUtil
												.pkgLocationInfo(location);
										Tools.saveObject(MainPageActivity.this,
												baiduLocationInfor1,
												"sp_key_baidu");

										Tools.backToHomepage(MainPageActivity.this, 0);
									}

									// Cancelling saves only the new time. The stored coordinates
									// stay as before, so the next comparison is still made against
									// the old spot.
									@Override
									public void cancel() {
										ri.setTime(now);
										Tools.saveObject(MainPageActivity.this, ri, "relocate_object");
										dlgRelocate.cancel();
										dlgRelocate = null;

									}
								});
					}
					dlgRelocate.show();
				}
			}

		} catch (Exception e) {
			// Any exception raised while checking the fix or building the dialog is printed and
			// otherwise ignored, so a bad fix does not end the location callback with an error.
			e.printStackTrace();
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {

	}
}
