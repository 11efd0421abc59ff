/*
 * Shows a product's reviews ten per request, with pull-to-refresh and load-more. Goods, merchant
 * and item codes and an expected review count come from the starting intent, and onResume skips
 * the request when that count is empty or zero. Each request goes through RequestService with this
 * activity as listener, and success or fail then handles the response. The status field records
 * which kind of pull is pending, and currPage moves only once a successful response arrives,
 * through setCurrPage.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.ShowCommentListAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GoodReviews;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

/**
 * @Description: 商品评论列表
 */
public class ShowCommentActivity extends BaseActivity  implements View.OnClickListener,PListView.PListViewListener,OnRequestListener{

	public static final String COMMENT_COUNT = "comment_count";//评论数
	private PListView comment_plv;       //评论列表控件
    private ShowCommentListAdapter myAdapter; 
    private WeisqApplication application;
    /**
     * Last page that loaded successfully. Load-more asks for currPage + 1, and this value advances
     * only in setCurrPage.
     */
    private int currPage = 1;                 //当前加载页
	/**
	 * Backing list shared with myAdapter. autoSetLoading is given each response's rows together
	 * with this list, and notifyDataSetChanged then redraws it.
	 */
	private ArrayList<GoodReviews.GReviews> currList = new ArrayList<GoodReviews.GReviews>();     //当前评论列表
	private String itemCode = "";             //商品分类编码
	private String merchantId = "";           //商家Id
	private String goodId = "";               //商品Id
	private String comment_count = "";        //评论数
	/**
	 * 0 is idle or the first load, 1 is refreshing and 2 is loading more. Every response resets it
	 * to 0.
	 */
	private int status = 0 ;                   //加载当前状态(加载数据，刷新，加载更多)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		
		int[] menuIcons = { R.drawable.btn_title_menu_selector };
		addViews(R.layout.show_comment_layout, R.drawable.btn_back_selector, "评论", menuIcons);
		setMenuDialog(super.getBaseMenuList());
		super.onCreate(savedInstanceState);
		
		application = (WeisqApplication) getApplication();
		
		initViews();
		initListener();
		initData();
	}
	
	/**
	 * @Description: 初始化数据
	 */
	public void initData(){
		Intent data = getIntent();
		itemCode = data.getStringExtra("itemCode");        //分类
		merchantId = data.getStringExtra("merchantId");    //商家Id
		goodId = data.getStringExtra("goodsId");           //商品Id
		comment_count = data.getStringExtra("comment_count");  //评论数
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
		// Every resume with a non-zero count requests currPage again, so coming back to the screen
		// re-requests the last page that was reached.
		if(Tools.is0orNull(comment_count)){
			super.loadingNodata();
		}else{
			super.loadingData();
			getGoodReviews();
		}
	}
	
	/**
	 * 加载当前页评论列表
	 */
	public void getGoodReviews() {
		// Requests currPage itself rather than the next page; this serves the load made on resume.
		RequestService.getGoodReviews(this, WeisqApplication.token, String.valueOf(currPage), "10", itemCode, merchantId, goodId);
	}
	
	public void initViews() {
		comment_plv =(PListView) findViewById(R.id.lst_showcomment_plv);
		myAdapter = new ShowCommentListAdapter(currList, this);
		comment_plv.setAdapter(myAdapter);
		comment_plv.setPListViewListener(this);
	}
	


	public void initListener() {
		super.setButtonLeftOnClickListener(this);
		super.setButtonRightTwoOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			finish();
			break;
		}
	}
	

	@Override
	public void onRefresh() {
		// Only one pull runs at a time. A refresh or load-more that starts while another is
		// pending is ignored until a response resets status to 0.
		if (status == 0) {
			status = 1;
			comment_plv.setPullLoadEnable(false);
			getGoodReviews(1);
		}
	}
	
	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Asks for the page after currPage, for example page 3 when currPage is 2; currPage
			// becomes 3 only if success arrives.
			getGoodReviews(currPage + 1);
		}
	}
	
	/**
	 * 设置加载当前页
	 */
	public void setCurrPage() {
		// Status 0, the load made on resume, leaves currPage unchanged; status 1 resets it to 1
		// and status 2 adds one, matching the page each pull requested. This must run before
		// status is cleared, as it does in success.
		switch (status) {
		case 1:
			currPage = 1;
			break;
		case 2:
			currPage += 1;
			break;
		}
	}

	/**
	 * 根据页数加载评论列表
	 * 
	 * @param page
	 */
	public void getGoodReviews(int page) {
		RequestService.getGoodReviews(this, WeisqApplication.token, String.valueOf(page), "10", itemCode, merchantId, goodId);
	}

	
	/*按索引跳转的点击事件*/
	class OnClickListener implements android.view.View.OnClickListener{
		
		/**
		 * Selects where a click goes; only index 0, the shopping cart, opens anything.
		 */
		private int index = 0;
		
		OnClickListener(int index){
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (index) {
			case 0:
				intent = new Intent(ShowCommentActivity.this, ShoppingCartActivity.class);
				startActivity(intent);
				break;
			}
		}
		
	}
	
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// The list's pull indicator is stopped for every error before the error id is checked.
		comment_plv.onLoadFinish();
		com.taldarel.frame.controller.Error errorNo = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(ShowCommentActivity.this, errorNo);
		String errId = errorNo.getId();
		// Error "0001" reloads the token and stops any pull in progress. The list is left as it is.
		if ("0001".equals(errId)) {
			if (status != 0) {
				stopProgressBar();
				status = 0;
			}
			application.loadToken(ShowCommentActivity.this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		} else {
			// A failed load with no pull pending shows the empty state. A failed pull keeps the
			// current rows and only clears the progress bar and status.
			if(status == 0) {
				loadingNodata();
			}else {
				stopProgressBar();
				status = 0;
			}
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {
		GoodReviews goodReviews = (GoodReviews) data;
		// A null body skips the list update but still reaches the status and progress-bar reset
		// below.
		if(goodReviews != null) {
			if(Tools.is0orNull(goodReviews.getTotal())){
				loadingNodata();
			}else{
				@SuppressWarnings("unchecked")
				ArrayList<GoodReviews.GReviews> myList = (ArrayList<GoodReviews.GReviews>)goodReviews.getcGoodsList();
				setCurrPage();
				// The page size here has to stay equal to the "10" sent by both request methods.
				// Total is parsed as an int, so a non-numeric total throws NumberFormatException.
				comment_plv.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(goodReviews.getTotal()), currPage, myList, currList);
				myAdapter.notifyDataSetChanged();
				loadingDataSuccess();
			}
		}
		// Reset after every response, including a null body, so the next pull is accepted.
		status = 0;
		stopProgressBar();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
