/*
 * Shows a three-row summary screen whose content depends on a tag passed in the launching intent.
 * onCreate stores the tag in the static TAG, sets up the layout and views, and then sends either a
 * member-count request or a num request. When the response arrives, success checks TAG again to
 * choose the title and row labels, and newCommSto writes them to the screen. Tapping a row opens
 * AgentDetailListActivity with the row number and the "1"/"2" value recorded when the request was
 * sent.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Num;
import com.alsarel.weisq.bean.VipMemberCount;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

public class AgentDetailActivity extends BaseActivity implements
		OnClickListener, OnRequestListener {

	private RelativeLayout rltItem1;
	private RelativeLayout rltItem2;
	private RelativeLayout rltItem3;

	private TextView tvItem1;
	private TextView tvItem2;
	private TextView tvItem3;
	private TextView tvItem1Num;
	private TextView tvItem2Num;
	private TextView tvItem3Num;
	/**
	 * Holds "1" for tags 1 and 3 and "2" for tags 2 and 4. It stays null for any other tag and is
	 * forwarded unchanged to whichever row is tapped.
	 */
	private String value;
	public static final String KEY_ITME_KEY = "item_key";
	public static final String KEY_VALUE = "item_value";
	public final static int ITEM_1 = 1;
	public final static int ITEM_2 = 2;
	public final static int TIEM_3 = 3;
	public static final String VALUE_1 = "1";
	public static final String VALUE_2 = "2";
	/**
	 * Being static, this is shared by all instances, so opening a second screen with another tag
	 * overwrites what the first screen's success reads.
	 */
	public static String TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		TAG = getIntent().getStringExtra("key_tag_agent");
		addViews(R.layout.agent_detail_infor_gen_layout,
				R.drawable.btn_back_selector, "", null);
		super.onCreate(savedInstanceState);

		// Must run before setOnclicks, which dereferences the row layouts assigned here.
		initViews();

		setOnclicks();
		// Tags 1/2 load VIP/merchant counts, tags 3/4 load score/gold income
		if ("1".equals(TAG)) {
			// Paired with loadingDataSuccess at the end of success, while fail instead stops the
			// progress bar and dialog. For an unknown or missing tag no request is sent at all.
			loadingData();
			RequestService.getVipMemberCount(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(), "1");
			value = VALUE_1;
		} else if ("2".equals(TAG)) {
			loadingData();
			RequestService.getVipMemberCount(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(), "2");
			value = VALUE_2;
		} else if ("3".equals(TAG)) {
			loadingData();
			RequestService.getNUM(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(), "1");
			value = VALUE_1;
		} else if ("4".equals(TAG)) {
			loadingData();
			RequestService.getNUM(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(), "2");
			value = VALUE_2;
		}

	}

	private void initViews() {
		setButtonLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		rltItem1 = (RelativeLayout) findViewById(R.id.rlt_agent_detail_gen_item1);

		rltItem2 = (RelativeLayout) findViewById(R.id.rlt_agent_detail_gen_item2);

		rltItem3 = (RelativeLayout) findViewById(R.id.rlt_agent_detail_gen_item3);

		tvItem1 = (TextView) findViewById(R.id.tv_agent_detail_info_item1tv);

		tvItem2 = (TextView) findViewById(R.id.tv_agent_detail_info_item2tv);

		tvItem3 = (TextView) findViewById(R.id.tv_agent_detail_info_item3tv);

		tvItem1Num = (TextView) findViewById(R.id.tv_agent_detail_info_item1tv_num);

		tvItem2Num = (TextView) findViewById(R.id.tv_agent_detail_info_item2tv_num);

		tvItem3Num = (TextView) findViewById(R.id.tv_agent_detail_info_item3tv_num);

	}

	private void setOnclicks() {
		rltItem1.setOnClickListener(this);
		rltItem2.setOnClickListener(this);
		rltItem3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three rows register this listener, so every click lands in one of the cases
		// below.
		Intent intent = new Intent(this, AgentDetailListActivity.class);
		switch (v.getId()) {

		case R.id.rlt_agent_detail_gen_item1:
			// For example, tapping the second row after tag 4 sends item_key 2 and item_value "2".
			intent.putExtra(KEY_ITME_KEY, ITEM_1);
			intent.putExtra(KEY_VALUE, value);
			break;
		case R.id.rlt_agent_detail_gen_item2:
			intent.putExtra(KEY_ITME_KEY, ITEM_2);
			intent.putExtra(KEY_VALUE, value);
			break;
		case R.id.rlt_agent_detail_gen_item3:
			intent.putExtra(KEY_ITME_KEY, TIEM_3);
			intent.putExtra(KEY_VALUE, value);
			break;

		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public void fail(Events<Enum<?>> events, Object object) {
		stopProgressBar();
		stopProgressDialog();
		// The failure payload is cast to Error, and its id decides whether a token reload follows.
		Error error = (Error) object;
		DialogUtil.showErrorToast(this, error);
		String id = error.getId();
		// "0001": token invalid, fetch a new one
		if ("0001".equals(id)) {
			WeisqApplication application = (WeisqApplication) getApplication();
			// The callback ignores its result, so the failed request is not sent again after the
			// token reloads.
			application.loadToken(AgentDetailActivity.this,
					new WeisqApplication.GettokenCallback() {

						@Override
						public void gettokenFinish(boolean success) {

						}
					});

		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		// events.type is cast to RequestMethod, and only the two request kinds that onCreate sends
		// are handled.
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		case getVipMemberCount:
			VipMemberCount mc = (VipMemberCount) data;
			if ("1".equals(TAG)) {
				// setTitle runs twice, so the second title is the one left on screen.
				setTitle("新增VIP");
				newCommSto("昨日新增VIP会员", "本周新增VIP会员", "本月新增VIP会员", mc, null);
				setTitle("新增VIP会员记录");
			} else if ("2".equals(TAG)) {
				setTitle("新增商户");
				newCommSto("昨日新增商户数", "本周新增商户数", "本月新增商户数", mc, null);
				setTitle("新增商户记录");
			}
			break;
		case getNUM:
			Num num = (Num) data;
			if ("3".equals(TAG)) {
				setTitle("积分收益");
				// Tags 3 and 4 share the getNUM request and differ only in its type argument,
				// labels and title.
				newCommSto("昨日积分收益总数", "本周积分收益总数", "本月积分收益总数", null, num);
			} else if ("4".equals(TAG)) {
				setTitle("金币收益");
				newCommSto("昨日金币收益总数", "本周金币收益总数", "本月金币收益总数", null, num);
			}
			break;
		default:
			break;
		}
		// Runs for every response kind, including the default branch.
		loadingDataSuccess();

	}

	/**
	 * Callers pass exactly one non-null bean. If both are null only the labels change and the
	 * counts keep their old text, and if both are set mc takes precedence.
	 */
	public void newCommSto(String item1, String item2, String item3,
			VipMemberCount mc, Num num) {
		tvItem1.setText(item1);
		tvItem2.setText(item2);
		tvItem3.setText(item3);

		if (mc != null) {
			tvItem1Num.setText(mc.getYESTERDAY_MEMBER());
			tvItem2Num.setText(mc.getWEEK_MEMBER());
			tvItem3Num.setText(mc.getMONTH_MEMBER());
		} else if (num != null) {
			tvItem1Num.setText(num.getYESTERDAY_NUM());
			tvItem2Num.setText(num.getWEEK_NUM());
			tvItem3Num.setText(num.getMONTH_NUM());
		}
	}
}
