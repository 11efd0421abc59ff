/*
 * Shows the package-selection step of an upgrade flow: it fetches a list of packages from the
 * server, shows them in a pull-to-refresh list, and passes the chosen one on to the next step.
 * Each resume starts a list refresh, onRefresh sends the request with this activity as its
 * listener, and success or fail updates the list and the loading state. The list
 * packageSelectionlist is shared with the adapter and refilled in place. A tap copies the package
 * fields into the LvupStepBean taken from the launching intent, then forwards that same intent to
 * LvupStepFourActivity.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipCard;
import com.alsarel.weisq.bean.LvupStepBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * As the OnRequestListener passed to RequestService, this class receives its own request results
 * in success and fail.
 */
public class LvupStepTwoActivity extends BaseActivity implements OnRequestListener, AdapterView.OnItemClickListener, PListView.PListViewListener {

	private PListView lstPackageSelection;
	/**
	 * This is the same instance the adapter holds, so success clears and refills it rather than
	 * replacing it.
	 */
	private List<GetVipCard> packageSelectionlist;
	private PackageSelectionAdapter psAdapter;
	private ImageView ivFront;
	private BitmapLoader mBitmapLoader;
	private Intent dataIntent;
	private WeisqApplication application;
	private LvupStepBean lvupData;

	private String mNameTemp;
	private String mIdcardTemp;
	private String mVipcardtemp;
	
