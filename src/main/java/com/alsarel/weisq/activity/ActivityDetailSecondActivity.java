/*
 * Shows one store activity and its paged list of goods. onCreate reads the intent extras and
 * requests the activity. When that succeeds, a goods type is chosen and page one of the goods list
 * is requested. That response fills listGoods and the adapter, and turns load-more on or off
 * against the reported total. Pull-to-refresh repeats this two-step chain, while load-more and
 * type clicks request the goods list directly. Every failure shows an error toast, and the error
 * id "0001" also starts a token reload.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.ActivityGoodsListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetActivityGoodsList;
import com.alsarel.weisq.bean.GetActivityGoodsList.ActivityGoods;
import com.alsarel.weisq.bean.GetStoreActivity;
import com.alsarel.weisq.bean.GetStoreActivity.GoodsType;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailSecondActivity extends BaseActivity implements OnRequestListener, PListView.PListViewListener, ActivityGoodsListAdapter.ActivityGoodsListClickListener{
	private String constoreId;
	private String itemCode;
	private String currentType;
	/**
	 * Goods type sent with every goods-list request; it is changed by clickType or set from the
	 * first activity type while still empty.
	 */
	private String oldType;
	private String activityId;
	private PListView plv;
	private GetStoreActivity getStoreActivity;
	private ActivityGoodsListAdapter adapter;
	private List<ActivityGoods> listGoods = new ArrayList<ActivityGoods>();
	/**
	 * Page number reported by the latest goods response; load-more asks for the page after it.
	 */
	private int currentPage = 1;
	/**
	 * Set only by onRefresh, so the chained goods request after a refreshed activity asks for page
	 * "1" instead of currentPage.
	 */
	private boolean isRefresh = false;
	/**
	 * Total goods count reported by the server, compared with listGoods size to decide whether
	 * more pages exist.
	 */
	private int total;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		// Extras must be read before the first request, which sends constoreId, itemCode and
		// activityId.
		initIntentValue();
		addViews(R.layout.activity_detail_second, R.drawable.btn_back_selector, "活动详情", null);
		super.onCreate(savedInstanceState);
		initView();
		loadingData();
		// First step of the chain; the goods list is requested from success once this returns.
		RequestService.getStoreActivity(this, WeisqApplication.token, constoreId,itemCode,activityId);
	}
	
	private void initView(){
		plv = (PListView)findViewById(R.id.plv_activity_detail);
		plv.setPullRefreshEnable(true);
		plv.setPListViewListener(this);
		plv.setSelector(R.color.transparent);
		setButtonLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_UP){
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				
				break;

			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
		
	}
	
	private void initIntentValue(){
		constoreId = getIntent().getStringExtra("constoreid");
		itemCode = getIntent().getStringExtra("itemCode");
		activityId = getIntent().getStringExtra("key_activity");
	}

	@Override
	public void onRefresh() {
		if(adapter != null){
			adapter.setRefreshActivity(true);
		}
		isRefresh = true;
		// Refetches the activity first; because isRefresh is now true, its success handler then
		// requests page "1".
		RequestService.getStoreActivity(this, WeisqApplication.token, constoreId,itemCode,activityId);

	}

	@Override
	public void onLoadMore() {
		if(adapter != null){
			adapter.setRefreshActivity(false);
		}
		isRefresh = false;
		Login member =  WeisqApplication.getMember(this);
		// With currentPage at 2 this asks for page "3" with page size "10"; with no logged-in
		// member an empty member id is sent.
		RequestService.getActivityGoodsList(this, WeisqApplication.token, member == null? "" :member.getMEMBER_ID(), constoreId,itemCode,activityId,oldType,String.valueOf(currentPage+1),"10");

	}

	@Override
	public void fail(Events<Enum<?>> method, Object object) {
		switch ((RequestMethod)method.type) {
		case getStoreActivity:
			loadingNodata();
			plv.stopRefresh();
			break;
		case getActivityGoodsList:
			stopProgressBar();
			loadingDataSuccess();
			plv.stopLoadMore();
			plv.stopRefresh();
			// A failed first page clears the adapter's content so stale goods are not left on
			// screen.
			if(currentPage == 1){
				clearAdapter();
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			
			break;
		default:
			break;
		}
		// Both request types report failures as a frame Error, which the cast assumes.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error)object;
		DialogUtil.showErrorToast(ActivityDetailSecondActivity.this, error);
		if("0001".equals(error.getId())){
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean success) {
					
				}
			});
		}	
	}
	
	private void clearAdapter(){
		if(adapter != null){
			adapter.clearContent();
		}
	}

	@Override
	public void success(Events<Enum<?>> method, Object object) {
		
		switch ((RequestMethod)method.type) {
		case getStoreActivity:
			getStoreActivity =  (GetStoreActivity)object;
			// A type is taken from the first entry only while oldType is empty, so a type picked
			// in clickType survives a refresh.
			if(getStoreActivity.getTypes() != null && getStoreActivity.getTypes().size() > 0 && getStoreActivity.getTypes().get(0) != null && TextUtils.isEmpty(oldType)){
				currentType = getStoreActivity.getTypes().get(0).getTYPE();
				oldType = currentType;
			}
			if(!TextUtils.isEmpty(getStoreActivity.getACTIVITY_NAME())){
				setTitle(getStoreActivity.getACTIVITY_NAME());
			}
			Login member =  WeisqApplication.getMember(this);
			// On the first load currentPage is still 1, so both branches ask for page one.
			RequestService.getActivityGoodsList(this, WeisqApplication.token, member == null? "" :member.getMEMBER_ID(), constoreId,itemCode,activityId,oldType,isRefresh ? "1" : String.valueOf(currentPage),"10");
			break;
		case getActivityGoodsList:
			stopProgressBar();
			plv.stopRefresh();
			plv.stopLoadMore();
			loadingDataSuccess();
			final  GetActivityGoodsList getActivityGoodsList = (GetActivityGoodsList)object;
			// Page and total arrive as strings and are parsed here; non-numeric values make
			// Integer.valueOf throw.
			currentPage = Integer.valueOf(getActivityGoodsList.getPage());
			total = Integer.valueOf(getActivityGoodsList.getTotal());
			if(getStoreActivity != null){
				// Marks exactly the types whose TYPE equals oldType as selected, so the adapter
				// can highlight the current type.
				for(GoodsType type : getStoreActivity.getTypes()){
					if(type.getTYPE().equals(oldType)){
						type.setSelected(true);
					}else{
						type.setSelected(false);
					}
				}
			}
			// Page-one responses from a refresh, a type switch or the first load replace the shown
			// goods rather than append to them.
			if(currentPage == 1){
				clearAdapter();
			}
			listGoods.addAll(getActivityGoodsList.getGoodsList());
			// The adapter is built once on the first goods response and shares listGoods; later
			// responses pass in the newest activity and notify.
			if(adapter == null){
				adapter = new ActivityGoodsListAdapter(this, getStoreActivity, listGoods, this);
				plv.setAdapter(adapter);
			}else{
				if(getStoreActivity != null){
					adapter.setGetStoreActivity(getStoreActivity);
				}
				adapter.notifyDataSetChanged();
			}
			// For example, with total 25, a list of 20 goods keeps load-more on, and 25 goods turn
			// it off.
			if(listGoods.size() < total){
				plv.setPullLoadEnable(true);
			}else{
				plv.setPullLoadEnable(false);
			}
		
			break;

		default:
			break;
		}
		
	}

	@Override
	public void clickItem(int position) {
		ActivityGoods activityGoods = listGoods.get(position);
		// Opens the goods detail only when GOODNUM passes Tools.is0orNull and does not parse to
		// -2; other goods ignore the click.
		if(!Tools.is0orNull(activityGoods.getGOODNUM()) && Integer.valueOf(activityGoods.getGOODNUM()).intValue() != -2){
			//详情
			Intent in = new Intent(this,SupermarketGoodsDetailsActivity.class);
			in.putExtra("itemCode", itemCode);
			in.putExtra("constoreid", constoreId);
			in.putExtra("constoreName", getStoreActivity.getSHOP_NAME());
			in.putExtra("shippingFee", activityGoods.getSHIPPING_FEE());
			in.putExtra("amount", activityGoods.getAMOUNT());//起送价格
			
			in.putExtra("goodsId", activityGoods.getGOODS_ID());
			in.putExtra("goodsName", activityGoods.getGOODS_NAME());
			startActivity(in);
		
		}
		
	}

	@Override
	public void clickType(GoodsType gt) {
		// The chosen type is stored so later refreshes and load-more requests keep using it; this
		// request always starts again at page "1".
		oldType = gt.getTYPE();
		startProgressBar();
		if(adapter != null){
			adapter.setRefreshActivity(true);
		}
		Login member =  WeisqApplication.getMember(this);
		RequestService.getActivityGoodsList(this, WeisqApplication.token, member == null? "" :member.getMEMBER_ID(), constoreId,itemCode,activityId,oldType,"1","10");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with StatService.onPause below so the statistics service records this page's
		// visible time.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	
}
