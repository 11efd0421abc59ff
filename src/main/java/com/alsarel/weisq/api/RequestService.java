/*
 * Builds the requests for the backend endpoints listed here: each public static method takes an
 * OnRequestListener plus plain values, packs them, and hands a URL, parameters, a RequestMethod
 * constant wrapped in Events and a class literal to a new Controller. Every endpoint string except
 * WEATHER_URL is BASE_URL plus a path, fixed once when the class initializes. Most methods fill a
 * JSONObject and pass its text to getParam, which AES-encrypts the UTF-8 bytes and sends the hex
 * result as the single form field ccontent. getDate, getToken, checkUpdate, upload and
 * welcomeImage send a plain HashMap instead, getWeatherInfo issues a GET, and addItemWishArg and
 * delItemWishArg pass one extra string to callRequestWithObjErrorMsgArg. No method returns a value
 * or keeps state; the only static field this class writes is AESCoder.AES_KEY, reset by every
 * getParam call.
 */
package com.alsarel.weisq.api;

import android.text.TextUtils;

import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.bean.ApiAwardRecords;
import com.alsarel.weisq.bean.GetWeatherInfo;
import com.alsarel.weisq.bean.api.AdviseInfo;
import com.alsarel.weisq.bean.api.ApiAccountBalance;
import com.alsarel.weisq.bean.api.ApiActivityList;
import com.alsarel.weisq.bean.api.ApiAddAddressInfo;
import com.alsarel.weisq.bean.api.ApiAddReviews;
import com.alsarel.weisq.bean.api.ApiAlipayCharge;
import com.alsarel.weisq.bean.api.ApiAwardDetail;
import com.alsarel.weisq.bean.api.ApiAwardGet;
import com.alsarel.weisq.bean.api.ApiAwardList;
import com.alsarel.weisq.bean.api.ApiAwardOpen;
import com.alsarel.weisq.bean.api.ApiBShopDetails;
import com.alsarel.weisq.bean.api.ApiBindMobileCheck;
import com.alsarel.weisq.bean.api.ApiBindMobileSubmit;
import com.alsarel.weisq.bean.api.ApiBstList;
import com.alsarel.weisq.bean.api.ApiBusinessActivities;
import com.alsarel.weisq.bean.api.ApiCGoodsInfoSummary;
import com.alsarel.weisq.bean.api.ApiCaptcha;
import com.alsarel.weisq.bean.api.ApiChargeList;
import com.alsarel.weisq.bean.api.ApiClassifications;
import com.alsarel.weisq.bean.api.ApiCollection;
import com.alsarel.weisq.bean.api.ApiCollectionGoods;
import com.alsarel.weisq.bean.api.ApiCollectionShops;
import com.alsarel.weisq.bean.api.ApiCommissiongetList;
import com.alsarel.weisq.bean.api.ApiCommissionset;
import com.alsarel.weisq.bean.api.ApiCommodityList;
import com.alsarel.weisq.bean.api.ApiConfirmScratch;
import com.alsarel.weisq.bean.api.ApiConfirmShop;
import com.alsarel.weisq.bean.api.ApiConstoreInfo;
import com.alsarel.weisq.bean.api.ApiConstoreinfoList;
import com.alsarel.weisq.bean.api.ApiCreditsDonation;
import com.alsarel.weisq.bean.api.ApiCreditsDonationRules;
import com.alsarel.weisq.bean.api.ApiDate;
import com.alsarel.weisq.bean.api.ApiDelAddressInfo;
import com.alsarel.weisq.bean.api.ApiDelItemWish;
import com.alsarel.weisq.bean.api.ApiEditAddressInfo;
import com.alsarel.weisq.bean.api.ApiErnie;
import com.alsarel.weisq.bean.api.ApiFirstRecharge;
import com.alsarel.weisq.bean.api.ApiGetAddressInfoList;
import com.alsarel.weisq.bean.api.ApiGetBShops;
import com.alsarel.weisq.bean.api.ApiGetCommodity;
import com.alsarel.weisq.bean.api.ApiGetCommonditySell;
import com.alsarel.weisq.bean.api.ApiGetCommunity;
import com.alsarel.weisq.bean.api.ApiGetCommunityList;
import com.alsarel.weisq.bean.api.ApiGetEleVolCnt;
import com.alsarel.weisq.bean.api.ApiGetEleVolDetail;
import com.alsarel.weisq.bean.api.ApiGetEleVolList;
import com.alsarel.weisq.bean.api.ApiGetGameAdvert;
import com.alsarel.weisq.bean.api.ApiGetGameDetail;
import com.alsarel.weisq.bean.api.ApiGetGameList;
import com.alsarel.weisq.bean.api.ApiGetGoldcoinIncome;
import com.alsarel.weisq.bean.api.ApiGetGoldcoinList;
import com.alsarel.weisq.bean.api.ApiGetIncomeCode;
import com.alsarel.weisq.bean.api.ApiGetKLine;
import com.alsarel.weisq.bean.api.ApiGetMinuteK;
import com.alsarel.weisq.bean.api.ApiGetNUMList;
import com.alsarel.weisq.bean.api.ApiGetNum;
import com.alsarel.weisq.bean.api.ApiGetPicNew;
import com.alsarel.weisq.bean.api.ApiGetPlatformActivity;
import com.alsarel.weisq.bean.api.ApiGetPlatformActivityForgoods;
import com.alsarel.weisq.bean.api.ApiGetRecommendMSG;
import com.alsarel.weisq.bean.api.ApiGetReviews;
import com.alsarel.weisq.bean.api.ApiGetScoreIncome;
import com.alsarel.weisq.bean.api.ApiGetScoreList;
import com.alsarel.weisq.bean.api.ApiGetShopType;
import com.alsarel.weisq.bean.api.ApiGetStoreActivity;
import com.alsarel.weisq.bean.api.ApiGetTradingList;
import com.alsarel.weisq.bean.api.ApiGetTradingMarket;
import com.alsarel.weisq.bean.api.ApiGetUserLC;
import com.alsarel.weisq.bean.api.ApiGetVVClassifications;
import com.alsarel.weisq.bean.api.ApiGetVipAddList;
import com.alsarel.weisq.bean.api.ApiGetVipCard;
import com.alsarel.weisq.bean.api.ApiGetVipComList;
import com.alsarel.weisq.bean.api.ApiGetVipDj;
import com.alsarel.weisq.bean.api.ApiGetVipList;
import com.alsarel.weisq.bean.api.ApiGetVipMemberCount;
import com.alsarel.weisq.bean.api.ApiGetVipMemberList;
import com.alsarel.weisq.bean.api.ApiGetVipMemberinfo;
import com.alsarel.weisq.bean.api.ApiGetVipinfo;
import com.alsarel.weisq.bean.api.ApiGetWeatherMsg;
import com.alsarel.weisq.bean.api.ApiGoldHistory;
import com.alsarel.weisq.bean.api.ApiGoodReviews;
import com.alsarel.weisq.bean.api.ApiGoodsList;
import com.alsarel.weisq.bean.api.ApiGuaguaScratch;
import com.alsarel.weisq.bean.api.ApiHistoryList;
import com.alsarel.weisq.bean.api.ApiItemWish;
import com.alsarel.weisq.bean.api.ApiJbJf;
import com.alsarel.weisq.bean.api.ApiJudgeMicroPower;
import com.alsarel.weisq.bean.api.ApiJustCheck;
import com.alsarel.weisq.bean.api.ApiListShop;
import com.alsarel.weisq.bean.api.ApiLogin;
import com.alsarel.weisq.bean.api.ApiMicroPowerHistory;
import com.alsarel.weisq.bean.api.ApiMicropower;
import com.alsarel.weisq.bean.api.ApiOrderDetail;
import com.alsarel.weisq.bean.api.ApiOrderList;
import com.alsarel.weisq.bean.api.ApiPayZhifubao;
import com.alsarel.weisq.bean.api.ApiPreviewBill;
import com.alsarel.weisq.bean.api.ApiReceiveMicroPower;
import com.alsarel.weisq.bean.api.ApiRecommendActs;
import com.alsarel.weisq.bean.api.ApiRecommendGoods;
import com.alsarel.weisq.bean.api.ApiRecommendList;
import com.alsarel.weisq.bean.api.ApiRecommendMember;
import com.alsarel.weisq.bean.api.ApiRecommendShops;
import com.alsarel.weisq.bean.api.ApiRefuseResonList;
import com.alsarel.weisq.bean.api.ApiRegion;
import com.alsarel.weisq.bean.api.ApiRegist;
import com.alsarel.weisq.bean.api.ApiRepwdCheck;
import com.alsarel.weisq.bean.api.ApiScoreCharg;
import com.alsarel.weisq.bean.api.ApiSellerActList;
import com.alsarel.weisq.bean.api.ApiShoppingCart;
import com.alsarel.weisq.bean.api.ApiSumBalance;
import com.alsarel.weisq.bean.api.ApiSystemParam;
import com.alsarel.weisq.bean.api.ApiToken;
import com.alsarel.weisq.bean.api.ApiTradeGold;
import com.alsarel.weisq.bean.api.ApiUpdate;
import com.alsarel.weisq.bean.api.ApiUpdateVip;
import com.alsarel.weisq.bean.api.ApiUpload;
import com.alsarel.weisq.bean.api.ApiVipPay;
import com.alsarel.weisq.bean.api.ApiWeichatRegUrl;
import com.alsarel.weisq.bean.api.ApiWelcomeImage;
import com.alsarel.weisq.bean.api.ApiWinList;
import com.alsarel.weisq.bean.api.ApicheckVipCard;
import com.alsarel.weisq.bean.api.ApigetActivityGoodsList;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.AESCoder;
import com.alsarel.weisq.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求接口
 */
public class RequestService {
    /** 服务器地址，可由系统属性 weisq.server 指定 */
    private static final String BASE_URL = System.getProperty("weisq.server", "http://203.0.113.10:8080/wsqapp/");
    /**
     * 趣玩活动URL
     */
    public static final String BASE_URL_ACTIVITY = Constants.WEB + "wsq/";
    /**
     * Each endpoint below is BASE_URL with a path appended, evaluated once during static
     * initialization in textual order, so BASE_URL has to be declared above them to hold its value
     * here. Setting the weisq.server system property after this class has loaded changes none of
     * these strings. No slash is inserted between the parts, so BASE_URL must end with one: a base
     * of "x/" plus "login" gives "x/login", while "x" would give "xlogin".
     */
    private static final String WELCOME_IMAGE = BASE_URL + "welcomeImage";// 欢迎页接口
    private static final String LOGIN = BASE_URL + "login";// 登录
    private static final String AUTH_LOGIN = BASE_URL + "authlogin";// 第三方登录
    /**
     * Only checkUpdate uses this endpoint, and it is one of the calls that send a plain,
     * unencrypted map rather than a ccontent field.
     */
    private static final String CHECK_UPDATE = BASE_URL + "user/checkUpdate";// 版本更新
    /**
     * Used by getDate, which also sends its token as a plain form field instead of through
     * getParam.
     */
    private static final String GET_DATA = BASE_URL + "getDate";// 请求日期

    private static final String REGIST_CHECK = BASE_URL + "registCheck";// 注册检测
    private static final String REGIST = BASE_URL + "regist";// 注册
    private static final String CAPTCHA = BASE_URL + "captcha";// 验证码
    /**
     * Used by upload, which sends the image as base64 text in a plain map; the whole string
     * travels unencrypted and grows with the image size.
     */
    private static final String UPLOAD = BASE_URL + "upload";// 头像

    private static final String REPWD_CHECK = BASE_URL + "repwdCheck";// 重置密码验证
    private static final String REPWD = BASE_URL + "repwd";// 重置密码

    private static final String RECOMMEND = BASE_URL + "recommend";// 推荐好友
    private static final String RECOMMEND_LIST = BASE_URL + "recommendList";// 推荐好友列表

    private static final String GET_SYSTEM_PARAM = BASE_URL + "getSystemParam";// 查询系统参数
    /**
     * getBasicParameterList posts a parentId here and passes ApiRefuseResonList.class to
     * Controller, so the same endpoint serves both reason lists named in the comment, selected by
     * parentId.
     */
    private static final String GET_BASIC_PARAMERTER_LIST = BASE_URL
            + "getBasicParameterList";// 基本参数列表（退货原因、退款原因）

    private static final String EDIT_MEMBER_INFO = BASE_URL
            + "user/editMemberInfo";// 编辑个人信息

    private static final String GET_PROVINCE = BASE_URL + "getProvince";// 省
    private static final String GET_CITY = BASE_URL + "getCity";// 市
    private static final String GET_AREA = BASE_URL + "getArea";// 区

    private static final String GET_ADDRESS_INFO_LIST = BASE_URL
            + "user/getAddressInfoList";// 收货列表
    private static final String ADD_ADDRESS_INFO = BASE_URL
            + "user/addAddressInfo";// 添加地址
    /**
     * editPwd and editPayPwd use the same payload keys (token, memberId, oldPwd, newPwd); only
     * this URL versus EDIT_PAY_PWD and the RequestMethod tag distinguish the two calls.
     */
    private static final String EDIT_PWD = BASE_URL + "editPwd";// 修改登录密码
    private static final String SET_PAY_PWD = BASE_URL + "setPayPwd";// 设置支付密码
    private static final String EDIT_PAY_PWD = BASE_URL + "editPayPwd";// 修改支付密码
    private static final String UPLOAD_LOCATION = BASE_URL + "uploadLocation";// 上传定位

    private static final String GETUSERLC = BASE_URL + "user/getUserLC";// 查询客户详情
    /**
     * Used by VipQuanCharg, which passes the same ApiScoreCharg class as ScoreCharg even though
     * the two hit different charg paths.
     */
    private static final String VIPQUAN = BASE_URL + "charg/consumeOrder";// 服务商消费券
    private static final String SCORECHARG = BASE_URL + "charg/ScoreCharg";// 充值微积分
    /**
     * getTradingList posts memberId, tddate, page and rows here; the coin paths below all go
     * through getParam like the rest.
     */
    private static final String GET_TD_LIST = BASE_URL + "coin/getTradingList";//获取金币实时交易列表
    private static final String GET_TRADING_MARKET = BASE_URL + "coin/getTradingMarket";//获取交易市场明细
    /**
     * cancelTrading sends its order number to this path under the key cmid, not tdid.
     */
    private static final String CANCEL_TRADING = BASE_URL + "coin/cancelTrading";//撤单
    private static final String GET_K_LINE = BASE_URL + "coin/getKline";//获取 Kline图
    private static final String GET_PIC_NEW = BASE_URL + "coin/getPicNew";//获取最新的微动力图片
    private static final String GET_MINUTE_K = BASE_URL + "coin/getMinuteK";//获取金币分时图价格

    private static final String CREDITS_DONATION = BASE_URL + "score/creditsDonation";//积分赠送
    private static final String CREDITES_DONATIONRULES = BASE_URL + "score/creditsDonationRules";// 积分赠送规则

    private static final String GOLD_HISTORY = BASE_URL + "microPower/goldHistory";// 获取微积分明细
    private static final String MICRO_POWER_HISTORY = BASE_URL + "microPower/microPowerHistory";// 获取微动力明细
    /**
     * Two different sell endpoints exist: coinSellGold posts cmprice and cmnumber to this coin
     * path, while sellGold posts mobile, quantity, price, payCaptcha and gcid to SELL_GOLD under
     * microPower; the buy side mirrors this with COIN_BUY_GOLD and BUY_GOLD.
     */
    private static final String COIN_SELL_GOLD = BASE_URL + "coin/sellGold";// 微动力币-卖出
    private static final String COIN_BUY_GOLD = BASE_URL + "coin/buyGold";// 微动力币-买入
    private static final String SELL_GOLD = BASE_URL + "microPower/sellGold";// 卖出
    private static final String MICRO_POWER = BASE_URL
            + "microPower/microPower";// 微动力
    /**
     * getExchangeGoodsList reads this list with ApiAwardList.class, the same class awardList uses
     * for AWARD_LIST; only the URL and the RequestMethod tag (goodslist) differ.
     */
    private static final String GET_EXCHANGE_GOODSLIST = BASE_URL + "award/goodslist";//公共-兑换奖品列表
    private static final String GET_EXCHANGE_GOODSDETAIL = BASE_URL + "award/goodsdetail";//公共-兑换奖品详情

    private static final String GET_ACT_LIST = BASE_URL + "activity/getActList";// 商家活动列表
    private static final String GET_COMMODITY_LIST = BASE_URL
            + "activity/getCommodityList";// 推荐商品
    /**
     * getActivityList posts only the token here; unlike GET_ACT_LIST it sends no coordinates.
     */
    private static final String GET_ACTIVITY_LIST = BASE_URL
            + "activity/getActivityList";

