/*
 * Feeds a list that shows one platform activity: row 0 is a header with a banner image and a
 * countdown, and each later row is one goods item. setDataBean derives the activity's running
 * span. refreshTime moves the header through not-started, running and ended states by chaining
 * countdown callbacks. Each state change calls notifyDataSetChanged, so getView redraws row status
 * icons and touch handling from the same dataBean. Row views are kept per goods index in a
 * SparseArray instead of being recycled through convertView, and clearContent empties both that
 * cache and the goods list.
 */
package com.alsarel.weisq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.SupermarketGoodsDetailsActivity;
import com.alsarel.weisq.bean.GetActivityGoodsList;
import com.alsarel.weisq.bean.GetPlatformActivityForgoods;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.CdLinearLayout;
import com.alsarel.weisq.view.TextViewStrike;

import java.util.List;

public class PlaActivityGoodsListAdapter extends BaseAdapter {

    private Context context;
    private GetPlatformActivityForgoods dataBean;
    private List<GetActivityGoodsList.ActivityGoods> goodslist;
    private LayoutInflater inflater;
    private BitmapLoader loader;
    /**
     * Row views keyed by goods index (list position minus one); a cached view is rebound, not
     * re-inflated, when its index is drawn again.
     */
    private SparseArray<View> contentView;
    /**
     * Header view; null until the first getView(0), and refreshTime may only run after it exists
     * because it writes to the three header children found in getHead.
     */
    private LinearLayout vHead;

    private RelativeLayout rltTimeBg;
    private TextView tvTimeFront;
    private CdLinearLayout cdlltTime;

    public PlaActivityGoodsListAdapter(Context context, GetPlatformActivityForgoods dataBean
            , List<GetActivityGoodsList.ActivityGoods> list) {
        super();
        this.context = context;
        // Runs while vHead is still null, so here it only derives the running span; the countdown
        // starts later in getHead.
        setDataBean(dataBean);
        // The caller's list is assigned, not copied, so clearContent empties the caller's list
        // too.
        this.goodslist = list;
        inflater = LayoutInflater.from(context);
        loader = new BitmapLoader(context);
        contentView = new SparseArray<View>();
    }

    public void setDataBean(GetPlatformActivityForgoods dataBean) {
        this.dataBean = dataBean;
        // Running span is the end countdown minus the start countdown, e.g. start 60 and end 3660
        // give 3600; it is set only here, so the running-state countdown later uses this full span
        // even after the start countdown has run down.
        this.dataBean.setActivity_during_cd(this.dataBean.getActivity_end_cd() - this.dataBean.getActivity_start_cd());
        if (vHead != null) {
            // Replacing the bean after the header exists restarts the countdown with the new
            // values.
            refreshTime();
        }
    }

