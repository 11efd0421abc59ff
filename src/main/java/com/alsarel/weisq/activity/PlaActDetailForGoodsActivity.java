/*
 * Shows the goods of one platform activity in a pull-to-refresh list. onCreate reads the activity
 * id from the intent, builds the layout and sends the goods request only when the id is non-empty;
 * each pull refresh sends the same request again. On success the adapter's content is cleared, the
 * title is set and the returned goods are appended to the goodslist held by the adapter. On
 * failure loading stops, an error toast is shown, and error id "0001" triggers a token reload.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.PlaActivityGoodsListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetActivityGoodsList;
import com.alsarel.weisq.bean.GetPlatformActivityForgoods;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台活动详情--活动商品列表
 *
 */
public class PlaActDetailForGoodsActivity extends BaseActivity implements
        PListView.PListViewListener, OnRequestListener {
    /**
     * Intent extra under which callers pass the activity id; if it is missing or empty, no request
     * is ever sent.
     */
    public static final String KEY_PLAACT_ID = "KEY_PLAACT_ID";
    private GetPlatformActivityForgoods dataBean;
    /**
     * This same list instance is handed to the adapter when it is first built, and every
     * successful response appends to it.
     */
    private List<GetActivityGoodsList.ActivityGoods> goodslist = new ArrayList<GetActivityGoodsList.ActivityGoods>();
    private PListView plv;
    private PlaActivityGoodsListAdapter adapter;
    private String plaactid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        getIntentData();
        // Layout, back button and an empty title go to the base class before super.onCreate runs;
        // the real title is set from the response in success.
        super.addViews(R.layout.plaactdetail_forgoods, R.drawable.btn_back_selector, "", null);
        super.onCreate(savedInstanceState);
        initView();
        if (!TextUtils.isEmpty(plaactid)) {
            super.loadingData();
            loadData();
        }
    }

    private void getIntentData() {
        plaactid = getIntent().getStringExtra(KEY_PLAACT_ID);
    }

    private void initView() {
        plv = (PListView) findViewById(R.id.plaact_detail_forgoods);
        plv.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled, which is why onLoadMore is empty.
        plv.setPullLoadEnable(false);
        plv.setPListViewListener(this);
        plv.setSelector(R.color.transparent);
        setButtonLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 获取数据
     */
    private void loadData() {
        Login bean = WeisqApplication.getMember(this);
        // A visitor with no stored member sends an empty member id instead of null; the token
        // comes from the application's static field.
        RequestService.getPlatformActivityGoods(this, WeisqApplication.token, plaactid, bean == null ? "" : bean.getMEMBER_ID());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void success(Events<Enum<?>> method, Object data) {

        // Only getPlatformActivityGoods responses are handled here; any other request type does
        // nothing.
        switch ((RequestMethod) method.type) {
            case getPlatformActivityGoods:
                super.loadingDataSuccess();
                plv.onLoadFinish();
                dataBean = (GetPlatformActivityForgoods) data;
                if (dataBean != null) {
                    // On the first response there is no adapter yet, so there is nothing to clear.
                    if (adapter != null) {
                        adapter.clearContent();
                    }
                    super.setTitle(dataBean.getActivity_title());// 设置标题
                    goodslist.addAll(dataBean.getActivity_goods());
                    // The first response builds the adapter around goodslist; later responses only
                    // swap in the new bean and redraw.
                    if (adapter == null) {
                        adapter = new PlaActivityGoodsListAdapter(this,
                                dataBean, goodslist);
                        plv.setAdapter(adapter);
                    } else {
                        adapter.setDataBean(dataBean);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("噢，啥都没取到");
                }
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> method, Object data) {
        switch ((RequestMethod) method.type) {
            case getPlatformActivityGoods:
                stopProgressBar();
                plv.onLoadFinish();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        // Runs after the switch for every failed request type, so data is expected to be an Error.
        Error error = (Error) data;
        DialogUtil.showErrorToast(this, error);
        // 会话失效时重新获取 token
        if ("0001".equals(error.getId())) {
            WeisqApplication application = (WeisqApplication) getApplication();
            // The callback ignores the outcome, so the list is not reloaded after a new token
            // arrives; the user has to pull to refresh again.
            application.loadToken(this, new WeisqApplication.GettokenCallback() {
                @Override
                public void gettokenFinish(boolean success) {

                }
            });
        }
    }
}
