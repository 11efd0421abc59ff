/*
 * Shows one store's goods grouped by category, with a pull-to-refresh, paged list and a strip of
 * category tabs that can float under the title bar. Loading is a chain of requests: onCreate asks
 * for business activities, and each success or failure in success/fail starts the next step. The
 * next step fetches classifications, then builds the views in init() and the tabs in initTypes. It
 * then pages goods into currListRight, a list shared with the adapter. The status field keeps
 * refresh, load-more and tab switches from overlapping. oldIndex lets a failed goods request put
 * back the tab that was shown before.
 */
package com.alsarel.weisq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.SlidingDrawerListviewPagerAdapter;
import com.alsarel.weisq.adapter.SupermarketDetailsLeftAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BusinessActivities;
import com.alsarel.weisq.bean.Classification;
import com.alsarel.weisq.bean.GoodsList;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.ViewUtil;
import com.alsarel.weisq.view.HorizontalScrollViewWithListener;
import com.alsarel.weisq.view.SearchBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *         商品分类(超市)
 * 
 */
public class SlidingDrawerListviewPagerActivity extends BaseActivity implements
		OnRequestListener, PListView.PListViewListener, View.OnClickListener,
		HorizontalScrollViewWithListener.HorizontalScrollListener {


	/**
	 * Tab index that was shown before the latest switch; a failed goods request restores
	 * activityIndex from it.
	 */
	public int oldIndex;
	private WeisqApplication application;

	public static String KEY_IS_SHOW = "isshow";

	private PListView rightListView;
	private SupermarketDetailsLeftAdapter leftAdapter;
	private SlidingDrawerListviewPagerAdapter adapter;

	/**
	 * Holds only the items from the latest goods response. autoSetLoading receives it together
	 * with currListRight.
	 */
	private ArrayList<GoodsList.ShopGoods> listRight = new ArrayList<GoodsList.ShopGoods>();

	/**
	 * The list the adapter displays. It is passed to the adapter in init() and changed in place,
	 * so it is never reassigned.
	 */
	private ArrayList<GoodsList.ShopGoods> currListRight = new ArrayList<GoodsList.ShopGoods>();

	/**
	 * Together with indexList, this records the list position where each category (CC_ID) first
	 * appears. onRefresh clears both so positions are counted again from the top.
	 */
	private Set<String> isSameSet = new HashSet<String>();
	private List<Integer> indexList = new ArrayList<Integer>();
	private int statusBarHeight;
	/**
	 * 当前页
	 */

	private Integer currPage = 1;

	private LayoutInflater inflater;
	private LinearLayout lltHeaderContent;

	private HashMap<String, Object> leftMap = new HashMap<String, Object>();

	private Context context;

	private String itemCode = "";
	private String constoreid = "";// 超市id
	private String constoreName = "";// 超市名称
	private String shippingFee = "";// 配送费
	private String amount = "";

	private String ccId = ""; // 分类id

	private String goods_sort = "";// 排序

	private BusinessActivities ba = null;

	private ArrayList<Classification> cfList = null;

	private GoodsList cGoods = null;

	private RelativeLayout rltHeaderType;

	private SparseArray<View> typeContent;

	public int activityIndex;

	/**
	 * 0 means idle, 1 a pull-to-refresh (page 1) is pending, and 2 a load-more is pending. It is
	 * reset to 0 when the goods request succeeds or fails.
	 */
	private int status = 0;

	public ResBean resBean;

	private SpeedScrollListener listener;

	private HorizontalScrollViewWithListener hsv;
	/**
	 * Shared with the adapter. KEY_IS_SHOW is true while the list shows only the single empty
	 * placeholder item.
	 */
	private Map<String, Boolean> isShow = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before addViews, because the title text is built from constoreName.
		initData();
		addViews(
				R.layout.slidingdrawer_listview_viewpager_layout,
				R.drawable.btn_back_release,
				constoreName + "▼",
				new int[] { R.drawable.btn_title_search,
						R.drawable.btn_title_menu_selector });
		setMenuDialog(super.getBaseMenuList());

		super.setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		setTitleTextColor(getResources().getColor(R.color.white));
		super.setTitleOnClickListener(this);
		// The ResBean chosen here later supplies the title background, the tab indicator and the
		// selected-tab text colour.
		resBean = new ResBean("36".equals(constoreid) ? 1 : 2);
		setTitleBgImg(resBean.getBgTitle());
		application = (WeisqApplication) getApplication();
		listener = new SpeedScrollListener();

		WeisqApplication.listActivities.add(this);
		ViewUtil.createSearchBar(this, findViewById(R.id.llt_title_right_two),
				new SearchBar.SearchCallback() {

					@Override
					public void search(String searchStr) {
						Intent intent = new Intent(
								SlidingDrawerListviewPagerActivity.this,
								SearchActivity.class);
						intent.putExtra("constoreid", constoreid);
						intent.putExtra("searchKey", searchStr);
						intent.putExtra("itemCode", itemCode);
						startActivity(intent);
					}
				});
		// Starts the chain: activities, then classifications, then page 1 of goods, each requested
		// from success or fail.
		loadingData();
		// 获取活动
		RequestService.getBusinessActivities(this,
				WeisqApplication.token, constoreid, itemCode);
	}

	public void initData() {
		Intent data = getIntent();
		itemCode = data.getStringExtra("itemCode");
		constoreid = data.getStringExtra("constoreid");
		constoreName = data.getStringExtra("constoreName");
		shippingFee = data.getStringExtra("shippingFee");
		amount = data.getStringExtra("amount");
		goods_sort = "1";

	}

	public void initListener() {

		super.setButtonLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			Intent itSupInfo = new Intent(
					SlidingDrawerListviewPagerActivity.this,
					SupermarketInfo.class);
			itSupInfo.putExtra("constoreid", constoreid);
			itSupInfo.putExtra("itemCode", itemCode);
			startActivity(itSupInfo);
			break;
		case R.id.llt_title_left:
			finish();
			break;
		}
	}

	/**
	 * Runs once classifications arrive, or after a failed request. The adapter is given cfList, ba
	 * and the shared lists, so it sees whatever those held at this point.
	 */
	public void init() {
		rltHeaderType = (RelativeLayout) findViewById(R.id.rlt_type_header);
		rltHeaderType.setVisibility(View.INVISIBLE);
		lltHeaderContent = (LinearLayout) findViewById(R.id.llt_type_header);
		hsv = (HorizontalScrollViewWithListener) findViewById(R.id.hsv_type_header);
		hsv.setOnScrollListener(this);
		rightListView = (PListView) findViewById(R.id.right_gv);
		adapter = new SlidingDrawerListviewPagerAdapter(currListRight, ba,
				this, indexList, application, listener, cfList, isShow);
		rightListView.setAdapter(adapter);
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 belongs to the list header, so item i sits at position i+1. For
				// example, position 1 maps to currListRight.get(0), and any position above size()
				// is skipped.
				if (position > 0 && currListRight != null
						&& position < currListRight.size() + 1) {
					GoodsList.ShopGoods good = currListRight.get(position - 1);
					if (good.getGOODS_ID() != null) {
						Intent intent = new Intent(
								SlidingDrawerListviewPagerActivity.this,
								SupermarketGoodsDetailsActivity.class);
						intent.putExtra("goodsId", good.getGOODS_ID());

						intent.putExtra("goodsName", good.getGOODS_NAME());
						intent.putExtra("itemCode", itemCode);
						intent.putExtra("constoreid", constoreid);
						intent.putExtra("constoreName", constoreName);
						intent.putExtra("shippingFee", shippingFee);
						intent.putExtra("amount", amount);
						startActivity(intent);
					}

				}

			}
		});
		rightListView.setPListViewListener(this);
		rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Measured once: the top of the window's visible frame is taken as the status bar
				// height.
				if (statusBarHeight == 0) {
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					statusBarHeight = r.top;
				}
				// With no activities, the floating tabs appear as soon as the first row scrolls
				// away.
				if (adapter != null && !adapter.hasActivities()) {
					if (firstVisibleItem > 0) {
						showHeader();
					} else {
						hideHeader();
					}
					return;
				}
				if (adapter != null && adapter.hasActivities()) {
					// Child 1 is the row holding the in-list category strip. The floating copy
					// appears once that strip's top goes above status bar + title height + header
					// background height. For example, with 50 + 96 + 80 = 226 px, a strip at y =
					// 200 shows the header.
					if (firstVisibleItem > 0) {
						View v = view.getChildAt(1).findViewById(
								R.id.llt_goods_list_item_type);
						if (v != null) {
							int[] xy = new int[2];
							v.getLocationOnScreen(xy);
							int y = xy[1];

							// 分类栏滚到标题栏与分类头之下时显示悬浮分类头
							if (firstVisibleItem > 1
									|| (firstVisibleItem == 1 && y < statusBarHeight
											+ getResources().getDimensionPixelSize(
													R.dimen.tab_top_title_height)
											+ getResources().getDrawable(
													R.drawable.yi_type_header_bg)
													.getMinimumHeight())) {
								showHeader();
							} else {
								hideHeader();
							}
						}else{
							hideHeader();
						}
						
					} else {
						hideHeader();
					}
				} else {
					hideHeader();
				}

			}
		});
		initListener();
	}

	/**
	 * Also makes the adapter clickable again, because the in-list strip is visible once more.
	 */
	private void hideHeader() {
		if (rltHeaderType != null) {
			rltHeaderType.setVisibility(View.INVISIBLE);
			adapter.setClickable(true);
		}
	}

	/**
	 * Does nothing until at least one classification exists. While the floating tabs are shown,
	 * the adapter is made not clickable and the tabs are redrawn for the current activityIndex.
	 */
	private void showHeader() {
		if (rltHeaderType != null && adapter != null) {
			if (cfList != null && cfList.size() > 0) {

				adapter.setClickable(false);
				initTypes(activityIndex);
				rltHeaderType.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onRefresh() {
		// The status guard drops a refresh while any load is pending. Load-more is disabled until
		// the response arrives.
		if (status == 0) { // 避免上下拉翻页冲突
			isSameSet.clear();
			indexList.clear();
			status = 1;
			startProgressBar();
			rightListView.setPullLoadEnable(false);
			getGoodsList(1);
		}

	}

	@Override
	public void onLoadMore() {
		// Asks for currPage + 1. currPage only moves in setCurrPage after a success, so a failed
		// load-more asks for the same page again.
		if (status == 0) {
			status = 2;
			getGoodsList(currPage + 1);
		}
	}

	/**
	 * Called only after a goods response arrives, so the page count follows pages actually
	 * received.
	 */
	public void setCurrPage() {
		switch (status) {
		case 1:
			currPage = 1;
			break;
		case 2:
			currPage++;
			break;
		}

	}

	/**
	 * 查询超市商品列表
	 * 
	 * @param currPage
	 *            页码
	 */
	public void getGoodsList(int currPage) {
		// The page size "10" here must match the "10" given to autoSetLoading in success.
		RequestService.getGoodsList(this, WeisqApplication.token,
				String.valueOf(currPage),
				"10", ccId, constoreid,
				goods_sort, itemCode);
	}

	@Override
	public void fail(Events<Enum<?>> type, Object responseObject) {
		rightListView.onLoadFinish();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) responseObject;
		DialogUtil.showErrorToast(this, err);
		String errId = err.getId();
		// Error id "0001" only starts a token reload. The return skips the per-request handling
		// below, so the chain goes no further.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean result) {

				}
			});
			return;
		} else {
			switch ((RequestMethod) type.type) {

			// A failed activities request still builds the views and moves on to classifications,
			// leaving ba null.
			case getBusinessActivities:
				init();
				RequestService.getClassifications(this,
						WeisqApplication.token, constoreid, itemCode);
				break;
			case getClassifications:
				if (rightListView == null) {
					init();
				}
				getGoodsList(1);
				break;
			case getGoodsList:
				stopProgressBar();
				// Rolls back a tab switch whose goods failed to load: the index, ccId and tab
				// highlight return to the previous category.
				activityIndex = oldIndex;
				if (cfList != null && cfList.size() > 0) {
					ccId = cfList.get(activityIndex).getCC_ID();
				}
				initTypes(activityIndex);
				if (adapter != null) {
					adapter.setClickable(true);
					adapter.changeIndex();
				}
				// Status 0 means the first automatic load failed, so the no-data page is shown. A
				// failed refresh or load-more only stops the progress bar.
				if (status == 0) {
					loadingNodata();
				} else {
					stopProgressBar();
				}
				status = 0;
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Precondition: init() has run (lltHeaderContent set), and index is within cfList whenever it
	 * is non-empty. Tab views are inflated on the first call and cached by position in
	 * typeContent. Later calls only update text, colour and indicator.
	 */
	private void initTypes(int index) {
		if (cfList != null) {
			if (typeContent == null) {
				typeContent = new SparseArray<View>();
			}
			for (Classification classification : cfList) {
				classification.setChecked(false);
			}
			if (inflater == null) {
				inflater = LayoutInflater.from(this);
			}
			if (cfList.size() > 0) {
				cfList.get(index).setChecked(true);
			}
			for (int i = 0; i < cfList.size(); i++) {
				FrameLayout v;
				if (typeContent.get(i) == null) {
					v = (FrameLayout) inflater.inflate(
							R.layout.yi_type_header_item, null);
					// Each tab is a quarter of the screen wide, so four fit on screen and the rest
					// scroll horizontally.
					int w = WeisqApplication.getScreenWidth(this) / 4;
					v.setLayoutParams(new FrameLayout.LayoutParams(w,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					v.setTag(i);
					v.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Switches tabs only on finger-up while idle, and reloads only if the
							// category differs. Returning false leaves the touch unconsumed.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								if (status == 0) {
									oldIndex = activityIndex;
									activityIndex = (Integer) v.getTag();
									String cid = cfList.get(activityIndex)
											.getCC_ID();
									if (!ccId.equals(cid)) {
										ccId = cid;
										onRefresh();
									}
								}

							}
							return false;
						}
					});
					ImageView ivDivider = (ImageView) v
							.findViewById(R.id.tv_yi_type_header_hori_divider);
					if (i == cfList.size() - 1)
						ivDivider.setVisibility(View.INVISIBLE);
					lltHeaderContent.addView(v);
					typeContent.append(i, v);
				} else {
					v = (FrameLayout) typeContent.get(i);
				}
				TextView tvTypeName = (TextView) v
						.findViewById(R.id.tv_yi_type_header_type);
				ImageView ivIndicator = (ImageView) v
						.findViewById(R.id.tv_yi_type_header_indicator);
				ivIndicator.setBackgroundResource(resBean.getBgIndicator());
				tvTypeName.setText(cfList.get(i).getCC_NAME());
				if (cfList.get(i).isChecked()) {

					tvTypeName.setTextColor(getResources().getColor(
							resBean.getTextColor()));

					ivIndicator.setVisibility(View.VISIBLE);
				} else {
					tvTypeName.setTextColor(getResources().getColor(
							R.color.yi_type_header_text_grey));
					ivIndicator.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void success(Events<Enum<?>> type, Object responseObject) {
		switch ((RequestMethod) type.type) {
		case getBusinessActivities:
			ba = (BusinessActivities) responseObject;
			RequestService.getClassifications(this,
					WeisqApplication.token, constoreid, itemCode);
			break;
		case getClassifications:
			cfList = (ArrayList<Classification>) responseObject;
			init();
			if (cfList != null && cfList.size() > 0) {
				ccId = cfList.get(0).getCC_ID();
				initTypes(0);
			}
			RequestService.getGoodsList(this, WeisqApplication.token,
					String.valueOf(currPage),
					"10", ccId, constoreid,
					goods_sort, itemCode);
			break;
		case getGoodsList:
			cGoods = (GoodsList) responseObject;
			if (cGoods != null) {

				// An empty result replaces the list with one blank placeholder item and turns off
				// both pull directions.
				if (Tools.is0orNull(cGoods.getTotal())) {
					rightListView.onLoadFinish();
					rightListView.setPullRefreshEnable(false);
					rightListView.setPullLoadEnable(false);
					if (currListRight != null) {
						currListRight.clear();
						isShow.put(KEY_IS_SHOW, true);
						currListRight.add(new GoodsList.ShopGoods());
					}
				} else {
					isShow.put(KEY_IS_SHOW, false);
					listRight = new ArrayList<GoodsList.ShopGoods>();
					// On the first load or a refresh with activities present, a blank item is put
					// first for the activities row. Adding null to isSameSet means entries whose
					// CC_ID is null are not recorded in indexList.
					if (ba != null && ba.getActivities().size() > 0
							&& (status == 1 || status == 0)) {
						listRight.add(new GoodsList.ShopGoods());
						isSameSet.add(null);
					}
					listRight.addAll(cGoods.getGoods());
					setCurrPage();
					rightListView.autoSetLoading(
							Integer.parseInt("10"),
							Integer.parseInt(cGoods.getTotal()), currPage,
							listRight, currListRight);
					// Scans the whole list each time, but isSameSet.add returns true only for an
					// unseen category. So each CC_ID adds exactly one index, the position of its
					// first item.
					for (int i = 0; i < currListRight.size(); i++) {
						if (isSameSet.add(currListRight.get(i).getCC_ID())) {
							indexList.add(i);
						}
					}
				}

				adapter.notifyDataSetChanged();
				initTypes(activityIndex);
				if (adapter != null) {
					adapter.setClickable(true);
					adapter.changeIndex();
				}
			}
			// The no-data page appears only when activities, classifications and goods all arrived
			// and all three lists are empty.
			if (ba == null || cfList == null || cGoods == null
					|| ba.getActivities().size() != 0 || cfList.size() != 0
					|| listRight.size() != 0) {
				loadingDataSuccess();
			} else {
				loadingNodata();
			}
			status = 0;
			oldIndex = activityIndex;
			stopProgressBar();
			break;
		default:
			break;
		}

	}

	/**
	 * Moves the tab strip to a horizontal offset, for example to match another scrolled strip.
	 */
	public void scroll(int scrollX) {
		if (hsv != null)
			hsv.scrollTo(scrollX, 0);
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
		if (adapter != null) {
			adapter.stopScroll();
		}
		super.onDestroy();
	}

	/**
	 * Same switching rule as touching a floating tab. It also asks the adapter to refresh its
	 * index cache after the reload starts.
	 */
	public void changeCCid(String cid) {
		if (status != 0) {
			// Ignored while loading; the tab goes back to the one shown.
			activityIndex = oldIndex;
		} else if (!ccId.equals(cid)) {
			ccId = cid;

			onRefresh();
			if (adapter != null) {
				adapter.refreshIndexCache();
			}
		}

	}

	/**
	 * Forwards the tab strip's horizontal scroll to the adapter so its strip can follow.
	 */
	@Override
	public void onScroll(int scrollX) {
		if (adapter != null)
			adapter.scroll(scrollX);

	}

}
