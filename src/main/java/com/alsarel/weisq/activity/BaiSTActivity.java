/*
 * Shows a grid of nine service-category icons. Each tap is mapped by view id to a fixed code
 * string, and gotoListAc opens BaiSTListActivity with that code as its only extra. The title's
 * left button closes the screen, and StatService is told of each resume and pause.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.ResBean;

/**
 * 找百事通
 */
public class BaiSTActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBank;
    private ImageView imgParking;
    private ImageView imgPharmacy;
    private ImageView imgToilet;
    private ImageView imgFillingStation;
    private ImageView imgStreetOffice;
    private ImageView imgBstIcBeauty;
    private ImageView imgBstPoliceStation;
    private ImageView imgBstIcPark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout and title go to addViews before super.onCreate. The title background from
        // ResBean and the white title text are applied only after that call, and the views are
        // looked up last in initViews.
        addViews(R.layout.baist_layout, R.drawable.btn_back_release, "百事通", null);
        super.onCreate(savedInstanceState);
        ResBean resBean = new ResBean(4);
        super.setTitleBgImg(resBean.getBgTitle());
        super.setTitleTextColor(getResources().getColor(R.color.white));
        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The activity is the one listener for the back button and all nine icons, so onClick must
        // tell them apart by view id.
        setButtonLeftOnClickListener(this);
        //自助银行
        imgBank = (ImageView) findViewById(R.id.img_bst_self_bank);
        imgBank.setOnClickListener(this);
        //停车场
        imgParking = (ImageView) findViewById(R.id.img_bst_ic_parking);
        imgParking.setOnClickListener(this);
        //药店
        imgPharmacy = (ImageView) findViewById(R.id.img_bst_ic_pharmacy);
        imgPharmacy.setOnClickListener(this);
        //卫生间
        imgToilet = (ImageView) findViewById(R.id.img_bst_ic_toilet);
        imgToilet.setOnClickListener(this);
        //加油站
        imgFillingStation = (ImageView) findViewById(R.id.img_bst_ic_filling_station);
        imgFillingStation.setOnClickListener(this);
        //街道办
        imgStreetOffice = (ImageView) findViewById(R.id.img_bst_ic_street_office);
        imgStreetOffice.setOnClickListener(this);
        //美容
        imgBstIcBeauty = (ImageView) findViewById(R.id.img_bst_ic_beauty);
        imgBstIcBeauty.setOnClickListener(this);
        //派出所
        imgBstPoliceStation = (ImageView) findViewById(R.id.img_bst_police_station);
        imgBstPoliceStation.setOnClickListener(this);
        //公园
        imgBstIcPark = (ImageView) findViewById(R.id.img_bst_ic_park);
        imgBstIcPark.setOnClickListener(this);
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Codes do not follow the icon order: parking, the second icon, sends BAS973 while the
        // toilet sends BAS972. A new category therefore needs its own case with its matching id.
        switch (id) {
            // The title-bar back button closes only this screen.
            case R.id.llt_title_left:
                finish();
                break;

            case R.id.img_bst_self_bank:
                gotoListAc("BAS971");
                break;

            case R.id.img_bst_ic_parking:
                gotoListAc("BAS973");
                break;

            case R.id.img_bst_ic_pharmacy:
                gotoListAc("BAS974");
                break;

            case R.id.img_bst_ic_toilet:
                gotoListAc("BAS972");
                break;

            case R.id.img_bst_ic_filling_station:
                gotoListAc("BAS975");
                break;

            case R.id.img_bst_ic_street_office:
                gotoListAc("BAS976");
                break;

            case R.id.img_bst_ic_beauty:
                gotoListAc("BAS979");
                break;

            case R.id.img_bst_police_station:
                gotoListAc("BAS977");
                break;

            case R.id.img_bst_ic_park:
                gotoListAc("BAS978");
                break;
        }

    }

    /**
     * The code travels under "key_bai_shi_tong_code", so BaiSTListActivity has to read it under
     * that same key; this screen stays on the back stack beneath it.
     */
    public void gotoListAc(String code) {

        Intent intent = new Intent(this, BaiSTListActivity.class);

        intent.putExtra("key_bai_shi_tong_code", code);

        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here pairs with StatService.onPause in onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


}
