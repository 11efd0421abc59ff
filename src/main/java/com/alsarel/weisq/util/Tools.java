/*
 * Collects static helpers shared across the app: number and price checks and formatting, lookups
 * from server codes to display names, member level text and card art, month arithmetic, QR and
 * image sizing, cart-to-JSON conversion, payment and location calls, and SharedPreferences storage
 * for settings, objects and small lists. The lookup methods scan flat arrays of alternating code
 * and name. Pay and location results arrive later through callbacks, not as return values.
 */
package com.alsarel.weisq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.WeisqTabActivity;
import com.alsarel.weisq.bean.GetGameList;
import com.alsarel.weisq.bean.RecHisMemInfor;
import com.alsarel.weisq.bean.SearchHis;
import com.alsarel.weisq.bean.ShopType;
import com.alsarel.weisq.bean.ShoppingCart;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.pay.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class Tools {

	/** 输入框中不允许的特殊字符 */
	private static final Pattern SPECIAL_CHAR = Pattern
			.compile("[`~@$%^&*+=|{}';\"\\[\\]<>/\\\\￥【】‘’“”；]");
	/**
	 * Exactly a 1 followed by ten digits; 10- or 12-digit strings fail.
	 */
	private static final Pattern MOBILE_NUM = Pattern.compile("^1\\d{10}$");

	/**
	 * Even indexes hold codes and the next odd index the display name; codeName relies on this
	 * pairing, so entries must be added two at a time.
	 */
	private static final String[] ORDER_STATES = { "ORD041", "待系统确认", "ORD042", "系统已确认",
			"ORD043", "待商家确认", "ORD044", "商家已确认", "ORD045", "待支付", "ORD046", "已支付",
			"ORD047", "交易失败", "ORD048", "已取消", "ORD049", "配送中", "ORD050", "已完成",
			"ORD051", "待取消", "ORD052", "审核成功", "ORD053", "退款中", "ORD054", "已退款",
			"ORD055", "人工处理", "ORD056", "售后处理", "ORD057", "已退货", "ORD058", "已换货",
			"ORD059", "正在处理中" };
	private static final String[] PAY_TYPES = { "ORD011", "货到付款", "ORD012", "支付宝",
			"ORD013", "财付通", "ORD014", "快钱", "ORD016", "银联", "ORD017", "积分支付",
			"ORD018", "账户余额", "ORD01A", "现金支付", "ORD01B", "消费券" };
	private static final String[] SEND_TYPES = { "ORD071", "到店自提", "ORD072", "快递派送",
			"ORD073", "无需邮寄" };
	private static final String[] BAIST_NAMES = { "BAS971", "自助取款机", "BAS972", "洗手间",
			"BAS973", "停车场", "BAS974", "药店", "BAS975", "加油站", "BAS976", "街道办",
			"BAS977", "公安局", "BAS978", "公园", "BAS979", "美容店" };
	/** 天气城市代码 */
	private static final String[] CITY_CODES = { "北京", "101010100", "上海", "101020100",
			"天津", "101030100", "重庆", "101040100", "哈尔滨", "101050101", "长春", "101060101",
			"沈阳", "101070101", "大连", "101070201", "呼和浩特", "101080101", "石家庄", "101090101",
			"太原", "101100101", "西安", "101110101", "济南", "101120101", "青岛", "101120201",
			"乌鲁木齐", "101130101", "拉萨", "101140101", "西宁", "101150101", "兰州", "101160101",
			"银川", "101170101", "郑州", "101180101", "南京", "101190101", "苏州", "101190401",
			"武汉", "101200101", "杭州", "101210101", "合肥", "101220101", "福州", "101230101",
			"厦门", "101230201", "南昌", "101240101", "长沙", "101250101", "贵阳", "101260101",
			"成都", "101270101", "广州", "101280101", "深圳", "101280601", "昆明", "101290101",
			"南宁", "101300101", "海口", "101310101", "香港", "101320101", "澳门", "101330101",
			"台北", "101340101" };

	/**
	 * 空、空白或数值为0（如"0"、"0.00"）
	 */
	public static boolean is0orNull(String str) {
		// The second check catches whitespace-only text, which isEmpty alone lets through.
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
			return true;
		}
		try {
			// Parsing lets forms such as "0.00" or "-0" count as zero, while text like "abc"
			// returns false instead of throwing.
			return Double.parseDouble(str.trim()) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 空、不是数字或小于等于0
	 */
	public static boolean isLessEqu0or0orNull(String str) {
		// isNumber already rules out null, blank and forms like "1e3" or "+5", so the parse below
		// cannot throw.
		if (!isNumber(str)) {
			return true;
		}
		return Double.parseDouble(str.trim()) <= 0;
	}

	public static boolean isNumber(String str) {
		// Allows an optional minus, digits and an optional fraction after trimming: " -12.50 "
		// passes, "12." and ".5" fail.
		return str != null && str.trim().matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * 回到首页，tab：0首页 1购物车 2我的
	 */
	public static void backToHomepage(Activity activity, int tab) {
		WeisqApplication.clearAllActivities();
		Intent intent = new Intent(activity, WeisqTabActivity.class);
		// The chosen tab travels as an extra keyed by DEFAULT_TAB_INDEX.
		intent.putExtra(WeisqApplication.DEFAULT_TAB_INDEX, tab);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * MD5（32位小写）
	 */
	public static String MD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff and %02x gives two lower-case digits per byte, so the 16-byte
				// digest becomes 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Java requires MD5 and UTF-8 on every platform, so this branch is not expected to
			// run.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 检查特殊字符，全部合法返回true，否则提示并返回false
	 */
	public static boolean checkSpeChar(Context context, String... texts) {
		// Stops at the first text containing any SPECIAL_CHAR character and shows one toast; null
		// entries are skipped.
		for (String text : texts) {
			if (text != null && SPECIAL_CHAR.matcher(text).find()) {
				DialogUtil.createShortToast(context, "不能包含特殊字符");
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查手机号格式，不正确时提示
	 */
	public static boolean checkMobileNum(String mobile, Context context) {
		// The number is trimmed before matching, so surrounding spaces are accepted.
		if (mobile == null || !MOBILE_NUM.matcher(mobile.trim()).matches()) {
			DialogUtil.createShortToast(context, "请填写正确的手机号码");
			return false;
		}
		return true;
	}

	/**
	 * 价格两位小数，空或非数字原样返回
	 */
	public static String formatPrice(String price) {
		if (!isNumber(price)) {
			return price;
		}
		return parseNumber(Double.parseDouble(price.trim()));
	}

	public static int formatPriceToInt(String price) {
		// The cast truncates toward zero, so "9.99" gives 9 and "-2.5" gives -2; non-numbers give
		// 0.
		return isNumber(price) ? (int) Double.parseDouble(price.trim()) : 0;
	}

	public static String parseNumber(double number) {
		// Rounds to two places, so "12.5" becomes "12.50"; Locale.US forces a dot as the decimal
		// mark whatever the device language.
		return String.format(Locale.US, "%.2f", number);
	}

	/**
	 * 价格显示：￥金额+积分+金币+券；合计（isTotal）总显示金额，其余只在有金额或别无他项时显示
	 */
	public static String getAmtScore(String amount, String score, String goldcoin,
			String ticketNum, boolean isTotal) {
		StringBuilder sb = new StringBuilder();
		// Example: amount "0", score "100", the rest empty and isTotal false gives "100积分" with no
		// money part; amount "5" with score "100" gives PRICE_TYPE, "5.00+100积分".
		if (isTotal || !is0orNull(amount)
				|| (is0orNull(score) && is0orNull(goldcoin) && is0orNull(ticketNum))) {
			// A blank or zero amount prints as 0.00 rather than as its raw text.
			sb.append(WeisqApplication.PRICE_TYPE).append(formatPrice(is0orNull(amount) ? "0" : amount));
		}
		appendAmt(sb, score, "积分");
		appendAmt(sb, goldcoin, "金币");
		appendAmt(sb, ticketNum, "张券");
		return sb.toString();
	}

	private static void appendAmt(StringBuilder sb, String value, String unit) {
		if (!is0orNull(value)) {
			// The plus sign goes only between parts, never before the first.
			if (sb.length() > 0) {
				sb.append("+");
			}
			sb.append(value).append(unit);
		}
	}

	public static String orderState(String code) {
		return codeName(ORDER_STATES, code);
	}

	public static String payType(String code) {
		return codeName(PAY_TYPES, code);
	}

	public static String sendTypeStr(String code) {
		return codeName(SEND_TYPES, code);
	}

	/** 百事通类别名称 */
	public static String baistStr(String code) {
		return codeName(BAIST_NAMES, code);
	}

	private static String codeName(String[] table, String code) {
		// Steps by two over code slots only, so a name equal to a code never matches; an unknown
		// or null code gives an empty string.
		for (int i = 0; i < table.length; i += 2) {
			if (table[i].equals(code)) {
				return table[i + 1];
			}
		}
		return "";
	}

	/** 天气接口的城市代码，未知城市返回"" */
	public static String getCityCode(Context context, String cityName) {
		// One trailing 市 is removed, so a city name with or without it finds the same entry; a
		// null name throws.
		String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
		return codeName(CITY_CODES, name);
	}

	/** 易生活商家分类 */
	public static List<ShopType> getShopTypeList() {
		List<ShopType> list = new ArrayList<ShopType>();
		// Only the first entry starts checked.
		list.add(new ShopType(Constants.SHOP_CODE_TREATS, "餐馆", true));
		list.add(new ShopType(Constants.SHOP_CODE_CONV, "便利店", false));
		list.add(new ShopType(Constants.SHOP_CODE_BAKERY, "面包店", false));
		list.add(new ShopType(Constants.SHOP_CODE_WATER, "桶装水", false));
		list.add(new ShopType(Constants.SHOP_CODE_OTHER, "综合店", false));
		return list;
	}

	/**
	 * 会员等级名称
	 */
	public static String getMemberLvStr(Context context) {
		String grade = WeisqApplication.getMember(context).getGrade();
		// A missing, blank or zero grade means an ordinary member; 3 and 4 have their own names,
		// and any other value, including text, falls to the VIP name.
		if (is0orNull(grade)) {
			return "普通会员";
		} else if ("3".equals(grade.trim())) {
			return "区级平台合作商";
		} else if ("4".equals(grade.trim())) {
			return "市级平台合作商";
		}
		return "VIP会员";
	}

	/**
	 * 会员卡背景（按经验等级）
	 */
	public static int getMemberLvCard(Context context) {
		String lvStr = WeisqApplication.getMember(context).getLv();
		// A missing or non-numeric level counts as 1, and fractions are truncated.
		int lv = isNumber(lvStr) ? (int) Double.parseDouble(lvStr.trim()) : 1;
		// Bands are below 21, 21-34, 35-49, 50-54, 55-59 and 60 or more; level 52, for example,
		// gets bg_jinka.
		if (lv < 21) {
			return R.drawable.bg_zhuce;
		} else if (lv <= 34) {
			return R.drawable.bg_putong;
		} else if (lv <= 49) {
			return R.drawable.bg_yinka;
		} else if (lv <= 54) {
			return R.drawable.bg_jinka;
		} else if (lv <= 59) {
			return R.drawable.bg_baijin;
		}
		return R.drawable.bg_zhuanshi;
	}

	/**
	 * 全角转半角
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the full-width space and 65281-65374 the full-width ASCII block;
			// subtracting 65248 maps full-width A (65313) to 'A' (65).
			if (c[i] == 12288) {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/** 月份格式 yyyy-MM */
	public static String getBeforeMonth(String month) {
		return addMonth(month, -1);
	}

	public static String getNextMonth(String month) {
		return addMonth(month, 1);
	}

	private static String addMonth(String month, int amount) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		try {
			Calendar calendar = Calendar.getInstance();
			// Shifting by whole months rolls the year over, so January minus one month gives
			// December of the previous year.
			calendar.setTime(sdf.parse(month));
			calendar.add(Calendar.MONTH, amount);
			return sdf.format(calendar.getTime());
		} catch (ParseException e) {
			// Unparseable input comes back unchanged instead of throwing.
			return month;
		}
	}

	/**
	 * 二维码图片
	 */
	public static Bitmap createQRCode(String content, int size) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 is set so non-ASCII content, such as Chinese text, is encoded as UTF-8 bytes.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Rows are laid out one after another, so module (x, y) lands at index y * w +
					// x.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			// Encoding failures, such as content too long for a QR code, return null.
			return null;
		}
	}

	/**
	 * 图片按宽高比12:5显示（宽为屏幕宽度）
	 */
	public static void setBitmap12t5(Activity activity, ImageView iv, Bitmap bmp) {
		// A 1080 px wide screen gives a 450 px tall image.
		setBitmapHeight(iv, bmp, WeisqApplication.getScreenWidth(activity) * 5 / 12);
	}

	/**
	 * 图片拉伸铺满，高度按图片比例
	 */
	public static void setBitmapScaleXY(Activity activity, ImageView iv, Bitmap bmp) {
		// Before layout the view's width is 0, so the screen width is used instead.
		int width = iv.getWidth() > 0 ? iv.getWidth() : WeisqApplication.getScreenWidth(activity);
		// Keeps the bitmap's proportions: a 600x300 bitmap in a 1080 px view gets height 540;
		// multiplying before dividing keeps integer precision.
		setBitmapHeight(iv, bmp, width * bmp.getHeight() / bmp.getWidth());
	}

	private static void setBitmapHeight(ImageView iv, Bitmap bmp, int height) {
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		// A view without layout params gets new full-width ones with the computed height.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			lp.height = height;
		}
		iv.setLayoutParams(lp);
		// FIT_XY stretches the bitmap to exactly fill the height just set.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(bmp);
	}

	/**
	 * 购物车商品转成接口的 cGoodsList
	 */
	public static JSONArray getJsonObject(ArrayList<ShoppingCart.Shop.Goods> goodsList) {
		JSONArray array = new JSONArray();
		for (ShoppingCart.Shop.Goods goods : goodsList) {
			JSONObject jso = new JSONObject();
			try {
				jso.put("goodsId", goods.getGOODS_ID());
				jso.put("activityId", goods.getACTIVITY_ID());
				jso.put("amount", goods.getQUANTITY());
				jso.put("unitPrice", goods.getSELL_PRICE());
				jso.put("marketPrice", goods.getPRODUCTAMOUNT());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The object is added even if a put failed, so the array always has one entry per
			// goods item, in list order.
			array.put(jso);
		}
		return array;
	}

	/**
	 * 支付宝支付，结果交给handler（paySuccess/payFail）
	 */
	public static void onlinePay(final Activity activity, final OnlinepayHandler handler,
			final String orderInfo) {
		// 支付宝SDK的pay会阻塞，放在子线程
		new Thread() {
			@Override
			public void run() {
				// The same handler goes to AliPay and receives the final result message.
				AliPay alipay = new AliPay(activity, handler);
				Result result = new Result(alipay.pay(orderInfo));
				result.parseResult();
				// Only resultStatus 9000 counts as success; any other or missing status goes to
				// PAY_FAIL, with the memo appended when present.
				if ("9000".equals(result.resultStatus)) {
					// sendMessage queues the message on the handler's own thread, so paySuccess
					// and payFail run there, not on this worker thread.
					handler.sendMessage(handler.obtainMessage(OnlinepayHandler.PAY_SUCCESS, "支付成功"));
				} else {
					handler.sendMessage(handler.obtainMessage(OnlinepayHandler.PAY_FAIL,
							TextUtils.isEmpty(result.memo) ? "支付失败" : "支付失败 " + result.memo));
				}
			}
		}.start();
	}

	/**
	 * 单次百度定位，结果回调给listener
	 */
	public static void initLocation(Context context, final BDLocationListener listener) {
		final LocationClient client = new LocationClient(context.getApplicationContext());
		// 单次定位，收到结果后停止client
		client.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				// Stopping before forwarding makes this a one-shot request; later fixes are not
				// delivered.
				client.stop();
				listener.onReceiveLocation(location);
			}

			public void onReceivePoi(BDLocation location) {
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// 小于1秒为单次定位
		option.setScanSpan(0);
		// Gives up waiting after 15000 ms, that is 15 seconds.
		option.setTimeOut(15000);
		client.setLocOption(option);
		client.start();
		// Asks for a fix right after starting instead of waiting for a scan cycle.
		client.requestLocation();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void updatePreferences(Context context, Map<String, String> map) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// commit writes synchronously, so this call blocks until the preferences are saved.
		editor.commit();
	}

	/**
	 * 本地保存的账号密码：pref_mobile, pref_pwd
	 */
	public static Map<String, String> getUserLocal(Context context) {
		SharedPreferences sp = getPreferences(context);
		Map<String, String> map = new HashMap<String, String>();
		// Missing keys read as empty strings, so the map always holds both keys.
		map.put(Constants.PREFERENCES_KEY_MOBILE, sp.getString(Constants.PREFERENCES_KEY_MOBILE, ""));
		map.put(Constants.PREFERENCES_KEY_PWD, sp.getString(Constants.PREFERENCES_KEY_PWD, ""));
		return map;
	}

	public static String getWelcomeImgUrl(Context context) {
		return getPreferences(context).getString(Constants.PREFERENCES_WELCOME_IMG, "");
	}

	/** 提示重定位的距离（米），未设置时不提示 */
	public static double getRelocateDistance(Context context) {
		String distance = getPreferences(context).getString(Constants.PREFERENCES_RELOCATE_DISTANCE, null);
		// Absent or non-numeric text gives Double.MAX_VALUE, a distance no move can exceed.
		return isNumber(distance) ? Double.parseDouble(distance.trim()) : Double.MAX_VALUE;
	}

	/** 重新定位的间隔（毫秒），服务端给的是分钟，未设置时不重新定位 */
	public static long getRelocateDuring(Context context) {
		String minute = getPreferences(context).getString(Constants.PREFERENCES_RELOCATE_MINUTE, null);
		// Minutes become milliseconds, so "5" gives 300000; absent or non-numeric text gives
		// Long.MAX_VALUE.
		return isNumber(minute) ? (long) (Double.parseDouble(minute.trim()) * 60 * 1000) : Long.MAX_VALUE;
	}

	/** 游戏下载任务id，用x连接 */
	public static String getGameIdsString(Context context) {
		return getPreferences(context).getString(Constants.PREFERENCES_GAME_IDS, "");
	}

	public static List<String> getGameIdsList(Context context) {
		List<String> list = new ArrayList<String>();
		String ids = getGameIdsString(context);
		if (!TextUtils.isEmpty(ids)) {
			// "12x40x7" gives [12, 40, 7]; the empty check avoids split returning one empty
			// element.
			list.addAll(Arrays.asList(ids.split("x")));
		}
		return list;
	}

	/**
	 * 保存可序列化对象，object为null时删除
	 */
	public static void saveObject(Context context, Object object, String key) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// Passing null removes the entry, so readObject returns null afterwards.
		if (object == null) {
			editor.remove(key);
		} else {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(object);
				// Closing flushes the stream before the bytes are taken; a non-serializable object
				// throws an IOException here, and the method returns without committing.
				oos.close();
				editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		editor.commit();
	}

	public static Object readObject(Context context, String key) {
		String data = getPreferences(context).getString(key, null);
		if (data == null) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(data, Base64.DEFAULT)));
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Decode and class errors also return null, so callers cannot tell them from a missing
		// key.
		return null;
	}

	/**
	 * 地址搜索历史，条数存在 key_search_list
	 */
	public static void saveArray(SharedPreferences.Editor editor, ArrayList<SearchHis> list) {
		// The count is written first; entries beyond it from an earlier, longer save stay stored
		// but are never read, because loadArray stops at the count.
		editor.putInt(WeisqApplication.KEY_SEARCH_LIST, list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString("addressName_" + i, list.get(i).getAddressName());
			editor.putString("lat_" + i, list.get(i).getLat());
			editor.putString("lng_" + i, list.get(i).getLng());
		}
		editor.commit();
	}

	/**
	 * 读出搜索历史，填回传入的list
	 */
	public static ArrayList<SearchHis> loadArray(ArrayList<SearchHis> list, SharedPreferences sp) {
		// The given list is cleared and refilled in place, and the same object is returned.
		list.clear();
		int size = sp.getInt(WeisqApplication.KEY_SEARCH_LIST, 0);
		for (int i = 0; i < size; i++) {
			SearchHis his = new SearchHis();
			// Missing fields read as null.
			his.setAddressName(sp.getString("addressName_" + i, null));
			his.setLat(sp.getString("lat_" + i, null));
			his.setLng(sp.getString("lng_" + i, null));
			list.add(his);
		}
		return list;
	}

	/**
	 * 推荐记录是否隐藏，条数存在 key_rec_his_meminfor
	 */
	public static void saveRehisMemInfoArray(SharedPreferences.Editor editor,
			ArrayList<RecHisMemInfor> list) {
		// Same layout as saveArray: a count under its own key plus indexed memberId_ and close_
		// entries.
		editor.putInt(WeisqApplication.KEY_REC_HIS_MEMINFOR, list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString("memberId_" + i, list.get(i).getMemberId());
			editor.putString("close_" + i, list.get(i).isClose());
		}
		editor.commit();
	}

	public static ArrayList<RecHisMemInfor> loadRehisMemInfoArray(ArrayList<RecHisMemInfor> list,
			SharedPreferences sp) {
		list.clear();
		int size = sp.getInt(WeisqApplication.KEY_REC_HIS_MEMINFOR, 0);
		for (int i = 0; i < size; i++) {
			RecHisMemInfor info = new RecHisMemInfor();
			info.setMemberId(sp.getString("memberId_" + i, null));
			info.setClose(sp.getString("close_" + i, null));
			list.add(info);
		}
		return list;
	}

	/**
	 * 标记已安装的游戏
	 */
	public static void checkIsInstalled(Context context, List<GetGameList> games) {
		PackageManager pm = context.getPackageManager();
		for (GetGameList game : games) {
			boolean installed;
			try {
				// A missing package throws NameNotFoundException, which is the only signal for not
				// installed.
				pm.getPackageInfo(game.getPkg(), 0);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
			game.setInstalled(installed);
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// 0 here, and an empty name in getVersionName, mean the package lookup failed.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isSdCardExist() {
		// Only the read-write mounted state counts; read-only media reports a different state.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 下载缓存文件的配置文件（已下载字节数、总长度、版本），不存在则新建
	 */
	public static File getLocalCacheCfgFile(String apkPath) {
		// The config sits next to the download as the apk path plus ".cfg".
		File cfg = new File(apkPath + ".cfg");
		if (!cfg.exists()) {
			try {
				// A failed create is only logged, so the returned File may not exist.
				cfg.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cfg;
	}
}
