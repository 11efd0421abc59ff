/*
 * Shows the user's cart as one block per shop, each holding rows of goods, built from a cart
 * fetched from the server on resume or from a single shop passed in the launching intent. All
 * views read and write the shared shoppingCart model: listeners change its selection, expand and
 * keep flags and then call initData(true), which rebinds the views already built, while server
 * replies in success replace the model and call initData(false) for a full rebuild. The check-box
 * handlers clear selections in other shops, so the bottom total and settlement work on the goods
 * selected in a single shop. Quantity edits go through QuantityDialog and come back through
 * onCancel, and settlement checks the shop's minimum order amount before opening payment
 * confirmation.
 */
package com.alsarel.weisq.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.AsyncRequsetFactory.AsyncRequestResult;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.ShoppingCart;
import com.alsarel.weisq.bean.ShoppingCart.Shop;
import com.alsarel.weisq.bean.ShoppingCart.Shop.Goods;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.BitmapLoader.ImageCallBack;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.QuantityDialog;
import com.alsarel.weisq.view.QuantityDialog.OnCustomCancelListener;
import com.alsarel.weisq.view.QuantityDialog.OnQuantityChangedListener;
import com.alsarel.weisq.view.RoundCornerImageView;
import com.alsarel.weisq.view.TextViewStrike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  购物车
 */