    private static final String GET_PLATFORM_ACTIVITY = BASE_URL
            + "getPlatformActivity";// 查询平台活动
    private static final String GET_PLATFORM_ACTIVITY_FORGOODS = BASE_URL
            + "getPlatformActivityGoods";// 活动的商品列表
    private static final String EDIT_SHOPPING_CART = BASE_URL + "order/editShoppingCart";// 编辑购物车
    private static final String GET_REVIEWS = BASE_URL + "order/getReviews";// 获取待评价
    private static final String ADD_TRADE_ORDER = BASE_URL + "order/addTradeOrder";// 创建订单
    /**
     * orderPayAccount sends orderId and payPwd here and passes ApiJustCheck.class, while the two
     * gateway payment paths beside it pass ApiPayZhifubao.class.
     */
    private static final String ORDER_PAY_ACCOUNT = BASE_URL + "order/OrderPayAccount";// 支付订单帐户
    /**
     * Both this path and PAY_UNION are read with ApiPayZhifubao.class; orderPay and
     * orderPayUnionpay send identical payloads and differ only by URL and tag.
     */
    private static final String PAY_ZHIFUBAO = BASE_URL + "order/OrderPay";// 支付订单支付宝
    private static final String GET_COLLECTION = BASE_URL + "user/getCollection";// 收藏
    private static final String ADD_REVIEWS = BASE_URL + "order/addReviews";// 添加评论
    private static final String GOODS_REFUSE = BASE_URL + "order/goodsRefuse";// 拒绝收货
    private static final String GOODS_CONFIRM = BASE_URL + "order/goodsConfirm";// 确认收货
    private static final String ORDER_DETAIL = BASE_URL + "order/OrderDetail";// 订单详情
    private static final String ORDER_LIST = BASE_URL + "order/OrderList";// 订单列表
    private static final String PAY_VIP_ORDER = BASE_URL + "vip/payVipOrder";//生成会员消费订单
    private static final String SET_ADDRESS_DEFAULT = BASE_URL + "user/setAddressDefault";// 设置默认地址
    private static final String EDIT_ADDRESS_INFO = BASE_URL + "user/editAddressInfo";// 修改地址信息
    private static final String DEL_ADDRESS_INFO = BASE_URL + "user/delAddressInfo";// 删除地址
    private static final String GOODS_EXCHANGE = BASE_URL + "order/goodsExchange";// 退货
    /**
     * ordercancel, orderdelete and goodsExchange all send just token and orderId and pass
     * ApiJustCheck.class, so only the endpoint and tag select which order action the server
     * performs.
     */
    private static final String ORDER_CANCEL = BASE_URL + "order/ordercancel";// 删除已取消订单
    private static final String ORDER_DELETE = BASE_URL + "order/orderdelete";// 删除已确认收货订单
    private static final String ACCOUNT_BALANCE = BASE_URL + "user/accountBalance";// 帐户余额
    private static final String CONFIRM_SHOP = BASE_URL + "order/confirmShop";// 确认多店铺订单
    private static final String CONSTRORE_INFO_LIST = BASE_URL
            + "constore/getConstoreinfoList";// 推荐商家列表
    private static final String GET_CONSTRORE_INFO = BASE_URL
            + "constore/getConstoreInfo";// 查询当前商家
    private static final String BUSINESS_ACTIVITIES = BASE_URL
            + "commodity/getBusinessActivities";// 商家活动
    private static final String CLASSIFICATIONS = BASE_URL
            + "commodity/getClassifications";// 商家分类列表
    private static final String GOODSLIST = BASE_URL
            + "commodity/getGoodsList";// 商家商品列表
    private static final String GET_CGOODS_INFO_SUMMARY = BASE_URL
            + "commodity/getCGoodsInfoSummary";// 商家商品详情
    private static final String GET_COMMODITY = BASE_URL
            + "commodity/getCommodity";// 商品分类列表（智能匹配获取商品）
    private static final String GET_BSHOP_DETAILS = BASE_URL
            + "bshop/details";// 商家店铺明细
    private static final String GET_VV_CLASSIFICATIONS = BASE_URL
            + "commodity/getVVClassifications";// 商品一级分类
    /**
     * getviplist sends page as an int converted to text; getvipaddlist posts to GET_VIP_ADDLIST
     * with a page already given as a String.
     */
    private static final String GET_VIP_LIST = BASE_URL + "charg/getviplist";//会员列表
    private static final String GET_VIP_ADDLIST = BASE_URL + "charg/getvipaddlist";//获取服务券充值记录
    /**
     * listShop takes its goods list as an already serialized String, whereas confirmShop and
     * addTradeOrder take a JSONArray and serialize it themselves.
     */
    private static final String LIST_SHOP = BASE_URL + "order/listShop";// 订单验证库存（多商铺）
    private static final String GET_SHOPPING_CART = BASE_URL
            + "order/getShoppingCart";// 查询购物车商品
    private static final String DEL_SHOPPING_CART = BASE_URL
            + "order/delShoppingCart";// 删除购物车

    private static final String GET_COMMONDITY_SELL = BASE_URL
            + "commodity/getCommoditySell";//趣玩中列表查询
    private static final String GET_SUM_BALANCE = BASE_URL
            + "commodity/getSumBalance";// 查询商家余额合计
    private static final String ADD_SHOPPING_CART = BASE_URL
            + "order/addShoppingCart";// 添加购物车
    /**
     * Shared by addItemWish and addItemWishArg; both build the same payload and the Arg variant
     * only adds an extra value outside the encrypted body.
     */
    private static final String ADD_ITEMWISH = BASE_URL + "user/addItemWish";// 添加心愿（收藏）
    private static final String GET_GOOD_REVIEWS = BASE_URL
            + "user/getGoodReviews";// 根据商品id获取评论

    private static final String GET_COLLECTION_GOODS = BASE_URL
            + "user/getCollectionGoods";// 商品收藏列表
    private static final String GET_COLLECTION_SHOPS = BASE_URL
            + "user/getCollectionShops";// 商铺收藏列表
    /**
     * Shared by delItemWish and delItemWishArg in the same way as ADD_ITEMWISH.
     */
    private static final String DEL_ITEMWISH = BASE_URL + "user/delItemWish";// 删除心愿
    private static final String AWARD_LIST = BASE_URL + "award/awardList";// 奖励列表
    private static final String AWARD_DETAIL = BASE_URL + "award/awardDetail";// 奖励明细
    private static final String AWARD_RECORDS = BASE_URL
            + "award/awardRecords";// 奖励兑换记录
    private static final String AWARD_EXCHANGE = BASE_URL
            + "award/awardExchange";// 兑换
    /**
     * scratch asks this path for a prize and confirmScratch then posts the awinfoId back to
     * CONFIRM_SCRATCH; both carry memberId.
     */
    private static final String SCRATCH = BASE_URL + "award/scratch";// 刮刮乐奖品
    private static final String CONFIRM_SCRATCH = BASE_URL
            + "award/confirmScratch";// 确认刮奖
    private static final String WINLIST = BASE_URL + "award/winList";// 中奖记录
    /**
     * ernie posts token and memberId here; historyList reads its records from HISTORY_LIST with
     * type and paging fields.
     */
    private static final String ERNIE = BASE_URL + "award/ernie";// 摇一摇
    private static final String HISTORY_LIST = BASE_URL
            + "award/historyList";// 摇一摇消费记录

    private static final String BIND_MOBILE_CHECK = BASE_URL
            + "bindMobileCheck";// 绑定手机检测
    private static final String WEICHAT_REG_URL = BASE_URL
            + "weichatRegUrl";// 绑定手机微信注册连接
    private static final String BIND_MOBILE_SUBMIT = BASE_URL
            + "bindMobile";// 绑定手机
    /**
     * setrecommend and getrecommend both pass ApiRecommendMember.class, so one result type covers
     * writing and checking the referrer.
     */
    private static final String SET_RECOMMEND = BASE_URL
            + "setrecommend";// 填写推荐人
    private static final String GET_RECOMMEND = BASE_URL
            + "getrecommend";// 验证推荐人
    private static final String GET_RECOMMEND_MSG = BASE_URL
            + "getRecommendMSG";// 获取推荐上部标题
    private static final String CHECK_INFO = BASE_URL
            + "vip/checkInfo";// 验证提交审核商家资料
    private static final String GET_VIP_CARD = BASE_URL
            + "vip/getVipCard";// 获取服务商mid
    private static final String UPDATE_VIP = BASE_URL
            + "vip/updateVip";// 服务商数据保存
    private static final String GET_VIP_COM_LIST = BASE_URL
            + "vip/getVipComList";// 推荐服务商列表
    private static final String GET_VIP_INFO = BASE_URL
            + "vip/getVipinfo";// 获取服务商资料
    private static final String GET_VIP_MEMBER_INFO = BASE_URL
            + "vip/getVipMemberInfo";// 获取服务商用户信息
    private static final String GET_VIP_MEMBER_COUNT = BASE_URL
            + "vip/getVipMemberCount";// 获取服务商用户数
    private static final String GET_VIP_MEMBER_LIST = BASE_URL
            + "vip/getVipMemberList";// 获取服务商用户列表
    private static final String UPDATE_VIP_INFO = BASE_URL
            + "vip/updateVipinfo";// 修改提交审核商家资料
    private static final String GET_VIP_DJ = BASE_URL
            + "charg/getvipdj";// 查询vip等级
    /**
     * vipPay converts its int ffms argument to text before it goes into the payload here.
     */
    private static final String VIP_PAY = BASE_URL
            + "charg/vipPay";// 会员购买
    private static final String ALIPAY_CHARGE = BASE_URL
            + "charg/alipayCharge";//微积分充值
    /**
     * chargeList converts its int page and rows to text before posting them here.
     */
    private static final String CHARGE_LIST = BASE_URL
            + "charg/chargeList";//充币记录
    private static final String SET_COMMISSION = BASE_URL
            + "vip/commissionset";//提佣申请
    private static final String GET_COMMISSION = BASE_URL
            + "vip/commissionget";//提佣查询
    private static final String GET_COMMUNITY = BASE_URL
            + "getcommunity";//获取社区
    private static final String GET_COMMUNITY_LIST = BASE_URL
            + "getcommunitylist";//获取社区列表
    private static final String PAY_UNION = BASE_URL
            + "order/OrderPayUnionpay";//支付订单银联
    private static final String CHECK_VIP_CARD = BASE_URL
            + "vip/checkVipCard";//验证会员卡
    private static final String GET_WEATHER_MSG = BASE_URL
            + "getWeatherMsg";//根据天气信息判断运动建议
    private static final String ORDER_BILL = BASE_URL
            + "Bmerchants/OrderBill";//生成买单
    private static final String PREVIEW_BILL = BASE_URL
            + "Bmerchants/PreviewBill";//预览买单
    private static final String GET_GOLDCOINLIST = BASE_URL
            + "charg/getGoldcoinList";//获取我的金币列表
    private static final String GET_SCORELIST = BASE_URL
            + "charg/getScoreList";//获取我的积分列表
    private static final String FIRST_RECHARGE = BASE_URL
            + "charg/FirstRecharge";//查询是否首次充值
    /**
     * getUserGoCr posts here; its parameter is spelled memerId but the value is sent under the key
     * memberId.
     */
    private static final String GET_CREDITS_GOLDCOIN = BASE_URL
            + "getUserGoCr";//获取积分或者积分兑换率
    private static final String GET_NUM_LIST = BASE_URL
            + "charg/getNUMList";//获取方数或服务数明细
    private static final String GET_NUM = BASE_URL
            + "charg/getNUM";//获取方数或服务数
    private static final String GET_GOLDCOIN_INCOME = BASE_URL
            + "charg/getGoldcoinIncome";//获取充值收入排行榜
    private static final String GET_SCORE_INCOME = BASE_URL
            + "charg/getScoreIncome";//获取积分充值排行榜
    private static final String MEMBER_MISCRO_POWER_HIS = BASE_URL
            + "microPower/memberMicroPowerHistory";//获取会员微动力
    /**
     * JudgeMicroPower and receiveMicroPower send the member id under the lower-case key memberid,
     * unlike the memberId key used by the other endpoints.
     */
    private static final String WEIDONGLI_JUDGE = BASE_URL
            + "microPower/JudgeMicroPower";//判断是否有微动力
    private static final String WEIDONGLI_RECEIVE = BASE_URL
            + "microPower/receive";//领取微动力
    /**
     * getAgentGoldcoinList passes ApiGetGoldcoinList.class, the same class as getGoldcoinList for
     * GET_GOLDCOINLIST.
     */
    private static final String GET_AGENT_GOLDCOIN_LIST = BASE_URL
            + "charg/getAgentGoldcoinList";//获取代理数据
    private static final String GET_INCOME_CODE = BASE_URL
            + "charg/getIncomeCode";//获取方数和服务数充值码
    private static final String GET_GAME_ADVERT= BASE_URL
            + "game/getAdvert";//获取游戏广告
    private static final String GET_GAME_LIST= BASE_URL
            + "game/getGameList";//获取游戏列表
    private static final String GET_GAME_DETAIL= BASE_URL
            + "game/getGameDetail";//获取游戏详情
    /**
     * awardInsert posts stype and fromId here and passes ApiJustCheck.class; awardGet and
     * awardOpen below use their own result classes.
     */
    private static final String AWARD_INSERT= BASE_URL
            + "award/awardInsert";//获取刮奖条件
    private static final String AWARD_GET= BASE_URL
            + "award/awardGet";//获取奖券列表
    private static final String AWARD_OPEN= BASE_URL
            + "award/awardOpen";//打开刮刮乐
    /**
     * The elevol endpoints use upper-case keys for voucher numbers: getEleVolDetail sends ETSID,
     * while getEleVolGiven and getElevoluse send ETDID.
     */
    private static final String GET_ELE_VO_LIST = BASE_URL + "elevol/getEleVolList";//得服务券的列表
    private static final String GET_ELE_VOL_DETAIL = BASE_URL + "elevol/getEleVolDetail";//获取得服务券的详情
    private static final String GET_ELE_VOL_GIVEN = BASE_URL + "elevol/getEleVolGiven";//赠送券给别人
    private static final String GET_ELE_VOL_CNT = BASE_URL + "elevol/getEleVolCnt";//获取券的情况
    /**
     * advise posts sfbbody and sfbcont here as given, without URL-encoding, and passes
     * AdviseInfo.class.
     */
    private static final String ADVISE_SUBMIT = BASE_URL + "elevol/advise";
    /**
     * getShopType posts coordinates and city here; getBShops then posts a shopbtype with sort and
     * paging fields to GET_SHOPS.
     */
    private static final String GET_SHOP_TYPE = BASE_URL + "bshop/getShoptype";
    private static final String GET_SHOPS = BASE_URL + "bshop/getShops";
    /**
     * The only endpoint not built on BASE_URL; getWeatherInfo fills the positional %1$s slot with
     * String.format and fetches it by GET with no parameters.
     */
    private static final String WEATHER_URL = "http://www.weather.com.cn/data/cityinfo/%1$s.html";
    /**
     * getElevoluse posts ETDID and consigneeId here and passes ApiJustCheck.class.
     */
    private static final String GET_ELE_VOLUSE = BASE_URL
            + "elevol/elevoluse";//券使用
    /**
     * salesPromotionList posts coordinates here, and salesPromotionlistDetail posts an activity_id
     * key to the detail path.
     */
    private static final String GET_SALES_PROMOTION_LIST = BASE_URL
            + "activity/sales_promotionlist";//限时抢购活动列表
    private static final String GET_SALES_PROMOTION_LIST_DETAIL = BASE_URL
            + "activity/sales_promotionlist_detail";//限时抢购活动详情
    /**
     * recommendedBusinessList and boutiqueList send only the token and pass ApiRecommendShops and
     * ApiRecommendGoods respectively.
     */
    private static final String RECOMMENDED_BUSINESSLIST = BASE_URL
            + "activity/recommended_businesslist";//推荐商家接口
    private static final String GET_BOUTIQUE_LIST = BASE_URL
            + "activity/boutiquelist";//精品推荐接口
    /**
     * getToken posts sbid and app here in a plain map with no token field of its own.
     */
    private static final String GET_TOKEN = BASE_URL
            + "user/getToken";

    /**
     * bst体验类型列表
     */
    private static final String BST_LIST =  BASE_URL
            + "bst/bstList";
    /**
     * bst购买+运费支付
     */
    private static final String BUY_GOLD =  BASE_URL
            + "microPower/buyGold";
    /**
     * 店铺活动
     */
    private static final String GET_STORE_ACTIVITY= BASE_URL
            + "activity/getStoreActivity";
    /**
     * 活动商品列表
     */
    private static final String GET_ACTIVITY_GOODS_LIST= BASE_URL
            + "activity/getActivityGoodsList";
    /**
     * Read only by getParam when it turns the JSON text into bytes; the methods that URL-encode
     * single fields pass the literal "utf-8" instead.
     */
    private static final String ENCODEING = "utf-8";

