/*
 * Shared constant values that the rest of the app reads directly, since the class has no methods:
 * a preferences file name and its keys, string codes for statuses, types and payment methods,
 * display texts, page sizes, web addresses built from a configurable base, and a set of loading
 * messages. Each field is public, static and final. Fields set from literals are compile-time
 * constants, so the compiler copies their values into every class that uses them, and changing one
 * here means recompiling those classes too. The base web address and the URLs built from it are
 * computed once, when this class is first loaded.
 */
package com.alsarel.weisq.common;

/**
 * A holder of constants only; all members are static fields, and nothing here depends on an
 * instance.
 */
public class Constants {

    /**
     * The preferences file name and the key names below it must stay unchanged across releases,
     * because renaming a key makes values saved under the old name unreachable.
     */
    public static final String PREFERENCES_NAME = "weisq_pref";
    public static final String PREFERENCES_KEY_MOBILE = "pref_mobile";
    public static final String PREFERENCES_KEY_PWD = "pref_pwd";
    public static final String PREFERENCES_KEY_BAIDU="sp_key_baidu";
    public static final String PREFERENCES_WELCOME_IMG = "welcome_img";
    public static final String PREFERENCES_LOGIN_OBJECT = "login_object";
    public static final String PREFERENCES_TOKEN_OBJECT = "token_object";
    public static final String PREFERENCES_GAME_IDS = "game_download_ids";
    public static final String PREFERENCES_RELOCATE_DISTANCE = "relocate_distance";
    public static final String PREFERENCES_RELOCATE_MINUTE = "relocate_minute";
    public static final String PREFERENCES_RELOCATE_OBJECT = "relocate_object";

    /**
     * These are string values to compare with equals, not ==, because a string read back from
     * storage or an intent is not necessarily the same object as the literal.
     */
    public static final String IS_FIRSTIN = "isFirstIn";
    public static final String IS_NORMAL = "normal";
    public static final String IS_CLEANUP = "cleanup";

    public static final String FIRST_IN_FLAG = "firstIn_flag";

    /**
     * Statistics period selectors; the caller passes one of these four strings.
     */
    public static final String STATISTYPE_TODAY = "today";

    public static final String STATISTYPE_YESTERDAY = "yesterday";

    public static final String STATISTYPE_WEEK = "week";

    public static final String STATISTYPE_MONTH = "month";

    public static final String DATA_EXCPTION = "数据异常";
    /**
     * The two game states are negative longs, so neither can equal a zero or positive value kept
     * in the same long variable. DISTENCE_DEFAULT carries the same -1 as text.
     */
    public static final long GAME_READY = -1;
    public static final long GAME_DOWNLOADING = -2;
    public static final String DISTENCE_DEFAULT = "-1";

    public static final String MOBILE_REGION_86 = "+86";

    /* 是否代销 */
    public static final String AGENT_YES = "3";
    public static final String AGENT_NO = "0";
    public static final String AGENT_ONLY_SELL = "2";
    public static final String AGENT_ONLY_COLLECTION = "1";

    /**
     * Sex codes are opaque strings, matched exactly, including case.
     */
    public static final String SEX_CODE_MALE = "MEM021";
    public static final String SEX_CODE_FEMALE = "MEM022";
    /**
     * ZERO and ZERO_1 differ as text: "0.00".equals("0") is false, so check which format a field
     * holds before comparing against either one.
     */
    public static final String ZERO = "0.00";
    public static final String ZERO_1 = "0";

    public static final String KEY_PUSH_FRONT = "wsq";

    public static final String TRADING_TIME = "TRADING_TIME";
    /**
     * Page sizes are strings rather than ints, so numeric use needs Integer.parseInt, which gives
     * 10, 30 or 99999.
     */
    public static final String PAGE_SIZE = "10";
    public static final String PAGE_SIZE_30 = "30";

    public static final String PAGE_SIZE_99999 = "99999";

    /**
     * Message type values "1" to "3" also appear in other groups here, such as the agent, level
     * and recommendation codes, so a bare value does not show which group it belongs to; compare
     * against the field of the right group.
     */
    public static final String MESSAGE_TYPE_REGISTER = "1";
    public static final String MESSAGE_TYPE_FINDPASS = "2";
    public static final String MESSAGE_TYPE_BINGING = "3";

