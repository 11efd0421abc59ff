/*
 * Shows a member's score history: income and expenditure totals at the top and a paged list of
 * score entries with a running balance beside each. Creation reads the member and the statistics
 * type from the intent. A score-income request runs first, and both its success and its failure
 * start the page-1 list request, so list data always follows the summary. The status field
 * serializes refreshes, load-more and month changes, and list responses reset it to idle. When the
 * type is "month", statisMonth is taken from each response, and the month buttons step it back or
 * forward and restart the same chain.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RechargeScoresAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetScoreList;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.ScoreIncome;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分详情
 *
 */
public class RechargeScoresHistory extends BaseActivity implements
		OnRequestListener,PListView.PListViewListener {
	private WeisqApplication application;
	private LinearLayout monthUtilsLl;
	private RelativeLayout beforeMonthRl, nextMonthRl;
	private TextView tvCoinIncome, tvExpenditure;
	private PListView coinsList;
	private String title = "";
    private String statisType = "";
	private String memberId = "";
	private RechargeScoresAdapter rsAdapter;
	/**
	 * Accumulated entries shown by the adapter; it is cleared on a month change so the next list
	 * response starts from empty.
	 */
	private ArrayList<GetScoreList.GetScore> currList = new ArrayList<GetScoreList.GetScore>();
	/**
	 * Last page loaded; only setCurrPage advances it, after a successful list response, so a
	 * failed load-more does not skip a page.
	 */
	private Integer currPage = 1;
	// 0: idle, 1: refreshing, 2: loading more
	private int status = 0;
	private Map<String,Integer> remainScore = new HashMap<String,Integer>();
	/**
	 * The month the server reported for the month view; it is empty for other types, which also
	 * makes the month buttons return early.
	 */
	private String statisMonth = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs first because addViews needs the title taken from the intent.
		initData();
		addViews(R.layout.rechargescores_viewpager3_details,
				R.drawable.btn_back_selector, title, null);
		super.onCreate(savedInstanceState);
		initViews();
		// Starts the request chain; the income response, success or failure, triggers the first
		// list request.
		getScoreIncome();
	}

	public void initData() {
		Login userInfo = WeisqApplication.getMember(this);
		if (userInfo != null) {
			memberId = userInfo.getMEMBER_ID();
		}
		application = (WeisqApplication) getApplication();
		Intent mIntent = getIntent();
		title = mIntent.getStringExtra(RechargeScoresActivity.KEY_RQ);
		statisType = mIntent.getStringExtra(RechargeScoresActivity.KEY_TYPE);
	}

	public void initViews() {
		monthUtilsLl = (LinearLayout)findViewById(R.id.month_utils_ll);
		if("month".equals(statisType)){
			monthUtilsLl.setVisibility(View.VISIBLE);
		}else{
			monthUtilsLl.setVisibility(View.GONE);
		}
		beforeMonthRl = (RelativeLayout)findViewById(R.id.rlt_before_month);
		nextMonthRl = (RelativeLayout)findViewById(R.id.rlt_next_month);
		beforeMonthRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The direction is recorded before the guards so the empty-result branch in
				// success knows which neighbouring month to borrow a balance from.
				isNextMonth = false;
				if(TextUtils.isEmpty(statisMonth)){
					return;
				}
				// Clicks are ignored while a refresh or load-more is in flight.
				if (status != 0) {
					return;
				}
				statisMonth = Tools.getBeforeMonth(statisMonth);
				setTitle(statisMonth);
				currList.clear();
				getScoreIncome();
			}
		});
		nextMonthRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isNextMonth = true;
				if(TextUtils.isEmpty(statisMonth)){
					return;
				}
				if (status != 0) {
					return;
				}
				statisMonth = Tools.getNextMonth(statisMonth);
				setTitle(statisMonth);
				currList.clear();
				getScoreIncome();
			}
		});

		tvCoinIncome = (TextView) findViewById(R.id.tv_coinincome);
		tvExpenditure = (TextView) findViewById(R.id.tv_coinexpenditure);
		coinsList = (PListView) findViewById(R.id.recharge_recorde_plv);
		rsAdapter = new RechargeScoresAdapter(currList, this,totalScores);
		coinsList.setAdapter(rsAdapter);
		coinsList.setPListViewListener(this);
		super.setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RechargeScoresHistory.this.finish();
			}
		});
	}
	@Override
	public void onRefresh() {
		if (status == 0) {
			status = 1;
			coinsList.setPullLoadEnable(false);
			// A refresh always asks for page 1; currPage itself is reset only when the response
			// arrives, through setCurrPage.
			getListData(String.valueOf(1));
		}
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			getListData(String.valueOf(currPage + 1));
		}
	}
    public void getScoreIncome(){
        startProgressBar();
        RequestService.getScoreIncome(this,WeisqApplication.token,memberId,statisType,statisMonth);
    }
	public void getListData(String page) {
		// Pages of 99999 entries are requested, the same size later passed to autoSetLoading.
		RequestService.getScoreList(this,WeisqApplication.token,memberId,page,"99999",statisType,statisMonth);
	}
	/**
	 * Maps status to page bookkeeping: refresh resets to 1, load-more adds one, idle leaves it as
	 * is; for example, currPage 2 with status 2 becomes 3.
	 */
	public void setCurrPage() {
		switch (status) {
			case 0:
				// Default
			break;
			case 1:
				currPage = 1;
			break;
			case 2:
				currPage = currPage + 1;
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object arg1) {
		coinsList.onLoadFinish();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) arg1;
		String code = error.getId();
		DialogUtil.showErrorToast(RechargeScoresHistory.this, error);
		switch ((RequestMethod) event.type) {
		case getScoreList:
			// Code "0001" triggers a token reload; the list is not requested again here, and the
			// callback only clears the progress state.
			if("0001".equals(code)){
				application.loadToken(this,new WeisqApplication.GettokenCallback() {
					@Override
					public void gettokenFinish(boolean gettokenIsOk) {
						stopProgressBar();
						loadingDataSuccess();
					}
				});
			}else{
				if (status != 0) {
					stopProgressBar();
					loadingDataSuccess();
				}else {
					loadingNodata();
				}
			}
			// This runs at once, before any token callback, so the screen accepts new requests
			// right after a failure.
			status = 0;
			break;
		case getScoreIncome:
			// A failed summary still loads the list, so entries appear even without totals.
			getListData("1");
			break;
		}
	}
    /**
     * Balance column handed to the adapter, holding one more value than currList, with index 0 as
     * the month's starting balance; it is cleared and refilled, never reassigned.
     */
    public List<Integer> totalScores = new ArrayList<Integer>();
    /**
     * Starting balance per month key, filled in as months are visited.
     */
    Map<String,Integer> monthTotalScores = new HashMap<String, Integer>();
    public boolean isNextMonth = false;
	@Override
	public void success(Events<Enum<?>> event, Object arg1) {
		ArrayList<GetScoreList.GetScore> list = null;
		switch ((RequestMethod) event.type) {
		case getScoreList:
			GetScoreList glist = (GetScoreList) arg1;
			if (glist != null) {
				if(!Tools.is0orNull(glist.getTotal())){
					coinsList.setVisibility(View.VISIBLE);
                    if("month".equals(statisType)){
                        statisMonth= glist.getThisMonth();
                    }else{
                        statisMonth = "";
                    }
					list = (ArrayList<GetScoreList.GetScore>) glist.getList();
					setCurrPage();

					coinsList.autoSetLoading(Integer.parseInt("99999"),
							Integer.parseInt(glist.getTotal()), currPage,
							list, currList);
                    int i_remainScore = 0;
                    if(TextUtils.isEmpty(glist.getRemainScore())){
                        i_remainScore = 0;
                    }else{
                        i_remainScore = Integer.parseInt(glist.getRemainScore());
                    }
                    // The first month seen starts from the server's remaining score; a newly
                    // visited month starts from the last balance of the month shown before it.
                    if(monthTotalScores.size() == 0){
                        monthTotalScores.put(statisMonth,i_remainScore);
                    }else if(monthTotalScores.get(statisMonth) == null){
                        monthTotalScores.put(statisMonth,totalScores.get(totalScores.size() - 1));
                    }
                    totalScores.clear();
                    // Running balance: start from the month's total and subtract each entry's score
                    for(int i = 0;i <= currList.size();i++){
                        // Example: a month total of 500 and entry scores 20 and -30 give balances
                        // 500, 480, 510.
                        if(i == 0 && monthTotalScores.get(statisMonth) == i_remainScore){
                            totalScores.add(i_remainScore);
                        }else if(i == 0){
                            totalScores.add(monthTotalScores.get(statisMonth));

                        }else{
                            // An empty SCORES string counts as 0.
                            int score = TextUtils.isEmpty(list.get(i - 1).getSCORES())? 0 : Integer.parseInt(list.get(i - 1).getSCORES());
                            totalScores.add(totalScores.get(i - 1) - score);
                        }
                    }
					rsAdapter.notifyDataSetChanged();
				}else{
					coinsList.setVisibility(View.GONE);
                    if("month".equals(statisType)){
                        statisMonth= glist.getThisMonth();
                        // A month with no entries borrows a neighbour's balance, the previous
                        // month's when moving forward and the next month's when moving back, but
                        // only once more than one month is recorded.
                        if(monthTotalScores.get(statisMonth) == null && monthTotalScores.size() > 1){
                            monthTotalScores.put(statisMonth,isNextMonth ? (monthTotalScores.get(Tools.getBeforeMonth(statisMonth))):(monthTotalScores.get(Tools.getNextMonth(statisMonth))));
                        }
                    }else{
                        statisMonth = "";
                    }
				}
			}
			// status returns to idle here and in fail(), after any list response, which allows the
			// next refresh, load-more or month change.
			status = 0;
			stopProgressBar();
			loadingDataSuccess();
			break;
		case getScoreIncome:
			ScoreIncome sc = (ScoreIncome) arg1;
			if (sc != null) {
				tvCoinIncome.setText(sc.getSCOREINCOME());
				tvExpenditure.setText(sc.getSCOREPAY());
                if("month".equals(statisType)){
                    // The month from the summary is used by the list request that follows.
                    statisMonth= sc.getThisMonth();
                }else{
                    statisMonth = "";
                }
			}
			getListData("1");
			break;
		}
	}
	protected void onResume() {
		super.onResume();
		// Baidu statistics page tracking, paired with the StatService call in onPause.
		StatService.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
