/*
 * Shows a paged list of entries, each with a name, distance, phone and address, for the code
 * passed in the launching intent under key_bai_shi_tong_code. Pages are fetched ten at a time near
 * the device location. onCreate, pull-to-refresh and load-more all go through getBstList, and each
 * reply comes back through success or fail. Both callbacks clear stat, so another request may then
 * start. success passes each page to PListView.autoSetLoading along with currList, the list the
 * inner adapter reads, then redraws the list. Tapping a row opens BaiSTMapActivity with that
 * entry.
 */
package com.alsarel.weisq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BstItem;
import com.alsarel.weisq.bean.BstList;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;

/**
 * 百事通列表界面
 */
public class BaiSTListActivity extends BaseActivity implements  AdapterView.OnItemClickListener,PListView.PListViewListener,OnRequestListener,View.OnClickListener{
	private PListView plstBaiST;
	private BaiSTAdapter baiSTAdapter;
	private BstList bstList;
	private WeisqApplication application;
	/**
	 * The adapter holds this same list object, so changes to it appear once notifyDataSetChanged
	 * is called.
	 */
	private ArrayList<BstItem> currList = new ArrayList<BstItem>();
	/**
	 * Only one request runs at a time. Refresh and load-more start only while stat is 0, and
	 * success() and fail() set it back to 0.
	 */
	private int stat = 0;//0默认，1刷新，2加载更多
	/**
	 * The last page shown. It only moves in setCurrPage after a successful reply, so a failed
	 * request leaves it as it was.
	 */
	private int pageNum = 1;//页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launching intent must carry extras holding key_bai_shi_tong_code, because the title
		// and every request read that code.
		addViews(R.layout.baist_list_layout, R.drawable.btn_back_release, Tools.baistStr((getIntent().getExtras()).getString("key_bai_shi_tong_code")), null);
		super.onCreate(savedInstanceState);
		application = (WeisqApplication) getApplication();
		ResBean resBean = new ResBean(4);
		super.setTitleBgImg(resBean.getBgTitle());//设置模板标题栏背景图片
		super.setTitleTextColor(getResources().getColor(R.color.white));//设置模板标题栏标题颜色
		
		initViews();
		
