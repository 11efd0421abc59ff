/*
 * Lists goods that can be exchanged for coins, showing each one's name, its price after "市场价:",
 * and its picture, with rows recycled through a ViewHolder. Pictures come from a BitmapLoader
 * built with the pixel height of the goods image dimension. A bitmap already at hand is set
 * immediately; otherwise the callback sets it when it arrives. Unlike the loaders in the other
 * adapters here, this callback does not redraw the list.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.AwardList;
import com.alsarel.weisq.util.BitmapLoader;

import java.util.List;

public class CoinExchangeGoodsAdapter extends BaseAdapter {

    private List<AwardList.Award> listAward;
    private LayoutInflater inflater;
    private BitmapLoader loader;
    private Context context;
    /**
     * Read once from R.dimen.activity_item_goods_img in the constructor and handed to the loader
     * along with 0.
     */
    private int height = 0;

    public CoinExchangeGoodsAdapter(Context context, List<AwardList.Award> listAward) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listAward = listAward;
        height = context.getResources().getDimensionPixelSize(R.dimen.activity_item_goods_img);
        loader = new BitmapLoader(context , 0 , height);
    }

    @Override
    public int getCount() {
        return listAward.size();
    }

    @Override
    public Object getItem(int position) {
        return listAward.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null){
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_coin_exchange_goods,null);
            vh.ivImg = (ImageView) convertView.findViewById(R.id.iv_item_coin_exchange_goods_img);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_item_coin_exchange_goods_name);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_coin_exchange_goods_price);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tvName.setText(listAward.get(position).getGOODS_NAME());
        vh.tvPrice.setText("市场价:" + listAward.get(position).getCURRENT_PRICE());
        // When loadBitmap returns a bitmap it is set right away; otherwise the callback sets it
        // later and skips null bitmaps.
        Bitmap bmpImg = loader.loadBitmap(position, vh.ivImg, listAward.get(position).getGOODS_PIC(), new BitmapLoader.ImageCallBack() {
            @Override
            public void imageLoad(ImageView imgview, Bitmap bitmap) {
                if (imgview != null && bitmap != null) {
                    imgview.setImageBitmap(bitmap);
                }
            }
        });
        if (bmpImg !=null)
            vh.ivImg.setImageBitmap(bmpImg);
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
    }
}
