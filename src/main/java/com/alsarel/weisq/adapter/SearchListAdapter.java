/*
 * Shows search results as product rows with image, name, current and former price, comment count,
 * sold count and promotion tags. Rows are built in getRowView, which overrides a hook of the
 * animated base class AnimationsListAdapter, and are recycled through a RightViewHolder kept in
 * the view's tag. Images come from BitmapLoader: a bitmap returned at once is set directly;
 * otherwise the callback sets it later and redraws the list.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.CommodityBean;
import com.alsarel.weisq.listanimation.AnimationsListAdapter;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;

import java.util.List;

/**
 * 搜索结果列表适配器
 *
 */
public class SearchListAdapter extends AnimationsListAdapter {

  private List<CommodityBean.CommodityBeanList> list;
  private BitmapLoader asyncImageLoader;
  private Context context;
  private LayoutInflater inflater;

  public SearchListAdapter(List<CommodityBean.CommodityBeanList> list, Context context, SpeedScrollListener scrollListener) {// 带动画
    super(context, scrollListener, list, 3);
    this.list = list;
    this.asyncImageLoader = new BitmapLoader(context);
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  @Override
  public int getCount() {
    // A null list counts as empty.
    return list != null ? list.size() : 0;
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
  protected View getRowView(int position, View convertView, ViewGroup parent) {

    RightViewHolder rightViewHolder = null;

    if (convertView == null) {

      convertView = inflater.inflate(R.layout.search_activity_item, null);

      rightViewHolder = new RightViewHolder();

      rightViewHolder.item_img_l = (RoundCornerImageView) convertView.findViewById(R.id.item_img_l);
      rightViewHolder.item_name_l = (TextView) convertView.findViewById(R.id.item_name_l);
      rightViewHolder.item_price_l = (TextView) convertView.findViewById(R.id.item_price_l);
      rightViewHolder.item_price_old_l =
          (TextView) convertView.findViewById(R.id.item_price_old_l);
      rightViewHolder.item_evaluation_l =
          (TextView) convertView.findViewById(R.id.item_evaluation_l);
      rightViewHolder.item_selledcounts_l =
          (TextView) convertView.findViewById(R.id.item_selledcounts_l);
      rightViewHolder.tv_bianlidian_miaosha =
          (TextView) convertView.findViewById(R.id.tv_bianlidian_miaosha);
      rightViewHolder.tv_bianlidian_tuangou =
          (TextView) convertView.findViewById(R.id.tv_bianlidian_tuangou);
      rightViewHolder.tv_bianlidian_cuxiao =
          (TextView) convertView.findViewById(R.id.tv_bianlidian_cuxiao);
      rightViewHolder.tv_bianlidian_qianggou =
          (TextView) convertView.findViewById(R.id.tv_bianlidian_qianggou);

      convertView.setTag(rightViewHolder);

    } else {
      rightViewHolder = (RightViewHolder) convertView.getTag();
    }

    CommodityBean.CommodityBeanList data = list.get(position);

    // The placeholder logo is set first, so a recycled row never shows the previous product's
    // image while the new one loads or when the product has no picture.
    rightViewHolder.item_img_l.setImageDrawable((context.getResources().getDrawable(
        R.drawable.logo_125)));
    if (!TextUtils.isEmpty(data.getGOODS_PIC())) {
      // The loader gets the position, the view and the URL. When loading finishes, the callback
      // sets the bitmap and calls notifyDataSetChanged, so the list rebinds its rows.
      Bitmap bmp =
          asyncImageLoader.loadBitmap(position, rightViewHolder.item_img_l,
              data.getGOODS_PIC(), new BitmapLoader.ImageCallBack() {

                @Override
                public void imageLoad(ImageView imgview, Bitmap bitmap) {
                  if (imgview != null && bitmap != null) {
                    imgview.setImageBitmap(bitmap);
                  }
                  notifyDataSetChanged();
                }
              });
      if (bmp != null) {
        rightViewHolder.item_img_l.setImageBitmap(bmp);
      }
    }

    rightViewHolder.item_name_l.setText(data.getGOODS_NAME());
    String price_old = data.getCURRENT_PRICE();
    String price_now = data.getSELL_PRICE();
    // The former price shows only when both prices are present and differ: CURRENT_PRICE "12.00"
    // with SELL_PRICE "9.90" shows "￥" plus formatPrice("12.00"). Equal or missing prices leave
    // the field blank.
    if (TextUtils.isEmpty(price_old) || TextUtils.isEmpty(price_now)
        || price_now.equals(price_old)) {
      rightViewHolder.item_price_old_l.setText("");
    } else {
      String tempone =
          !TextUtils.isEmpty(price_old) ? "￥" + Tools.formatPrice(price_old) : "暂无";
      rightViewHolder.item_price_old_l.setText(tempone);
    }
    // Tools.getAmtScore builds the price text from the sell price and the points price when either
    // one is present; when both are empty the text is "暂无".
    String text = (!TextUtils.isEmpty(price_now) || !TextUtils.isEmpty(data.getPayScored()))
        ? Tools.getAmtScore(price_now, data.getPayScored(), "", "", false) : "暂无";
    rightViewHolder.item_price_l.setText(text);
    String temptwo =
        !TextUtils.isEmpty(data.getCOMMENTSCOUNT()) ? data.getCOMMENTSCOUNT() + "条" : "暂无评论";
    rightViewHolder.item_evaluation_l.setText(temptwo);
    // The sold count joins SELL_COUNT and GOODS_UNIT, and falls back to "0" plus the unit when the
    // count is empty.
    String temp =
        !TextUtils.isEmpty(data.getSELL_COUNT()) ? data.getSELL_COUNT()
            + data.getGOODS_UNIT() : "0" + data.getGOODS_UNIT();
    rightViewHolder.item_selledcounts_l.setText(temp);
    // All four tags are hidden before parsing, so a recycled row keeps none from its previous
    // product.
    rightViewHolder.tv_bianlidian_cuxiao.setVisibility(View.GONE);
    rightViewHolder.tv_bianlidian_qianggou.setVisibility(View.GONE);
    rightViewHolder.tv_bianlidian_miaosha.setVisibility(View.GONE);
    rightViewHolder.tv_bianlidian_tuangou.setVisibility(View.GONE);
    try {
      String PROMOTION_TYPE = data.getPROMOTION_TYPE();
      // PROMOTION_TYPE is a comma list of codes, each turning on one tag: "ACT010,ACT013" shows
      // tv_bianlidian_cuxiao and tv_bianlidian_tuangou. Unknown codes are ignored. A null value
      // throws and is caught, which leaves every tag hidden.
      String[] strings = PROMOTION_TYPE.split(",");
      for (String s : strings) {
        if ("ACT010".equals(s)) {
          rightViewHolder.tv_bianlidian_cuxiao.setVisibility(View.VISIBLE);
        } else if ("ACT011".equals(s)) {
          rightViewHolder.tv_bianlidian_qianggou.setVisibility(View.VISIBLE);
        } else if ("ACT012".equals(s)) {
          rightViewHolder.tv_bianlidian_miaosha.setVisibility(View.VISIBLE);
        } else if ("ACT013".equals(s)) {
          rightViewHolder.tv_bianlidian_tuangou.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e) {

    }

    return convertView;

  }

  /**
   * Holds the row's views, found once at inflation, so each rebind skips findViewById.
   */
  class RightViewHolder {
    public RoundCornerImageView item_img_l;// 商品图片
    public TextView item_name_l;// 商品名称
    public TextView item_price_l;// 商品售价
    public TextView item_price_old_l;// 商品原价
    public TextView item_evaluation_l; // 评价
    public TextView item_selledcounts_l;// 已售
    public TextView tv_bianlidian_miaosha;// 秒杀
    public TextView tv_bianlidian_tuangou;// 团购
    public TextView tv_bianlidian_qianggou;// 限时抢购
    public TextView tv_bianlidian_cuxiao;// 促销

  }

}
