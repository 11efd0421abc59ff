/*
 * Shows a paged, sortable list of shops that a row of shop-type tabs filters. On creation it asks
 * the server for the shop types, sending the stored Baidu location. When they arrive it builds the
 * tab row and calls startRefresh on the list. onRefresh, as the list view's listener, then
 * requests page 1 of shops for the selected tab and the current sort. Every response comes back
 * through success or fail. The status field works as a busy flag, so tab touches, sort clicks,
 * refresh and load-more are ignored while a request is pending. MyAdapter draws the activity's
 * currList, which grows page by page.
 */
package com.alsarel.weisq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.GetShopType;
import com.alsarel.weisq.bean.GetShops;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.bean.ShopType;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.HorizontalScrollViewWithListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 超市列表
 */
public class SupermarketBListActivity extends BaseActivity implements OnRequestListener,
        AdapterView.OnItemClickListener ,View.OnClickListener,PListView.PListViewListener{
    /**
     * Intent extra holding a shop type code; when it matches a fetched type, that tab is
     * preselected and scrolled into view.
     */
    public static final String KEY_SHOPBTYPE = "key_shopbtype";
	private WeisqApplication application;
    private GetShops shops ;
    private List<ShopType> listType;
    private MyAdapter adapter;
    /**
     * Sort code sent with each shop request: empty for no sort, "1" by distance, "3" by sales, "2"
     * by rating, as set in onClick.
     */
    private String sortType = "";
    /**
     * Updated on each tab touch, but getListData reads the item code from listType at currentIndex
     * rather than this field.
     */
    private String itemCode = "BAS022";
    /**
     * list holds only the latest page returned, while currList is the adapter's own backing list
     * that holds what the rows show.
     */
    private ArrayList<GetShops.BShop> list = new ArrayList<GetShops.BShop>();
    private ArrayList<GetShops.BShop> currList = new ArrayList<GetShops.BShop>();
    // 当前页码
    private Integer currPage = 1;
    private int status = 0;// 状态 1刷新 2加载 0空闲
    private CheckedTextView btn_bianlidian_1,btn_bianlidian_2,btn_bianlidian_3;//"距离最近"、"销量"、"评分"

    private PListView lst_bianlidian_plv;
    private ImageView ivNoData;
    // 当前选中的tab索引
    private int currentIndex = 0;
    /**
     * Tab index that was in effect before the last switch; fail restores currentIndex from it, and
     * requestNoData and requestHaveData move it forward once a response is handled.
     */
    private int oldIndex = 0;
    
    /**
     * Supplies the title background, the tab indicator and the selected-tab text color used below.
     */
    private ResBean resBean = new ResBean(3);
    private LayoutInflater inflater;
    /**
     * Set when the intent's type code was found, so the header scrolls to that tab once, after a
     * delay, and is then cleared.
     */
    private boolean isNeedLocate = false;
    private HorizontalScrollViewWithListener hsv;
    
    private LinearLayout lltHeaderContent;
    /**
     * Tab views keyed by their index in listType, so initTypes inflates each tab once and later
     * only restyles it.
     */
    private SparseArray<View> typeContent;
    private SpeedScrollListener listener;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        addViews(R.layout.supermarketlist_hxs_layout,
                R.drawable.btn_back_release, "惠享受", null);
        super.onCreate(savedInstanceState);
    	inflater = LayoutInflater.from(this);
        application = (WeisqApplication) this.getApplication();
        setTitleBgImg(resBean.getBgTitle());
        setTitleTextColor(getResources().getColor(R.color.white));
        listener = new SpeedScrollListener();
        initViews();
        initListener();
        initData();
        startProgressBar();
        // Marks the activity busy until the shop types arrive; while status is not 0, all tab,
        // sort, refresh and load-more input is ignored.
        status = 1 ;
        // The shop types must load first, because every shop request reads the item code of
        // listType at currentIndex.
        RequestService.getShopType(this, WeisqApplication.token, application.getBaiduLocationInfor()
                .getLongitude(), application.getBaiduLocationInfor().getLatitude(), application
                .getBaiduLocationInfor().getCity());
	}
	
	/**
	 * Marks the tab at position as the only checked type and draws the tab row. Missing tab views
	 * are inflated, each a quarter of the screen wide, tagged with their index and appended to the
	 * header; existing ones are reused. Every tab then gets its name, and the checked one gets the
	 * highlight color and a visible indicator. Example: on a 1080-pixel-wide screen each tab is
	 * 270 pixels, so four tabs fill the visible row.
	 */
	private void initTypes(int position){
    	if (typeContent == null){
    		typeContent = new SparseArray<View>();
    	}
    	for (ShopType st : listType){
    		st.setChecked(false);
    	}
    	listType.get(position).setChecked(true);
    	FrameLayout v;
    	TextView tvTypeName;
    	ImageView ivIndicator;
    	int w = WeisqApplication.getScreenWidth(this) / 4;
    	for(int i = 0; i < listType.size(); i++){
    		if (typeContent.get(i) == null){
    			v = (FrameLayout) inflater.inflate(R.layout.yi_type_header_item, null);
    			v.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
    			v.setTag(i);
    			// Acts on ACTION_UP only when idle: it switches currentIndex to the touched tab,
    			// clears the image loader's position cache and starts a refresh. The tabs are
    			// restyled only after the response, in requestNoData or requestHaveData. Returning
    			// false leaves the event unconsumed.
    			v.setOnTouchListener(new View.OnTouchListener() {
    				@Override
    				public boolean onTouch(View v, MotionEvent event) {
    					if(event.getAction() == MotionEvent.ACTION_UP) {
    						if(status==0) {
    							oldIndex = currentIndex;
                                currentIndex = (Integer) v.getTag();
                                itemCode = listType.get(currentIndex).getItemCode();
                                if (adapter != null){
                                    adapter.refreshIndexCache();
                                }
                                lst_bianlidian_plv.startRefresh();
                            }
    					}
    					return false;
    				}
    			});
    			ImageView ivDivider = (ImageView) v.findViewById(R.id.tv_yi_type_header_hori_divider);
    			// Only the last tab hides its divider.
    			if (i == listType.size() - 1){
    				ivDivider.setVisibility(View.INVISIBLE);
    			}
    			lltHeaderContent.addView(v);
    			typeContent.append(i, v);
    		}else{
    			v = (FrameLayout) typeContent.get(i);
    		}
    		tvTypeName = (TextView) v.findViewById(R.id.tv_yi_type_header_type);
    		ivIndicator = (ImageView) v.findViewById(R.id.tv_yi_type_header_indicator);
    		ivIndicator.setBackgroundResource(resBean.getBgIndicator());
    		tvTypeName.setText(listType.get(i).getTypeName());
    		if (listType.get(i).isChecked()){
    			tvTypeName.setTextColor(getResources().getColor(resBean.getTextColor()));
    			ivIndicator.setVisibility(View.VISIBLE);
    		}else{
    			tvTypeName.setTextColor(getResources().getColor(R.color.yi_type_header_text_grey));
    			ivIndicator.setVisibility(View.INVISIBLE);
    		}
    	}
    }

    //初始化控件
    public void initViews(){
    	
    	btn_bianlidian_1 = (CheckedTextView)findViewById(R.id.btn_bianlidian_1);
    	btn_bianlidian_2 = (CheckedTextView)findViewById(R.id.btn_bianlidian_2);
    	btn_bianlidian_3 = (CheckedTextView)findViewById(R.id.btn_bianlidian_3);
    	lltHeaderContent = (LinearLayout) findViewById(R.id.llt_type_header);
    	hsv = (HorizontalScrollViewWithListener) findViewById(R.id.hsv_type_header);
    	ivNoData = (ImageView) findViewById(R.id.iv_supermarketlist_nodata);
    	
    	btn_bianlidian_1.setOnClickListener(this);
    	btn_bianlidian_2.setOnClickListener(this);
    	btn_bianlidian_3.setOnClickListener(this);
    	lst_bianlidian_plv = (PListView) findViewById(R.id.lst_bianlidian_plv);
        lst_bianlidian_plv.setPListViewListener(this);
    }
    
    /**
     * Shows the empty-state image instead of the list, takes currentIndex as the new baseline and
     * restyles the tabs if they exist. It is used for empty results, for failures while idle and
     * after a token reload.
     */
    private void requestNoData(){
    	stopProgressBar();
    	lst_bianlidian_plv.setVisibility(View.GONE);
    	ivNoData.setVisibility(View.VISIBLE);
    	oldIndex = currentIndex;
    	if (listType != null) {
    		initTypes(currentIndex);
    	}
    }
    /**
     * Counterpart for a non-empty shop page; listType needs no null check here because a shop
     * request cannot be made without it.
     */
    private void requestHaveData(){
    	lst_bianlidian_plv.setVisibility(View.VISIBLE);
    	ivNoData.setVisibility(View.GONE);
    	oldIndex = currentIndex;
    	initTypes(currentIndex);
    }
    
	public void initListener() {
        super.setButtonLeftOnClickListener(this);
    }

	public void initData() {
        // The adapter is given currList itself, so whatever the list view puts into currList is
        // what the rows show after notifyDataSetChanged.
        adapter = new MyAdapter(this,currList,listener);
    	lst_bianlidian_plv.setOnItemClickListener(this);
    	lst_bianlidian_plv.setAdapter(adapter);
        lst_bianlidian_plv.setPListViewListener(this);
	}

    //列表点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Scrolls the tab header horizontally on every item click, before the position check.
		hsv.scrollTo(1111, 0);
    	// Positions are offset by one relative to currList: position 0 is skipped and position p
    	// opens the shop at p - 1, so the valid range is 1 to currList.size().
    	if(position > 0 && currList != null && position < currList.size()+1){
    		// The detail screen gets the shop's type, id and name as extras.
    		Intent intent = new Intent(this,SupermarketBDetailActivity.class);
    		GetShops.BShop data = currList.get(position - 1);
    		intent.putExtra("itemCode",data.getShopbtype());
    		intent.putExtra("shop",data.getSpbid());
    		intent.putExtra("key_shop_name", data.getShopbname());
    		startActivity(intent);
    	}
	}

    //获取页面控件的点击监听
	@Override
	public void onClick(View v) {
		// The three sort buttons act as a radio group that can also be cleared. Clicking the
		// selected one resets sortType to empty and deselects it; clicking another selects only
		// that one. Either way a refresh reloads page 1, and sort clicks made while a request is
		// pending are ignored.
		switch (v.getId()){
		case R.id.btn_bianlidian_1://"距离最近":1
			if(status==0){
				if(btn_bianlidian_1.isSelected()){
					sortType = "";
					btn_bianlidian_1.setSelected(false);
				}
				else{
					sortType = "1";
					btn_bianlidian_1.setSelected(true);
					btn_bianlidian_2.setSelected(false);
					btn_bianlidian_3.setSelected(false);
				}
				lst_bianlidian_plv.startRefresh();
			}
			break;
		case R.id.btn_bianlidian_2://"销量":3
			if(status==0){
				if(btn_bianlidian_2.isSelected()){
					sortType = "";
					btn_bianlidian_2.setSelected(false);
				}
				else{
					sortType ="3";
					btn_bianlidian_1.setSelected(false);
					btn_bianlidian_2.setSelected(true);
					btn_bianlidian_3.setSelected(false);
				}
				lst_bianlidian_plv.startRefresh();
			}
			break;
		case R.id.btn_bianlidian_3://"评分":2
			if(status==0){
				if(btn_bianlidian_3.isSelected()){
					sortType = "";
					btn_bianlidian_3.setSelected(false);
				}
				else{
					sortType = "2";
					btn_bianlidian_1.setSelected(false);
					btn_bianlidian_2.setSelected(false);
					btn_bianlidian_3.setSelected(true);
				}
				lst_bianlidian_plv.startRefresh();
			}
			break;
		// The title bar's back button, registered in initListener.
		case R.id.llt_title_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
    public void onRefresh() {
		// Starts only when idle; load-more is disabled during the refresh, and page 1 is requested
		// whatever currPage holds.
		if(status == 0) {
			status = 1;
            lst_bianlidian_plv.setPullLoadEnable(false);
	    	getListData(String.valueOf(1));
		}
    }

    @Override
    public void onLoadMore() {
        if(status == 0) {
        	status = 2;
        	// Requests the page after the last loaded one. currPage itself advances only in
        	// setCurrPage once the response arrives, so a failed load leaves it unchanged.
        	// Example: with currPage 2 this asks for page 3.
        	getListData(String.valueOf(currPage + 1));
        }
    }

    // 获取分页数据
    public void getListData(String page) {
    	// Each request sends the stored location, the item code of the tab at currentIndex, the
    	// current sortType, the page and a fixed page size of 10.
    	BaiduLocationInfor bdInfo = ((WeisqApplication) getApplication()).getBaiduLocationInfor();
    	RequestService.getBShops(this, WeisqApplication.token, bdInfo.getLongitude(),
                bdInfo.getLatitude(), listType.get(currentIndex).getItemCode(),
                sortType, page, "10", bdInfo.getCity());
    }
    
    /**
     * Must run after a successful shop response and before status is reset, because status tells a
     * refresh from a load-more: 1 resets to page 1, 2 adds one, and any other value leaves
     * currPage as it is.
     */
    public void setCurrPage() {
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
    
	@Override
	public void fail(Events<Enum<?>> api, Object data) {
		// Ends the list view's refresh or load indicator.
		lst_bianlidian_plv.onLoadFinish();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		// Reverts a pending tab switch, so the next request uses the tab whose data is still on
		// screen.
		currentIndex = oldIndex;
		// Error id 0001 reloads the token and then shows the empty state. Any other error shows
		// the empty state only when no request was pending; otherwise it just hides the progress
		// bar and keeps the current rows.
		if ("0001".equals(errId)) {
			application.loadToken(this,
					new WeisqApplication.GettokenCallback() {

						@Override
						public void gettokenFinish(boolean success) {
							requestNoData();
						}

					});
		} else {
    		if(status != 0) {
    			stopProgressBar();
    		}else{
    			requestNoData();
    		}
		}
		// Stays busy until the shop types exist, so no shop request runs without listType.
		if (listType != null) {
			status = 0;
		}
	}

	@Override
	public void success(Events<Enum<?>> api, Object data) {
		// Dispatches on which request finished.
		switch ((RequestMethod) api.type) {
        case getShoptype:
    		stopProgressBar();
        	List<GetShopType> shopType = (List<GetShopType>) data;
            // A null or empty type list leaves listType and status as they were, so the screen
            // stays busy and no shop request follows.
            if(shopType != null && shopType.size() > 0) {
            	if (listType == null){
            		listType = new ArrayList<ShopType>();
            	}
            	listType.clear();
            	// The loop rebuilds the tabs in server order and preselects the one whose code
            	// equals the intent extra. With several equal codes the last match wins; with no
            	// match currentIndex stays where it was.
            	String s = getIntent().getStringExtra(KEY_SHOPBTYPE);
            	for(int i = 0; i < shopType.size(); i++){
            		listType.add(new ShopType(shopType.get(i).getShopbtype(),
            				shopType.get(i).getShopbtype_cn(), false));
            		if (s != null && s.equals(shopType.get(i).getShopbtype())){
            			currentIndex = i;
            			isNeedLocate = true;
            		}
            	}
            	initTypes(currentIndex);
            	// Becomes idle before startRefresh so that onRefresh, which runs only when status
            	// is 0, can issue the first shop request.
            	status = 0;
            	lst_bianlidian_plv.startRefresh();
            	if (isNeedLocate){
            		// The Handler is tied to the calling thread's looper; after 800 ms it scrolls
            		// the header by a quarter screen per tab index. Example: on a 1080-pixel
            		// screen with currentIndex 5 it scrolls to 270 × 5 = 1350.
            		Handler handler = new Handler(new Handler.Callback() {
    					
    					@Override
    					public boolean handleMessage(Message msg) {
    						hsv.smoothScrollTo((int) (WeisqApplication.screenWidth / 4.0f * currentIndex), 0);
    						isNeedLocate = false;
    						return false;
    					}
    				});
    				handler.sendMessageDelayed(new Message(), 800);
            	}
            }
            break;
        case getShops:
			shops = (GetShops) data;
			if (shops != null) {
				// A total that is null or zero counts as empty; otherwise total must be numeric
				// text, since it is parsed for autoSetLoading.
				if (Tools.is0orNull(shops.getTotal())) {
					requestNoData();
				} else {
					requestHaveData();
					list = (ArrayList<GetShops.BShop>) shops.getBshops();
					// setCurrPage runs before autoSetLoading so the updated page number goes with
					// the total. For example, a refresh gives currPage 1, and a load-more from
					// page 2 gives 3.
					setCurrPage();
					lst_bianlidian_plv.autoSetLoading(Integer.parseInt("10"),
							Integer.parseInt(shops.getTotal()), currPage, list,currList);
					adapter.notifyDataSetChanged();

					loadingDataSuccess();
				}
			} else {
				requestNoData();
			}
			// Both the empty and the non-empty branch end idle with the progress bar hidden.
			status = 0;
			stopProgressBar();
			break;
		default:
			break;
		}
	}

    /**
     * Renders shop rows from the list handed to it, which is the activity's currList, so rows
     * change only through that shared list.
     */
    class MyAdapter extends BaseAdapter{

        ArrayList<GetShops.BShop> list;
        LayoutInflater myInflater;
        BitmapLoader asyncImageLoader;

        MyAdapter(Context context,ArrayList<GetShops.BShop> list, SpeedScrollListener listener){
            this.list = list;
            // One loader per adapter; its position cache is cleared on each tab switch through
            // refreshIndexCache.
            asyncImageLoader = new BitmapLoader(SupermarketBListActivity.this);
            myInflater = LayoutInflater.from(context);
        }
        
        public void refreshIndexCache() {
        	if (asyncImageLoader != null){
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder viewHolder;
            // Row views are recycled through a ViewHolder kept in the view's tag, so the
            // findViewById lookups run once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = myInflater.inflate(R.layout.supermarketlist_hxs_item, null);
                // 放入缓存
                viewHolder.img_bianlidian_icon = (ImageView) convertView.findViewById(R.id.img_bianlidian_icon);
                viewHolder.tv_bianlidian_name = (TextView) convertView.findViewById(R.id.tv_bianlidian_name);
                viewHolder.tv_bianlidian_opentime = (TextView) convertView.findViewById(R.id.tv_item_hxs_open_time);
                viewHolder.tv_bianlidian_sellnum = (TextView) convertView.findViewById(R.id.tv_bianlidian_sellnum);
                viewHolder.tv_bianlidian_score_1 = (ImageView)convertView.findViewById(R.id.score_1);
                viewHolder.tv_bianlidian_score_2 = (ImageView)convertView.findViewById(R.id.score_2);
                viewHolder.tv_bianlidian_score_3 = (ImageView)convertView.findViewById(R.id.score_3);
                viewHolder.tv_bianlidian_score_4 = (ImageView)convertView.findViewById(R.id.score_4);
                viewHolder.tv_bianlidian_score_5 = (ImageView)convertView.findViewById(R.id.score_5);
                viewHolder.ivHot = (ImageView) convertView.findViewById(R.id.iv_item_hxs_icon_hot);
                viewHolder.ivLatest = (ImageView) convertView.findViewById(R.id.iv_item_hxs_icon_latest);
                viewHolder.ivTicket = (ImageView) convertView.findViewById(R.id.iv_item_hxs_icon_ticket);
                viewHolder.ivZan = (ImageView) convertView.findViewById(R.id.iv_item_hxs_icon_zan);
                viewHolder.tv_bianlidian_distance = (TextView)convertView.findViewById(R.id.tv_bianlidian_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GetShops.BShop data = list.get(position);
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // shop's logo; rows with an empty logo URL keep the placeholder.
            viewHolder.img_bianlidian_icon.setImageDrawable(getResources().getDrawable(
					R.drawable.logo_125));
            // 取缓存
            if (!TextUtils.isEmpty(data.getLog())){
            	// A non-null return is shown at once. Otherwise the placeholder stays, and the
            	// callback, when invoked, sets the bitmap and notifies the activity's adapter,
            	// which rebinds every visible row.
            	Bitmap cachedImage = asyncImageLoader.loadBitmap(position,viewHolder.img_bianlidian_icon, data.getLog(),
                        new BitmapLoader.ImageCallBack() {
                            @Override
                            public void imageLoad(ImageView imgview, Bitmap bitmap) {
                                if (imgview != null)
                                    imgview.setImageBitmap(bitmap);
                                adapter.notifyDataSetChanged();
                            }
                        });
            	if (cachedImage != null){
            		viewHolder.img_bianlidian_icon.setImageBitmap(cachedImage);
            	}else{
            		viewHolder.img_bianlidian_icon.setImageResource(R.drawable.logo_125);
            	}
            }
            
            viewHolder.tv_bianlidian_opentime.setText("营业时间:"+data.getBusiness_hours());
            // Each flag shows or hides its badge in both directions, because a recycled row may
            // still carry the previous shop's badges.
            if (data.getIs_hot()){
            	viewHolder.ivHot.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.ivHot.setVisibility(View.GONE);
            }
            if (data.getIs_lottery()){
            	viewHolder.ivTicket.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.ivTicket.setVisibility(View.GONE);
            }
            if (data.getIs_praise()){
            	viewHolder.ivZan.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.ivZan.setVisibility(View.GONE);
            }
            if (data.getIs_new()){
            	viewHolder.ivLatest.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.ivLatest.setVisibility(View.GONE);
            }
            
            viewHolder.tv_bianlidian_name.setText(data.getShopbname());
            // A missing or empty sales value displays as 0.
            viewHolder.tv_bianlidian_sellnum.setText((!TextUtils.isEmpty(data.getSales())?"销量:"+data.getSales():"销量:0"));
            // All five stars are reset to hxs_icon_star3 before the score is applied, again
            // because rows are recycled.
            viewHolder.tv_bianlidian_score_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star3));
            viewHolder.tv_bianlidian_score_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star3));
            viewHolder.tv_bianlidian_score_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star3));
            viewHolder.tv_bianlidian_score_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star3));
            viewHolder.tv_bianlidian_score_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star3));

            // 整数部分为满星数, 小数部分不为0时下一颗星显示半星
            if (!TextUtils.isEmpty(data.getScore())) {
                try {
                	// Worked through: "3.5" gives num 3 and decimal 1, so stars 1 to 3 get star1
                	// and star 4 gets star2. "4.0" gives decimal 0, so four stars are full and the
                	// fifth stays reset. "5" has no fraction and fills all five.
                	int num = Integer.parseInt(data.getScore().split("\\.")[0]);
                	// decimal is only ever 0 or 1, and it is 1 when a fractional part exists and
                	// parses above zero; the 1-to-9 checks below therefore amount to decimal == 1.
                	int decimal = data.getScore().split("\\.").length > 1 && Integer.parseInt(data.getScore().split("\\.")[1]) > 0 ? 1 : 0;

				// switch (1) always enters at case 1 and falls through. Case k fills star k with
				// star1 while num is greater than k - 1. At num == k - 1 it adds the half star if
				// due and breaks, leaving later stars reset. Any num above 4 fills all five.
				switch (1){
					case 1:
                    	if(num == 0){
							if(decimal >= 1&&decimal <= 9){viewHolder.tv_bianlidian_score_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star2));}
							break;
						}else {
							viewHolder.tv_bianlidian_score_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star1));
						}
					case 2:
						if(num == 1){
							if(decimal >= 1&&decimal <= 9){viewHolder.tv_bianlidian_score_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star2));}
							break;
						}else {
							viewHolder.tv_bianlidian_score_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star1));
						}
					case 3:
						if(num == 2){
							if(decimal >= 1&&decimal <= 9){viewHolder.tv_bianlidian_score_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star2));}
							break;
						}else {
							viewHolder.tv_bianlidian_score_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star1));
						}
					case 4:
						if(num == 3){
							if(decimal >= 1&&decimal <= 9){viewHolder.tv_bianlidian_score_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star2));}
							break;
						}else {
							viewHolder.tv_bianlidian_score_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star1));
						}
					case 5:
						if(num == 4){
							if(decimal >= 1&&decimal <= 9){viewHolder.tv_bianlidian_score_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star2));}
							break;
						}else {
							viewHolder.tv_bianlidian_score_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.hxs_icon_star1));
						}
					default:
						break;
				}

				}catch (Exception e){}
            }
            // The distance is read as metres in text form. Four or more characters mean at least 1
            // km and are shown in kilometres with one decimal, or as "100+公里" above 100 km. "-1"
            // leaves the value blank, and anything else gets a metre suffix. Examples: "1500"
            // shows 1.5公里 and "850" shows 850米. Any exception, such as a null distance, is logged
            // and leaves the text from the row's previous use.
            try {
                String distance = data.getDistance();
                DecimalFormat df = new DecimalFormat("#.0");
                if (distance.length() >= 4) {// 大于1km
                    Double temp = Double.parseDouble(distance)/1000;
                    if (temp > 100){
                    	distance = "100+公里";
                    }else{
                    	distance = df.format(temp)+"公里";
                    }
                } else if ("-1".equals(distance)) {
                	distance ="";
                } else {
                	distance = distance + "米";
                }
                viewHolder.tv_bianlidian_distance.setText("距离:" + distance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
        /**
         * Per-row view references, cached in the row view's tag by getView.
         */
        class ViewHolder {
    	    ImageView img_bianlidian_icon;
    	    TextView tv_bianlidian_name;
    	    TextView tv_bianlidian_opentime, tv_bianlidian_sellnum;
    	    ImageView tv_bianlidian_score_1,tv_bianlidian_score_2,tv_bianlidian_score_3,tv_bianlidian_score_4,tv_bianlidian_score_5;
    	    TextView tv_bianlidian_distance;
    	    ImageView ivHot, ivTicket, ivZan, ivLatest;
    	    RelativeLayout rltPsf;
    	}
    }
    @Override
   	protected void onResume() {
   		super.onResume();
   		// Reports page start and end to Baidu mobile statistics alongside the activity lifecycle.
   		StatService.onResume(this);
   	}
       
   	@Override
   	protected void onPause() {
   		super.onPause();
   		StatService.onPause(this);
   	}
}
