/*
 * Shows an agent's membership summary and lets the user drill into its counts. onCreate hands the
 * layout and title to BaseActivity before super.onCreate, then binds the views and their clicks,
 * calls loadingData, and requests the VIP member info with the application token and the current
 * member's ID. The reply comes back through success, which fills the header and lower text fields
 * and then calls loadingDataSuccess. Tapping one of the four count rows opens AgentDetailActivity
 * with a tag string saying which count was chosen. Tapping the name row animates the hidden
 * toolbar and swaps the arrow icon, and the expand flag tracks which icon is shown.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipMemberInfo;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.view.ExpandAnimation;

/**
 * @ClassName: AgentInforActivity
 * @Description: 代理人信息
 * 
 */
public class AgentInforActivity extends BaseActivity implements
		OnClickListener, OnRequestListener {

	/**
	 * onClick puts one of the TAG_ values under this key in the intent that opens
	 * AgentDetailActivity.
	 */
	public static final String KEY_TAG_AGENT = "key_tag_agent";

	/**
	 * There is one value per clickable count row: "1" for community members, "2" for stores, "3"
	 * for integral benefit and "4" for coin benefit.
	 */
	public static final String TAG_COMM_NUM = "1";
	public static final String TAG_STORE_NUM = "2";
	public static final String TAG_INTERGRAL_BEN = "3";
	public static final String TAG_COIN_BEN = "4";

	/**
	 * This flag flips at the start of each name-row animation. It starts false, which matches the
	 * toolbar being set to GONE in initViews.
	 */
	private boolean expand = false;

	private RelativeLayout rltCommunityMembNum;
	private RelativeLayout rltIntegralBenefit;
	private RelativeLayout rltCoinBenefit;
	private RelativeLayout rltAgentName;
	private RelativeLayout rltStoreNum;

	private TextView tvAgentName;
	private TextView tvCommunityNum;
	private TextView tvIntergralBenefit;
	private TextView tvCoinBenefit;
	private TextView tvAgentGrade;
	private TextView tvAgentArea;
	private TextView tvStoreNum;

	private View toolbar;
	private ImageView imgArrow1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Layout, back-button icon and title are passed in before super.onCreate runs. initViews
		// looks up its views only after this call.
		this.addViews(R.layout.agent_infor_layout, R.drawable.btn_back_selector,
				"代理商信息", null);

		super.onCreate(savedInstanceState);

		this.initViews();
		this.setOnclicks();
		// loadingData starts the loading state. Only the getVipMemberInfo branch of success calls
		// loadingDataSuccess.
		this.loadingData();
		this.getVipMemberInfo();
	}

	public void getVipMemberInfo() {
		// The activity is passed in as the request listener, so the reply is delivered to its own
		// success and fail methods.
		RequestService.getVipMemberInfo(this,WeisqApplication.token,WeisqApplication.getMember(AgentInforActivity.this).getMEMBER_ID());
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化试图控件
	 * @return void 返回类型
	 */
	private void initViews() {
		this.setButtonLeftOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		this.rltAgentName = (RelativeLayout) this
				.findViewById(R.id.rlt_agent_infor_name);
		this.toolbar = this.findViewById(R.id.toolbar);
		// The toolbar starts hidden. The name row's ExpandAnimation is run on this view.
		this.toolbar.setVisibility(View.GONE);
		this.imgArrow1 = (ImageView) this
				.findViewById(R.id.img_agent_info_arrow1);

		this.rltCommunityMembNum = (RelativeLayout) this
				.findViewById(R.id.rlt_agent_community_members);
		this.rltIntegralBenefit = (RelativeLayout) this
				.findViewById(R.id.rlt_agent_info_intgral_benefit);
		this.rltCoinBenefit = (RelativeLayout) this
				.findViewById(R.id.rlt_agent_info_coin_benefit);

		this.tvAgentName = (TextView) this.findViewById(R.id.tv_agent_info_name);
		this.tvCommunityNum = (TextView) this
				.findViewById(R.id.tv_agent_info_community_memb);
		this.tvIntergralBenefit = (TextView) this
				.findViewById(R.id.tv_agent_info_integral_benefit);
		this.tvCoinBenefit = (TextView) this
				.findViewById(R.id.tv_agent_info_coin_benefit);
		this.tvAgentGrade = (TextView) this
				.findViewById(R.id.tv_agent_info_agent_grade);
		this.tvAgentArea = (TextView) this
				.findViewById(R.id.tv_agent_info_agent_area);
		
		this.rltStoreNum = (RelativeLayout)this.findViewById(R.id.rlt_agent_info_store_num);
		this.tvStoreNum = (TextView)this.findViewById(R.id.tv_agent_info_store_num);
	}

	/**
	 * @Title: setOnclicks
	 * @Description: 设置试图点击事件
	 * @return void 返回类型
	 */
	private void setOnclicks() {
		this.rltAgentName.setOnClickListener(this);
		this.rltCommunityMembNum.setOnClickListener(this);
		this.rltIntegralBenefit.setOnClickListener(this);
		this.rltCoinBenefit.setOnClickListener(this);
		this.rltStoreNum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, but only the four count rows attach an extra and
		// start it.
		Intent in = new Intent(this, AgentDetailActivity.class);

		switch (v.getId()) {
		case R.id.rlt_agent_infor_name:
			ExpandAnimation expandAni = new ExpandAnimation(this.toolbar, 500);
			this.toolbar.startAnimation(expandAni);
			expandAni.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Each animation start toggles the state. When expand is false, the arrow
					// becomes table_arrow_bottom and expand becomes true. When expand is true, the
					// arrow goes back to table_arrow_mine and expand becomes false.
					if (expand) {
						imgArrow1.setImageResource(R.drawable.table_arrow_mine);
						expand = false;
					} else {
						imgArrow1
								.setImageResource(R.drawable.table_arrow_bottom);
						expand = true;
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			break;
		case R.id.rlt_agent_community_members:
			in.putExtra(KEY_TAG_AGENT, TAG_COMM_NUM);
			this.startActivity(in);
			break;
		case R.id.rlt_agent_info_store_num:
			in.putExtra(KEY_TAG_AGENT, TAG_STORE_NUM);
			this.startActivity(in);
			break;
		case R.id.rlt_agent_info_intgral_benefit:
			in.putExtra(KEY_TAG_AGENT, TAG_INTERGRAL_BEN);
			this.startActivity(in);
			break;
		case R.id.rlt_agent_info_coin_benefit:
			in.putExtra(KEY_TAG_AGENT, TAG_COIN_BEN);
			this.startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object object) {

	}

	@Override
	public void success(Events<Enum<?>> event, Object object) {

		// The event type is cast to RequestMethod, and only getVipMemberInfo is handled here.
		switch ((RequestMethod) event.type) {
		case getVipMemberInfo:
			GetVipMemberInfo getVipMemberInfo = (GetVipMemberInfo)object;
			//头部信息
			tvAgentName.setText(getVipMemberInfo.getMEMBERNAME());
			tvCommunityNum.setText(getVipMemberInfo.getVIP_TOTAL());
			tvIntergralBenefit.setText(getVipMemberInfo.getSCORES());
			tvCoinBenefit.setText(getVipMemberInfo.getGOLD());
			
			//下部信息
			tvAgentGrade.setText(getVipMemberInfo.getVIPLEVEL());
			// Province, city and area are joined with no separator, so "A", "B" and "C" show as
			// "ABC". The empty strings add nothing.
			tvAgentArea.setText(getVipMemberInfo.getAPROVINCE()+""+getVipMemberInfo.getACITY()+""+getVipMemberInfo.getAAREA());
			tvStoreNum.setText(getVipMemberInfo.getSTORE_TOTAL());
			// With no break after this call, control falls into default, which only breaks.
			loadingDataSuccess();
		default:
			break;
		}
	
	}

}
