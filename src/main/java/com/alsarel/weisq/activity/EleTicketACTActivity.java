/*
 * Shows a paged list screen with two buttons and tracks refresh and load-more state for its list.
 * status is 0 when idle, 1 while refreshing and 2 while loading more. onRefresh and onLoadMore
 * only start a request when idle, and success resets status to 0. currPage holds the last page
 * number, and setCurrPage moves it according to status. The progress bar starts on every onResume
 * and is stopped by success. On fail it stops only when a list request was in progress, unless the
 * error asks for a token reload.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;

public class EleTicketACTActivity extends BaseActivity implements OnRequestListener, AdapterView.OnItemClickListener,
        View.OnClickListener, PListView.PListViewListener {
    private TextView    actInfo;
    private PListView   eleTicketPList;
    private WeisqApplication application;
    private Button      vipBtn, memberBtn;
    private Integer     currPage = 1; // 当前页
    /**
     * Acts as a lock: only one refresh or load-more request can be pending at a time.
     */
    private int         status   = 0; // 0为空状态，1为刷新状态，2为加载更多状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.mine_ticket_layout, R.drawable.btn_back_selector, "活动介绍", null);
        super.onCreate(savedInstanceState);
        // Registered in the application's shared activity list alongside other screens.
        WeisqApplication.listActivities.add(this);
        application = (WeisqApplication) getApplication();
        initViews();
        initListenner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Runs on every return to the screen, not just the first.
        startProgressBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void initViews() {
        actInfo = (TextView) findViewById(R.id.act_info_tv);
        eleTicketPList = (PListView) findViewById(R.id.lst_dianquan_plv);
        vipBtn = (Button) findViewById(R.id.vip_upgrade_btn);
        memberBtn = (Button) findViewById(R.id.member_upgrade_btn);
    }

    public void initListenner() {
        vipBtn.setOnClickListener(this);
        memberBtn.setOnClickListener(this);
        eleTicketPList.setPListViewListener(this);
        eleTicketPList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * For a refresh page 1 is used; for load more the page steps forward, e.g. currPage 3 with
     * status 2 becomes 4.
     */
    public void setCurrPage() { // 刷新加载更多
        switch (status) {
        case 1:
            currPage = 1;
            break;
        case 2:
            currPage++;
            break;

        default:
            break;
        }
    }

    @Override
    public void onRefresh() {
        if (status == 0) {
            status = 1;
            // Pull-to-load is switched off while a refresh is pending.
            eleTicketPList.setPullLoadEnable(false);
            getListData(String.valueOf(1));
        }
    }

    @Override
    public void onLoadMore() {
        if (status == 0) {
            status = 2;
            // Asks for the next page without changing currPage, e.g. currPage 1 requests "2".
            getListData(String.valueOf(currPage + 1));
        }
    }

    public void getListData(String page) {

    }

    @Override
    public void fail(Events<Enum<?>> events, Object data) {
        com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
        String errId = err.getId();
        DialogUtil.showErrorToast(this, err);
        // Error id "0001" reloads the token; the callback does nothing, so no request is resent.
        if ("0001".equals(errId)) {
            application.loadToken(this, new WeisqApplication.GettokenCallback() {

                @Override
                public void gettokenFinish(boolean result) {

                }
            });
        } else {
            // When idle (status 0) the progress bar from onResume is left as it is.
            if (status != 0) {
                stopProgressBar();
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object data) {
        // Returning to idle lets the next refresh or load-more go through.
        status = 0;
        stopProgressBar();
    }

}
