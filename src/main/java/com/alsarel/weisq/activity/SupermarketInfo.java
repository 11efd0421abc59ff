/*
 * Activity that shows one shop's details. It reads a shop id and an item category code from the
 * launching intent, asks RequestService for the shop record, and fills the views when the success
 * callback delivers it. The fetched ConstoreInfo is kept in a field: the follow button, map, call
 * and comment actions read it, and the follow and unfollow responses update its keep flag. All
 * three requests report back through success or fail on this activity.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.ConstoreInfo;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

public class SupermarketInfo extends BaseActivity implements View.OnClickListener,
		OnRequestListener {
	private WeisqApplication application;
	private ImageView ivLogo, ivLoc, ivTel, ivCom;
	private LinearLayout llyScore, businessll;
	/**
	 * Icon and selector set, picked by shop id in initStyle; setData and initViews read it, so it
	 * must be built first.
	 */
	private ResBean resBean;
	private TextView tvName, tvAmount, tvDistributionRange, tvDes, tvDesTitle,
			tvDistributionTime, tvBusinessHours, tvAddress, tvCom;
	private CheckedTextView ctvAttention;
	private String constoreId, itemCode; // 商铺id、商品品类编码
	private Bitmap logo;
	/**
	 * Null until the getConstoreInfo response arrives; the click handlers and setData all read
	 * from it.
	 */
	private ConstoreInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// One title menu icon is handed to the base activity together with the layout and title
		// text.
		int menuIcon[] = { R.drawable.btn_title_menu_release, };
		addViews(R.layout.supermarketinfo_layout,
				R.drawable.btn_back_release, "商铺介绍", menuIcon);
		setMenuDialog(getBaseMenuList());
		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		setTitleTextColor(getResources().getColor(R.color.white));
		// Both extras are null when the caller did not supply them; they are passed on as they are
		// to every request.
		constoreId = getIntent().getStringExtra("constoreid");
		itemCode = getIntent().getStringExtra("itemCode");
		initViews();
		// The base loading state is shown before initData sends the request that later ends it in
		// success.
		loadingData();
		initData();

	}

	@Override
	protected void onStop() {
		// Stops any progress indicator left running by a request that has not yet answered.
		stopProgressBar();
		stopProgressDialog();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		logo = null;

		System.gc();
		super.onDestroy();
	}

	public void initViews() {
		application = (WeisqApplication) getApplication();
		ivLogo = (ImageView) findViewById(R.id.iv_conv_info_logo);
		llyScore = (LinearLayout) findViewById(R.id.lly_conv_info_score);
		tvName = (TextView) findViewById(R.id.tv_conv_info_name);
		tvAmount = (TextView) findViewById(R.id.tv_conv_info_amount);
		tvDistributionRange = (TextView) findViewById(R.id.tv_conv_info_distribution_range);
		tvDistributionTime = (TextView) findViewById(R.id.tv_conv_info_distribution_time);
		tvBusinessHours = (TextView) findViewById(R.id.tv_conv_info_business_hours);
		tvAddress = (TextView) findViewById(R.id.tv_conv_info_address);
		businessll = (LinearLayout) findViewById(R.id.shop_business_ll);
		tvCom = (TextView) findViewById(R.id.tv_conv_info_com);
		tvDesTitle = (TextView) findViewById(R.id.tv_conv_info_des_title);
		tvDes = (TextView) findViewById(R.id.tv_conv_info_des);
		ctvAttention = (CheckedTextView) findViewById(R.id.iv_conv_info_attention);
		ivLoc = (ImageView) findViewById(R.id.iv_conv_detail_loc);
		ivTel = (ImageView) findViewById(R.id.iv_conv_detail_tel);
		ivCom = (ImageView) findViewById(R.id.iv_conv_detail_com);

		ctvAttention.setOnClickListener(this);
		findViewById(R.id.rlt_convinfo_loc).setOnClickListener(this);
		findViewById(R.id.rlt_convinfo_comm).setOnClickListener(this);
		findViewById(R.id.rlt_convinfo_tel).setOnClickListener(this);
		initStyle();

		// Needs resBean, which is why initStyle runs just before this line.
		super.setTitleBgImg(resBean.getBgTitle());
	}

	/**
	 * 初始化资源样式
	 */
	private void initStyle() {
		// Shop id "36" gets resource set 1; every other id, including null, gets set 2.
		if ("36".equals(constoreId)) {
			resBean = new ResBean(1);
		} else {
			resBean = new ResBean(2);
		}
		ctvAttention.setBackgroundResource(resBean.getSelectorAtt());
		ivLoc.setImageResource(resBean.getIconAddress());
		ivTel.setImageResource(resBean.getIconCall());
		ivCom.setImageResource(resBean.getIconNext());
	}

	private void initData() {
		loadConstoreInfo();
	}

	private void setData() {
		super.setTitle(info.getSHOW_NAME());
		tvName.setText(info.getSHOW_NAME());
		// For item code "BAS027", or when no amount is given, the minimum-order line is hidden;
		// for "BAS027" the delivery block below is also hidden.
		if (("BAS027".equals(itemCode) || TextUtils.isEmpty(info.getAMOUNT()))) {
			tvAmount.setVisibility(View.GONE);
		} else {
			tvAmount.setText(info.getAMOUNT() + "元以上本店配送");
		}
		if ("BAS027".equals(itemCode)) {
			businessll.setVisibility(View.GONE);
		} else {
			tvDistributionRange.setText("配送范围:" + info.getDISTRIBUTION_RANGE());
			tvDistributionTime.setText(info.getDISTRIBUTION());
			tvBusinessHours.setText(info.getBUSINESS_HOURS());
		}
		tvAddress.setText("地址:" + info.getADDRESS());
		tvCom.setText("评论 (" + info.getCOMMENTSCOUNT() + ")");
		if (TextUtils.isEmpty(info.getDESCRIPTION())) {
			findViewById(R.id.llt_conv_info_des).setVisibility(View.GONE);
		} else {
			tvDesTitle.setText(info.getSHOW_NAME() + "介绍");
			tvDes.setText(info.getDESCRIPTION());
		}
		if (!TextUtils.isEmpty(info.getSCORE())) {
			try {
				// The score is split on the dot: the whole part is the full-star count and the
				// digits after the dot decide the half star. For "3.5", three full stars go at 0
				// to 2, the half star at 3, and an empty star at 4.
				int fullStarNum = Integer.parseInt(info.getSCORE().split("\\.")[0]); // 获取整数部分，即星星数
				int fuStar = info.getSCORE().split("\\.").length > 1 ? Integer.parseInt(info.getSCORE().split("\\.")[1]) : 0; // 获取小数部分
				int i = 0;
				// At most five full stars are drawn, so a whole part above 5 still fills only the
				// five child ImageViews the layout must hold.
				for (; i < fullStarNum && i <= 4; i++) {
					((ImageView) llyScore.getChildAt(i))
							.setImageResource(resBean.getIconStart1());
				}
				// A half star is drawn only when a slot is left (whole part at most 4) and the
				// fraction digits parse to 1 through 8.
				if (fullStarNum <= 4 && fuStar > 0 && fuStar < 9) { // 判断是半星
					((ImageView) llyScore.getChildAt(i)).setImageResource(resBean.getIconStart2());
					i++;
				}
				for (; i < 5; i++) {
					((ImageView) llyScore.getChildAt(i)).setImageResource(resBean.getIconStart3());
				}
			} catch (Exception e) {
			}
		} else {
			for (int i = 0; i < 5; i++) {
				((ImageView) llyScore.getChildAt(i)).setImageResource(resBean.getIconStart3());
			}
		}

		// A bitmap already held in the field wins; otherwise the loader returns a cached image at
		// once or null, and the callback sets the image later.
		if (logo != null) {
			ivLogo.setImageBitmap(logo);
		} else if (!TextUtils.isEmpty(info.getLOG())) {
			// 从网络中加载图片
			BitmapLoader loader = new BitmapLoader(this);
			Bitmap bmpCache = loader.loadBitmap(ivLogo, info.getLOG(),
					new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if (imgview != null && bitmap != null) {
								imgview.setImageBitmap(bitmap);
							}
						}
					});
			if (bmpCache != null) {
				ivLogo.setImageBitmap(bmpCache);
			}
		}

		if (info.getIS_KEEP()) { // 已关注
			ctvAttention.setSelected(true);
		} else {
			ctvAttention.setSelected(false);
		}
	}

	/**
	 * 获取商铺详情
	 */
	private void loadConstoreInfo() {
		RequestService
				.getConstoreInfo(
						this,
						WeisqApplication.token,
						constoreId,
						itemCode,
						WeisqApplication.getMember(this) == null ? "" : WeisqApplication
								.getMember(this).getMEMBER_ID());
		super.loadingData();
	}

	/**
	 * 添加关注
	 */
	private void addAttention() {
		startProgressBar();
		// getMember is not null-checked here; onClick only calls this after it has checked that a
		// member exists.
		RequestService.addItemWish(this, WeisqApplication.token, constoreId,
				"0", WeisqApplication.getMember(this).getMEMBER_ID(), "",
				itemCode);
	}

	/**
	 * 取消关注
	 */
	private void delAttention() {
		startProgressBar();
		RequestService.delItemWish(this, WeisqApplication.token, constoreId,
				"0", itemCode, WeisqApplication.getMember(this).getMEMBER_ID());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_conv_info_attention:
			if (WeisqApplication.getMember(this) == null) {
				DialogUtil.creatLoginDialog(this);
				return;
			}
			// The current keep flag decides the direction, and success flips it, so repeated
			// clicks alternate between follow and unfollow.
			if (info.getIS_KEEP()) {
				delAttention();
			} else {
				addAttention();
			}
			break;
		case R.id.rlt_convinfo_loc:
			// The map opens only when both coordinates pass Tools.isNumber; otherwise the click
			// does nothing.
			if (Tools.isNumber(info.getLOCATION_LONGITUDE())
					&& Tools.isNumber(info.getLOCATION_LATITUDE())) { // 若经纬度为数字
				Intent intent = new Intent(this, MapActivity.class);
				intent.putExtra("key_map_loc_lng",
						info.getLOCATION_LONGITUDE());
				intent.putExtra("key_map_loc_lat",
						info.getLOCATION_LATITUDE());
				intent.putExtra("key_map_flag", "key_map_flag_shop");
				intent.putExtra("key_shop_name", info.getSHOW_NAME());
				intent.putExtra("key_shop_address", info.getADDRESS());
				startActivity(intent);
			}
			break;
		case R.id.rlt_convinfo_tel:
			if (!TextUtils.isEmpty(info.getCONTACT_PHONE())) { // 若联系电话有值
				DialogUtil.creatCallDialog(this, info.getCONTACT_PHONE());
			}
			break;
		case R.id.rlt_convinfo_comm:
			Intent intent1 = new Intent(this, ShowCommentActivity.class);
			intent1.putExtra("itemCode", itemCode);
			intent1.putExtra("merchantId", constoreId);
			// The comment count goes along so the comment screen can show it without fetching it
			// again.
			intent1.putExtra("comment_count", info.getCOMMENTSCOUNT());
			startActivity(intent1);
			break;
		case R.id.llt_title_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object arg1) {
		stopProgressBar();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) arg1;
		DialogUtil.showErrorToast(this, err);
		String errid = err.getId();
		// For error id "0001" a new token is loaded. The callback is empty, so the failed request
		// is not sent again here.
		if ("0001".equals(errid)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean status) {

				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object obj) {
		stopProgressBar();
		// The event type says which request answered, and that decides how obj is cast.
		RequestMethod method = (RequestMethod) event.type;
		switch (method) {
		case getConstoreInfo:
			info = (ConstoreInfo) obj;
			// A null record shows the base no-data state and leaves the views unfilled.
			if (info == null) {
				super.loadingNodata();
				return;
			}
			setData();
			super.loadingDataSuccess();
			break;
		case addItemWish:
			showToast("关注成功");
			// Updates the local copy so the next click on the button sends a delete.
			info.setIS_KEEP("true");
			ctvAttention.setSelected(true);
			break;
		case delItemWish:
			showToast("取消关注成功");
			info.setIS_KEEP("false");
			ctvAttention.setSelected(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 页面开始
		 */
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 页面结束
		 */
		StatService.onPause(this);
	}
}
