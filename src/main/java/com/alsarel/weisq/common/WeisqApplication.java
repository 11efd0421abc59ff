/*
 * Acts as the process-wide application object. It holds shared key strings, static session state
 * (the current token, the device id in sn and the cached login member) and runs a few request
 * flows. onCreate builds the device id from a file in private storage, then starts push. loadToken
 * and shareToWeChat store their calling activity or callback in fields, then send a request
 * through RequestService with this object as listener. success and fail pick the handling by
 * request type and use those stored fields, so a second overlapping call replaces the first
 * caller's context.
 */
package com.alsarel.weisq.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;
import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.activity.WeisqTabActivity;
import com.alsarel.weisq.activity.WelcomeActivity;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.Token;
import com.alsarel.weisq.bean.TypeCode;
import com.alsarel.weisq.bean.UrlInfor;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.WeisqDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Implements OnRequestListener so that requests sent with this as the listener report back to
 * success and fail below.
 */
public class WeisqApplication extends Application implements OnRequestListener {
	/** 定位信息载体 */
	public BaiduLocationInfor baiduLocationInfor = null;
	/** 键盘 */
	public  InputMethodManager imm = null;

	public static final String ERROR_ID_0001 = "0001";
	public static final String ERROR_ID_0002 = "0002";
	public static final String ERROR_ID_0003 = "0003";
	public static final String ERROR_ID_0004 = "0004";
	public static final String ERROR_ID_0005 = "0005";
	public static final String ERROR_ID_0006 = "0006";
	public static final String ERROR_ID_0007 = "0007";
	public static final String ERROR_ID_0008 = "0008";
	public static final String ERROR_ID_0009 = "0009";
	public static final String ERROR_ID_0010 = "0010";
	public static final String ERROR_ID_70001 = "70001";
	public static final String ERROR_ID_140001 = "140001";
	public static final String ERROR_ID_140002 = "140002";
	public static final String ERROR_ID_140003 = "140003";
	public static final String KEY_SEARCH = "key_search";
	public static final String KEY_SEARCH_TYPE_MAIN = "search_main";
	public static final String KEY_SEARCH_TYPE_SHOP = "search_shop";
	public static final String KEY_STYLE_BACK = "key_style_back";//背景图
	public static final String KEY_STYLE_TITLE_BG = "key_style_title_bg";//标题背景
	public static final String KEY_STYLE_TITLE_TEXT = "key_style_title_text";//标题文字
	public static final String KEY_BANK_NAME = "bankname";
	public static final String KEY_BANK_ACCNO = "bankaccno"; //银行卡号
	public static final String KEY_VIPMEMBER_NAME = "vipmembername"; //会员姓名
	public static final String KEY_REC_HIS_MEMINFOR = "key_rec_his_meminfor";
	public static final String KEY_SEX_DEFAULT = "key_sex_default";
	public static final String KEY_ACTIVITY = "key_activity";
	public static final String KEY_ACTIVITY_TITLE = "key_activity_title";
	public static final String KEY_WSQ = "wsq";
	public static final String TEL = "telephone";
	public static final String TEL_REGION = "tel_region";
	public static final String KEY_CLICK_ITEM = "click_item";
	public static final String KEY_BOOLEAN_1 = "key_boolean_1";
	public static final String KEY_COM = "#!12388321*";
	public static final String KEY_FU = "ymf^/";
	public static final String KEY_BAIDU_SEARCH_SHARE_PRE_HIS = "key_baidu_search_share_pre_his";
	/** 扫描二维码返回值 */
	public static final String KEY_SCAN_DATA = "key_scan_data";
	//我的收藏列表
	public static final String KEY_MYCOLLECTION_TYPE_ALL = "myCollection_all"; //写死了字典里没有
	public static final String KEY_MYCOLLECTION_TYPE_TIME = "myCollection_time"; //写死了字典里没有

	/** 当前token */
	public static String token = null;
	
	/** 设备唯一标识 */
	public static String sn;

