/*
 * Backs the goods ListView of VVActivity: when the category list is non-empty, position 0 is a
 * header holding an advert image, a horizontal strip of top-level category tabs and a grid of
 * second-level categories in rows of four, and every later position is one goods row. Goods rows
 * are inflated once and cached by goods index until notifyDataSetChanged clears the cache. Touches
 * on tabs and second-level buttons write typeIndex, oldIndex, secondCCID and oldSecondCCID back
 * into the activity and call its changeCCid. The activity must call setClickable(true) before
 * those touches take effect, and tapping a second-level button sets it back to false.
 */
package com.alsarel.weisq.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.BigPicActivity;
import com.alsarel.weisq.activity.SupermarketGoodsDetailsActivity;
import com.alsarel.weisq.activity.VVActivity;
import com.alsarel.weisq.bean.Classification;
import com.alsarel.weisq.bean.GoodsList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.listanimation.SpeedScrollListener;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.HorizontalScrollViewWithListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the horizontal scroll callback so the header strip's scroll offset is pushed back to
 * the activity.
 */
public class VVListviewAdapter extends BaseAdapter implements HorizontalScrollViewWithListener.HorizontalScrollListener {
    private VVActivity context;
    private List<GoodsList.ShopGoods> list;
    private BitmapLoader asyncImageLoader;
    private LayoutInflater inflater;
    public LinearLayout header;
    /* 二级分类ccid */
    private String secondCCID = null;
    /* 父级分类 */
    private ArrayList<Classification> cfList = null;
    /**
     * Cache of built goods rows keyed by goods index, not list position; convertView is never
     * reused, so each row is inflated once until this cache is cleared.
     */
    private SparseArray<View> contentView = new SparseArray<View>();
    private ImageView ivAdv;
    private LinearLayout lltTypeContent;
    private LinearLayout lltSecondType;
    /**
     * Tab views keyed by top-level category index.
     */
    private SparseArray<View> typeContent;
    /**
     * Second-level row views keyed by row index, each row holding up to four buttons.
     */
    private SparseArray<View> secondTypeContent;
    private HorizontalScrollViewWithListener hsv;
    /**
     * Rebuilt on each initTypes call: a synthetic "全部" entry followed by the children of the
     * selected top-level category.
     */
    private List<Classification> listSecondCF = new ArrayList<Classification>();
    /**
     * Read every time getView draws position 0, so changing it takes effect on the next redraw of
     * the header.
     */
    public boolean isShowSecondType = true;// 是否显示二级分类，默认显示
    // 表示是否可以点击分类button
    // 默认为false
    private boolean isClickable = false;
    /**
     * Kept apart from asyncImageLoader, so resetLoader replaces the goods image loader without
     * touching the advert loader.
     */
    private BitmapLoader mBitmapLoader;// adv的BitmapLoader

	/**
	 * The application and speedScrollListener arguments are not stored; cfList is kept by
	 * reference, and initTypes changes the checked flags of its entries.
	 */
	public VVListviewAdapter(List<GoodsList.ShopGoods> list, VVActivity context, WeisqApplication application,
                             SpeedScrollListener speedScrollListener, ArrayList<Classification> cfList) {
        this.context = context;
        this.list = list;
        asyncImageLoader = new BitmapLoader(context);
        inflater = LayoutInflater.from(context);
        this.cfList = cfList;
    }

    /**
     * Only delegates to the goods image loader; the advert loader is left alone.
     */
    public void refreshIndexCache() {
        if (asyncImageLoader != null) {
            asyncImageLoader.clearIndexCache();
        }
    }

    public void setSecondCCID(String ccid) {
        this.secondCCID = ccid;
    }

    /**
     * Swaps in a fresh goods image loader; rows already cached keep whatever images they had.
     */
    public void resetLoader() {
        asyncImageLoader = new BitmapLoader(context);
    }