public class ShoppingCartActivity extends BaseActivity implements 
	OnQuantityChangedListener, OnRequestListener, OnCustomCancelListener, OnClickListener{
	/**
	 * The model that every render and handler reads; it is replaced as a whole by each server
	 * reply and stays null until a cart is loaded or built from the intent.
	 */
	private ShoppingCart shoppingCart;
	
	/**
	 * Cleared when the cart comes from the intent, so onResume does not fetch from the server and
	 * overwrite it.
	 */
	private boolean isNeedGet = true;
	private TextView tvTotalPrice;
	private Button btnAccount;
	private LinearLayout lltContentView;
	private LayoutInflater inflater;
	private RelativeLayout rltBtm;
	private TextView tvInvalidGoods;
	private RelativeLayout rltInvalidGoods;
	private TextView tvNameAndQuantity;
	private LinearLayout lltHint;
	private Button btnHint;
	/**
	 * Read from the "key_boolean_1" extra; when true, a back button is shown, tapping a shop name
	 * also closes this page, and the hint button returns to the home page instead of broadcasting
	 * a tab change.
	 */
	private boolean isNeedBack = false;
	/**
	 * False when the cart was built from the intent; quantity edits are then written into the
	 * local model instead of being sent with editShoppingCart.
	 */
	private boolean hasUserShoppingcart = true;
	/**
	 * Tells the shop check box's uncheck branch whether the uncheck came from a goods check box
	 * (true), in which case the other goods keep their selection; it is set false on a touch
	 * release over a selected shop box and when a goods check leaves its shop only partly
	 * selected.
	 */
	private boolean isUnCheckByGoods = true;
	/**
	 * Reused for every settlement and cleared first, so it holds only the goods of the latest tap.
	 */
	private ArrayList<Goods> listcGoods = new ArrayList<Goods>();
	/**
	 * Item code and store id pairs of the shops that were expanded when an expand box last
	 * changed; recoveryExpandStatus reapplies them after rebuilds.
	 */
	private List<HashMap<String,String>> lastExpandList = new ArrayList<HashMap<String,String>>();
	private static final String KEY_ITEMCODE = "keyitemcode";
	private static final String KEY_ID = "keyid";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isNeedBack = getIntent().getBooleanExtra("key_boolean_1", false);
		if(isNeedBack){
			addViews(R.layout.shopping_cart, R.drawable.btn_back_selector, String.format(getResources().getString(R.string.shopping_cart_goods_my_shopping_cart), ""), null);
		}else{
			addViews(R.layout.shopping_cart, String.format(getResources().getString(R.string.shopping_cart_goods_my_shopping_cart), ""), null);
		}
		super.onCreate(savedInstanceState);
		
		initView();
		// Must follow initView, because an intent cart is rendered at once and initData uses the
		// views found there.
		getIntentValue();
		this.setButtonLeftOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		//Activity跳转管理
		WeisqApplication.listActivities.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		//需要获取购物车数据
		if (WeisqApplication.getMember(this) != null && isNeedGet) {
    		loadingData();
    		RequestService.getShoppingCart(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), "0");
    	}
	}
	
	/**
	 * 获取intent数据，如果非空则不请求网络
	 */
	private void getIntentValue(){
		Shop shop = getIntent().getParcelableExtra("shop");
		if(shop != null){
			hasUserShoppingcart = false;
			isNeedGet = false;
			shoppingCart = new ShoppingCart();
			shoppingCart.setFailshopcartSum("0");
			shoppingCart.setShopcartSum("1");
			List<Shop> listSh = new ArrayList<Shop>();
			listSh.add(shop);
			//设置选中
			for(Shop shop2 : listSh){
				shop2.setSelected(true);
				for(Goods g : shop2.getGoods()){
					g.setSelected(true);
				}
			}
			shoppingCart.setShop(listSh);
			// Full build, since no views exist yet.
			initData(false);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		inflater = LayoutInflater.from(this);
		tvTotalPrice = (TextView) findViewById(R.id.tv_shopping_cart_total);
		btnAccount = (Button) findViewById(R.id.btn_shopping_cart_settle_account);
		rltBtm = (RelativeLayout) findViewById(R.id.rlt_shopping_cart_btm);
		lltContentView = (LinearLayout) findViewById(R.id.llt_shopping_cart_content);
		tvInvalidGoods = (TextView) findViewById(R.id.tv_shopping_cart_invalid_goods);
		rltInvalidGoods = (RelativeLayout) findViewById(R.id.rlt_shopping_cart_invalid_goods);
		tvNameAndQuantity = (TextView) findViewById(R.id.tv_shopping_cart_shop_name_and_quantity);
		lltHint = (LinearLayout) findViewById(R.id.llt_shopping_cart_hint);
		btnHint = (Button) findViewById(R.id.btn_shopping_cart_hint);
		
		// The title shows a count of 0 until a cart is rendered.
		setTitle(String.format(getResources().getString(R.string.shopping_cart_goods_my_shopping_cart), "0"));
		
		btnAccount.setOnClickListener(this);
		btnHint.setOnClickListener(this);
		
		if(isNeedBack){
			this.setButtonLeftOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	
	/**
	 * 设置底部数据
	 */
	private void setBtmData(){
		if(shoppingCart != null && shoppingCart.getShop() != null){
			String name = null;
			int quantity = 0;
			double price = 0;
			int score = 0;
			boolean isNeedBreak = false;
			for(Shop shop : shoppingCart.getShop()){
				if(isNeedBreak){
					break;
				}
				name = shop.getCONSTORE();
				for(Goods goods : shop.getGoods()){
					if(goods.isSelected()){//一步操作只允许选中一个shop的goods
						// Quantity, price and score strings must parse as numbers, otherwise
						// valueOf throws.
						int q = Integer.valueOf(goods.getQUANTITY());
						quantity += q;
						price += Integer.valueOf(goods.getQUANTITY()) * Double.valueOf(goods.getSELL_PRICE());
						if(!TextUtils.isEmpty(goods.getPayScored())){
							score += Integer.valueOf(goods.getQUANTITY()) * Integer.valueOf(goods.getPayScored()); 
						}
						isNeedBreak = true;
					}
				}
			}
			// name holds the last shop visited, which is the shop with selected goods when one was
			// found and otherwise the last shop.
			if(!TextUtils.isEmpty(name)){
				tvNameAndQuantity.setText(String.format(getResources().getString(R.string.shopping_cart_name_quantity), name, quantity));
			}
			tvTotalPrice.setText(Tools.getAmtScore(Tools.parseNumber(price) + "", score + "",null, null,false));
			// The bottom bar with the total and the settle button is shown only while some goods
			// are selected.
			if(isNeedBreak){
				showBtm();
			}else{
				hideBtm();
			}
		}
	}
	
	/**
	 * 记录上次配送列表展开状态
	 */
	private void setLastExpandList(){
		// Cleared first, so shops collapsed since the last capture are not re-expanded.
		lastExpandList.clear();
		if(shoppingCart != null && shoppingCart.getShop() != null){
			for(Shop shop : shoppingCart.getShop()){
				if(shop.isExpand()){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(KEY_ITEMCODE, shop.getITEMCODE());
					map.put(KEY_ID, shop.getCONSTORE_ID());
					lastExpandList.add(map);
				}
			}
		}
	}
	
	/**
	 * 恢复上次配送展开状态
	 * 
	 */
	private void recoveryExpandStatus(){
		// Only sets shops to expanded, never collapses them, and a shop matches only when both its
		// item code and its store id are equal.
		if(shoppingCart != null && shoppingCart.getShop() != null){
			for(Shop shop : shoppingCart.getShop()){
				for(HashMap<String, String> map : lastExpandList){
					if(shop.getITEMCODE().equals(map.get(KEY_ITEMCODE)) && shop.getCONSTORE_ID().equals(map.get(KEY_ID))){
						shop.setExpand(true);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 初始化购物车数据
	 * @param isRefresh
	 */
	private void initData(boolean isRefresh){
		// With isRefresh false the container is emptied and new views are inflated; with true the
		// child views at the same indexes are rebound, so the shop and goods lists must keep the
		// same size and order as at the last full build. Any change to the list shape needs
		// isRefresh false.
		lltHint.setVisibility(View.INVISIBLE);
		if(shoppingCart != null){
			if(!isRefresh){
				lltContentView.removeAllViews();
			}
			// The empty-cart hint is shown when the count is null or "0", though shop blocks are
			// still built from whatever list exists.
			if(shoppingCart.getShopcartSum() == null || shoppingCart.getShopcartSum().equals("0")){
				lltHint.setVisibility(View.VISIBLE);
			}
			setTitle(String.format(getResources().getString(R.string.shopping_cart_goods_my_shopping_cart), shoppingCart.getShopcartSum() == null ? "0" : shoppingCart.getShopcartSum()));
			tvInvalidGoods.setText(String.format(getResources().getString(R.string.shopping_cart_invalid_goods), shoppingCart.getFailshopcartSum()));
			// A null or zero invalid count hides the row; a non-numeric count throws.
			if(shoppingCart.getFailshopcartSum() != null && Integer.valueOf(shoppingCart.getFailshopcartSum()) != 0){
				rltInvalidGoods.setVisibility(View.VISIBLE);
				rltInvalidGoods.setOnClickListener(this);
			}else{
				rltInvalidGoods.setVisibility(View.GONE);
			}
			final List<Shop> listShop = shoppingCart.getShop();
			if(listShop != null){
				for(int i = 0; i < listShop.size(); i++){
					final Shop shop = listShop.get(i);
					LinearLayout viewShop = null;
					if(isRefresh){
						viewShop = (LinearLayout) lltContentView.getChildAt(i);
					}else{
						viewShop = (LinearLayout) inflater.inflate(R.layout.shopping_cart_item_shop, null);
					}
					LinearLayout lltAttention = (LinearLayout) viewShop.findViewById(R.id.llt_shopping_cart_item_shop_attention);
					ImageView ivAttention = (ImageView) viewShop.findViewById(R.id.iv_shopping_cart_item_shop_attention);
					if(shop.isShopKeep()){
						ivAttention.setImageResource(R.drawable.shopping_cart_attentioned);
					}else{
						ivAttention.setImageResource(R.drawable.shopping_cart_attention);
					}
					lltAttention.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// This and the other touch handlers act on ACTION_UP and return false,
							// so the touch still reaches the view's own handling.
							if(event.getAction() == MotionEvent.ACTION_UP){
								startProgressBar();
								if(shop.isShopKeep()){
									// The last argument encodes type, id and item code joined by
									// "$", with type "0" for a shop; success splits it back to
									// find the shop whose keep flag changes.
									RequestService.delItemWishArg(ShoppingCartActivity.this, WeisqApplication.token, shop.getCONSTORE_ID(), "0", shop.getITEMCODE(), WeisqApplication.getMember(ShoppingCartActivity.this).getMEMBER_ID(),"0$"+shop.getCONSTORE_ID()+"$"+shop.getITEMCODE());
								}else{
									RequestService.addItemWishArg(ShoppingCartActivity.this, WeisqApplication.token, shop.getCONSTORE_ID(), "0",  WeisqApplication.getMember(ShoppingCartActivity.this).getMEMBER_ID(), "", shop.getITEMCODE(),"0$"+shop.getCONSTORE_ID()+"$"+shop.getITEMCODE());
								}
							}
							return false;
						}
					});
					LinearLayout lltDelete = (LinearLayout) viewShop.findViewById(R.id.llt_shopping_cart_item_shop_delete);
					lltDelete.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_UP){
								// Every goods entry of the shop is joined as "id$itemCode" with
								// "$$" between entries: goods A and B under code C give
								// "A$C$$B$C$$", trimmed to "A$C$$B$C". For a shop with no goods
								// the empty string is sent.
								StringBuilder sb = new StringBuilder();
								for(Goods goods : shop.getGoods()){
									sb.append(goods.getGOODS_ID());
									sb.append("$");
									sb.append(shop.getITEMCODE());
									sb.append("$$");
								}
								if(sb.length() > 2){
									sb.delete(sb.length() - 2, sb.length());
								}
								startProgressBar();
								RequestService.delShoppingCart(ShoppingCartActivity.this, WeisqApplication.token,  WeisqApplication.getMember(ShoppingCartActivity.this).getMEMBER_ID(),sb.toString() , "0");
							}
							return false;
						}
					});
					TextView tvShopName = (TextView) viewShop.findViewById(R.id.tv_shopping_cart_item_shop_name);
					tvShopName.setText(shop.getCONSTORE());
					// The Shop is kept in the view's tag so the handler reads the shop bound to
					// this view.
					tvShopName.setTag(shop);
					tvShopName.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_UP){
								Shop s = (Shop) v.getTag();
								Intent intent = new Intent(ShoppingCartActivity.this, SlidingDrawerListviewPagerActivity.class);
								intent.putExtra("itemCode", s.getITEMCODE());
								intent.putExtra("constoreid",s.getCONSTORE_ID());
								intent.putExtra("constoreName",s.getCONSTORE());
								intent.putExtra("shippingFee",s.getSHIPPING_FEE());
								intent.putExtra("amount",s.getAMOUNT());
								startActivity(intent);
								// When this page was opened with a back button it closes after the
								// store page is opened.
								if(isNeedBack){
									finish();
								}
							}
							return false;
						}
					});
					CheckBox chkShop = (CheckBox) viewShop.findViewById(R.id.chk_shopping_cart_item_shop_shop);
					chkShop.setTag(shop);
					chkShop.setChecked(shop.isSelected());
					// The touch release is seen before the check change it causes; releasing on a
					// selected shop box marks the coming uncheck as user-driven, so all its goods
					// are cleared too.
					chkShop.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_UP){
								if(((Shop)v.getTag()).isSelected()){
									isUnCheckByGoods = false;
								}
							}
							return false;
						}
					});
					chkShop.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							Shop shop = (Shop) buttonView.getTag();
							//选中购物车，之前选中的清空
							if(isChecked){
								for(Shop shop2 : listShop){
									if(shop2.getITEMCODE().equals(shop.getITEMCODE()) && shop2.getCONSTORE_ID().equals(shop.getCONSTORE_ID())){
										continue;
									}else{
										shop2.setSelected(false);
										for(Goods goods : shop2.getGoods()){
											goods.setSelected(false);
										}
									}
								}
								for(Goods goods : shop.getGoods()){
									goods.setSelected(true);
								}
								// During a rebind, setChecked runs while the listener from the
								// previous pass is still attached, so any state change it makes
								// re-enters these handlers.
								initData(true);
							}else{//取消选择
								// An uncheck caused by a goods check box changes only the shop
								// flag, which the goods handler has already set, so the remaining
								// goods stay selected.
								if(isUnCheckByGoods){
									return;
								}
								for(Goods goods : ((Shop)buttonView.getTag()).getGoods()){
									goods.setSelected(false);
								}
								initData(true);
							}
						}
					});
					if(!isRefresh){
						// On a full build with no remembered state only the first shop is
						// expanded; otherwise all start collapsed and the recovery call below
						// re-expands the remembered ones.
						if(lastExpandList.size() == 0 && i == 0){
							shop.setExpand(true);
						}else{
							shop.setExpand(false);
						}
					}
					recoveryExpandStatus();
					CheckBox chkExpand = (CheckBox) viewShop.findViewById(R.id.chk_shopping_cart_item_shop_expand);
					chkExpand.setChecked(shop.isExpand());
					chkExpand.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								shop.setExpand(true);
							}else{
								shop.setExpand(false);
							}
							// The state is captured before rebinding, so later full rebuilds after
							// server replies keep the same shops open.
							setLastExpandList();
							initData(true);
						}
					});
					//BAS025不显示配送信息，BAS027不显示起送金额
					if("BAS025".equals(shop.getITEMCODE())){
						viewShop.findViewById(R.id.rlt_shopping_cart_shop_shipping_info).setVisibility(View.GONE);
						viewShop.findViewById(R.id.v_shopping_cart_item_shop_divider).setVisibility(View.GONE);
					}else {
						if("BAS027".equals(shop.getITEMCODE())){
							viewShop.findViewById(R.id.tv_shopping_cart_item_shop_deliver_activity).setVisibility(View.GONE);
						}
						TextView tvShopDeliverPrice = (TextView) viewShop.findViewById(R.id.tv_shopping_cart_item_shop_deliver_fee);
						// A zero or missing fee shows free delivery; otherwise the fee is shown in
						// yuan.
						if(Tools.is0orNull(shop.getSHIPPING_FEE())){
							tvShopDeliverPrice.setText("免费配送");
						}else{
							tvShopDeliverPrice.setText("配送费" + shop.getSHIPPING_FEE() + "元");
						}
						TextView tvDeliverStartFee = (TextView) viewShop.findViewById(R.id.tv_shopping_cart_item_shop_deliver_activity);
						tvDeliverStartFee.setText(shop.getAMOUNT() + "元起送");
					}
					
					LinearLayout lltGoods = (LinearLayout) viewShop.findViewById(R.id.llt_shopping_cart_item_shop_content);
					List<Goods> listGoods = shop.getGoods();
					for(int j = 0; j < listGoods.size(); j++){
						final Goods goods = listGoods.get(j);
						View viewGoods = null;
						if(isRefresh){
							viewGoods = lltGoods.getChildAt(j);
						}else{
							viewGoods = (LinearLayout) inflater.inflate(R.layout.shopping_cart_item_goods, null);
						}
						// Goods rows are hidden while their shop is collapsed, but they stay in
						// the layout so refresh indexes still match.
						if(shop.isExpand()){
							viewGoods.setVisibility(View.VISIBLE);
						}else{
							viewGoods.setVisibility(View.GONE);
						}
						ImageView ivGoodsFavorite = (ImageView) viewGoods.findViewById(R.id.iv_shopping_cart_goods_favorite);
						if(goods.isGoodsKeep()){
							ivGoodsFavorite.setImageResource(R.drawable.shopping_cart_goods_favorited);
						}else{
							ivGoodsFavorite.setImageResource(R.drawable.shopping_cart_goods_favorite);
						}
						ivGoodsFavorite.setTag(goods);
						ivGoodsFavorite.setOnTouchListener(new OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction() == MotionEvent.ACTION_UP){
									startProgressBar();
									Goods goods = (Goods) v.getTag();
									if(goods.isGoodsKeep()){
										// Type "1" marks a goods item in the encoded argument, so
										// success updates that goods item's keep flag.
										RequestService.delItemWishArg(ShoppingCartActivity.this, WeisqApplication.token, goods.getGOODS_ID(), "1", shop.getITEMCODE(), WeisqApplication.getMember(ShoppingCartActivity.this).getMEMBER_ID(), "1$"+goods.getGOODS_ID()+"$"+shop.getITEMCODE());
									}else{
										RequestService.addItemWishArg(ShoppingCartActivity.this, WeisqApplication.token, goods.getGOODS_ID(), "1",  WeisqApplication.getMember(ShoppingCartActivity.this).getMEMBER_ID(), "", shop.getITEMCODE(),"1$"+goods.getGOODS_ID()+"$"+shop.getITEMCODE());
									}
								}
								return false;
							}
						});
						ImageView ivGoodsDelete = (ImageView) viewGoods.findViewById(R.id.iv_shopping_cart_item_goods_delete);
						ivGoodsDelete.setTag(goods);
						ivGoodsDelete.setOnTouchListener(new OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction() == MotionEvent.ACTION_UP){
									startProgressBar();
									Goods goods = (Goods) v.getTag();
									// A single row is deleted with one "goodsId$itemCode" entry,
									// the same format the shop delete joins with "$$".
									RequestService.delShoppingCart(ShoppingCartActivity.this, WeisqApplication.token,  WeisqApplication.getMember(ShoppingCartActivity.this).getMEMBER_ID(), goods.getGOODS_ID() + "$" + shop.getITEMCODE(), "0");
								}
								return false;
							}
						});
						CheckBox chkGoods = (CheckBox) viewGoods.findViewById(R.id.chk_shopping_cart_item_goods);
						chkGoods.setTag(goods);
						chkGoods.setChecked(goods.isSelected());
						chkGoods.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								((Goods) buttonView.getTag()).setSelected(isChecked);
								//商品全部选中时选中shop
								if(isChecked){
									// After the check the shop becomes selected only if every
									// goods item in it is selected; all shop flags are cleared and
									// goods in other shops are unselected, keeping the selection
									// in one shop.
									boolean isAllSelected = true;
									for(Goods goods : shop.getGoods()){
										if(!goods.isSelected()){
											isAllSelected = false;
											break;
										}
									}
									//删除其它商品和shop的选中标记
									for(Shop shop2 : listShop){
										shop2.setSelected(false);
										if(!(shop2.getITEMCODE().equals(shop.getITEMCODE()) && shop2.getCONSTORE_ID().equals(shop.getCONSTORE_ID()))){
											for(Goods goods : shop2.getGoods()){
												goods.setSelected(false);
											}
										}
									}
									shop.setSelected(isAllSelected);
									if(!isAllSelected){
										isUnCheckByGoods = false;
									}
								}else{
									// Example: in a shop with three selected goods, unchecking one
									// clears the shop flag; the rebind unchecks the shop box, its
									// handler sees this flag and returns, and the other two stay
									// selected.
									isUnCheckByGoods = true;
									shop.setSelected(false);
								}
								initData(true);
							}
						});
						
						RoundCornerImageView ivImg = (RoundCornerImageView) viewGoods.findViewById(R.id.iv_shopping_cart_item_goods_img);
						// Images load only on a full build; a rebind keeps the bitmap already on
						// the reused view.
						if(!isRefresh){
							BitmapLoader bitmapLoader = new BitmapLoader(this);
							Bitmap cachedBmp = bitmapLoader.loadBitmap(ivImg, goods.getGOODS_PIC(), new ImageCallBack() {
	
								@Override
								public void imageLoad(ImageView imgView, Bitmap bitmap) {
									if(bitmap != null){
										imgView.setImageBitmap(bitmap);
										imgView.invalidate();
									}
								}
							});
							// A bitmap returned at once from the loader is shown right away;
							// otherwise the callback sets it once loaded.
							if(cachedBmp != null)
								ivImg.setImageBitmap(cachedBmp);
						}
						
						
						TextView tvGoodsName = (TextView) viewGoods.findViewById(R.id.tv_shopping_cart_item_goods_name);
						tvGoodsName.setText(goods.getGOODS_NAME());
						TextView tvGoodsPrice = (TextView) viewGoods.findViewById(R.id.tv_shopping_cart_item_goods_price);
						tvGoodsPrice.setText(Tools.getAmtScore(goods.getSELL_PRICE(), goods.getPayScored(),null,null,false));
						TextView tvOldPrice = (TextViewStrike) viewGoods.findViewById(R.id.tv_shopping_cart_item_goods_old_price);
						tvOldPrice.setText("￥" + goods.getPRODUCTAMOUNT());
						// The struck-through original price is hidden when it equals the selling
						// price.
						if(goods.getSELL_PRICE() != null && goods.getSELL_PRICE().equals(goods.getPRODUCTAMOUNT())){
							tvOldPrice.setVisibility(View.INVISIBLE);
						}
						final TextView tvGoodsQuantity = (TextView) viewGoods.findViewById(R.id.tv_shopping_cart_item_goods_quantity);
						tvGoodsQuantity.setText(goods.getQUANTITY());
						TextView tvGoodsUnit = (TextView) viewGoods.findViewById(R.id.tv_shopping_cart_item_goods_unit);
						tvGoodsUnit.setText(goods.getGOODS_UNIT());
						
						LinearLayout lltQuantity = (LinearLayout) viewGoods.findViewById(R.id.llt_shopping_cart_quantity);
						lltQuantity.setTag(goods);
						lltQuantity.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The dialog starts from the number shown in the row, not from the
								// model, so an edit already shown in the row is the starting
								// value.
								showQuantityDlg(tvGoodsQuantity, Integer.valueOf(tvGoodsQuantity.getText().toString()), ((Goods)v.getTag()).getGOODS_ID(), shop.getITEMCODE());
							}
						});
						
						// Rows are appended only on a full build; a rebind reuses them in place.
						if(!isRefresh){
							lltGoods.addView(viewGoods);
						}
					}
					if(!isRefresh){
						lltContentView.addView(viewShop);
					}
				}
			}
			// The totals are recomputed after every render, since any handler may have changed the
			// selection.
			setBtmData();
		}else{
			// With no cart at all only the hint is shown.
			lltHint.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示底部菜单
	 */
	private void showBtm(){
		rltBtm.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏底部菜单
	 */
	private void hideBtm(){
		rltBtm.setVisibility(View.GONE);
	}

	
	
	/**
	 * 显示数量修改对话框
	 * @param tv
	 * @param defaultQuantity
	 * @param goodsId
	 * @param itemCode
	 */
	private void showQuantityDlg(TextView tv, int defaultQuantity, String goodsId, String itemCode){
		// This activity is passed as both the quantity listener and the custom cancel listener, so
		// a new number reaches onQuantityChanged for the given text view and the final value
		// arrives in onCancel with the goods id and item code.
		QuantityDialog dialog = new QuantityDialog(this, this, tv, defaultQuantity, goodsId, this, itemCode);
		dialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 刷新tab张商品数量
	 */
	private void refreshTabCartNum(){
	    //刷新商品数量
	    WeisqApplication.getMember(ShoppingCartActivity.this).setShopcartSum(shoppingCart.getShopcartSum());
	    // The cart count is written into the stored member and saved, and a broadcast lets other
	    // screens update their count; shoppingCart must be non-null here.
	    WeisqApplication.setMember(ShoppingCartActivity.this, WeisqApplication.getMember(ShoppingCartActivity.this));
	    sendBroadcast(new Intent("action_refresh_shopcart_num"));
	}
	
	@Override
	public void fail(Events<Enum<?>> event, Object result) {
		// Both progress indicators are stopped because requests start either the bar or the
		// dialog.
		stopProgressDialog();
		stopProgressBar();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) result;
		DialogUtil.showErrorToast(this , error);
		// Error id "0001" starts a token reload whose callback does nothing, so the failed request
		// is not retried here.
		if("0001".equals(error.getId())){
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(ShoppingCartActivity.this,new GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object result) {
		switch ((RequestMethod) event.type) {
		case editShoppingCart:
			stopProgressBar();
			// The selection is recorded by ids before the model is replaced and is applied to the
			// new model afterwards; selectedShopId stays "" when no shop is selected, so no shop
			// matches.
			String selectedShopId = "";
			String selectedItemCode = "";
			List<String> selectedGoodsId = new ArrayList<String>();
			for(Shop shop : shoppingCart.getShop()){
				if(shop.isSelected()){
					selectedShopId = shop.getCONSTORE_ID();
					selectedItemCode = shop.getITEMCODE();
					for(Goods goods : shop.getGoods()){
						if(goods.isSelected()){
							selectedGoodsId.add(goods.getGOODS_ID());
						}
					}
				}else{
					for(Goods goods : shop.getGoods()){
						if(goods.isSelected()){
							selectedGoodsId.add(goods.getGOODS_ID());
						}
					}
				}
			}
			
			shoppingCart = (ShoppingCart) result;
            //刷新商品数量
			refreshTabCartNum();
			// The matched shop gets all its goods selected and the loop stops there; shops before
			// it get back goods whose ids were selected, matched by goods id alone.
			for(Shop shop : shoppingCart.getShop()){
				if(shop.getITEMCODE().equals(selectedItemCode) && shop.getCONSTORE_ID().equals(selectedShopId)){
					shop.setSelected(true);
					for(Goods goods : shop.getGoods()){
						goods.setSelected(true);
					}
					break;
				}else{
					for(Goods goods : shop.getGoods()){
						if(selectedGoodsId.contains(goods.getGOODS_ID())){
							goods.setSelected(true);
						}
					}
				}
			}
			// Full rebuild, since the new model may differ in shape from the views on screen.
			initData(false);
			break;
		case delShoppingCart:
			hideBtm();
			stopProgressBar();
			// The new cart is shown without restoring any selection.
			shoppingCart = (ShoppingCart) result;
			//刷新商品数量
			refreshTabCartNum();
			initData(false);
			break;
		case addItemWish:
			stopProgressBar();
			// The argument sent with the request comes back here: "0$S7$C1" splits into type "0",
			// store id "S7" and item code "C1". Strings that do not split into exactly three parts
			// are ignored.
			if(result instanceof AsyncRequestResult){
				AsyncRequestResult asyncResult = (AsyncRequestResult) (result);
				String param = asyncResult.arg;
				if(!TextUtils.isEmpty(param)){
					String[] params = param.split("\\$");//type，id，ItemCode
					if(params.length == 3){
						if(!TextUtils.isEmpty(params[0])){
							if("1".equals(params[0])){//收藏商品
								for(Shop s : shoppingCart.getShop()){
									// break leaves only the goods loop, so every shop with this
									// item code is searched for the goods id.
									if(s.getITEMCODE().equals(params[2])){
										for(Goods g : s.getGoods()){
											if(g.getGOODS_ID().equals(params[1])){
												g.setIS_GOODS_KEEP("true");
												break;
											}
										}
									}
								}
								showToast("收藏成功");
								initData(true);
							}else if("0".equals(params[0])){//关注店铺
								for(Shop s : shoppingCart.getShop()){
									if(s.getITEMCODE().equals(params[2]) && s.getCONSTORE_ID().equals(params[1])){
										s.setIS_SHOP_KEEP("true");
										break;
									}
								}
								showToast("关注成功");
								initData(true);
							}
						}
					}
				}
			}
			break;
		case getShoppingCart:
			loadingDataSuccess();
			shoppingCart = (ShoppingCart) result;
			// The cart count is refreshed only when the cart has at least one shop, and the first
			// shop with all its goods is selected by default.
			if(shoppingCart != null && shoppingCart.getShop() != null && shoppingCart.getShop().size() > 0){
				//刷新商品数量
				refreshTabCartNum();
				//默认选中第一家
				shoppingCart.getShop().get(0).setSelected(true);
				if(shoppingCart.getShop().get(0).getGoods() != null){
					for(Goods goods : shoppingCart.getShop().get(0).getGoods()){
						goods.setSelected(true);
					}
				}
			}
			// Also runs for a null cart, which shows the hint.
			initData(false);
			break;
		case delItemWish:
			stopProgressBar();
			// Mirrors addItemWish with the same argument format, setting the keep flags to
			// "false".
			if(result instanceof AsyncRequestResult){
				AsyncRequestResult asyncResult = (AsyncRequestResult) (result);
				String param = asyncResult.arg;
				if(!TextUtils.isEmpty(param)){
					String[] params = param.split("\\$");//type，id，ItemCode
					if(params.length == 3){
						if(!TextUtils.isEmpty(params[0])){
							if("1".equals(params[0])){//收藏商品
								for(Shop s : shoppingCart.getShop()){
									if(s.getITEMCODE().equals(params[2])){
										for(Goods g : s.getGoods()){
											if(g.getGOODS_ID().equals(params[1])){
												g.setIS_GOODS_KEEP("false");
												break;
											}
										}
									}
								}
								showToast("取消收藏");
								initData(true);
							}else if("0".equals(params[0])){//关注店铺
								for(Shop s : shoppingCart.getShop()){
									if(s.getITEMCODE().equals(params[2]) && s.getCONSTORE_ID().equals(params[1])){
										s.setIS_SHOP_KEEP("false");
										break;
									}
								}
								showToast("取消关注");
								initData(true);
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onQuantityChanged(TextView tv, int quantity) {
		// The row's quantity view is updated as the number changes; a null view is ignored.
		if(tv != null){
			tv.setText(String.valueOf(quantity));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog, String id, String quantity,
			String itemCode) {
		// The regex accepts 1 to 999 without leading zeros, so "0", "05" and "1000" get the error
		// toast.
		if(!TextUtils.isEmpty(quantity) && quantity.matches("[1-9]\\d{0,2}")){
			//只有一家商场的时候，如果有购物车id，则调用修改接口；无则修改本地
			if(hasUserShoppingcart){
				startProgressBar();
				// The server path shows the progress bar, and editShoppingCart in success rebuilds
				// with the selection kept.
				RequestService.editShoppingCart(this, WeisqApplication.token,  WeisqApplication.getMember(this).getMEMBER_ID(), id, quantity, "", itemCode);
			}else{
				// Without a server cart, the cart was built from the intent with a single shop.
				// The new quantity is written locally to that shop's goods item with the given id
				// and the page is rebuilt.
				for(Goods g : shoppingCart.getShop().get(0).getGoods()){
					if(g.getGOODS_ID().equals(id)){
						g.setQUANTITY(quantity);
						break;
					}
				}
				initData(false);
			}
		}else{
			showToast("请输入正确的数量");
		}
	}

	@Override
	public void onClick(View v) {
		// Stops the shop walk after the first shop with selected goods, so settlement covers one
		// shop.
		boolean needBreak = false;
		switch (v.getId()) {
		case R.id.btn_shopping_cart_hint://去下单
			// With a back button the user returns to the home page and this page closes; otherwise
			// a broadcast asks for a tab change.
			if(isNeedBack){
				Tools.backToHomepage(this, 0);
				finish();
			}else{
				//Tab切换
				sendBroadcast(new Intent("action_change_tab"));
			}
			break;
		case R.id.rlt_shopping_cart_invalid_goods://失效商品
			Intent intent = new Intent(this, GoodsListActivity.class);
			// Opens the goods list with "key_boolean_1" set to true.
			intent.putExtra("key_boolean_1", true);
			startActivity(intent);
			break;
		case R.id.btn_shopping_cart_settle_account://结算
			String shopId = null;
			String itemCode = null;
			listcGoods.clear();
			// The minimum order is read from the shop's AMOUNT, or 0 for item codes BAS025 and
			// BAS027.
			double qisong = 0.0;//起送金额
			for(Shop shop : shoppingCart.getShop()){
				for(Goods goods : shop.getGoods()){
					if(goods.isSelected()){
						listcGoods.add(goods);
						if(shopId == null){
							shopId = shop.getCONSTORE_ID();
						}
						if(itemCode == null){
							itemCode = shop.getITEMCODE();
						}
						needBreak = true;
						if("BAS025".equals(itemCode) || "BAS027".equals(itemCode)  ){
							qisong = 0.0;
						}else{
							qisong = Double.valueOf(shop.getAMOUNT());
						}
					}
				}
				if(needBreak){
					break;
				}
			}
			double price = 0.0;
			// Example: two goods of price "6.5" give 13.0, which is under a minimum of 20, so the
			// toast is shown and payment does not open.
			for(Goods goods:listcGoods){
				double p = Double.valueOf(goods.getSELL_PRICE());
				int quantity = Integer.valueOf(goods.getQUANTITY());
				price += quantity * p;
			}
			// Both stay null only when no goods are selected.
			if(shopId != null && itemCode != null){
				if(!"BAS025".equals(itemCode) && !"BAS027".equals(itemCode) && price < qisong){
					showToast("总价未达到起送金额￥" + Tools.parseNumber(qisong));
				}else{
					Intent t = new Intent(this, PayConfirmationActivity.class);
					t.putExtra("shop", shopId);
					// The selected goods go as a parcelable list, so the next page gets them with
					// their quantities and prices.
					t.putParcelableArrayListExtra("key_goods", listcGoods);
					t.putExtra("itemCode", itemCode);
					startActivity(t);
				}
			}else{
				showToast("请先勾选需要结算的商品");
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the statistics call in onResume so each visit to this page is timed.
		StatService.onPause(this);
	}
}
