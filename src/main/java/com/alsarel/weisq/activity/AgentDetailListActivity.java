/*
 * Shows a paged, pull-to-refresh list of agent details: registered members or merchants, or points
 * or coin income, chosen by AgentDetailActivity.TAG ("1" to "4"). The intent's item_key picks the
 * period (yesterday, week, month), and item_value is sent with every request. initViews shows one
 * of two list layouts and binds an adapter to it. onResume, the pull list and the buttons call
 * getDataList, and the results arrive in success or fail. After each income page, success requests
 * the income-source codes that the source picker dialog shows, and stat keeps list requests from
 * overlapping.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.CommStoreAdapter;
import com.alsarel.weisq.adapter.IntgCoinAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AgentEnum;
import com.alsarel.weisq.bean.GetNUMList;
import com.alsarel.weisq.bean.IncomeCode;
import com.alsarel.weisq.bean.NUMList;
import com.alsarel.weisq.bean.VipMember;
import com.alsarel.weisq.bean.VipMemberList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The lint suppression covers the SimpleDateFormat in getInitDate, which is built from a pattern
 * with no explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class AgentDetailListActivity extends BaseActivity implements OnRequestListener, PListView.PListViewListener, View.OnClickListener {
	
	/**
	 * Set from the intent in each onCreate; getEnum maps 1, 2 and 3 to yesterday, week and month.
	 * Being static, it is shared by all instances, and the latest onCreate wins.
	 */
	public static int ITEM_TAG ;	//  第几块的标签
	/**
	 * Passed unchanged to every list request and to the income-code request.
	 */
	private String value; //标签对应下的号
	
	private TextView tvName,tvDate,//注册人, 注册商户, 日期,积分收益， 积分来源
								tvSource,tvSourceDate,tvProfit,
								tvNext, tvLast;
	private ImageView imgSouce;
	/**
	 * A "yyyy-MM" string in month mode, set from the response's getThisMonth and shifted by the
	 * month buttons; it is empty for the yesterday and week periods and before the first response.
	 */
	private String mothStr = "";																		//上/下个月的str
	private static final int LAST_MOTH = -1;														//上个月
	private static final int NEXT_MOTH = 1;															//下个月
	
	/**
	 * 0 means idle, 1 a refresh is pending, 2 a load-more is pending; setCurrPage reads it to move
	 * pageNum.
	 */
	private int stat = 0;
	/**
	 * The last page merged into the list; a load-more requests pageNum + 1, and pageNum itself
	 * only advances in success.
	 */
	private int pageNum = 1;

	private LinearLayout lltCommStore, lltIntgCoin; 											// 通商店列表,商户返利积分列表
	private PListView plsCommStore,plsIntgCoin;
	private CommStoreAdapter commStoreAdapter;
	private IntgCoinAdapter intgCoinAdapter;
	/**
	 * The same list object is given to CommStoreAdapter and to autoSetLoading, so the adapter
	 * shows whatever that call leaves in it.
	 */
	private ArrayList<VipMember> currVipMemList = new ArrayList<VipMember>();           //  集合列表
	private VipMemberList vipMemberList;
	/**
	 * Replaced by each getIncomeCode response, with an added "全部" entry at index 0.
	 */
	private ArrayList<IncomeCode> incomeCodes = new ArrayList<IncomeCode>();            //  收益来源
	private ArrayList<NUMList> currNumList = new ArrayList<NUMList>();   
	private GetNUMList getNUMList;
	/**
	 * The income-source filter sent by getNumList; it is empty until a source is picked in the
	 * dialog.
	 */
	private String incodeCode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before the views are set up, because initViews uses ITEM_TAG through
		// initWichItemData to pick the title.
		ITEM_TAG = getIntent().getExtras().getInt("item_key");  //  切换标签
		value = getIntent().getExtras().getString("item_value");
		addViews(R.layout.agent_detail_list_layout, R.drawable.btn_back_selector, "", null);
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	/**
	 * TAG "1" and "2" share the member request, and "3" and "4" share the income request; any
	 * other TAG sends nothing. The page is sent as text, e.g. 2 becomes "2".
	 */
	private void getDataList(int pageNum, String mothStr, String incodeCode) {
		if ("1".equals(AgentDetailActivity.TAG)) { // 注册用户
			getMemberList(pageNum + "", mothStr);

		}else if ("2".equals(AgentDetailActivity.TAG)) { // 注册商户， 用/户接口
			getMemberList(pageNum + "", mothStr);

		}else if ("3".equals(AgentDetailActivity.TAG)) { // 积分收益
			getNumList(pageNum + "", mothStr, incodeCode);
		}else if ("4".equals(AgentDetailActivity.TAG)) { // 金币收益
			getNumList(pageNum + "", mothStr, incodeCode);
		}
	}


	/**
	 *  用户/商户列表
	 * @param pageNum : 页码
	 * @param moth : 月份
	 */
	public  void getMemberList(String pageNum, String moth) {
		// The period is built by string concatenation with getEnum, so an ITEM_TAG outside 1 to 3
		// sends "null". The page size "30" matches the size given to autoSetLoading in success.
		RequestService.getVipMemberList(this, WeisqApplication.token, 
				WeisqApplication.getMember(this).getMEMBER_ID(), "" + getEnum(), moth, value, pageNum, "30");
	}
	
	/**
	 *  积分/金币列表
	 * @param pageNum : 页码
	 * @param moth : 月份
	 * @param incodeCode : 收益来源
	 */
	public void getNumList(String pageNum, String moth, String incodeCode) {
		// Same request shape as getMemberList, with the income-source code added before the page
		// number.
		RequestService.getNUMList(this, WeisqApplication.token,
				WeisqApplication.getMember(this).getMEMBER_ID(), "" + getEnum(), moth, value, incodeCode, pageNum, "30"); 
	}
	
	
	private void initViews() {
		
		setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		tvName = (TextView) findViewById(R.id.tv_agent_detail_comm_store_name); //注册人/商户 头
		tvDate = (TextView) findViewById(R.id.tv_agent_detail_comm_store_date);   //注册时间/时间
		lltCommStore = (LinearLayout) findViewById(R.id.llt_agent_detail_comm_store); //注册用户，商户的列表布局
		plsCommStore = (PListView) findViewById(R.id.lst_agent_detail_comm_store_lst); //注册用户，商户的列表
		
		tvSource = (TextView) findViewById(R.id.tv_agent_detail_intg_coin_source);  // 积分/金币 来源
		// Both the source header text and its arrow open the same picker.
		tvSource.setOnClickListener(this);
		imgSouce = (ImageView) findViewById(R.id.img_agent_detail_intg_coin_source);
		imgSouce.setOnClickListener(this);
		tvSourceDate = (TextView) findViewById(R.id.tv_agent_detail_intg_coin_date);  // 积分/金币 时间
		tvProfit = (TextView) findViewById(R.id.tv_agent_detail_intg_coin_profit);  // 积分/金币 收益

		lltIntgCoin = (LinearLayout) findViewById(R.id.llt_agent_detail_intg_coin); // 积分收益，金币收益列表布局
		plsIntgCoin = (PListView) findViewById(R.id.lst_agent_detail_intg_coin_lst);  //积分收益，金币收益列表

		tvNext = (TextView) findViewById(R.id.tv_agent_detail_lst_next);  //查看下个月
		tvNext.setOnClickListener(this);
		tvLast = (TextView) findViewById(R.id.tv_agent_detail_lst_last);  //查看上个月
		tvLast.setOnClickListener(this);
		
		// Only the list for the current TAG is made visible and gets the listener and an adapter;
		// the other adapter field stays null.
		if ("1".equals(AgentDetailActivity.TAG)) { // 注册用户
			initWichItemData("昨日新增社员","本周新增社员","本月新增社员");
			lltCommStore.setVisibility(View.VISIBLE);
			lltIntgCoin.setVisibility(View.GONE);
			tvName.setText("注册人姓名");
			tvDate.setText("注册时间");
			plsCommStore.setPListViewListener(this);				// pullListView 对象
			commStoreAdapter = new CommStoreAdapter(currVipMemList, this);
			plsCommStore.setAdapter(commStoreAdapter);

		}else if ("2".equals(AgentDetailActivity.TAG)) { // 注册商户， 用/户接口
			initWichItemData("昨日金新增商户","本周新增商户","本月新增商户");
			lltCommStore.setVisibility(View.VISIBLE);
			lltIntgCoin.setVisibility(View.GONE);
			tvName.setText("注册商户名");
			tvDate.setText("注册时间");
			
			plsCommStore.setPListViewListener(this);				// pullListView 对象
			commStoreAdapter = new CommStoreAdapter(currVipMemList, this);
			plsCommStore.setAdapter(commStoreAdapter);

		}else if ("3".equals(AgentDetailActivity.TAG)) { // 积分收益
			initWichItemData("昨日积分收益","本周积分收益","本月积分收益");
			lltCommStore.setVisibility(View.GONE);
			lltIntgCoin.setVisibility(View.VISIBLE);
			tvSource.setText("积分来源");
			// Puts the down arrow on the right of the source header to mark it as the picker's
			// trigger.
			tvSource.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.table_arrow_bottom), null);
			tvSource.setCompoundDrawablePadding(5);
			tvSourceDate.setText("时间");
			tvProfit.setText("积分收益");
			
			plsIntgCoin.setPListViewListener(this);
			intgCoinAdapter = new IntgCoinAdapter(currNumList, this);
			plsIntgCoin.setAdapter(intgCoinAdapter);

		}else if ("4".equals(AgentDetailActivity.TAG)) { // 金币收益
			initWichItemData("昨日金币收益","本周金币收益","本月金币收益");
			lltCommStore.setVisibility(View.GONE);
			lltIntgCoin.setVisibility(View.VISIBLE);
			tvSource.setText("金币来源");
			tvSource.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.table_arrow_bottom), null);
			tvSource.setCompoundDrawablePadding(5);
			tvSourceDate.setText("时间");
			tvProfit.setText("金币收益");
			
			plsIntgCoin.setPListViewListener(this);
			intgCoinAdapter = new IntgCoinAdapter(currNumList, this);
			plsIntgCoin.setAdapter(intgCoinAdapter);
		}
		
		

	}
	
	/**
	 * 表单标题
	 */
	private void initWichItemData(String str1, String str2, String str3) {
		// Yesterday and week hide the month buttons, because those periods have no month to step
		// through. The month period keeps them, and its title is replaced by mothStr on the first
		// button press.
		switch (ITEM_TAG) {
		case 1:
			setTitle(str1);
			tvNext.setVisibility(View.GONE);
			tvLast.setVisibility(View.GONE);

			break;
			
		case 2:
			setTitle(str2);
			tvNext.setVisibility(View.GONE);
			tvLast.setVisibility(View.GONE);
			break;
			
		case 3:
			setTitle(str3);
			break;
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume with the current pageNum; since stat is 0, setCurrPage leaves it
		// unchanged. After three pages have loaded, a resume requests page 3 again.
		startProgressBar();
		getDataList(pageNum, mothStr, incodeCode);
		StatService.onResume(this);
	}

	
	// 获取积分/金币 的年/周/月，return  AgentEnum
	public AgentEnum getEnum() {
		
		AgentEnum type = null;
		switch (ITEM_TAG) {
		case 1:
			type = AgentEnum.yesterday;			// 昨日新增
			break;

		case 2:
			type = AgentEnum.week;				// 本周周新增
			break;
		case 3:
			type = AgentEnum.month;				// 本月周新增
			break;
		default:
			break;
		}
		return type;
	}
	
	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		// Both lists are told loading finished, since either may have the pending request;
		// resetting stat lets new refreshes through.
		plsCommStore.onLoadFinish();
		plsIntgCoin.onLoadFinish();
		stopProgressBar();
		stopProgressDialog();
		stat = 0;
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		
		//如果返回应答应0001，表示token错误或过期，重新获取token再请求
		String errorId = error.getId();
		// The token callback does nothing, so the failed list request is not resent here; the list
		// reloads only on a later resume, refresh or button press.
		if ("0001".equals(errorId)) {
			WeisqApplication application = (WeisqApplication) this.getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean iscuccess) {
					
				}
			});
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		// The request type in events picks which response this is and how data is cast.
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		
		case getVipMemberList:		// 注册用户/商户
			vipMemberList = (VipMemberList) data;
			// Called before the null check so that month mode picks up the server's current month
			// from the response.
			updateMothStr(vipMemberList, null);
			if(vipMemberList != null) {
				// An empty first page hides the list, while an empty later page only shows a toast
				// and keeps the rows already loaded.
				if(Tools.is0orNull(vipMemberList.getTotal())){
					if(Integer.valueOf(vipMemberList.getPage()) == 1) {				// 第一页为空
						plsCommStore.setVisibility(View.GONE);
					}else {
						showToast("没有更多数据了");
					}
					
				} else {
					ArrayList<VipMember> lst = (ArrayList<VipMember>)vipMemberList.getList();
					// Runs before autoSetLoading so that pageNum names the page just received. For
					// example, with stat 2 and pageNum 1 it becomes 2, and autoSetLoading gets
					// (30, total, 2, ...).
					setCurrPage();				// 当前页赋值
					plsCommStore.autoSetLoading(Integer.parseInt("30"), Integer.parseInt(vipMemberList.getTotal()), 
							pageNum, lst, currVipMemList);
					commStoreAdapter.notifyDataSetChanged();
					loadingDataSuccess();
					plsCommStore.setVisibility(View.VISIBLE);
				}
			}
			
			stat = 0;
			stopProgressBar();
			break;
			
		case getNUMList:	// 积分，金币
			getNUMList = (GetNUMList) data;
			updateMothStr(null, getNUMList);
			if(getNUMList != null) {
				if(Tools.is0orNull(getNUMList.getTotal())){
					if(Integer.valueOf(getNUMList.getPage()) == 1) {				// 第一页为空
						plsIntgCoin.setVisibility(View.GONE);
					}else {
						showToast("没有更多数据了");
					}
				} else {
					ArrayList<NUMList>lst = (ArrayList<NUMList>)getNUMList.getList();
					setCurrPage();				// 当前页赋值
					
					plsIntgCoin.autoSetLoading(Integer.parseInt("30"), Integer.parseInt(getNUMList.getTotal()), 
							pageNum, lst, currNumList);

					intgCoinAdapter.notifyDataSetChanged();
					loadingDataSuccess();
					plsIntgCoin.setVisibility(View.VISIBLE);
				}
			}
			stat = 0;
			//收益来源
			RequestService.getIncomeCode(this, WeisqApplication.token, 
					WeisqApplication.getMember(this).getMEMBER_ID(), value);
			break;
			
		case getIncomeCode:		// 收益来源
			incomeCodes = (ArrayList<IncomeCode>) data;
			// Choosing this entry sets incodeCode back to the empty string, the same value used
			// before any choice.
			IncomeCode ic = new IncomeCode();
			ic.setCODE("");
			ic.setCODENAME("全部");
			
			incomeCodes.add(0, ic);
			stopProgressBar();
			break;
			
		default:
			break;
		}
		// Resets stat for every request type, including getIncomeCode.
		stat = 0;
	}

	/**
	 * 更新时间
	 */
	private void updateMothStr(VipMemberList vipMemberList, GetNUMList getNUMList) {
		
		// Only the month period keeps a month from the server; yesterday and week clear it. If
		// both arguments are non-null, vipMemberList is used.
		switch (ITEM_TAG) {
		case 1:
			mothStr = "";
			break;
			
		case 2:
			mothStr = "";
			break;
		case 3:
			if (vipMemberList != null) {
				mothStr = vipMemberList.getThisMonth();
			} else if (getNUMList != null) {
				mothStr = getNUMList.getThisMonth();
			}
			break;
		}
		
	}
	@Override
	public void onRefresh() {
		// Refresh and load more are ignored while another list request is pending (stat not 0).
		// Success and fail set stat back to 0.
		if (stat == 0) {
			stat = 1;
			pageNum = 1;
			plsCommStore.setPullLoadEnable(false);
			getDataList(pageNum, mothStr, incodeCode);
		}
	}

	@Override
	public void onLoadMore() {
		if(stat == 0) {
			stat = 2;
			// pageNum is not changed here; if the request fails, pageNum stays the same and the
			// same page is asked for next time.
			getDataList(pageNum + 1, mothStr, incodeCode);
		}
	}
	
	/**
	 * @descrip 设置当前页
	 */
	private void setCurrPage() {
		// Case 0 leaves pageNum alone, which covers requests from onResume, the month buttons and
		// the source picker.
		switch (stat) {
		case 0:	break;
		case 1: pageNum = 1; break;		//刷新操作
		case 2: pageNum ++ ; break;  //加载更多操作
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_agent_detail_lst_last:  // 上一个月
			
			// Steps mothStr one month back, restarts from page 1 and uses the new month as the
			// title. Unlike onRefresh, the buttons do not check or set stat.
			getInitDate(mothStr, LAST_MOTH);
			pageNum = 1;
			startProgressBar();
			setTitle(mothStr);
			getDataList(pageNum, mothStr, incodeCode);
			break;
			
		case R.id.tv_agent_detail_lst_next:   // 下个月
			getInitDate(mothStr, NEXT_MOTH);
			pageNum = 1;
			startProgressBar();
			setTitle(mothStr);
			getDataList(pageNum, mothStr, incodeCode);
			break;
			
		case R.id.tv_agent_detail_intg_coin_source:
			showSouceDataList();
			break;
		case R.id.img_agent_detail_intg_coin_source:
			showSouceDataList();
			break;
		}
		
	}
	
	private void showSouceDataList() {
		// The dialog title is "金币来源" for both points and coin income.
		DialogUtil.listIncomeCodeDialog(this,"金币来源", incomeCodes, new DialogUtil.CallBackListAlertDialog() {
			@Override
			public void dissmissCallBack() {}
			
			@Override
			public void choose(int position) {
				pageNum = 1;
				startProgressBar();
				// The chosen entry's code becomes the filter, its name replaces the header text,
				// and the list reloads from page 1.
				incodeCode = incomeCodes.get(position).getCODE();
				tvSource.setText(incomeCodes.get(position).getCODENAME());
				getDataList(pageNum, mothStr, incodeCode);
			}
			
			@Override
			public void cancel() {}
		});
	}
	
	/**
	 * 月份切换
	 * @param dateStr : 2014-09
	 * @param nextOrLast: -1/上个月, 1:下个月
	 */
	private void getInitDate(String dateStr, int nextOrLast) {
		// Example: "2014-09" with -1 gives "2014-08", and "2014-01" with -1 gives "2013-12"
		// because Calendar carries into the year. If parsing fails, for example on an empty
		// mothStr, the calendar keeps the current time, so the result is the current month with no
		// shift.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		 try {
			calendar.setTime(sdf.parse(dateStr));
			calendar.add(Calendar.MONTH, nextOrLast);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Writes the result into mothStr instead of returning it; the callers then read the field.
		mothStr = sdf.format(calendar.getTime());
	}
}