	// 限时折扣的搜索条件
	public static final String KEY_DISCOUNT_HISTORY = "discount_history";
	public static final String KEY_DISCOUNT_AMOUNT = "discount_amount";

	// 购买了的物品
	public static final String KEY_ITEM_CODE = "itemCode";

	public static final String RECOM_CODE = "recom_code";

	public static final String PARTEN_ADVANCED_INFO = "partnerAdvancedInfo";
	public static final String VIP_ADVANCED_INFO = "vipAdvancedInfo";

	public static final String IS_TOKEN_UNUSED = "is_token_unused";
	public static final String IS_REGISTER_SUCCESS = "is_register_success";

	/** TAB TYPE */
	public static final String DEFAULT_TAB_INDEX = "default_tab_index";

	/**
	 * Shop sort codes do not follow declaration order: distance is "1", scores "2" and sell "3".
	 */
	public static final String SHOP_SORTTYPE_DISTANCE = "1";
	public static final String SHOP_SORTTYPE_SELL = "3";
	public static final String SHOP_SORTTYPE_SCORES = "2";

	public static final String GOOD_SORTTYPE_PRICE = "1";
	public static final String GOOD_SORTTYPE_SELL = "2";
	
	/**
	 * Same values as the GOOD_SORTTYPE pair above, so either pair yields identical request codes.
	 */
	public static final String GOODS_SORTTYPE_PRICE = "1";
	public static final String GOODS_SORTTYPE_SELL = "2";

	public static final String CONSTORE_NAME = "constoreName";
	public static final String CONSTORE_ID = "constoreid";

	public static final String COMCCID = "comCcId";
	/** 购买数量 */
	public static final String AMOUNT = "amount";
	/** 支持的运送方式 */
	public static final String SHIPPING_FEE = "shippingFee";

	public static final String GOODS_ID = "goodsId";
	public static final String GOODS_NAME = "goodsName";
	public static final String GO_BUY_INFO = "goodsInfo";

	/** 跳转支付界面 携带的数据 key */
	public static final String KEY_SELL_INFO = "sellInfo";

	/** 商铺 小图 url */
	public static final String KEY_SHOP = "shop";
	/** 商品 小图 url */
	public static final String KEY_GOODS = "key_goods";

	public static final String FILE_PATH = "wsq/";
	public static final String KEY_MEMBERID = "memberId";
	public static final String KEY_MERCHANT_ID = "merchantId";
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_PHONE_NUM = "phoneNum";
	/** 推送优惠详情地址 */
	public static final String KEY_PACKAGE_DETAIL = "key_package_detail_url";

	/** 设置成默认密码的标志位 */
	public static boolean requestPwd = true;


	/*******
	 * 注册界面缓存用户信息
	 **********/
	public static final String KEY_MEMBER_NAME = "member_name";

	// 商圈入口
	public static final String KEY_SHOP_NAME = "key_shop_name";
	public static final String KEY_SHOP_ADDRESS = "key_shop_address";

	// 地图入口
	public static final String KEY_MAP_FLAG = "key_map_flag";
	public static final String KEY_MAP_FLAG_HOME = "key_map_flag_home";
	public static final String KEY_MAP_FLAG_SHOP = "key_map_flag_shop";
	public static final String KEY_MAP_FLAG_SH_ADDRESS = "key_map_flag_address";

	// 地图重新定位 标记位
	public static final String KEY_RELOCATED_ACTION = "relocated_action";

	public static final String KEY_MAP_SEARCH_NAME = "key_map_search_name";
	public static final String KEY_MAP_LOC_LAT = "key_map_loc_lat";
	public static final String KEY_MAP_LOC_LNG = "key_map_loc_lng";
	public static final String KEY_MAP_ADD_STR = "key_map_add_str";

	public static final String KEY_SEARCH_LIST = "key_search_list";
	public static final String KEY_SEARCH_KEY = "searchKey";
	public static final String KEY_SEARCH_VALUE = "key_search_value";

