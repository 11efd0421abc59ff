/*
 * Shows one store's goods as a paged, pull-to-refresh list that can be filtered by first- and
 * second-level categories. onCreate reads the store parameters from the intent, builds the title
 * bar and search bar, and requests the category tree. When that request succeeds, init wires up
 * the list and the pinned category header, the first category is selected, and page 1 of its goods
 * is requested. Each goods response is passed to PListView.autoSetLoading, after which the adapter
 * is refreshed and initTypes redraws the pinned header. Category taps go through changeCCid, which
 * restarts paging, while fail rolls the selection back to the last category that loaded; status,
 * typeIndex/oldIndex and secondCCID/oldSecondCCID carry that state between calls.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.VVListviewAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Classification;
import com.alsarel.weisq.bean.GoodsList;
import com.alsarel.weisq.bean.GoodsList.ShopGoods;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.plistview.PListView.PListViewListener;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.ViewUtil;
import com.alsarel.weisq.view.HorizontalScrollViewWithListener;
import com.alsarel.weisq.view.HorizontalScrollViewWithListener.HorizontalScrollListener;
import com.alsarel.weisq.view.SearchBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VVActivity extends BaseActivity implements OnRequestListener, PListViewListener, OnClickListener, HorizontalScrollListener {
    private LayoutInflater inflater;
    private PListView plv;
    private RelativeLayout rltHeaderType;
    private HorizontalScrollViewWithListener hsv;
    private LinearLayout lltSecondType;
    private LinearLayout lltTypeContent;
    /**
     * Views for the rows of the second-level category grid, keyed by row index; cleared and
     * refilled by initTypes.
     */
    private SparseArray<View> secondTypeContent;
    /**
     * Views for the first-level category tabs, keyed by their position in cfList; cleared and
     * refilled by initTypes.
     */
    private SparseArray<View> typeContent;
    private ArrayList<ShopGoods> listGoods = new ArrayList<ShopGoods>();// 服务器数据
    private ArrayList<ShopGoods> currListGoods = new ArrayList<ShopGoods>();// 当前界面显示数据
    /**
     * Cleared by onRefresh, and given a null entry when a first or refreshed goods page loads
     * while categories exist.
     */
    private Set<String> isSameSet = new HashSet<String>();
    /**
     * Last page applied to the list; setCurrPage moves it only after a goods request succeeds.
     */
    private Integer currPage = 1;
    /**
     * initData overwrites the store fields with intent extras. ccId stays "" until categories
     * arrive, and changeCCid calls equals on it.
     */
    private String itemCode = "", constoreid = "", constoreName = "", shippingFee = "", amount = "", ccId = "", goods_sort = "";
    /**
     * Null until getVVClassifications succeeds; init, initTypes and the header code all read it.
     */
    private ArrayList<Classification> cfList = null;
    private GoodsList cGoods = null;
    private VVListviewAdapter adapter;
    private WeisqApplication application;
    /**
     * Request state read by onRefresh, onLoadMore, setCurrPage, success and fail.
     */
    private int status = 0;
    /**
     * The synthetic "全部" entry followed by the selected tab's subcategories; rebuilt on every
     * initTypes call.
     */
    private List<Classification> listSecondCF = new ArrayList<Classification>();
    private SpeedScrollListener listener;
    public static String KEY_IS_SHOW = "isshow";

    /**
     * Index in cfList of the selected tab. oldIndex keeps the tab that last loaded, so fail can
     * restore it.
     */
    public int typeIndex;
    public int oldIndex;
    /**
     * Selected subcategory id, where "" means the "全部" entry. oldSecondCCID is the rollback copy
     * used by fail.
     */
    public String secondCCID = "";
    public String oldSecondCCID = "";
    public ResBean resBean;
    /**
     * Last horizontal offset reported by the pinned header's scroll view.
     */
    public int scrollPadding;
    /**
     * Top of the window's visible frame, measured on the first list scroll; 0 means it has not
     * been measured yet.
     */
    private int statusBarHeight ;
    /**
     * Any message makes the adapter call reSetHsvLoc. success sends message 0 with a 200 ms delay
     * after each goods load. Returning false lets Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (adapter!=null) {
                adapter.reSetHsvLoc();
            }
            
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds this activity to the application's static activity list.
        WeisqApplication.listActivities.add(this);
        // Must run before addViews because the title text is built from constoreName. A missing
        // extra would make the title "null▼" by string concatenation.
        initData();
        super.addViews(R.layout.vv_activity_layout, R.drawable.btn_back_release, constoreName + "\u25bc", new int[] { R.drawable.btn_title_search, R.drawable.btn_title_menu_selector });
        setMenuDialog(super.getBaseMenuList());
        super.setButtonLeftOnClickListener(this);
        super.onCreate(savedInstanceState);
        super.setTitleTextColor(getResources().getColor(R.color.white));
        super.setTitleOnClickListener(this);

        // Style set 1 supplies the title background here and the selected-tab text colour used in
        // initTypes.
        resBean = new ResBean(1);
        super.setTitleBgImg(resBean.getBgTitle());

        application = (WeisqApplication) getApplication();

        listener = new SpeedScrollListener();

        // Places the search bar in the second right-hand title slot. Submitting a key opens
        // SearchActivity for this store.
        ViewUtil.createSearchBar(this, findViewById(R.id.llt_title_right_two), new SearchBar.SearchCallback() {

            @Override
            public void search(String searchKey) {
                Intent intent = new Intent(VVActivity.this, SearchActivity.class);
                intent.putExtra("constoreid", constoreid);
                intent.putExtra("searchKey", searchKey);
                intent.putExtra("itemCode", itemCode);
                startActivity(intent);
            }
        });
        // Shows the loading state. The category request's success handler then calls init and
        // requests the first goods page.
        loadingData();
        RequestService.getVVClassifications(this, WeisqApplication.token);

    }

    public void initData() {
        Intent data = getIntent();
        // getStringExtra returns null for any extra that the caller did not put in the intent.
        itemCode = data.getStringExtra("itemCode");
        constoreid = data.getStringExtra("constoreid");
        constoreName = data.getStringExtra("constoreName");
        shippingFee = data.getStringExtra("shippingFee");
        amount = data.getStringExtra("amount");
        // Sort order is fixed at "1" and sent with every goods request.
        goods_sort = "1";
    }

    public void initListener() {
        // Sets the same left-button listener that onCreate already set.
        super.setButtonLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the title opens the store information screen, and the left title button closes
        // this screen.
        switch (v.getId()) {
        case R.id.tv_title:
            Intent itSupInfo = new Intent(this, SupermarketInfo.class);
            itSupInfo.putExtra("constoreid", constoreid);
            itSupInfo.putExtra("itemCode", itemCode);
            startActivity(itSupInfo);
            break;
        case R.id.llt_title_left:
            this.finish();
            break;
        default:
            break;
        }
    }

    /**
     * Description 描述 :初始化分类控件和适配器
     * 
     */
    public void init() {
        // The pinned copy of the category header starts hidden. The list's scroll listener shows
        // it once the in-list header scrolls under the title bar.
        rltHeaderType = (RelativeLayout) findViewById(R.id.rlt_type_header);
        rltHeaderType.setVisibility(View.INVISIBLE);
        hsv = (HorizontalScrollViewWithListener) findViewById(R.id.hsv_type_header);
        hsv.setOnScrollListener(this);

        lltTypeContent = (LinearLayout) findViewById(R.id.llt_type_header);
        lltSecondType = (LinearLayout) findViewById(R.id.llt_type_second_header);

        // Each tab is a quarter of the screen wide (see initTypes), so four fit without scrolling.
        // The scroll arrows appear only from five categories up.
        if (cfList.size() < 5) {
            findViewById(R.id.iv_vv_type_header_arrow_left).setVisibility(View.GONE);
            findViewById(R.id.iv_vv_type_header_arrow_right).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_vv_type_header_arrow_left).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_vv_type_header_arrow_right).setVisibility(View.VISIBLE);
        }

        // 商品列表控件的初始化和适配器
        plv = (PListView) findViewById(R.id.plv_vv);
        // The adapter is given currListGoods, the same list object that success passes to
        // plv.autoSetLoading, so notifyDataSetChanged shows what that call put into it.
        adapter = new VVListviewAdapter(currListGoods, this, application, listener, cfList);
        plv.setAdapter(adapter);

        // 选择商品
        plv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are not goods rows, so goods start at position 2. With
                // 10 goods, positions 2 to 11 map to indexes 0 to 9, and the upper bound keeps the
                // index in range.
                if(position>1){
                    if (currListGoods!=null && position < currListGoods.size()+2) {
                        ShopGoods good = currListGoods.get(position-2);
                        // Rows without a goods id do not open a detail screen.
                        if (good.getGOODS_ID()!=null) {
                            Intent intent = new Intent(VVActivity.this, SupermarketGoodsDetailsActivity.class);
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
            }
        });
        // PListView的刷新接口
        plv.setPListViewListener(this);
        // 滑动监听
        plv.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Measured only once, because the visible frame's top stays the same while the
                // list scrolls.
                if (statusBarHeight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    statusBarHeight = r.top;
                }
                
                // Position 0 on top always hides the pinned header, and any position above 1 shows
                // it. At exactly 1 the decision depends on where the in-list type row sits.
                if (adapter!=null && firstVisibleItem > 0) {
                    View v = ((View) view.getChildAt(0)).findViewById(R.id.llt_goods_list_item_type);
                     if (firstVisibleItem > 1) {
                         showHeader();
                     } else if (v != null && firstVisibleItem==1) {
                         // Example: with a 50 px status bar and a 96 px title bar the threshold is
                         // 146. A type row whose top is at 120 is under the title bar, so the
                         // pinned header is shown.
                         Rect r = new Rect();
                         v.getGlobalVisibleRect(r);
                         int y = r.top;

                         if (y < statusBarHeight+getResources().getDimensionPixelSize(R.dimen.tab_top_title_height)) {
                             showHeader();
                         } else {
                             hideHeader();
                         }
                     }else{
                         hideHeader();
                     }
                    
                }else{
                    hideHeader();
                }
            }
        });
        // Sets the left title button's listener a second time.
        initListener();
    }

    /**
     * @Description 描述 : 隐藏顶部显示分类
     */
    private void hideHeader() {
        // Whenever the pinned header is hidden, clicks on the in-list adapter are turned back on.
        if (rltHeaderType!=null) {
            rltHeaderType.setVisibility(View.INVISIBLE);
            adapter.setClickable(true);
        }
        
    }

    /**
     * @Description 描述 : 显示顶部分类标题
     */
    private void showHeader() {
        // showHeader does nothing when no categories have loaded, so an empty category list never
        // shows an empty pinned bar.
        if (rltHeaderType!=null && adapter!=null && cfList!=null && cfList.size()>0) {
            adapter.setClickable(false);
            rltHeaderType.setVisibility(View.VISIBLE);
        }
    }

    // ****************************************刷新加载*******************************************************

    @Override
    public void onRefresh() {
        // status is 0 when idle, 1 while refreshing and 2 while loading more. A new request is
        // started only from 0, and success and fail set it back to 0.
        if (status == 0) {
            // Load-more is turned off for the refresh. Page 1 is requested whatever currPage
            // holds.
            isSameSet.clear();
            status = 1;
            plv.setPullLoadEnable(false);
            getGoodsList(1);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for currPage + 1 without changing currPage. If the load fails, the next load-more
        // asks for the same page again.
        if (status == 0) {
            status = 2;
            getGoodsList(currPage + 1);
        }
    }

    public void setCurrPage() {
        // Runs after a successful goods load. A refresh (1) resets to page 1, load-more (2)
        // advances by one, and the initial request (0) leaves currPage as it is, which starts at
        // 1.
        switch (status) {
        case 1:
            currPage = 1;
            break;
        case 2:
            currPage = currPage + 1;
            break;
        default:
            break;
        }
    }

    public void getGoodsList(int currPage) {
        // Page size is fixed at "10", the same value success gives to autoSetLoading. The
        // parameter hides the field, and the current ccId chooses the category.
        RequestService.getGoodsList(VVActivity.this, WeisqApplication.token, String.valueOf(currPage), "10", this.ccId, this.constoreid,goods_sort,itemCode);
    }

    @Override
    public void fail(Events<Enum<?>> event, Object data) {
        // The list's loading indicator is stopped on every failure, whatever request failed.
        plv.onLoadFinish();
        Error err = (Error) data;
        DialogUtil.showErrorToast(this, err);
        String errId = err.getId();
        // Error "0001" starts a token reload with an empty callback, and the failed request is not
        // sent again here.
        if ("0001".equals(errId)) {
            application.loadToken(this, new GettokenCallback() {

                @Override
                public void gettokenFinish(boolean isSuccess) {
                }
            });
        } else {
            // For these request types a failure still moves on to the next step. A failed
            // business-activities request leads to init and a category request, and a failed
            // category request still loads goods page 1.
            switch ((RequestMethod) event.type) {
            case getBusinessActivities:
                init();
                RequestService.getClassifications(VVActivity.this, WeisqApplication.token, constoreid, itemCode);

                break;
            case getClassifications:

                getGoodsList(1);
                break;

            case getGoodsList:
                stopProgressBar();
                // Rolls back to the tab and subcategory that last loaded, rebuilds ccId from them,
                // and redraws the header so the failed tap leaves no selection behind.
                typeIndex = oldIndex;
                secondCCID = oldSecondCCID;
                if (cfList != null && cfList.size() > typeIndex) {
                    ccId = TextUtils.isEmpty(secondCCID) ? cfList.get(typeIndex).getCC_ID() : secondCCID;
                    initTypes(typeIndex);
                }
                if (adapter!= null) {
                    adapter.setClickable( true);
                    adapter.changeIndex();
                }
            
                // status still holds the failed request's value here because the reset comes after
                // the switch. Only the initial load (0) shows the no-data view, while a refresh
                // after changeCCid (1) just stops the progress bar.
                if (status == 0) {
                    loadingNodata();
                } else {
                    stopProgressBar();
                }
                break;
            default:
                break;
            }
        }
        // Reset for every failure path, including the token error, so the next refresh or
        // load-more can start.
        status = 0;
    }

    /**
     * Rebuilds both header levels for cfList[position]. position must be a valid index; callers
     * pass 0 or typeIndex.
     */
    private void initTypes(int position) {
        if (this.typeContent == null) {
            this.typeContent = new SparseArray<View>();
        } else {
            this.typeContent.clear();
        }
        if (lltTypeContent != null) {
            lltTypeContent.removeAllViews();
            // Exactly one tab ends up checked: all are cleared, then position is set.
            for (Classification classification : cfList) {
                classification.setChecked(false);
            }
            if (inflater == null) {
                inflater = LayoutInflater.from(this);
            }
            cfList.get(position).setChecked(true);

            for (int i = 0; i < cfList.size(); i++) {
                FrameLayout v = null;
                if (typeContent.get(i) == null) {
                    v = (FrameLayout) inflater.inflate(R.layout.vv_type_header_item, null);
                    // A quarter of the screen width per tab, so four tabs fill the visible strip.
                    int w = WeisqApplication.getScreenWidth(this) / 4;
                    v.setLayoutParams(new LayoutParams(w, LayoutParams.WRAP_CONTENT));
                    v.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    v.setTag(i);
                    v.setOnTouchListener(new OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On release, the current tab is saved for rollback and the
                            // subcategory is reset to "全部". Returning false lets the touch keep
                            // reaching other handlers, such as the horizontal scroll view.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                oldIndex = typeIndex;
                                typeIndex = (Integer) v.getTag();
                                oldSecondCCID = secondCCID;
                                secondCCID = "";
                                changeCCid(cfList.get(typeIndex).getCC_ID());
                            }

                            return false;
                        }
                    });
                    ImageView ivDivider = (ImageView) v.findViewById(R.id.tv_yi_type_header_hori_divider);
                    // The last tab has no divider after it.
                    if (i == cfList.size() - 1) {
                        ivDivider.setVisibility(View.INVISIBLE);
                    }

                    lltTypeContent.addView(v);
                    typeContent.append(i, v);
                } else {
                    v = (FrameLayout) typeContent.get(i);
                }

                TextView tvTypeName = (TextView) v.findViewById(R.id.tv_yi_type_header_type);
                ImageView ivIndicator = (ImageView) v.findViewById(R.id.tv_yi_type_header_indicator);
                ivIndicator.setImageDrawable(getResources().getDrawable(R.drawable.vv_type_btm_indicator));
                tvTypeName.setText(cfList.get(i).getCC_NAME());
                if (cfList.get(i).isChecked()) {
                    tvTypeName.setTextColor(getResources().getColor(resBean.getTextColor()));
                    ivIndicator.setVisibility(View.VISIBLE);
                } else {
                    tvTypeName.setTextColor(getResources().getColor(R.color.yi_type_header_text_grey));
                    ivIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (this.secondTypeContent == null) {
            this.secondTypeContent = new SparseArray<View>();
        } else {
            this.secondTypeContent.clear();
        }

        if (lltSecondType != null) {
            lltSecondType.removeAllViews();
            listSecondCF.clear();
            // The grid follows adapter.isShowSecondType, which changeCCid flips when the current
            // category is tapped again.
            if (adapter != null && !adapter.isShowSecondType) {
                lltSecondType.setVisibility(View.GONE);
            } else {
                lltSecondType.setVisibility(View.VISIBLE);
            }

            // A tab with no subcategories leaves the grid empty and stops here.
            if (cfList.get(position).getLIST() == null || cfList.get(position).getLIST().size() <= 0) {
                return;
            }
            // The "全部" entry has an empty id. Picking it requests the parent tab's category (see
            // the touch listener below).
            Classification classification = new Classification("", "全部");
            listSecondCF.add(classification);
            listSecondCF.addAll(cfList.get(position).getLIST());

            // secondCCID "" matches only the "全部" entry, so that entry is checked after a tab
            // change.
            if (secondCCID != null) {
                for (Classification cf : listSecondCF) {
                    if (secondCCID.equals(cf.getCC_ID())) {
                        cf.setChecked(true);
                    } else {
                        cf.setChecked(false);
                    }
                }
            }

            // Four entries per row. Example: "全部" plus 5 subcategories gives 6 entries, ceil(6 /
            // 4.0) = 2 rows.
            int lines = (int) Math.ceil(listSecondCF.size() / (float) 4);
            for (int i = 0; i < lines; i++) {
                LinearLayout v = null;
                if (secondTypeContent.get(i) == null) {
                    v = (LinearLayout) inflater.inflate(R.layout.vv_type_second_item, null);
                    v.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    TextView tv1 = (TextView) v.findViewById(R.id.tv_vv_type_second_1);
                    TextView tv2 = (TextView) v.findViewById(R.id.tv_vv_type_second_2);
                    TextView tv3 = (TextView) v.findViewById(R.id.tv_vv_type_second_3);
                    TextView tv4 = (TextView) v.findViewById(R.id.tv_vv_type_second_4);

                    if (i != lines - 1) {
                        tv1.setTag(listSecondCF.get(i * 4 + 0));
                        tv2.setTag(listSecondCF.get(i * 4 + 1));
                        tv3.setTag(listSecondCF.get(i * 4 + 2));
                        tv4.setTag(listSecondCF.get(i * 4 + 3));
                    } else { // 最后一行
                        // j is the number of entries in the final row. With 6 entries j = 2, so
                        // tv1 and tv2 get tags and tv3 and tv4 are hidden; j = 0 means the last
                        // row is full.
                        int j = listSecondCF.size() % 4;
                        if (j == 3) {
                            tv1.setTag(listSecondCF.get(i * 4 + 0));
                            tv2.setTag(listSecondCF.get(i * 4 + 1));
                            tv3.setTag(listSecondCF.get(i * 4 + 2));
                            tv4.setVisibility(View.INVISIBLE);
                        } else if (j == 2) {
                            tv1.setTag(listSecondCF.get(i * 4 + 0));
                            tv2.setTag(listSecondCF.get(i * 4 + 1));
                            tv3.setVisibility(View.INVISIBLE);
                            tv4.setVisibility(View.INVISIBLE);
                        } else if (j == 1) {
                            tv1.setTag(listSecondCF.get(i * 4 + 0));
                            tv2.setVisibility(View.INVISIBLE);
                            tv3.setVisibility(View.INVISIBLE);
                            tv4.setVisibility(View.INVISIBLE);
                        } else if (j == 0) {
                            tv1.setTag(listSecondCF.get(i * 4 + 0));
                            tv2.setTag(listSecondCF.get(i * 4 + 1));
                            tv3.setTag(listSecondCF.get(i * 4 + 2));
                            tv4.setTag(listSecondCF.get(i * 4 + 3));
                        }
                    }

                    lltSecondType.addView(v);
                    secondTypeContent.append(i, v);
                } else {
                    v = (LinearLayout) secondTypeContent.get(i);
                }
                for (int h = 0; h < v.getChildCount(); h++) {
                    TextView tv = (TextView) v.getChildAt(h);

                    // Only visible cells are filled in, because the hidden cells in the last row
                    // have no Classification tag.
                    if (tv != null && tv.getVisibility() == View.VISIBLE) {
                        Classification cf = (Classification) tv.getTag();
                        tv.setText(cf.getCC_NAME());
                        if (cf.isChecked()) {
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.vv_type_second_checked);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.yi_type_header_text_grey));
                            tv.setBackgroundResource(R.drawable.vv_type_second_unchecked);
                        }

                        tv.setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Acts on touch-down, while the first-level tabs act on release.
                                // Tapping the entry that is already checked does nothing.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (!((Classification) v.getTag()).isChecked()) {
                                        oldSecondCCID = secondCCID;
                                        secondCCID = ((Classification) v.getTag()).getCC_ID();
                                        if (TextUtils.isEmpty(secondCCID)) {
                                            changeCCid(cfList.get(typeIndex).getCC_ID());
                                        } else {
                                            changeCCid(secondCCID);
                                        }
                                    }
                                }

                                return false;
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object data) {
        switch ((RequestMethod) event.type) {
        case getVVClassifications:
            // init runs before the category check, so the list and header are set up for every
            // response that reaches this point.
            cfList = (ArrayList<Classification>) data;
            init();
            if (cfList != null && cfList.size() > 0) {
                ccId = cfList.get(0).getCC_ID();
                initTypes(0);
            }

            // Sent with status still 0, so setCurrPage keeps currPage at 1. ccId stays "" when no
            // categories came back.
            RequestService.getGoodsList(this, WeisqApplication.token, String.valueOf(currPage), "10", ccId, constoreid, goods_sort, itemCode);
            break;
        case getGoodsList:// 获取商品列表
            cGoods = (GoodsList) data;
            if (cGoods != null) {
                // A total of zero or null turns off both pull actions and empties the shown list.
                // Pull-to-refresh is turned on again at the end of this branch.
                if (Tools.is0orNull(cGoods.getTotal())) {
                        plv.onLoadFinish();
                        plv.setPullRefreshEnable(false);
                        plv.setPullLoadEnable(false);
                        // 清空页面
                        if (currListGoods != null) {
                            currListGoods.clear();
                        }
                } else {

                    if (listGoods == null) {
                        listGoods = new ArrayList<ShopGoods>();
                    }

                    // listGoods holds only the page just received. autoSetLoading gets both that
                    // page and the shown list.
                    listGoods.clear();

                    // 第一次查询或刷新时标示
                    if (cfList != null && cfList.size() > 0 && (this.status == 1 || this.status == 0)) {
                        // Happens only on the initial load (status 0) or a refresh (status 1).
                        isSameSet.add(null);
                    }

                    listGoods.addAll((ArrayList<ShopGoods>) cGoods.getGoods());
                    // currPage is updated before autoSetLoading so that it receives the number of
                    // the page just loaded.
                    setCurrPage();
                    plv.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(cGoods.getTotal()), currPage, listGoods, currListGoods);
                }
                if (adapter != null) {
                    adapter.setSecondCCID(this.secondCCID);

                    // Clears the adapter's header field before redrawing, then turns clicks back
                    // on.
                    adapter.header=null;
                    adapter.notifyDataSetChanged();
                    adapter.setClickable( true);
                    
                    adapter.changeIndex();
                    if (cfList != null && cfList.size() > 0) {
                        initTypes(typeIndex);//保证两个header数据统一
                    }
                }

            }
            // The no-data view appears only when the category list is empty and the latest page
            // held no goods.
            if (cfList!=null&& cGoods != null && cfList.size() == 0 && listGoods.size() == 0) {
                loadingNodata();
            } else {
                loadingDataSuccess();
            }
            // Marks this tab and subcategory as the last ones that loaded, so a later failed tap
            // can roll back to them.
            status = 0;
            oldIndex = typeIndex;
            oldSecondCCID = secondCCID;
            stopProgressBar();

            plv.setPullRefreshEnable(true);
            // Delay of 200 ms before the handler asks the adapter to reset its header scroll
            // position.
            handler.sendEmptyMessageDelayed(0, 200);
            break;
        default:
            break;
        }
    }
    /**
     * @Description 描述 :同步二标题
     * @param scrollX
     */
    public void scroll(int scrollX) {
        if (hsv  !=null) {
            // Only the x offset is applied. Before init, hsv is null and nothing happens.
            hsv.scrollTo(scrollX, 0);
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu Mobile Stats page tracking, started here and paired with StatService.onPause
        // below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
    /**
     * Description 描述 : 切换分类id
     * @param ccid
     * 
     */
    public void changeCCid(String ccid) {
        // A new id restarts the list from page 1 and scrolls to the top. The idle state is set
        // first so the new category is requested even while another request is pending. Tapping
        // the current id instead toggles the subcategory row.
        if (!this.ccId.equals(ccid)) {
            this.ccId = ccid;
            startProgressBar();
            status = 0;
            onRefresh();
            if (adapter!=null) {
                // Lets the adapter recompute its cached index for the new category.
                adapter.refreshIndexCache();
            }
            // Returns the list to the top so page 1 of the new category is seen from its start.
            plv.scrollTo(0, 0);
        }else if(adapter!=null){
            // Flips whether the subcategory grid is shown. initTypes then redraws the pinned
            // header, and notifyDataSetChanged updates the in-list copy.
            if (adapter.isShowSecondType) {
                adapter.isShowSecondType=false;
            }else{
                adapter.isShowSecondType=true;
            }
            initTypes(typeIndex);
            adapter.notifyDataSetChanged();
        }
        
    }
    @Override
    public void onScroll(int scrollX) {
        // Passes the pinned header's scroll offset to the in-list header.
        if (adapter!=null) {
            // Stored only after the adapter exists, so offsets reported before init are dropped.
            scrollPadding = scrollX;
            adapter.scroll(scrollX);
        }
    }

}
