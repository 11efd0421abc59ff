/*
 * Shows a paged, sortable list of nearby stores for one shop category at a time, fetched with the
 * device location from the application. Category tabs across the header and three sort buttons
 * change itemCode and sortType, and then ask the list to refresh. onRefresh and onLoadMore send
 * the page request through getListData, and success or fail receive the answer. The shared status
 * field marks whether a request is a first load (0), a refresh (1) or a load-more (2), and taps
 * are ignored while it is nonzero. The tab highlight is redrawn only after a response, and a
 * failure moves the selected tab back to the last one that loaded.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Constoredetails;
import com.alsarel.weisq.bean.ConstoreinfoList;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.bean.ShopType;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 便利店列表
 *
 */
public class SupermarketListActivity extends BaseActivity implements OnRequestListener, AdapterView.OnItemClickListener, View.OnClickListener, PListView.PListViewListener {
    private LayoutInflater inflater;
    private CheckedTextView btn_bianlidian_1, btn_bianlidian_2, btn_bianlidian_3;
    private PListView lst_bianlidian_plv;
    private ImageView ivNoData;
    private LinearLayout lltHeaderContent;
    /**
     * The sort key sent with every request: empty means no sort, and the three sort buttons set
     * "1", "3" or "2".
     */
    private String sortType = "";
    /**
     * Category code sent with each request, replaced by the tapped tab's item code; getView also
     * checks it to decide which store fields to show.
     */
    private String itemCode = "BAS022";
    /**
     * The stores of the most recent successful page only, taken from the response in success.
     */
    private ArrayList<Constoredetails> list = new ArrayList<Constoredetails>();
    /**
     * Rows actually bound to the adapter; MyAdapter holds this same instance, so changes made to
     * it show after notifyDataSetChanged.
     */
    private ArrayList<Constoredetails> currList = new ArrayList<Constoredetails>();
    private ConstoreinfoList costreinfo;
    private MyAdapter adapter;
    private List<ShopType> listType;
    /**
     * The last page that loaded successfully; it changes only in setCurrPage, so a failed
     * load-more leaves it where it was.
     */
    private Integer currPage = 1;
    /**
     * Only when this is 0 do tab taps, sort buttons, onRefresh and onLoadMore start anything;
     * success and fail always reset it to 0.
     */
    private int status = 0;//0正常  1刷新  2加载更多
    /**
     * currentIndex is the tab being requested and oldIndex the tab that last loaded, kept so fail
     * can move back to it.
     */
    private int currentIndex, oldIndex;
    private WeisqApplication application;
    /**
     * Supplies the title background, tab indicator background and checked-tab text color used
     * below.
     */
    private ResBean resBean = new ResBean(2);
    /**
     * Header tab views cached by tab index, so repeated initTypes calls restyle the existing views
     * instead of adding new ones.
     */
    private SparseArray<View> typeContent;
    private SpeedScrollListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.supermarketlist_layout, R.drawable.btn_back_release, "易生活", null);
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        application = (WeisqApplication) getApplication();
        application.listActivities.add(this);
        this.setTitleBgImg(resBean.getBgTitle());
        this.setTitleTextColor(getResources().getColor(R.color.white));
        listener = new SpeedScrollListener();
        initViews();
        initTypes(0);
        initListener();
        initData();
        // The first request is sent directly with status 0 and currPage 1 and a page size of "10";
        // in success, setCurrPage leaves currPage at 1 for status 0.
        startProgressBar();
        RequestService.getConstoreinfoList(this, application.token, ((WeisqApplication) getApplication()).getBaiduLocationInfor().getLongitude(), ((WeisqApplication) getApplication()).getBaiduLocationInfor().getLatitude(), sortType, itemCode, currPage + "", "10");
    }

    /**
     * Builds the category tab strip on the first call and restyles it on every call, so that only
     * the tab at position is highlighted; position must be a valid index into the type list.
     */
    private void initTypes(int position) {
        //第一次初始化分类标签
        if (typeContent == null) {
            typeContent = new SparseArray<View>();
        }
        if (listType == null) {
            listType = Tools.getShopTypeList();
        }
        // All types are cleared first, so exactly one type is checked when the loop below reads
        // isChecked.
        for (ShopType st : listType) {
            st.setChecked(false);
        }
        listType.get(position).setChecked(true);
        for (int i = 0; i < listType.size(); i++) {
            FrameLayout v;
            // A view is inflated, sized and given its listener only the first time an index is
            // seen; after that the cached view is reused.
            if (typeContent.get(i) == null) {
                v = (FrameLayout) inflater.inflate(R.layout.yi_type_header_item, null);
                //每个标签占屏幕宽度的四分之一
                int w = WeisqApplication.getScreenWidth(this) / 4;
                // Each tab is a quarter of the screen width; on a 1080-pixel-wide screen, that is
                // 270 pixels per tab.
                v.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
                v.setTag(i);
                v.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A tap acts only on finger up, and only while no request is running.
                        if (event.getAction() == MotionEvent.ACTION_UP && status == 0) {
                            // The previously loaded tab is saved before switching, so that fail
                            // can restore both currentIndex and itemCode.
                            oldIndex = currentIndex;
                            currentIndex = (Integer) v.getTag();
                            itemCode = listType.get(currentIndex).getItemCode();
                            if (adapter != null) {
                                // The loader's cache is cleared because it is keyed by row
                                // position, and positions in a new category belong to different
                                // stores.
                                adapter.refreshIndexCache();
                            }
                            // The highlight does not move here; requestHaveData or requestNoData
                            // calls initTypes(currentIndex) once the answer arrives.
                            lst_bianlidian_plv.startRefresh();
                        }
                        // Returning false leaves the touch event unconsumed.
                        return false;
                    }
                });
                //去除最后一个水平线
                ImageView ivDivider = (ImageView) v.findViewById(R.id.tv_yi_type_header_hori_divider);
                // The last tab hides its divider.
                if (i == listType.size() - 1) {
                    ivDivider.setVisibility(View.INVISIBLE);
                }
                lltHeaderContent.addView(v);
                // The view is cached under the same index as its tag, which the touch listener
                // reads back as the tab's position.
                typeContent.append(i, v);
            } else {
                v = (FrameLayout) typeContent.get(i);
            }
            TextView tvTypeName = (TextView) v.findViewById(R.id.tv_yi_type_header_type);
            ImageView ivIndicator = (ImageView) v.findViewById(R.id.tv_yi_type_header_indicator);
            ivIndicator.setBackgroundResource(resBean.getBgIndicator());
            tvTypeName.setText(listType.get(i).getTypeName());
            // The checked tab gets the resBean text color and a visible indicator, and the other
            // tabs get grey text and a hidden indicator.
            if (listType.get(i).isChecked()) {
                tvTypeName.setTextColor(getResources().getColor(resBean.getTextColor()));
                ivIndicator.setVisibility(View.VISIBLE);
            } else {
                tvTypeName.setTextColor(getResources().getColor(R.color.yi_type_header_text_grey));
                ivIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Looks up the views and routes clicks on the three sort buttons to onClick and list events to
     * this activity.
     */
    public void initViews() {
        btn_bianlidian_1 = (CheckedTextView) findViewById(R.id.btn_bianlidian_1);
        btn_bianlidian_2 = (CheckedTextView) findViewById(R.id.btn_bianlidian_2);
        btn_bianlidian_3 = (CheckedTextView) findViewById(R.id.btn_bianlidian_3);
        lltHeaderContent = (LinearLayout) findViewById(R.id.llt_type_header);
        ivNoData = (ImageView) findViewById(R.id.iv_supermarketlist_nodata);
        btn_bianlidian_1.setOnClickListener(this);
        btn_bianlidian_2.setOnClickListener(this);
        btn_bianlidian_3.setOnClickListener(this);
        lst_bianlidian_plv = (PListView) findViewById(R.id.lst_bianlidian_plv);
        lst_bianlidian_plv.setPListViewListener(this);
    }

    /**
     * 无数据显示无数据界面
     */
    private void requestNoData() {
        // Also ends the progress bar, because when total is zero, success stops it only after this
        // returns.
        stopProgressBar();
        lst_bianlidian_plv.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        // Accepts the requested tab as the loaded one and redraws the strip, so the highlight
        // follows the tap even when the category is empty.
        oldIndex = currentIndex;
        initTypes(currentIndex);
    }

    /**
     * 有数据显示列表
     */
    private void requestHaveData() {
        // Unlike requestNoData, this does not stop the progress bar; success does that after the
        // rows are bound.
        lst_bianlidian_plv.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        oldIndex = currentIndex;
        initTypes(currentIndex);
    }

    public void initListener() {
        // Clicks on the left title button come to onClick, where the llt_title_left case closes
        // the activity.
        super.setButtonLeftOnClickListener(this);
    }

    public void initData() {
        // The adapter is given currList itself, so the list that autoSetLoading receives in
        // success is the one the adapter draws.
        adapter = new MyAdapter(currList, listener);
        lst_bianlidian_plv.setOnItemClickListener(this);
        lst_bianlidian_plv.setAdapter(adapter);
        lst_bianlidian_plv.setPListViewListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted by one: position 0 opens nothing, and position 1 maps to
        // currList index 0; positions past the last store are ignored.
        if (position > 0 && currList != null && position < currList.size() + 1) {
            Intent intent = new Intent(this, SlidingDrawerListviewPagerActivity.class);
            Constoredetails ct = currList.get(position - 1);
            // The current itemCode is passed on along with the tapped store's id, name, shipping
            // fee and amount.
            intent.putExtra("itemCode", itemCode);
            intent.putExtra("constoreid", ct.getCONSTORE_ID());
            intent.putExtra("constoreName", ct.getSHOW_NAME());
            intent.putExtra("shippingFee", ct.getSHIPPING_FEE());
            intent.putExtra("amount", ct.getAMOUNT());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each sort button toggles: tapping the active one clears sortType and deselects it, and
        // tapping another selects it alone.
        switch (v.getId()) {
            case R.id.btn_bianlidian_1:
                if (status == 0) {
                    // Example: if button 1 is selected, a tap sets sortType to "" and deselects
                    // it; otherwise, sortType becomes "1" and buttons 2 and 3 are deselected.
                    if (btn_bianlidian_1.isSelected()) {
                        sortType = "";
                        btn_bianlidian_1.setSelected(false);
                    } else {
                        sortType = "1";
                        btn_bianlidian_1.setSelected(true);
                        btn_bianlidian_2.setSelected(false);
                        btn_bianlidian_3.setSelected(false);
                    }
                    // The new sortType is sent with the next page-1 request, and rows already
                    // shown remain until a response replaces them.
                    lst_bianlidian_plv.startRefresh();
                }
                break;
            case R.id.btn_bianlidian_2:
                if (status == 0) {
                    if (btn_bianlidian_2.isSelected()) {
                        sortType = "";
                        btn_bianlidian_2.setSelected(false);
                    } else {
                        sortType = "3";
                        btn_bianlidian_1.setSelected(false);
                        btn_bianlidian_2.setSelected(true);
                        btn_bianlidian_3.setSelected(false);
                    }
                    lst_bianlidian_plv.startRefresh();
                }
                break;
            case R.id.btn_bianlidian_3:
                if (status == 0) {
                    if (btn_bianlidian_3.isSelected()) {
                        sortType = "";
                        btn_bianlidian_3.setSelected(false);
                    } else {
                        sortType = "2";
                        btn_bianlidian_1.setSelected(false);
                        btn_bianlidian_2.setSelected(false);
                        btn_bianlidian_3.setSelected(true);
                    }
                    lst_bianlidian_plv.startRefresh();
                }
                break;
            case R.id.llt_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while another request is running, so a refresh cannot overlap a load-more.
        if (status == 0) {
            //标记为刷新状态，便于在请求成功或失败时区分刷新和加载更多
            status = 1;
            //请求数据的时候将加载更多功能屏蔽
            lst_bianlidian_plv.setPullLoadEnable(false);
            // A refresh always asks for page 1, while currPage is reset only after success,
            // through setCurrPage.
            getListData(1 + "");
        }
    }

    @Override
    public void onLoadMore() {
        // Marks a load-more, so setCurrPage advances currPage on success and fail keeps the
        // current rows.
        if (status == 0) {
            status = 2;
            // Example: with currPage 3, page "4" is requested, and currPage becomes 4 only if that
            // request succeeds.
            getListData((currPage + 1) + "");
        }
    }

    public void getListData(String page) {
        // Reads the location from the application each time, so every page uses the latest
        // coordinates together with the current sortType and itemCode; the page size is fixed at
        // "10".
        RequestService.getConstoreinfoList(this, application.token, ((WeisqApplication) getApplication()).getBaiduLocationInfor().getLongitude(), ((WeisqApplication) getApplication()).getBaiduLocationInfor().getLatitude(), sortType, itemCode, page, "10");
    }

    //设置需要传递的当前页
    public void setCurrPage() {
        // Must run while status still names the finished request: 1 resets to page 1, 2 adds one,
        // and 0 (the first load) keeps the value.
        switch (status) {
            case 1:
                currPage = 1;
                break;
            case 2:
                currPage += 1;
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object data) {
        // Handles any failed list request; data is cast to the framework Error without a check,
        // and its id chooses the path.
        lst_bianlidian_plv.onLoadFinish();
        com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
        String errId = err.getId();
        DialogUtil.showErrorToast(this, err);
        // Moves back to the last tab that loaded, so itemCode matches the rows still shown and the
        // next request uses that category.
        currentIndex = oldIndex;
        itemCode = listType.get(currentIndex).getItemCode();
        // For error id "0001", the token is reloaded first, and requestNoData then runs in the
        // callback whether or not the reload succeeded.
        if ("0001".equals(errId)) {
            application.loadToken(this, new WeisqApplication.GettokenCallback() {

                @Override
                public void gettokenFinish(boolean success) {
                    requestNoData();
                }
            });
        } else {
            // A failed refresh or load-more only stops the progress bar and keeps the current
            // rows; a failed first load shows the no-data image.
            if (status != 0) {
                stopProgressBar();
            } else {
                requestNoData();
            }
        }
        //请求失败后将状态还原0
        status = 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Events<Enum<?>> event, Object data) {
        // A null result or a total that Tools.is0orNull accepts shows the no-data image;
        // otherwise, the new page is bound.
        costreinfo = (ConstoreinfoList) data;
        if (costreinfo != null) {
            if (Tools.is0orNull(costreinfo.getTotal())) {
                requestNoData();
            } else {
                requestHaveData();
                // The constores list is cast to ArrayList, so the result must actually be an
                // ArrayList.
                list = (ArrayList<Constoredetails>) costreinfo.getConstores();
                // Runs before autoSetLoading so that it receives the page number this response
                // belongs to.
                setCurrPage();
                // Passes page size 10, the server total parsed as an int (a non-numeric total
                // throws), the current page, the new rows and the adapter's currList.
                lst_bianlidian_plv.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(costreinfo.getTotal()), currPage, list, currList);
                //通知适配器进行数据适配
                adapter.notifyDataSetChanged();
                loadingDataSuccess();
            }
        } else {
            requestNoData();
        }
        //请求成功后将状态还原0
        status = 0;
        // Runs on every path through success, after status is reset.
        stopProgressBar();
    }

    /*************************** 适配器 ***************************/
    class MyAdapter extends BaseAdapter {
        /**
         * Binds currList rows to store cards and loads each store's logo through BitmapLoader.
         */
        LayoutInflater myInflater;
        /**
         * The same list object as the activity's currList.
         */
        ArrayList<Constoredetails> list;
        BitmapLoader asyncImageLoader;

        MyAdapter(ArrayList<Constoredetails> list, SpeedScrollListener listener) {
            this.list = list;
            asyncImageLoader = new BitmapLoader(SupermarketListActivity.this);
            myInflater = LayoutInflater.from(SupermarketListActivity.this);
        }

        /**
         * Called when the category changes, because the loader's index cache refers to row
         * positions.
         */
        public void refreshIndexCache() {
            if (asyncImageLoader != null) {
                asyncImageLoader.clearIndexCache();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills a card for currList[position]; because views are recycled, every optional field is
         * set or hidden explicitly, so values from a previous row are not left showing.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The child views are looked up once per inflated row and kept in a ViewHolder stored
            // as the view tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = myInflater.inflate(R.layout.supermarketlist_item, null);
                viewHolder.rltPsf = (RelativeLayout) convertView.findViewById(R.id.rlt_supermarketlist_item_psf);
                viewHolder.tv_bianlidian_psf = (TextView) convertView.findViewById(R.id.tv_bianlidian_psf);
                viewHolder.tv_bianlidian_deliveryrange = (TextView) convertView.findViewById(R.id.tv_bianlidian_deliveryrange);
                viewHolder.arrival_time_tv = (TextView) convertView.findViewById(R.id.arrival_time_tv);
                viewHolder.img_bianlidian_icon = (ImageView) convertView.findViewById(R.id.img_bianlidian_icon);
                viewHolder.tv_bianlidian_name = (TextView) convertView.findViewById(R.id.tv_bianlidian_name);
                viewHolder.tv_bianlidian_sellnum = (TextView) convertView.findViewById(R.id.tv_bianlidian_sellnum);
                viewHolder.tv_bianlidian_score_1 = (ImageView) convertView.findViewById(R.id.score_1);
                viewHolder.tv_bianlidian_score_2 = (ImageView) convertView.findViewById(R.id.score_2);
                viewHolder.tv_bianlidian_score_3 = (ImageView) convertView.findViewById(R.id.score_3);
                viewHolder.tv_bianlidian_score_4 = (ImageView) convertView.findViewById(R.id.score_4);
                viewHolder.tv_bianlidian_score_5 = (ImageView) convertView.findViewById(R.id.score_5);
                viewHolder.tv_bianlidian_deliverytime = (TextView) convertView.findViewById(R.id.tv_bianlidian_deliverytime);
                viewHolder.tv_bianlidian_distance = (TextView) convertView.findViewById(R.id.tv_bianlidian_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // For category BAS025, the whole fee block is hidden, and the fee texts below are not
            // filled in.
            if ("BAS025".equals(itemCode)) {
                viewHolder.rltPsf.setVisibility(View.GONE);
            } else {
                viewHolder.rltPsf.setVisibility(View.VISIBLE);
            }
            final Constoredetails data = list.get(position);
            // The default logo is set first, so a recycled row never keeps the previous store's
            // image while the new one loads.
            viewHolder.img_bianlidian_icon.setImageDrawable(getResources().getDrawable(R.drawable.logo_125));
            if (!TextUtils.isEmpty(data.getLOG())) {
                // Returns a bitmap already held by the loader, or null; in that case, the callback
                // sets the bitmap later and rebinds the list.
                Bitmap cachedImage = asyncImageLoader.loadBitmap(position,
                        viewHolder.img_bianlidian_icon, data.getLOG(),
                        new BitmapLoader.ImageCallBack() {

                            @Override
                            public void imageLoad(ImageView imgview,
                                                  Bitmap bitmap) {
                                if (imgview != null) {
                                    imgview.setImageBitmap(bitmap);
                                }
                                // The whole list is rebound on each image arrival, so rows bound
                                // earlier pick up the bitmap from the loader's cache.
                                adapter.notifyDataSetChanged();
                            }
                        });
                if (cachedImage != null) {
                    viewHolder.img_bianlidian_icon.setImageBitmap(cachedImage);
                } else {
                    viewHolder.img_bianlidian_icon.setImageResource(R.drawable.logo_125);
                }
            }
            viewHolder.tv_bianlidian_name.setText(data.getSHOW_NAME());
            // An empty sales value is shown as 0.
            viewHolder.tv_bianlidian_sellnum.setText(!TextUtils.isEmpty(data.getSALES()) ? ("销量:" + data.getSALES()) : ("销量:0"));
            // All five stars are reset to star3 first, so a row left from a higher score shows no
            // extra filled stars, and a score that fails to parse leaves all five as star3.
            viewHolder.tv_bianlidian_score_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star3));
            viewHolder.tv_bianlidian_score_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star3));
            viewHolder.tv_bianlidian_score_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star3));
            viewHolder.tv_bianlidian_score_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star3));
            viewHolder.tv_bianlidian_score_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star3));

            if (!TextUtils.isEmpty(data.getSCORE())) {
                try {
                    // A score without a "." is read as a whole number with a fraction of 0.
                    String[] scoreParts = data.getSCORE().split("\\.");
                    // Example: "3.5" gives num 3 and decimal 5; "4" gives num 4 and decimal 0.
                    int num = Integer.parseInt(scoreParts[0]);//分值
                    int decimal = scoreParts.length > 1 ? Integer.parseInt(scoreParts[1]) : 0;//小数部分
                    // switch(1) always enters case 1 and then falls through case after case: star
                    // k gets star1 while num is not k-1; at k = num+1, it gets star2 only if
                    // decimal is 1 to 9, and then the switch stops.
                    switch (1) {
                        case 1:
                            // Trace for "3.5": stars 1 to 3 get star1, case 4 sees num 3 and
                            // decimal 5 and sets star 4 to star2, and star 5 stays star3; "3.0"
                            // stops at case 4 with star 4 left as star3.
                            if (num == 0) {
                                if (decimal >= 1 && decimal <= 9) {
                                    viewHolder.tv_bianlidian_score_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star2));
                                    break;
                                } else {
                                    break;
                                }

                            } else {
                                viewHolder.tv_bianlidian_score_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star1));
                            }


                        // The decimal is the digits after the point read as an integer, so "1.05"
                        // gives 5 and shows a half star, while "1.55" gives 55 and does not.
                        case 2:
                            if (num == 1) {
                                if (decimal >= 1 && decimal <= 9) {
                                    viewHolder.tv_bianlidian_score_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star2));
                                    break;
                                } else {
                                    break;
                                }

                            } else {
                                viewHolder.tv_bianlidian_score_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star1));
                            }


                        case 3:
                            if (num == 2) {
                                if (decimal >= 1 && decimal <= 9) {
                                    viewHolder.tv_bianlidian_score_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star2));
                                    break;
                                } else {
                                    break;
                                }

                            } else {
                                viewHolder.tv_bianlidian_score_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star1));
                            }


                        case 4:
                            if (num == 3) {
                                if (decimal >= 1 && decimal <= 9) {
                                    viewHolder.tv_bianlidian_score_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star2));
                                    break;
                                } else {
                                    break;
                                }

                            } else {
                                viewHolder.tv_bianlidian_score_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star1));
                            }


                        // A num of 5 or more gives star1 to all five stars and leaves the switch
                        // at its end.
                        case 5:
                            if (num == 4) {
                                if (decimal >= 1 && decimal <= 9) {
                                    viewHolder.tv_bianlidian_score_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star2));
                                    break;
                                } else {
                                    break;
                                }

                            } else {
                                viewHolder.tv_bianlidian_score_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.ysh_icon_star1));
                            }


                    }
                } catch (Exception e) {
                }
            }
            //配送费判断
            if (!"BAS025".equals(itemCode)) {
                // The fee line is built in parts: the fee or free delivery, then the minimum
                // amount if it is nonzero, then the free-delivery threshold only when there is a
                // fee.
                viewHolder.tv_bianlidian_psf.setVisibility(View.VISIBLE);
                if (Tools.is0orNull(data.getSHIPPING_FEE())) {
                    viewHolder.tv_bianlidian_psf.setText("免费配送");
                } else {
                    viewHolder.tv_bianlidian_psf.setText(data.getSHIPPING_FEE() + "元配送费");
                }

                if (!Tools.is0orNull(data.getAMOUNT())) {
                    viewHolder.tv_bianlidian_psf.append("·" + data.getAMOUNT() + "元起送");
                }

                // Example: fee 5, amount 20 and SFAMT 50 give "5元配送费·20元起送·满50元免配送费"; fee 0 and
                // amount 20 give "免费配送·20元起送".
                if (!Tools.is0orNull(data.getSHIPPING_FEE()) && !Tools.is0orNull(data.getSFAMT())) {
                    viewHolder.tv_bianlidian_psf.append("·满" + data.getSFAMT() + "元免配送费");
                }

                //配送范围
                if (!"BAS027".equals(itemCode) && !TextUtils.isEmpty(data.getDISTRIBUTION_RANGE())) {
                    // The delivery range is hidden for category BAS027 or when the range is empty.
                    viewHolder.tv_bianlidian_deliveryrange.setVisibility(View.VISIBLE);
                    viewHolder.tv_bianlidian_deliveryrange.setText("配送范围:" + data.getDISTRIBUTION_RANGE());
                } else {
                    viewHolder.tv_bianlidian_deliveryrange.setVisibility(View.GONE);
                }

                //到达时间
                if ("BAS022".equals(itemCode) && !Tools.is0orNull(data.getDISTRIBUTIONTIME())) {
                    // The arrival time shows only in category BAS022, and only with a nonzero
                    // DISTRIBUTIONTIME, as "· N分钟内送达".
                    viewHolder.arrival_time_tv.setVisibility(View.VISIBLE);
                    viewHolder.arrival_time_tv.setText("· " + data.getDISTRIBUTIONTIME() + "分钟内送达");
                } else {
                    viewHolder.arrival_time_tv.setVisibility(View.GONE);
                }

            }
            //配送时间
            if ("BAS027".equals(itemCode)) {
                viewHolder.tv_bianlidian_deliverytime.setVisibility(View.GONE);
            } else {
                viewHolder.tv_bianlidian_deliverytime.setVisibility(View.VISIBLE);
                // An empty DISTRIBUTION value is shown as 暂无.
                String s = TextUtils.isEmpty(data.getDISTRIBUTION()) ? "暂无" : data.getDISTRIBUTION();
                viewHolder.tv_bianlidian_deliverytime.setText("配送时间:" + s);
            }
            //距离
            try {
                String distance = data.getDISTANCE();
                // With "#.0", one decimal is always printed, and the integer part may be empty:
                // 1.5 prints "1.5" and 0.5 prints ".5".
                DecimalFormat df = new DecimalFormat("#.0");
                if (!"BAS027".equals(itemCode) && !TextUtils.isEmpty(distance)) {
                    // The decision is made on string length: a distance of four or more characters
                    // is divided by 1000 and shown in kilometres, capped as "100+公里" above 100;
                    // shorter values are shown in metres.
                    if (distance.length() >= 4) {
                        Double temp = Double.parseDouble(distance) / 1000;
                        if (temp > 100) {
                            distance = "100+公里";
                        } else {
                            // Example: "1500" becomes 1.5 and is shown as "1.5公里"; "250000"
                            // becomes 250.0, which is over 100, so "100+公里" is shown.
                            distance = df.format(temp) + "公里";
                        }
                    } else {
                        if ("-1".equals(distance)) {
                            // "-1" is shown as an empty text, while the view itself stays visible.
                            distance = "";
                        } else {
                            distance = distance + "米";
                        }

                    }

                    viewHolder.tv_bianlidian_distance.setVisibility(View.VISIBLE);
                    viewHolder.tv_bianlidian_distance.setText(distance);
                } else {
                    viewHolder.tv_bianlidian_distance.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A distance that Double cannot parse lands here; the trace is logged, and the
                // distance view keeps whatever it showed before.
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds each row's child views so getView can skip findViewById on recycled rows.
         */
        class ViewHolder {
            public ImageView img_bianlidian_icon, tv_bianlidian_score_1, tv_bianlidian_score_2, tv_bianlidian_score_3, tv_bianlidian_score_4, tv_bianlidian_score_5;
            public RelativeLayout rltPsf;
            public TextView tv_free_send_price, tv_bianlidian_name, tv_bianlidian_sellnum, tv_bianlidian_psf, tv_bianlidian_distance, tv_bianlidian_deliveryrange, arrival_time_tv, tv_bianlidian_deliverytime;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to Baidu mobile statistics; the onPause call below closes the same
        // session.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