	// 编辑地址存入地址id字段
	public static final String KEY_ID = "key_id";
	// 进入收货地址标记位
	public static final String KEY_EDIT_OR_ADD_ADDRESS_FLAG = "key_edit_or_add_address_flag";

	// 大礼包消息详情
	public static final String KEY_RULE = "key_rule";
	// 大礼包消息详情 推荐人手机号
	public static final String KEY_STREAM_NUM = "key_stream_num";

	// 订单提交成功，携带数据
	public static final String KEY_ORDER_SUCCESS_SUMPRICE = "order_sumprice";
	public static final String KEY_ORDER_SUCCESS_SENDTYPE = "order_sendtype";
	public static final String KEY_ORDER_SUCCESS_PHONE_NUM = "order_phonenum";
	public static final String KEY_ORDER_SUCCESS_PAYTYPE = "order_paytype";
	public static final String KEY_ORDER_SUCCESS_NAME = "order_name";
	public static final String KEY_ORDER_SUCCESS_INOFR = "order_success_infor";
	public static final String KEY_ORDER_SUCCESS_DETAIL_PAYSCOREM = "order_detail_payscorem";
	public static final String KEY_ORDER_SUCCESS_DETAIL_ADDRESS = "order_detail_address";
	

	public static final String KEY_BAISHITONG_IC_ADDRESS = "key_bai_shi_tong_ic_address"; //IC卡号地址
	public static final String KEY_BAISHITONG_ADDRESS = "key_bai_shi_tong_address";
	public static final String KEY_BAISHITONG_CODE = "key_bai_shi_tong_code";
	public static final String KEY_BAISHITONG_NAME = "key_bai_shi_tong_name";
	public static final String KEY_BAISHITONG_TELEPHOE = "key_bai_shi_tong_telephone";
	public static final String KEY_BAISHITONG_OBJ = "key_bai_shi_tong_obj";
	public static final String KEY_BAISHITONG_OBJ_BUNDLE = "key_bai_shi_tong_bundle";

	// 优惠券列表页，根据优惠券类型获取数据的key
	public static final String KEY_ADVANCED_TYPE = "advancedType";

	// 判断联系人跳转过来的
	public static final String KEY_CONTACT = "key_contact";
	// 重置密码电话号码码
	public static final String KEY_FINDPASS_PHONE = "findpass_phone";
	/**
	 * Boxed Integer constants, so compare them with equals or unbox them rather than using ==. The
	 * "show" flag Y is 0 and N is 1.
	 */
	public static final Integer KEY_FINDPASS_WAITTIME = 60;
	public static final Integer KEY_FINDPASS_ISSHOWPASS_Y = 0;
	public static final Integer KEY_FINDPASS_ISSHOWPASS_N = 1;

	public static final String KEY_HAS_DEFAULT_ADDRESS = "has_default_address";

	
	/** jpush 调试模式 */
	public static final boolean JPUSH_DEBUG = false;
	// 最大星级
	public static final int MAX_STAR = 5;
	// 最小星级
	public static final int MIN_STAR = 0;

	public static final int MESSAGE_SECOND = 500;

	public static final int INTERVAL_TIME = 60000;

	public static final String WISH_TYPE_SHUPERMARKET = "0";
	public static final String WISH_TYPE_GOODS = "1";

	// 收藏商家类别
	public static final String COLLECTION_TYPE_Y = "true";
	public static final String COLLECTION_TYPE_N = "false";

	// 请求超时毫秒
	public static final int TIME_OUT = 15000;

	public static final String app = "1";

	// 离我距离 -----------------
	public static final String DISTANCE_KM = "公里";
	public static final String DISTANCE_M = "米";

	public static final String PRICE_TYPE = "￥";
	// 购物车合计
	public static final String SHOPPINGCART_COUNTS = "shoppingcart_counts";