    public void clearContent(){
        if (goodslist != null){
            goodslist.clear();
        }
        if (contentView != null){
            contentView.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The header view is inflated once, but every call re-finds its children and reloads the
     * banner. The countdown starts only when the header is first inflated.
     */
    private void getHead() {
        boolean firstInflate = vHead == null;
        if (vHead == null) {
            vHead = (LinearLayout) inflater.inflate(R.layout.plaactdetail_goods_head, null);
        }
        ImageView ivBanner = (ImageView) vHead.findViewById(R.id.iv_plaactdetail_goods_head_pic);
        rltTimeBg = (RelativeLayout) vHead.findViewById(R.id.rlt_plaactdetail_goods_head_time);
        tvTimeFront = (TextView) vHead.findViewById(R.id.tv_plaactdetail_goods_head_time_front);
        cdlltTime = (CdLinearLayout) vHead.findViewById(R.id.cdllt_plaactdetail_goods_head_time);
        // Casts context to Activity, so the adapter must be built with an Activity.
        int widthLlt = WeisqApplication.getScreenWidth((Activity) context);
        // Banner height is screen width divided by 2.91, e.g. a 1080-wide screen gives 371.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int) (widthLlt / 2.91));
        ivBanner.setLayoutParams(p);
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getActivity_show())) {
                // A cached bitmap comes back at once; otherwise the callback sets the image when
                // loading finishes, falling back to the default ad image when the result is null.
                Bitmap bmpcache = loader.loadBitmap(ivBanner, dataBean.getActivity_show(), new BitmapLoader.ImageCallBack() {
                    @Override
                    public void imageLoad(ImageView imgview, Bitmap bitmap) {
                        if (bitmap != null) {
                            imgview.setImageBitmap(bitmap);
                        } else {
                            imgview.setImageResource(R.drawable.img_ad_default);
                        }
                    }
                });
                if (bmpcache != null) {
                    ivBanner.setImageBitmap(bmpcache);
                }
            }
        }
        // Guards against a loop: refreshTime calls notifyDataSetChanged, which redraws row 0 and
        // calls getHead again, so restarting the countdown on every call would never stop.
        if (firstInflate) {
            refreshTime();
        }
        vHead.setTag("0");
    }

    /**
     * The state comes from the bean: an end countdown at or below zero means ended, else a start
     * countdown at or below zero means running, else not started. Each finished countdown zeroes
     * its field and calls back in, so not started moves to running and running moves to ended.
     */
    private void refreshTime() {
        if (dataBean.getActivity_end_cd() <= 0) {
            tvTimeFront.setText("已结束");
            tvTimeFront.setTextColor(0xffae060f);
            rltTimeBg.setBackgroundColor(0xffdcdddd);
            cdlltTime.setNeedRefreshUI(true);
            cdlltTime.setTimes(0, null);
        } else {
            if (dataBean.getActivity_start_cd() <= 0) {
                tvTimeFront.setText("正在抢购...");
                tvTimeFront.setTextColor(Color.WHITE);
                rltTimeBg.setBackgroundColor(0xfff3ab00);
                cdlltTime.setNeedRefreshUI(false);
                // Counts down the derived span; when it ends the end countdown is set to zero, so
                // the next pass lands in the ended branch.
                cdlltTime.setTimes(dataBean.getActivity_during_cd(), new CdLinearLayout.CallBackCdtime() {
                    @Override
                    public void cdEnd() {
                        PlaActivityGoodsListAdapter.this.dataBean.setActivity_end_cd("0");
                        refreshTime();
                    }
                });
            } else {
                tvTimeFront.setText("即将开始");
                tvTimeFront.setTextColor(0xffae060f);
                rltTimeBg.setBackgroundColor(0xffdcdddd);
                cdlltTime.setNeedRefreshUI(true);
                cdlltTime.setTimes(dataBean.getActivity_start_cd(), new CdLinearLayout.CallBackCdtime() {
                    @Override
                    public void cdEnd() {
                        PlaActivityGoodsListAdapter.this.dataBean.setActivity_start_cd("0");
                        refreshTime();
                    }
                });
            }
        }
        cdlltTime.startCd();
        // Rows read the same bean, so this redraw updates every status icon and whether a row
        // opens the details screen.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra position for the header at position 0.
        return goodslist.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return goodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (position == 0) {
            getHead();
            v = vHead;
        } else {
            // Goods index is the list position minus one, because row 0 is the header.
            final int actposition = position - 1;
            if (contentView.get(actposition) == null) {
                v = inflater.inflate(R.layout.item_pla_activity_goods, null);
            } else {
                v = contentView.get(actposition);
            }
            ImageView ivThr = (ImageView) v.findViewById(R.id.iv_item_plaact_goods_thr);
            TextView tvName = (TextView) v.findViewById(R.id.tv_item_plaact_goods_name);
            TextViewStrike tvPriceold = (TextViewStrike) v.findViewById(R.id.tv_item_plaact_goods_priceold);
            TextView tvPrice = (TextView) v.findViewById(R.id.tv_item_plaact_goods_price);
            ImageView ivStatus = (ImageView) v.findViewById(R.id.iv_item_plaact_goods_status);
            // The goods index is stored as the tag so the touch listener below can read it back.
            v.setTag(actposition);
            // Placeholder stays until the goods picture arrives; a null result leaves it in place.
            ivThr.setImageResource(R.drawable.logo_125);
            if (!TextUtils.isEmpty(goodslist.get(actposition).getGOODS_PIC())) {
                Bitmap bmpcache = loader.loadBitmap(actposition, ivThr, goodslist.get(actposition).getGOODS_PIC(), new BitmapLoader.ImageCallBack() {
                    @Override
                    public void imageLoad(ImageView imgview, Bitmap bitmap) {
                        if (imgview != null && bitmap != null) {
                            imgview.setImageBitmap(bitmap);
                        }
                    }
                });
                if (bmpcache != null) {
                    ivThr.setImageBitmap(bmpcache);
                }
            }
            tvName.setText(goodslist.get(actposition).getGOODS_NAME());
            // Old price shows only when a sell price exists and differs from the activity price,
            // e.g. 99 against 79 shows the old price line; INVISIBLE keeps its layout space.
            if (!TextUtils.isEmpty(goodslist.get(actposition).getSELL_PRICE())
                    && !goodslist.get(actposition).getSELL_PRICE().equals(goodslist.get(actposition).getGOOD_PRICE())) {
                tvPriceold.setVisibility(View.VISIBLE);
                tvPriceold.setText("原价：￥" + goodslist.get(actposition).getSELL_PRICE());
            } else {
                tvPriceold.setVisibility(View.INVISIBLE);
            }
            tvPrice.setText(Html.fromHtml("活动价：<font color='#e60012'>"
                    + Tools.getAmtScore(goodslist.get(actposition).getGOOD_PRICE(), goodslist.get(actposition).getPayScored(), null, null, false)
                    + "</font>"));
            // Status follows the header state: ended, running with stock, running without stock,
            // or not started. Only the running case with a stock count above zero gets a touch
            // handler, and every other case clears it because the cached view is reused for the
            // same index.
            if (dataBean.getActivity_end_cd() <= 0) {
                ivStatus.setImageResource(R.drawable.plaact_goods_e);
                v.setOnTouchListener(null);
            } else if (dataBean.getActivity_start_cd() <= 0) {
                if (!Tools.is0orNull(goodslist.get(actposition).getGOODNUM())
                        && Integer.parseInt(goodslist.get(actposition).getGOODNUM()) > 0) {
                    ivStatus.setImageResource(R.drawable.plaact_goods_i);
                    v.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Reads the index from the tag set above; this v is the touched
                                // row passed to the listener.
                                int position = (Integer) v.getTag();
                                Intent intent = new Intent(context, SupermarketGoodsDetailsActivity.class);
                                intent.putExtra("goodsId", goodslist.get(position).getGOODS_ID());
                                intent.putExtra("goodsName", goodslist.get(position).getGOODS_NAME());
                                intent.putExtra("itemCode", goodslist.get(position).getITEM_CODE());
                                intent.putExtra("constoreid", goodslist.get(position).getSHOP_ID());
                                intent.putExtra("constoreName", goodslist.get(position).getSHOP_NAME());
                                intent.putExtra("shippingFee", goodslist.get(position).getSHIPPING_FEE());
                                intent.putExtra("amount", goodslist.get(position).getAMOUNT());
                                // Passes false for the add-to-cart flag to the details screen.
                                intent.putExtra("KEY_ADD_SHOPCART_ABLE", false);
                                context.startActivity(intent);
                            }
                            // Returning false leaves the event unconsumed, so the row's normal
                            // touch handling still runs.
                            return false;
                        }
                    });
                } else {
                    ivStatus.setImageResource(R.drawable.plaact_goods_d);
                    v.setOnTouchListener(null);
                }
            } else {
                ivStatus.setImageResource(R.drawable.plaact_goods_f);
                v.setOnTouchListener(null);
            }
            // Stores the bound view so the next getView for this index reuses it.
            contentView.put(actposition, v);
        }
        return v;
    }
}
