package com.alsarel.weisq.api;

/**
 * Constants are listed by feature group. Renaming a constant changes its name(), and inserting one
 * in the middle shifts the ordinal of every constant after it.
 */
public enum RequestMethod {
	getDate,// 获得首页数据

	// 首页
	getToken,
	getActivityList,
	getCommodityList,// 首页每日上新
	getActList,
	getConstoreinfoList,
	getBusinessActivities,// 首页商户列表
	getClassifications,// 商户分类
	getGoodsList,// 商品列表
	getConstoreInfo,// 商户商品列表
	getCGoodsInfoSummary,// 商品详情(带商户详情)
	getSumBalance,// 积分余额

	addItemWish, // 商品或者商户加心
	/**
	 * OrderPay, OrderPayUnionpay and OrderPayAccount are separate constants. name() is
	 * case-sensitive, so the capital O is part of each value.
	 */
	OrderPay,
	OrderPayUnionpay,

	addTradeOrder,// 新增订单(不含支付)

	// 购物车
	addShoppingCart,
	getShoppingCart,
	editShoppingCart,
	delShoppingCart,

	// 地址
	getAddressInfoList,
	addAddressInfo,
	editAddressInfo,
	delAddressInfo,

	// 结算页面
	confirmShop,
	listShop,
	// APP通用
	checkUpdate,// 自动升级
	// 帐号
	login,// 登陆
	authlogin,
	registCheck,// 验证手机号是否存在
	regist,// 提交注册
	repwdCheck,
	repwd,

	/**
	 * OrderList and OrderDetail start with a capital letter. Keep that spelling, since valueOf
	 * matches names exactly.
	 */
	OrderList,
	OrderDetail,

	getReviews,
	addReviews,
	goodsConfirm,// 确认收货
	captcha,// 获取验证码
	upload,
	// 注册
	getProvince,// 获取省份
	getCity,// 获取城市
	getArea,// 获取区域
	editMemberInfo,// 修改个人信息

	getCollectionGoods,
	getCollectionShops,
	getGoodReviews,
	scratch,// 刮刮卡
	confirmScratch,// 刮刮卡2
	winList,// 中奖记录
	ernie,// 摇奖
	historyList,// 摇奖历史记录
	goodsRefuse,// 退货退款
	ordercancel,// 取消订单
	orderdelete,// 删除
	accountBalance,// 账户余额信息
	getCommodity,
	editPwd,
	setPayPwd, // 设置取现密码
	editPayPwd, // 修改取现密码
	getCollection,
	alipayCharge,// 第三方支付宝接口
	chargeList,// 充值记录
	OrderPayAccount, // 积分可提现余额付款
	setAddressDefault,// 设置默认地址
	delItemWish,// 删除心愿
	recommend,// 推荐人二维码
	getStoreActivity,// 商户活动状态
	getActivityGoodsList,

	getBasicParameterList,// 基本参数
	goodsExchange,
	getRecommendMSG,// 推荐信息
	uploadLocation,// 更新位置信息
	checkInfo,// 会员完善度
	getVipCard,
	updateVip,
	welcomeImage,// 加载图片

	awardList,// 商品列表
	awardDetail,// 商品详情
	awardExchange,// 兑换
	awardRecords,// 我的奖品
	checkVipCard,// 校验用户vip卡
	recommendList,// 推荐排行榜

	getVipComList,// 待筹划社区列表
	getVipinfo,// 待筹划列表
	getVipMemberInfo,// vip信息
	updateVipinfo,// 待筹划区域
	setrecommend,// 扫描推荐
	getrecommend,// 获取推荐人信息

	getvipdj,// 获取VIP信息
	vipPayAccount,// 支付VIP支付宝接口
	vipPay,// 支付VIP积分接口
	getviplist,// 获取推荐下级VIP会员接口
	getvipaddlist,// 模糊查询
	bindMobileCheck,// 绑定手机号发送验证码
	bindMobile,// 绑定手机号
	weichatRegUrl,// 推广码
	getWeatherInfo,
	commissionset,// 绑定团队
	commissionget,// 绑定支付宝
	getWeatherMsg,
	payVipOrder,// vip 支付

	getcommunity,//社区
	getcommunitylist,//社区申请列表
	getPlatformActivity,
	getPlatformActivityGoods,
	PreviewBill,
	OrderBill, //账单结算
	getGoldcoinList, // 查询金币
	ScoreCharg, // 积分充值
	getScoreList, // 积分充值查询

	getSystemParam,// 参数列表
	creditsDonationRules,// 种子赠送,挖矿查询
	bstList,// 交易所
	creditsDonation,// 种子赠送,挖矿供需匹配
	microPower,// 获取算力
	buyGold,// 买入
	sellGold,// 卖出
	coinSellGold,// 金积分兑换
	coinBuyGold,// 兑换金积分
	goldHistory,// 算力
	microPowerHistory,// 算力历史纪录
	getTradingList,// 查询MSB交易
	getKline,
	getMinuteK,
	getTradingMarket,
	cancelTrading,
	getPicNew,
	getCommoditySell,
	getGoldcoinIncome,
	getScoreIncome,
	memberMicroPowerHistory,
	getAgentGoldcoinList,
	getMinuteKFive,
	getUserGoCr,
	/**
	 * goodslist is a separate constant from getGoodsList and awardList, even though all three
	 * carry the same note.
	 */
	goodslist,// 商品列表
	goodsdetail,//商品详情
	getVipMemberCount,// team数量
	getVipMemberList,// team列表
	getNUM,// 获取大转盘次数
	getNUMList,// 获取大转盘次数 Vip or Normal
	getIncomeCode,// 获取收益码
	getGameAdvert,// 获取游戏广告
	getGameList,// 获取游戏列表
	getGameDetail,// 获取游戏详情
	awardInsert,// 优惠包领取
	awardGet, // 领取转盘奖励
	awardOpen, // 获得转盘等级
	getEleVolList, // 获取优惠券页面数凑
	getEleVolDetail, // 获取优惠券详情
	getEleVolGiven, // 获取赠送的数量
	getEleVolCnt,
	advise, // 新增意见
	getShoptype, // 附近商家类别
	getShops, // 附近商家列表
	details, // 附近商家详情
	getVVClassifications, // 福利商家分类
	elevoluse, // 领取优惠券
	salesPromotionList, // 热门店铺列表
	salesPromotionlistDetail, //查属于热门或者酒店的产品
	boutiqueList, //获取精选列表信息
	recommendedBusinessList, //获取当前用户可以参加的推荐商家列表
	getFirstForRecharge, //获得首冲奖励
	JudgeMicroPower, //判断是否可以领取算力
	receiveMicroPower,//领取算力
	VipQuan,//领取vip用户权益
	/**
	 * The last constant has no trailing comma, so add one before appending another.
	 */
	GetUserLC//领取会员权益
}