	/**
	 * File name under the app's private files directory where getUUid keeps the installation id.
	 */
	private static final String INSTALLATION = "INSTALLATION";
	/**
	 * Both are overwritten from the Token returned by a successful getToken request and stay empty
	 * until then.
	 */
	public static String KEY_YMF = "";
	public static String oymf = "";
	public static Bitmap bmpHead = null;
	public static HashMap<Integer, String> dateArrayListForserver = new HashMap<Integer, String>();

	/**
	 * In-memory copy of the login stored under "login_object". getMember fills it, setMember
	 * replaces it, and a fresh token in success clears it.
	 */
	private static Login member = null;
	/**
	 * Built once per application instance from the first activity's screen width and then reused,
	 * so later size changes do not affect them.
	 */
	private LinearLayout.LayoutParams plaActsLyPar2t1;
	private RelativeLayout.LayoutParams plaActsVpPar2t1;
	public static int screenWidth, screenHeight;

	/** 设置别名的重试次数 */
	public int count = 0;
	/** 上一个别名标识(推送) */
	public static String currenttAlias = "";
	/**
	 * Filled elsewhere; clearAllActivities finishes every entry and empties it.
	 */
	public static List<Activity> listActivities = new ArrayList<>();
	/**
	 * Cached installation id, set on the first getUUid call.
	 */
	private static String sID = null;
	/**
	 * Single slots for the pending token request and share request; success and fail read them
	 * when the response arrives.
	 */
	private GettokenCallback gettokenCallback;
	private Activity activityNeedToken;
	private Activity activityShareWechat;
	private String wcName;
	/**
	 * Only the most recent dialog is held, so stopProgressDialog cancels just the last one
	 * started.
	 */
	private static WeisqDialog progressDialog;

	/**
	 * Reads the stored object under "sp_key_baidu" on each call. A non-null stored value replaces
	 * the field; otherwise the previous field value, possibly null, is returned.
	 */
	public BaiduLocationInfor getBaiduLocationInfor() {
		BaiduLocationInfor mBaiduLocationInfor = (BaiduLocationInfor) Tools
				.readObject(this, "sp_key_baidu");
		if (mBaiduLocationInfor != null) {
			baiduLocationInfor = mBaiduLocationInfor;
		}
		return baiduLocationInfor;
	}

	/**
	 * Called with true only when a token arrives while no member is cached, and with false on
	 * request failure or a null token.
	 */
	public interface GettokenCallback {
		void gettokenFinish(boolean success);
	}

	/**
	 * Memory first, then storage, otherwise null. Once a member is cached it is never re-read from
	 * storage while it stays non-null.
	 */
	public static Login getMember(Context context) {
		if (member != null) {
			return member;
		}
		Object o = Tools.readObject(context, "login_object");
		if (o != null) {
			member = (Login) o;
			return member;
		}
		return null;

	}

	/**
	 * Keeps the static token in step with the member's token. A null member leaves the current
	 * token untouched but is still passed to saveObject.
	 */
	public static void setMember(Context context, Login member) {
		WeisqApplication.member = member;
		if (WeisqApplication.member != null) {
			token = WeisqApplication.member.getToken();
		}
		Tools.saveObject(context, member, "login_object");
	}

	/**
	 * type must be non-null because equals is called on it. Any value other than the two
	 * collection keys yields an empty list, and each call builds a new list.
	 */
	public List<TypeCode> getSearchTypeList(String type) {
		List<TypeCode> typeList = new ArrayList<>();
		if (type.equals(KEY_MYCOLLECTION_TYPE_ALL)) { //如果是我的收藏
			typeList.add(new TypeCode("便利店","BAS021")); //包含所有的类型
			typeList.add(new TypeCode("餐馆","BAS022"));
			typeList.add(new TypeCode("桶装水","BAS025"));
			typeList.add(new TypeCode("面包店","BAS024"));
			typeList.add(new TypeCode("综合店","BAS026"));
		} else if (type.equals(KEY_MYCOLLECTION_TYPE_TIME)) { //按收藏时间
			// Time filters from one week ("1") to older than six months ("5").
			typeList.add(new TypeCode("一周","1"));
			typeList.add(new TypeCode("近一月","2"));
			typeList.add(new TypeCode("近三月","3"));
			typeList.add(new TypeCode("近半年","4"));
			typeList.add(new TypeCode("更早","5"));
		}
		return typeList;
	}

