/*
 * Shows one goods item's details and lets the user buy it at once, add it to the cart, toggle it
 * as a favourite, call the shop or share it. Intent extras fill the ids in initData. Each onResume
 * requests the goods summary; its success handler fills the views through validateViews and then
 * asks for the delivery balance, and that reply ends the loading state. Every server reply arrives
 * in success or fail keyed by RequestMethod, which is where the progress bar started before each
 * request is stopped. A nested PagerAdapter shows the pictures built by setViewPager, and a
 * page-change listener keeps the index dots in step with the page.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.CGoodsInfoSummary;
import com.alsarel.weisq.bean.GetRecommendMSG;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.bean.ShoppingCart;
import com.alsarel.weisq.bean.SumBalance;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.ListViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 * */
public class SupermarketGoodsDetailsActivity extends BaseActivity implements View.OnClickListener,
		OnRequestListener {
	/**
	 * Intent extra key read in initData with a default of true; when false, initView disables and
	 * greys the add-to-cart button instead of wiring its click.
	 */
	public final static String KEY_ADD_SHOPCART_ABLE = "KEY_ADD_SHOPCART_ABLE";
	private ResBean resBean;
	private boolean booAddShopcartAble = true;
	/**
	 * Set from the intent; it also picks the ResBean variant in onCreate, is sent with the balance
	 * request and is copied into the buy-now Shop.
	 */
	private String constoreid = "";
	private String constoreName = "";
	private String shippingFee = "";
	private String amount = "";
	private String itemCode = "";//商品所属分类id
	private String goodsId = "";
	private String goodName = "";//商品名
	private String goodsImage="";//商品首页图片
	private String memberId = "";
	private String goodsUnit = "";//单位
	/**
	 * Last delivery balance from a balance or add-to-cart reply; it stays "" until one arrives,
	 * and buy-now copies whatever it holds.
	 */
	private String distributionBalance = "";
	/**
	 * Holds CURRENT_PRICE from the summary, while goodsPriceNow holds SELL_PRICE; buy-now sends
	 * them as PRODUCTAMOUNT and SELL_PRICE.
	 */
	private String goodsPriceOld = "";
	private String goodsPriceNow = "";// 商品价格
	private String activityId = "";// 活动id
	private String shopTel="";//商家电话
	/**
	 * Score part of the price from the summary; combined with goodsPriceNow for the price text and
	 * passed along with the bought good.
	 */
	private String PayScored = "";
	private LayoutInflater inflater;
	private BitmapLoader mBitmapLoader;
	/********************************************************************/
	// viewpager
	private List<View> viewList = new ArrayList<View>();
	private List<String> titleList = new ArrayList<String>();
	private RelativeLayout viewPagerRela;
	private ListViewPager viewPager;
	private MyPagerAdapter pageAdaper;
	private LinearLayout pageIndexView;
	private TextView viewpagerTitle;
	private ImageView viewpagerImg;
	private RelativeLayout comments_rlt;// 评论入口
	private LinearLayout send_request_price_ll;// 起送价区域
	private ImageView iv_conv_detail_tel;// 联系商家电话按钮
	private TextView shop_address_tv;//商家地址
	private TextView shopName;// 商店名称
	private CheckedTextView collectionImg;// 收藏图片
	private TextView collection;// 收藏
	private TextView goodsPrice_now;// 商品当前价格
	private TextView goodsPrice_old;// 商品以前价格
	private TextView sendRequest_price;// 起送价提示
	private LinearLayout goods_type_ll;// 商品保质期等键值对信息列表
	private TextView lines1_ll;// 线
	private TextView lines2_ll;// 线
	private TextView goodsName;
	private TextView goodsBrand;
	private TextView goodsInfo;
	private LinearLayout goodsInfo_ll;
	/**
	 * True while the description is expanded; it only flips when the description has at least five
	 * lines.
	 */
	private boolean isFold = false;// 折叠
	private ImageView score1;// 评分的星星
	private ImageView score2;
	private ImageView score3;
	private ImageView score4;
	private ImageView score5;
	private TextView commentsNum;// 评论数量
	private TextView sellCounts;// 已售数量
	private Button goodsBuy;
	private Button addShoppingCart;
	private Button goShoppingCart;
	private TextView collectionCounts;// 购物总件数
	private WebView goodsDetails;// 商品详情
	private String goodsPicDes = "";// 商品详情图地址以","隔开

	/**
	 * Last summary reply; the comments entry reads its review count, so that click relies on a
	 * summary having arrived.
	 */
	private CGoodsInfoSummary cGoodsInfo;
	private SumBalance sBalance;
	private WeisqApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs first because goodName is the title passed to addViews just below.
		application = (WeisqApplication) getApplication();
		initData();
		int[] imgIds={R.drawable.btn_title_menu_selector};
		// 顶部导航
		addViews(R.layout.supermarket_goodsdetails_layout,
				R.drawable.btn_back_release, goodName,imgIds);
		// Takes the base menu, drops its second entry when there is more than one, and appends a
		// share entry whose request is answered in success under getRecommendMSG.
		List<MenuItem> menuDatas=super.getBaseMenuList();
		if(menuDatas.size()>1)
			menuDatas.remove(1);
		MenuItem  item=new MenuItem();
		item.setName("分享");
		item.setDrawableLeft(R.drawable.icon_share);
		item.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startProgressBar();
				RequestService.getRecommendMSG(SupermarketGoodsDetailsActivity.this, WeisqApplication.token);
			}
		});
		menuDatas.add(item);
		super.setMenuDialog(menuDatas);
		// super.onCreate runs only after the layout, title and menu have been handed to the base
		// class.
		super.onCreate(savedInstanceState);
		// A constoreid of "36" selects variant 1, any other value (null included) variant 2; its
		// title background is applied next.
		resBean=new ResBean("36".equals(constoreid)?1:2);
		setTitleBgImg(resBean.getBgTitle());
		setTitleTextColor(getResources().getColor(R.color.white));
		WeisqApplication.listActivities.add(this);
		// Views are looked up before initListener attaches handlers to them.
		initView();
		initListener();
		loadingData();
	}

	/**
	 * memberId is set only when a member is logged in, otherwise it stays ""; missing string
	 * extras leave the fields null, since getStringExtra returns null for them.
	 */
	private void initData() {
		if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
			memberId = WeisqApplication
					.getMember(SupermarketGoodsDetailsActivity.this)
					.getMEMBER_ID();
		}
		Intent i = getIntent();
		itemCode = i.getStringExtra("itemCode");
		goodsId = i.getStringExtra("goodsId");
		goodName = i.getStringExtra("goodsName");
		constoreid = i.getStringExtra("constoreid");
		constoreName = i.getStringExtra("constoreName");
		shippingFee = i.getStringExtra("shippingFee");
		amount = i.getStringExtra("amount");
		booAddShopcartAble = i.getBooleanExtra(KEY_ADD_SHOPCART_ABLE, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		startProgressBar();
		if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
			memberId = WeisqApplication
					.getMember(SupermarketGoodsDetailsActivity.this)
					.getMEMBER_ID();
		}
		RequestService.getCGoodsInfoSummary(
				SupermarketGoodsDetailsActivity.this, WeisqApplication.token,
				goodsId, memberId, itemCode);
	}

	public void initView() {
		inflater = LayoutInflater.from(this);
		viewPagerRela = (RelativeLayout) findViewById(R.id.goods_pic_rl);
		ViewGroup.LayoutParams height = viewPagerRela.getLayoutParams();
		// The picture area keeps a 12:5 width-to-height ratio; for example a 1080 px wide screen
		// gives 1080 * 5 / 12 = 450 px of height.
		height.height = WeisqApplication.getScreenWidth(this) * 5 / 12;
		viewPagerRela.setLayoutParams(height);
		viewPager = (ListViewPager) findViewById(R.id.goods_viewpager);
		pageAdaper = new MyPagerAdapter(viewList, titleList);
		viewPager.setAdapter(pageAdaper);
		sellCounts = (TextView) findViewById(R.id.sell_counts_tv);
		goodsName = (TextView) findViewById(R.id.goods_name_tv);
		goodsBrand=(TextView) findViewById(R.id.goods_brand_tv);
		goodsInfo = (TextView) findViewById(R.id.goods_info_tv);
		goodsInfo_ll = (LinearLayout) findViewById(R.id.goods_info_ll);
		shopName = (TextView) findViewById(R.id.shop_name_tv);
		comments_rlt = (RelativeLayout) findViewById(R.id.comments_rlt);
		send_request_price_ll = (LinearLayout) findViewById(R.id.send_request_price_ll);
		iv_conv_detail_tel = (ImageView) findViewById(R.id.iv_conv_detail_tel);
		iv_conv_detail_tel.setOnClickListener(this);
		shop_address_tv=(TextView) findViewById(R.id.shop_address_tv);
		collectionImg = (CheckedTextView) findViewById(R.id.collection_img);
		collection = (TextView) findViewById(R.id.collection_tv);
		goodsPrice_now = (TextView) findViewById(R.id.goods_price_now);
		goodsPrice_old = (TextView) findViewById(R.id.goods_price_old);
		sendRequest_price = (TextView) findViewById(R.id.send_request_price);
		goods_type_ll = (LinearLayout) findViewById(R.id.goods_type_ll);
		lines1_ll = (TextView) findViewById(R.id.lines1_ll);
		lines2_ll = (TextView) findViewById(R.id.lines2_ll);
		score1 = (ImageView) findViewById(R.id.score_1);
		score2 = (ImageView) findViewById(R.id.score_2);
		score3 = (ImageView) findViewById(R.id.score_3);
		score4 = (ImageView) findViewById(R.id.score_4);
		score5 = (ImageView) findViewById(R.id.score_5);
		commentsNum = (TextView) findViewById(R.id.comments_num_tv);
		goodsBuy = (Button) findViewById(R.id.goods_buy_btn);
		addShoppingCart = (Button) findViewById(R.id.add_cart_btn);
		// Only one of the two branches runs, so a disabled button never gets a click listener.
		if (booAddShopcartAble) {
			addShoppingCart.setOnClickListener(this);
		} else {
			addShoppingCart.setEnabled(false);
			addShoppingCart.setTextColor(0xffc9caca);
			addShoppingCart.setBackgroundResource(R.drawable.dialog_btn_cancel);
		}
		goShoppingCart = (Button) findViewById(R.id.go_shoppingcart_btn);
		collectionCounts = (TextView) findViewById(R.id.collection_counts_tv);
		goodsDetails = (WebView) findViewById(R.id.goods_details_wv);
		// Settings for the HTML detail that validateViews loads: JavaScript on, single-column
		// layout, no saved passwords or form data, zoom off.
		WebSettings mWebSettings = goodsDetails.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setSavePassword(false);
		mWebSettings.setSaveFormData(false);
		mWebSettings.setSupportZoom(false);// 禁止缩放
	}

	private void initListener() {
		// The same onClick handles the title's left button, whose id llt_title_left finishes the
		// activity.
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightTwoOnClickListener(this);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		comments_rlt.setOnClickListener(this);
		collectionImg.setOnClickListener(this);
		collection.setOnClickListener(this);
		goodsBuy.setOnClickListener(this);
		goShoppingCart.setOnClickListener(this);
		goodsInfo.setOnClickListener(this);
	}

	// 加入收藏
	public void addItemWish() {
		if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
			startProgressBar();
			RequestService.addItemWish(SupermarketGoodsDetailsActivity.this,
					WeisqApplication.token, goodsId, "1", memberId, "", itemCode);
		} else {
			DialogUtil.creatLoginDialog(SupermarketGoodsDetailsActivity.this);
		}
	}

	// 取消收藏
	public void delItemWish() {
		if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
			startProgressBar();
			RequestService.delItemWish(SupermarketGoodsDetailsActivity.this,
					WeisqApplication.token, goodsId, "1", itemCode, memberId);
		} else {
			DialogUtil.creatLoginDialog(SupermarketGoodsDetailsActivity.this);
		}
	}

	/**
	 * 获取差额
	 * */
	public void getSumBalance() {
		if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null)
			RequestService.getSumBalance(SupermarketGoodsDetailsActivity.this,
					WeisqApplication.token, memberId, constoreid, itemCode);
		else {
			stopProgressBar();
			send_request_price_ll.setVisibility(View.GONE);
			loadingDataSuccess();
		}
	}

	/**
	 * Always stores the balance for buy-now, but only the five listed item codes show the
	 * "还差￥…可配送" line; for example a balance of "5" gives "还差￥5可配送", while a value Tools.is0orNull
	 * accepts hides the line. For other codes the area's visibility is left unchanged.
	 */
	public void initDistributionBalance(String distributionBalance) {
		this.distributionBalance = distributionBalance;
		if ("BAS021".equals(itemCode) || "BAS022".equals(itemCode)
				|| "BAS024".equals(itemCode) || "BAS026".equals(itemCode)
				|| "BAS027".equals(itemCode)) {
			if (Tools.is0orNull(distributionBalance)) {
				send_request_price_ll.setVisibility(View.GONE);
			} else {
				send_request_price_ll.setVisibility(View.VISIBLE);
				sendRequest_price
						.setText("还差￥" + distributionBalance + "可配送");
			}
		}
	}

	// 加入购物车
	public void addShoppingCart() {
		RequestService.addShoppingCart(this, WeisqApplication.token, memberId,
				goodsId, itemCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goods_buy_btn:
				// 立即购买
				if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
					// Buy-now builds a one-shop, one-good cart with quantity "1" from fields set
					// by initData and validateViews, and hands it to ShoppingCartActivity with
					// key_boolean_1 set to true.
					ShoppingCart.Shop shop = new ShoppingCart.Shop();
					shop.setCONSTORE_ID(constoreid);
					shop.setCONSTORE(constoreName);
					shop.setSHIPPING_FEE(shippingFee);
					shop.setAMOUNT(amount);
					shop.setDistributionBalance(distributionBalance);
					shop.setISCHECKDTIME(true);
					shop.setITEMCODE(itemCode);
					ShoppingCart.Shop.Goods good = new ShoppingCart.Shop.Goods();
					good.setGOODS_ID(goodsId);
					good.setGOODS_NAME(goodName);
					good.setGOODS_PIC(goodsImage);
					good.setQUANTITY("1");
					good.setPRODUCTAMOUNT(goodsPriceOld);
					good.setSELL_PRICE(goodsPriceNow);
					good.setPayScored(PayScored);
					good.setACTIVITY_ID(activityId);
					good.setSTATUS("");
					good.setGOODS_UNIT(goodsUnit);
					List<ShoppingCart.Shop.Goods> goodList = new ArrayList<ShoppingCart.Shop.Goods>();
					goodList.add(good);
					shop.setGoods(goodList);
					Intent intent = new Intent(SupermarketGoodsDetailsActivity.this, ShoppingCartActivity.class);
					intent.putExtra("shop", shop);
					intent.putExtra("key_boolean_1", true);
					startActivity(intent);
				} else {
					DialogUtil
							.creatLoginDialog(SupermarketGoodsDetailsActivity.this);
				}
				break;
			case R.id.add_cart_btn:
				// 加入购物车
				if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
					startProgressBar();
					addShoppingCart();
				} else {
					DialogUtil
							.creatLoginDialog(SupermarketGoodsDetailsActivity.this);
				}
				break;
			case R.id.go_shoppingcart_btn:
				if (WeisqApplication.getMember(SupermarketGoodsDetailsActivity.this) != null) {
					Intent intents = new Intent(SupermarketGoodsDetailsActivity.this, ShoppingCartActivity.class);
					intents.putExtra("key_boolean_1", true);
					startActivity(intents);
				} else {
					DialogUtil
							.creatLoginDialog(SupermarketGoodsDetailsActivity.this);
				}
				break;
			case R.id.collection_tv:
			case R.id.collection_img:
				// The favourite state is read from collectionImg's selection, which validateViews
				// and both wish replies keep in step with the text label.
				Boolean isChecked = collectionImg.isSelected();
				if (isChecked) {
					delItemWish();
				} else
					addItemWish();
				break;
			case R.id.goods_info_tv:
				// Descriptions under five lines never fold. Otherwise the first tap, with isFold
				// false, lifts the limit to 100000 lines and sets isFold true; the next tap sets 5
				// lines back.
				if (goodsInfo.getLineCount() >= 5) {
					goodsInfo.setMaxLines(isFold ? 5 : 100000);
					isFold = !isFold;
				}
				break;
			case R.id.iv_conv_detail_tel:
				// With no phone number a toast is shown instead of the call dialog.
				if (!TextUtils.isEmpty(shopTel)) {
					DialogUtil.creatCallDialog(
							SupermarketGoodsDetailsActivity.this, shopTel);
				} else
					showToast("该商家没有留下电话");
				break;
			case R.id.comments_rlt:
				Intent comment_intent = new Intent(
						SupermarketGoodsDetailsActivity.this,
						ShowCommentActivity.class);
				comment_intent.putExtra("itemCode", itemCode);
				comment_intent.putExtra("goodsId", goodsId);
				comment_intent.putExtra("comment_count",
						cGoodsInfo.getReviewsCount());
				startActivity(comment_intent);
				break;
			case R.id.llt_title_left:
				finish();
				break;
		}

	}

	/**
	 * Only onPageSelected acts; the other two callbacks are left empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Clears every dot and then selects the one at the new page index; dots exist only
			// when setViewPager received more than one URL.
			for (int i = 0; i < pageIndexView.getChildCount(); i++) {
				pageIndexView.getChildAt(i).setSelected(false);
			}
			pageIndexView.getChildAt(arg0).setSelected(true);
		}
	}

	/**
	 * Copies the summary into fields that buy-now and sharing reuse, and fills each view, with a
	 * fallback text or a hidden view for every optional value.
	 */
	public void validateViews(
			CGoodsInfoSummary cGoodsInfoSummary) {
		setTitle(cGoodsInfoSummary.getGOODS_NAME());
		shopTel=cGoodsInfoSummary.getCONTACT_PHONE();
		goodsImage=cGoodsInfoSummary.getGOODS_PIC();
		activityId =cGoodsInfoSummary.getACTIVITY_ID();
		try {
			// The picture field is a comma-separated URL list, e.g. "a.jpg,b.jpg" gives two pages;
			// if reading or splitting throws, the catch leaves the pager as it was.
			goodsPicDes = cGoodsInfoSummary.getGOODS_PIC_DESC_S();
			String[] imgs = goodsPicDes.split(",");
			setViewPager(imgs);
		} catch (Exception e) {
		}
		goodsUnit=cGoodsInfoSummary.getGOODS_UNIT();
		// Sales count followed by the unit, e.g. "12" and "件" give "12件"; an empty count shows "0"
		// plus the unit.
		sellCounts
				.setText((!TextUtils.isEmpty(cGoodsInfoSummary.getTOTAL_SALES()) ? cGoodsInfoSummary
						.getTOTAL_SALES() : "0") + goodsUnit);
		goodsName.setText(cGoodsInfoSummary.getGOODS_NAME());
		// The brand line appears only for item code "BAS025" with a non-empty brand.
		if("BAS025".equals(itemCode)){
			if(!TextUtils.isEmpty(cGoodsInfoSummary.getBWBRAND())){
				goodsBrand.setVisibility(View.VISIBLE);
				goodsBrand.setText(cGoodsInfoSummary.getBWBRAND());
			}
		}
		if (!TextUtils.isEmpty(cGoodsInfoSummary.getGOODS_DESC())) {
			goodsInfo_ll.setVisibility(View.VISIBLE);
			goodsInfo.setText(Tools.ToDBC(cGoodsInfoSummary.getGOODS_DESC()));
		}
		shopName
				.setText(TextUtils.isEmpty(cGoodsInfoSummary.getSHOW_NAME()) ? "所属店铺未知"
						: cGoodsInfoSummary.getSHOW_NAME());
		shop_address_tv.setText(TextUtils.isEmpty(cGoodsInfoSummary.getADDRESS())?"该商家很懒，没有留下地址信息哦":cGoodsInfoSummary.getADDRESS());
		// An empty or "false" IS_KEEP counts as not favourited; any other value counts as
		// favourited.
		if ("false".equals(cGoodsInfoSummary.getIS_KEEP())
				|| TextUtils.isEmpty(cGoodsInfoSummary.getIS_KEEP())) {
			collection.setText("未收藏");
			collectionImg.setSelected(false);
		} else {
			collection.setText("已收藏");
			collectionImg.setSelected(true);
		}
		goodsPriceNow = cGoodsInfoSummary.getSELL_PRICE();
		goodsPriceOld = cGoodsInfoSummary.getCURRENT_PRICE();
		PayScored = cGoodsInfoSummary.getPayScored();
		// The old price is shown only when both prices are non-empty and differ; e.g. now "9.9"
		// and old "12" show "￥" followed by Tools.formatPrice("12").
		if(TextUtils.isEmpty(goodsPriceNow)||TextUtils.isEmpty(goodsPriceOld)||goodsPriceNow.equals(goodsPriceOld)){
			goodsPrice_old.setText("");
		}else{
			goodsPrice_old.setText("￥" +Tools.formatPrice(goodsPriceOld));
		}
		// "暂无价格" appears only when both the price and PayScored are empty; otherwise
		// Tools.getAmtScore builds the text from the two.
		goodsPrice_now
				.setText(TextUtils.isEmpty(goodsPriceNow) && TextUtils.isEmpty(PayScored) ? "暂无价格"
						: Tools.getAmtScore(goodsPriceNow, PayScored, null,
						null, false));
		if (!TextUtils.isEmpty(cGoodsInfoSummary.getGOODS_FEATURE())) { // 商品保质期等信息
			try {
				// Rows are split by "####", and each row into title and content by "##"; e.g.
				// "A##1####B##2" gives two titled rows, and a row without "##" shows only its
				// content with the title hidden.
				String[] content_list = cGoodsInfoSummary.getGOODS_FEATURE().split(
						"####");
				// Java's split drops trailing empty strings, so a non-empty text made only of
				// separators, such as "####", gives length 0 and hides the section.
				if (content_list.length == 0) {
					lines1_ll.setVisibility(View.GONE);
					lines2_ll.setVisibility(View.GONE);
					goods_type_ll.setVisibility(View.GONE);
				} else {
					lines1_ll.setVisibility(View.VISIBLE);
					lines2_ll.setVisibility(View.VISIBLE);
					goods_type_ll.removeAllViews();

					for (int i = 0; i < content_list.length; i++) {
						String[] key_value = content_list[i].split("##");
						View view = LayoutInflater.from(this).inflate(
								R.layout.goods_detail_type, null);
						TextView type_title = (TextView) view
								.findViewById(R.id.goods_type_title_tv);
						TextView type_content = (TextView) view
								.findViewById(R.id.goods_type_content_tv);
						if (key_value.length == 1) {
							type_title.setVisibility(View.GONE);
							type_content.setText(key_value[0]);
						} else {
							type_title.setVisibility(View.VISIBLE);
							type_title.setText(key_value[0]);
							type_content.setText(key_value[1]);
						}
						goods_type_ll.addView(view);
						// Every row but the last shows its divider.
						if (i != content_list.length - 1) {
							((LinearLayout) view
									.findViewById(R.id.goods_type_lines))
									.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			lines1_ll.setVisibility(View.GONE);
			lines2_ll.setVisibility(View.GONE);
			goods_type_ll.setVisibility(View.GONE);
		}

		// 产品分数 xx.x格式
		if (!TextUtils.isEmpty(cGoodsInfoSummary.getGOODS_SCORE())) {
			try {
				int score = Integer.parseInt(cGoodsInfoSummary.getGOODS_SCORE()
						.split("\\.")[0]);
				int score_point = Integer.parseInt(cGoodsInfoSummary
						.getGOODS_SCORE().split("\\.")[1]);
				// Entry is always at case 5 and falls through one star per case: each star before
				// the one at the integer part gets icon_1, the star at that index gets icon_2 when
				// the fractional part is 1 to 9, and the switch then breaks. For example "3.5"
				// gives icon_1 on stars 1 to 3 and icon_2 on star 4; "3.0" leaves star 4
				// unchanged; "5.0" gives icon_1 on all five. A fractional part such as 50 from
				// "3.50" falls outside 1 to 9 and acts like 0.
				switch (5) {
					case 5:
						if (score == 0) {
							if (score_point < 1 || score_point > 9) {
								break;
							}
							score1.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_2));
							break;
						}
						score1.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_1));
					case 4:
						if (score == 1) {
							if (score_point < 1 || score_point > 9) {
								break;
							}
							score2.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_2));
							break;
						}
						score2.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_1));
					case 3:
						if (score == 2) {
							if (score_point < 1 || score_point > 9) {
								break;
							}
							score3.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_2));
							break;
						}
						score3.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_1));
					case 2:
						if (score == 3) {
							if (score_point < 1 || score_point > 9) {
								break;
							}
							score4.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_2));
							break;
						}
						score4.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_1));
					case 1:
						if (score == 4) {
							if (score_point < 1 || score_point > 9) {
								break;
							}
							score5.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_2));
							break;
						}
						score5.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_1));
						break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
		// An empty count shows "暂无评论", otherwise the count plus "条", e.g. "8条".
		commentsNum.setText(!TextUtils.isEmpty(cGoodsInfoSummary
				.getReviewsCount()) ? cGoodsInfoSummary.getReviewsCount()
				+ "条" : "暂无评论");

		// The HTML is loaded with a null base URL; an empty detail hides the WebView.
		if (!TextUtils.isEmpty(cGoodsInfoSummary.getGOODS_DETAILS())) {
			goodsDetails.setVisibility(View.VISIBLE);
			goodsDetails.loadDataWithBaseURL(null,
					cGoodsInfoSummary.getGOODS_DETAILS(), "text/html", "utf-8", null);
		} else {
			goodsDetails.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置轮播图片
	 * */
	public void setViewPager(String[] urlArray) {
		// Clears the old dots and pages first, so calling this again with a new summary replaces
		// the pictures rather than adding to them.
		pageIndexView = (LinearLayout) findViewById(R.id.page_index_ll);
		pageIndexView.removeAllViews();
		viewList.clear();
		if (mBitmapLoader == null)
			mBitmapLoader = new BitmapLoader(this);
		for (int i = 0; i < urlArray.length; i++) {
			// A single picture gets no index dots, and the first dot starts selected.
			if (urlArray.length > 1) {
				ImageView indexImage = (ImageView) inflater.inflate(
						R.layout.viewpager_index_layout, null).findViewById(
						R.id.page);
				pageIndexView.addView(indexImage);
				indexImage.setSelected(i == 0 ? true : false);
			}
			View viewDetails = inflater.inflate(R.layout.view, null);
			// These fields are overwritten on each pass, which is why the load callback works on
			// its imgview argument rather than on the field.
			viewpagerImg = (ImageView) viewDetails
					.findViewById(R.id.viewpager_img);
			viewpagerTitle = (TextView) viewDetails
					.findViewById(R.id.viewpager_title);

			String img_url = urlArray[i];
			if (!TextUtils.isEmpty(img_url)) {
				viewpagerImg.setImageResource(R.drawable.img_loading_data);
				// A bitmap returned straight away is shown at once; otherwise the placeholder
				// stays until the callback sets the image, or the default image when loading gives
				// null, and notifies the adapter.
				Bitmap bitmap = mBitmapLoader.loadBitmap(viewpagerImg, img_url,
						new BitmapLoader.ImageCallBack() {

							@Override
							public void imageLoad(ImageView imgview,
												  Bitmap bitmap) {
								if (bitmap != null) {
									Tools.setBitmap12t5(
											SupermarketGoodsDetailsActivity.this,
											imgview, bitmap);
								} else {
									imgview.setImageResource(R.drawable.img_ad_default);
								}
								pageAdaper.notifyDataSetChanged();
							}
						});
				if (bitmap != null) {
					Tools.setBitmap12t5(this, viewpagerImg, bitmap);
				}
			} else {
				viewpagerImg.setImageResource(R.drawable.img_ad_default);
			}
			viewList.add(viewDetails);
		}
		// One notify after the loop makes the pager pick up the refilled viewList.
		pageAdaper.notifyDataSetChanged();
	}

	@Override
	public void fail(Events<Enum<?>> events, Object erroObject) {
		stopProgressBar();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) erroObject;
		DialogUtil.showErrorToast(SupermarketGoodsDetailsActivity.this, error);
		// Error id "0001" starts application.loadToken with a callback that does nothing, and this
		// branch changes no views.
		if ("0001".equals(error.getId())) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isSuccess) {

				}
			});

		} else {
			// Only a failed summary load switches to the no-data view; a failed balance load shows
			// the loaded content, and other failures end with the toast.
			switch ((RequestMethod) events.type) {
				case getCGoodsInfoSummary:
					loadingNodata();
					break;
				case getSumBalance:
					loadingDataSuccess();
					break;
			}
		}

	}

	@Override
	public void success(Events<Enum<?>> events, Object object) {
		// The loader is created here as well as in setViewPager, so it exists before validateViews
		// builds the pages.
		if (mBitmapLoader == null)
			mBitmapLoader = new BitmapLoader(this);
		switch ((RequestMethod) events.type) {
			case getCGoodsInfoSummary:
				cGoodsInfo = (CGoodsInfoSummary) object;
				// A null summary leads to the no-data view and no balance request.
				if (cGoodsInfo != null) {
					validateViews(cGoodsInfo);
					getSumBalance();
				} else {
					loadingNodata();
				}
				break;
			// 获取起送价差额
			case getSumBalance:
				sBalance = (SumBalance) object;
				if (sBalance != null) {
					initDistributionBalance(sBalance.getDistributionBalance());
					// The cart count badge is hidden when the reply carries no count.
					if (TextUtils.isEmpty(sBalance.getShopcartSum())) {
						collectionCounts.setVisibility(View.GONE);
					} else {
						collectionCounts.setVisibility(View.VISIBLE);
						collectionCounts
								.setText(!TextUtils.isEmpty(sBalance
										.getShopcartSum()) ? sBalance
										.getShopcartSum() : "0");
					}
				}
				// The progress bar stops and loading ends even when the balance reply is null.
				stopProgressBar();
				loadingDataSuccess();
				break;
			case addItemWish:
				stopProgressBar();
				collection.setText("已收藏");
				collectionImg.setSelected(true);
				showToast("收藏成功");
				break;
			// 加入购物车
			case addShoppingCart:
				stopProgressBar();
				// The add-to-cart reply is also a SumBalance; its cart count is stored on the
				// member, which the click handler confirmed was present before sending.
				sBalance = (SumBalance) object;
				if (sBalance != null) {// 返回结果不为空时，更新购物车中商品数量
					WeisqApplication.getMember(
							SupermarketGoodsDetailsActivity.this)
							.setShopcartSum(sBalance.getShopcartSum());
					initDistributionBalance(sBalance.getDistributionBalance());
					if (TextUtils.isEmpty(sBalance.getShopcartSum())) {
						collectionCounts.setVisibility(View.GONE);
					} else {
						collectionCounts.setVisibility(View.VISIBLE);
						collectionCounts
								.setText(!TextUtils.isEmpty(sBalance
										.getShopcartSum()) ? sBalance
										.getShopcartSum() : "0");
					}
				} else {
					showToast("加入购物车失败");
				}
				break;
			case delItemWish:
				stopProgressBar();
				collection.setText("未收藏");
				collectionImg.setSelected(false);
				showToast("取消收藏成功");
				break;
			// Builds a plain-text ACTION_SEND with the goods name and the Android link; the iOS
			// link is added, prefixed with "苹果", only when the reply has one, otherwise the third
			// format argument is "".
			case getRecommendMSG:
				stopProgressBar();
				GetRecommendMSG msg=(GetRecommendMSG)object;
				if(msg!=null){
					Intent intent_content = new Intent(
							android.content.Intent.ACTION_SEND);
					intent_content.setType("text/plain");
					intent_content.putExtra(Intent.EXTRA_SUBJECT, "好友分享");
					Resources resources = getResources();
					if(TextUtils.isEmpty(msg.getIosUrl())){
						intent_content.putExtra(
								Intent.EXTRA_TEXT,
								String.format(resources.getString(R.string.share_text), goodName, "安卓"+msg.getAndroidUrl(), ""));
					}else{
						intent_content.putExtra(
								Intent.EXTRA_TEXT,
								String.format(resources.getString(R.string.share_text), goodName, "安卓"+msg.getAndroidUrl(), "苹果"+msg.getIosUrl()));
					}
					intent_content
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent_content, "选择分享方式"));
				}
				break;
		}
	}

	/**
	 * Pager adapter whose pages are the View objects themselves.
	 */
	class MyPagerAdapter extends PagerAdapter {
		private List<View> vList;
		private List<String> tList;

		/**
		 * The passed lists are kept by reference, so later changes to the activity's viewList show
		 * up after notifyDataSetChanged.
		 */
		public MyPagerAdapter(List<View> vList, List<String> tList) {
			this.vList = new ArrayList<View>();
			this.tList = new ArrayList<String>();
			this.vList = vList;
			this.tList = tList;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page View as its key, so a page matches its key by
			// identity.
			return view == object;
		}

		/**
		 * 得到当前要显示的View的数量
		 */
		@Override
		public int getCount() {
			return vList.size();
		}

		/**
		 * 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。 这是为了确保在finishUpdate(viewGroup)
		 * 返回时视图能够被移除。
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// With an empty or null title list every page title is "".
			return tList != null && tList.size() > 0 ? tList.get(position) : "";
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Adds the stored view for the position to the pager and returns that same view as the key
		 * destroyItem later removes.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(vList.get(position));
			return vList.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null saves no adapter state, and restoreState ignores what it is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	protected void onPause() {
		// StatService.onPause pairs with the StatService.onResume call in onResume.
		super.onPause();
		StatService.onPause(this);
	}
}
