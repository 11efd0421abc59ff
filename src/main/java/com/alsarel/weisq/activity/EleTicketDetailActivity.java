/*
 * Shows one electronic coupon passed in through the launching Intent and lets the user give it to
 * another account or, for type ET013, exchange it (兑换) using a default delivery address. onCreate
 * styles the screen from the coupon alone. Every onResume then requests the coupon detail, whose
 * success loads the HTML introduction and chains a request for the member's address list. The
 * address result fills consigneeId and hasDefaultAdd, which the exchange button and the address
 * text depend on. Giving and exchanging both go through a confirm dialog and a RequestService call
 * whose result returns to success or fail, and success closes the screen.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.EleVol;
import com.alsarel.weisq.bean.EleVolDetail;
import com.alsarel.weisq.bean.api.ApiGetAddressInfoList.AddressList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.DialogUtil.CallBackConfirmAlertDialog;
import com.alsarel.weisq.view.ExpandAnimation;
import com.alsarel.weisq.view.RoundCornerImageView;

import java.util.List;

/**
 * @description 电子券详情
 */
public class EleTicketDetailActivity extends BaseActivity implements
        OnClickListener, OnRequestListener {
    /**
     * Detail returned by getEleVolDetail; only its ETSDESC HTML is read, in success.
     */
    private EleVolDetail eleVolDetail;
    /**
     * Coupon passed in as the Serializable extra ticket_info; all styling, displayed codes and
     * request ids come from it.
     */
    private EleVol eleVol;
    private ScrollView scrollView;
    private View eleGivenToolBar;
    private View eleThToolBar;
    private EditText edtAccount;
    private LinearLayout lltEleTitle;
    private Button btnGiven;
    private Button btnTh;
    private ImageView imgGivenArrow;
    private ImageView imgThArrow;
    /**
     * Track whether each collapsible panel is open; each flag flips at the start of every expand
     * animation and only picks the arrow image.
     */
    private boolean expandGiven = false;
    private boolean expandTh = false;
    private TextView tvOrderDetailNum;
    private TextView tvGoodsName;
    private TextView tvState;
    private RelativeLayout rltThToolsBar;
    private RelativeLayout rltGoodsInfo;
    private RelativeLayout rlt;
    private RelativeLayout rltGivenToolBar;
    private RelativeLayout rltAddress;
    private RoundCornerImageView imgGoods;
    private TextView tvType;
    private TextView tvCode;
    private TextView tvValid;
    private TextView tvSource;
    private TextView tvPrice;
    private ImageView imgState;
    private WebView wbIntro;
    private TextView tvAddress;
    /**
     * Id of the default address, reset to null on every address list result and set only when a
     * default is found; the exchange button refuses to proceed while it is empty.
     */
    private String consigneeId;
    /**
     * True once a default address has been shown; chooses which address screen the address text
     * opens.
     */
    private boolean hasDefaultAdd = false;
    private AddressList defaultAddressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching Intent must carry extras holding ticket_info, otherwise getExtras or the
        // later calls on eleVol throw NullPointerException.
        eleVol = (EleVol) getIntent().getExtras().getSerializable("ticket_info");
        addViews(R.layout.ele_detail_layout, R.drawable.btn_back_selector, "电子券详细", null);
        super.onCreate(savedInstanceState);
        // initViews looks up views from the layout given to addViews and reads eleVol, so it runs
        // after both; initData writes into those views, so it follows initViews.
        initViews();
        initData();

    }

    /**
     * Starts the chain of detail request, then address list request; the progress bar started here
     * stops only on the address list result or in fail. Without an ETSID nothing can be requested,
     * so the screen closes.
     */
    private void getdata() {
        if (!TextUtils.isEmpty(eleVol.getETSID())) {
            startProgressBar();
            RequestService.getEleVolDetail(this, WeisqApplication.token,
                    eleVol.getETSID());

        } else {
            finish();
            showToast("获取信息失败");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the address list after the user returns
        // from the address screens opened by the address text.
        getdata();
    }

    private void initViews() {
        this.setButtonLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rltAddress = (RelativeLayout) findViewById(R.id.rlt_ele_detail_th);
        lltEleTitle = (LinearLayout) findViewById(R.id.llt_ele_detail_ele_goods_title);
        rltGoodsInfo = (RelativeLayout) findViewById(R.id.rlt_ele_detail_ele_goods);
        imgGoods = (RoundCornerImageView) findViewById(R.id.rdimg_orderdetail_goodicon);
        tvGoodsName = (TextView) findViewById(R.id.txt_order_detail_name);
        tvState = (TextView) findViewById(R.id.ele_state_tv);
        tvOrderDetailNum = (TextView) findViewById(R.id.txt_orderdetail_sum);
        rlt = (RelativeLayout) findViewById(R.id.rlt_ele_ticket_root);
        tvType = (TextView) findViewById(R.id.ele_detail_item_type);
        tvCode = (TextView) findViewById(R.id.tv_ele_detail_item_code);
        tvValid = (TextView) findViewById(R.id.tv_ele_detail_item_valid);
        tvPrice = (TextView) findViewById(R.id.tv_ele_detail_item_price);
        tvSource = (TextView) findViewById(R.id.tv_ele_detail_item_source);
        imgState = (ImageView) findViewById(R.id.img_ele_detail_item_qg);
        wbIntro = (WebView) findViewById(R.id.wb_mine_ele_ticket_intruduce);
        tvAddress = (TextView) findViewById(R.id.tv_ele_ticket_detail_addressinfo);
        tvAddress.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scro_root);
        btnTh = (Button) findViewById(R.id.btn_ele_detail_th);
        btnTh.setOnClickListener(this);
        rltGivenToolBar = (RelativeLayout) findViewById(R.id.rlt_ele_detail_given);
        rltGivenToolBar.setOnClickListener(this);
        eleGivenToolBar = (View) findViewById(R.id.toolbar);
        rltThToolsBar = (RelativeLayout) findViewById(R.id.rlt_ele_detail_th);
        rltThToolsBar.setOnClickListener(this);
        eleThToolBar = (View) findViewById(R.id.toolbar1);
        imgGivenArrow = (ImageView) findViewById(R.id.img_ele_detail_given_arrow);
        imgThArrow = (ImageView) findViewById(R.id.img_ele_detail_th_arrow);
        edtAccount = (EditText) findViewById(R.id.edt_ele_detail_account);
        btnGiven = (Button) findViewById(R.id.btn_ele_detail_give);
        btnGiven.setOnClickListener(this);
        // JavaScript is enabled for the HTML description loaded in success, which arrives as a
        // string rather than a URL.
        WebSettings webSettings = wbIntro.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(false);// /设置WebView推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);// 设置WebView加载的页面的模式
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);// 不保存表单数据
        webSettings.setSupportZoom(false); // 不支持缩放
        // Only a coupon whose status is "0", labelled 未使用 in initData, shows the give panel; the
        // th panel appears only for type ET013, checked here through getETSTYPE while initData
        // switches on getETSTYPECODE.
        if ("0".equals(eleVol.getETDSTATUS())) {
            rltGivenToolBar.setVisibility(View.VISIBLE);
        }
        if ("ET013".equals(eleVol.getETSTYPE())) {
            rltThToolsBar.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // These text fields are filled straight from eleVol; nothing here waits for the network.
        tvSource.setText("来源:" + eleVol.getETDORG());
        tvCode.setText("电子券券码:" + eleVol.getETCODE());
        tvPrice.setText(eleVol.getETSCASHVALUE());
        tvValid.setText("有效期:" + eleVol.getYXQ());
        // Styling is chosen by type code, then by status "0", "1" or "2". For example ET012 with
        // status "1" gets the grey background, the ele_lx_ticket_g title, white code text and a
        // visible state icon that keeps its current image, since the four-argument overload sets
        // none. An unknown type or status leaves the layout's own styling.
        if ("ET012".equals(eleVol.getETSTYPECODE())) {
            if ("0".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_lx_ticket_bg,
                        R.drawable.ele_lx_ticket, getResources().getColor(
                                R.color.mine_ticket_cg_code), View.GONE);
            } else if ("1".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_lx_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE);
            } else if ("2".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_lx_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_given);

            }
        } else if ("ET011".equals(eleVol.getETSTYPECODE())) {
            if ("0".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_xc_ticket_bg,
                        R.drawable.ele_xc_ticket, getResources().getColor(
                                R.color.mine_ticket_cg_code), View.GONE);
            } else if ("1".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_xc_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE);
            } else if ("2".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_xc_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_given);

            }

        } else if ("ET013".equals(eleVol.getETSTYPECODE())) {
            // Only ET013 shows the goods block with picture, name and quantity.
            lltEleTitle.setVisibility(View.VISIBLE);
            rltGoodsInfo.setVisibility(View.VISIBLE);
            BitmapLoader loader = new BitmapLoader(this);
            Bitmap bmpCache = null;
            // A non-null return is shown at once; otherwise the placeholder logo is set and the
            // callback replaces it if it later delivers a bitmap, ignoring a null view or bitmap.
            bmpCache = loader.loadBitmap(imgGoods, eleVol.getGOODS_PIC(),
                    new BitmapLoader.ImageCallBack() {
                        @Override
                        public void imageLoad(ImageView imgview,
                                              Bitmap bitmap) {
                            if (imgview == null || bitmap == null) {
                                return;
                            }
                            imgview.setImageBitmap(bitmap);

                        }
                    });
            if (bmpCache != null) {
                imgGoods.setImageBitmap(bmpCache);
            } else {
                imgGoods.setImageResource(R.drawable.logo_125);
            }
            tvGoodsName.setText("商品名称" + eleVol.getGOODS_NAME());
            tvOrderDetailNum.setText("商品数量:" + eleVol.getETPDNUMBER());
            // Unlike the other types, ET013 keeps the state icon visible even for status "0".
            if ("0".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_th_ticket_bg,
                        R.drawable.ele_th_ticket, getResources().getColor(
                                R.color.mine_ticket_cg_code), View.VISIBLE);
            } else if ("1".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_th_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE);
            } else if ("2".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_th_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_given);

            }

        } else if ("ET014".equals(eleVol.getETSTYPECODE())) {
            if ("0".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.hotpot_normal,
                        R.drawable.hotpot_title_normal, getResources()
                                .getColor(R.color.orange), View.GONE);
            } else if ("1".equals(eleVol.getETDSTATUS())) {
                // From ET014 on, status "1" also sets the ele_ticket_used icon; the types above
                // pass no icon for that status.
                setTicketStyle(R.drawable.hotpot_disable,
                        R.drawable.hotpot_title_disable, getResources()
                                .getColor(R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_used);

            } else if ("2".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.hotpot_disable,
                        R.drawable.hotpot_title_disable, getResources()
                                .getColor(R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_given);

            }

        } else if ("ET015".equals(eleVol.getETSTYPECODE())) {
            if ("0".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_dj_ticket_bg,
                        R.drawable.ele_dj_ticket,
                        getResources().getColor(R.color.orange), View.GONE);
            } else if ("1".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_dj_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_used);

            } else if ("2".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.ele_ticket_grey_bg,
                        R.drawable.ele_dj_ticket_g, getResources().getColor(
                                R.color.white), View.VISIBLE,
                        R.drawable.ele_ticket_given);

            }

        } else if ("ET016".equals(eleVol.getETSTYPECODE())) {
            if ("0".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.shrimp_default,
                        R.drawable.shrimp_title_default, getResources()
                                .getColor(R.color.shrimp_text_default),
                        View.GONE);
            } else if ("1".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.shrimp_used,
                        R.drawable.shrimp_title_used, getResources().getColor(
                                R.color.shrimp_text_used), View.VISIBLE,
                        R.drawable.ele_ticket_used);

            } else if ("2".equals(eleVol.getETDSTATUS())) {
                setTicketStyle(R.drawable.shrimp_used,
                        R.drawable.shrimp_title_used, getResources().getColor(
                                R.color.shrimp_text_used), View.VISIBLE,
                        R.drawable.ele_ticket_given);

            }

        }
        // Any status other than "0", "1" or "2" leaves the label empty.
        String eleState = "";
        if ("0".equals(eleVol.getETDSTATUS())) {
            eleState = "未使用";
        } else if ("1".equals(eleVol.getETDSTATUS())) {
            eleState = "已使用";
        } else if ("2".equals(eleVol.getETDSTATUS())) {
            eleState = "已转赠";
        }
        tvState.setText(eleState);

    }

    /**
     * @param rltResid
     *            --电子券背景
     * @param nameResid
     *            --电子券类型标题背景
     * @param tvColorRes
     *            --电子券券码颜色
     * @param visibility
     *            --电子券状态图标可见性
     * @param imageResid
     *            --电子券状态图标
     * @note 设置电子券类型样式
     */
    public void setTicketStyle(int rltResid, int nameResid, int tvColorRes,
                               int visibility, int imageResid) {
        // Same as the four-argument overload plus the state icon image; it is used for status "2"
        // of every type and for status "1" of ET014 to ET016, so the icon names the end state.
        rlt.setBackgroundResource(rltResid);
        tvType.setBackgroundResource(nameResid);
        tvCode.setTextColor(tvColorRes);
        imgState.setVisibility(visibility);
        imgState.setBackgroundResource(imageResid);
    }

    /**
     * @param rltResid
     *            --电子券背景
     * @param nameResid
     *            --电子券类型标题背景
     * @param tvColorRes
     *            --电子券券码颜色
     * @param visibility
     *            --电子券状态图标可见性
     * @note 设置电子券类型样式
     */
    public void setTicketStyle(int rltResid, int nameResid, int tvColorRes,
                               int visibility) {
        // Leaves imgState's image unchanged, so a visible icon shows whatever the layout or an
        // earlier call gave it.
        rlt.setBackgroundResource(rltResid);
        tvType.setBackgroundResource(nameResid);
        tvCode.setTextColor(tvColorRes);
        imgState.setVisibility(visibility);
    }

    /**
     * Scrolls down by the inner view's measured height, not to an absolute position: a panel
     * measured at 240 px moves the content 240 px further, with ScrollView stopping at its end.
     * The Handler uses the calling thread's Looper, and posting defers the scroll until the
     * current callback returns. The scroll view must be a ScrollView or the cast throws.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 按内层高度向下滚动
                int offset = inner.getMeasuredHeight();
                ((ScrollView) scroll).smoothScrollBy(0, offset);

            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        ExpandAnimation expandAni;
        // Handles the five views registered in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.rlt_ele_detail_given:
                // Each click builds a fresh ExpandAnimation for the give toolbar, passing 500.
                expandAni = new ExpandAnimation(eleGivenToolBar, 500);
                eleGivenToolBar.startAnimation(expandAni);
                expandAni.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The flag flips when the animation starts: false to true shows
                        // table_arrow_bottom, true to false restores table_arrow_mine.
                        if (expandGiven) {
                            imgGivenArrow
                                    .setImageResource(R.drawable.table_arrow_mine);
                            expandGiven = false;
                        } else {
                            imgGivenArrow
                                    .setImageResource(R.drawable.table_arrow_bottom);
                            expandGiven = true;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the animation ends, scroll down by the toolbar's measured height.
                        scrollToBottom(scrollView, eleGivenToolBar);
                    }
                });
                break;
            case R.id.btn_ele_detail_give:
                // An empty account shows a prompt instead of the dialog; spaces alone count as
                // non-empty.
                if (!TextUtils.isEmpty(edtAccount.getText().toString())) {
                    DialogUtil.confirmAlertDialog(this, "确认转赠给:"
                            + edtAccount.getText().toString() + "?", "确定", true,
                            "取消", new CallBackConfirmAlertDialog() {
                                @Override
                                public void confirm() {

                                    // The dialog started here stops in success for getEleVolGiven
                                    // or in fail. The account is read from the field again when
                                    // confirm runs.
                                    startProgressDialog();
                                    RequestService
                                            .getEleVolGiven(
                                                    EleTicketDetailActivity.this,
                                                    WeisqApplication.token,
                                                    WeisqApplication.getMember(
                                                            EleTicketDetailActivity.this)
                                                            .getMEMBER_ID(),
                                                    edtAccount.getText()
                                                            .toString(),
                                                    eleVol.getETDID());

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                } else {
                    showToast("请输入对方账号");
                }
                break;
            case R.id.rlt_ele_detail_th:
                // Same toggle as the give panel, using expandTh, the th toolbar and its arrow.
                expandAni = new ExpandAnimation(eleThToolBar, 500);
                eleThToolBar.startAnimation(expandAni);
                expandAni.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (expandTh) {
                            imgThArrow
                                    .setImageResource(R.drawable.table_arrow_mine);
                            expandTh = false;
                        } else {
                            imgThArrow
                                    .setImageResource(R.drawable.table_arrow_bottom);
                            expandTh = true;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        scrollToBottom(scrollView, eleThToolBar);
                    }
                });

                break;
            case R.id.tv_ele_ticket_detail_addressinfo:
                // With a default address the list screen opens; otherwise the new-address screen
                // opens with empty name, phone and address and address_from set to new_address.
                // Either way the next onResume reloads the list.
                if (hasDefaultAdd) {
                    intent = new Intent(this, EditAddressInforListActivity.class);
                } else {
                    intent = new Intent(this, EditAddressNewActivity.class);
                    intent.putExtra("address_name", "");
                    intent.putExtra("address_phonenum", "");
                    intent.putExtra("address_detailadd", "");
                    intent.putExtra("address_from", "new_address");
                }
                startActivity(intent);
                break;
            case R.id.btn_ele_detail_th:
                // consigneeId is non-empty only after an address list result containing a default,
                // so the exchange cannot be sent before that request completes.
                if (!TextUtils.isEmpty(consigneeId)) {
                    DialogUtil.confirmAlertDialog(this, "确认兑换？", "确认", true,
                            "取消", new CallBackConfirmAlertDialog() {

                                @Override
                                public void confirm() {
                                    // No progress dialog is started for this request, although its
                                    // success branch calls stopProgressDialog.
                                    RequestService.getElevoluse(
                                            EleTicketDetailActivity.this,
                                            WeisqApplication.token,
                                            WeisqApplication.getMember(
                                                    EleTicketDetailActivity.this)
                                                    .getMEMBER_ID(),
                                            eleVol.getETDID(), consigneeId);

                                }

                                @Override
                                public void cancel() {

                                }
                            });

                } else {
                    showToast("请设置收货地址");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object data) {
        // Both indicators stop because fail serves every request: detail and address list use the
        // progress bar, giving uses the dialog.
        stopProgressBar();
        stopProgressDialog();
        // data is cast to Error; any other type throws ClassCastException.
        Error error = (Error) data;
        DialogUtil.showErrorToast(EleTicketDetailActivity.this, error);
        String errorId = error.getId();
        // For error id 0001 the application reloads the token; the callback is empty, so the
        // failed request is not repeated here, and only the next onResume calls getdata again.
        if ("0001".equals(errorId)) {
            WeisqApplication application = (WeisqApplication) getApplication();
            application.loadToken(EleTicketDetailActivity.this,
                    new GettokenCallback() {

                        @Override
                        public void gettokenFinish(boolean isSuccess) {

                        }
                    });

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Events<Enum<?>> events, Object data) {
        // events.type is cast to RequestMethod and decides how data is cast in each branch.
        RequestMethod method = (RequestMethod) events.type;
        switch (method) {

            case getAddressInfoList:
                List<AddressList> addressLists = (List<AddressList>) data;
                defaultAddressList = getDefaultAddress(addressLists);
                // Cleared before reading the list, so a default that is gone cannot leave a stale
                // id for the exchange.
                consigneeId = null;
                // An empty list shows the choose-address prompt and makes the address text open
                // the new-address screen.
                if (addressLists.size() == 0) {
                    tvAddress.setText("请选择收货地址");
                    hasDefaultAdd = false;
                } else {
                    // A non-empty list with no default leaves the address text and hasDefaultAdd
                    // as an earlier load set them.
                    if (defaultAddressList != null) {
                        // Builds a block of consignee, phone, and city, area and street from the
                        // default entry, each label from string resources and separated by blank
                        // lines.
                        tvAddress.setText("\n"
                                + getResources().getString(
                                R.string.edt_addinfo_address_shouhuoren)
                                + defaultAddressList.getCONSIGNEE()
                                + "\n\n"
                                + getResources().getString(
                                R.string.edt_addinfo_address_lianxifangshi)
                                + defaultAddressList.getCONTACT_PHONE()
                                + "\n\n"
                                + getResources().getString(
                                R.string.edt_addinfo_address_shouhuodizhi)
                                + defaultAddressList.getCONSIGNEE_CITY()
                                + defaultAddressList.getCONSIGNEE_AREA()
                                + defaultAddressList
                                .getCONSIGNEE_ADDRESS() + "\n");
                        consigneeId = defaultAddressList.getCONSIGNEE_ID();
                        hasDefaultAdd = true;
                    }
                }
                // Last step of the chain started in getdata, so the progress bar ends here.
                stopProgressBar();
                break;
            case getEleVolDetail:
                eleVolDetail = (EleVolDetail) data;
                // An empty description hides the WebView; otherwise the HTML is loaded with no
                // base or history URL.
                if (!TextUtils.isEmpty(eleVolDetail.getETSDESC())) {
                    wbIntro.loadDataWithBaseURL(null, eleVolDetail.getETSDESC(), "text/html", "utf-8", null);
                    wbIntro.invalidate();
                } else {
                    wbIntro.setVisibility(View.GONE);
                }
                // The address request is chained here, so it runs only after a successful detail
                // result, with the progress bar still showing.
                RequestService.getAddressInfoList(this,
                        WeisqApplication.token,
                        WeisqApplication.getMember(this)
                                .getMEMBER_ID());

                break;

            case getEleVolGiven:
                // Both giving and exchanging close the screen once the server accepts them.
                stopProgressDialog();
                finish();
                showToast("转赠成功!");
                break;
            case elevoluse:
                stopProgressDialog();
                showToast("操作成功！");
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * Returns the first entry whose ISDEFAULT is exactly the string "true", or null when none
     * matches or the list is empty; for [false, true, true] it returns the second entry. A null
     * list throws. The local shadows the field, which success assigns from the result.
     */
    public AddressList getDefaultAddress(List<AddressList> addressLists) {
        AddressList defaultAddressList = null;
        for (int i = 0; i < addressLists.size(); i++) {
            if ("true".equals(addressLists.get(i).getISDEFAULT())) {
                defaultAddressList = addressLists.get(i);
                break;
            }
        }
        return defaultAddressList;
    }
}