	/**
	 * 关闭并清理所有已记录的Activity。
	 * 
	 */
	public static void clearAllActivities() {
		// The list is cleared after finishing, so a repeat call does not finish the same
		// activities again.
		if (listActivities != null) {
			for (Activity act : listActivities) {
				if (act != null)
					act.finish();
			}
			listActivities.clear();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 设置 统计 会话超时时间为30秒
		StatService.setSessionTimeOut(30);
		// 关闭 应用内部日志功能
		Logger.is_print_log = false;

		// Computed before push init. If the installation file cannot be written or read, getUUid
		// throws a RuntimeException and startup stops here.
		sn = WeisqApplication.getUUid(getApplicationContext());
		//初始化jpush
		JPushInterface.setDebugMode(JPUSH_DEBUG);
		JPushInterface.init(getApplicationContext());
	}

	public static int getScreenWidth(Activity activity) {
		// screenWidth starts as 0; its text form goes through Tools.is0orNull, and when that check
		// passes the display is measured, so the first activity to call this sets the value.
		if (Tools.is0orNull(String.valueOf(screenWidth))) {
			initScreenWH(activity);
		}
		return screenWidth;
	}

	public static int getScreenHeight(Activity activity) {
		if (Tools.is0orNull(String.valueOf(screenHeight))) {
			initScreenWH(activity);
		}
		return screenHeight;
	}

	/**
	 * Sets width and height together from the default display, in pixels for the orientation
	 * current at that moment.
	 */
	private static void initScreenWH(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/**
	 * Height is width / 2.91, truncated: a 640 px wide screen gives (int) 219.93 = 219, and 1080
	 * px gives 371, roughly the 640x220 banner shape.
	 */
	public LinearLayout.LayoutParams getPlaActsLyPar640x220(Activity activity) {
		if (plaActsLyPar2t1 == null) {
			plaActsLyPar2t1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) (getScreenWidth(activity) / 2.91));
		}
		return plaActsLyPar2t1;
	}

