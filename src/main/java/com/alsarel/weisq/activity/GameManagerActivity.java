/*
 * Shows a game screen. Each resume requests game adverts, and that request then chains to the game
 * list request, so the advert pager at the top is filled before the list is rebuilt. The list
 * response fills the recommended ListView and a row of icons for installed games. Tapping an icon
 * logs the member in again, and the login response launches that game's own activity with member
 * details as extras. Tapping a list row or an advert opens the game detail screen, and the game it
 * returns overrides install state the next time the list is built. A failure with error id "0001"
 * reloads the token and repeats the advert or list request that failed.
 */
package com.alsarel.weisq.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RecommendGameAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetGameAdvert;
import com.alsarel.weisq.bean.GetGameList;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏管理
 */
public class GameManagerActivity extends BaseActivity implements OnRequestListener {

	/**
	 * Extra keys put on the intent that launches an installed game; the receiving game reads its
	 * member data under these names.
	 */
	private static final String MEMBER_TOKEN_KEY = "token";
	private static final String MEMBER_KEY = "member_id";
	private static final String MEMBER_TOKEN_YMF = "ymf";
	private static final String MEMBER_MOBILE = "userName";
	private static final String OPEN_ID = "openid";
	private static final String OPEN_ORG = "openorg";

	private LayoutInflater inflater;
	private BitmapLoader loader;

	private ViewPager vp;
	private LinearLayout lltMyGame, lltRecommend;
	private ListView lv;
	private TextView tvMyGameCount;

	private RecommendGameAdapter adapter;
	/**
	 * Game handed back by the detail screen; it stays set and is applied to the matching entry on
	 * every later list build.
	 */
	private GetGameList game;
	/**
	 * Installed game whose icon was tapped last; the login and authlogin success branch reads its
	 * package and activity from here.
	 */
	private GetGameList gameList;
	private GameAdvPagerAdapter pagerAdapter;

