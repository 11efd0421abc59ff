/*
 * Shows a list of goods in one of two modes picked by an intent flag. In cart mode it loads the
 * cart's goods for the INVALID status and lets the user delete the selected ones. In the other
 * mode it sends the passed goods list, with a shop id and item code, to listShop and shows what
 * comes back. RequestService calls use this activity as listener, so every result returns to
 * success or fail, which switch on the request method. In cart mode showGoods flattens shops into
 * listGoods, and onClick reads that list to build the delete request, whose result rebuilds the
 * list.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.GoodsListAdapter;
import com.alsarel.weisq.adapter.GoodsListAdapter.GoodsListCallBack;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.ShoppingCart;
import com.alsarel.weisq.bean.ShoppingCart.Shop;
import com.alsarel.weisq.bean.ShoppingCart.Shop.Goods;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 *
 */
public class GoodsListActivity extends BaseActivity implements
        OnRequestListener, OnClickListener {
    /**
     * 无效商品
     */
    private static final String INVALID = "9";

    /**
     * 购物车传递过来的标志
     */
    private boolean isFromShoppingcart;

    /**
     * 商品列表
     */
    private ArrayList<Goods> listGoods;

    private ListView lv;
    private GoodsListAdapter goodsListAdapter;
    /**
     * shopId and itemCode come from the intent and are used only for the listShop request in
     * non-cart mode.
     */
    private String shopId;
    private String itemCode;
    // 删除按键
    private Button btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before addViews, because the title is chosen from the isFromShoppingcart
        // value read here.
        getIntentValue();
        addViews(R.layout.goods_list,
                R.drawable.btn_back_selector,
                isFromShoppingcart ? getResources().getString(
                        R.string.goods_list_title_invalid_goods) : getResources().getString(R.string.goods_list_title_goods_list),
                null);
        super.onCreate(savedInstanceState);
        // Views are looked up before any request is sent, since success and the adapter callback
        // use lv and btnDelete.
        initView();
        loadingData();
        if (isFromShoppingcart) {
            RequestService.getShoppingCart(this, WeisqApplication.token,
                    WeisqApplication.getMember(this).getMEMBER_ID(), INVALID);
        } else {
            // Here listGoods is still the list taken from the intent, sent as JSON together with
            // the shop id and item code.
            RequestService.listShop(this, WeisqApplication.token,
                    shopId, WeisqApplication.getMember(this).getMEMBER_ID(), Tools
                            .getJsonObject(listGoods).toString(), itemCode);
        }
        setButtonLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void getIntentValue() {
        // The flag defaults to false, so an intent without it opens the plain list mode.
        isFromShoppingcart = getIntent().getBooleanExtra("key_boolean_1", false);
        shopId = getIntent().getStringExtra("shop");
        itemCode = getIntent().getStringExtra("itemCode");
        listGoods = getIntent().getParcelableArrayListExtra("key_goods");
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.lv_goods_list);
        btnDelete = (Button) findViewById(R.id.btn_goods_list_delete);
        // The button starts hidden in both modes. Only cart mode attaches a click listener, and
        // only the adapter callback set in showGoods makes it visible.
        btnDelete.setVisibility(View.GONE);
        if (isFromShoppingcart) {
            btnDelete.setOnClickListener(this);
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object result) {
        loadingNodata();
        stopProgressDialog();
        stopProgressBar();
        Error error = (Error) result;
        DialogUtil.showErrorToast(this, error);
        // Error id "0001" triggers a token reload, but its callback is empty, so the failed
        // request is not sent again here.
        if ("0001".equals(error.getId())) {
            WeisqApplication application = (WeisqApplication) getApplication();
            application.loadToken(this, new GettokenCallback() {

                @Override
                public void gettokenFinish(boolean success) {
                }
            });
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object result) {
        loadingDataSuccess();
        switch ((RequestMethod) events.type) {
            case getShoppingCart:
                // 获取无效商品列表
                ShoppingCart cart = (ShoppingCart) result;
                showGoods(cart.getShop());
                break;
            case delShoppingCart:
                // 删除无效商品
                cart = (ShoppingCart) result;
                btnDelete.setVisibility(View.GONE);
                if (cart == null || cart.getShop() == null
                        || cart.getShop().size() == 0) {
                    loadingNodata();
                } else {
                    // When the delete response still holds shops, only the first shop's goods are
                    // listed again.
                    showGoods(cart.getShop().subList(0, 1));
                }
                break;
            case listShop:
                // In this mode the returned list goes straight to the adapter, and listGoods keeps
                // the list from the intent.
                List<Goods> lstGoods = (List<Goods>) result;
                goodsListAdapter = new GoodsListAdapter(this, lstGoods, isFromShoppingcart);
                lv.setAdapter(goodsListAdapter);
                break;
        }
    }

    /** Lists the goods of these shops and shows the delete button while any of them is selected. */
    private void showGoods(List<Shop> shops) {
        listGoods = new ArrayList<Goods>();
        for (Shop s : shops) {
            for (Goods g : s.getGoods()) {
                // Each goods is tagged with its shop's item code, so that the delete request can
                // pair each goods id with an item code.
                g.setItemCode(s.getITEMCODE());
                listGoods.add(g);
            }
        }
        goodsListAdapter = new GoodsListAdapter(this, listGoods, isFromShoppingcart);
        goodsListAdapter
                .setCallBack(new GoodsListCallBack() {
                    @Override
                    public void showDelete(boolean isShow) {
                        btnDelete
                                .setVisibility(isShow ? View.VISIBLE
                                        : View.GONE);
                    }
                });
        lv.setAdapter(goodsListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_list_delete:
                // This builds "id$code" pairs joined by "$$". For example, with goods A in shop
                // code X and B in code Y selected, the loop yields "A$X$$B$Y$$", and the delete
                // below cuts the last two characters to give "A$X$$B$Y".
                StringBuilder b = new StringBuilder();
                // Reads listGoods, which in cart mode is built from the latest getShoppingCart or
                // delShoppingCart result.
                for (Goods g : listGoods) {
                    if (g.isSelected()) {
                        b.append(g.getGOODS_ID());
                        b.append("$");
                        b.append(g.getItemCode());
                        b.append("$$");
                    }
                }
                b.delete(b.length() - 2, b.length());
                startProgressBar();
                // The result comes back to success as delShoppingCart, which hides the button and
                // rebuilds the list from the response.
                RequestService.delShoppingCart(this, WeisqApplication.token,
                        WeisqApplication.getMember(this).getMEMBER_ID(),
                        b.toString(), INVALID);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause, so the statistics service sees when each visit to this
        // page starts and ends.
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