	/**
	 * onActivityResult only acts on results that arrive with this request code.
	 */
	private static final int REQUEST_CODE_2_THREE = 1010;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.addViews(R.layout.lvup_step_two_layout, R.drawable.btn_back_selector, "选择套餐", null);/* 把view添加到body中 */
		// 为左按钮添加返回事件
		super.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回
				finish();
			}
		});

		super.onCreate(savedInstanceState);
		// Adds this activity to the static activity list held on WeisqApplication.
		WeisqApplication.listActivities.add(LvupStepTwoActivity.this);

		dataIntent = getIntent();
		// The step data travels under this key, and onItemClick puts it back under the same key
		// when forwarding.
		lvupData = (LvupStepBean) dataIntent.getSerializableExtra("KEY_LVUP_DATA");
		application = (WeisqApplication) this.getApplication();

		lstPackageSelection = (PListView) findViewById(R.id.lst_package_selection);
		packageSelectionlist = new ArrayList<GetVipCard>();
		psAdapter = new PackageSelectionAdapter(packageSelectionlist);
		lstPackageSelection.setAdapter(psAdapter);
		lstPackageSelection.setOnItemClickListener(this);
		// With pull-up disabled, only pull-to-refresh is active, and it reaches the server through
		// onRefresh.
		lstPackageSelection.setPullLoadEnable(false);// 禁用上拉加载
		lstPackageSelection.setPListViewListener(this);

		ivFront = (ImageView) findViewById(R.id.iv_lvup_step_two_front);
		//1充值卡2支付宝3银联
		if (lvupData.getPaymethod() == 1) {
			ivFront.setImageResource(R.drawable.lvup_step_2_front_czk);
		} else if (lvupData.getPaymethod() == 2) {
			ivFront.setImageResource(R.drawable.lvup_step_2_front_zfb);
		} else if (lvupData.getPaymethod() == 3) {
			ivFront.setImageResource(R.drawable.lvup_step_2_front_yl);
		}
	}

	@Override
	protected void onResume() {
		// Refresh is restarted on every resume, so the list also reloads when the user comes back
		// from a later step.
		lstPackageSelection.startRefresh();
		
		super.onResume();
		StatService.onResume(this);
	}

	/** 获取vip_卡 */
	private void getVipCard() {
		RequestService.getVipCard(this, WeisqApplication.token);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The item is read from the parent's adapter at the given position, and the instanceof
		// check skips any entry that is not a package, including null.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && (obj instanceof GetVipCard)) {
			// 无套餐库存的不可选择
			if (!(Tools.is0orNull(((GetVipCard) obj).getSmstock()))) {
				GetVipCard vipcardTemp = (GetVipCard) obj;
				if (lvupData != null) {
					lvupData.setPkgid(vipcardTemp.getSmid());
					lvupData.setPkgpicb(vipcardTemp.getSmpicb());
					lvupData.setPkgdes(vipcardTemp.getSmdesc());
					lvupData.setFhnum(vipcardTemp.getSmdivnum());
					
					// The incoming intent is retargeted and reused, so any extras from earlier
					// steps are carried forward along with the updated bean.
					dataIntent.setClass(LvupStepTwoActivity.this, LvupStepFourActivity.class);//跳4
					dataIntent.putExtra("KEY_LVUP_DATA", lvupData);
					startActivity(dataIntent);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_2_THREE:// 3返回2
				if (data != null) {
					Intent tempIntent = data;
					mNameTemp = tempIntent.getStringExtra("KEY_NAME_TEMP");
					mIdcardTemp = tempIntent.getStringExtra("KEY_IDCARD_TEMP");
					mVipcardtemp = tempIntent.getStringExtra("KEY_VIPCARD_TEMP");
				}
				break;
			}
		}
	}
	
	/**
	 * 套餐列表适配器
	 */
	public class PackageSelectionAdapter extends BaseAdapter {

		List<GetVipCard> list;
		private LayoutInflater inf;

		public PackageSelectionAdapter(List<GetVipCard> list) {
			this.list = list;
			inf = LayoutInflater.from(LvupStepTwoActivity.this);
			// Builds the activity-level bitmap loader using the screen width; getView relies on
			// this constructor having run first.
			mBitmapLoader = new BitmapLoader(LvupStepTwoActivity.this, WeisqApplication.getScreenWidth(LvupStepTwoActivity.this), 0);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply list positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GetVipCard item = list.get(position);
			ViewHolder holder = null;
			// A new row is inflated only when there is no view to recycle; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inf.inflate(R.layout.lvup_step_two_item, null);
				holder.rltIntro = (RelativeLayout) convertView.findViewById(R.id.rlt_lvup_step_intro);
				holder.imgPkg = (ImageView) convertView.findViewById(R.id.iv_lvup_step_two_pkg);
				holder.imgYsq = (ImageView) convertView.findViewById(R.id.iv_lvup_step_two_ysq);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.rltIntro.setVisibility(View.GONE);
			
			String url = item.getSmpics();
			if (!TextUtils.isEmpty(url)) {
				// The placeholder is set first so a recycled row does not keep showing the
				// previous package's picture.
				holder.imgPkg.setImageResource(R.drawable.img_loading_data);// 加载默认图片
				// When loadBitmap returns a bitmap, it is shown right away below; the callback
				// shows a loaded bitmap, or the fallback image when it gets null.
				Bitmap bitmapCache = mBitmapLoader.loadBitmap(holder.imgPkg, url, new BitmapLoader.ImageCallBack() {

					@Override
					public void imageLoad(ImageView imgview, Bitmap bitmap) {
						if (bitmap != null) {
							imgview.setImageBitmap(bitmap);
						} else {
							imgview.setImageResource(R.drawable.bg_item_seller_act);
						}
					}
				});
				if (bitmapCache != null) {
					holder.imgPkg.setImageBitmap(bitmapCache);
				}
			} else {
				holder.imgPkg.setImageResource(R.drawable.bg_item_seller_act);
			}

			// The visibility is set in both branches because recycled rows may still carry the
			// marker from another item.
			if (Tools.is0orNull(item.getSmstock())) {//判断是否有套餐包
				holder.imgYsq.setVisibility(View.VISIBLE);
			}else {
				holder.imgYsq.setVisibility(View.GONE);
			}
			
			return convertView;
		}

	}

	private class ViewHolder {

		public RelativeLayout rltIntro;

		public ImageView imgPkg;

		public ImageView imgYsq;// 已售空

	}

	@Override
	public void onRefresh() {
		// Each refresh fetches the whole list using the current application token.
		getVipCard();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		// Ends the refresh and switches to the no-data state before showing the error.
		lstPackageSelection.onLoadFinish();
		super.loadingNodata();
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		// For error id "0001" the token is reloaded; the callback does nothing, so the list is
		// only fetched again on the next refresh.
		if ("0001".equals(errorId)) {
			application.loadToken(LvupStepTwoActivity.this, new WeisqApplication.GettokenCallback() {

				@Override
				public void gettokenFinish(boolean result) {

				}
			});
		}

	}

	@Override
	public void success(Events<Enum<?>> event, Object data) {

		// Only getVipCard results fill the list; any other event type shows the no-data state.
		RequestMethod nMethodCoded = (RequestMethod) event.type;
		switch (nMethodCoded) {

		case getVipCard:
			lstPackageSelection.onLoadFinish();
			List<GetVipCard> temp = (List<GetVipCard>) data;
			// A null or empty result keeps the old rows and shows no-data, while a non-empty
			// result replaces every row.
			if (temp != null && temp.size() > 0) {

				packageSelectionlist.clear();
				packageSelectionlist.addAll(temp);
				psAdapter.notifyDataSetChanged();

				super.loadingDataSuccess();
			} else {
				super.loadingNodata();
			}
			break;
		default:
			super.loadingNodata();
			break;

		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume so the statistics service can track time spent on this
		// screen.
		StatService.onPause(this);
	}

}