    public static final String QRCODE_FRONT = "weisq:";

    public static final String ACTION_CHANGE_TAB = "action_change_tab";
    public static final String ACTION_REFRESH_SHOPCART_NUM = "action_refresh_shopcart_num";
    public static final String ACTION_EXCHANGE = "1";
    public static final String ACTION_EXCHANGE_PC = "";

    /**
     * The search period codes do not follow declaration order: SEARCH_BEFORE is "5" while the
     * one-week to six-month periods run "1" to "4", so sorting or range checks on the raw strings
     * will not match the order of the fields.
     */
    public static final String SEARCH_BEFORE = "5";
    public static final String SEARCH_ONE_WEEK = "1";
    public static final String SEARCH_ONE_MONTH = "2";
    public static final String SEARCH_THREE_MONTH = "3";
    public static final String SEARCH_SIX_MONTH = "4";

    public static final String COIN_COLLECTION = "1";
    public static final String COIN_SELL = "2";

    public static final String USER_LV_0 = "0";
    public static final String USER_LV_1 = "1";
    public static final String USER_LV_2 = "2";
    public static final String USER_LV_3 = "3";
    public static final String USER_LV_4 = "4";

    /**
     * Payment method codes share the ORD prefix with the order status, time slot and send type
     * codes below, so the prefix alone does not tell these groups apart.
     */
    public static final String PAY_CODE_XJZF = "ORD01A";
    public static final String PAY_CODE_ZFB = "ORD012";
    public static final String PAY_CODE_HDFK = "ORD011";
    public static final String PAY_CODE_CFT = "ORD013";
    public static final String PAY_CODE_YL = "ORD016";
    public static final String PAY_CODE_KQ = "ORD014";
    public static final String PAY_CODE_XFQ = "ORD01B";
    public static final String PAY_CODE_SCORE = "ORD017";
    public static final String PAY_CODE_ZHYE = "ORD018";

    /**
     * Order status codes run in sequence from ORD041 to ORD059, with no gaps.
     */
    public static final String ORDER_CODE_WAITFOR_SYS_CONFIRM = "ORD041";
    public static final String ORDER_CODE_SYS_CONFIRMED = "ORD042";
    public static final String ORDER_CODE_WAITFOR_SHOP_CONFIRM = "ORD043";
    public static final String ORDER_CODE_SHOP_CONFIRMED = "ORD044";
    public static final String ORDER_CODE_UNPAY = "ORD045";
    public static final String ORDER_CODE_PAYED = "ORD046";
    public static final String ORDER_CODE_FAILURE = "ORD047";
    public static final String ORDER_CODE_CANCEL = "ORD048";
    public static final String ORDER_CODE_DISPATCHING = "ORD049";
    public static final String ORDER_CODE_SUCCESS = "ORD050";
    public static final String ORDER_CODE_WAITFOR_CANCEL = "ORD051";
    public static final String ORDER_CODE_AUDIT_SUCCESS = "ORD052";
    public static final String ORDER_CODE_REFUNDING = "ORD053";
    public static final String ORDER_CODE_REFUNDED = "ORD054";
    public static final String ORDER_CODE_RGCL = "ORD055";
    public static final String ORDER_CODE_SHCL = "ORD056";
    public static final String ORDER_CODE_YTH = "ORD057";
    public static final String ORDER_CODE_YHH = "ORD058";
    public static final String ORDER_CODE_ZSCLZ = "ORD059";

    public static final String COLLECTION_TYPE_SHOP = "0";
    public static final String COLLECTION_TYPE_GOODS = "1";

    /**
     * Exchange status texts are display strings in Chinese, not codes; comparing stored data
     * against them ties that logic to this wording.
     */
    public static final String EXCHANGE_STATUS_Y = "已领取";
    public static final String EXCHANGE_STATUS_N = "未领取";

    /**
     * Each ticket status code has a display text below with the same suffix, for example
     * TICKET_USED_CODE and TICKET_USED_SHOW; the pairing is by name only, and this class holds no
     * table that maps one to the other.
     */
    public static final String TICKET_UNUSED_CODE = "ET101";
    public static final String TICKET_USED_CODE = "ET102";
    public static final String TICKET_GIVEN_CODE = "ET103";
    public static final String TICKET_INVALID_CODE = "ET104";
    public static final String TICKET_EXPIRED_CODE = "ET105";
    public static final String TICKET_INOPERATIVE_CODE = "ET106";

