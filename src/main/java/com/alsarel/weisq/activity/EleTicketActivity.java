/*
 * Shows the member's electronic vouchers in three tabs, each sending its own type code ("0", "1"
 * or "2") with a paged list request. Each resume or pull-to-refresh first fetches the per-type
 * counts. Their success fills the tab badges and then requests page pageNum of the current type.
 * The list reply is merged into currList, which the adapter displays. The stat field keeps
 * pull-to-refresh and load-more from overlapping, and tab clicks reload page 1 of the chosen type.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.EleTicketAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.EleVol;
import com.alsarel.weisq.bean.GetEleVolCnt;
import com.alsarel.weisq.bean.GetEleVolList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的电子券界面
 */
public class EleTicketActivity extends BaseActivity implements PListView.PListViewListener, OnRequestListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Type code sent with the list request when the right tab is selected; the center tab sends
	 * YSY and the left tab, the default, sends WSY.
	 */
	public static final String YZZ = "2";

	public static final String YSY = "1";

	public static final String WSY = "0";

	/**
	 * Request state: 0 is idle, 1 is refreshing and 2 is loading the next page. Pull gestures are
	 * ignored unless it is 0, and both success and failure set it back to 0.
	 */
	private int stat = 0;

	/**
	 * Last page merged into currList. Load-more requests pageNum + 1 but only advances this after
	 * a non-empty reply, so a failed load asks for the same page again.
	 */
	private int pageNum = 1;

	private GetEleVolList getEleVolList;

	private CheckedTextView ctvLeft, ctvCenter, ctvRight;
	private PListView plstTicket;
	private EleTicketAdapter eleTicketAdapter;
	private LinearLayout lltNodata;
	private ArrayList<EleVol> currList = new ArrayList<EleVol>();
	private TextView tvLeft, tvRight, tvCenter;
	private String type = WSY;
	public static final String KEY_TICKET_INFO = "ticket_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.mine_ticket_layout, R.drawable.btn_back_selector, "我的电子券", null);
		super.onCreate(savedInstanceState);
		initViews();
		// Stopped after a list reply or any failure, not after the count reply.
		startProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume refetches the counts, which then chains a reload of page pageNum for the
		// current type.
		getEleVolNum();
	}

	private void getEleVolNum() {
		RequestService.getEleVolCnt(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
	}

	private void getEleVolList(int pageNum, String type) {
		// Page size is fixed at "10" and must match the 10 passed to autoSetLoading in success.
		RequestService.getEleVoList(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(),
				type, pageNum + "", "10");
	}

	private void initViews() {
		setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ctvLeft = (CheckedTextView) findViewById(R.id.ctv_mine_ticket_three_left);
		ctvLeft.setOnClickListener(this);
		ctvLeft.setChecked(true);
		ctvCenter = (CheckedTextView) findViewById(R.id.ctv_mine_ticket_three_center);
		ctvCenter.setOnClickListener(this);
		ctvRight = (CheckedTextView) findViewById(R.id.ctv_mine_ticket_three_right);
		ctvRight.setOnClickListener(this);

		tvLeft = (TextView) findViewById(R.id.tv_mine_ticket_three_numleft);
		tvRight = (TextView) findViewById(R.id.tv_mine_ticket_three_numright);
		tvCenter = (TextView) findViewById(R.id.tv_mine_ticket_three_numcenter);
		plstTicket = (PListView) findViewById(R.id.plst_mine_ticket);
		plstTicket.setOnItemClickListener(this);
		plstTicket.setPListViewListener(this);
		lltNodata = (LinearLayout) findViewById(R.id.llt_ele_ticket_nodata);

		eleTicketAdapter = new EleTicketAdapter(currList, this);
		plstTicket.setAdapter(eleTicketAdapter);

		setNumStyle(tvLeft, tvCenter, tvRight);
		setTabTxtColor(ctvLeft, ctvCenter, ctvRight);
		// Left tab selected here to match the default type WSY.
		setTabBackground(1);
	}

	@Override
	public void onRefresh() {
		if (stat == 0) {
			stat = 1;
			// Pull-load stays off during a refresh; fail turns it back on only when a refresh was
			// running.
			plstTicket.setPullLoadEnable(false);
			pageNum = 1;
			// Only counts are requested here; the list request follows from the count reply.
			getEleVolNum();
		}
	}

	@Override
	public void onLoadMore() {
		if (stat == 0) {
			stat = 2;
			getEleVolList(pageNum + 1, type);
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object e) {
		stopProgressBar();
		stopProgressDialog();
		if (stat == 1) {
			plstTicket.setPullLoadEnable(true);
		}
		stat = 0;
		plstTicket.onLoadFinish();
		// Treats every failure object as the framework's Error type.
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) e;
		DialogUtil.showErrorToast(this, error);
		String id = error.getId();

		// 0001 时重新获取 token
		if ("0001".equals(id)) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean result) {

				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object object) {
		switch ((RequestMethod) event.type) {
		case getEleVolList:
			getEleVolList = (GetEleVolList) object;
			if (getEleVolList != null) {
				// A zero or null total on page 1 shows the empty view; on a later page it only
				// shows a "no more data" toast and leaves the list as it is.
				if (Tools.is0orNull(getEleVolList.getTotal())) {
					if (Integer.valueOf(getEleVolList.getPage()) == 1) {
						lltNodata.setVisibility(View.VISIBLE);
						plstTicket.setVisibility(View.GONE);
					} else {
						showToast("没有更多数据了");
					}
				} else {
					lltNodata.setVisibility(View.GONE);
					plstTicket.setVisibility(View.VISIBLE);
					List<EleVol> list = getEleVolList.getList();
					// Must run before autoSetLoading so pageNum names the page just received, e.g.
					// with stat 2 and pageNum 1 it becomes 2.
					setCurrPage();
					ArrayList<EleVol> list2 = (ArrayList<EleVol>) list;
					// Gets page size 10, the server total, the current page, the new items and
					// currList, and merges the new items into currList.
					plstTicket.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(getEleVolList.getTotal()),
							pageNum, list2, currList);
					eleTicketAdapter.notifyDataSetChanged();
					loadingDataSuccess();
				}
			}
			stopProgressBar();
			break;
		case getEleVolCnt:
			GetEleVolCnt getEleVolCnt = (GetEleVolCnt) object;
			// Each badge is hidden when its count is zero or null, and shows the count text
			// otherwise.
			tvLeft.setVisibility(Tools.is0orNull(getEleVolCnt.getWcnt()) ? View.GONE : View.VISIBLE);
			tvLeft.setText(getEleVolCnt.getWcnt());
			tvCenter.setVisibility(Tools.is0orNull(getEleVolCnt.getYcnt()) ? View.GONE : View.VISIBLE);
			tvCenter.setText(getEleVolCnt.getYcnt());
			tvRight.setVisibility(Tools.is0orNull(getEleVolCnt.getZcnt()) ? View.GONE : View.VISIBLE);
			tvRight.setText(getEleVolCnt.getZcnt());
			// Chained here so the list loads only after the counts arrive.
			getEleVolList(pageNum, type);
			break;
		default:
			break;
		}
		// Reset after every reply, including the count reply, so a new pull is accepted before the
		// chained list reply comes back.
		stat = 0;
	}

	/**
	 * Turns the request state into the page just loaded: a refresh restarts at page 1, a load-more
	 * moves one page on, and an idle state leaves pageNum unchanged.
	 */
	private void setCurrPage() {
		switch (stat) {
		case 1:
			pageNum = 1;
			break;
		case 2:
			pageNum++;
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, EleTicketDetailActivity.class);
		// Offset by one, so row position 1 maps to currList index 0.
		intent.putExtra(KEY_TICKET_INFO, currList.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctv_mine_ticket_three_left:
			setNumStyle(tvLeft, tvCenter, tvRight);
			setTabTxtColor(ctvLeft, ctvCenter, ctvRight);
			setTabBackground(1);
			type = WSY;
			break;
		case R.id.ctv_mine_ticket_three_center:
			setNumStyle(tvCenter, tvLeft, tvRight);
			setTabTxtColor(ctvCenter, ctvLeft, ctvRight);
			setTabBackground(2);
			type = YSY;
			break;
		case R.id.ctv_mine_ticket_three_right:
			setNumStyle(tvRight, tvLeft, tvCenter);
			setTabTxtColor(ctvRight, ctvLeft, ctvCenter);
			setTabBackground(3);
			type = YZZ;
			break;
		default:
			break;
		}
		// Every tab click, even on the already selected tab, reloads page 1 and leaves stat
		// unchanged.
		pageNum = 1;
		getEleVolList(pageNum, type);
	}

	/**
	 * The first badge gets the selected background and orange text; the other two get the
	 * unselected background and white text.
	 */
	public void setNumStyle(TextView tv1, TextView tv2, TextView tv3) {
		tv1.setBackgroundResource(R.drawable.tab_num_selected);
		tv1.setTextColor(getResources().getColor(R.color.orange));
		tv2.setBackgroundResource(R.drawable.tab_num_unselected);
		tv2.setTextColor(getResources().getColor(R.color.white));
		tv3.setBackgroundResource(R.drawable.tab_num_unselected);
		tv3.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * The reverse of the badge colors: the selected tab's text is white and the other two are
	 * orange.
	 */
	public void setTabTxtColor(TextView tv1, TextView tv2, TextView tv3) {
		tv1.setTextColor(getResources().getColor(R.color.white));
		tv2.setTextColor(getResources().getColor(R.color.orange));
		tv3.setTextColor(getResources().getColor(R.color.orange));
	}

	/**
	 * Position 1, 2 or 3 selects the left, center or right tab background; any other value changes
	 * nothing.
	 */
	public void setTabBackground(int position) {
		switch (position) {
		case 1:
			ctvLeft.setBackgroundResource(R.drawable.tab_three_left_selected);
			ctvCenter.setBackgroundResource(R.drawable.tab_three_center_unselected);
			ctvRight.setBackgroundResource(R.drawable.tab_three_right_unselected);
			break;
		case 2:
			ctvLeft.setBackgroundResource(R.drawable.tab_three_left_unselected);
			ctvCenter.setBackgroundResource(R.drawable.tab_three_center_selected);
			ctvRight.setBackgroundResource(R.drawable.tab_three_right_unselected);
			break;
		case 3:
			ctvLeft.setBackgroundResource(R.drawable.tab_three_left_unselected);
			ctvCenter.setBackgroundResource(R.drawable.tab_three_center_unselected);
			ctvRight.setBackgroundResource(R.drawable.tab_three_right_selected);
			break;
		default:
			break;
		}
	}
}
