/*
 * Shows a list of CTGoods rows with a product image, a price label and a name label. The image
 * starts as a default logo and is replaced by the BitmapLoader result, either right away or
 * through a callback that refreshes the list. The price label is set to the currency sign only,
 * and the name label is cleared on each bind.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.CollectionGoods;
import com.alsarel.weisq.bean.CollectionGoods.CTGoods;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.view.RoundCornerImageView;
import com.alsarel.weisq.view.TextViewStrike;

import java.util.List;

/**
 * @Description: 电子优惠券
 */
public class EleTicketACTListAdapter extends BaseAdapter {
	List<CTGoods> list;
	private Context context;
	BitmapLoader asyncImageLoader;
	private String btnType;

	public EleTicketACTListAdapter(List<CTGoods> list, Context context,
			String btnType) {
		this.list = list;
		this.context = context;
		// One loader serves every row of this adapter.
		asyncImageLoader = new BitmapLoader(context);
		this.btnType = btnType;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ele_ticket_act_item, null);
			viewHolder.ticket_iv = (RoundCornerImageView) convertView
					.findViewById(R.id.img_goods_icon);
			viewHolder.ticketPrice = (TextViewStrike) convertView
					.findViewById(R.id.isvalid_tv);
			viewHolder.costTicket = (TextView) convertView
					.findViewById(R.id.ticket_name_tv);
			viewHolder.ticketName = (TextView) convertView
					.findViewById(R.id.ticket_name_tv);
			viewHolder.upgradeBtn = (Button) convertView
					.findViewById(R.id.member_upgrade_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CollectionGoods.CTGoods data = list.get(position);
        
		// The logo is set first, so a recycled row does not show the last item's image.
		viewHolder.ticket_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_125));
		// isEmpty skips loading for both a null and an empty image value.
		if(!TextUtils.isEmpty(data.getProductImage())){
		    Bitmap bitmap = asyncImageLoader.loadBitmap(position,
		            viewHolder.ticket_iv, data.getProductImage(),
		            new BitmapLoader.ImageCallBack(){
                @Override
                public void imageLoad(ImageView imgview,
                        Bitmap bitmap) {
                    // Both the view and the bitmap are checked before the image is set, so a
                    // failed load leaves the logo in place.
                    if (imgview != null && bitmap != null) {
                        imgview.setImageBitmap(bitmap);
                    }
                    // notifyDataSetChanged asks the list to redraw once a delayed image arrives.
                    notifyDataSetChanged();
                }
		    });
		    // A bitmap returned at once is shown without waiting for the callback.
		    if (bitmap != null) {
		        viewHolder.ticket_iv.setImageBitmap(bitmap);
		    }
		}
		
		// 价格
		viewHolder.ticketPrice
				.setText("￥");
		// 名称
		viewHolder.ticketName.setText("");

		return convertView;
	}

	class ViewHolder {

		public ImageView ticket_iv;
		public TextView ticketName;
		public TextViewStrike ticketPrice;// 产品的原始价格
		public TextView costTicket;
		public Button upgradeBtn;// 升级

	}
}