    public static final String TICKET_UNUSED_SHOW = "未使用";
    public static final String TICKET_USED_SHOW = "已使用";
    public static final String TICKET_GIVEN_SHOW = "已转赠";
    public static final String TICKET_INVALID_SHOW = "已作废";
    public static final String TICKET_EXPIRED_SHOW = "已过期";
    public static final String TICKET_INOPERATIVE_SHOW = "未生效";

    /**
     * Shop type codes; VV_ID below is a separate id string, not one of these codes.
     */
    public static final String SHOP_CODE_VV = "BAS027";
    public static final String SHOP_CODE_B = "BAS028";
    public static final String SHOP_CODE_CONV = "BAS021";
    public static final String SHOP_CODE_FRESH = "BAS023";
    public static final String SHOP_CODE_TREATS = "BAS022";
    public static final String SHOP_CODE_BAKERY = "BAS024";
    public static final String SHOP_CODE_WATER = "BAS025";
    public static final String SHOP_CODE_OTHER = "BAS026";

    public static final String VV_ID = "36";

    public static final String TICKET_TP_DJ = "ET015";
    public static final String TICKET_TP_DX = "ET016";
    public static final String TICKET_TP_XC = "ET011";
    public static final String TICKET_TP_QG = "ET012";
    public static final String TICKET_TP_TH = "ET013";
    public static final String TICKET_TP_TC = "ET014";

    //APP等级加速度
    public static final String SCORERATE = "SCORE_MUL";
    // 第三方登录
    public static final int LOGIN_OPENORG_XL = 1; //新浪
    /**
     * The third-party login sources are ints from 1 to 3, unlike most codes here, which are
     * strings.
     */
    public static final int LOGIN_OPENORG_QQ = 2; //QQ
    public static final int LOGIN_OPENORG_WX = 3; //微信

    //登录来源 1 APP登录 2 游戏登录 3 其他
    public static final String LOGIN_FROM_TYPE_APP = "1";
    /**
     * Login source values "1" to "3" are strings, so they cannot be compared directly with the int
     * login source constants above.
     */
    public static final String LOGIN_FROM_TYPE_GAME = "2";
    public static final String LOGIN_FROM_TYPE_OTHER = "3";

    public static final String YING_LIAN_TEST = "01";
    /**
     * YING_LIAN_ZHENGSHI and YING_LIAN_KEY hold the same value, so a comparison against that value
     * cannot tell them apart.
     */
    public static final String YING_LIAN_ZHENGSHI = "00";
    public static final String YING_LIAN_KEY = "00";

    // 电话
    public static final String CALL_TS = "400-000-0000";
    /**
     * Both phone constants hold the same number, so code that uses either one shows the same text.
     */
    public static final String CALL_KF = "400-000-0000";

    //活动类型
    public static final String ACTIVITY_TYPE_CUXIAO = "ACT010"; //促销活动
    public static final String ACTIVITY_TYPE_QIANGGOU = "ACT011"; //抢购活动
    public static final String ACTIVITY_TYPE_MIAOSHA = "ACT012"; //秒杀活动
    public static final String ACTIVITY_TYPE_TUANGOU = "ACT013"; //团购活动

