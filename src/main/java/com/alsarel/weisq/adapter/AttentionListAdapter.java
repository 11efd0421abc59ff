/*
 * Binds a list of followed shops to list rows, filling in the logo, star score, name, sales,
 * distance and delivery details. It ignores convertView and keeps one inflated row per position in
 * a SparseArray, so a row view is only ever reused for the same position. The currPage value given
 * to the constructor decides whether that cache is emptied each time position 0 is drawn. The item
 * codes "BAS025", "BAS027" and "BAS022" hide or show the fee block, the distance and range, and
 * the arrival time. Logos load through BitmapLoader, whose callback sets the bitmap and redraws
 * the list.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.CollectionShops;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class AttentionListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Maps each position to its row view; it grows with each new position and is cleared only in
	 * getView when currPage is 1.
	 */
	private SparseArray<View> array;
	List<CollectionShops.CShops> list;
	BitmapLoader asyncImageLoader;
	/**
	 * Set once in the constructor; with 1, every getView at position 0 clears the cache, so every
	 * row after that inflates anew.
	 */
	private int currPage = 0;

	public AttentionListAdapter( List<CollectionShops.CShops> list, Context context,int currPage) {
		this.list = list;
		this.context = context;
		this.array = new SparseArray<View>();
		this.asyncImageLoader = new BitmapLoader(context);
		this.currPage = currPage;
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
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// views are cached per position; reloading the first page drops the cache
		if (currPage == 1 && position == 0 && array != null) {
			array.clear();
		}
		final CollectionShops.CShops data = list.get(position);
		final String itemCode = data.getItemCode();
		View view;
		// A row is inflated only on the first visit to its position, so every field below is set
		// again on each call to overwrite the state left by the previous binding.
		if (array.get(position) == null) {
			view = LayoutInflater.from(context).inflate(R.layout.supermarketlist_item, null);
			array.append(position,view);
		} else {
			view = array.get(position);
		}
		RelativeLayout rltPsf = (RelativeLayout)view.findViewById(R.id.rlt_supermarketlist_item_psf);
		if("BAS025".equals(itemCode)){
			rltPsf.setVisibility(View.GONE);
		}else{
			rltPsf.setVisibility(View.VISIBLE);
		}

		ImageView img_bianlidian_icon = (ImageView)view.findViewById(R.id.img_bianlidian_icon);
		// The default logo stays when LOG is empty, and shows until loadBitmap returns a cached
		// bitmap or the callback delivers one.
		img_bianlidian_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_125));
		if (!TextUtils.isEmpty(data.getLOG())){
			Bitmap cachedImage  = asyncImageLoader.loadBitmap(position,img_bianlidian_icon,data.getLOG(),new BitmapLoader.ImageCallBack() {
				@Override
				public void imageLoad(ImageView imgview, Bitmap bitmap) {
					if (imgview != null) {
						imgview.setImageBitmap(bitmap);
					}
					// The redraw calls getView again for the visible rows.
					AttentionListAdapter.this.notifyDataSetChanged();
				}
			});
			if(cachedImage == null) {
			} else {
				img_bianlidian_icon.setImageBitmap(cachedImage);
			}
		}

		LinearLayout tv_bianlidian_score = (LinearLayout)view.findViewById(R.id.tv_bianlidian_score);
		// Resets all five stars before the score is applied, because a cached row still holds the
		// previous score's icons; the layout needs at least five ImageView children.
		for(int i=0;i<=4;i++){
			ImageView img = (ImageView)tv_bianlidian_score.getChildAt(i);
			img.setImageResource(R.drawable.star_3);
		}
		String score = data.getSCORE();
		if (!TextUtils.isEmpty(score)){
			try {
				// Example: "3.5" gives sore1=3 and sore2=5, so children 0 to 2 get star_1 and
				// child 3 gets star_2. A score without ".", such as "4", throws at [1]; the catch
				// leaves every star at star_3.
				int sore1 = Integer.parseInt(score.split("\\.")[0]);
				int sore2 = Integer.parseInt(score.split("\\.")[1]);
				int i = 0;
				for(;i<sore1;i++){
					// The i<=4 guard keeps scores above five from reaching children that do not
					// exist; for example, "7.0" fills all five stars and skips the half star
					// because sore1>4.
					if (i<=4){
						ImageView img = (ImageView)tv_bianlidian_score.getChildAt(i);
						img.setImageResource(R.drawable.star_1);
					}
				}
				// a fractional part shows a half star after the full ones
				if (sore1<=4 && sore2>0 && sore2<9){
					// After the loop, i equals sore1, so the half star lands just after the full
					// ones; for "4.9", sore2 is 9 and fails sore2<9, so no half star shows.
					ImageView img = (ImageView)tv_bianlidian_score.getChildAt(i);
					img.setImageResource(R.drawable.star_2);
				}
			}catch (Exception e){}
		}

		TextView tv_bianlidian_name = (TextView)view.findViewById(R.id.tv_bianlidian_name);
		TextView tv_bianlidian_sellnum = (TextView)view.findViewById(R.id.tv_bianlidian_sellnum);
		TextView tv_bianlidian_deliverytime = (TextView)view.findViewById(R.id.tv_bianlidian_deliverytime);
		TextView tv_bianlidian_distance = (TextView)view.findViewById(R.id.tv_bianlidian_distance);
		TextView arrival_time_tv = (TextView)view.findViewById(R.id.arrival_time_tv);


		tv_bianlidian_name.setText(data.getShowName());
		try {
			String distance = data.getDistance();
			DecimalFormat df=new DecimalFormat("#.0");
			if ("BAS027".equals(itemCode) || TextUtils.isEmpty(distance)){
				tv_bianlidian_distance.setVisibility(View.GONE);
			}else {
				// The distance is in metres as text: "1500" gives 1.5 and "1.5公里", "150000" gives
				// 150 and "100+公里", "350" gives "350米", and "-1" gives empty but visible text. A
				// non-numeric value of four or more characters throws in parseDouble, and the
				// catch leaves the distance view unchanged.
				if (distance.length()>=4){
					Double temp = Double.parseDouble(distance) / 1000;
					if (temp>100.0){
						distance="100+公里";
					}else {
						distance = df.format(temp) + "公里";
					}
				}else {
					if ("-1".equals(distance)){
						distance = "";
					}else {
						distance = distance + "米";
					}
				}
				tv_bianlidian_distance.setVisibility(View.VISIBLE);
				tv_bianlidian_distance.setText(distance);
			}
		}catch (Exception e){}
		tv_bianlidian_sellnum.setText(TextUtils.isEmpty(data.getSales()) ? "销量:0" : "销量:" + data.getSales());
		// The fee, range and arrival views are filled only for codes other than BAS025, matching
		// the visibility of rltPsf set above.
		if (!"BAS025".equals(itemCode)) {
			TextView tv_bianlidian_psf = (TextView) view.findViewById(R.id.tv_bianlidian_psf);
			TextView tv_bianlidian_deliveryrange = (TextView) view.findViewById(R.id.tv_bianlidian_deliveryrange);
			if (Tools.is0orNull(data.getSHIPPING_FEE())) {
				tv_bianlidian_psf.setText("免费配送");
			} else {
				tv_bianlidian_psf.setText(data.getSHIPPING_FEE() + "元配送费");
			}
			if (!Tools.is0orNull(data.getAMOUNT())) {
				// The appends build text such as "5元配送费·20元起送·满50元免配送费"; the free-shipping
				// threshold is added only when Tools.is0orNull does not match the fee.
				tv_bianlidian_psf.append("·" + data.getAMOUNT() + "元起送");
			}
			if (!Tools.is0orNull(data.getSHIPPING_FEE()) && !Tools.is0orNull(data.getSFAMT())) {
				tv_bianlidian_psf.append("·满" + data.getSFAMT() + "元免配送费");
			}
			if ("BAS027".equals(itemCode) || TextUtils.isEmpty(data.getDISTRIBUTION_RANGE())) {
				tv_bianlidian_deliveryrange.setVisibility(View.GONE);
			} else {
				tv_bianlidian_deliveryrange.setVisibility(View.VISIBLE);
				tv_bianlidian_deliveryrange.setText("配送范围:" + data.getDISTRIBUTION_RANGE());
			}

			// The arrival time shows only for BAS022 when Tools.is0orNull does not match
			// DISTRIBUTIONTIME.
			if (!"BAS022".equals(itemCode) || Tools.is0orNull(data.getDISTRIBUTIONTIME())) {
				arrival_time_tv.setVisibility(View.GONE);
			} else {
				arrival_time_tv.setVisibility(View.VISIBLE);
				arrival_time_tv.setText("· " + data.getDISTRIBUTIONTIME() + "分钟内送达");
			}
		}
		if ("BAS027".equals(itemCode) || TextUtils.isEmpty(data.getDISTRIBUTION())){
			tv_bianlidian_deliverytime.setVisibility(View.GONE);
		}else {
			tv_bianlidian_deliverytime.setVisibility(View.VISIBLE);
			tv_bianlidian_deliverytime.setText("配送时间:" + data.getDISTRIBUTION());
		}
		return view;
	}

}
