/*
 * Shows the signed-in member's orders as a paged list that can be filtered by order time and
 * payment state, with pull-to-refresh, load-more and a confirm-receipt action. Every request goes
 * through loadingListData, which sends the current recentlyTime and payState filters with a fixed
 * page size of 10. The stat flag allows only one refresh or load-more at a time and tells the
 * success handler whether to reset or advance pageNum. Results are merged into currList, which the
 * adapter shares by reference. Confirming receipt sends its own request, and when that succeeds
 * the list refreshes.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.OrderRecordAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.OrderList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrderRecordActivity extends BaseActivity implements View.OnClickListener, OnRequestListener, PListView.PListViewListener, DialogUtil.CallBackConfirmQrsh {

	/**商品列表*/
	private PListView lstOrderRecord;
	/**显示时间筛选的按钮*/
	private Button btnRecently;
	/**显示状态筛选的按钮*/
	private Button btnOrderstate;
	/**筛选按钮的左箭头*/
	private ImageView imgArrowLeft;
	/**筛选按钮的右箭头*/
	private ImageView imgArrowRight;
	/**订单列表adapter*/
	private OrderRecordAdapter orderRecordAdapter;
	/**时间筛选的PopupWindow*/
	private PopupWindow popupWindowRecently;
	/**状态筛选的PopupWindow*/
	private PopupWindow popupWindowPaystate;

	/**是否是加载更多 1：下拉加载  2：上拉加载*/
	private int stat = 0;
	/**时间筛选相关数据（""近所有，1为近一个月，2为近二个月，以此类推）*/
	private String recentlyTime = "";
	/**状态筛选相关数据（""为全部状态  1未付款  2已付款）*/
	private String payState = "";
	/**当前已加载的页数*/
	private int pageNum = 1;
	/**订单列表*/
	private ArrayList<OrderList.Order> currList = new ArrayList<OrderList.Order>();
	/**我的订单数据*/
	private OrderList orderList;

	/**
	 * Registers the activity in the application's activity list and hands the layout, back icon
	 * and title to the base class, then builds the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		addViews(R.layout.order_record_layout, R.drawable.btn_back_selector, "我的订单", null);
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate because initViews looks up views from the layout passed to
		// addViews.
		initViews();
	}

	private void initViews() {
		// The title's left button reports to onClick under llt_title_left, which closes the
		// screen.
		setButtonLeftOnClickListener(this);

		imgArrowLeft = (ImageView) findViewById(R.id.img_arrow_left);
		imgArrowRight = (ImageView) findViewById(R.id.img_arrow_right);

		btnRecently = (Button) findViewById(R.id.btn_order_record_recently_time);
		btnOrderstate = (Button) findViewById(R.id.btn_order_record_pay_state);
		btnRecently.setOnClickListener(this);
		btnOrderstate.setOnClickListener(this);

		lstOrderRecord = (PListView) findViewById(R.id.lst_order_record);
		lstOrderRecord.setPListViewListener(this);
		// The adapter holds currList itself rather than a copy, so later changes to currList show
		// up after notifyDataSetChanged; this activity is also passed in to receive confirm and
		// cancel from the adapter's dialog.
		orderRecordAdapter = new OrderRecordAdapter(this, currList, this);
		lstOrderRecord.setAdapter(orderRecordAdapter);

		loadingData();
	}
	//从后台切换到该页面，重新加载数据列表
	@Override
	protected void onResume() {
		super.onResume();
		// Page 1 is reloaded on every resume, including the first one after onCreate. Filters are
		// kept, but stat is not set, so the page counter is reset here.
		pageNum = 1;
		loadingListData(1);

		// Pairs with StatService.onPause in onPause so the statistics library can time this page.
		StatService.onResume(this);
	}
	/**加载订单列表数据
	 * page:页数
	 * */
	private void loadingListData(int page){
		// Without a logged-in member, LoginActivity opens with is_token_unused set and no request
		// is sent, so neither success nor fail will run.
		if(WeisqApplication.getMember(this) == null){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("is_token_unused", true);
			startActivity(intent);
		}else {
			// The page size "10" must match the 10 passed to autoSetLoading in success; an empty
			// filter string means no filter on that field.
			RequestService.orderList(
					this,
					WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(),
					page + "",
					"10",
					recentlyTime,
					payState);
		}
	}

	/**加载时间筛选数据
	 * tag:时间标志
	 * content:筛选内容
	 * */
	private void loadingTimeFilter(String tag, String content){
		// The new filter is stored before the request so that this request and every later one use
		// it.
		recentlyTime = tag;
		loadingListData(1);
		popupWindowRecently.dismiss();
		btnRecently.setText(content);
		lstOrderRecord.startRefresh();	//默认是下拉刷新
	}
	/**加载状态筛选数据
	 * tag:状态标志
	 * content:内容
	 * */
	private void loadingStateFilter(String tag, String content){
		payState = tag;
		loadingListData(1);
		popupWindowPaystate.dismiss();
		btnOrderstate.setText(content);
		lstOrderRecord.startRefresh();	//默认是下拉刷新
	}

	@Override
	public void onClick(View v) {
		// The popup items use this activity as their click listener, so their ids are handled here
		// alongside the two filter buttons.
		switch (v.getId()) {
		case R.id.btn_order_record_recently_time:
			initRecentlyPopWindow();
			break;
		case R.id.btn_order_record_pay_state:
			initPaystatePopWindow();
			break;
		// The tag goes to the server as the filter value, and the label replaces the button text.
		case R.id.txt_pop_paystate_all:		//（"" 为全部状态  1未付款  2已付款）
			loadingStateFilter("", "付款状态");
			break;
		case R.id.txt_pop_paystate_alpay:
			loadingStateFilter("2", "已付款");
			break;
		case R.id.txt_pop_paystate_unpay:
			loadingStateFilter("1", "未付款");
			break;

		case R.id.txt_pop_recently_all:		//（""近所有，1为近一个月，2为近二个月，以此类推）
			loadingTimeFilter("", "下单时间");
			break;
		case R.id.txt_pop_recently_one:
			loadingTimeFilter("1", "近一个月");
			break;
		case R.id.txt_pop_recently_two:
			loadingTimeFilter("2", "近两个月");
			break;
		case R.id.txt_pop_recently_three:
			loadingTimeFilter("3", "近三个月");
			break;
		case R.id.txt_pop_recently_four:
			loadingTimeFilter("4", "近四个月");
			break;
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * 显示近期订单PopupWindow
	 */
	@SuppressWarnings("deprecation")
	private void initRecentlyPopWindow() {
		// A new popup is inflated on every click, and each item is sized to the button width so
		// the list lines up under the button.
		int width = btnRecently.getWidth();
		imgArrowLeft.setBackgroundResource(R.drawable.sbut_arrows2);
		View layout = LayoutInflater.from(this).inflate(R.layout.pop_recently_btn, null);
		TextView txtAll = (TextView) layout.findViewById(R.id.txt_pop_recently_all);
		txtAll.setOnClickListener(this);
		txtAll.setWidth(width);
		TextView txtRecentlyOne = (TextView) layout.findViewById(R.id.txt_pop_recently_one);
		txtRecentlyOne.setOnClickListener(this);
		txtRecentlyOne.setWidth(width);
		TextView txtRecentlyTwo = (TextView) layout.findViewById(R.id.txt_pop_recently_two);
		txtRecentlyTwo.setOnClickListener(this);
		txtRecentlyTwo.setWidth(width);
		TextView txtRecentlyThree = (TextView) layout.findViewById(R.id.txt_pop_recently_three);
		txtRecentlyThree.setOnClickListener(this);
		txtRecentlyThree.setWidth(width);
		TextView txtRecentlyFour = (TextView) layout.findViewById(R.id.txt_pop_recently_four);
		txtRecentlyFour.setOnClickListener(this);
		txtRecentlyFour.setWidth(width);

		popupWindowRecently = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// The empty background drawable, together with setOutsideTouchable, lets a touch outside
		// the popup close it.
		popupWindowRecently.setBackgroundDrawable(new BitmapDrawable());
		popupWindowRecently.setOutsideTouchable(true);
		popupWindowRecently.setFocusable(true);
		popupWindowRecently.setAnimationStyle(R.style.PopupAnimation);// 动画
		popupWindowRecently.showAsDropDown(btnRecently, 0, 0);
		// The arrow switches to sbut_arrows2 while the popup is open and back to sbut_arrows1
		// however the popup closes, whether by an item or an outside touch.
		popupWindowRecently.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imgArrowLeft.setBackgroundResource(R.drawable.sbut_arrows1);
            }
		});
	}
	/**
	 * 显示付款状态筛选Popup
	 */
	@SuppressWarnings("deprecation")
	private void initPaystatePopWindow() {
		// Works like initRecentlyPopWindow, for the payment-state button and the right arrow.
		int width = btnOrderstate.getWidth();
		imgArrowRight.setBackgroundResource(R.drawable.sbut_arrows2);
		View layout = LayoutInflater.from(this).inflate(R.layout.pop_paystate_layout, null);
		TextView txtAll = (TextView) layout.findViewById(R.id.txt_pop_paystate_all);
		txtAll.setOnClickListener(this);
		txtAll.setWidth(width);
		TextView txtRecentlyOne = (TextView) layout.findViewById(R.id.txt_pop_paystate_alpay);
		txtRecentlyOne.setOnClickListener(this);
		txtRecentlyOne.setWidth(width);
		TextView txtRecentlyTwo = (TextView) layout.findViewById(R.id.txt_pop_paystate_unpay);
		txtRecentlyTwo.setOnClickListener(this);
		txtRecentlyTwo.setWidth(width);

		popupWindowPaystate = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindowPaystate.setBackgroundDrawable(new BitmapDrawable());
		popupWindowPaystate.setOutsideTouchable(true);
		popupWindowPaystate.setFocusable(true);
		popupWindowPaystate.setAnimationStyle(R.style.PopupAnimation);// 动画
		popupWindowPaystate.showAsDropDown(btnOrderstate, 0, 0);
		popupWindowPaystate.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imgArrowRight.setBackgroundResource(R.drawable.sbut_arrows1);
            }
		});
	}

	@Override
	public void fail(Events<Enum<?>> event, Object obj) {
		// Stops the list's loading state and both progress indicators, and sets stat back to 0 so
		// the next refresh or load-more is accepted.
		lstOrderRecord.onLoadFinish();
		stopProgressBar();
		stopProgressDialog();
		stat = 0;
		com.taldarel.frame.controller.Error errors = (com.taldarel.frame.controller.Error) obj;
		DialogUtil.showErrorToast(this, errors);
		String errorcode = errors.getId();

		// 根据errorcode来更新本地token
		if ("0001".equals(errorcode)) {
			// For error id "0001" the application reloads its token; the callback is empty, so the
			// failed request is not sent again here.
			WeisqApplication app = (WeisqApplication) getApplication();
			app.loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object obj) {
		RequestMethod method = (RequestMethod) event.type;
		switch (method) {
		case OrderList:	//我的订单列表数据
			orderList = (OrderList) obj;
			if (orderList != null) {
				// An empty total on page 1 means no orders match, so the no-data view replaces the
				// list; on a later page it only means no more results.
				if (Tools.is0orNull(orderList.getTotal())) {	//total:总结果数
					if (Integer.valueOf(orderList.getPage()) == 1) {
						rltNodata.setVisibility(View.VISIBLE);
						lstOrderRecord.setVisibility(View.GONE);
					}else {
						showToast("没有更多数据了");
					}
				}else {
					ArrayList<OrderList.Order> orderlist = (ArrayList<OrderList.Order>) orderList.getOrderlist();	//orderlist:订单列表
					// pageNum changes only here, after a successful reply; for example, from page
					// 2 onLoadMore asks for page 3 with stat 2, and pageNum becomes 3 only on
					// success, so a failed load-more asks for page 3 again.
					setCurrPage();
					// Receives the page size, the server total, the updated page number, the new
					// rows and the shared currList to update.
					lstOrderRecord.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(orderList.getTotal()), pageNum, orderlist, currList);
					orderRecordAdapter.notifyDataSetChanged();
					loadingDataSuccess();
					lstOrderRecord.setVisibility(View.VISIBLE);
				}
			}
			// Setting stat back to 0 lets the next pull or load-more start a request.
			stat=0;					// 1、2区分下拉、上拉加载列表
			stopProgressBar();
			break;
		case goodsConfirm:			//确认收货
			// After receipt is confirmed the list is refreshed so it shows the updated order.
			lstOrderRecord.startRefresh();
			stopProgressBar();
			break;

		default:
			break;
		}
		// Also covers the default branch, so stat is always 0 when success returns.
		stat=0;
	}

	@Override
	public void onRefresh() {
		// While a request is in flight stat is non-zero, so a second pull is ignored.
		if (stat==0) {
			stat = 1;
			// Load-more is turned off while page 1 reloads.
			lstOrderRecord.setPullLoadEnable(false);
			loadingListData(1);
		}
	}
	@Override
	public void onLoadMore() {
		if (stat==0) {
			stat = 2;
			// Asks for the page after pageNum without changing pageNum; setCurrPage moves it
			// forward when the reply arrives.
			loadingListData(pageNum + 1);
		}
	}

	/**
	 *  设置当前页面
	 */
	private void setCurrPage() {
		// stat 1 (refresh) sets pageNum to 1, stat 2 (load-more) adds one, and 0, used by the
		// filter and onResume requests, leaves it as it is.
		switch (stat) {
		case 1:
			pageNum = 1;
			break;
		case 2:
			pageNum += 1;
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the statistics page session that StatService.onResume started.
		StatService.onPause(this);
	}
	/** 
	 * 对话框确定按钮，确认收货
	 * */
	@Override
	public void confirm(String orderIds) {
		// orderIds is passed to goodsConfirm as received from the adapter's dialog; success with
		// goodsConfirm then refreshes the list.
		startProgressBar();
		RequestService.goodsConfirm(OrderRecordActivity.this, WeisqApplication.token, orderIds);
	}
	/** 
	 * 对话框取消按钮
	 * */
	@Override
	public void cancel() {

	}
}
