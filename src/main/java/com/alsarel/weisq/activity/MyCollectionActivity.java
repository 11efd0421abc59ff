/*
 * Shows the member's collected goods as a paged pull-to-refresh list. A popup offers type and time
 * filters, tapping a row opens the item's detail page, and a long press deletes it. onCreate reads
 * the member id and sends the first page request; onRefresh and onLoadMore send further pages, and
 * every reply arrives at success or fail. The status field records which kind of load is pending,
 * and success uses it to move currPage before handing the page's rows and currList, which the
 * adapter displays, to the list. Deletes go through a confirm dialog and remove the item locally
 * once the server reports success.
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
import com.alsarel.weisq.adapter.CollectionListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.CollectionGoods;
import com.alsarel.weisq.bean.TypeCode;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener,PListView.PListViewListener,OnRequestListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	/**
	 * Filter option lists for the popup, filled in initData from the application under two keys.
	 */
	private List<TypeCode> itemAllList = new ArrayList<TypeCode>();
	private List<TypeCode> itemTimeList = new ArrayList<TypeCode>();
	
	private WeisqApplication application;
	
	private TextView no_data_show_tv;
	private ImageView no_data_bg_iv;
	
	private PListView mycollection_plv;
	private CollectionListAdapter myAdapter;

	/**
	 * Stays empty when no member is stored; the login dialog is shown then, but onCreate still
	 * sends the first request with the empty id.
	 */
	private String memberId = "";
	
	/**
	 * Type and time filters sent with every list request; both start empty and are replaced by the
	 * popup choice.
	 */
	private String itemCode = "";
	private String rqfilter = "";
	/**
	 * Page number of the last page loaded; it moves only on a successful reply, so a failed
	 * load-more asks for the same next page again.
	 */
	private int currPage = 1;
	
	private CollectionGoods cGoods;
	/**
	 * Backing list shared with the adapter and changed in place, so notifyDataSetChanged sees the
	 * new rows.
	 */
	private ArrayList<CollectionGoods.CTGoods> currList = new ArrayList<CollectionGoods.CTGoods>();
	
	private CollectionGoods.CTGoods del_goods;
	private CollectionGoods.CTGoods deleting_goods;
	
	/**
	 * Only onRefresh and onLoadMore start a request while this is 0, so a second pull during a
	 * pending request is ignored; success and failure set it back to 0.
	 */
	private int status = 0;	//0初始化状态1头部刷新状态2底部加载状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int[] menuIcons = {R.drawable.collection_btn};
		addViews(R.layout.mycollection_layout_activity,R.drawable.btn_back_selector,"我的收藏",menuIcons);
		super.onCreate(savedInstanceState);
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication)getApplication();
		initData();
		initViews();
		initListener();
		// status is still 0 here, so if this first request fails, fail shows the no-data state
		// instead of only stopping the progress bar.
		loadingData();
		getCollectionGoods();
	}
	
	/**
	 * Requests currPage with page size 10; it is called only from onCreate, when currPage is 1.
	 */
	public void  getCollectionGoods(){
		RequestService.getCollectionGoods(this,WeisqApplication.token,memberId, String.valueOf(currPage),"10",itemCode,rqfilter);
	}
	
	public void initData(){
		if(WeisqApplication.getMember(this)!=null){
			memberId = WeisqApplication.getMember(this).getMEMBER_ID();
		}else{
			//打开登录界面弹出框
			DialogUtil.creatLoginDialog(MyCollectionActivity.this);
		}
		itemAllList = application.getSearchTypeList("myCollection_all");
		itemTimeList = application.getSearchTypeList("myCollection_time");
	}
	
	public void initViews(){
		
		no_data_show_tv = (TextView)findViewById(R.id.no_data_show_tv);
		no_data_bg_iv = (ImageView)findViewById(R.id.no_data_bg_iv);
		mycollection_plv = (PListView)findViewById(R.id.lst_mycollection_plv);
		mycollection_plv.setPListViewListener(this);
		
		myAdapter = new CollectionListAdapter(currList,this);
		mycollection_plv.setAdapter(myAdapter);
		
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the list header, so row n maps to currList entry n-1; the upper bound skips the
		// footer row.
		if(position>0){
			if (currList!=null && position<currList.size()+1) {
				CollectionGoods.CTGoods ct = currList.get(position-1);
				String itemCode = ct.getITEM_CODE();
				// Only items whose isvalid is the string "true" open the detail page; any other
				// value, including null, shows the expired toast.
				if("true".equals(ct.getIsvalid())){
					Intent intent = new Intent(this,SupermarketGoodsDetailsActivity.class);
					intent.putExtra("goodsId",ct.getProductId());
					intent.putExtra("goodsName", ct.getGoodsName());
					intent.putExtra("constoreid",ct.getConstoreid());
					intent.putExtra("itemCode",itemCode);
					intent.putExtra("constoreName", ct.getConstoreName());
					intent.putExtra("shippingFee",ct.getShippingFee());
					intent.putExtra("amount",ct.getAmount());
					startActivity(intent);
				}else{
					showToast("当前商品已失效");
				}
			}
		}
	}
	
	
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in a field because the dialog callback reads it later; the item whose delete is
		// sent is copied to deleting_goods for the delItemWish success handler.
		del_goods = null;
		// header and footer rows have no list entry
		if(position>0 && position<currList.size()+1){
			del_goods = currList.get(position-1);
		}
		if(del_goods!=null){
			DialogUtil.listAlertDialog(this,
					"是否删除", new String[] { "删除", "取消" },
					new DialogUtil.CallBackListAlertDialog() {

						@Override
						public void choose(int index) {
							switch (index) {
							case 0:
								startProgressBar();
								deleting_goods = del_goods;
								RequestService.delItemWish(MyCollectionActivity.this, WeisqApplication.token,deleting_goods.getProductId(), "1",deleting_goods.getITEM_CODE(), memberId);
								break;
							case 1:
								cancel();
								break;
							}
						}

						@Override
						public void cancel() {
						}

						@Override
						public void dissmissCallBack() {
						}
					});
		}else{
			showToast("数据异常，请稍后再试");
		}
		return true;
	}
	
	public void initListener(){
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightOneOnClickListener(this);
		mycollection_plv.setOnItemClickListener(this);
		mycollection_plv.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		case R.id.llt_title_right_three:
			// When both selected ids are -999 the popup is built here with a callback for the
			// choice; otherwise the existing popup is shown again.
			if(selectedTypeId == -999 && selectedTimeId == -999){
				super.initPopupWindow(itemAllList, itemTimeList, new BaseActivity.onClickPopWindow() {
					
					@Override
					public void ClickItem(String type, String time) {
						//明细种类，时间
						itemCode = type;
						// The new filters take effect because getCollectionGoods reads these
						// fields when the refresh sends its request.
						rqfilter = time;
						mycollection_plv.startRefresh();
					}
				});
			}else{
				super.reSumePop();
			}
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		if(status==0){
			status=1;
			// Load-more is switched off while page 1 is being fetched.
			mycollection_plv.setPullLoadEnable(false);
			getCollectionGoods(1);
		}
	}
	
	@Override
	public void onLoadMore() {
		if(status==0){
			status=2;
			// Example: with currPage 3 this asks for page 4; currPage becomes 4 only in
			// setCurrPage after a successful reply.
			getCollectionGoods(currPage+1);
		}
	}
	
	public void getCollectionGoods(int page) {
		RequestService.getCollectionGoods(this, WeisqApplication.token,
				memberId, String.valueOf(page),
				"10",itemCode,rqfilter);
	}
	
	/**
	 * Empty view used when a filter is active or after the last item is deleted; it hides the text
	 * and shows the background image.
	 */
	public void NoCollectionnShow(){
		no_data_show_tv.setVisibility(View.GONE);
		no_data_bg_iv.setVisibility(View.VISIBLE);
	}

	/**
	 * A refresh resets to page 1 and a load-more counts up by one; with status 0 (the first load)
	 * currPage keeps its starting value of 1.
	 */
	public void setCurrPage(){
		switch (status) {
			case 1:
				currPage = 1;
				break;
			case 2:
				currPage++;
				break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// Ends the list's loading indicator for any failed request, deletes included.
		mycollection_plv.onLoadFinish();
		com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, err);
		String errId = err.getId();
		err.getMsg();
		// For "0001" the token is reloaded as well; the failed request is not sent again.
		if ("0001".equals(errId)) {
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean succeed) {

				}
			});
		}
			switch ((RequestMethod) event.type) {
				case getCollectionGoods:
					//加载数据失败
					if(status!=0){
						stopProgressBar();
					}else{
						loadingNodata();
					}
					status=0;
					break;
				case delItemWish:
					stopProgressBar();
					showToast("删除失败，请稍后再试");
					break;
			}
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		switch ((RequestMethod) event.type) {
			case getCollectionGoods:
				cGoods = (CollectionGoods) data;
				if (cGoods != null) {
					//产品为空时
					if (Tools.is0orNull(cGoods.getTotal())) {
						if(selectedTypeId==-999 && selectedTimeId==-999){
							no_data_show_tv.setVisibility(View.VISIBLE);
							no_data_bg_iv.setVisibility(View.GONE);
						}else{
							NoCollectionnShow();
						}
						mycollection_plv.setVisibility(View.GONE);
					} else {
						no_data_show_tv.setVisibility(View.GONE);
						no_data_bg_iv.setVisibility(View.GONE);
						mycollection_plv.setVisibility(View.VISIBLE);
						@SuppressWarnings("unchecked")
						ArrayList<CollectionGoods.CTGoods> list = (ArrayList<CollectionGoods.CTGoods>) cGoods.getGoods();
						// Runs before autoSetLoading so that call receives the number of the page
						// just loaded.
						setCurrPage();
						// Given page size 10, the total count, the page number, the new rows and
						// currList; the adapter is refreshed from currList right after.
						mycollection_plv.autoSetLoading(
								Integer.parseInt("10"),
								Integer.parseInt(cGoods.getTotal()), currPage, list,
								currList);
						myAdapter.notifyDataSetChanged();
					}
					loadingDataSuccess();
				} else {
					loadingNodata();
				}
				// Reset even on a null reply, so the next pull can start a request.
				status=0;
				stopProgressBar();
				break;
			case delItemWish:
				stopProgressBar();
				// Removed by reference, so it matches only the object whose delete was last
				// sent.
				currList.remove(deleting_goods); 
				// Once the last row is deleted, the image empty view replaces the list.
				if(currList.size()==0){
					NoCollectionnShow();
					mycollection_plv.setVisibility(View.GONE);
				}
				myAdapter.notifyDataSetChanged();
				showToast("删除成功");
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with StatService.onPause below so the Baidu statistics SDK can track time spent on
		// this page.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
