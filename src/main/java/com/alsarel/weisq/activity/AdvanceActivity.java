/*
 * Shows one of two advancement-info images, partner or VIP, chosen by a string extra read before
 * the layout is built, and closes when the title's left button is tapped.
 */
package com.alsarel.weisq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;

/**
 * vip会员与合作伙伴加盟进阶信息
 */
public class AdvanceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView partnerIV;
    private ImageView vipIV;
    // 标题
    private String title = "";

    private String advanceType = "";// 控制显示哪个进阶页面：partnerAdvancedInfo 为合作伙伴，其余为vip会员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first because the title it picks is passed to addViews on the next
        // line.
        initData();
        super.addViews(R.layout.advanced_info, R.drawable.btn_back_selector, title, null);
        super.onCreate(savedInstanceState);
        super.setButtonLeftOnClickListener(this);

        partnerIV = (ImageView) findViewById(R.id.partner_advanced_iv);
        vipIV = (ImageView) findViewById(R.id.vip_advanced_info);

        if ("partnerAdvancedInfo".equals(advanceType)) {
            partnerIV.setVisibility(View.VISIBLE);
            vipIV.setVisibility(View.GONE);
        } else {
            partnerIV.setVisibility(View.GONE);
            vipIV.setVisibility(View.VISIBLE);
        }

    }

    public void initData() {
        // getStringExtra returns null when the extra is absent, and
        // "partnerAdvancedInfo".equals(null) is false, so a missing extra gives the VIP title and
        // image.
        advanceType = getIntent().getStringExtra("advancedType");
        if ("partnerAdvancedInfo".equals(advanceType)) {
            title = "升级社员进阶说明";
        } else {
            title = "VIP会员进阶说明";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here pairs with StatService.onPause in onPause; each runs after the
        // super call.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