    //链接
    public static final String WEB = System.getProperty("weisq.web", "http://203.0.113.10:8080/");//网页地址，可由系统属性 weisq.web 指定
    public static final String WEB_URL_FLSM=WEB + "wsqappweb/legalNotices";//法律声明
    public static final String WEB_URL_FWXY=WEB + "wsqappweb/serviceAgreement";//服务协议
    public static final String WEB_URL_HXS=WEB + "wsqappweb/bstore/list";//办事处商户
    public static final String WEB_URL_VIPG=WEB + "wsqwebapp/vip/vipshop/raidersMessage";//VIP攻略
    public static final String WEB_URL_VIPM=WEB + "wsqwebapp/vip/vipshop";//VIP免费获得
    public static final String WEB_URL_VIPQ=WEB + "wsqwebapp/vip/vipshop/buyTicket";//购买VIP卷
    public static final String WEB_URL_WEIE=WEB + "wsqwebapp/vip/vipshop/explainMessage";//V尾戒说明
    /**
     * Key names for passing address data; the sender and the receiver must use the same field so
     * that both sides read the same key.
     */
    public static final String ADDRESS_NEW = "new_address";
    public static final String ADDRESS_EDIT = "edit_address";
    public static final String ADDRESS_DETAIL = "address_detail";
    public static final String ADDRESS_AREA = "address_area";
    public static final String ADDRESS_AREA_ID = "address_area_id";
    public static final String ADDRESS_FROM = "address_from";
    public static final String ADDRESS_CITY_ID = "address_city_id";
    public static final String ADDRESS_CITY_NAME = "address_city_name";
    public static final String ADDRESS_PROVINCE_ID = "address_province_id";
    public static final String ADDRESS_CONSIGNEEID = "consigneeId";

    public static final String ADDRESS_INFOR_NAME = "address_name";
    public static final String ADDRESS_INFOR_PHONENUM = "address_phonenum";
    public static final String ADDRESS_INFOR_DETAILADD = "address_detailadd";
    public static final String ADDRESS_INFOR_CITY = "address_infor_city";

    public static final String AWARD_RESOURCE_ORDER = "1";


    /**
     * Facility type codes run in sequence from BAS971 to BAS979.
     */
    public static final String BST_CODE_SELF_BANK = "BAS971";        //BAS971 自助取款机
    public static final String BST_CODE_TOILET = "BAS972";            //BAS972 洗手间
    public static final String BST_CODE_PARKING = "BAS973";        //BAS973 停车场
    public static final String BST_CODE_PHARMACY = "BAS974";        //BAS974 药店
    public static final String BST_CODE_FILLING_STATION = "BAS975";//BAS975 加油站
    public static final String BST_CODE_STREET_OFFICE = "BAS976";    //BAS976 街道办
    public static final String BST_CODE_POLICE_STATION = "BAS977";    //BAS977 公安局
    public static final String BST_CODE_PARK = "BAS978";            //BAS978 公园
    public static final String BST_CODE_BEAUTY = "BAS979";            //BAS979 美容店


    /**
     * Time slot codes are declared in reverse order: ORD061 is morning and ORD063 is afternoon.
     */
    public static final String AFTERNOON = "ORD063";        //下午
    public static final String MIDDAY = "ORD062";        //中午
    public static final String MORNING = "ORD061";        //上午
    /*物品发送方式*/
    public static final String SEND_TYPE_BY_STORE = "ORD071";    //   到店自提
    /**
     * Delivery method codes continue the ORD series after the time slots, from ORD071 to ORD073.
     */
    public static final String SEND_TYPE_BY_EXPRESS = "ORD072";    //   快递派送
    public static final String SEND_TYPE_BY_NONE = "ORD073";    //   无需邮寄

    /**
     * Recommendation types, for which the existing comments give the meaning of each value.
     */
    public static final String RECOMMAND_ACT_MIAO = "1";        //推荐秒杀活动
    public static final String RECOMMAND_ACT_DAO = "2";            //推荐到店活动
    public static final String RECOMMAND_ACT_NORMAL = "3";        //推荐通用促销活动

    /**
     * The array holds 19 messages, at indexes 0 to 18, so an index taken from dialogSet.length,
     * such as new Random().nextInt(dialogSet.length), always stays in range. final fixes only the
     * array reference: its entries can still be overwritten, and every reader sees the same array.
     */
    public static final String[] dialogSet = new String[] {
            "老板正在刮胡子...",
            "正在给店员开会...",
            "正在擦拭货架...",
            "正在偷窥你的姿势...",
            "正在给送货车加油...",
            "服务器正在开机...",
            "老板正在削苹果...",
            "正在整理发型...",
            "正在加大购物车容量...",
            "稍等,服务器抽疯了...",
            "正在准备板凳和瓜子...",
            "正在整理情绪...",
            "正在给收银员使眼色...",
            "正在和老板讨价还价...",
            "正在挑位子...",
            "高端大气上档次...",
            "老板，有多少来多少...",
            "男女搭配，干活不累...",
            "姑娘小伙向前走，不回头...",

    };

}
