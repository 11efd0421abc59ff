/*
 * Shows the details of one game passed in as a serialized "click_item" item. onCreate reads or
 * restores that item, builds the views and requests the game detail. success then fills in the
 * name, introduction, logo, a five-star rating row and a pager of screenshots. The button toggles
 * between enqueuing the game's download path with the system DownloadManager and removing that
 * download, keeping a preference string of ids joined by "x" in step. On back, the item with its
 * possibly changed download id is returned as the activity result.
 */
package com.alsarel.weisq.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetGameDetail;
import com.alsarel.weisq.bean.GetGameList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.BitmapLoader.ImageCallBack;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏详情页面
 */
public class GameInfoActivity extends BaseActivity implements OnRequestListener {
	/**
	 * Package of the system downloads provider. Its enabled state is checked before enqueuing, and
	 * its app details page is opened when it is not usable.
	 */
	private static final String DOWNLOAD_PKG = "com.android.providers.downloads";
	private TextView tvName, tvIntroduce;
	private LinearLayout lltStars, lltContainer;
	private ImageView ivLogo;
	private Button btn;
	/**
	 * Item shown by this screen. Its download id is -1 when nothing is queued, and that value
	 * picks both the button's action and its background.
	 */
	private GetGameList game;
	private BitmapLoader loader;
	private List<View> listScreenShotView;
	private ViewPager vp;
	/**
	 * Page width in pixels, set to 0.6 of the screen width when screenshots arrive. For a 720 px
	 * screen it is 432, which gives a page height of 432*560/320 = 756.
	 */
	private int w;
	private BitmapLoader bitmapLoader;
	private GameScreenShotPagerAdapter gameScreenShotPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		// addViews runs before super.onCreate, so the base class already has the layout, back icon
		// and title when it builds the screen.
		super.addViews(R.layout.game_info_activity,
				R.drawable.btn_back_selector, "游戏详情", null);
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("click_item") != null) {
			// 从保存的实例状态中恢复
			game = (GetGameList) savedInstanceState
					.getSerializable("click_item");
		} else {
			// 首次初始化
			game = (GetGameList) getIntent().getSerializableExtra("click_item");
		}

		// initView must come after game is set, because refreshBtn reads its download path and id.
		initView();
		startProgressDialog();
		// The reply arrives in success or fail, and both dismiss the progress dialog started just
		// above.
		RequestService.getGameDetail(this, WeisqApplication.token,
				game.getGid());
	}

	// onCreate方法执行完成后，获取保存的实例状态
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("click_item") != null) {
			// 从保存的实例状态中恢复
			game = (GetGameList) savedInstanceState
					.getSerializable("click_item");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the item lets a recreated activity keep the current download id instead of
		// rereading the intent's copy.
		outState.putSerializable("click_item", game);
	}

	private void initView() {
		setBackGroundColor(getResources().getColor(R.color.weisq_white));

		ivLogo = (ImageView) findViewById(R.id.iv_game_info_logo);
		lltStars = (LinearLayout) findViewById(R.id.llt_game_info_star);
		btn = (Button) findViewById(R.id.btn_game_info_download);
		vp = (ViewPager) findViewById(R.id.vp_game_info_screenshot);
		tvIntroduce = (TextView) findViewById(R.id.tv_game_info_introduce);
		tvName = (TextView) findViewById(R.id.tv_game_info_name);
		lltContainer = (LinearLayout) findViewById(R.id.llt_game_info_vp_container);

		// The page margin separates the narrower pages that getPageWidth returns.
		vp.setOffscreenPageLimit(3);
		vp.setPageMargin(100);
		// Touches on the container around the pager are forwarded to it, so swipes beside the
		// narrow pages still move the pager.
		lltContainer.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return vp.dispatchTouchEvent(event);
			}
		});

		super.setButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no download queued this starts one; otherwise it cancels the queued one.
				// refreshBtn then shows the matching background.
				if (game.getDownloadId() == -1) {
					downloadGame(game);
				} else {
					cancelDownloadGame(game);
				}
				refreshBtn();
			}
		});
		refreshBtn();
	}

	@Override
	public void onBackPressed() {
		// Hands the item back so the caller sees any change to its download id.
		Intent intent = new Intent();
		intent.putExtra("click_item", game);
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

	private void refreshBtn() {
		// The button is hidden for games with no download path or already installed.
		if (TextUtils.isEmpty(game.getDownpath()) || game.isInstalled()) {
			btn.setVisibility(View.GONE);
		} else {
			if (game.getDownloadId() == -1) {
				btn.setBackgroundResource(R.drawable.btn_game_manager_download);
			} else {
				btn.setBackgroundResource(R.drawable.btn_game_manager_cancel);
			}
			btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clears each screenshot's background so its bitmap drawable is dropped; any exception
			// here is swallowed.
			if (listScreenShotView != null) {
				for (View v : listScreenShotView) {
					ImageView iv = (ImageView) v;
					if (iv != null) {
						// 防止内存泄露
						v.setBackgroundResource(0);
						System.gc();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object result) {
		stopProgressDialog();
		stopProgressBar();
		Error error = (Error) result;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();

		// 登录相关错误
		if ("0001".equals(errorId)) {
			((WeisqApplication) getApplication()).loadToken(this,
					new GettokenCallback() {
						@Override
						public void gettokenFinish(boolean success) {
						}
					});
			return;
		}

		switch ((RequestMethod) events.type) {
		case getGameDetail:
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressDialog();
		stopProgressBar();
		switch ((RequestMethod) events.type) {
		case getGameDetail:
			GetGameDetail gameDetail = (GetGameDetail) data;
			if (gameDetail != null) {
				LayoutInflater inflater = LayoutInflater.from(this);

				tvIntroduce.setText(gameDetail.getGnote());
				tvName.setText(gameDetail.getGname());

				// Both the returned bitmap and the one passed to the callback are applied, so the
				// logo is set whichever way loadBitmap delivers it.
				loader = new BitmapLoader(this);
				Bitmap bmpLogo = loader.loadBitmap(ivLogo,
						gameDetail.getGamelog(), new ImageCallBack() {
							@Override
							public void imageLoad(ImageView imgview, Bitmap bitmap) {
								if (imgview != null && bitmap != null) {
									imgview.setImageBitmap(bitmap);
								}
							}
						});
				if (bmpLogo != null) {
					ivLogo.setImageBitmap(bmpLogo);
				}

				// 动态添加星星
				int stars = Integer.valueOf(gameDetail.getGamexj());
				// Five star views are always added, the first `stars` full and the rest empty. For
				// example, "3" gives three full and two empty; values of 5 or more give five full,
				// and values of 0 or less give none.
				for (int i = 0; i < 5; i++) {
					ImageView ivstar = (ImageView) inflater.inflate(
							R.layout.item_game_manager_adv, null);
					if (i < stars) {
						ivstar.setImageResource(R.drawable.img_game_star_full);
					} else {
						ivstar.setImageResource(R.drawable.img_game_star_empty);
					}
					lltStars.addView(ivstar);
				}

				String s = gameDetail.getGamtpiclist();
				if (!TextUtils.isEmpty(s)) {
					// 动态添加截图
					String[] urls = s.split("##");
					// split drops trailing empty strings, so a value such as "##" yields no URLs
					// and this block is skipped.
					if (urls.length != 0) {
						w = (int) (0.6f * WeisqApplication
								.getScreenWidth(GameInfoActivity.this));
						if (bitmapLoader == null) {
							bitmapLoader = new BitmapLoader(this);
						}
						LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, (int) (w * 560 / 320f));
						vp.setLayoutParams(layoutParams);
						// The container stays hidden until at least one screenshot bitmap arrives,
						// either returned at once or through the callback.
						lltContainer.setVisibility(View.GONE);

						listScreenShotView = new ArrayList<View>();
						for (String url : urls) {
							// 预加载
							ImageView ivSs = (ImageView) inflater.inflate(
									R.layout.item_game_manager_adv, null);
							ivSs.setLayoutParams(new LinearLayout.LayoutParams(
									w, (int) (w * 560 / 320f)));
							Bitmap bmp = bitmapLoader.loadBitmap(ivSs, url,
									new ImageCallBack() {
										@Override
										public void imageLoad(
												ImageView imgview,
												Bitmap bitmap) {
											if (imgview != null
													&& bitmap != null) {
												if (lltContainer
														.getVisibility() == View.GONE) {
													lltContainer
															.setVisibility(View.VISIBLE);
												}
												// 采用这种方式，才能填充背景图满整个imageView，否则不能填充满
												imgview.setBackgroundDrawable(new BitmapDrawable(
														bitmap));
											}
										}
									});

							if (bmp != null) {
								if (lltContainer.getVisibility() == View.GONE) {
									lltContainer.setVisibility(View.VISIBLE);
								}
								ivSs.setBackgroundDrawable(new BitmapDrawable(bmp));
							}

							listScreenShotView.add(ivSs);
						}
					}
					// The adapter reads listScreenShotView directly, so the views are all built
					// before it is attached.
					gameScreenShotPagerAdapter = new GameScreenShotPagerAdapter();
					vp.setAdapter(gameScreenShotPagerAdapter);
				}
			}
			break;
		}
	}

	private synchronized void downloadGame(GetGameList game) {
		// Only paths starting with "http:" are downloaded; any other path does nothing. state
		// starts at 2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, so a failed lookup falls
		// through to the settings branch.
		if (game.getDownpath().startsWith("http:")) {
			int state = 2;
			try {
				state = getPackageManager().getApplicationEnabledSetting(
						DOWNLOAD_PKG);
			} catch (Exception e) {
				Toast.makeText(this, "请先启用下载管理器", Toast.LENGTH_SHORT).show();
			}
			if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
				Uri uri = Uri.parse(game.getDownpath());
				DownloadManager downloadManager = (DownloadManager) GameInfoActivity.this
						.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new Request(uri);
				request.setAllowedNetworkTypes(Request.NETWORK_WIFI
						| Request.NETWORK_MOBILE);
				request.setVisibleInDownloadsUi(true);
				// The id returned by enqueue is what cancelDownloadGame later passes to remove.
				long id = downloadManager.enqueue(request);
				game.setDownloadId(id);

				// Appends the new id to the stored list. An empty list with id 57 gives "57", and
				// a later id 58 gives "57x58".
				String ids = Tools.getGameIdsString(this);
				if (TextUtils.isEmpty(ids)) {
					ids = String.valueOf(id);
				} else {
					ids = new StringBuilder(ids).append("x").append(id)
							.toString();
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("game_download_ids", ids);
				Tools.updatePreferences(this, map);
				Toast.makeText(this, "开始下载 " + game.getGname(),
						Toast.LENGTH_SHORT).show();
			} else {
				// 请将应用程序状态设为默认
				try {
					// 跳转系统应用程序信息界面
					Intent intent = new Intent(
							Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri data = Uri
							.parse("package:com.android.providers.downloads");
					intent.setData(data);
					startActivity(intent);
					Toast.makeText(this, "请先启用下载管理器", Toast.LENGTH_SHORT).show();
				} catch (ActivityNotFoundException e) {
				}
			}
		}// end if
	}// end method

	private synchronized void cancelDownloadGame(GetGameList game) {
		// Removes this game's id and rejoins the rest. ["57","58"] without "58" builds "57x",
		// which is trimmed to "57". If no ids remain, an empty string is stored.
		List<String> ids = Tools.getGameIdsList(this);
		if (ids != null && ids.size() > 0) {
			ids.remove(String.valueOf(game.getDownloadId()));
			StringBuffer sb = new StringBuffer();
			for (String string : ids) {
				sb.append(string);
				sb.append("x");
			}
			if (sb.length() > 1) {
				sb.deleteCharAt(sb.length() - 1);
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("game_download_ids", sb.toString());
			Tools.updatePreferences(this, map);
		}

		DownloadManager downloadManager = (DownloadManager) GameInfoActivity.this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// The system download is removed and the item reset to -1 whether or not its id was found
		// in the stored list.
		downloadManager.remove(game.getDownloadId());
		game.setDownloadId(-1);
		Toast.makeText(this, "取消下载 " + game.getGname(), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Pages over the prebuilt screenshot views. Each view is its own page key, which is why
	 * isViewFromObject compares by identity.
	 */
	class GameScreenShotPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listScreenShotView.get(position));
			return listScreenShotView.get(position);
		}

		@Override
		public int getCount() {
			return listScreenShotView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(listScreenShotView.get(position));
		}

		/**
		 * Returns the page width as a fraction of the pager width. When the pager spans the screen
		 * this is about 0.6, leaving room for parts of neighbouring pages.
		 */
		public float getPageWidth(int position) {
			return (float) w
					/ WeisqApplication.getScreenWidth(GameInfoActivity.this);
		}
	}
}