    /**
     * 占位示例请求，地址与参数均为空
     *
     * @param iEventListener
     */
    public static void d4emo(OnRequestListener iEventListener) {
        // Nothing goes through getParam here: Controller receives the bare string "url" and null
        // for parameters, event tag and result class.
        String requestUrl = "url";
        new Controller(iEventListener)
                .callRequestWithObjErrorMsg(requestUrl, null, null, null);
    }

    /**
     * 请求日期
     *
     * @param iEventListener
     * @param token
     */
    public static void getDate(OnRequestListener iEventListener, String token) {
        // One of the calls that skip getParam: the token travels as an ordinary form field, and a
        // null token is still stored, since HashMap accepts null values.
        String requestUrl = GET_DATA;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", token);
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                hashMap, new Events<>(RequestMethod.getDate), ApiDate.class);
    }

    /**
     * 请求token
     *
     * @param iEventListener
     * @param sbid           设备ID
     * @param app            客户端应用名
     */
    public static void getToken(OnRequestListener iEventListener, String sbid,
                                String app) {
        // Unlike nearly every other method it sends no token field; sbid and app go as plain,
        // unencrypted form fields in a HashMap.
        String requestUrl = GET_TOKEN;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("sbid", sbid);
        hashMap.put("app", app);
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                hashMap, new Events<>(RequestMethod.getToken), ApiToken.class);
    }

    /**
     * 获取活动列表
     *
     * @param iEventListener
     * @param token
     */
    public static void getActivityList(OnRequestListener iEventListener,
                                       String token) {
        // Same steps as most methods below: the fields go into a JSONObject, its compact text goes
        // through getParam, and Controller gets the encrypted map, the tag and the class.
        // JSONObject.put with a null value removes the key, so a null token yields the text {}
        // rather than {"token":null}.
        String requestUrl = GET_ACTIVITY_LIST;
        JSONObject jso = new JSONObject();
        try {
            // Keys here are non-null literals and the value is a String, so put has nothing to
            // reject and the empty catch is not reached in practice.
            jso.put("token", token);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getActivityList), ApiActivityList.class);
    }

    /**
     * 获取推荐商品
     *
     * @param iEventListener
     * @param token
     * @param longitude      经度
     * @param latitude       纬度
     */
    public static void getCommodityList(OnRequestListener iEventListener,
                                        String token, String longitude, String latitude) {
        // Coordinates are forwarded as the caller's strings without parsing, so any format the
        // caller uses, such as "116.39" or "", reaches the server unchanged.
        String requestUrl = GET_COMMODITY_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getCommodityList),
                ApiCommodityList.class);
    }

    /**
     * 获取商家活动列表
     *
     * @param iEventListener
     * @param token
     * @param longitude      经度
     * @param latitude       纬度
     */
    public static void getActList(OnRequestListener iEventListener,
                                  String token, String longitude, String latitude) {
        // Same three fields as getCommodityList; only the endpoint, the tag getActList and
        // ApiSellerActList.class differ.
        String requestUrl = GET_ACT_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getActList),
                ApiSellerActList.class);
    }

    /**
     * 查询平台活动
     *
     * @param iEventListener
     * @param token
     */
    public static void getPlatformActivity(OnRequestListener iEventListener,
                                           String token) {
        // This catch prints the stack trace where most others stay silent; either way the request
        // is still sent with whatever fields were added before the failure.
        String requestUrl = GET_PLATFORM_ACTIVITY;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getPlatformActivity),
                ApiGetPlatformActivity.class);
    }

    /**
     * 活动的商品列表
     *
     * @param iEventListener
     * @param token
     * @param actid          活动id
     * @param memberId       用户ID（没有则不传）
     */
    public static void getPlatformActivityGoods(
            OnRequestListener iEventListener, String token, String actid,
            String memberId) {
        // memberId may be absent: passing null drops the memberId key from the JSON entirely,
        // matching the rule that the field is omitted when there is no user.
        String requestUrl = GET_PLATFORM_ACTIVITY_FORGOODS;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("actid", actid);
            // actid and memberId both go in as given; a null actid would likewise vanish from the
            // payload rather than be sent as null.
            jsObject.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getPlatformActivityGoods),
                ApiGetPlatformActivityForgoods.class);
    }

    /**
     * 修改登录密码
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param oldPwd
     * @param newPwd
     */
    public static void editPwd(OnRequestListener iEventListener, String token,
                               String memberId, String oldPwd, String newPwd) {
        // Both passwords are sent as the caller passes them, inside the encrypted ccontent body;
        // ApiJustCheck.class is the same class most write-only calls here pass.
        String requestUrl = EDIT_PWD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("oldPwd", oldPwd);
            jso.put("newPwd", newPwd);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.editPwd),
                ApiJustCheck.class);
    }

    /**
     * Turns a JSON string into the single form field every encrypted call sends. It copies
     * WeisqApplication.KEY_YMF into AESCoder, encrypts the UTF-8 bytes of params and stores the
     * hex text of the result under ccontent. Callers always pass JSONObject.toString(), so params
     * is never null here; a null would fail at getBytes.
     */
    private static HashMap<String, String> getParam(String params) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // AESCoder.AES_KEY is a static field shared with any other AESCoder user; it is set to
        // KEY_YMF on every call, and before the encrypt call in the next statement.
        AESCoder.AES_KEY = WeisqApplication.KEY_YMF;
        try {
            // The whole payload becomes one value: for example the text {"token":"t"} becomes its
            // UTF-8 bytes, then the encrypted bytes, then bytes2HexString text, and the map holds
            // only ccontent mapped to that text.
            hashMap.put(
                    "ccontent",
                    AESCoder.bytes2HexString(AESCoder.encrypt(params
                            .getBytes(ENCODEING))));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the returned map would be empty and the request would carry no
            // fields.
            e.printStackTrace();
        }
        // A new map is built on each call, so callers can hand it straight to Controller without
        // it being shared between requests.
        return hashMap;
    }

    /**
     * 设置支付密码
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param pwd            登录密码
     * @param payPwd         支付密码
     */
    public static void setPayPwd(OnRequestListener iEventListener,
                                 String token, String memberId, String pwd, String payPwd) {
        // pwd carries the login password and payPwd the new payment password, both as given;
        // neither is hashed before encryption.
        String requestUrl = SET_PAY_PWD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("pwd", pwd);
            jso.put("payPwd", payPwd);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.setPayPwd),
                ApiJustCheck.class);
    }

    /**
     * 修改支付密码
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param oldPwd
     * @param newPwd
     */
    public static void editPayPwd(OnRequestListener iEventListener,
                                  String token, String memberId, String oldPwd, String newPwd) {
        // Payload keys match editPwd exactly (token, memberId, oldPwd, newPwd); this URL and the
        // editPayPwd tag are what make it change the payment password instead.
        String requestUrl = EDIT_PAY_PWD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("oldPwd", oldPwd);
            jso.put("newPwd", newPwd);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.editPayPwd), ApiJustCheck.class);
    }

    /**
     * 获取收藏列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void getCollection(OnRequestListener iEventListener,
                                     String token, String memberId) {
        // Sends only token and memberId; a null memberId drops that key, leaving just the token in
        // the encrypted body.
        String requestUrl = GET_COLLECTION;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getCollection), ApiCollection.class);
    }

    /**
     * 查询购物车商品
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param status         商品状态 1失效，2正常, 可为空
     */
    public static void getShoppingCart(OnRequestListener iEventListener,
                                       String token, String memberId, String status) {
        // status is optional: null removes the key from the JSON, while "" sends an empty status
        // value, so callers choose between the two deliberately.
        String requestUrl = GET_SHOPPING_CART;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            // With status null the payload is {"token":…,"memberId":…}; with "1" or "2" it filters
            // by the state listed in the method comment.
            jso.put("status", status);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getShoppingCart), ApiShoppingCart.class);
    }

    /**
     * 创建订单
     *
     * @param iEventListener
     * @param token
     * @param action         action 行为 （空或A 则正常下单,B 则立即下单）
     * @param goldcoin       微积分数量
     * @param merchantId     商家id
     * @param itemCode       市代码
     * @param memberId       用户ID
     * @param consigneeId    收货人Id
     * @param psfs           配送方式 1快递 2送货上门 3到店自取
     * @param psrq           配送日期
     * @param pssj           配送时间
     * @param paymethod      支付方式 1. 支付宝 2. 银联 3.微信 4. 账户余额
     * @param cGoodsList     本地商品列表 [{"localAuto":"主键id","merchantId":"商家id","goodsId":"商品I d","activityId":"活动id","amount":"商品数量","unitPrice":
     *                       "商品售价","marketPrice":"商品市场价"}]
     * @param message        卖家留言
     */
    public static void addTradeOrder(OnRequestListener iEventListener,
                                     String token, String action, String goldcoin, String merchantId,
                                     String itemCode, String memberId, String consigneeId, String psfs,
                                     String psrq, String pssj, String paymethod, JSONArray cGoodsList,
                                     String message) {
        // Builds the full order body; every field is a string except cGoodsList, and the message
        // is the only one URL-encoded before encryption.
        String requestUrl = ADD_TRADE_ORDER;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            // A null action removes the key, which the server then sees the same as an absent
            // action in the empty-or-A case described above.
            jso.put("action", action);
            jso.put("goldcoin", goldcoin);
            jso.put("merchantId", merchantId);
            jso.put("itemCode", itemCode);
            jso.put("memberId", memberId);
            jso.put("consigneeId", consigneeId);
            jso.put("psfs", psfs);
            jso.put("psrq", psrq);
            jso.put("pssj", pssj);
            jso.put("paymethod", paymethod);
            // The array is stored as its JSON text, so the server receives a string such as
            // "[{\"goodsId\":\"7\",\"amount\":\"2\"}]" rather than a nested array. cGoodsList must
            // not be null: toString on null throws NullPointerException, which the JSONException
            // catch does not handle, so the method fails before any request is made.
            jso.put("cGoodsList", cGoodsList.toString());
            try {
                // URLEncoder turns "hi there" into "hi+there" and 好 into "%E5%A5%BD"; a null
                // message makes encode throw, the inner catch stores "" instead, and the rest of
                // the order is still built.
                jso.put("message", URLEncoder.encode(message, "utf-8"));
            } catch (Exception e1) {
                jso.put("message", "");
                e1.printStackTrace();
            }

        } catch (JSONException e1) {
        }
        // The order result is read with ApiOrderDetail.class, the same class orderDetail,
        // payVipOrder and orderBill pass.
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.addTradeOrder), ApiOrderDetail.class);
    }

    /**
     * 收货列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void getAddressInfoList(OnRequestListener iEventListener,
                                          String token, String memberId) {
        // Sends only token and memberId; the address list comes back through
        // ApiGetAddressInfoList.class.
        String requestUrl = GET_ADDRESS_INFO_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getAddressInfoList),
                ApiGetAddressInfoList.class);
    }

    /**
     * 支付订单支付宝
     *
     * @param iEventListener
     * @param token
     * @param orderId
     */
    public static void orderPay(OnRequestListener iEventListener,
                                String token, String orderId) {
        // The tag is RequestMethod.OrderPay; the payload is just token and orderId, with the
        // payment gateway chosen by this endpoint alone.
        String requestUrl = PAY_ZHIFUBAO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.OrderPay),
                ApiPayZhifubao.class);
    }

    /**
     * 支付订单银联
     *
     * @param iEventListener
     * @param token
     * @param orderId
     */
    public static void orderPayUnionpay(OnRequestListener iEventListener,
                                        String token, String orderId) {
        // Same payload and same ApiPayZhifubao.class as orderPay; only this endpoint and the
        // OrderPayUnionpay tag set the two calls apart.
        String requestUrl = PAY_UNION;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.OrderPayUnionpay),
                ApiPayZhifubao.class);
    }

    /**
     * 支付订单帐户
     *
     * @param iEventListener
     * @param token
     * @param orderId
     * @param payPwd
     */
    public static void orderPayAccount(OnRequestListener iEventListener,
                                       String token, String orderId, String payPwd) {
        // payPwd is sent as the caller passes it; the only other fields are token and orderId.
        String requestUrl = ORDER_PAY_ACCOUNT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
            jso.put("payPwd", payPwd);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.OrderPayAccount),
                ApiJustCheck.class);
    }

    /**
     * 添加地址
     *
     * @param iEventListener
     * @param token
     * @param consigneeAddress   地址
     * @param consignee          收货人
     * @param contactPhone       联系电话
     * @param longitude          经度
     * @param latitude           纬度
     * @param memberId           用户ID
     * @param consignee_province 省
     * @param consignee_city     市
     * @param consignee_area     县
     */
    public static void addAddressInfo(OnRequestListener iEventListener,
                                      String token, String consigneeAddress, String consignee,
                                      String contactPhone, String longitude, String latitude,
                                      String memberId, String consignee_province,
                                      String consignee_city, String consignee_area) {
        // Text fields that may hold arbitrary characters (address and consignee name) are
        // URL-encoded; phone, coordinates and region codes go in unchanged.
        String requestUrl = ADD_ADDRESS_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            // Each encoded field has its own inner try, so a null consigneeAddress becomes "" and
            // the following fields are still added; without the inner catch the
            // NullPointerException from encode would escape the method.
            try {
                jso.put("consigneeAddress",
                        URLEncoder.encode(consigneeAddress, "utf-8"));
            } catch (Exception e1) {
                jso.put("consigneeAddress", "");
                e1.printStackTrace();
            }
            try {
                // Same rule as the address: a null consignee is sent as "" instead of being
                // omitted, so the key is always present.
                jso.put("consignee", URLEncoder.encode(consignee, "utf-8"));
            } catch (Exception e1) {
                jso.put("consignee", "");
                e1.printStackTrace();
            }
            // From here on values are put as given, so a null contactPhone or coordinate simply
            // drops that key.
            jso.put("contactPhone", contactPhone);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("memberId", memberId);
            jso.put("consignee_province", consignee_province);
            jso.put("consignee_city", consignee_city);
            jso.put("consignee_area", consignee_area);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.addAddressInfo), ApiAddAddressInfo.class);
    }

    /**
     * 设置默认地址
     *
     * @param iEventListener
     * @param token
     * @param consigneeId    收货地址id
     * @param memberId       用户id
     */
    public static void setAddressDefault(OnRequestListener iEventListener,
                                         String token, String consigneeId, String memberId) {
        // Both ids are required for the server to know which address becomes the default for which
        // member; a null drops its key.
        String requestUrl = SET_ADDRESS_DEFAULT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("consigneeId", consigneeId);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.setAddressDefault), ApiJustCheck.class);
    }

    /**
     * 修改地址信息
     *
     * @param iEventListener
     * @param token
     * @param consigneeId        收货人ID
     * @param consigneeAddress   地址
     * @param consignee          收货人
     * @param contactPhone       联系电话
     * @param longitude          经度
     * @param latitude           纬度
     * @param consignee_province 省
     * @param consignee_city     市
     * @param consignee_area     县
     */
    public static void editAddressInfo(OnRequestListener iEventListener,
                                       String token, String consigneeId, String consigneeAddress,
                                       String consignee, String contactPhone, String longitude,
                                       String latitude, String consignee_province,
                                       String consignee_city, String consignee_area) {
        // Same encoding rules as addAddressInfo, but this payload carries consigneeId instead of
        // memberId and has no memberId key at all.
        String requestUrl = EDIT_ADDRESS_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("consigneeId", consigneeId);
            try {
                // A null consigneeAddress becomes "" through the inner catch, so editing can never
                // omit the address key.
                jso.put("consigneeAddress",
                        URLEncoder.encode(consigneeAddress, "utf-8"));
            } catch (Exception e1) {
                jso.put("consigneeAddress", "");
                e1.printStackTrace();
            }

            try {
                // The consignee name is encoded separately, so a failure here does not undo the
                // address already added above.
                jso.put("consignee", URLEncoder.encode(consignee, "utf-8"));
            } catch (Exception e1) {
                jso.put("consignee", "");
                e1.printStackTrace();
            }
            jso.put("contactPhone", contactPhone);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("consignee_province", consignee_province);
            jso.put("consignee_city", consignee_city);
            jso.put("consignee_area", consignee_area);
        } catch (JSONException e1) {
        }
        // Passes ApiEditAddressInfo.class, distinct from the ApiAddAddressInfo.class used when
        // adding.
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.editAddressInfo),
                ApiEditAddressInfo.class);
    }

    /**
     * 删除地址
     *
     * @param iEventListener
     * @param token
     * @param consigneeId    收货人Id
     */
    public static void delAddressInfo(OnRequestListener iEventListener,
                                      String token, String consigneeId) {
        // Only token and consigneeId are sent; no memberId accompanies the deletion.
        String requestUrl = DEL_ADDRESS_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("consigneeId", consigneeId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.delAddressInfo), ApiDelAddressInfo.class);
    }

    /**
     * 删除已取消订单
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单Id
     */
    public static void ordercancel(OnRequestListener iEventListener,
                                   String token, String orderId) {
        // ordercancel, orderdelete and goodsExchange build identical token-plus-orderId payloads;
        // the endpoint chosen here decides the action.
        String requestUrl = ORDER_CANCEL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.ordercancel), ApiJustCheck.class);
    }

    /**
     * 帐户余额
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void accountBalance(OnRequestListener iEventListener,
                                      String token, String memberId) {
        // Passes ApiAccountBalance.class; the payload is only token and memberId.
        String requestUrl = ACCOUNT_BALANCE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.accountBalance),
                ApiAccountBalance.class);
    }

    /**
     * 上传定位
     *
     * @param iEventListener
     * @param memberId           用户id
     * @param token
     * @param longitude          经度
     * @param latitude           纬度
     * @param deviceId           设备id
     * @param locaCode           编码
     * @param locatype           1 行为上传，2定时上传
     */
    public static void uploadLocation(OnRequestListener iEventListener,
                                      String token, String longitude, String latitude, String memberId,
                                      String deviceId, String locaCode, String locatype) {
        // Arguments bind in the signature's order (token, longitude, latitude, memberId, deviceId,
        // locaCode, locatype), not the order of the parameter list in the comment above.
        String requestUrl = UPLOAD_LOCATION;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("memberId", memberId);
            jso.put("deviceId", deviceId);
            jso.put("locaCode", locaCode);
            // locatype is passed through as text, for example "1" or "2", and a null drops the
            // key.
            jso.put("locatype", locatype);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.uploadLocation), ApiJustCheck.class);
    }

    /**
     * 确认订单
     *
     * @param iEventListener
     * @param token
     * @param merchantId     商家id
     * @param memberId       用户id
     * @param itemCode       市代码
     * @param cGoodsList     商品信息[{"localAuto":"主键id", "merchantId":"商家id", "goodsId":"商品id",  "amount":"商品数量"}]
     */
    public static void confirmShop(OnRequestListener iEventListener,
                                   String token, String itemCode, String merchantId, String memberId,
                                   JSONArray cGoodsList) {
        // Note the signature takes itemCode before merchantId; callers must follow that order even
        // though the comment lists merchantId first.
        String requestUrl = CONFIRM_SHOP;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("itemCode", itemCode);
            jsObject.put("merchantId", merchantId);
            jsObject.put("memberId", memberId);
            // As in addTradeOrder, the array is sent as its JSON text and must not be null, since
            // toString on null throws outside the JSONException catch.
            jsObject.put("cGoodsList", cGoodsList.toString());
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.confirmShop), ApiConfirmShop.class);
    }

    /**
     * 退货
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单Id
     */
    public static void goodsExchange(OnRequestListener iEventListener,
                                     String token, String orderId) {
        // Identical payload to ordercancel and orderdelete; only the goodsExchange endpoint and
        // tag differ.
        String requestUrl = GOODS_EXCHANGE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.goodsExchange), ApiJustCheck.class);
    }

    /**
     * 删除已确认收货订单
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单Id
     */
    public static void orderdelete(OnRequestListener iEventListener,
                                   String token, String orderId) {
        // Deletes a received order by id; same two fields as ordercancel, different endpoint and
        // tag.
        String requestUrl = ORDER_DELETE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.orderdelete), ApiJustCheck.class);
    }

    /**
     * 查询客户基本参数
     *
     * @param iEventListener
     * @param token
     * @param parentId
     */
    public static void getBasicParameterList(
            OnRequestListener iEventListener, String token, String parentId) {
        // parentId picks which parameter group is returned, and a null parentId drops the key.
        String requestUrl = GET_BASIC_PARAMERTER_LIST;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("parentId", parentId);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getBasicParameterList),
                ApiRefuseResonList.class);
    }

    /**
     * 推荐商家列表
     *
     * @param iEventListener
     * @param token
     * @param longitude
     * @param latitude
     * @param sortType       1距离由近到远  2微积分赠送比率由高到低
     * @param itemCode
     * @param page
     * @param rows
     */
    public static void getConstoreinfoList(
            OnRequestListener iEventListener, String token, String longitude,
            String latitude, String sortType, String itemCode, String page,
            String rows) {
        // Paging fields are strings such as "1" and "20", sent unconverted; sortType chooses
        // between the two orders in the comment above.
        String requestUrl = CONSTRORE_INFO_LIST;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("longitude", longitude);
            jsObject.put("latitude", latitude);
            jsObject.put("sortType", sortType);
            jsObject.put("page", page);
            jsObject.put("rows", rows);
            // itemCode is added last, but key order does not matter because the server reads a
            // JSON object.
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getConstoreinfoList),
                ApiConstoreinfoList.class);
    }

    /**
     * 查询店铺活动
     *
     * @param iEventListener
     * @param token
     * @param constoreId     店铺id
     * @param itemCode       市代码
     * @param activityId     活动id
     */
    public static void getStoreActivity(
            OnRequestListener iEventListener, String token, String constoreId,
            String itemCode, String activityId) {
        // constoreId, itemCode and activityId are forwarded as given; a null activityId leaves the
        // key out.
        String requestUrl = GET_STORE_ACTIVITY;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("constoreId", constoreId);
            jsObject.put("itemCode", itemCode);
            jsObject.put("activityId", activityId);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getStoreActivity),
                ApiGetStoreActivity.class);
    }

    /**
     * 活动商品列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param constoreId     店铺id
     * @param itemCode       市代码
     * @param activityId     活动id
     * @param type
     * @param page
     * @param rows
     */
    public static void getActivityGoodsList(
            OnRequestListener iEventListener, String token, String memberId,
            String constoreId, String itemCode, String activityId,
            String type, String page, String rows) {
        // Passes ApigetActivityGoodsList.class; type, page and rows are strings forwarded
        // unchanged.
        String requestUrl = GET_ACTIVITY_GOODS_LIST;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("memberId", memberId);
            jsObject.put("constoreId", constoreId);
            jsObject.put("itemCode", itemCode);
            jsObject.put("activityId", activityId);
            jsObject.put("type", type);
            jsObject.put("page", page);
            jsObject.put("rows", rows);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getActivityGoodsList),
                ApigetActivityGoodsList.class);
    }

    /**
     * 获取推荐上部标题
     *
     * @param iEventListener
     * @param token
     */
    public static void getRecommendMSG(OnRequestListener iEventListener,
                                       String token) {
        // Sends only the token and passes ApiGetRecommendMSG.class.
        String requestUrl = GET_RECOMMEND_MSG;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getRecommendMSG), ApiGetRecommendMSG.class);
    }

    /**
     * 查询当前商家
     *
     * @param iEventListener
     * @param token          token
     * @param constoreId     商家ID
     * @param itemCode       城市代码
     * @param memberId       用户ID
     */
    public static void getConstoreInfo(
            OnRequestListener iEventListener, String token, String constoreId,
            String itemCode, String memberId) {
        // memberId goes along with the store id, so a null memberId drops that key while the store
        // query still goes out.
        String requestUrl = GET_CONSTRORE_INFO;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("constoreId", constoreId);
            jsObject.put("itemCode", itemCode);
            jsObject.put("memberId", memberId);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getConstoreInfo),
                ApiConstoreInfo.class);
    }

    /**
     * 获取商家活动
     *
     * @param iEventListener
     * @param token          token
     * @param constoreId     商家ID
     * @param itemCode       城市代码
     */
    public static void getBusinessActivities(
            OnRequestListener iEventListener, String token, String constoreId,
            String itemCode) {
        // getBusinessActivities and getClassifications build identical payloads (token,
        // constoreId, itemCode); the endpoint, tag and result class decide what comes back.
        String requestUrl = BUSINESS_ACTIVITIES;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("constoreId", constoreId);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getBusinessActivities),
                ApiBusinessActivities.class);
    }

    /**
     * 获取商家分类列表
     *
     * @param iEventListener
     * @param token          token
     * @param constoreId     商家ID
     * @param itemCode       城市代码
     */
    public static void getClassifications(
            OnRequestListener iEventListener, String token, String constoreId,
            String itemCode) {
        // Same three fields as getBusinessActivities; ApiClassifications.class is passed for the
        // category list.
        String requestUrl = CLASSIFICATIONS;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("constoreId", constoreId);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getClassifications),
                ApiClassifications.class);
    }

    /**
     * 获取商家商品列表
     *
     * @param iEventListener
     * @param token
     * @param page           当前页码
     * @param rows           每页行数
     * @param comCcId        商品分类ID
     * @param constoreId     店铺id
     * @param sortType       排序类型
     * @param itemCode       城市代码
     */
    public static void getGoodsList(
            OnRequestListener iEventListener, String token, String page,
            String rows, String comCcId, String constoreId, String sortType,
            String itemCode) {
        // comCcId narrows the list to one category and sortType orders it; all values are
        // forwarded as strings.
        String requestUrl = GOODSLIST;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("page", page);
            jsObject.put("rows", rows);
            jsObject.put("comCcId", comCcId);
            jsObject.put("constoreId", constoreId);
            jsObject.put("sortType", sortType);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getGoodsList),
                ApiGoodsList.class);
    }

    /**
     * 获取商家商品详情
     *
     * @param iEventListener
     * @param token
     * @param goodsId
     * @param memberId
     * @param itemCode
     */
    public static void getCGoodsInfoSummary(
            OnRequestListener iEventListener, String token, String goodsId,
            String memberId, String itemCode) {
        // goodsId, memberId and itemCode are all forwarded as given; ApiCGoodsInfoSummary.class is
        // passed.
        String requestUrl = GET_CGOODS_INFO_SUMMARY;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("goodsId", goodsId);
            jsObject.put("memberId", memberId);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getCGoodsInfoSummary),
                ApiCGoodsInfoSummary.class);
    }

    /**
     * 查询商家余额合计
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param merchantId     商家id
     * @param itemCode       市代码
     */
    public static void getSumBalance(OnRequestListener iEventListener,
                                     String token, String memberId, String merchantId, String itemCode) {
        // Sends memberId, merchantId and itemCode; ApiSumBalance.class is passed, the same class
        // addShoppingCart uses.
        String requestUrl = GET_SUM_BALANCE;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("memberId", memberId);
            jsObject.put("merchantId", merchantId);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.getSumBalance), ApiSumBalance.class);
    }

    /**
     * 添加心愿（收藏）
     *
     * @param iEventListener
     * @param token
     * @param itemWishlistIds 商品、商家、活动id
     * @param itemType        类型（1:商品,2:商家,3:活动）
     * @param memberId        用户id
     * @param itemPath        商品或商品路径地址（type=2时，可不填写）
     * @param itemCode        市代码
     */
    public static void addItemWish(OnRequestListener iEventListener,
                                   String token, String itemWishlistIds, String itemType,
                                   String memberId, String itemPath, String itemCode) {
        // itemType selects what the id refers to (1 goods, 2 merchant, 3 activity), and itemPath
        // may be null when itemType is 2, which removes the key.
        String requestUrl = ADD_ITEMWISH;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("itemWishlistIds", itemWishlistIds);
            jsObject.put("itemType", itemType);
            jsObject.put("memberId", memberId);
            jsObject.put("itemPath", itemPath);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.addItemWish), ApiItemWish.class);
    }

    /**
     * 添加心愿（收藏），带附加参数
     *
     * @param iEventListener
     * @param token
     * @param itemWishlistIds 商品、商家、活动id
     * @param itemType        类型（1:商品,2:商家,3:活动）
     * @param memberId        用户id
     * @param itemPath        商品或商品路径地址（type=2时，可不填写）
     * @param itemCode        市代码
     * @param arg             附加参数，为空时传空串
     */
    public static void addItemWishArg(OnRequestListener iEventListener,
                                      String token, String itemWishlistIds, String itemType,
                                      String memberId, String itemPath, String itemCode, String arg) {
        // Same endpoint and payload as addItemWish; the extra arg never enters the encrypted body.
        String requestUrl = ADD_ITEMWISH;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("itemWishlistIds", itemWishlistIds);
            jsObject.put("itemType", itemType);
            jsObject.put("memberId", memberId);
            jsObject.put("itemPath", itemPath);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        // arg goes to callRequestWithObjErrorMsgArg as a separate value, with null replaced by ""
        // so that method always receives a non-null string; the tag is the same addItemWish.
        new Controller(iEventListener).callRequestWithObjErrorMsgArg(
                requestUrl, getParam(jsObject.toString()), new Events<>(
                        RequestMethod.addItemWish), ApiItemWish.class, arg == null ? "" : arg);
    }

    /**
     * 添加购物车
     *
     * @param iEventListener
     * @param token
     * @param memberId        用户id
     * @param goodsId         商品id
     * @param itemCode        城市代码
     */
    public static void addShoppingCart(OnRequestListener iEventListener,
                                       String token, String memberId, String goodsId, String itemCode) {
        // Sends memberId, goodsId and itemCode and passes ApiSumBalance.class, the same class as
        // getSumBalance.
        String requestUrl = ADD_SHOPPING_CART;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("memberId", memberId);
            jsObject.put("goodsId", goodsId);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.addShoppingCart), ApiSumBalance.class);
    }

    /**
     * 编辑购物车
     *
     * @param iEventListener
     * @param token
     * @param memberId        用户id
     * @param goodsId         商品id
     * @param amount          商品数量
     * @param activityId      活动id
     * @param itemCode        城市代码
     */
    public static void editShoppingCart(OnRequestListener iEventListener,
                                        String token, String memberId, String goodsId, String amount,
                                        String activityId, String itemCode) {
        // amount is a string such as "3", forwarded unchanged; ApiShoppingCart.class is the same
        // class used by getShoppingCart and delShoppingCart.
        String requestUrl = EDIT_SHOPPING_CART;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("memberId", memberId);
            jsObject.put("goodsId", goodsId);
            jsObject.put("amount", amount);
            jsObject.put("activityId", activityId);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.editShoppingCart), ApiShoppingCart.class);
    }

    /**
     * 删除购物车
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param goodsIds       商品ID,多个以逗号隔开
     * @param status         商品状态 1失效，2正常
     */
    public static void delShoppingCart(OnRequestListener iEventListener,
                                       String token, String memberId, String goodsIds, String status) {
        // goodsIds is one comma-separated string, for example "12,15", sent as is rather than as a
        // JSON array.
        String requestUrl = DEL_SHOPPING_CART;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("memberId", memberId);
            jsObject.put("goodsIds", goodsIds);
            jsObject.put("status", status);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.delShoppingCart),
                ApiShoppingCart.class);
    }

    /**
     * 订单验证库存（多商铺）
     *
     * @param iEventListener
     * @param token
     * @param merchantId     商家ID
     * @param memberId       用户ID
     * @param cGoodsList     商品信息[{"localAuto": "主键id","merchantId": "商家id", "goodsId": " 商品id", "amount": "商品数量","unitPrice": "商品售价","marketPrice":商品市场价 "}]
     * @param itemCode       市代码
     */
    public static void listShop(OnRequestListener iEventListener, String token,
                                String merchantId, String memberId, String cGoodsList, String itemCode) {
        // Unlike addTradeOrder and confirmShop, cGoodsList here is already a String and is put as
        // given, so a null list simply drops the key instead of throwing.
        String requestUrl = LIST_SHOP;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("token", token);
            jsObject.put("memberId", memberId);
            jsObject.put("merchantId", merchantId);
            jsObject.put("cGoodsList", cGoodsList);
            jsObject.put("itemCode", itemCode);
        } catch (JSONException e) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jsObject.toString()), new Events<>(
                        RequestMethod.listShop), ApiListShop.class);
    }

    /**
     * 检测客户端是否有版本更新
     *
     * @param iEventListener
     * @param deviceType     android
     */
    public static void checkUpdate(OnRequestListener iEventListener,
                                   String deviceType) {
        // Sends deviceType in a plain map, without a token and without getParam encryption.
        String resqustUrl = CHECK_UPDATE;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("deviceType", deviceType);
        new Controller(iEventListener).callRequestWithObjErrorMsg(
                resqustUrl, hashMap,
                new Events<>(RequestMethod.checkUpdate),
                ApiUpdate.class);
    }

    /**
     * 登录
     *
     * @param iEventListener
     * @param token
     * @param mobile         手机号
     * @param password       密码
     * @param fromType       1.Android 2.Ios
     */
    public static void login(OnRequestListener iEventListener, String token,
                             String mobile, String password, String fromType) {
        // The password goes into the payload as given; fromType is "1" or "2" as text.
        String requestUrl = LOGIN;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("mobile", mobile);
            jso.put("password", password);
            jso.put("fromType", fromType);
        } catch (JSONException e1) {
        }
        // login and authlogin both pass ApiLogin.class, so both return the same kind of login
        // result.
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.login),
                ApiLogin.class);
    }

    /**
     * 第三方登录
     *
     * @param iEventListener
     * @param token
     * @param openOrg        1微信登录
     * @param openId         第三方登录的openId
     * @param nickName       昵称
     * @param headImg        第三方的头像
     */
    public static void authlogin(OnRequestListener iEventListener, String token,
                                 String openOrg, String openId, String nickName, String headImg) {
        // Only nickName is URL-encoded; openId and headImg are forwarded raw.
        String requestUrl = AUTH_LOGIN;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("openOrg", openOrg);
            jso.put("openId", openId);
            try {
                // A null nickName makes encode throw, and the inner catch sends "" so the rest of
                // the login payload is still built.
                jso.put("nickName", URLEncoder.encode(nickName, "utf-8"));
            } catch (Exception e1) {
                jso.put("nickName", "");
                e1.printStackTrace();
            }
            jso.put("headImg", headImg);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.authlogin),
                ApiLogin.class);
    }

    /**
     * 注册检查
     *
     * @param iEventListener
     * @param token
     * @param mobile         手机号
     * @param region         区号
     * @param captcha        验证码
     */
    public static void registCheck(OnRequestListener iEventListener,
                                   String token, String mobile, String region, String captcha) {
        // mobile and region are forwarded raw, while captcha is URL-encoded.
        String requestUrl = REGIST_CHECK;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("mobile", mobile);
            jso.put("region", region);
            try {
                // A null captcha arrives at the server as "", not as a missing key, because the
                // inner catch substitutes an empty string.
                jso.put("captcha", URLEncoder.encode(captcha, "utf-8"));
            } catch (Exception e1) {
                jso.put("captcha", "");
                e1.printStackTrace();
            }
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.registCheck),
                ApiJustCheck.class);
    }

    /**
     * 上传图片
     *
     * @param iEventListener
     * @param token
     * @param base64         base64值
     * @param bucket         图片路径
     */
    public static void upload(OnRequestListener iEventListener, String token,
                              String base64, String bucket) {
        // Plain map, no getParam: token, base64 and bucket are unencrypted form fields, and a null
        // base64 is stored as a null value.
        String requestUrl = UPLOAD;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", token);
        hashMap.put("base64", base64);
        hashMap.put("bucket", bucket);
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                hashMap, new Events<>(RequestMethod.upload), ApiUpload.class);
    }

    /**
     * 获取省
     *
     * @param iEventListener
     * @param token
     */
    public static void getProvince(OnRequestListener iEventListener,
                                   String token) {
        // Sends only the token; getProvince, getCity and getArea all pass ApiRegion.class.
        String requestUrl = GET_PROVINCE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getProvince), ApiRegion.class);
    }

    /**
     * 获取市
     *
     * @param iEventListener
     * @param token
     * @param provinceId     省
     */
    public static void getCity(OnRequestListener iEventListener, String token,
                               String provinceId) {
        // The province is sent under the key provinceId; a null drops it.
        String requestUrl = GET_CITY;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("provinceId", provinceId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getCity),
                ApiRegion.class);
    }

    /**
     * 获取区
     *
     * @param iEventListener
     * @param token
     * @param city           市
     */
    public static void getArea(OnRequestListener iEventListener, String token,
                               String city) {
        // The city value is sent under the key city, with the same ApiRegion.class as the province
        // and city calls.
        String requestUrl = GET_AREA;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("city", city);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getArea),
                ApiRegion.class);
    }

    /**
     * 编辑个人信息
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param headImg
     * @param nickName
     * @param wsqNo
     * @param sex            性别 1：男 2：女
     * @param province       省
     * @param city           市
     * @param area           区
     * @param memberName     会员名称
     */
    public static void editMemberInfo(OnRequestListener iEventListener,
                                      String token, String memberId, String headImg, String nickName,
                                      String wsqNo, String sex, String province, String city, String area,
                                      String memberName) {
        // Among the profile fields only nickName is URL-encoded; memberName and the others are
        // forwarded raw.
        String requestUrl = EDIT_MEMBER_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("headImg", headImg);
            try {
                // A null nickName is replaced by "" through the inner catch, so the key is always
                // present in the edit.
                jso.put("nickName", URLEncoder.encode(nickName, "utf-8"));
            } catch (Exception e1) {
                jso.put("nickName", "");
                e1.printStackTrace();
            }
            jso.put("wsqNo", wsqNo);
            jso.put("sex", sex);
            jso.put("province", province);
            jso.put("city", city);
            jso.put("area", area);
            jso.put("memberName", memberName);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.editMemberInfo), ApiJustCheck.class);
    }

    /**
     * 注册
     *
     * @param iEventListener
     * @param token
     * @param mobile         手机号
     * @param region         区域
     * @param password       密码
     * @param nickName       昵称
     * @param headImg        头像地址
     * @param recomcode      推荐人
     */
    public static void regist(OnRequestListener iEventListener, String token,
                              String mobile, String region, String password, String nickName,
                              String headImg, String recomcode) {
        // nickName and recomcode are URL-encoded, each in its own try; password and headImg go in
        // raw.
        String requestUrl = REGIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("mobile", mobile);
            jso.put("region", region);
            jso.put("password", password);
            try {
                jso.put("nickName", URLEncoder.encode(nickName, "utf-8"));
            } catch (Exception e1) {
                jso.put("nickName", "");
                e1.printStackTrace();
            }
            try {
                // A registration without a referrer (null recomcode) sends recomcode as "" instead
                // of omitting it.
                jso.put("recomcode", URLEncoder.encode(recomcode, "utf-8"));
            } catch (Exception e1) {
                jso.put("recomcode", "");
                e1.printStackTrace();
            }
            jso.put("headImg", headImg);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.regist),
                ApiRegist.class);
    }

    /**
     * 重置密码验证
     *
     * @param iEventListener
     * @param token
     * @param mobile         手机号
     * @param captcha        验证码
     */
    public static void repwdCheck(OnRequestListener iEventListener,
                                  String token, String mobile, String captcha) {
        // mobile goes raw and captcha URL-encoded, the same pattern as registCheck but without
        // region.
        String requestUrl = REPWD_CHECK;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("mobile", mobile);
            try {
                // A null captcha is sent as "" through the inner catch.
                jso.put("captcha", URLEncoder.encode(captcha, "utf-8"));
            } catch (Exception e1) {
                jso.put("captcha", "");
                e1.printStackTrace();
            }
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.repwdCheck), ApiRepwdCheck.class);
    }

    /**
     * 重置密码
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param mobile         手机号
     * @param newpwd         新密码
     */
    public static void repwd(OnRequestListener iEventListener, String token,
                             String memberId, String mobile, String newpwd) {
        // newpwd is forwarded as given, alongside memberId and mobile.
        String requestUrl = REPWD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("mobile", mobile);
            jso.put("newpwd", newpwd);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.repwd),
                ApiJustCheck.class);
    }

    /**
     * 订单列表
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param page
     * @param rows
     * @param rqfilter
     * @param orderstate     订单状态 0:无 1.待付款 2. 待发货 3. 待确认 4.待收货 5. 待评价 6.已退货
     */
    public static void orderList(OnRequestListener iEventListener,
                                 String token, String memberId, String page, String rows,
                                 String rqfilter, String orderstate) {
        // orderstate is text from the list above, for example "1" for awaiting payment; rqfilter
        // and paging are forwarded unchanged.
        String requestUrl = ORDER_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("rqfilter", rqfilter);
            jso.put("orderstate", orderstate);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.OrderList),
                ApiOrderList.class);
    }

    /**
     * 订单详情
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单id
     */
    public static void orderDetail(OnRequestListener iEventListener,
                                   String token, String orderId) {
        // Passes ApiOrderDetail.class, the same class used for creating orders.
        String requestUrl = ORDER_DETAIL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.OrderDetail),
                ApiOrderDetail.class);
    }

    /**
     * 获取待评价
     *
     * @param iEventListener
     * @param token
     * @param orderId        主订单Id
     */
    public static void getReviews(OnRequestListener iEventListener,
                                  String token, String orderId) {
        // Sends token and the main order id; ApiGetReviews.class is passed.
        String requestUrl = GET_REVIEWS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getReviews), ApiGetReviews.class);
    }

    /**
     * 添加评论
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单ID
     * @param goodsId        商品Id
     * @param scoreA         综合评分
     * @param scoreB
     * @param scoreC
     * @param scoreD
     * @param reviews        评论
     */
    public static void addReviews(OnRequestListener iEventListener,
                                  String token, String orderId, String goodsId, String scoreA,
                                  String scoreB, String scoreC, String scoreD, String reviews) {
        // The four scores are forwarded as strings such as "5"; only the review text is
        // URL-encoded.
        String requestUrl = ADD_REVIEWS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
            jso.put("goodsId", goodsId);
            jso.put("scoreA", scoreA);
            jso.put("scoreB", scoreB);
            jso.put("scoreC", scoreC);
            jso.put("scoreD", scoreD);
            try {
                // A null review is sent as "" so the key is always present.
                jso.put("reviews", URLEncoder.encode(reviews, "utf-8"));
            } catch (Exception e1) {
                jso.put("reviews", "");
                e1.printStackTrace();
            }
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.addReviews),
                ApiAddReviews.class);
    }

    /**
     * 确认收货
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单Id
     */
    public static void goodsConfirm(OnRequestListener iEventListener,
                                    String token, String orderId) {
        // Same token-plus-orderId payload as the other order actions; this endpoint marks receipt.
        String requestUrl = GOODS_CONFIRM;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.goodsConfirm),
                ApiJustCheck.class);
    }

    /**
     * 拒绝收货
     *
     * @param iEventListener
     * @param token
     * @param orderId        主订单Id
     * @param reasonId       拒绝原因Id
     * @param reasonNote     拒绝原因说明，如果不传，则参照Id
     */
    public static void goodsRefuse(OnRequestListener iEventListener,
                                   String token, String orderId, String reasonId, String reasonNote) {
        // reasonId is forwarded raw; reasonNote is URL-encoded.
        String requestUrl = GOODS_REFUSE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
            jso.put("reasonId", reasonId);
            try {
                // A missing note (null) is sent as "", never as an absent key, so the server sees
                // an empty string where it might otherwise fall back to the id.
                jso.put("reasonNote", URLEncoder.encode(reasonNote, "utf-8"));
            } catch (Exception e1) {
                jso.put("reasonNote", "");
                e1.printStackTrace();
            }
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.goodsRefuse),
                ApiJustCheck.class);
    }

    /**
     * 获取验证码
     *
     * @param iEventListener
     * @param token
     * @param type
     * @param mobile         手机号
     * @param region         区号
     * @param recomcode      推荐人
     */
    public static void captcha(OnRequestListener iEventListener, String token,
                               String type, String mobile, String region, String recomcode) {
        // Unlike regist, recomcode is not URL-encoded here; a null recomcode drops the key.
        String requestUrl = CAPTCHA;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("type", type);
            jso.put("mobile", mobile);
            jso.put("region", region);
            jso.put("recomcode", recomcode);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.captcha),
                ApiCaptcha.class);
    }

    /**
     * 趣玩刮刮乐抽奖
     *
     * @param iEventListener
     * @param token
     * @param memberId
     */
    public static void scratch(OnRequestListener iEventListener, String token,
                               String memberId) {
        // scratch, winList and ernie each send only token and memberId; the endpoint and result
        // class differ.
        String requestUrl = SCRATCH;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.scratch),
                ApiGuaguaScratch.class);
    }

    /**
     * 刮奖信息确认提交
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param awinfoId
     */
    public static void confirmScratch(OnRequestListener iEventListener,
                                      String token, String memberId, String awinfoId) {
        // awinfoId identifies the prize to confirm; a null drops the key.
        String requestUrl = CONFIRM_SCRATCH;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("awinfoId", awinfoId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.confirmScratch), ApiConfirmScratch.class);
    }

    /**
     * 刮奖记录
     *
     * @param iEventListener
     * @param token
     * @param memberId
     */
    public static void winList(OnRequestListener iEventListener, String token,
                               String memberId) {
        // Sends token and memberId and passes ApiWinList.class.
        String requestUrl = WINLIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.winList),
                ApiWinList.class);
    }

    /**
     * 摇一摇
     *
     * @param iEventListener
     * @param token
     * @param memberId
     */
    public static void ernie(OnRequestListener iEventListener, String token,
                             String memberId) {
        // Sends token and memberId and passes ApiErnie.class.
        String requestUrl = ERNIE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.ernie),
                ApiErnie.class);
    }

    /**
     * 摇一摇消费记录列表
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param type
     * @param page
     * @param rows
     */
    public static void historyList(OnRequestListener iEventListener,
                                   String token, String memberId, String type, String page, String rows) {
        // type, page and rows are forwarded as strings; ApiHistoryList.class is passed.
        String requestUrl = HISTORY_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("type", type);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.historyList), ApiHistoryList.class);
    }

    /**
     * 商品收藏列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param page           第几页码
     * @param rows           每页行数
     * @param itemCode       市代码
     * @param rqfilter
     */
    public static void getCollectionGoods(OnRequestListener iEventListener,
                                          String token, String memberId, String page, String rows,
                                          String itemCode, String rqfilter) {
        // Paging, itemCode and rqfilter are forwarded as given; ApiCollectionGoods.class is
        // passed.
        String requestUrl = GET_COLLECTION_GOODS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("itemCode", itemCode);
            jso.put("rqfilter", rqfilter);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getCollectionGoods),
                ApiCollectionGoods.class);
    }

    /**
     * 商铺收藏列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param page
     * @param rows
     * @param longitude      经度
     * @param latitude       纬度
     * @param itemCode
     * @param rqfilter
     */
    public static void getCollectionShops(OnRequestListener iEventListener,
                                          String token, String memberId, String page, String rows,
                                          String longitude, String latitude, String itemCode,
                                          String rqfilter) {
        // Adds coordinates to the paging fields; ApiCollectionShops.class is passed.
        String requestUrl = GET_COLLECTION_SHOPS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("itemCode", itemCode);
            jso.put("rqfilter", rqfilter);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getCollectionShops),
                ApiCollectionShops.class);
    }

    /**
     * 根据商品id查询评论
     *
     * @param iEventListener
     * @param token
     * @param page           第几页码
     * @param rows           每页条数
     * @param itemCode       市代码
     * @param merchantId     商家id
     * @param goodId         商品id
     */
    public static void getGoodReviews(OnRequestListener iEventListener,
                                      String token, String page, String rows, String itemCode,
                                      String merchantId, String goodId) {
        // Key spelling matters here: itemCode is sent as lower-case itemcode and the goods id as
        // goodId.
        String requestUrl = GET_GOOD_REVIEWS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("merchantId", merchantId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("goodId", goodId);
            // This is the only payload in the class that uses the key itemcode instead of
            // itemCode.
            jso.put("itemcode", itemCode);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getGoodReviews), ApiGoodReviews.class);
    }

    /**
     * 验证VipCard编号
     *
     * @param iEventListener
     * @param token
     * @param smid
     */
    public static void checkVipCard(OnRequestListener iEventListener,
                                    String token, String smid) {
        // Sends token and smid and passes ApicheckVipCard.class.
        String requestUrl = CHECK_VIP_CARD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("smid", smid);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.checkVipCard),
                ApicheckVipCard.class);
    }

    /**
     * 获取商品
     *
     * @param iEventListener
     * @param token
     * @param constoreId     店铺id
     * @param itemCode       城市编号
     * @param longitude      经度
     * @param latitude       纬度
     * @param searchKey      关键词
     * @param page           页码
     * @param rows           每页行数
     */
    public static void getCommodity(OnRequestListener iEventListener,
                                    String token, String constoreId, String itemCode,
                                    String longitude, String latitude, String searchKey,
                                    String page, String rows) {
        // Only searchKey is URL-encoded; a null key is sent as "" through the inner catch, so the
        // search still goes out.
        String requestUrl = GET_COMMODITY;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("constoreId", constoreId);
            jso.put("itemCode", itemCode);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            try {
                jso.put("searchKey", URLEncoder.encode(searchKey, "utf-8"));
            } catch (Exception e) {
                jso.put("searchKey", "");
                e.printStackTrace();
            }
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            // This outer catch prints the stack trace; the request still follows with the fields
            // added so far.
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getCommodity), ApiGetCommodity.class);
    }

    /**
     * 提交微积分充值
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param amount
     */
    public static void alipayCharge(OnRequestListener iEventListener,
                                    String token, String memberId, String amount) {
        // amount is forwarded as text, for example "100"; ApiAlipayCharge.class is passed.
        String requestUrl = ALIPAY_CHARGE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("amount", amount);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.alipayCharge), ApiAlipayCharge.class);
    }

    /**
     * 充币记录
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param page
     * @param rows
     */
    public static void chargeList(OnRequestListener iEventListener,
                                  String token, String memberId, int page, int rows) {
        // page and rows are ints here, converted with String.valueOf, so page 2 is sent as "2", a
        // string, not a JSON number.
        String requestUrl = CHARGE_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", String.valueOf(page));
            jso.put("rows", String.valueOf(rows));
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.chargeList), ApiChargeList.class);
    }

    /**
     * 删除心愿（关注）
     *
     * @param iEventListener
     * @param token
     * @param itemWishlistIds 商品、商家、活动id
     * @param itemType        类型（1:商品,2:商家,3:活动.）
     * @param itemCode
     * @param memberId        用户id
     */
    public static void delItemWish(OnRequestListener iEventListener,
                                   String token, String itemWishlistIds, String itemType,
                                   String itemCode, String memberId) {
        // Same fields as addItemWish minus itemPath; itemType uses the same 1/2/3 codes.
        String requestUrl = DEL_ITEMWISH;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("itemWishlistIds", itemWishlistIds);
            jso.put("itemType", itemType);
            jso.put("itemCode", itemCode);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.delItemWish), ApiDelItemWish.class);
    }

    /**
     * 删除心愿（关注），带附加参数
     *
     * @param iEventListener
     * @param token
     * @param itemWishlistIds 商品、商家、活动id
     * @param itemType        类型（1:商品,2:商家,3:活动）
     * @param itemCode
     * @param memberId        用户id
     * @param arg             附加参数，为空时传空串
     */
    public static void delItemWishArg(OnRequestListener iEventListener,
                                      String token, String itemWishlistIds, String itemType,
                                      String itemCode, String memberId, String arg) {
        // Same payload and endpoint as delItemWish; arg travels outside the encrypted body.
        String requestUrl = DEL_ITEMWISH;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("itemWishlistIds", itemWishlistIds);
            jso.put("itemType", itemType);
            jso.put("itemCode", itemCode);
        } catch (JSONException e1) {
        }
        // A null arg is replaced by "" before it reaches callRequestWithObjErrorMsgArg.
        new Controller(iEventListener).callRequestWithObjErrorMsgArg(
                requestUrl, getParam(jso.toString()), new Events<>(
                        RequestMethod.delItemWish), ApiDelItemWish.class, arg == null ? "" : arg);
    }

    /**
     * 根据用户id和手机号查询返回
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param phones         多个以“，”拼接
     * @param recnames       多个以“，”拼接
     */
    public static void recommend(OnRequestListener iEventListener,
                                 String token, String memberId, String phones, String recnames) {
        // phones and recnames are single comma-joined strings, for example
        // "13800000000,13900000000", sent without URL-encoding.
        String requestUrl = RECOMMEND;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("phones", phones);
            jso.put("recnames", recnames);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.recommend),
                ApiJustCheck.class);
    }

    /**
     * 获取欢迎页图片
     *
     * @param iEventListener
     */
    public static void welcomeImage(OnRequestListener iEventListener) {
        // The map stays empty: the request carries no fields, not even a token.
        String requestUrl = WELCOME_IMAGE;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                hashMap, new Events<>(RequestMethod.welcomeImage),
                ApiWelcomeImage.class);
    }

    /**
     * 奖励列表
     *
     * @param iEventListener
     * @param token
     * @param page
     * @param rows
     */
    public static void awardList(OnRequestListener iEventListener,
                                 String token, String page, String rows) {
        // Sends token, page and rows and passes ApiAwardList.class, the same class
        // getExchangeGoodsList uses.
        String requestUrl = AWARD_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.awardList),
                ApiAwardList.class);
    }

    /**
     * 奖励明细
     *
     * @param iEventListener
     * @param token
     * @param awardpid
     */
    public static void awardDetail(OnRequestListener iEventListener,
                                   String token, String awardpid) {
        // awardpid identifies the prize; ApiAwardDetail.class is shared with
        // getExchangeGoodsDetail.
        String requestUrl = AWARD_DETAIL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("awardpid", awardpid);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.awardDetail),
                ApiAwardDetail.class);
    }

    /**
     * 奖励兑换
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param awardpid
     * @param awqutity
     */
    public static void awardExchange(OnRequestListener iEventListener,
                                     String token, String memberId, String awardpid, String awqutity) {
        // awqutity is the quantity as text, for example "1"; the result class is ApiJustCheck.
        String requestUrl = AWARD_EXCHANGE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("awardpid", awardpid);
            jso.put("awqutity", awqutity);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.awardExchange),
                ApiJustCheck.class);
    }

    /**
     * 奖励兑换记录
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param page
     * @param rows
     */
    public static void awardRecords(OnRequestListener iEventListener,
                                    String token, String memberId, String page, String rows) {
        // Passes ApiAwardRecords.class, which comes from the bean package rather than bean.api.
        String requestUrl = AWARD_RECORDS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.awardRecords),
                ApiAwardRecords.class);
    }

    /**
     * 推荐好友列表
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param page
     * @param rows
     * @param rcStatus
     */
    public static void recommendList(OnRequestListener iEventListener,
                                     String token, String memberId, String page, String rows,
                                     String rcStatus) {
        // rcStatus filters the referral list and is forwarded as given.
        String requestUrl = RECOMMEND_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("rcStatus", rcStatus);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.recommendList),
                ApiRecommendList.class);
    }

    /**
     * 查询vip等级
     *
     * @param iEventListener
     * @param token
     * @param memberId 用户id
     */
    public static void getvipdj(OnRequestListener iEventListener,
                                String token, String memberId) {
        // Sends token and memberId and passes ApiGetVipDj.class.
        String requestUrl = GET_VIP_DJ;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getvipdj),
                ApiGetVipDj.class);
    }

    /**
     * 会员购买
     *
     * @param iEventListener
     * @param token
     * @param memberId 用户id
     * @param ffms     购买方数
     * @param ktsc     开通时长（年）
     * @param payMethod   支付方式
     */
    public static void vipPay(OnRequestListener iEventListener,
                              String token, String memberId, int ffms, String ktsc, String payMethod) {
        // ffms is an int converted with String.valueOf, so 3 is sent as "3"; ktsc and payMethod
        // are already strings.
        String requestUrl = VIP_PAY;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("ffms", String.valueOf(ffms));
            jso.put("ktsc", ktsc);
            jso.put("payMethod", payMethod);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.vipPay),
                ApiVipPay.class);
    }

    /**
     * 获取会员列表
     *
     * @param iEventListener
     * @param token
     * @param memberId 用户id
     * @param page     当前页码
     * @param rows     列数
     */
    public static void getviplist(OnRequestListener iEventListener,
                                  String token, String memberId, int page, String rows) {
        // page is an int converted to text while rows is passed through as a String.
        String requestUrl = GET_VIP_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", String.valueOf(page));
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getviplist),
                ApiGetVipList.class);
    }

    /**
     * 获取服务券充值记录
     *
     * @param iEventListener
     * @param token
     * @param memberId 用户id
     * @param page     当前页码
     * @param rows     列数
     */
    public static void getvipaddlist(OnRequestListener iEventListener,
                                     String token, String memberId, String page, String rows) {
        // page is already a String here, so String.valueOf(page) resolves to the Object overload:
        // a null page is sent as the text "null" rather than being dropped.
        String requestUrl = GET_VIP_ADDLIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", String.valueOf(page));
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getviplist),
                ApiGetVipAddList.class);
    }

    /**
     * 绑定手机检测
     *
     * @param iEventListener
     * @param token
     * @param mobileNo 手机号
     * @param captcha  验证码
     */
    public static void bindMobileCheck(OnRequestListener iEventListener,
                                       String token, String mobileNo, String captcha) {
        // String.valueOf on a null captcha produces the text "null", so the captcha key is always
        // present.
        String requestUrl = BIND_MOBILE_CHECK;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("mobileNo", mobileNo);
            jso.put("captcha", String.valueOf(captcha));
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.bindMobileCheck), ApiBindMobileCheck.class);
    }

    /**
     * 绑定手机注册链接
     *
     * @param iEventListener
     * @param token
     * @param memberId 用户ID
     */
    public static void weichatRegUrl(OnRequestListener iEventListener,
                                     String token, String memberId) {
        // Sends token and memberId and passes ApiWeichatRegUrl.class.
        String requestUrl = WEICHAT_REG_URL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.weichatRegUrl), ApiWeichatRegUrl.class);
    }

    /**
     * 绑定手机提交
     *
     * @param iEventListener
     * @param token
     * @param memberId 用户ID
     * @param mobileNo 手机号
     * @param password 密码
     */
    public static void bindMobile(OnRequestListener iEventListener,
                                  String token, String memberId, String mobileNo, String password) {
        // The password is forwarded as given alongside memberId and mobileNo.
        String requestUrl = BIND_MOBILE_SUBMIT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("mobileNo", mobileNo);
            jso.put("password", password);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.bindMobile), ApiBindMobileSubmit.class);
    }

    /**
     * 获取天气信息
     *
     * @param iEventListener
     * @param cityCode 城市代号
     */
    public static void getWeatherInfo(OnRequestListener iEventListener,
                                      String cityCode) {
        // String.format puts cityCode into the %1$s slot of WEATHER_URL; a null cityCode becomes
        // the text "null" in the path.
        String requestUrl = String.format(WEATHER_URL, cityCode);
        // A GET with no parameters and no getParam encryption; GetWeatherInfo.class is passed.
        new Controller(iEventListener).callRequestGet(
                requestUrl,
                null,
                new Events<>(RequestMethod.getWeatherInfo),
                GetWeatherInfo.class);
    }

    /**
     * 提佣申请
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param password
     */
    public static void setCommission(OnRequestListener iEventListener,
                                     String token, String memberId, String password) {
        // The password goes into the payload as given; the tag is commissionset.
        String requestUrl = SET_COMMISSION;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("password", password);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.commissionset),
                ApiCommissionset.class);
    }

    /**
     * 提佣查询
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param page
     * @param rows
     */
    public static void getCommission(OnRequestListener iEventListener,
                                     String token, String memberId, String page, String rows) {
        // page and rows are forwarded as strings; the tag is commissionget.
        String requestUrl = GET_COMMISSION;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.commissionget),
                ApiCommissiongetList.class);
    }

    /**
     * 根据天气信息判断运动建议
     *
     * @param iEventListener
     * @param token
     * @param weather        天气状态
     * @param temp           摄氏度
     * @param ultraviolet    紫外线
     */
    public static void getWeatherMsg(OnRequestListener iEventListener,
                                     String token, String weather, float temp, int ultraviolet) {
        // temp and ultraviolet are converted to text: 23.5f becomes "23.5", 20f becomes "20.0",
        // and an ultraviolet of 3 becomes "3".
        String requestUrl = GET_WEATHER_MSG;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("weather", weather);
            jso.put("temp", String.valueOf(temp));
            jso.put("ultraviolet", String.valueOf(ultraviolet));
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getWeatherMsg),
                ApiGetWeatherMsg.class);
    }

    /**
     * 生成会员消费订单接口
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param idCard         身份证
     * @param name           姓名
     * @param smid           服务商编号
     * @param smdivnum       购买方数
     * @param CONSIGNEE_ID   收货地址ID
     * @param PROVINCE       省直辖市
     * @param CITY           市
     * @param AREA           县
     * @param Paymethod      支付方式
     * @param GOLDCOIN
     */
    public static void payVipOrder(OnRequestListener iEventListener, String token, String memberId, String idCard, String name, String smid, String smdivnum,
                                   String CONSIGNEE_ID, String PROVINCE, String CITY, String AREA, String Paymethod, String GOLDCOIN) {
        // Most fields are put as given, so a null drops its key; PROVINCE, CITY, AREA and
        // Paymethod are the exceptions below.
        String requestUrl = PAY_VIP_ORDER;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("idCard", idCard);
            jso.put("name", name);
            jso.put("smid", smid);
            jso.put("smdivnum", smdivnum);
            jso.put("CONSIGNEE_ID", CONSIGNEE_ID);
            // Null region and payment values are replaced by "", so these four upper-case keys are
            // always present in the payload.
            jso.put("PROVINCE", PROVINCE == null ? "" : PROVINCE);
            jso.put("CITY", CITY == null ? "" : CITY);
            jso.put("AREA", AREA == null ? "" : AREA);
            jso.put("Paymethod", Paymethod == null ? "" : Paymethod);
            // GOLDCOIN is put as given, so a null amount removes the key instead of sending an
            // empty string.
            jso.put("GOLDCOIN", GOLDCOIN);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.payVipOrder),
                ApiOrderDetail.class);
    }

    /**
     * 更新服务商详情
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param bankname       开户行
     * @param bankaccno      银行账号
     * @param idcardfile     身份证文件
     * @param certificatefile         公司资质复印件
     * @param businessfile    营业执照文件
     */
    public static void updateVipinfo(OnRequestListener iEventListener,
                                     String token, String memberId, String bankname, String bankaccno, String idcardfile,
                                     String certificatefile, String businessfile) {
        // File values are forwarded as the caller passes them; ApiJustCheck.class is passed.
        String requestUrl = UPDATE_VIP_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("bankname", bankname);
            jso.put("bankaccno", bankaccno);
            jso.put("idcardfile", idcardfile);
            jso.put("certificatefile", certificatefile);
            jso.put("businessfile", businessfile);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.updateVipinfo), ApiJustCheck.class);
    }

    /**
     * 获取服务商详情
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     */
    public static void getVipinfo(OnRequestListener iEventListener,
                                  String token, String memberId) {
        // Sends token and memberId and passes ApiGetVipinfo.class.
        String requestUrl = GET_VIP_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getVipinfo), ApiGetVipinfo.class);
    }

    /**
     * 获取服务商用户信息
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     */
    public static void getVipMemberInfo(OnRequestListener iEventListener,
                                        String token, String memberId) {
        // Same two fields as getVipinfo; ApiGetVipMemberinfo.class is passed.
        String requestUrl = GET_VIP_MEMBER_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getVipMemberInfo), ApiGetVipMemberinfo.class);
    }

    /**
     * 填写推荐人
     *
     * @param iEventListener
     * @param token
     * @param memberId          用户ID
     * @param recommendMobileno 推荐人手机号
     */
    public static void setrecommend(OnRequestListener iEventListener,
                                    String token, String memberId, String recommendMobileno) {
        // recommendMobileno is forwarded raw; the result class is ApiRecommendMember.
        String requestUrl = SET_RECOMMEND;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("recommendMobileno", recommendMobileno);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.setrecommend), ApiRecommendMember.class);
    }

    /**
     * 验证推荐人
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     */
    public static void getrecommend(OnRequestListener iEventListener,
                                    String token, String memberId) {
        // Same ApiRecommendMember.class as setrecommend, but only token and memberId are sent.
        String requestUrl = GET_RECOMMEND;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getrecommend), ApiRecommendMember.class);
    }

    /**
     * 查询推荐服务商列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param page           当前页码
     * @param rows           行结果集
     */
    public static void getVipComList(OnRequestListener iEventListener,
                                     String token, String memberId, String page, String rows) {
        // page and rows are forwarded as strings; ApiGetVipComList.class is passed.
        String requestUrl = GET_VIP_COM_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getVipComList), ApiGetVipComList.class);
    }

    /**
     * 获取社区
     *
     * @param iEventListener
     * @param token
     * @param longitude      经度
     * @param latitude       纬度
     */
    public static void getCommunity(OnRequestListener iEventListener,
                                    String token, String longitude, String latitude) {
        // getCommunity and getCommunityList send the same token and coordinates; endpoint, tag and
        // result class differ.
        String requestUrl = GET_COMMUNITY;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getcommunity), ApiGetCommunity.class);
    }

    /**
     * 验证提交审核商家资料
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param idCard
     * @param name
     * @param bank
     * @param account
     * @param type
     * @param code
     */
    public static void checkInfo(OnRequestListener iEventListener,
                                 String token, String memberId, String idCard, String name, String bank,
                                 String account, String type, String code) {
        // All eight fields are forwarded raw, with no URL-encoding of name or bank text.
        String requestUrl = CHECK_INFO;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("idCard", idCard);
            jso.put("name", name);
            jso.put("bank", bank);
            jso.put("account", account);
            jso.put("type", type);
            jso.put("code", code);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.checkInfo),
                ApiJustCheck.class);
    }

    /**
     * 查询服务商
     *
     * @param iEventListener
     * @param token
     */
    public static void getVipCard(OnRequestListener iEventListener,
                                  String token) {
        // Sends only the token; no memberId is included.
        String requestUrl = GET_VIP_CARD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.getVipCard),
                ApiGetVipCard.class);
    }

    /**
     * 服务商保存
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param idCard         身份证
     * @param name           姓名
     * @param vipCard        会员卡号
     * @param smid           服务商编号
     * @param smdivnum       购买方数
     * @param consigneeId    收货地id
     * @param province
     * @param city
     * @param area
     */
    public static void updateVip(OnRequestListener iEventListener,
                                 String token, String memberId, String idCard, String name, String vipCard, String smid,
                                 String smdivnum, String consigneeId, String province, String city, String area) {
        // idCard, name and vipCard are URL-encoded, each in its own try, so a null in any of them
        // becomes "" without stopping the rest.
        String requestUrl = UPDATE_VIP;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            try {
                jso.put("idCard", URLEncoder.encode(idCard, "utf-8"));
            } catch (Exception e1) {
                jso.put("idCard", "");
                e1.printStackTrace();
            }
            try {
                jso.put("name", URLEncoder.encode(name, "utf-8"));
            } catch (Exception e1) {
                jso.put("name", "");
                e1.printStackTrace();
            }
            jso.put("smid", smid);
            jso.put("smdivnum", smdivnum);
            // consigneeId is sent under the upper-case key CONSIGNEE_ID.
            jso.put("CONSIGNEE_ID", consigneeId);
            try {
                jso.put("vipCard", URLEncoder.encode(vipCard, "utf-8"));
            } catch (Exception e1) {
                jso.put("vipCard", "");
                e1.printStackTrace();
            }
            // Region fields go under upper-case keys here, unlike the lower-case province, city
            // and area keys in VipQuanCharg.
            jso.put("PROVINCE", province);
            jso.put("CITY", city);
            jso.put("AREA", area);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.updateVip),
                ApiUpdateVip.class);
    }

    /**
     * 查询社区列表
     *
     * @param iEventListener
     * @param token
     * @param longitude      经度
     * @param latitude       纬度
     */
    public static void getCommunityList(OnRequestListener iEventListener,
                                        String token, String longitude, String latitude) {
        // Same payload as getCommunity; ApiGetCommunityList.class is passed.
        String requestUrl = GET_COMMUNITY_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
        } catch (JSONException e1) {
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getcommunitylist),
                ApiGetCommunityList.class);
    }

    /**
     * 预览买单
     *
     * @param iEventListener
     * @param token
     * @param orderId        订单Id
     */
    public static void previewBill(OnRequestListener iEventListener,
                                   String token, String orderId) {
        // Sends token and orderId; the tag is PreviewBill.
        String requestUrl = PREVIEW_BILL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("orderId", orderId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.PreviewBill),
                ApiPreviewBill.class);
    }

    /**
     * 生成买单
     *
     * @param iEventListener
     * @param memberId       用户ID
     * @param token
     * @param ppuid          账单ID
     * @param paymethod      支付方式 2 银联支付，1 微积分支付
     */
    public static void orderBill(OnRequestListener iEventListener,
                                 String token, String memberId, String ppuid, String paymethod) {
        // paymethod is "1" or "2" as text; ApiOrderDetail.class is passed.
        String requestUrl = ORDER_BILL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("ppuid", ppuid);
            jso.put("paymethod", paymethod);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.OrderBill),
                ApiOrderDetail.class);
    }

    /**
     * 会员用户获取我的微积分明细列表
     *
     * @param iEventListener
     * @param memberId       用户ID
     * @param token
     * @param page           页码
     * @param rows           行数
     * @param statisType     1当前，2往期
     * @param statisMonth    截至月份，格式0508
     */
    public static void getGoldcoinList(OnRequestListener iEventListener,
                                       String token, String memberId, String page, String rows,
                                       String statisType, String statisMonth) {
        // statisType "1" or "2" chooses current or past periods, and statisMonth is text such as
        // "0508".
        String requestUrl = GET_GOLDCOINLIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("statisType", statisType);
            jso.put("statisMonth", statisMonth);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getGoldcoinList),
                ApiGetGoldcoinList.class);
    }

    /**
     * 充值微积分
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     * @param chargeAmount   充值金额
     * @param payMethod      支付方式
     */
    public static void ScoreCharg(OnRequestListener iEventListener,
                                  String token, String memberId, String chargeAmount, String payMethod) {
        // chargeAmount and payMethod are forwarded as given; ApiScoreCharg.class is passed.
        String requestUrl = SCORECHARG;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("chargeAmount", chargeAmount);
            jso.put("payMethod", payMethod);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.ScoreCharg), ApiScoreCharg.class);
    }

    /**
     * 服务商消费券
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     * @param idCard         身份证
     * @param name           姓名
     * @param smid           服务商编号
     * @param smdivnum       购买方数
     * @param consignee_id   收货地址ID
     * @param province
     * @param city
     * @param area
     * @param Paymethod      支付方式
     * @param goldcoin
     * @param chargeAmount
     * @param ticketnum
     */
    public static void VipQuanCharg(OnRequestListener iEventListener,
                                    String token, String memberId, String idCard, String name, String smid,
                                    String smdivnum, String consignee_id, String province, String city,
                                    String area, String Paymethod, String goldcoin, String chargeAmount,
                                    String ticketnum) {
        // Keys here are lower-case (consignee_id, province, city, area) except Paymethod; all
        // values are forwarded raw.
        String requestUrl = VIPQUAN;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("idCard", idCard);
            jso.put("name", name);
            jso.put("smid", smid);
            jso.put("smdivnum", smdivnum);
            jso.put("consignee_id", consignee_id);
            jso.put("province", province);
            jso.put("city", city);
            jso.put("area", area);
            jso.put("Paymethod", Paymethod);
            jso.put("goldcoin", goldcoin);
            jso.put("chargeAmount", chargeAmount);
            jso.put("ticketnum", ticketnum);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Passes ApiScoreCharg.class, the same class as ScoreCharg, with the VipQuan tag.
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.VipQuan), ApiScoreCharg.class);
    }

    /**
     * 查询我的积分列表
     *
     * @param iEventListener
     * @param memberId       用户ID
     * @param token
     * @param page           页码
     * @param rows           行数
     * @param statisType     1当前，2往期
     * @param statisMonth    截至月份，格式0508
     */
    public static void getScoreList(OnRequestListener iEventListener,
                                    String token, String memberId, String page, String rows,
                                    String statisType, String statisMonth) {
        // Same payload shape as getGoldcoinList; ApiGetScoreList.class is passed.
        String requestUrl = GET_SCORELIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("statisType", statisType);
            jso.put("statisMonth", statisMonth);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getScoreList), ApiGetScoreList.class);
    }

    /**
     * 查询系统参数
     *
     * @param iEventListener
     * @param token
     * @param key            参数名
     */
    public static void getSystemParam(OnRequestListener iEventListener,
                                      String token, String key) {
        // key names the parameter to fetch and is sent under the JSON key key.
        String requestUrl = GET_SYSTEM_PARAM;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("key", key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getSystemParam), ApiSystemParam.class);
    }

    /**
     * 查询微积分、积分兑换率
     *
     * @param iEventListener
     * @param token
     * @param memerId        用户Id
     */
    public static void getUserGoCr(OnRequestListener iEventListener,
                                   String token, String memerId) {
        // The parameter memerId is sent under the key memberId; ApiJbJf.class is passed.
        String requestUrl = GET_CREDITS_GOLDCOIN;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memerId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getUserGoCr), ApiJbJf.class);
    }

    /**
     * 查询是否首次充值
     *
     * @param iEventListener
     * @param token
     * @param memerId     用户Id
     */
    public static void getFirstRecharge(OnRequestListener iEventListener,
                                        String token, String memerId) {
        // Same memberId mapping as getUserGoCr; the tag is getFirstForRecharge.
        String requestUrl = FIRST_RECHARGE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memerId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getFirstForRecharge),
                ApiFirstRecharge.class);
    }

    /**
     * 积分赠送规则
     *
     * @param iEventListener
     * @param token
     */
    public static void creditsDonationRules(OnRequestListener iEventListener,
                                            String token) {
        // Sends only the token; ApiCreditsDonationRules.class is passed.
        String requestUrl = CREDITES_DONATIONRULES;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.creditsDonationRules),
                ApiCreditsDonationRules.class);
    }

    /**
     * 积分赠送
     *
     * @param iEventListener
     * @param memberId       用户ID
     * @param token
     * @param recipient      转入会员Id
     * @param credits        转出积分
     * @param payPwd         支付密码
     */
    public static void creditsDonation(OnRequestListener iEventListener,
                                       String token, String memberId, String recipient, String credits,
                                       String payPwd) {
        // recipient and credits are forwarded as text; payPwd is hashed first.
        String requestUrl = CREDITS_DONATION;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("recipient", recipient);
            jso.put("credits", credits);
            // The payment password goes through Tools.MD5 before it enters the payload, so callers
            // pass the plain value here.
            jso.put("payPwd", Tools.MD5(payPwd));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.creditsDonation), ApiCreditsDonation.class);
    }

    /**
     * 微动力
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户Id
     */
    public static void microPower(OnRequestListener iEventListener,
                                  String token, String memberId) {
        // Sends token and memberId and passes ApiMicropower.class.
        String requestUrl = MICRO_POWER;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.microPower), ApiMicropower.class);
    }

    /**
     * 分页列表
     *
     * @param iEventListener
     * @param token
     * @param bstType
     * @param longitude
     * @param latitude
     * @param page           当前页码
     * @param rows           每页总数
     */
    public static void getBstList(OnRequestListener iEventListener,
                                  String token, String bstType, String longitude, String latitude,
                                  String page, String rows) {
        // bstType, coordinates and paging are forwarded as strings; ApiBstList.class is passed.
        String requestUrl = BST_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("bstType", bstType);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.bstList), ApiBstList.class);
    }

    /**
     * 买入
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param mobile         手机号
     * @param quantity       购买数量
     * @param price
     * @param payCaptcha     支付验证码
     * @param gcid
     */
    public static void buyGold(OnRequestListener iEventListener,
                               String token, String memberId, String mobile, String quantity, String price,
                               String payCaptcha, String gcid) {
        // buyGold and sellGold send the same seven keys; only the endpoint and tag tell the server
        // which side of the trade it is.
        String requestUrl = BUY_GOLD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("mobile", mobile);
            jso.put("quantity", quantity);
            jso.put("price", price);
            jso.put("payCaptcha", payCaptcha);
            jso.put("gcid", gcid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.buyGold),
                ApiTradeGold.class);
    }

    /**
     * 微动力币卖出
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param cmprice
     * @param cmnumber
     */
    public static void coinSellGold(OnRequestListener iEventListener,
                                    String token, String memberId, String cmprice, String cmnumber) {
        // cmprice and cmnumber are forwarded as text; ApiJbJf.class is passed.
        String requestUrl = COIN_SELL_GOLD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("cmprice", cmprice);
            jso.put("cmnumber", cmnumber);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.coinSellGold), ApiJbJf.class);
    }

    /**
     * 微动力币买入
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param cmprice
     * @param cmnumber
     */
    public static void coinBuyGold(OnRequestListener iEventListener,
                                   String token, String memberId, String cmprice, String cmnumber) {
        // Same keys as coinSellGold; the coin/buyGold endpoint and coinBuyGold tag make it a buy.
        String requestUrl = COIN_BUY_GOLD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("cmprice", cmprice);
            jso.put("cmnumber", cmnumber);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.coinBuyGold), ApiJbJf.class);
    }


    /**
     * 卖出
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param mobile         手机号
     * @param quantity       卖出数量
     * @param price
     * @param payCaptcha     支付验证码
     * @param gcid
     */
    public static void sellGold(OnRequestListener iEventListener,
                                String token, String memberId, String mobile, String quantity,
                                String price, String payCaptcha, String gcid) {
        // Same payload as buyGold, posted to microPower/sellGold.
        String requestUrl = SELL_GOLD;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("mobile", mobile);
            jso.put("quantity", quantity);
            jso.put("price", price);
            jso.put("payCaptcha", payCaptcha);
            jso.put("gcid", gcid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(RequestMethod.sellGold),
                ApiTradeGold.class);
    }

    /**
     * 微积分明细
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param type           0：全部， 1：收入 ， 2 ：支出 ， 3：赠送
     * @param page           页码
     * @param rows
     */
    public static void goldHistory(OnRequestListener iEventListener,
                                   String token, String memberId, String type, String page, String rows) {
        // type is "0" to "3" as listed above; a null drops the key.
        String requestUrl = GOLD_HISTORY;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("type", type);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.goldHistory), ApiGoldHistory.class);
    }

    /**
     * 微动力明细
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户Id
     */
    public static void microPowerHistory(OnRequestListener iEventListener,
                                         String token, String memberId) {
        // Sends token and memberId and passes ApiMicroPowerHistory.class, shared with
        // getMemberMicroPowerHistory.
        String requestUrl = MICRO_POWER_HISTORY;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.microPowerHistory),
                ApiMicroPowerHistory.class);
    }

    /**
     * 查询微动力币、金币历史记录（金币列表）
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户Id
     * @param tddate         开始日期
     * @param page           第几页码
     * @param rows           每页行数
     */
    public static void getTradingList(OnRequestListener iEventListener,
                                      String token, String memberId, String tddate, String page,
                                      String rows) {
        // tddate is forwarded as the caller formats it, along with paging strings.
        String requestUrl = GET_TD_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("tddate", tddate);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getTradingList), ApiGetTradingList.class);
    }


    /**
     * 金币当前买卖盘
     *
     * @param iEventListener
     * @param token
     */
    public static void getTradingMarket(OnRequestListener iEventListener,
                                        String token) {
        // Sends only the token; ApiGetTradingMarket.class is passed.
        String requestUrl = GET_TRADING_MARKET;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getTradingMarket),
                ApiGetTradingMarket.class);
    }

    /**
     * 金币撤单
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户Id
     * @param tdid           撤单号
     */
    public static void cancelTrading(OnRequestListener iEventListener,
                                     String token, String memberId, String tdid) {
        String requestUrl = CANCEL_TRADING;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            // The order number is sent under the key cmid, whatever the parameter is called.
            jso.put("cmid", tdid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.cancelTrading), ApiJbJf.class);
    }

    /**
     * 金币Kline
     *
     * @param iEventListener
     * @param token
     * @param kltype         :,,1日,2周线,3月线,12:1小时,15:15分钟，30: 30分钟, 5：5分钟
     */
    public static void getKLine(OnRequestListener iEventListener,
                                String token, String kltype) {
        // kltype is one of the codes listed above, for example "15" for fifteen-minute bars.
        String requestUrl = GET_K_LINE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("kltype", kltype);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getKline), ApiGetKLine.class);
    }

    /**
     * 最新图片
     *
     * @param iEventListener
     * @param token
     */
    public static void getPicNew(OnRequestListener iEventListener,
                                 String token) {
        // Sends only the token; ApiGetPicNew.class is passed.
        String requestUrl = GET_PIC_NEW;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getPicNew), ApiGetPicNew.class);
    }

    /**
     * 金币 分时
     *
     * @param iEventListener
     * @param token
     * @param day            为空时取默认值，"5" 为5天
     */
    public static void getMinuteK(OnRequestListener iEventListener,
                                  String token, String day) {
        // The payload is the same whatever day holds; only the tag chosen below differs.
        String requestUrl = GET_MINUTE_K;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("day", day);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        //默认值
        if (TextUtils.isEmpty(day)) {
            // TextUtils.isEmpty is true for both null and "", so both take the default tag; a null
            // day has already removed the day key, while "" sends it empty.
            new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                    getParam(jso.toString()), new Events<>(
                            RequestMethod.getMinuteK), ApiGetMinuteK.class);
        }
        //5天的
        else if (day.equals("5")) {
            // Only the exact text "5" selects the getMinuteKFive tag; any other non-empty value,
            // such as "3", matches neither branch and no request is made.
            new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                    getParam(jso.toString()), new Events<>(
                            RequestMethod.getMinuteKFive), ApiGetMinuteK.class);
        }
    }


    /**
     * 趣玩中列表查询
     *
     * @param iEventListener
     * @param token
     * @param longitude
     * @param latitude
     */
    public static void getCommoditySell(OnRequestListener iEventListener,
                                        String token, String longitude, String latitude) {
        // Sends token and coordinates; ApiGetCommonditySell.class is passed.
        String requestUrl = GET_COMMONDITY_SELL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getCommoditySell), ApiGetCommonditySell.class);
    }

    /**
     * 充值微积分收入排行榜
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param statisType
     */
    public static void getGoldcoinIncome(OnRequestListener iEventListener,
                                         String token, String memberId, String statisType) {
        // statisType is forwarded as given; ApiGetGoldcoinIncome.class is passed.
        String requestUrl = GET_GOLDCOIN_INCOME;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("statisType", statisType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getGoldcoinIncome), ApiGetGoldcoinIncome.class);
    }

    /**
     * 充值积分收入排行榜
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param statisType
     * @param statisMonth
     */
    public static void getScoreIncome(OnRequestListener iEventListener,
                                      String token, String memberId, String statisType, String statisMonth) {
        // Adds statisMonth to the getGoldcoinIncome fields; ApiGetScoreIncome.class is passed.
        String requestUrl = GET_SCORE_INCOME;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("statisType", statisType);
            jso.put("statisMonth", statisMonth);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getScoreIncome), ApiGetScoreIncome.class);
    }

    /**
     * 获取会员微动力
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void getMemberMicroPowerHistory(OnRequestListener iEventListener,
                                                  String token, String memberId) {
        // Passes ApiMicroPowerHistory.class like microPowerHistory; the tag
        // memberMicroPowerHistory tells the two apart.
        String requestUrl = MEMBER_MISCRO_POWER_HIS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.memberMicroPowerHistory), ApiMicroPowerHistory.class);
    }

    /**
     * 判断是否有微动力
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void JudgeMicroPower(OnRequestListener iEventListener,
                                       String token, String memberId) {
        // The member id goes under lower-case memberid here.
        String requestUrl = WEIDONGLI_JUDGE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            // This key is memberid, not memberId, and receiveMicroPower uses the same spelling.
            jso.put("memberid", memberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.JudgeMicroPower), ApiJudgeMicroPower.class);
    }

    /**
     * 领取微动力
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void receiveMicroPower(OnRequestListener iEventListener,
                                         String token, String memberId) {
        // Same lower-case memberid key as JudgeMicroPower; ApiReceiveMicroPower.class is passed.
        String requestUrl = WEIDONGLI_RECEIVE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberid", memberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.receiveMicroPower), ApiReceiveMicroPower.class);
    }

    /**
     * 获取代理数据
     *
     * @param iEventListener
     * @param memberId       用户ID
     * @param token
     * @param page           页码
     * @param rows           行数
     * @param statisType     1当前，2往期
     */
    public static void getAgentGoldcoinList(OnRequestListener iEventListener,
                                            String token, String memberId, String page, String rows,
                                            String statisType) {
        // Passes ApiGetGoldcoinList.class like getGoldcoinList but sends no statisMonth.
        String requestUrl = GET_AGENT_GOLDCOIN_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("statisType", statisType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getAgentGoldcoinList),
                ApiGetGoldcoinList.class);
    }

    /**
     * 查询趣玩兑换商品列表
     *
     * @param iEventListener
     * @param token
     * @param page           页码
     * @param rows           行数
     */
    public static void getExchangeGoodsList(OnRequestListener iEventListener,
                                            String token, String page, String rows) {
        // Same paging payload as awardList and the same ApiAwardList.class; the tag is goodslist.
        String requestUrl = GET_EXCHANGE_GOODSLIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.goodslist), ApiAwardList.class);
    }


    /**
     * 查询趣玩兑换商品详情
     *
     * @param iEventListener
     * @param token
     * @param awardpid
     * @param itemCode
     */
    public static void getExchangeGoodsDetail(OnRequestListener iEventListener,
                                              String token, String awardpid,String itemCode) {
        // Adds itemCode to the awardDetail fields; ApiAwardDetail.class is passed with the
        // goodsdetail tag.
        String requestUrl = GET_EXCHANGE_GOODSDETAIL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("awardpid", awardpid);
            jso.put("itemCode", itemCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.goodsdetail), ApiAwardDetail.class);
    }


    /**
     * 获取服务商用户数
     *
     * @param iEventListener
     * @param memberId       用户id
     * @param token
     * @param stype
     */
    public static void getVipMemberCount(OnRequestListener iEventListener,
                                         String token, String memberId, String stype) {
        // stype is forwarded as given; ApiGetVipMemberCount.class is passed.
        String requestUrl = GET_VIP_MEMBER_COUNT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("stype", stype);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getVipMemberCount),
                ApiGetVipMemberCount.class);
    }

    /**
     * 获取服务商用户列表
     *
     * @param iEventListener
     * @param memberId       用户id
     * @param token
     * @param statisType
     * @param statisMonth    截至月份 0508
     * @param stype
     * @param page
     * @param rows
     */
    public static void getVipMemberList(OnRequestListener iEventListener,
                                        String token, String memberId, String statisType, String statisMonth, String stype, String page, String rows) {
        // Paging, period and stype fields are forwarded as strings; ApiGetVipMemberList.class is
        // passed.
        String requestUrl = GET_VIP_MEMBER_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("statisType", statisType);
            jso.put("statisMonth", statisMonth);
            jso.put("stype", stype);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getVipMemberList),
                ApiGetVipMemberList.class);
    }

    /**
     * 获取服务方数或服务数
     *
     * @param iEventListener
     * @param memberId       用户id
     * @param token
     * @param stype          1：方数；2：服务数
     */
    public static void getNUM(OnRequestListener iEventListener,
                              String token, String memberId, String stype) {
        // stype "1" asks for the first count and "2" for the second, as noted above.
        String requestUrl = GET_NUM;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("stype", stype);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getNUM),
                ApiGetNum.class);
    }

    /**
     * 获取服务方数或服务数明细
     *
     * @param iEventListener
     * @param memberId       用户id
     * @param token
     * @param statisType     1:当前 2：往期
     * @param statisMonth
     * @param stype
     * @param code
     * @param page
     * @param rows
     */
    public static void getNUMList(OnRequestListener iEventListener,
                                  String token, String memberId, String statisType, String statisMonth, String stype, String code, String page, String rows) {
        // Adds code and paging to the getNUM fields; statisType "1" or "2" picks current or past.
        String requestUrl = GET_NUM_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("statisType", statisType);
            jso.put("statisMonth", statisMonth);
            jso.put("stype", stype);
            jso.put("code", code);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getNUMList),
                ApiGetNUMList.class);
    }

    /**
     * 获取服务方数或服务数充值码
     *
     * @param iEventListener
     * @param memberId       用户id
     * @param token
     * @param stype          1为方数
     */
    public static void getIncomeCode(OnRequestListener iEventListener,
                                     String token, String memberId, String stype) {
        // stype is forwarded as given; ApiGetIncomeCode.class is passed.
        String requestUrl = GET_INCOME_CODE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("stype", stype);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getIncomeCode),
                ApiGetIncomeCode.class);
    }

    /**
     * 获取游戏广告
     *
     * @param iEventListener
     * @param token
     */
    public static void getGameAdvert(OnRequestListener iEventListener,
                                     String token) {
        // Sends only the token; ApiGetGameAdvert.class is passed.
        String requestUrl = GET_GAME_ADVERT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getGameAdvert),
                ApiGetGameAdvert.class);
    }

    /**
     * 获取游戏列表
     *
     * @param iEventListener
     * @param token
     */
    public static void getGameList(OnRequestListener iEventListener,
                                   String token) {
        // Sends only the token; ApiGetGameList.class is passed.
        String requestUrl = GET_GAME_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getGameList),
                ApiGetGameList.class);
    }

    /**
     * 获取游戏详情
     *
     * @param iEventListener
     * @param token
     * @param gid            游戏id
     */
    public static void getGameDetail(OnRequestListener iEventListener,
                                     String token, String gid) {
        // gid identifies the game; a null drops the key.
        String requestUrl = GET_GAME_DETAIL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("gid", gid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getGameDetail),
                ApiGetGameDetail.class);
    }

    /**
     * 获取刮刮乐条件
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param stype          获取的内容类型 1手动充值 2自动充值
     * @param fromId         如果stype为1需要充值码，如果是2 清空传递
     */
    public static void awardInsert(OnRequestListener iEventListener, String token, String memberId, String stype,
                                   String fromId) {
        // When stype is "2" callers clear fromId; passing null removes the key, while "" sends it
        // empty.
        String requestUrl = AWARD_INSERT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("stype", stype);
            jso.put("fromId", fromId);
        } catch (Exception e1) {
            // This catch takes any Exception, but with string values put is not expected to throw,
            // and the request still follows.
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl, getParam(jso.toString()),
                new Events<>(RequestMethod.awardInsert), ApiJustCheck.class);
    }

    /**
     * 获取刮刮乐奖券列表
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     */
    public static void awardGet(OnRequestListener iEventListener, String token, String memberId) {
        // Sends token and memberId; ApiAwardGet.class is passed.
        String requestUrl = AWARD_GET;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl, getParam(jso.toString()),
                new Events<>(RequestMethod.awardGet), ApiAwardGet.class);
    }

    /**
     * 刮刮乐开奖
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户id
     * @param atid
     */
    public static void awardOpen(OnRequestListener iEventListener, String token, String memberId, String atid) {
        // atid identifies the ticket to open; ApiAwardOpen.class is passed.
        String requestUrl = AWARD_OPEN;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("atid", atid);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl, getParam(jso.toString()),
                new Events<>(RequestMethod.awardOpen), ApiAwardOpen.class);
    }


    /**
     * 获取服务券列表
     *
     * @param iEventListener
     * @param memberId       用户id
     * @param token
     * @param etstatus       状态；0：失效；1：可用；2：已用
     * @param page
     * @param rows
     */
    public static void getEleVoList(OnRequestListener iEventListener,
                                    String token, String memberId, String etstatus, String page, String rows) {
        // etstatus is "0", "1" or "2" as listed above; the tag is getEleVolList.
        String requestUrl = GET_ELE_VO_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("etstatus", etstatus);
            jso.put("page", page);
            jso.put("rows", rows);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getEleVolList), ApiGetEleVolList.class);
    }

    /**
     * 查询服务券明细
     *
     * @param iEventListener
     * @param token
     * @param ETSID          服务券号
     */
    public static void getEleVolDetail(OnRequestListener iEventListener,
                                       String token, String ETSID) {
        // The voucher number goes under the upper-case key ETSID.
        String requestUrl = GET_ELE_VOL_DETAIL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("ETSID", ETSID);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getEleVolDetail), ApiGetEleVolDetail.class);
    }

    /**
     * 赠送服务券
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param memberGiven    受赠人
     * @param ETDID
     */
    public static void getEleVolGiven(OnRequestListener iEventListener,
                                      String token, String memberId, String memberGiven, String ETDID) {
        // memberGiven names the receiving member and ETDID the voucher; ApiJustCheck.class is
        // passed.
        String requestUrl = GET_ELE_VOL_GIVEN;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("memberGiven", memberGiven);
            jso.put("ETDID", ETDID);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getEleVolGiven), ApiJustCheck.class);
    }

    /**
     * 获取服务券的情况
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     */
    public static void getEleVolCnt(OnRequestListener iEventListener,
                                    String token, String memberId) {
        // Sends token and memberId; ApiGetEleVolCnt.class is passed.
        String requestUrl = GET_ELE_VOL_CNT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getEleVolCnt), ApiGetEleVolCnt.class);
    }

    /**
     * 提交建议
     *
     * @param iEventListener
     * @param token
     * @param sfbbody
     * @param sfbcont
     */
    public static void advise(OnRequestListener iEventListener,
                              String token, String sfbbody, String sfbcont) {
        // sfbbody and sfbcont are forwarded raw, without the URL-encoding applied to review text
        // in addReviews.
        String requestUrl = ADVISE_SUBMIT;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("sfbbody", sfbbody);
            jso.put("sfbcont", sfbcont);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.advise), AdviseInfo.class);
    }

    /**
     * 获取商家类型
     *
     * @param iEventListener
     * @param token
     * @param longitude
     * @param latitude
     * @param city
     */
    public static void getShopType(OnRequestListener iEventListener,
                                   String token, String longitude, String latitude, String city) {
        // Coordinates and city are forwarded as given; ApiGetShopType.class is passed.
        String requestUrl = GET_SHOP_TYPE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("city", city);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getShoptype), ApiGetShopType.class);
    }


    /**
     * 获取商家
     *
     * @param iEventListener
     * @param token
     * @param longitude
     * @param latitude
     * @param shopbtype      商家行业细分代码
     * @param sortType       1:距离由近到远2:微积分赠送比率由高到低
     * @param page
     * @param rows
     * @param city
     */
    public static void getBShops(OnRequestListener iEventListener,
                                 String token, String longitude, String latitude, String shopbtype, String sortType, String page, String rows, String city) {
        // sortType "1" or "2" chooses distance or rate order; paging and city are forwarded as
        // strings.
        String requestUrl = GET_SHOPS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("shopbtype", shopbtype);
            jso.put("sortType", sortType);
            jso.put("page", page);
            jso.put("rows", rows);
            jso.put("city", city);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getShops), ApiGetBShops.class);
    }


    /**
     * 获取商家详情
     *
     * @param iEventListener
     * @param token
     * @param longitude
     * @param latitude
     * @param spbid
     * @param shopbtype
     */
    public static void getBShopDetail(OnRequestListener iEventListener,
                                      String token, String longitude, String latitude, String spbid, String shopbtype) {
        // spbid identifies the shop; the tag is RequestMethod.details.
        String requestUrl = GET_BSHOP_DETAILS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
            jso.put("spbid", spbid);
            jso.put("shopbtype", shopbtype);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.details), ApiBShopDetails.class);
    }


    /**
     * 商品一级分类
     *
     * @param iEventListener
     * @param token
     */
    public static void getVVClassifications(OnRequestListener iEventListener, String token) {
        // Sends only the token; ApiGetVVClassifications.class is passed.
        String requestUrl = GET_VV_CLASSIFICATIONS;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.getVVClassifications), ApiGetVVClassifications.class);
    }

    /**
     * 服务券使用
     *
     * @param iEventListener
     * @param token
     * @param memberId
     * @param ETDID
     * @param consigneeId
     */
    public static void getElevoluse(OnRequestListener iEventListener, String token, String memberId,
                                    String ETDID, String consigneeId) {
        // ETDID and consigneeId are forwarded raw; ApiJustCheck.class is passed.
        String requestUrl = GET_ELE_VOLUSE;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
            jso.put("ETDID", ETDID);
            jso.put("consigneeId", consigneeId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.elevoluse), ApiJustCheck.class);
    }

    /**
     * 限时抢购活动列表
     *
     * @param iEventListener
     * @param token
     * @param longitude
     * @param latitude
     */
    public static void salesPromotionList(OnRequestListener iEventListener, String token, String longitude, String latitude) {
        // Sends token and coordinates; ApiRecommendActs.class is passed.
        String requestUrl = GET_SALES_PROMOTION_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("longitude", longitude);
            jso.put("latitude", latitude);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.salesPromotionList), ApiRecommendActs.class);
    }

    /**
     * 限时抢购活动详情
     *
     * @param iEventListener
     * @param token
     * @param activity_id
     */
    public static void salesPromotionlistDetail(OnRequestListener iEventListener, String token, String activity_id) {
        // The id is sent under the key activity_id; ApiJustCheck.class is passed.
        String requestUrl = GET_SALES_PROMOTION_LIST_DETAIL;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("activity_id", activity_id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.salesPromotionlistDetail), ApiJustCheck.class);
    }

    /**
     * 推荐商品查询接口
     *
     * @param iEventListener
     * @param token
     */
    public static void boutiqueList(OnRequestListener iEventListener, String token) {
        // Sends only the token; ApiRecommendGoods.class is passed.
        String requestUrl = GET_BOUTIQUE_LIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.boutiqueList), ApiRecommendGoods.class);
    }

    /**
     * 推荐商家查询接口
     *
     * @param iEventListener
     * @param token
     */
    public static void recommendedBusinessList(OnRequestListener iEventListener, String token) {
        // Sends only the token; ApiRecommendShops.class is passed.
        String requestUrl = RECOMMENDED_BUSINESSLIST;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.recommendedBusinessList), ApiRecommendShops.class);
    }

    /**
     * 查询客户详情
     *
     * @param iEventListener
     * @param token
     * @param memberId       用户ID
     */
    public static void GetUserLC(OnRequestListener iEventListener, String token, String memberId) {
        // Sends token and memberId; ApiGetUserLC.class is passed with the GetUserLC tag.
        String requestUrl = GETUSERLC;
        JSONObject jso = new JSONObject();
        try {
            jso.put("token", token);
            jso.put("memberId", memberId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        new Controller(iEventListener).callRequestWithObjErrorMsg(requestUrl,
                getParam(jso.toString()), new Events<>(
                        RequestMethod.GetUserLC), ApiGetUserLC.class);
    }
}
