/*
 * Shows the member's followed shops in a pull-to-refresh list, ten per page, and lets the user
 * open or delete one. onCreate reads the member id, location and filter lists, builds the list,
 * then requests the first page. Replies come back through success and fail, split by
 * RequestMethod. The status field lets only one pull run at a time: onRefresh and onLoadMore start
 * a request only when it is 0, and the reply handlers set it back to 0. setCurrPage uses status to
 * reset or advance currPage once data arrives.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.AttentionListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.CollectionShops;
import com.alsarel.weisq.bean.TypeCode;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener,PListView.PListViewListener,OnRequestListener{

	/**
	 * Filter choices for the popup, loaded in initData under their keys.
	 */
	private List<TypeCode>itemAllList=new ArrayList<>();
	private List<TypeCode>itemTimeList=new ArrayList<>();
	
	private AttentionListAdapter myAdapter;
	private PListView myAttention_plv;
	/**
	 * Advanced only by setCurrPage after a successful reply, so a failed load-more leaves the page
	 * number unchanged.
	 */
	private int currPage=1;//切换页面 默认1页
	/**
	 * The adapter receives this list and autoSetLoading fills it, so adapter and activity always
	 * show the same items.
	 */
	private ArrayList<CollectionShops.CShops> currList = new ArrayList<CollectionShops.CShops>();

	private ImageView no_data_bg_iv;
	private TextView no_data_show_tv;
	/**
	 * The shop picked by a long press; a successful delete removes this exact object from
	 * currList.
	 */
	private CollectionShops.CShops cs;
	private String memberId="";
	private String longitude="";
	private String latitude="";
	private WeisqApplication application;
	private String itemCode="";
	private String rqfilter="";
	/**
	 * Holds 1 or 2 from the moment a pull starts until its reply arrives.
	 */
	private  int status=0;//0 初始化， 1为下拉，2为上拉
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int [] rightBtns={
			R.drawable.collection_btn
		};
		addViews(R.layout.myattention_layout_activity, R.drawable.btn_back_selector, "我的关注", rightBtns);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		initData();
		initViews();
		initListener();
		// initData must run first because the request sends memberId, location and filters;
		// initViews must also run first because the replies touch these views.
		loadingData();
		getAttentionData();
	}
	
	/**
	 * Requests the current page; used only for the first load.
	 */
	public void getAttentionData(){
		RequestService.getCollectionShops(this, WeisqApplication.token, memberId, String.valueOf(currPage), "10",longitude,latitude,itemCode,rqfilter) ;//获取我的关注  
	}
	
	public void initData() {
		// With no member, memberId stays empty and a login dialog opens, but the first request is
		// still sent.
		if(WeisqApplication.getMember(this)!=null){
			memberId=WeisqApplication.getMember(this).getMEMBER_ID();
		}else{
			DialogUtil.creatLoginDialog(this);
		}
		longitude=((WeisqApplication)getApplication()).getBaiduLocationInfor().getLongitude();
		latitude=((WeisqApplication)getApplication()).getBaiduLocationInfor().getLatitude();
		itemAllList=application.getSearchTypeList("myCollection_all");
		itemTimeList=application.getSearchTypeList("myCollection_time");
	}

	public void initViews() {
		no_data_show_tv=(TextView) findViewById(R.id.no_data_show_tv);
		no_data_bg_iv=(ImageView) findViewById(R.id.no_data_bg_iv);
		myAttention_plv=(PListView) findViewById(R.id.lst_myattention_plv);
		myAttention_plv.setPListViewListener(this);
		myAdapter=new AttentionListAdapter(currList, this, currPage);
		myAttention_plv.setAdapter(myAdapter);
		
		myAttention_plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list header, so rows map one back, e.g. with 3 shops positions
				// 1 to 3 give indexes 0 to 2 and the footer at 4 is skipped.
				if(position > 0  && currList!=null && position<currList.size()+1){
					CollectionShops.CShops cs= (CollectionShops.CShops) currList.get(position-1);
					cs.getItemCode();
					// Only the exact string "true" counts as valid; null or any other value shows
					// the toast.
					if("true".equals(cs.getIsvalid())){
						Intent intent = new Intent(MyAttentionActivity.this, SlidingDrawerListviewPagerActivity.class);
						intent.putExtra("itemCode", cs.getItemCode());
						intent.putExtra("constoreid", cs.getShopId());
						intent.putExtra("constoreName", cs.getShowName());
						intent.putExtra("shippingFee", cs.getSHIPPING_FEE());
						intent.putExtra("amount", cs.getAMOUNT());
						startActivity(intent);
					}else{
						showToast("当前商家已失效");
					}
						
				}
				
			}
		});
		myAttention_plv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
	        @Override
	        public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
	                int position, long arg3) {
	            // Cleared first so a press on the header or footer cannot reuse a shop chosen
	            // earlier.
	            cs=null;
				// 列表头尾不对应数据项
				if(position > 0 && position<currList.size()+1){
					cs = currList.get(position-1);
				}
				if(cs!=null){
					DialogUtil.listAlertDialog(MyAttentionActivity.this, "是否删除", new String[]{"删除","取消"}, new DialogUtil.CallBackListAlertDialog() {
						
						@Override
						public void cancel() {
										
						}
						@Override
						public void dissmissCallBack() {
										
						}
						
						@Override
						public void choose(int index) {
							switch (index) {
							case 0:
								startProgressBar();
								// The progress bar started here is stopped by the delItemWish
								// branch of success or fail.
								RequestService.delItemWish(MyAttentionActivity.this, WeisqApplication.token, cs.getShopId(), "0",cs.getItemCode() , memberId);
								break;
							case 1:
								cancel();
								break;
							default:
								break;
							}
					}
				});
				}else{
					showToast("数据异常，请稍后再试");
				}
	            // Returning true consumes the long press, so the click listener does not also run.
	            return true;
	        }});
	}

	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			// -999 in both base-class fields means nothing has been chosen yet, so the popup is
			// built; later presses show it again. A choice stores the filters and asks the list to
			// refresh.
			if(selectedTypeId == -999 && selectedTimeId == -999){
				super.initPopupWindow(itemAllList,itemTimeList, new onClickPopWindow() {
					@Override
					public void ClickItem(String type, String time) {
						itemCode=type;
						rqfilter=time;
						myAttention_plv.startRefresh();
					}
				});
			}else{
				super.reSumePop();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 下拉
	 */
	@Override
	public void onRefresh() {
		if(status==0){
			status=1;
			// Load-more stays off during a refresh; the fail branch turns it back on when the
			// first page came back full.
			myAttention_plv.setPullLoadEnable(false);
			getAttentionData(1);
		}
		
	}
	/**
	 * 上拉
	 */
	@Override
	public void onLoadMore() {
		if(status==0){
			status=2;
			// Asks for the next page without moving currPage; setCurrPage advances it only when
			// the reply arrives.
			getAttentionData(currPage+1);
		}
	}
	/**
	 * 按页获取我的关注
	 * @param page
	 */
	public void getAttentionData(int page){
		RequestService.getCollectionShops(this, WeisqApplication.token, memberId, String.valueOf(page), "10",longitude,latitude,itemCode,rqfilter) ;//获取我的关注
	}

	/**
	 * 没有数据的时候显示背景图
	 */
	public void NoAttentionShow(){
		no_data_show_tv.setVisibility(View.GONE);
		no_data_bg_iv.setVisibility(View.VISIBLE);
	}

	/**
	 * 上拉下拉刷新设置当前页面
	 */
	public void setCurrPage(){
		// For example, a load-more reply with currPage 3 sets it to 4, and any refresh reply sets
		// it to 1.
		switch (status) {
		case 1:
			currPage=1;
			break;
		case 2:
			currPage++;
			break;
		default:
			break;
		}
	}
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		myAttention_plv.onLoadFinish();
		com.taldarel.frame.controller.Error err=(com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, err);
		String id=err.getId();
		err.getMsg();
		// Error id "0001" also triggers a token reload; the per-request handling below still runs.
		if("0001".equals(id)){
			application.loadToken(MyAttentionActivity.this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean isSuccess) {
				}
			});
		}
		RequestMethod t = (RequestMethod) event.type;
		switch (t) {
		case getCollectionShops:
			// A non-zero status means a pull is in progress, so the list returns to idle and the
			// progress bar is stopped. Otherwise the first load failed and the no-data state is shown.
			if(status!=0){
				if(status==1){
					// For example, with currPage 1, ten shops turn load-more on and seven leave it
					// off.
					myAttention_plv.setPullLoadEnable(currList.size()>=currPage*10);
				}
				status=0;
				stopProgressBar();
			}else{
				loadingNodata();
			}
			break;
		case delItemWish:
			stopProgressBar();
			showToast("删除失败，请稍后再试");
			break;

		default:
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		RequestMethod t = (RequestMethod) event.type;
		switch (t) {
		case getCollectionShops:
			CollectionShops CShops = (CollectionShops) data;//获取关注
			if(CShops!=null){
				// A total of 0 or null means no shops: text when no filter is set, the background
				// image when one is.
				if(Tools.is0orNull(CShops.getTotal())){
					if(selectedTypeId == -999 && selectedTimeId == -999){
						no_data_show_tv.setVisibility(View.VISIBLE);
						no_data_bg_iv.setVisibility(View.GONE);
					}else{
						NoAttentionShow();
					}
					myAttention_plv.setVisibility(View.GONE);
				}else{
					no_data_show_tv.setVisibility(View.GONE);
					no_data_bg_iv.setVisibility(View.GONE);
					myAttention_plv.setVisibility(View.VISIBLE);
					ArrayList<CollectionShops.CShops> list = (ArrayList<CollectionShops.CShops>) CShops.getShops();
					// Must run before autoSetLoading so that call gets the new page number; "10"
					// matches the page size sent in the request.
					setCurrPage();
					myAttention_plv.autoSetLoading(Integer.parseInt("10"),
							Integer.parseInt(CShops.getTotal()), currPage, list, currList);
					myAdapter.notifyDataSetChanged();
				}
				
				loadingDataSuccess();
			}else{
				loadingNodata();
			}
			// Reset for both the empty and filled cases, so a later pull can start.
			status=0;
			stopProgressBar();
			break;
		case delItemWish:
			stopProgressBar();
			// If the last shop is removed, the list is hidden and the empty background is shown.
			currList.remove(cs);
			if(currList.size()==0){
				NoAttentionShow();
				myAttention_plv.setVisibility(View.GONE);
			}
			myAdapter.notifyDataSetChanged();
			showToast("删除成功");
			//已删除
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		 super.onResume();
		// The statistics calls here and in onPause are paired so the SDK can time how long the
		// screen is shown.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		 super.onPause();
		StatService.onPause(this); 
	}
}