	/**
	 * Same ratio as the LinearLayout variant but cached separately, so each is computed on its own
	 * first call.
	 */
	public RelativeLayout.LayoutParams getPlaActsVpPar640x220(Activity activity) {
		if (plaActsVpPar2t1 == null) {
			plaActsVpPar2t1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					(int) (getScreenWidth(activity) / 2.91));
		}
		return plaActsVpPar2t1;
	}

	/**
	 * Looked up lazily and kept for the life of the application unless replaced through setImm.
	 */
	public  InputMethodManager getImm() {
		if (imm == null){
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return imm;
	}

	
	public  void setImm (InputMethodManager imm) {
		this.imm = imm;
	}


	/**
	 * The activity and callback must be stored before sending, because the response is handled
	 * later in success or fail. The request carries the device id sn and the fixed value "1".
	 */
	public void loadToken(Activity activityNeedToken, GettokenCallback gettokenCallback) {
		this.activityNeedToken = activityNeedToken;
		this.gettokenCallback = gettokenCallback;
		RequestService.getToken(this, sn, "1");
	}
	
	/**
	 * Reads the static member directly, not through getMember, so a member must already be cached
	 * or getMEMBER_ID fails. The loading dialog shown here is closed on request failure, on an
	 * empty response or by shareWechatText.
	 */
	public void shareToWeChat(Activity activityShareWechat, String wcName) {
		this.activityShareWechat = null;
		System.gc();
		this.activityShareWechat = activityShareWechat;
		startProgressDialog(activityShareWechat);
		this.wcName = wcName;
		RequestService.weichatRegUrl(this, token, member.getMEMBER_ID());
	}
	public static void startProgressDialog(Activity activityShareWechat) {
		// nextInt(length) returns 0..length-1, so Constants.dialogSet must be non-empty or nextInt
		// throws.
		Random random = new Random();
		int dialogIndex = random.nextInt(Constants.dialogSet.length);
		
		progressDialog = new WeisqDialog(activityShareWechat,
				R.layout.dialog_loading);
		progressDialog.setMessageStr(Constants.dialogSet[dialogIndex]);
		// Cancelable, so the back key can dismiss the dialog before the share finishes.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	public static void stopProgressDialog() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	@Override
	public void onTerminate() {
		// Android does not call onTerminate when it kills the process on a real device, so this
		// push cleanup cannot be relied on.
		super.onTerminate();
		// app结束推送关闭
		JPushInterface.clearAllNotifications(getApplicationContext());
		JPushInterface.stopPush(getApplicationContext());
	}
	/**
	 * 设置别名，失败时最多重试5次
	 */
	private synchronized void setAlias(){
		// count rises before each attempt and resets only when a result ends the retries. Four
		// failures followed by a success give counts 1..5, then a reset; five straight failures
		// stop at count 5.
		count++;
		Login login = getMember(WeisqApplication.this);
			if(login != null){
				// Alias is "wsq" plus the member id, for example id 123 gives "wsq123".
				final String alias = "wsq" + getMember(WeisqApplication.this).getMEMBER_ID();
				JPushInterface.setAlias(getApplicationContext(), alias,new TagAliasCallback() {
					
					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
						// A result code of 0 is treated as success. On reaching the fifth attempt
						// the alias is recorded in currenttAlias even if that attempt failed.
						if(arg0 == 0 || count >=5){
							count = 0;
							currenttAlias = alias;
						}else{
							// Retries from inside the callback; the method is synchronized, so the
							// retry waits for any other setAlias call in progress.
							setAlias();
						}
					}
				});
			}
	}

	/**
	 * 启动推送
	 */
	public void startPush(){
		// 判断极光推送是否已经关闭如果是 则重新启动并且重置别名 否则单设别名
		if(JPushInterface.isPushStopped(getApplicationContext())){
			// A stopped service only needs resuming. Otherwise push is initialised again, and both
			// paths then set the alias.
			JPushInterface.resumePush(getApplicationContext());
			setAlias();
		}else{
			JPushInterface.setDebugMode(JPUSH_DEBUG);
			JPushInterface.init(getApplicationContext());
			setAlias();
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object tag) {
		// event.type is cast to RequestMethod, so only requests from RequestMethod may report
		// here. getToken failure needs gettokenCallback set by loadToken first.
		switch ((RequestMethod) event.type) {
			case getToken:
				DialogUtil.createShortToast(this, getResources().getString(R.string.token_load_fail));
				gettokenCallback.gettokenFinish(false);
				break;
			case weichatRegUrl:
				DialogUtil.createShortToast(this, "分享失败");
				stopProgressDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * 请求成功
	 */
	@Override
	public void success(Events<Enum<?>> event, Object tag) {
		switch ((RequestMethod) event.type) {
		case getToken:
			// This local shadows the static token field, which is why the next assignment
			// qualifies it with the class name.
			Token token = (Token) tag;
			if (token == null) {
				DialogUtil.createShortToast(this,getResources().getString(R.string.token_load_fail));
				gettokenCallback.gettokenFinish(false);
			} else {
				WeisqApplication.token = token.getToken();
				Tools.saveObject(getApplicationContext(), token,"token_object");
				// The token response also carries the two values kept in KEY_YMF and oymf.
				KEY_YMF = token.getYmf();
				oymf = token.getOriginalYmf();
				// A new token while a member is cached drops the in-memory member only. The saved
				// "login_object" is not removed here, so a later getMember can load it again from
				// storage.
				if (member != null) {
					member = null;
					// On the welcome screen nothing happens. Any other screen is sent to
					// LoginActivity with IS_TOKEN_UNUSED set. In this branch gettokenCallback is
					// not called.
					if (activityNeedToken instanceof WelcomeActivity) {
						
					} else {
						Intent intent = new Intent(activityNeedToken,LoginActivity.class);
						intent.putExtra(IS_TOKEN_UNUSED, true);
						activityNeedToken.startActivity(intent);
					}
					
				} else {
					if (activityNeedToken instanceof WeisqTabActivity) {

					} else if (activityNeedToken instanceof WelcomeActivity) {
						
					}
					// Both activity checks above are empty, so the callback gets true for every
					// caller type.
					gettokenCallback.gettokenFinish(true);
				}
			}
			break;
		case weichatRegUrl:
			// Uses the activity and platform name stored by shareToWeChat; an empty response only
			// closes the loading dialog.
			UrlInfor urlInfor = (UrlInfor) tag;
			if (urlInfor != null) {
				shareWechatText(urlInfor.getMsg(),urlInfor.getUrl(),activityShareWechat,wcName);
			} else {
				stopProgressDialog();
			}
			break;
		default:
			break;
		}

	}

	private static String readInstallationFile(File installation)
			throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// Buffer sized to the whole file, so the full id is returned. It is decoded with the
		// default charset, matching getBytes in writeInstallationFile.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation)
			throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		// A random UUID string of 36 characters, written without a newline so reading it back
		// gives exactly the same text.
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

	/**
	 * synchronized so two first calls cannot both create the file. The file survives restarts, so
	 * the id stays the same until app data is cleared.
	 */
	private synchronized static String getUUid(Context context) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				sID = readInstallationFile(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

	public void uploadLocation(String locatype) {
		BaiduLocationInfor mBaiduLocationInfor = getBaiduLocationInfor();

		// No request is sent unless a location exists with both longitude and latitude non-empty.
		if (mBaiduLocationInfor == null
				|| TextUtils.isEmpty(mBaiduLocationInfor.getLongitude()) || (
						TextUtils.isEmpty(mBaiduLocationInfor.getLatitude()))){
			return;
		}
		// A missing member is sent as an empty member id, and the location type is turned into
		// text by concatenating it with an empty string.
		RequestService.uploadLocation(this, WeisqApplication.token,
				mBaiduLocationInfor.getLongitude(), mBaiduLocationInfor.getLatitude(), 
				(member == null) ? "" : member.getMEMBER_ID(),sn, mBaiduLocationInfor.getLocType()+"", locatype);
	}
	/**
	 * 分享到微信文字
	 */
	public void shareWechatText(final String  content, final String url, final Activity activity, String weixinHy){
		// Returns early without sharing, so the dialog started by shareToWeChat is closed here.
		if(TextUtils.isEmpty(content) || activity == null)
		{
			stopProgressDialog();
			return;
		}
		
		Wechat.ShareParams sp = new Wechat.ShareParams();
		
		sp.setTitle(content);// 标题 如果是微信好友此参数无效
		sp.setText(content); // 内容
		sp.setShareType(4); // 分享网页类型
		sp.setUrl(url); // 链接地址
		// The logo bitmap is decoded again on every share and sent as the preview image.
		Bitmap share_imageData = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_125);
		sp.setImageData(share_imageData);// 图片

		// weixinHy is the platform name passed down from shareToWeChat's wcName.
		Platform wechat = ShareSDK.getPlatform(activity, weixinHy);

		wechat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Dialog and toast work is posted to the activity's UI thread, because the
				// listener call may come from another thread; onCancel below closes the dialog
				// directly.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						stopProgressDialog();
						// An invalid platform client is reported as WeChat not installed;
						// otherwise a generic share failure is shown.
						if (wechat.isValid()) {
							DialogUtil.createShortToast(activity, "分享失败");
						} else {
							DialogUtil.createShortToast(activity, "您还没有安装微信");
						}
					}
				});
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						stopProgressDialog();
						DialogUtil.createShortToast(activity, "分享成功");
					}
				});
				
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				stopProgressDialog();
			}
		});
		// Returns once the share is started; the result arrives later through the listener set
		// above.
		wechat.share(sp);

	}
}