	// 广告view的集合
	private List<View> listAdvView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		addViews(R.layout.game_manager, R.drawable.btn_back_selector, "游戏", null);
		super.onCreate(savedInstanceState);
		initView();
		// 构建图片下载器
		loader = new BitmapLoader(this);

	}

	private void initView() {
		vp = (ViewPager) findViewById(R.id.vp_game);
		vp.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		// Keeps up to two advert pages on each side of the current one attached, so swiping does
		// not re-create them.
		vp.setOffscreenPageLimit(2);
		lltMyGame = (LinearLayout) findViewById(R.id.llt_game_manager_my_game);
		lv = (ListView) findViewById(R.id.lv_game_manager_recommend);
		lltRecommend = (LinearLayout) findViewById(R.id.llt_game_manager_recommend);
		tvMyGameCount = (TextView) findViewById(R.id.tv_game_manager_mine_quantity);

		// 列表条目不显示选中背景
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 标题栏左按钮的点击事件
		setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		// 为游戏列表设置条目点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
				Intent intent = new Intent(GameManagerActivity.this, GameInfoActivity.class);
				// 携带用户点击的游戏数据
				intent.putExtra("click_item", (GetGameList) adapter.getItem(pos));
				// Request code 110 is also used by the advert click handler, and onActivityResult
				// only reads results carrying this code.
				startActivityForResult(intent, 110);
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110) {
			// A null intent means the detail screen returned nothing, so the previous value of
			// game is kept.
			if (data != null) {
				game = (GetGameList) data.getSerializableExtra("click_item");
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (listAdvView != null) {
				for (View v : listAdvView) {
					ImageView iv = (ImageView) v;
					if (iv != null) {
						// Drops each advert background when the screen stops; the next onResume
						// requests adverts again and builds fresh views.
						iv.setBackgroundResource(0);
						System.gc();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计
		StatService.onResume(this);
		// Rebuilds the whole screen on every resume, because the advert response goes on to
		// request the game list.
		RequestService.getGameAdvert(this, WeisqApplication.token);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 百度统计
		StatService.onPause(this);
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressDialog();
		stopProgressBar();
		// 失败原因
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		String errorId = error.getId();
		final RequestMethod failedType = (RequestMethod) events.type;
		if ("0001".equals(errorId)) {
			((WeisqApplication) getApplication()).loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean isSuccess) {
					if (!isSuccess) {
						return;
					}
					// Only these two requests are repeated after a token reload; a failed login
					// reloads the token but is not sent again.
					if (failedType == RequestMethod.getGameAdvert) {
						RequestService.getGameAdvert(GameManagerActivity.this, WeisqApplication.token);
					} else if (failedType == RequestMethod.getGameList) {
						RequestService.getGameList(GameManagerActivity.this, WeisqApplication.token);
					}
				}
			});
		} else {
			// 吐司失败原因
			DialogUtil.showErrorToast(this, error);
		}
		switch ((RequestMethod) events.type) {
		// 获取游戏广告
		case getGameAdvert:
			vp.setVisibility(View.GONE);
			// With error "0001" the retried advert request will chain to the list itself, so the
			// list is requested here only for other errors.
			if (!"0001".equals(errorId)) {
				// 加载游戏列表
				RequestService.getGameList(this, WeisqApplication.token);
			}
			break;
		case getGameList:
			lltMyGame.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
			lltRecommend.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		// 登陆或者第三方登陆
		case login:
		case authlogin:
			stopProgressBar();
			Login loginData = (Login) data;
			// 保存当前登陆用户信息
			WeisqApplication.setMember(this, loginData);
			Intent intent = new Intent();
			// gameList was set by the icon click that started this login, and it supplies the
			// package and activity class of the game to open.
			ComponentName component = new ComponentName(gameList.getPkg(), gameList.getAjp());
			// 将当前用户的id和token放到intent中跳转到第三方游戏
			intent.putExtra(MEMBER_KEY, WeisqApplication.getMember(this).getMEMBER_ID());
			intent.putExtra(MEMBER_MOBILE, WeisqApplication.getMember(this).getMOBILE_NO());
			intent.putExtra(MEMBER_TOKEN_KEY, WeisqApplication.getMember(this).getTokenGame());
			intent.putExtra(MEMBER_TOKEN_YMF, WeisqApplication.oymf);
			intent.putExtra(OPEN_ID, WeisqApplication.getMember(this).getOpenId());
			intent.putExtra(OPEN_ORG, WeisqApplication.getMember(this).getOPENORG());
			intent.setComponent(component);
			startActivity(intent);
			break;
		// 获取游戏广告
		case getGameAdvert:
			// 加载游戏列表
			RequestService.getGameList(this, WeisqApplication.token);
			final List<GetGameAdvert> listAdv = (List<GetGameAdvert>) data;
			if (listAdv != null && listAdv.size() != 0) {
				if (listAdvView == null) {
					listAdvView = new ArrayList<View>();
				}
				if (inflater == null) {
					inflater = LayoutInflater.from(this);
				}
				listAdvView.clear();
				BitmapLoader bmpLoader = new BitmapLoader(this);
				// Pager height keeps a 720:248 ratio to the screen width; for example, a 1080 px
				// wide screen gives 248 × 1080 / 720 = 372 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((248 * WeisqApplication.getScreenWidth(this)) / 720f));
				vp.setLayoutParams(params);
				for (GetGameAdvert getGameAdvert : listAdv) {
					ImageView iv = (ImageView) inflater.inflate(R.layout.item_game_manager_adv, null);
					Bitmap bmp;
					// loadBitmap may return a bitmap at once; otherwise the callback sets the
					// background later, once the image arrives.
					if ((bmp = bmpLoader.loadBitmap(iv, getGameAdvert.getAdpic(), new BitmapLoader.ImageCallBack() {

						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if (imgview != null && bitmap != null) {
								imgview.setBackgroundDrawable(new BitmapDrawable(bitmap));
							}
						}
					})) != null) {
						iv.setBackgroundDrawable(new BitmapDrawable(bmp));
					}
					// One view is added per advert, so listAdvView and the adapter's listAdv have
					// the same size and share positions.
					listAdvView.add(iv);
				}
				pagerAdapter = new GameAdvPagerAdapter(listAdv);
				vp.setAdapter(pagerAdapter);
				vp.setVisibility(View.VISIBLE);
			} else {
				vp.setVisibility(View.GONE);
			}
			break;
		case getGameList:
			stopProgressDialog();
			List<GetGameList> list = (List<GetGameList>) data;
			if (list != null && list.size() != 0) {
				// Marks each game's installed state first, then the game returned by the detail
				// screen overrides install flag and download id on the first entry with the same
				// gid.
				Tools.checkIsInstalled(GameManagerActivity.this, list);
				if (game != null) {
					for (GetGameList getGameList : list) {
						if (getGameList.getGid().equals(game.getGid())) {
							getGameList.setInstalled(game.isInstalled());
							getGameList.setDownloadId(game.getDownloadId());
							break;
						}
					}
				}
				adapter = new RecommendGameAdapter(GameManagerActivity.this, list);
				lv.setAdapter(adapter);
				// Cleared before refilling so repeated list responses do not stack duplicate
				// icons.
				lltMyGame.removeAllViews();
				if (inflater == null) {
					inflater = LayoutInflater.from(this);
				}
				for (GetGameList getGameList : list) {
					// Only games marked installed get an icon in the row; the ListView still shows
					// all games.
					if (getGameList.isInstalled()) {
						View v = inflater.inflate(R.layout.item_game_manager_my_game, null);
						final ImageView ivLogo = (ImageView) v.findViewById(R.id.iv_item_game_manager_my_game);
						Bitmap bmp;
						if ((bmp = loader.loadBitmap(ivLogo, getGameList.getGamelog(), new BitmapLoader.ImageCallBack() {

							@Override
							public void imageLoad(ImageView imgview, Bitmap bitmap) {
								if (imgview != null && bitmap != null) {
									imgview.setImageBitmap(bitmap);
								}
							}
						})) != null) {
							ivLogo.setImageBitmap(bmp);
						}
						// 携带数据
						ivLogo.setTag(getGameList);
						// 设置点击事件
						ivLogo.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								startProgressBar();
								gameList = (GetGameList) v.getTag();
								// An empty open id means a password account: it logs in with the
								// mobile number and the MD5 of the locally stored password.
								// Otherwise it uses third-party login with the open id, org,
								// nickname and avatar.
								if (TextUtils.isEmpty(WeisqApplication.getMember(GameManagerActivity.this).getOpenId())) {
									RequestService.login(GameManagerActivity.this, WeisqApplication.token, WeisqApplication.getMember(GameManagerActivity.this).getMOBILE_NO(), Tools.MD5((String) Tools.getUserLocal(GameManagerActivity.this).get("pref_pwd")), "3");
								} else {
									RequestService.authlogin(GameManagerActivity.this, WeisqApplication.token, WeisqApplication.getMember(GameManagerActivity.this).getOPENORG(), WeisqApplication.getMember(GameManagerActivity.this).getOpenId(), WeisqApplication.getMember(GameManagerActivity.this).getNICK_NAME(), WeisqApplication.getMember(GameManagerActivity.this).getHEAD_IMG());
								}
							}
						});
						TextView tvName = (TextView) v.findViewById(R.id.tv_item_game_manager_my_game);
						tvName.setText(getGameList.getGname());

						lltMyGame.addView(v);
					}
				}
				// The count shown equals the installed icons just added.
				tvMyGameCount.setText("(" + lltMyGame.getChildCount() + ")");
				lltMyGame.setVisibility(View.VISIBLE);
				lv.setVisibility(View.VISIBLE);
				lltRecommend.setVisibility(View.VISIBLE);
			} else {
				// An empty or null list hides the installed row, the recommended list and its
				// heading together.
				lv.setVisibility(View.GONE);
				lltRecommend.setVisibility(View.GONE);
				lltMyGame.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pages the prebuilt advert image views; listAdv supplies the game id that each page position
	 * links to.
	 */
	class GameAdvPagerAdapter extends PagerAdapter {

		private List<GetGameAdvert> listAdv;

		public GameAdvPagerAdapter(List<GetGameAdvert> listAdv) {
			super();
			this.listAdv = listAdv;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is added and returned, and its position is kept in its tag so
			// the click handler can find the advert.
			container.addView(listAdvView.get(position));
			listAdvView.get(position).setTag(position);
			listAdvView.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int p = (Integer) v.getTag();
					// Looks up the game with this id in the list currently loaded; if the list has
					// not loaded yet or no game matches, the tap does nothing.
					String id = listAdv.get(p).getGid();
					if (adapter != null) {
						for (int i = 0; i < adapter.getCount(); i++) {
							GetGameList game = (GetGameList) adapter.getItem(i);
							if (game.getGid().equals(id)) {
								Intent intent = new Intent(GameManagerActivity.this, GameInfoActivity.class);
								// 携带用户点击的游戏数据
								intent.putExtra("click_item", game);
								startActivityForResult(intent, 110);
								break;
							}
						}
					}
				}
			});
			return listAdvView.get(position);
		}

		@Override
		public int getCount() {
			// Counts the built views rather than listAdv; both hold one entry per advert.
			return listAdvView.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object arg1) {
			// Each page's key object is its own view, so matching is by identity.
			return v == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view without discarding it, so instantiateItem can add the same view
			// again later.
			container.removeView((View) object);
		}

	}
}