    /**
     * 初始化head
     */
    private void initHeader(int typeIndex) {
        // Inflated without a parent and built only once, because getView calls initHeader only
        // while header is still null.
        header = (LinearLayout) inflater.inflate(R.layout.vv_list_item_head, null);
        ivAdv = (ImageView) header.findViewById(R.id.iv_vv_list_item_head);
        // Advert height is 11/32 of the screen width, e.g. a 640 px wide screen gives 220 px.
        ivAdv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                (int) ((float) WeisqApplication.screenWidth * 11 / 32)));
        if (mBitmapLoader == null)
            mBitmapLoader = new BitmapLoader(context);

        // The loading placeholder goes up first; the loader may hand back a bitmap right away,
        // applied at 104, or later through the callback, which falls back to ad_default_img when
        // the bitmap is null.
        ivAdv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_loading_data));
        Bitmap bmp = mBitmapLoader.loadBitmap(ivAdv, cfList.get(typeIndex).getCC_PIC(), new BitmapLoader.ImageCallBack() {
            @Override
            public void imageLoad(ImageView imgview, Bitmap bitmap) {
                if (imgview != null) {
                    if (bitmap != null)
                        imgview.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    else
                        imgview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ad_default_img));
                }
            }
        });
        if (bmp != null)
            ivAdv.setBackgroundDrawable(new BitmapDrawable(bmp));
        // The click reads context.typeIndex at click time rather than the typeIndex argument, so
        // it follows the currently selected category even though the header itself is not rebuilt;
        // CC_PICB wins over CC_GOODS_ID, and with neither set the click does nothing.
        ivAdv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击广告详情
                if (!TextUtils.isEmpty(cfList.get(context.typeIndex).getCC_PICB())) {
                    Intent intent = new Intent(context, BigPicActivity.class);
                    intent.putExtra("key_activity", cfList.get(context.typeIndex).getCC_PICB());
                    context.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(cfList.get(context.typeIndex).getCC_GOODS_ID())) {
                        Intent intent = new Intent(context, SupermarketGoodsDetailsActivity.class);
                        intent.putExtra("goodsId", cfList.get(context.typeIndex).getCC_GOODS_ID());
                        intent.putExtra("itemCode", "BAS021");
                        intent.putExtra("constoreid", "36");
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Each tab is a quarter of the screen wide, so the scroll arrows are shown only when there
        // are five or more categories.
        if (cfList.size() < 5) {
            header.findViewById(R.id.iv_vv_type_header_arrow_left).setVisibility(View.GONE);
            header.findViewById(R.id.iv_vv_type_header_arrow_right).setVisibility(View.GONE);
        } else {
            header.findViewById(R.id.iv_vv_type_header_arrow_left).setVisibility(View.VISIBLE);
            header.findViewById(R.id.iv_vv_type_header_arrow_right).setVisibility(View.VISIBLE);
        }
        hsv = (HorizontalScrollViewWithListener) header.findViewById(R.id.hsv_type_header);
        hsv.setOnScrollListener(this);
        // Posts message 0 to the activity's handler 200 ms after the scroll listener is attached.
        context.handler.sendEmptyMessageDelayed(0, 200);
        lltTypeContent = (LinearLayout) header.findViewById(R.id.llt_type_header);
        lltSecondType = (LinearLayout) header.findViewById(R.id.llt_type_second_header);
        // Must run after both containers are looked up, since initTypes skips any container that
        // is still null.
        initTypes(typeIndex);
    }

    /**
     * A stored offset of 0 is skipped, leaving the strip where it is.
     */
    public void reSetHsvLoc() {
        if (hsv != null && context.scrollPadding != 0)
            hsv.scrollTo(context.scrollPadding, 0);
    }

    /**
     * 初始化分类
     */
    private void initTypes(int position) {
        if (typeContent == null)
            typeContent = new SparseArray<View>();
        // The cache and the container are both emptied here, so every call builds the whole tab
        // strip again from cfList.
        typeContent.clear();
        if (lltTypeContent != null) {
            lltTypeContent.removeAllViews();
            for (Classification classification : cfList) {
                classification.setChecked(false);
            }
            // position must be a valid index into cfList; exactly one tab ends up checked.
            cfList.get(position).setChecked(true);
            FrameLayout v;
            for (int i = 0; i < cfList.size(); i++) {
                if (typeContent.get(i) == null) {
                    v = (FrameLayout) inflater.inflate(R.layout.vv_type_header_item, null);
                    // Quarter of the screen width per tab, e.g. 720 px gives 180 px tabs.
                    int w = WeisqApplication.getScreenWidth(context) / 4;
                    v.setLayoutParams(new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
                    v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    v.setTag(i);
                    // On ACTION_UP, while clicks are allowed, the previous index and second-level
                    // id are saved, secondCCID is reset to "" (the "全部" choice), and the activity
                    // is asked to load the tapped top-level category; returning false lets the
                    // event continue to normal handling.
                    v.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP && isClickable) {
                                context.oldIndex = context.typeIndex;
                                context.typeIndex = (Integer) v.getTag();
                                context.oldSecondCCID = context.secondCCID;
                                context.secondCCID = "";
                                context.changeCCid(cfList.get(context.typeIndex).getCC_ID());
                            }
                            return false;
                        }
                    });
                    ImageView ivDivider = (ImageView) v.findViewById(R.id.tv_yi_type_header_hori_divider);
                    // The last tab gets no divider after it.
                    if (i == cfList.size() - 1)
                        ivDivider.setVisibility(View.INVISIBLE);
                    lltTypeContent.addView(v);
                    typeContent.append(i, v);
                } else {
                    v = (FrameLayout) typeContent.get(i);
                }
                TextView tvTypeName = (TextView) v.findViewById(R.id.tv_yi_type_header_type);
                ImageView ivIndicator = (ImageView) v.findViewById(R.id.tv_yi_type_header_indicator);
                ivIndicator
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.vv_type_btm_indicator));
                tvTypeName.setText(cfList.get(i).getCC_NAME());
                // The checked tab takes its text colour from the activity's resBean and shows the
                // bottom indicator; the other tabs are grey with the indicator hidden.
                if (cfList.get(i).isChecked()) {
                    tvTypeName.setTextColor(context.getResources().getColor(context.resBean.getTextColor()));
                    ivIndicator.setVisibility(View.VISIBLE);
                } else {
                    tvTypeName.setTextColor(context.getResources().getColor(R.color.yi_type_header_text_grey));
                    ivIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (secondTypeContent == null)
            secondTypeContent = new SparseArray<View>();
        secondTypeContent.clear();

        if (lltSecondType != null) {
            lltSecondType.removeAllViews();
            listSecondCF.clear();
            // A category without children leaves the second-level area empty.
            if (cfList.get(position).getLIST() == null || cfList.get(position).getLIST().size() <= 0) {
                return;
            } else {
                // The synthetic first entry has an empty id; choosing it reloads the parent
                // category, as the touch handler below does.
                Classification classification = new Classification("", "全部");
                listSecondCF.add(classification);
                listSecondCF.addAll(cfList.get(position).getLIST());
                // With secondCCID null the checked flags on the child entries stay as they are;
                // those entries are shared with cfList, so earlier flags carry over.
                if (secondCCID != null) {
                    for (Classification cf : listSecondCF) {
                        if (secondCCID.equals(cf.getCC_ID())) {
                            cf.setChecked(true);
                        } else {
                            cf.setChecked(false);
                        }
                    }
                }
                LinearLayout v;
                // Rows needed for four buttons each, e.g. 6 entries gives ceil(6/4) = 2 rows.
                int lines = (int) Math.ceil((float) listSecondCF.size() / 4);
                // 二级分类容器，每行4个
                for (int i = 0; i < lines; i++) {
                    if (secondTypeContent.get(i) == null) {
                        v = (LinearLayout) inflater.inflate(R.layout.vv_type_second_item, null);
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        TextView tv1 = (TextView) v.findViewById(R.id.tv_vv_type_second_1);
                        TextView tv2 = (TextView) v.findViewById(R.id.tv_vv_type_second_2);
                        TextView tv3 = (TextView) v.findViewById(R.id.tv_vv_type_second_3);
                        TextView tv4 = (TextView) v.findViewById(R.id.tv_vv_type_second_4);
                        if (i != lines - 1) {
                            tv1.setTag(listSecondCF.get(i * 4 + 0));
                            tv2.setTag(listSecondCF.get(i * 4 + 1));
                            tv3.setTag(listSecondCF.get(i * 4 + 2));
                            tv4.setTag(listSecondCF.get(i * 4 + 3));
                        } else {
                            // j is how many buttons the last row fills; e.g. 6 entries gives j =
                            // 2, so tv3 and tv4 are hidden, and j = 0 means the last row is full.
                            int j = listSecondCF.size() % 4;
                            if (j == 3) {
                                tv1.setTag(listSecondCF.get(i * 4 + 0));
                                tv2.setTag(listSecondCF.get(i * 4 + 1));
                                tv3.setTag(listSecondCF.get(i * 4 + 2));
                                tv4.setVisibility(View.INVISIBLE);
                            } else if (j == 2) {
                                tv1.setTag(listSecondCF.get(i * 4 + 0));
                                tv2.setTag(listSecondCF.get(i * 4 + 1));
                                tv3.setVisibility(View.INVISIBLE);
                                tv4.setVisibility(View.INVISIBLE);
                            } else if (j == 1) {
                                tv1.setTag(listSecondCF.get(i * 4 + 0));
                                tv2.setVisibility(View.INVISIBLE);
                                tv3.setVisibility(View.INVISIBLE);
                                tv4.setVisibility(View.INVISIBLE);
                            } else if (j == 0) {
                                tv1.setTag(listSecondCF.get(i * 4 + 0));
                                tv2.setTag(listSecondCF.get(i * 4 + 1));
                                tv3.setTag(listSecondCF.get(i * 4 + 2));
                                tv4.setTag(listSecondCF.get(i * 4 + 3));
                            }
                        }
                        lltSecondType.addView(v);
                        secondTypeContent.append(i, v);
                    } else {
                        v = (LinearLayout) secondTypeContent.get(i);
                    }
                    // 设置二级分类按钮的文字、选中状态和点击
                    for (int h = 0; h < v.getChildCount(); h++) {
                        TextView tv = (TextView) v.getChildAt(h);
                        if (tv != null) {
                            if (tv.getVisibility() == View.VISIBLE) {
                                Classification cf = (Classification) tv.getTag();
                                tv.setText(cf.getCC_NAME());
                                if (cf.isChecked()) {
                                    tv.setTextColor(context.getResources().getColor(R.color.white));
                                    tv.setBackgroundResource(R.drawable.vv_type_second_checked);
                                } else {
                                    tv.setTextColor(context.getResources().getColor(R.color.yi_type_header_text_grey));
                                    tv.setBackgroundResource(R.drawable.vv_type_second_unchecked);
                                }
                                tv.setOnTouchListener(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Acts only on ACTION_DOWN for a button that is not
                                        // already checked while clicks are allowed; isClickable
                                        // drops to false at once, so later taps are ignored until
                                        // the activity calls setClickable(true) again.
                                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                                && !((Classification) v.getTag()).isChecked() && isClickable) {
                                            isClickable = false;
                                            context.oldSecondCCID = context.secondCCID;
                                            context.secondCCID = ((Classification) v.getTag()).getCC_ID();
                                            // An empty id means "全部", so the parent category's id
                                            // is loaded instead.
                                            if (TextUtils.isEmpty(context.secondCCID))
                                                context.changeCCid(cfList.get(context.typeIndex).getCC_ID());
                                            else
                                                context.changeCCid(context.secondCCID);
                                        }
                                        return false;
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public int getCount() {
        // The header adds one position, e.g. 3 categories and 10 goods give 11 rows; without
        // categories the count is just the goods count.
        if (cfList != null && cfList.size() > 0) {
            if (list != null) {
                return list.size() + 1;
            } else {
                return 1;
            }
        } else {
            if (list != null) {
                return list.size();

            } else {
                return 0;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the whole category list when a header exists; every other position
        // maps to a goods entry shifted by one.
        return cfList != null && cfList.size() > 0 ? (position == 0 ? cfList : list.get(position - 1)) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the row cache first makes every goods row rebuild from its data on the next
        // getView.
        contentView.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (position == 0 && cfList != null && cfList.size() > 0) {
            if (header == null) {
                initHeader(context.typeIndex);
            }
            // The second-level area is shown or hidden every time the header is requested,
            // following isShowSecondType.
            if (isShowSecondType) {
                lltSecondType.setVisibility(View.VISIBLE);
            } else {
                lltSecondType.setVisibility(View.GONE);
            }
            v = header;
        } else {
            int p;
            // With a header present, list position 1 is goods index 0.
            if (cfList != null && cfList.size() > 0) {
                p = position - 1;
            } else {
                p = position;
            }
            GoodsList.ShopGoods data = list.get(p);
            // Rows are built only on a cache miss, so a cached row keeps the text and image it was
            // built with until notifyDataSetChanged clears the cache.
            if (contentView.get(p) == null) {
                v = (View) inflater.inflate(R.layout.vv_list_item, null);
                ImageView item_img_l = (ImageView) v.findViewById(R.id.item_img_l);
                TextView item_name_l = (TextView) v.findViewById(R.id.item_name_l);
                LinearLayout lltPrice = (LinearLayout) v.findViewById(R.id.llt_item_price);
                TextView item_price_l = (TextView) v.findViewById(R.id.item_price_l);
                TextView item_price_old_l = (TextView) v.findViewById(R.id.item_price_old_l);
                TextView item_evaluation_l = (TextView) v.findViewById(R.id.item_evaluation_l);
                TextView item_selledcounts_l = (TextView) v.findViewById(R.id.item_selledcounts_l);
                // logo_125 is shown until a goods image arrives; an empty image URL keeps it.
                item_img_l.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_125));
                String img_url = data.getGOODS_PIC();

                if (!TextUtils.isEmpty(img_url)) {
                    // When an image arrives, the callback sets it and then calls
                    // notifyDataSetChanged, which clears contentView, so all rows are inflated
                    // again; a rebuilt row shows the image if the loader returns it directly at
                    // 388.
                    Bitmap cachedImage = asyncImageLoader.loadBitmap(p, item_img_l, img_url,
                            new BitmapLoader.ImageCallBack() {
                                @Override
                                public void imageLoad(ImageView imgview, Bitmap bitmap) {
                                    if (imgview != null && bitmap != null) {
                                        imgview.setImageBitmap(bitmap);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                    if (cachedImage != null) {
                        item_img_l.setImageBitmap(cachedImage);
                    }
                }
                item_name_l.setText(data.getGOODS_NAME());

                String price_old = data.getCURRENT_PRICE();

                String price_now = data.getSELL_PRICE();
                // The old price is shown only when both prices are present and differ; e.g.
                // "120000" parses above 100000, so the price layout switches to vertical, and a
                // value that fails to parse leaves it horizontal.
                if (!TextUtils.isEmpty(price_old) && !TextUtils.isEmpty(price_now) && !price_old.equals(price_now)) {
                    item_price_old_l.setText("￥" + Tools.formatPrice(price_old));
                    try {
                        if (Double.parseDouble(price_old) > 100000) {
                            lltPrice.setOrientation(LinearLayout.VERTICAL);
                        }
                    } catch (Exception e) {}
                } else {
                    item_price_old_l.setText("");
                }

                // The current price comes from Tools.getAmtScore using SELL_PRICE and the pay
                // score when either is present; with both empty it shows "暂无".
                item_price_l.setText(!TextUtils.isEmpty(price_now)||!TextUtils.isEmpty(data.getPayScored()) ? Tools.getAmtScore(price_now,data.getPayScored(),"","",false) : "暂无");

                // Review count gets the "条" suffix, or "暂无评论" when empty; an empty sell count
                // shows as "0" plus the goods unit.
                item_evaluation_l.setText(!TextUtils.isEmpty(data.getReviewCount()) ? data.getReviewCount() + "条" : "暂无评论");
                item_selledcounts_l.setText(!TextUtils.isEmpty(data.getSELL_COUNT()) ? data.getSELL_COUNT()
                        + data.getGOODS_UNIT() : "0" + data.getGOODS_UNIT());

                // Stored under the goods index so the next getView for this position reuses the
                // same row.
                contentView.append(p, v);
            } else {
                v = contentView.get(p);
            }
        }
        return v;
    }

    /**
     * Called by the activity to allow category touches again.
     */
    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    /**
     * Rebuilds tabs and second-level buttons for the activity's current typeIndex, using the
     * secondCCID last passed to setSecondCCID.
     */
    public void changeIndex() {
        initTypes(context.typeIndex);
    }

    /**
     * Does nothing until the header exists, since hsv is assigned in initHeader.
     */
    public void scroll(int scrollPadding) {
        if (hsv != null)
            hsv.scrollTo(scrollPadding, 0);
    }

    @Override
    public void onScroll(int scrollX) {
        if (context != null) {
            context.scrollPadding = scrollX;
            context.scroll(scrollX);
        }
    }
}