		startProgressBar();
		getBstList(pageNum);
	}

	private void initViews() {
		setButtonLeftOnClickListener(this);//添加左侧按钮事件
		plstBaiST = (PListView) findViewById(R.id.plst_baist_list_data);
		baiSTAdapter = new BaiSTAdapter(BaiSTListActivity.this, currList);//ListView适配器
		plstBaiST.setAdapter(baiSTAdapter);
		plstBaiST.setOnItemClickListener(this);
		// Load-more starts off. The only later call here that can change that is autoSetLoading in
		// success.
		plstBaiST.setPullLoadEnable(false);
		plstBaiST.setPListViewListener(this);
	}
	
	@Override
	public void onRefresh() {//下拉刷新
		if(stat == 0){
			stat = 1;
			
			// Load-more is switched off while page 1 is being reloaded.
			plstBaiST.setPullLoadEnable(false);
			
			pageNum = 1;
			getBstList(pageNum);
		}
	}

	/**
	 * 获取百事通
	 * @param pageNum
	 */
	public void getBstList(int pageNum){
		// The page size is fixed at "10" and must match the 10 given to autoSetLoading. Longitude
		// and latitude are read from the application's location on every call.
		RequestService.getBstList(this, WeisqApplication.token, getIntent().getExtras().getString("key_bai_shi_tong_code"), application.getBaiduLocationInfor().getLongitude(), application.getBaiduLocationInfor().getLatitude(), pageNum+"", "10");
	}
	
	@Override
	public void onLoadMore() {//加载更多
		if(stat == 0){
			stat = 2;
			// Asks for the next page without touching pageNum. For example, with pageNum 2 this
			// requests page 3, and pageNum becomes 3 only when success calls setCurrPage.
			getBstList(pageNum+1);
		}
	}
	/**
	 * Must run before success clears stat. On the first load stat is 0, so pageNum stays 1.
	 */
	private void setCurrPage(){//根据查询结果设置当前pagenum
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(BaiSTListActivity.this, BaiSTMapActivity.class);
		Bundle bundle = new Bundle();
		// The row position is one ahead of the currList index, so position 1 maps to currList[0].
		bundle.putSerializable("key_bai_shi_tong_obj", currList.get(position - 1));
		intent.putExtra("key_bai_shi_tong_bundle", bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);//集成baidu统计
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);//集成baidu统计
	}
	
	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		plstBaiST.onLoadFinish();
		stopProgressDialog();//结束滚动对话框
		stopProgressBar();
		
		// Cleared here so a new refresh or load-more can start after an error.
		stat = 0;
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) data;
		DialogUtil.showErrorToast(this, error);
		String id = error.getId();
		// Error id "0001" starts a new token fetch. The callback is empty, so the failed list
		// request is not sent again.
		if ("0001".equals(id)) {//重新获取token
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this, new WeisqApplication.GettokenCallback() {
				
				@Override
				public void gettokenFinish(boolean result) {
				}
			});
		}
		switch ((RequestMethod)events.type) {
		case bstList://获取百事通
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressDialog();//结束滚动对话框
		switch ((RequestMethod)events.type) {
		
		case bstList://获取百事通
			stopProgressBar();
			bstList = (BstList) data;
			if(null!=bstList){
				// An empty total on page 1 swaps the list for the no-data view. On any later page
				// it only shows a toast.
				if (Tools.is0orNull(bstList.getTotal())) {//总记录数为0
	        		if (Integer.valueOf(bstList.getPage()) == 1) {//当前页
	        			rltNodata.setVisibility(View.VISIBLE);
	        			plstBaiST.setVisibility(View.GONE);
	        		} else {
	        			showToast("没有更多数据了");
	        		}
	        		
	        	}else {//总记录数不为0
	        		ArrayList<BstItem> tempList = (ArrayList<BstItem>)bstList.getBstList();
	        		setCurrPage();
					// pageNum has already been moved by setCurrPage. With a total of 25, for
					// example, pages 1 to 3 cover it.
					plstBaiST.autoSetLoading(Integer.parseInt("10"), Integer.parseInt(bstList.getTotal()), this.pageNum,tempList, currList);//设置下拉或上拉加载更多
					baiSTAdapter.notifyDataSetChanged();// 更新显示列表数据
					loadingDataSuccess();
					plstBaiST.setVisibility(View.VISIBLE);
	        	}
			}
			break;
		default:
			break;
		}
		// Cleared for every reply, including a null body, so the list never stays locked.
		stat = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left://返回
			finish();
			break;
		default:
			break;
		}
	}
	
	public class BaiSTAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<BstItem> bstList;

		public BaiSTAdapter(Context context, ArrayList<BstItem> bstList) {
			this.context = context;
			this.bstList = bstList;
		}

		@Override
		public int getCount() {
			return bstList!=null?bstList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return bstList!=null?bstList.get(position):0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A new row inflates its layout and keeps its TextViews in a Holder tag. A recycled
			// row takes them back from the tag.
			if (convertView == null) {
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.baist_item_layout, null);
				holder = new Holder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_baist_item_name);
				holder.tvDis = (TextView) convertView.findViewById(R.id.tv_baist_item_distance);
				holder.tvTel = (TextView) convertView.findViewById(R.id.tv_baist_item_tel);
				holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_baist_item_add);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tvName.setText(bstList.get(position).getKwsname());
			holder.tvDis.setText(bstList.get(position).getDistance()+"公里");
			// Visibility is reset on every bind because rows are reused. Without this, a row once
			// hidden for an empty phone number would stay hidden.
			holder.tvTel.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(bstList.get(position).getContact_phone())){
				holder.tvTel.setVisibility(View.INVISIBLE);
			}else{
				holder.tvTel.setText("电话："+bstList.get(position).getContact_phone());
			}
			
			holder.tvAdd.setText("地址："+bstList.get(position).getKwsadd());
			
			return convertView;
		}

		public class Holder {
			private TextView tvName;// 名称
			private TextView tvDis;// 距离
			private TextView tvTel;// 电话
			private TextView tvAdd;// 地址
		}
	}

}
