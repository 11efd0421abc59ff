/*
 * Lists an order's items in an expandable list and submits a rating and written review for one
 * item. onCreate builds the list, and every onResume asks the server for the order's reviews.
 * success() refills itemList and resets indexMap, and the adapter is given both. A submit tap from
 * the adapter is checked for required scores, then sent as addReviews. When that succeeds, the
 * returned score and date are written into the remembered item. fail() reloads the token on error
 * "0001"; otherwise a failed first load shows the no-data state.
 */
package com.alsarel.weisq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.CommentExpandableListAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AddReviews;
import com.alsarel.weisq.bean.CommentChildBean;
import com.alsarel.weisq.bean.GetReviews;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements OnRequestListener,
                View.OnClickListener
{
    private ExpandableListView commemt_ExpandableListView;
    private CommentExpandableListAdapter myadapter;
    private WeisqApplication application;
    //评论内容
    private String content = "";
    /**
     * The four scores are copied as strings from the tapped child bean and sent unchanged with
     * addReviews.
     */
    private String ScoreA = "";
    private String ScoreB = "";
    private String ScoreC = "";
    private String ScoreD = "";
    //订单号
    private String orderId = "";
    /**
     * Group position of the last submit tap, read back when addReviews succeeds to choose which
     * item to update.
     */
    private int index;
    /**
     * Cleared and refilled in place, never reassigned, so the list object handed to the adapter in
     * initViews stays the one that changes.
     */
    public List<GetReviews> itemList = new ArrayList<GetReviews>();
    /**
     * Keys are group positions as strings; "1" marks an expanded group and "0" a collapsed one.
     */
    private Map<String, String> indexMap = new HashMap<String, String>();

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        addViews(R.layout.comment_layout_activity,
                        R.drawable.btn_back_selector, "评价", null);
        
        super.onCreate(savedInstanceState);
        application = (WeisqApplication) getApplication();
        // initData must run first because orderId is needed by the getReviews call made in
        // onResume, which runs after onCreate.
        initData();
        initViews();
        loadingData();
        initListener();
    }
    
    public void initListener() {
        super.setButtonLeftOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llt_title_left:
                this.finish();
                break;
        }
    }

    
    public void initData() {
        Intent itn = getIntent();
        // getStringExtra returns null when the extra is absent, replacing the empty default.
        orderId = itn.getStringExtra("orderId");
    }
    
    
    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
        // Runs on every resume, so coming back to the screen reloads the list and success() resets
        // every group's flag to "0".
        RequestService.getReviews(this, WeisqApplication.token, orderId);
    }

    public void initViews() {
        
        commemt_ExpandableListView = (ExpandableListView)findViewById(R.id.commemt_elv);
        
        myadapter = new CommentExpandableListAdapter(this, indexMap, itemList);
        commemt_ExpandableListView.setAdapter(myadapter);
        commemt_ExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                // Only one group stays open: collapsing the others fires the collapse listener,
                // which sets their flags to "0". With three groups, expanding group 1 collapses 0
                // and 2 and stores "1" under key "1".
                for (int i = 0; i < indexMap.size(); i++) {
                    if(i != groupPosition) {
                        commemt_ExpandableListView.collapseGroup(i);
                    } else {
                        indexMap.put(String.valueOf(groupPosition), "1");
                    }
                }
            }
        });
        commemt_ExpandableListView.setOnGroupCollapseListener(
            new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupPosition) {
                indexMap.put(String.valueOf(groupPosition), "0");
                
                // Closing a group also hides the soft keyboard and drops focus from whichever view
                // holds it, so typing does not continue into a hidden field.
                InputMethodManager inputManager = (InputMethodManager)    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
                  
                if(getWindow().getCurrentFocus()!=null){   
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);   
                    getCurrentFocus().clearFocus();  
                }
            }
        });
        myadapter.setItemActionListener(new CommentExpandableListAdapter.OnActionClickListener() {
            
            @Override
            public void onClick(CommentChildBean childBean, int position)
            {
                index = position;
                content = childBean.getReviews();
                ScoreA = childBean.getScoreA();
                ScoreB = childBean.getScoreB();
                ScoreC = childBean.getScoreC();
                ScoreD = childBean.getScoreD();
                
                // "0.0" is treated as not yet rated. With scores A=4.0, B=5.0, C=0.0, an item
                // coded BAS028 goes on to submit, while any other code stops at the delivery
                // prompt.
                if("0.0".equals(childBean.getScoreA())) {
                    showToast("请先添加商品评分，亲");
                } else if("0.0".equals(childBean.getScoreB())) {
                    showToast("请先添加服务评分，亲");
                    //子实体编号为BAS028时,配送评分为非必须的数据
                } else if(!"BAS028".equals(childBean.getItemCode()) && "0.0".equals(childBean.getScoreC())) {
                    showToast("请先添加配送评分，亲");
                    //子实体编号为BAS024时,口感评分为必须的项
                } else if("BAS024".equals(childBean.getItemCode()) && "0.0".equals(childBean.getScoreD())) {
                    showToast("请先添加口感评分，亲");
                } else { 
                    // The progress bar is stopped either in success() for addReviews or in fail().
                    startProgressBar();
                    RequestService.addReviews(CommentActivity.this, 
                                    WeisqApplication.token, orderId, 
                                    childBean.getGoodsId(), ScoreA, ScoreB, ScoreC, 
                                    ScoreD, content);
                }
            }
        });
    }    

    @Override
    public void fail(Events<Enum<?>> event, Object data)
    {
        // The failure payload is cast to Error, so every request routed here must fail with an
        // Error.
        Error err = (Error)data;
        final String errId = err.getId();
        DialogUtil.showErrorToast(this, err);
        stopProgressBar();
        // Error "0001" only triggers a token reload with an empty callback; the failed request is
        // not sent again here.
        if("0001".equals(errId)) {
            application.loadToken(this, new WeisqApplication.GettokenCallback() {
                
                @Override
                public void gettokenFinish(boolean success)
                {
                }
            });
        } else {
            switch ((RequestMethod)event.type)
            {
                case getReviews:
                    // The no-data view is shown only when nothing has been loaded yet, so a failed
                    // refresh keeps the list already on screen.
                    if(itemList.size() == 0) {
                        loadingNodata();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object data)
    {
        switch ((RequestMethod)event.type)
        {
            case getReviews:
                loadingDataSuccess();
                List<GetReviews> list = (List<GetReviews>)data;
                itemList.clear();
                itemList.addAll(list);
                indexMap.clear();
                if(itemList != null) {
                    for (int i = 0; i < itemList.size(); i++)
                    {
                        // Every group starts as collapsed after each load.
                        indexMap.put(String.valueOf(i), "0");
                    }
                }
                myadapter.notifyDataSetChanged();
                break;
            case addReviews:
                AddReviews ar = (AddReviews)data;
                showToast("您的评价已生效");
                if(!TextUtils.isEmpty(String.valueOf(index))) {
                    // Updates the in-memory item with the server's score and date and the
                    // submitted text instead of reloading the whole list.
                    itemList.get(index).setPrScore(ar.getPrScore());
                    itemList.get(index).setREVIEWS(content);
                    itemList.get(index).setIsreviews("true");
                    itemList.get(index).setPR_DATE(ar.getPR_DATE());
                    myadapter.notifyDataSetChanged();
                }
                stopProgressBar();
                break;
            default:
                break;
        }
    }
    

    
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with StatService.onResume in onResume so page-view statistics cover the time this
        // screen was visible.
        StatService.onPause(this);
    }
}
