/*
 * Shows one exchangeable goods item and lets a logged-in member of level 21 or higher move on to
 * CoinExchangeDealActivity. onCreate reads goodsId and itemCode from the launching intent and
 * wires the views. Each onResume refreshes memberId and requests the item details again.
 * RequestService answers through success or fail: success fills the views from the AwardDetail
 * kept in ad, and fail shows a no-data state. The exchange button then builds its intent from that
 * same ad.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AwardDetail;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

public class CoinExchangeDetailsActivity extends BaseActivity implements View.OnClickListener,OnRequestListener {
	
	private WeisqApplication application;
	private String itemCode ="";
	private String goodsId = "";
	/**
	 * Stays "" when no member is stored, and onClick treats an empty value as not logged in.
	 */
	private String memberId = "";
	
	/**商品预览图*/
	private ImageView goodImg;
	private BitmapLoader mBitmapLoader;
	/**商品名称*/
	private TextView goodsNameTV;
	/**市场价*/
	private TextView exchangeCost;
	/**已有几人兑换*/
	private TextView exchangeCounts;
	/**立即兑换按钮*/
	private Button exchangeBtn;
	/**兑换详情*/
	private TextView goodInfo;
	/**兑换规则*/
	private TextView exchangeRules;
	/**商品信息*/
	private AwardDetail ad;
	@Override
	public void success(Events<Enum<?>> event, Object data) {
		// The loader is created lazily on the first successful response and is reused on later
		// refreshes.
		if (mBitmapLoader == null) {
			mBitmapLoader = new BitmapLoader(this);
		}
		// Only goodsdetail events are handled, but loadingDataSuccess after the switch runs for
		// every success event, including after loadingNodata.
		switch ((RequestMethod)event.type) {
		case goodsdetail:
			ad = (AwardDetail) data;
			if (ad!=null) {
				//数据保护
				if (!TextUtils.isEmpty(ad.getGOODS_PIC_DESC())) {
					//显示默认
					goodImg.setImageResource(R.drawable.img_loading_data);
					//加载网络图片
					Bitmap bitmap = mBitmapLoader.loadBitmap(goodImg, ad.getGOODS_PIC_DESC(), new BitmapLoader.ImageCallBack() {
						
						// Handles the asynchronous load: a null result replaces the loading
						// placeholder with ad_default_img. A non-null bitmap returned directly by
						// loadBitmap is a cached image and is shown at once.
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							//判空
							if (bitmap!=null) {
								//显示加载成功的图片
								imgview.setImageBitmap(bitmap);
							}else {
								//显示默认
								imgview.setImageResource(R.drawable.ad_default_img);
							}
						}
					});
					//判空
					if (bitmap!=null) {
						//有缓存图片，直接显示
						goodImg.setImageBitmap(bitmap);
					}

				}
				else {
					//显示默认
					goodImg.setImageResource(R.drawable.ad_default_img);
				}
				//商品名
				goodsNameTV.setText(ad.getGOODS_NAME());
				//   库存
				if (Tools.is0orNull(ad.getSTOCK())) {
					// Exchange is blocked when Tools.is0orNull reports the stock value.
					exchangeBtn.setEnabled(false);
				}
				else {
					exchangeBtn.setEnabled(true);
				}
				// 已有几人兑换
				exchangeCounts.setText("已有"+(TextUtils.isEmpty(ad.getSELL_COUNT()) ? "0" : ad.getSELL_COUNT()) +"人兑换，剩余 " + ad.getSTOCK());
				//商品描述
				goodInfo.setText(ad.getGOODS_DESC());
				// 市场价
				exchangeCost.setText("市场价:"+ad.getCURRENT_PRICE()+"元");
			}
			else {
				//获取不到数据 
				loadingNodata();
			}
			break;
		}
		//正常运行
		loadingDataSuccess();
	}
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// The failure payload is assumed to be the framework Error. Id "0001" triggers a token
		// reload whose callback does nothing, so the detail request is not retried here.
		com.taldarel.frame.controller.Error err=(com.taldarel.frame.controller.Error) data;
		String errId=err.getId();
		//显示错误
		DialogUtil.showErrorToast(this, err);
		//0001表示token失效
		if ("0001".equals(errId)) {//只有当token失效时才请求
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				public void gettokenFinish(boolean result) {
				}
			});
		}
		switch ((RequestMethod)event.type) {
		case goodsdetail:
			loadingNodata();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.gold_exchange_activity, R.drawable.btn_back_selector,
				"福利兑换", null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		itemCode = intent.getStringExtra("itemCode");
		initView();
		initListener();
		// onResume calls getData right after this, so the detail request is also sent on first
		// display.
		loadingData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		/**
		 * 用户信息，获取memberID
		 * 
		 */
		//获取用户信息
		if (WeisqApplication.getMember(this)!=null) {
			// Read on every resume, so a user who logs in from the login dialog and comes back is
			// then recognised.
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();
		}
		/**
		 * 数据获取
		 */
		getData();
	}
	
	/**
	 * Uses the static WeisqApplication.token, so the result depends on whatever token the
	 * application currently holds.
	 */
	public void getData(){
		//进度条显示
		startProgressBar();
		//请求数据 商品详情
		RequestService.getExchangeGoodsDetail(this, WeisqApplication.token, goodsId, itemCode);
	}

	public void initView() {
		//商品预览图
		goodImg = (ImageView) findViewById(R.id.exchange_goodimg_iv);
		// 商品名称
		goodsNameTV = (TextView) findViewById(R.id.goods_name_tv);
		//市场价
		exchangeCost = (TextView) findViewById(R.id.exchange_cost_tv);
		//已换几人
		exchangeCounts = (TextView) findViewById(R.id.exchange_counts_tv);
		//兑换规则
		exchangeRules = (TextView) findViewById(R.id.rule_details_tv);
		//商品信息
		goodInfo =  (TextView)findViewById(R.id.good_info_tv);
		//兑换按钮
		exchangeBtn = (Button) findViewById(R.id.exchange_sure_btn);

	}

	public void initListener() {
		exchangeBtn.setOnClickListener(this);
		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exchange_sure_btn://兑换按钮
			// Defaults to level 1 when there is no member or the level is empty, so such users
			// fail the check below. A level of "21" passes; "20" gets the VIP toast. A non-numeric
			// level makes parseInt throw NumberFormatException.
			Integer Lv = 1;
			//获取会员等级，Lv>=21时可以兑换
			if (WeisqApplication.getMember(this)!=null&&!TextUtils.isEmpty(WeisqApplication.getMember(this).getLv())) {
				Lv = Integer.parseInt(WeisqApplication.getMember(this).getLv());
			}
			//先判断是否为登录状态。其次判断是否为会员，否则提醒升级为VIP会员
			if (!TextUtils.isEmpty(memberId)&&Lv>=21) {
				// The preview uses GOODS_PIC_DESC, but this passes GOODS_PIC. goodsId comes from
				// the loaded detail, while itemCode comes from the launching intent.
				Intent intent = new Intent(this, CoinExchangeDealActivity.class);
				intent.putExtra("key_goods_cost", ad.getCURRENT_PRICE());
				intent.putExtra("key_goods_name", ad.getGOODS_NAME());
				intent.putExtra("key_goods_url", ad.getGOODS_PIC());
				intent.putExtra("merchantId", ad.getCONSTORE_ID());
				intent.putExtra("goodsId", ad.getGoodsId());
				intent.putExtra("itemCode", itemCode);
				startActivity(intent);
			}else if (TextUtils.isEmpty(memberId)) {//为空是未登录状态
			//提示此时需要登录
				DialogUtil.creatLoginDialog(this);
			}else {
				//已登录但等级不足
				showToastLong("您必须是vip会员才可以兑换");
			}
			
			break;
		// Reached through the title bar's left button, which initListener registered via
		// BaseActivity.
		case R.id.llt_title_left://返回
			this.finish();
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume so the statistics service can bound the page visit.
		StatService.onPause(this);
		
	}


	
}
