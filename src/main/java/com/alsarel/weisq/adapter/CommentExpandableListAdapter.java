/*
 * Binds a list of purchased goods to an expandable list for reviewing them, with one group row per
 * GetReviews entry and exactly one child row under each. The group row shows the product image,
 * name, quantity and price, plus a button label and date that depend on whether the item was
 * already reviewed. The child row shows either the stored review as read-only text with an overall
 * score, or an entry form of rating bars, a text box and a submit button. On submit,
 * ItemOnClickListener reads the form in that child row and hands a CommentChildBean to the
 * listener set with setItemActionListener.
 */
package com.alsarel.weisq.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.CommentChildBean;
import com.alsarel.weisq.bean.GetReviews;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Set through setItemActionListener; while it is null, pressing submit reads the form but
	 * reports nothing.
	 */
	private OnActionClickListener listener;
	private Activity context;
	private List<GetReviews> itemList = new ArrayList<GetReviews>();
	/**
	 * Keyed by group position written as a decimal string, so group 3 is looked up as "3".
	 */
	private Map<String, String> indexMap;
    BitmapLoader asyncImageLoader;


	public CommentExpandableListAdapter(Activity context,Map<String, String> indexMap, List<GetReviews> itemList) {
		asyncImageLoader=new BitmapLoader(context);
		this.context = context;
		this.itemList = itemList;
		this.indexMap = indexMap;
	}

	public void setItemActionListener(OnActionClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Holds the child row and group position captured when the row was bound, so onClick reads
	 * that row's rating bars and text rather than the clicked button v.
	 */
	class ItemOnClickListener implements View.OnClickListener {

		private List<GetReviews> itemList;
		private int position;
		private ViewGroup itemView;
		private View clickedView;

		public ItemOnClickListener(List<GetReviews> itemList, ViewGroup itemView, View clickedView, int position) {
			this.itemList = itemList;
			this.itemView = itemView;
			this.clickedView = clickedView;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			RatingBar ratingBar_goods = (RatingBar) clickedView
					.findViewById(R.id.ratingBar_goods);
			RatingBar ratingBar_service = (RatingBar) clickedView
					.findViewById(R.id.ratingBar_service);
			RatingBar ratingBar_distribution = (RatingBar) clickedView
					.findViewById(R.id.ratingBar_distribution);
			RatingBar ratingBar_texture = (RatingBar) clickedView
					.findViewById(R.id.ratingBar_texture);
			TextView comment_tv = (TextView) clickedView
					.findViewById(R.id.comment_tv);
			// getRating returns a float, so each score arrives as text such as "3.5" or "0.0".
			String scoreA = String.valueOf(ratingBar_goods.getRating());
			String scoreB = String.valueOf(ratingBar_service.getRating());
			String scoreC = String.valueOf(ratingBar_distribution.getRating());
			String scoreD = String.valueOf(ratingBar_texture.getRating());
			String reviews = String.valueOf(comment_tv.getText());
			if (listener != null) {
				// Product id and item code come from the list entry at the captured group
				// position, and the same position is passed back to the listener.
				listener.onClick(new CommentChildBean(itemList.get(position)
						.getProductId(), itemList.get(position).getITEMCODE(), 
						scoreA, scoreB, scoreC, scoreD, reviews), position);
			}
		}
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Child rows take their data from the group's GetReviews entry, so this value is not used
		// to fill them.
		return "";
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Using the group position as the child id stays unique because each group has exactly one
		// child.
		return groupPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup listView) {
		ChildHolder childHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item_list_child, null);
			childHolder = new ChildHolder();
			childHolder.score_ll = (LinearLayout) convertView
					.findViewById(R.id.score_ll);
			childHolder.ratingBar_score = (RatingBar) convertView
					.findViewById(R.id.ratingBar_score);
			childHolder.add_comment_ll = (LinearLayout) convertView
					.findViewById(R.id.add_comment_ll);
			childHolder.ratingBar_goods = (RatingBar) convertView
					.findViewById(R.id.ratingBar_goods);
			childHolder.ratingBar_service = (RatingBar) convertView
					.findViewById(R.id.ratingBar_service);
			childHolder.distribution_ll = (LinearLayout) convertView
					.findViewById(R.id.distribution_ll);
			childHolder.ratingBar_distribution = (RatingBar) convertView
					.findViewById(R.id.ratingBar_distribution);
			childHolder.texture_score_ll = (LinearLayout) convertView
					.findViewById(R.id.texture_score_ll);
			childHolder.ratingBar_texture = (RatingBar) convertView
					.findViewById(R.id.ratingBar_texture);
			childHolder.comment_tv = (EditText) convertView
					.findViewById(R.id.comment_tv);
			childHolder.btn_submit = (Button) convertView
					.findViewById(R.id.btn_submit);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// The child reads the group's entry and ignores childPosition, since there is only one
		// child per group.
		GetReviews itemData = itemList.get(groupPosition);
		if (itemData != null) {
			try {
				// Only the exact string "true" counts as reviewed; null or any other value falls
				// through to the entry form.
				if ("true".equals(itemData.getIsreviews())) {
					childHolder.score_ll.setVisibility(View.VISIBLE);
					childHolder.add_comment_ll.setVisibility(View.GONE);
					childHolder.comment_tv.setTextColor(context.getResources()
							.getColor(R.color.goods_txt_gray));
					childHolder.comment_tv
							.setText(TextUtils.isEmpty(itemData.getREVIEWS()) ? "您还没有留下评论哟"
									: itemData.getREVIEWS());
					// Disabling the text box turns it into a read-only display of the stored
					// review.
					childHolder.comment_tv.setEnabled(false);
					childHolder.btn_submit.setVisibility(View.GONE);
					// An empty score shows 0 stars. A non-numeric score throws
					// NumberFormatException, which is caught below, so it is read last, after the
					// other fields of this branch are set, and the bar is cleared first.
					childHolder.ratingBar_score.setRating(0f);
					childHolder.ratingBar_score.setRating(TextUtils
							.isEmpty(itemData.getPrScore()) ? 0f : Float
							.parseFloat(itemData.getPrScore()));
				} else {
					// A recycled row keeps its previous ratings, so every bar is reset to 0 before
					// the form is shown.
					childHolder.score_ll.setVisibility(View.GONE);
					childHolder.add_comment_ll.setVisibility(View.VISIBLE);
					childHolder.ratingBar_goods.setRating(0f);
					childHolder.ratingBar_service.setRating(0f);
					childHolder.ratingBar_distribution.setRating(0f);
					// The texture bar is reset in both branches, so when its row is hidden the
					// submit handler still reads 0 from it.
					if ("BAS024".equals(itemData.getITEMCODE())) {
						childHolder.texture_score_ll
								.setVisibility(View.VISIBLE);
						childHolder.ratingBar_texture.setRating(0f);
					} else {
						childHolder.texture_score_ll.setVisibility(View.GONE);
						childHolder.ratingBar_texture.setRating(0f);
					}
					if ("BAS028".equals(itemData.getITEMCODE())) {// BAS028 不显示配送评分
						childHolder.distribution_ll.setVisibility(View.GONE);
					} else {
						childHolder.distribution_ll.setVisibility(View.VISIBLE);
					}
					// Clearing the text stops a recycled row from showing text typed for another
					// item.
					childHolder.comment_tv.setText("");
					childHolder.comment_tv.setTextColor(context.getResources()
							.getColor(R.color.supermarket_goods_shopname));
					childHolder.comment_tv.setEnabled(true);
					childHolder.btn_submit.setVisibility(View.VISIBLE);
					// A new listener is attached on each bind, so a recycled button submits for
					// the group now shown; it is given convertView so it reads this row's bars.
					childHolder.btn_submit
							.setOnClickListener(new ItemOnClickListener(
									itemList, listView, convertView,
									groupPosition));
				}
			} catch (Exception exception) {

			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child: the review display or the review form.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return itemList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return itemList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item_list_group, null);
			holder = new GroupHolder();
			holder.goods_img_iv = (RoundCornerImageView) convertView
					.findViewById(R.id.goods_img_iv);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name_tv);
			holder.goodsCounts = (TextView) convertView
					.findViewById(R.id.goods_counts_tv);
			holder.goodsPrice = (TextView) convertView
					.findViewById(R.id.goods_price_tv);
			holder.expand_btn_tv = (CheckedTextView) convertView
					.findViewById(R.id.expand_btn_tv);
			holder.comment_time_tv = (TextView) convertView
					.findViewById(R.id.comment_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		GetReviews itemData = itemList.get(position);
		// A value of "0" hides the expand button, but both branches below set it visible again.
		if ("0".equals(indexMap.get(String.valueOf(position)))) {// 是否显示收缩按钮
			holder.expand_btn_tv.setVisibility(View.GONE);
		} else {
			holder.expand_btn_tv.setVisibility(View.VISIBLE);
		}
		// The reviewed state picks the button label and whether the review date is shown.
		if ("true".equals(itemData.getIsreviews())) {
			holder.expand_btn_tv.setVisibility(View.VISIBLE);
			holder.expand_btn_tv.setText("查看评论");
			holder.comment_time_tv.setVisibility(View.VISIBLE);
			holder.comment_time_tv.setText(itemData.getPR_DATE());
		} else {
			holder.expand_btn_tv.setVisibility(View.VISIBLE);
			holder.expand_btn_tv.setText("发表评论");
			holder.comment_time_tv.setVisibility(View.GONE);
		}
        //图片
		holder.goods_img_iv.setImageDrawable(context.getResources().getDrawable(
				R.drawable.default_img));
		// Only an exactly empty string skips loading; a null image value still goes to the loader.
		if(!"".equals(itemData.getProductImage())){
		    // A bitmap returned at once is shown directly; otherwise the callback sets the image
		    // later and refreshes the list.
		    Bitmap bitmap=asyncImageLoader.loadBitmap(position, holder.goods_img_iv, 
		    		itemData.getProductImage(), new BitmapLoader.ImageCallBack(){
                @Override
                public void imageLoad(ImageView imgview, Bitmap bitmap) {
                    if(imgview!=null){
                        imgview.setImageBitmap(bitmap);
                    }
                    // notifyDataSetChanged makes the list redraw its rows after the image arrives.
                    notifyDataSetChanged();
                }
            });
		    if(bitmap!=null){
		        holder.goods_img_iv.setImageBitmap(bitmap);
		    }
		    
		}
		holder.goodsName
				.setText(!TextUtils.isEmpty(itemData.getPRODUCTNAME()) ? itemData
						.getPRODUCTNAME() : "该商品暂无名称");
		String goodsCounts = "";
		// When Tools.is0orNull reports true the count shows "0"; otherwise the raw quantity is
		// used, giving text such as "数量:5".
		goodsCounts = Tools.is0orNull(itemData.getQUANTITY()) ? "0"
				: itemData.getQUANTITY();
		holder.goodsCounts.setText("数量:" + goodsCounts);
		String goodsPrice;
		goodsPrice = !TextUtils.isEmpty(itemData.getPAYAMOUNT()) ? itemData
				.getPAYAMOUNT() : "未知";
		// The shown price is the text Tools.getAmtScore builds from the pay amount, or a
		// placeholder, together with the paid score.
		holder.goodsPrice.setText(Tools.getAmtScore(goodsPrice, itemData
				.getPayScored(), "", "", false));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while the list is not reordered.
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Child rows are not selectable; input goes through the text box and the submit button
		// inside them.
		return false;
	}

	class GroupHolder {
		public RoundCornerImageView goods_img_iv;
		public TextView goodsName;
		public TextView goodsCounts;
		public TextView goodsPrice;
		public CheckedTextView expand_btn_tv;
		public TextView comment_time_tv;
	}

	class ChildHolder {
		private LinearLayout score_ll;
		private RatingBar ratingBar_score;
		private LinearLayout add_comment_ll;
		private RatingBar ratingBar_goods;
		private RatingBar ratingBar_service;
		private LinearLayout distribution_ll;
		private RatingBar ratingBar_distribution;
		private LinearLayout texture_score_ll;
		private RatingBar ratingBar_texture;
		private EditText comment_tv;
		private Button btn_submit;
	}

	/**
	 * Receives the review form values together with the group position of the item.
	 */
	public interface OnActionClickListener {
		void onClick(CommentChildBean bean, int position);
	}

}
