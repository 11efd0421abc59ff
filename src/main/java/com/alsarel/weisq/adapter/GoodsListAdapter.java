/*
 * Shows shopping-cart goods with image, name, prices, unit and quantity, keeping one inflated row
 * per position in a SparseArray instead of recycling convertView. When the adapter is built for
 * the cart, each row's checkbox sets the item's selected flag and reports through
 * GoodsListCallBack whether any item is still selected; otherwise the checkbox is hidden. Images
 * come from BitmapLoader, and its callback calls notifyDataSetChanged so rows are bound again once
 * a bitmap arrives. setCallBack can be called at any time, because the listener checks for null
 * when it fires.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.ShoppingCart;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.RoundCornerImageView;
import com.alsarel.weisq.view.TextViewStrike;

import java.util.List;

/**
 * 购物清单适配器
 *
 */
public class GoodsListAdapter extends BaseAdapter {

    private List<ShoppingCart.Shop.Goods> listGoods;
    private LayoutInflater inflater;
    /**
     * Keyed by position and only ever added to, so a row view, once inflated, serves that position
     * for the adapter's whole lifetime, even if the list changes.
     */
    private SparseArray<View> contentView;
    private BitmapLoader loader;
    private boolean isFromShoppingcart;
    private GoodsListCallBack callBack;

    public GoodsListAdapter(Context context, List<ShoppingCart.Shop.Goods> listGoods, boolean isFromShoppingcart) {
        this.listGoods = listGoods;
        this.inflater = LayoutInflater.from(context);
        this.contentView = new SparseArray<View>();
        this.loader = new BitmapLoader(context);
        this.isFromShoppingcart = isFromShoppingcart;
    }

    public void setCallBack(GoodsListCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return listGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return listGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null list or item skips binding; the method then returns whatever is cached for that
        // position, which is null if the position was never inflated.
        if (listGoods != null && listGoods.get(position) != null) {
            ShoppingCart.Shop.Goods goods = listGoods.get(position);
            View v;
            // Because convertView is ignored, every position keeps its own view, and each bind
            // looks up the child views again by id.
            if (contentView.get(position) == null) {
                v = inflater.inflate(R.layout.item_goods_list, null);
                contentView.append(position, v);
            } else {
                v = contentView.get(position);
            }
            CheckBox chk = (CheckBox) v.findViewById(R.id.chk_shopping_cart_item_goods);
            TextView tvName = (TextView) v.findViewById(R.id.tv_shopping_cart_item_goods_name);
            TextView tvPrice = (TextView) v.findViewById(R.id.tv_shopping_cart_item_goods_price);
            TextViewStrike tvOldPrice = (TextViewStrike) v.findViewById(R.id.tv_shopping_cart_item_goods_old_price);
            TextView tvQuantity = (TextView) v.findViewById(R.id.tv_shopping_cart_item_goods_quantity);
            TextView tvUnit = (TextView) v.findViewById(R.id.tv_shopping_cart_item_goods_unit);

            if (isFromShoppingcart) {
                // setChecked runs before the new listener is set, so on a rebind it fires the
                // listener from the previous bind of this same cached view, which writes back the
                // same item's flag.
                chk.setChecked(goods.isSelected());
                chk.setTag(position);
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The position comes from the tag, then the whole list is scanned;
                        // unchecking the only checked item sends showDelete(false).
                        int p = (int) buttonView.getTag();
                        listGoods.get(p).setSelected(isChecked);
                        boolean hasSelected = false;
                        for (ShoppingCart.Shop.Goods goods1 : listGoods) {
                            if (goods1.isSelected()) {
                                hasSelected = true;
                                break;
                            }
                        }
                        if (callBack != null)
                            callBack.showDelete(hasSelected);
                    }
                });
            } else
                chk.setVisibility(View.GONE);
            final RoundCornerImageView iv = (RoundCornerImageView) v.findViewById(R.id.iv_shopping_cart_item_goods_img);
            // A non-null return is shown at once; otherwise the callback, when it runs, sets the
            // bitmap it receives and calls notifyDataSetChanged, which binds the rows again.
            Bitmap cachedImage = loader.loadBitmap(position, iv, goods.getGOODS_PIC(),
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
                iv.setImageBitmap(cachedImage);
            }
            tvName.setText(goods.getGOODS_NAME());
            tvPrice.setText(Tools.getAmtScore(goods.getSELL_PRICE(), goods.getPayScored(), "", "", false));
            tvOldPrice.setText("￥" + goods.getPRODUCTAMOUNT());
            tvUnit.setText(goods.getGOODS_UNIT());
            // The prices are compared as strings, so "9.9" and "9.90" count as different and the
            // struck-through old price stays visible; INVISIBLE keeps its space in the row.
            if (goods.getSELL_PRICE() != null && goods.getSELL_PRICE().equals(goods.getPRODUCTAMOUNT()))
                tvOldPrice.setVisibility(View.INVISIBLE);
            else
                tvOldPrice.setVisibility(View.VISIBLE);
            tvQuantity.setText(goods.getQUANTITY());
        }

        return contentView.get(position);
    }

    /**
     * Receives, after every checkbox change, whether at least one item in the list is selected.
     */
    public interface GoodsListCallBack {
        public void showDelete(boolean show);
    }
}
