/*
 * Shows the signed-in member's profile screen: a card with nickname, city, level, experience bar
 * and tier background, counts for orders, follows, favorites and coupons, and tiles that open
 * other screens. When a member is stored, create and resume draw the card from that member and
 * send two requests, one for collection counts and one for level and experience. success() merges
 * each reply into the stored member through setMember and redraws. Entering the game may first
 * need a region: onActivityResult holds the choice in temp fields and sends editMemberInfo, and on
 * success those fields are copied into the member before the game opens.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.alsarel.weisq.bean.Collection;
import com.alsarel.weisq.bean.GetUserLC;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.CircleImageView;

public class MineActivity extends BaseActivity implements OnRequestListener,
		View.OnClickListener {
	/**
	 * Last getCollection reply; until it arrives, refreshToolitems leaves the count views
	 * untouched.
	 */
	private Collection collection;
	private CircleImageView indeImg;// 修改个人头像
	private TextView cardTvName, cardTvAdd, cardTvName1;// 会员姓名
	private TextView dengji;
	private RelativeLayout cardBg;
	private TextView usertype;

	private TextView tvOrder;// 我的订单
	private TextView tvAtt;// 我的关注
	private TextView tvLove;// 我的收藏
	private TextView exp;// 经验值
	private ImageView jinyantiao;
	private LinearLayout jinyantiaoli;
	private TextView hezuo;// 区合作商或市合作商
	/**
	 * onCreate first sets this to the full screen width, then getScreenWH replaces it with 70% of
	 * that, which the experience bar uses as its full length.
	 */
	private int width;// 进度条屏幕宽度
	private int height;// 进度条屏幕高度
	private TextView jinyan;// 进度条
	private RelativeLayout jinyantextre;
	// 会员优惠券、抵扣券
	private TextView tvEleTickNum;// 会员优惠券
	private TextView tvLottery;// 抵扣劵
	private Button vipButton;
	// 选择地区的请求码
	private static final int REQUEST_CODE_CITY = 9530;
	/**
	 * Region picked in ChooseRegionActivity, held here until editMemberInfo succeeds and success()
	 * copies it into the stored member.
	 */
	private String tempProvinceId;
	private String tempProvinceName;
	private String tempCityId;
	private String tempCityName;
	private String tempAreaId;
	private String tempAreaName;
	/**
	 * Smallest bar width, 5.5% of the bar length; it also shifts the level label left so it sits
	 * at the bar's end.
	 */
	private int paoWidth;// 泡屏幕宽度

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Added before layout setup, so the activity is registered in the application's list even
		// if later steps fail.
		WeisqApplication.listActivities.add(this);// 将其存到activity栈里
		addViews(R.layout.mine_layout);
		super.onCreate(savedInstanceState);
		tvOrder = (TextView) findViewById(R.id.tv_mine_order);
		tvAtt = (TextView) findViewById(R.id.tv_mine_att);
		tvLove = (TextView) findViewById(R.id.tv_mine_love);
		cardBg = (RelativeLayout) findViewById(R.id.mine_index_bg);
		indeImg = (CircleImageView) findViewById(R.id.mine_index_head);
		cardTvAdd = ((TextView) findViewById(R.id.card_tv_address));
		dengji = ((TextView) findViewById(R.id.mine_index_denji));
		exp = (TextView) findViewById(R.id.card_tv_jinyan);
		cardTvName = ((TextView) findViewById(R.id.card_tv_name));
		cardTvName1 = ((TextView) findViewById(R.id.card_tv_name1));
		usertype = ((TextView) findViewById(R.id.card_tv_vip));
		// 会员优惠券
		tvEleTickNum = (TextView) findViewById(R.id.tv_mine_eleticket_num);
		tvLottery = (TextView) findViewById(R.id.tv_mine_lottery_num);
		jinyan = (TextView) findViewById(R.id.jinyan_text);
		jinyantiao = (ImageView) findViewById(R.id.mine_index_jinyantiao);
		jinyantiaoli = (LinearLayout) findViewById(R.id.mine_jinyantiao_li);
		jinyantextre = (RelativeLayout) findViewById(R.id.jinyan_text_re);
		vipButton = (Button) findViewById(R.id.mine_button_vip);
		hezuo = (TextView) findViewById(R.id.mine_user_hezuo);
		// 获得进度条屏幕的宽度
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		// The getScreenWH call below must run before setViewData, because refreshCardData sizes
		// the bar from width, height and paoWidth.
		loadingData();
		// 进度条屏幕宽度
		getScreenWH();
		setListeners();
		getCollection();
		setViewData();
	}

	/**
	 * Example on a 1080x1920 screen: width = 756, height = (int) 23.04 = 23, paoWidth = (int)
	 * 41.58 = 41.
	 */
	private void getScreenWH() {
		WindowManager wm = this.getWindowManager();
		width = (int) (wm.getDefaultDisplay().getWidth() * 0.7);
		height = (int) (wm.getDefaultDisplay().getHeight() * 0.012);
		paoWidth = (int) (0.055 * width);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, and right after onCreate on first launch, so the
		// card and counts are redrawn and fetched again each time.
		if (WeisqApplication.getMember(MineActivity.this) != null) {
			setViewData();
			getCollection();// 获取会员信息
		}
		super.onResume();
		StatService.onResume(this);

	}

	/**
	 * 设置控件响应事件
	 */
	private void setListeners() {
		findViewById(R.id.mine_button_vip).setOnClickListener(this);
		findViewById(R.id.mine_index_head).setOnClickListener(this);
		findViewById(R.id.btn_mine_yy).setOnClickListener(this);
		findViewById(R.id.btn_mine_jk).setOnClickListener(this);
		findViewById(R.id.btn_mine_jf).setOnClickListener(this);
		findViewById(R.id.btn_mine_hy).setOnClickListener(this);
		findViewById(R.id.btn_mine_jbsc).setOnClickListener(this);
		findViewById(R.id.btn_mine_yx).setOnClickListener(this);

		findViewById(R.id.rlt_mine_tool_mypurse).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_order).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_address).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_att).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_love).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_aboutus).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_ticket).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_award).setOnClickListener(this);
		findViewById(R.id.rlt_mine_tool_suggestion).setOnClickListener(this);

	}

	/**
	 * 获取会员信息
	 */
	private void getCollection() {
		// With no stored member nothing is sent, and the counts keep whatever they last showed.
		if (WeisqApplication.getMember(MineActivity.this) != null) {
			RequestService.getCollection(this, WeisqApplication.token,
					WeisqApplication.getMember(MineActivity.this)
							.getMEMBER_ID());
		}
	}

	/**
	 * Called from onCreate and onResume; the level request it sends answers in success(), which
	 * calls refreshCardData again with the new level and experience.
	 */
	private void setViewData() {
		if (WeisqApplication.getMember(MineActivity.this) == null) {
			return;
		}
		/***
		 * 获取用户等级和经验值
		 * 
		 */
		refreshLv();
		refreshCard();// 刷新卡背景
		refreshCardData();// 刷新卡数据
		refreshToolitems();

		// 头像

		refreshHeadImg();
	}

	private void refreshLv() {
		Login member = WeisqApplication.getMember(MineActivity.this);
		if (member != null) {
			RequestService.GetUserLC(this, WeisqApplication.token,
					member.getMEMBER_ID());
		}
	}

	private void refreshHeadImg() {
		Login member = WeisqApplication.getMember(this);
		if (member != null) {
			// A head image cached in the application is reused across screens, so the network
			// loader runs only while that cache is empty.
			if (WeisqApplication.bmpHead != null) {
				indeImg.setImageBitmap(WeisqApplication.bmpHead);
			} else {
				if (!TextUtils.isEmpty(member.getHEAD_IMG())) {
					BitmapLoader loader = new BitmapLoader(this);
					// A non-null return is shown at once; otherwise the callback sets the image
					// later and stores it in bmpHead, so later calls take the cached path.
					Bitmap bmpCache = loader.loadBitmap(indeImg,
							member.getHEAD_IMG(),
							new BitmapLoader.ImageCallBack() {

								@Override
								public void imageLoad(ImageView imgview,
										Bitmap bitmap) {
									if (imgview != null && bitmap != null) {
										WeisqApplication.bmpHead = bitmap;
										imgview.setImageBitmap(bitmap);
									}
								}
							});
					if (bmpCache != null)
						indeImg.setImageBitmap(bmpCache);
				} else {
					// An empty head image URL falls back to the bundled logo.
					indeImg.setImageResource(R.drawable.logo_125);
				}
			}
		}

	}

	private void refreshCard() {
		Tools.getMemberLvCard(this);
	}

	/**
	 * Every read goes through getMember(this) without a null check, so callers must make sure a
	 * member is stored first; setViewData does so, and the GetUserLC branch of success() calls
	 * this directly.
	 */
	private void refreshCardData() {
		checkMemberName();
		// 改变市区县
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getACITY_NAME())) {
			cardTvAdd.setText(WeisqApplication.getMember(this).getACITY_NAME());
		} else if (!TextUtils.isEmpty(WeisqApplication.getMember(this)
				.getCITY_NAME())) {
			cardTvAdd.setText(WeisqApplication.getMember(this).getCITY_NAME());
		} else {
			cardTvAdd.setText(" ");
		}

		dengji.setText("Lv" + WeisqApplication.getMember(this).getLv());// 等级
		exp.setText("经验:" + WeisqApplication.getMember(this).getExp());
		// 用户特别标记
		usertype.setText(WeisqApplication.getMember(this).getUsertype());
		// 判断用户等级不同选卡样式
		Integer lv = 1;
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getLv())) {
			lv = Integer
					.parseInt(WeisqApplication.getMember(this).getLv());
		}
		jinyan.setText("Lv" + lv);
		// Tiers: below 21, 21 to 34, 35 to 49, 50 to 54, 55 to 59, and 60 or more each get their
		// own card and bar background.
		if (lv < 21) {
			cardBg.setBackgroundResource(R.drawable.bg_zhuce);
			jinyantiaoli.setBackgroundResource(R.drawable.exp_putong_zhuce);
		} else if (lv <= 34) {
			cardBg.setBackgroundResource(R.drawable.bg_putong);
			jinyantiaoli.setBackgroundResource(R.drawable.exp_putong);
		} else if (lv <= 49) {
			cardBg.setBackgroundResource(R.drawable.bg_yinka);
			jinyantiaoli.setBackgroundResource(R.drawable.exp_putong_yinka);
		} else if (lv <= 54) {
			cardBg.setBackgroundResource(R.drawable.bg_jinka);
			jinyantiaoli.setBackgroundResource(R.drawable.exp_putong_jinka);
		} else if (lv <= 59) {
			cardBg.setBackgroundResource(R.drawable.bg_baijin);
			jinyantiaoli.setBackgroundResource(R.drawable.exp_putong_baijin);
		} else {
			cardBg.setBackgroundResource(R.drawable.bg_zhuanshi);
			jinyantiaoli.setBackgroundResource(R.drawable.exp_putong_zhuanshi);
		}
		// 改变经验条
		ViewGroup.LayoutParams para = jinyantiao.getLayoutParams();
		// Bar length scales with level out of 70, with paoWidth as the minimum. With width 756 and
		// paoWidth 41: level 35 gives 378; level 1 gives (int) 10.8 = 10, raised to 41. Levels
		// above 70 give a bar longer than the track.
		para.width = (int) (width * (lv / 70.0)) < paoWidth ? paoWidth
				: (int) (width * (lv / 70.0));
		para.height = height;
		jinyantiao.setLayoutParams(para);
		ViewGroup.LayoutParams par = jinyantiaoli.getLayoutParams();
		par.width = width;
		par.height = height;
		jinyantiaoli.setLayoutParams(par);
		jinyantiao.setBackgroundResource(R.drawable.mine_jinyantiao);
		// Label offset is the filled length minus paoWidth, clamped at 0: level 35 gives 378 - 41
		// = 337; level 1 gives 10 - 41, clamped to 0.
		int margin = (int) (width * (lv / 70.0)) - paoWidth < 0 ? 0
				: (int) (width * (lv / 70.0)) - paoWidth;
		jinyantextre.setPadding(margin, 0, 0, 0);
		// 设置用户合作商
		if (WeisqApplication.getMember(this).getGrade() != null
				&& WeisqApplication.getMember(this).getGrade().trim().equals("3")) {
			hezuo.setText("区级平台合作商");
			hezuo.setVisibility(View.VISIBLE);
		} else if (WeisqApplication.getMember(this).getGrade() != null
				&& WeisqApplication.getMember(this).getGrade().trim()
				.equals("4")) {
			hezuo.setText("市级平台合作商");
			hezuo.setVisibility(View.VISIBLE);
		}
	}

	private void refreshToolitems() {
		if (collection != null) {
			tvOrder.setText(collection.getORDER_COUNT());
			tvAtt.setText(collection.getAttentionNum());
			tvLove.setText(collection.getCollectionNum());
			// 会员优惠券
			tvEleTickNum.setText(collection.getELETICKET_NUM());
			tvLottery.setText(collection.getLOTTERY_NUM());
		}

	}

	/**
	 * Nicknames of at most 4 characters after trimming use cardTvName; longer, null or empty ones
	 * use cardTvName1. For example "Anna" goes to the first view and "Alexander" to the second.
	 */
	private void checkMemberName() {
		if (!TextUtils.isEmpty(WeisqApplication.getMember(this).getNICK_NAME())
				&& WeisqApplication.getMember(this).getNICK_NAME().trim()
						.length() <= 4) {
			cardTvName.setVisibility(View.VISIBLE);
			cardTvName1.setVisibility(View.INVISIBLE);
			cardTvName.setText(WeisqApplication.getMember(this).getNICK_NAME());
		} else {
			cardTvName1.setVisibility(View.VISIBLE);
			cardTvName.setVisibility(View.INVISIBLE);
			cardTvName1.setText(WeisqApplication.getMember(this).getNICK_NAME());
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object result) {
		// The progress dialog is closed only for editMemberInfo, because onActivityResult opens it
		// only before that request.
		stopProgressBar();
		if (events.type == RequestMethod.editMemberInfo) {
			stopProgressDialog();
		}
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) result;
		DialogUtil.showErrorToast(this, error);
		// For this error id the application reloads the token; the callback is empty, so the
		// failed request is not repeated.
		if ("0001".equals(error.getId())) {
			// token失效，重新获取，
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {

				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object result) {
		// Runs for every reply type before the switch.
		super.loadingDataSuccess();
		RequestMethod protocol = (RequestMethod) events.type;
		switch (protocol) {
		case getCollection:
			Collection temp = (Collection) result;
			// A null reply keeps the previous collection and the stored member unchanged.
			if (temp != null) {
				collection = temp;
				if (WeisqApplication.getMember(MineActivity.this) != null) {
					// Grade, gold coins, credits, VIP date and agent flag from the reply are
					// copied into the stored member and saved with setMember, so later grade
					// checks in onClick see the new values.
					WeisqApplication.getMember(MineActivity.this).setGrade(
							temp.getGrade());
					WeisqApplication.getMember(MineActivity.this).setGOLDCOIN(
							temp.getGOLDCOIN());
					WeisqApplication.getMember(MineActivity.this).setCREDITS(
							temp.getCREDITS());
					WeisqApplication.getMember(MineActivity.this).setVipedate(
							temp.getVipedate());
					WeisqApplication.getMember(MineActivity.this).setIsAgent(
							temp.getIsAgent());
					WeisqApplication.setMember(MineActivity.this,
							WeisqApplication.getMember(MineActivity.this));
					refreshToolitems();
				}
			}
			break;
		case GetUserLC:
			GetUserLC userLc = (GetUserLC) result;
			Login userInfo = WeisqApplication.getMember(this);
			if (userInfo != null && userLc != null) {
				// 获取到当前等级经验值和等级
				userInfo.setExp(userLc.getEXP());
				userInfo.setLv(userLc.getLV());
				WeisqApplication.setMember(this, userInfo);
			}
			// Runs even when the reply or member is null, so the card is redrawn from whatever the
			// stored member already holds.
			refreshCardData();
			break;
		case editMemberInfo:
			// Copies the region chosen in onActivityResult into the stored member only after the
			// server accepts it; after a failure, the member keeps its old region.
			WeisqApplication.getMember(this).setPROVINCE(tempProvinceId);
			WeisqApplication.getMember(this).setPROVINCE_NAME(tempProvinceName);
			WeisqApplication.getMember(this).setCITY(tempCityId);
			WeisqApplication.getMember(this).setCITY_NAME(tempCityName);
			WeisqApplication.getMember(this).setAREA(tempAreaId);
			WeisqApplication.getMember(this).setAREA_NAME(tempAreaName);
			WeisqApplication.setMember(this,
					WeisqApplication.getMember(MineActivity.this));

			stopProgressDialog();
			Intent intent = new Intent(this, GameManagerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Each case sets an Intent that is started after the switch; cases that start nothing or
		// start the screen themselves leave intent null.
		case R.id.mine_index_head:
			intent = new Intent(this, PersonalInfoActivity.class);
			break;

		case R.id.mine_button_vip:
			intent = new Intent(this, VipImgView.class);
			break;
		case R.id.btn_mine_yy:
			intent = new Intent(this, InvitationActivity.class);
			break;
		case R.id.btn_mine_jk:
			// With no mobile number the market tab opens directly, without the password check.
			if (TextUtils.isEmpty(WeisqApplication.getMember(this)
					.getMOBILE_NO())) {
				intent = new Intent(this, GMktTabActivity.class);
				break;
			}
			// When a password is required, the dialog opens the tab only after a correct password
			// and clears requestPwd, so later taps skip the dialog; a wrong password or cancel
			// leaves the flag set.
			if (WeisqApplication.requestPwd) {
				DialogUtil.comfirmPassWordDialog(MineActivity.this, "验证",
						"取消", new DialogUtil.CallBackConfirmPassWordDialog() {

							@Override
							public void confirm(boolean psdr) {
								if (psdr) {
									WeisqApplication.requestPwd = false;
									Intent intent2Vaul = new Intent(
											MineActivity.this,
											GMktTabActivity.class);
									startActivity(intent2Vaul);
								}
							}

							@Override
							public void cancel() {

							}
						});
				break;
			} else {
				intent = new Intent(this, GMktTabActivity.class);
			}

			break;
		case R.id.btn_mine_jf:
			intent = new Intent(this, RechargeScoresActivity.class);
			break;
		case R.id.btn_mine_hy:
			intent = new Intent(this, WeidongliJRActivity.class);
			break;
		case R.id.btn_mine_jbsc:
			intent = new Intent(this, MyPurse.class);
			break;
		case R.id.btn_mine_yx:
			// 合作商或已填写省市时直接进入游戏，否则先选择地区
			if (!Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {
				intent = new Intent(this, GameManagerActivity.class);
			} else if (!TextUtils.isEmpty(WeisqApplication.getMember(this)
					.getPROVINCE())
					&& !TextUtils.isEmpty(WeisqApplication.getMember(this)
							.getCITY())) {
				intent = new Intent(this, GameManagerActivity.class);
			} else {
				Intent intent1 = new Intent(this, ChooseRegionActivity.class);
				intent1.putExtra("choose_flag", 5);
				// Returns instead of breaking, because the picker was started here and intent
				// stays null.
				startActivityForResult(intent1, REQUEST_CODE_CITY);
				return;
			}

			break;
		case R.id.rlt_mine_tool_mypurse:
			intent = new Intent(this, VipQuanActivity.class);
			break;
		case R.id.rlt_mine_tool_award:
			intent = new Intent(this, GuaguaCardNewActivity.class);
			break;
		case R.id.rlt_mine_tool_ticket:
			intent = new Intent(this, EleTicketActivity.class);
			break;
		case R.id.rlt_mine_tool_order:
			intent = new Intent(this, OrderRecordActivity.class);
			break;
		case R.id.rlt_mine_tool_address:
			intent = new Intent(this, EditAddressInforListActivity.class);
			break;
		case R.id.rlt_mine_tool_att:
			intent = new Intent(this, MyAttentionActivity.class);
			break;
		case R.id.rlt_mine_tool_love:
			intent = new Intent(this, MyCollectionActivity.class);
			break;
		case R.id.rlt_mine_tool_aboutus:
			intent = new Intent(this, AboutUsActivity.class);
			break;
		case R.id.rlt_mine_tool_suggestion:
			intent = new Intent(this, SuggestionActivity.class);
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or a null result sends nothing, so the game does not open.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_CITY:
				tempProvinceId = data.getStringExtra("province_id");
				tempProvinceName = data
						.getStringExtra("province_name");
				tempCityId = data.getStringExtra("city_id");
				tempCityName = data.getStringExtra("city_name");
				tempAreaId = data.getStringExtra("area_id");
				tempAreaName = data.getStringExtra("area_name");
				// The progress dialog stays open until editMemberInfo succeeds or fails and
				// stopProgressDialog runs.
				startProgressDialog();
				RequestService.editMemberInfo(this, WeisqApplication.token,
						WeisqApplication.getMember(this).getMEMBER_ID(), "", "",
						"", "", tempProvinceId, tempCityId, tempAreaId, "");
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
