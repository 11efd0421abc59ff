package com.alsarel.weisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.OrderDetailGoodsIntroduceAdapter;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AliPay;
import com.alsarel.weisq.bean.OrderDetail;
import com.alsarel.weisq.bean.api.ApiRefuseResonList.RefuseReson;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.DialogUtil.CallBackConfirmAlertDialog;
import com.alsarel.weisq.util.OnlinepayHandler;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.OrderDetailGoodsListView;
import com.alsarel.weisq.view.WeisqDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity implements
        OnRequestListener, OnClickListener {
    private static final String REFUSE_RESON_PARENTID = "142";
    private TextView txtOrderId;
    private TextView txtOrderState;
    private TextView txtOrderPayAmount;
    private TextView txtGoodsAmount;

    private OrderDetailGoodsListView lstOrderDetailGoodsList;

    private TextView txtSendPrice;

    private TextView txtName;
    private TextView txtPhone;
    private TextView txtAddress;
    private LinearLayout lltConsigneeInfo;

    private TextView txtPayType;
    private TextView txtMessage;
    private LinearLayout lltMessage;

    private TextView txtSendType;
    private TextView txtSendTime;
    private TextView txtSendDate;
    private LinearLayout lltSendinfo;
    private LinearLayout lltSendTime;
    private TextView txtExpressType;
    private TextView txtExpressCode;
    private LinearLayout lltExpress;
    private TextView txtReservation;
    private RelativeLayout relReservation;

    private OrderDetailGoodsIntroduceAdapter orderDetailGIAdapter;
    private RelativeLayout rltOrderDetGP;
    private View orderDetPriceLine;
    private RelativeLayout rltSendPrice;
    private OrderDetail orderDetail;

    private Button btnPay;
    private Button btnComt;
    private Button btnConGods;
    private Button btnDel;

    private Button btnCelOdr;
    private Button btnRefOdr;
    private Button btnApRtGods;
    private Button btnCelRetMon;
    private String orderId;

    private Bundle bundle;

    private LinearLayout lltOrderDetailBottom;
    private Button btnPayBill;
    private TextView txtConstoreNa;
    private TextView txtConstoreAddress;
    private Button btnCall;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WeisqApplication.listActivities.add(this);
        addViews(R.layout.order_detail_layout, R.drawable.btn_back_selector,
                "订单详细", null);
        super.onCreate(savedInstanceState);

        getIntentData();
        initData();
        findViews();
        setListenerClicks();
    }

    private void initData() {
        checkBoxsList = new ArrayList<RadioButton>();
        resonIdName = new HashMap<String, String>();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
    }

    private void findViews() {
        txtOrderId = (TextView) findViewById(R.id.txt_order_detail_orderid);
        txtOrderState = (TextView) findViewById(R.id.txt_order_detail_orderstate);
        txtOrderPayAmount = (TextView) findViewById(R.id.txt_order_detail_orderprice);
        txtGoodsAmount = (TextView) findViewById(R.id.txt_order_detail_goodsprice);

        txtSendPrice = (TextView) findViewById(R.id.txt_order_detail_sendprice);

        txtName = (TextView) findViewById(R.id.txt_order_detail_name);
        txtPhone = (TextView) findViewById(R.id.txt_order_detail_phonenum);
        txtAddress = (TextView) findViewById(R.id.txt_order_detail_address);
        lltConsigneeInfo = (LinearLayout) findViewById(R.id.llt_order_detail_consignee_info);

        txtPayType = (TextView) findViewById(R.id.txt_order_detail_paytype);
        txtSendType = (TextView) findViewById(R.id.txt_order_detail_sendtype);

        txtSendTime = (TextView) findViewById(R.id.txt_order_detail_sendtime);
        txtSendDate = (TextView) findViewById(R.id.txt_order_detail_senddate);
        lltSendinfo = (LinearLayout) findViewById(R.id.llt_order_detail_sendinfo);

        txtExpressType = (TextView) findViewById(R.id.txt_order_detail_expresstype);
        txtExpressCode = (TextView) findViewById(R.id.txt_order_detail_expresscode);
        lltExpress = (LinearLayout) findViewById(R.id.llt_order_detail_express);

        txtMessage = (TextView) findViewById(R.id.txt_order_detail_message);
        relReservation = (RelativeLayout) findViewById(R.id.rlt_order_detail_reservationnum);
        txtReservation = (TextView) findViewById(R.id.txt_order_detail_reservationnum);
        lltMessage = (LinearLayout) findViewById(R.id.llt_order_detail_message);

        btnPay = (Button) findViewById(R.id.btn_pd_pay);
        btnPayBill = (Button) findViewById(R.id.btn_pd_pay_bill);
        btnComt = (Button) findViewById(R.id.btn_pd_comm);
        btnConGods = (Button) findViewById(R.id.btn_pd_conf_receipt);
        btnDel = (Button) findViewById(R.id.btn_pd_conf_del);
        btnCelOdr = (Button) findViewById(R.id.btn_pd_caclodr);
        btnRefOdr = (Button) findViewById(R.id.btn_pd_refgoods);
        btnApRtGods = (Button) findViewById(R.id.btn_pd_aprg);
        btnCelRetMon = (Button) findViewById(R.id.btn_pd_caclodrRm);
        lstOrderDetailGoodsList = (OrderDetailGoodsListView) findViewById(R.id.lst_order_detail_goodslist);
        lltSendTime = (LinearLayout) findViewById(R.id.llt_orderdetail_sendtime);
        rltSendPrice = (RelativeLayout) findViewById(R.id.rlt_order_detail_sendprice);
        lltOrderDetailBottom = (LinearLayout) findViewById(R.id.llt_orderdetail_bottom);

        txtConstoreNa = (TextView) findViewById(R.id.txt_order_detail_constore);
        txtConstoreAddress = (TextView) findViewById(R.id.txt_order_detail_constore_address);
        btnCall = (Button) findViewById(R.id.btn_order_detail_phonecall);

        rltOrderDetGP = (RelativeLayout) findViewById(R.id.rlt_order_detail_goodsprice);
        orderDetPriceLine = findViewById(R.id.rlt_order_detail_goodsprice_line);
        view = findViewById(R.id.view_orderdetail_sendtime);
    }

    private void setListenerClicks() {
        setButtonLeftOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnComt.setOnClickListener(this);
        btnConGods.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnCelOdr.setOnClickListener(this);
        btnRefOdr.setOnClickListener(this);
        btnApRtGods.setOnClickListener(this);
        btnCelRetMon.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnPayBill.setOnClickListener(this);
    }

    @Override
    public void fail(Events<Enum<?>> event, Object error) {
        stopProgressBar();
        stopProgressDialog();

        Error rterror = (Error) error;
        DialogUtil.showErrorToast(this, rterror);

        if ("0001".equals(rterror.getId())) {
            WeisqApplication application = (WeisqApplication) getApplication();
            application.loadToken(this,
                    new GettokenCallback() {
                        @Override
                        public void gettokenFinish(boolean empty) {
                        }
                    });
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object result) {
        RequestMethod method = (RequestMethod) event.type;
        switch (method) {
            case goodsRefuse:
                getOrderDetail();
                break;
            case goodsConfirm:
                getOrderDetail();
                break;
            case orderdelete:
                this.finish();
                stopProgressDialog();
                break;
            case ordercancel:
                getOrderDetail();
                break;
            case OrderDetail:
                orderDetail = (OrderDetail) result;
                orderDetailGIAdapter = new OrderDetailGoodsIntroduceAdapter(
                        OrderDetailActivity.this,
                        orderDetail.getcGoodsList());
                lstOrderDetailGoodsList.setAdapter(orderDetailGIAdapter);
                txtOrderId.setText(orderDetail.getOrderNumber());
                txtOrderState.setText(Tools.orderState(orderDetail
                        .getOrderState()));

                txtOrderPayAmount.setText(Tools.getAmtScore(
                        orderDetail.getPayAmount(),
                        orderDetail.getPayscorem(),
                        orderDetail.getPaygoldcoin(),
                        orderDetail.getTicketNum(), false));
                txtGoodsAmount.setText(Tools.getAmtScore(
                        orderDetail.getPayAmount(),
                        orderDetail.getPayScoreds(),
                        orderDetail.getPaygoldcoin(),
                        orderDetail.getTicketNum(), false));

                if (!TextUtils.isEmpty(orderDetail.getExpresssup())
                        && !TextUtils.isEmpty(orderDetail.getExpressno())) {
                    lltExpress.setVisibility(View.VISIBLE);
                    txtExpressType.setText(orderDetail.getExpresssup());
                    txtExpressCode.setText(orderDetail.getExpressno());
                }
                if (TextUtils.isEmpty(orderDetail.getPucode())) {
                    relReservation.setVisibility(View.GONE);
                } else {
                    txtReservation.setText(orderDetail.getPucode());
                }
                if ("BAS025".matches(orderDetail.getMERCHANTTYPE())
                        || TextUtils.isEmpty(orderDetail.getActualShipping())) {
                    rltSendPrice.setVisibility(View.GONE);
                    rltOrderDetGP.setVisibility(View.GONE);
                    orderDetPriceLine.setVisibility(View.GONE);
                } else {
                    txtSendPrice.setText("￥" + orderDetail.getActualShipping());
                }

                txtConstoreNa.setText(orderDetail.getCONSTORE()); // 送货门店
                txtConstoreAddress.setText(orderDetail.getMERCHANT_ADDRESS()); // 门店地址

                txtName.setText(orderDetail.getCONSIGNEE());
                txtPhone.setText(orderDetail.getMobile());
                if (TextUtils.isEmpty(orderDetail.getADDRESS())) {
                    lltConsigneeInfo.setVisibility(View.GONE);
                } else {
                    txtAddress.setText("地址：" + orderDetail.getADDRESS());
                }

                txtPayType.setText(Tools.payType(orderDetail.getPayMethod()));

                if (TextUtils.isEmpty(orderDetail.getPSFS())) {
                    lltSendinfo.setVisibility(View.GONE);
                } else {
                    txtSendType
                            .setText(Tools.sendTypeStr(orderDetail.getPSFS()));
                }
                if ("".equals(orderDetail.getPSSJ())
                        && "".equals(orderDetail.getPSRQ())) {
                    lltSendTime.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else {
                    txtSendTime
                            .setText("时间：" + sendTime(orderDetail.getPSSJ()));
                    txtSendDate.setText("日期：" + orderDetail.getPSRQ());
                }
                if (TextUtils.isEmpty(orderDetail.getMessage())) {
                    lltMessage.setVisibility(View.GONE);
                } else {
                    txtMessage.setText(orderDetail.getMessage());
                }
                stopProgressDialog();
                loadingDataSuccess();
                setBtnVisb(orderDetail.getOrderState());
                break;
            case OrderPay:
                AliPay pay = (AliPay) result;
                if (pay != null)
                    Tools.onlinePay(OrderDetailActivity.this, mHandler,
                            pay.getData());
                stopProgressDialog();
                break;
            case OrderPayUnionpay:
                AliPay unionpay = (AliPay) result;

                if (unionpay != null && !TextUtils.isEmpty(unionpay.getData())
                        && !"null".equals(unionpay.getData())) {
                    // 真实的参数从后台获取
                    UPPayAssistEx.startPayByJAR(OrderDetailActivity.this,
                            PayActivity.class, null, null, unionpay.getData(),
                            "00");
                } else {
                    showToast("支付参数有错误");
                    Tools.backToHomepage(this, 2);
                }
                break;
            case goodsExchange:
                stopProgressDialog();
                getOrderDetail();
                break;
            case getBasicParameterList:
                refuseResons = (ArrayList<RefuseReson>) result;
                btnRefOdr.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 主要用在银联支付后返回到app后到支付结果页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(str)) {
                if (str.equalsIgnoreCase("success")) {
                    showToast("支付成功，到账时间可能存在短暂延迟");
                    startProgressDialog();
                    gotoOrderSuccess();
                } else if (str.equalsIgnoreCase("fail")) {
                    showToast("您的订单支付失败了");
                    Tools.backToHomepage(this, 2);
                } else if (str.equalsIgnoreCase("cancel")) {
                    showToast("您取消了支付");
                    Tools.backToHomepage(this, 2);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_title_left:
                finish();
                break;
            case R.id.btn_pd_pay_bill:// 查看提货单
                Intent intentPreview = new Intent(this,
                        PreviewBillActivity.class);
                intentPreview.putExtra("orderId", orderId);
                startActivity(intentPreview);
                break;
            case R.id.btn_pd_pay:// 支付
                // 在线支付
                if (orderDetail.getPayMethod().equals("ORD012")) {
                    startProgressDialog();
                    RequestService.orderPay(OrderDetailActivity.this,
                            WeisqApplication.token, orderId);
                }
                // 银联
                else if (orderDetail.getPayMethod().equals("ORD016")) {
                    RequestService.orderPayUnionpay(OrderDetailActivity.this,
                            WeisqApplication.token, orderDetail.getORDER_ID());
                }
                // 现金账户支付
                else if (orderDetail.getPayMethod().equals("ORD018")) {
                    Intent intent = new Intent(OrderDetailActivity.this,
                            AccountPayActivity.class);
                    intent.putExtra("key_account_pay_is_order",
                            false);
                    Bundle data = new Bundle();
                    data.putString("order_sumprice", orderDetail.getPayAmount());
                    data.putString("order_paytype",
                            Tools.payType(orderDetail.getPayMethod()));
                    data.putString("order_sendtype", "收货人信息");
                    data.putString("order_name", orderDetail.getCONSIGNEE());
                    data.putString("order_phonenum",
                            orderDetail.getMERCHANT_PHONE());
                    data.putString("order_detail_address",
                            orderDetail.getADDRESS());
                    intent.putExtra("order_success_infor", data);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;
            case R.id.btn_pd_comm:
                Intent intent = new Intent(OrderDetailActivity.this,
                        CommentActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.btn_pd_conf_receipt:
                DialogUtil.confirmAlertDialog(OrderDetailActivity.this,
                        "是否确认收货？", "是", true, "否", new CallBackConfirmAlertDialog() {

                            @Override
                            public void confirm() {
                                startProgressDialog();
                                RequestService.goodsConfirm(
                                        OrderDetailActivity.this,
                                        WeisqApplication.token, orderId);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            case R.id.btn_pd_conf_del:
                DialogUtil.confirmAlertDialog(OrderDetailActivity.this,
                        "是否删除此订单记录？", "是", true, "否", new CallBackConfirmAlertDialog() {

                            @Override
                            public void confirm() {
                                startProgressDialog();
                                RequestService.orderdelete(
                                        OrderDetailActivity.this,
                                        WeisqApplication.token, orderId);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            case R.id.btn_pd_caclodr:
                cancelConirmDig("是否取消订单？");
                break;
            case R.id.btn_pd_caclodrRm:
                cancelConirmDig("取消订单后，退款请拨打:\n400-000-0000");
                break;
            case R.id.btn_pd_refgoods:
                final WeisqDialog resonCheckReson = new WeisqDialog(this,
                        R.layout.refuse_checked_dialog_layout);
                final ScrollView scrollView = (ScrollView) resonCheckReson
                        .findViewById(R.id.scl_refuse_check_dilog);
                final RadioGroup resonList = (RadioGroup) resonCheckReson
                        .findViewById(R.id.refuse_checked_relist);

                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams scovLp = (LinearLayout.LayoutParams) scrollView
                        .getLayoutParams();
                scovLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int margin = (int) getResources().getDimension(
                        R.dimen.pay_confirmation_time_pick_list_margin);
                layoutParams.setMargins(0, margin, 0, 0);

                if (refuseResons.size() <= 4) {
                    scrollView.setLayoutParams(scovLp);
                } else {
                    LinearLayout.LayoutParams scvLp1 = (LinearLayout.LayoutParams) scrollView
                            .getLayoutParams();
                    scvLp1.height = getResources().getDimensionPixelSize(
                            R.dimen.dialog_check_height);
                    scrollView.setLayoutParams(scvLp1);
                }
                for (int i = 0; i < refuseResons.size(); i++) {
                    RadioButton radioButton = new RadioButton(OrderDetailActivity.this);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setPadding(margin, 0, 0, 0);
                    radioButton.setTextColor(getResources().getColor(R.color.grey));
                    radioButton.setButtonDrawable(R.drawable.radio_button_style);
                    radioButton.setText(refuseResons.get(i).getBASICNAME());
                    radioButton
                            .setTag(refuseResons.get(i).getBASICCODE());
                    resonIdName.put(refuseResons.get(i).getBASICCODE(),
                            refuseResons.get(i).getBASICNAME());
                    checkBoxsList.add(radioButton);
                    resonList.addView(radioButton);
                }
                final EditText note = (EditText) resonCheckReson
                        .findViewById(R.id.refuse_checked_resonip);
                ckID = -1;
                resonList.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton checkRb =(RadioButton) group
                                .findViewById(checkedId);
                        if (checkRb.isChecked()) {
                            ckID = checkedId;
                            resonId = (String) ((RadioButton) group
                                    .findViewById(checkedId)).getTag();
                        }
                    }
                });

                Button btnCancel = (Button) resonCheckReson
                        .findViewById(R.id.dialog_confirm_cancel_cancel);
                btnCancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resonCheckReson.dismiss();
                    }
                });
                Button btnConfirm = (Button) resonCheckReson
                        .findViewById(R.id.dialog_confirm_cancel_confirm);
                btnConfirm.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ckID == -1) {
                            showToast("请选择拒收原因");
                        } else if (Tools.checkSpeChar(OrderDetailActivity.this,
                                note.getText().toString()) == true) {
                            startProgressDialog();
                            resonCheckReson.dismiss();

                            RequestService.goodsRefuse(OrderDetailActivity.this,
                                    WeisqApplication.token, orderId, resonId,
                                    note.getText().toString().trim());

                        }
                    }
                });
                resonCheckReson.show();
                break;
            case R.id.btn_pd_aprg:
                DialogUtil.confirmAlertDialog(OrderDetailActivity.this,
                        "申请退换货后，咨询请拨打:\n400-000-0000", "申请退换货", true, "关闭",
                        new CallBackConfirmAlertDialog() {

                            @Override
                            public void confirm() {
                                startProgressDialog();
                                RequestService.goodsExchange(OrderDetailActivity.this,
                                        WeisqApplication.token, orderId);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            case R.id.btn_order_detail_phonecall:
                if (!TextUtils.isEmpty(orderDetail.getMERCHANT_PHONE())) {
                    DialogUtil.creatCallDialog(OrderDetailActivity.this,
                            orderDetail.getMERCHANT_PHONE());
                } else {
                    showToast("该商家没有留下电话");
                }
                break;

            default:
                break;
        }

    }

    private void cancelConirmDig(String remindContent) {
        DialogUtil.confirmAlertDialog(OrderDetailActivity.this, remindContent,
                "取消订单", true, "关闭", new CallBackConfirmAlertDialog() {
                    @Override
                    public void confirm() {
                        startProgressDialog();
                        RequestService.ordercancel(OrderDetailActivity.this,
                                WeisqApplication.token, orderId);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    public String sendTime(String pssj) {
        return pssj.equals("ORD061") ? "上午 8:00-12:00"
                : pssj.equals("ORD062") ? "中午 12:00-15:00" : pssj
                        .equals("ORD063") ? "下午 15:00-20:00" : "";
    }

    private void setBtnVisb(String oderState) {
        setButtonGone();
        if ("ORD056".equals(oderState) || "ORD053".equals(oderState)
                || "ORD051".equals(oderState) || "ORD055".equals(oderState)
                || "ORD059".equals(oderState)) {
            lltOrderDetailBottom.setVisibility(View.GONE);
            return;
        }
        lltOrderDetailBottom.setVisibility(View.VISIBLE);
        if ("true".equals(orderDetail.getIsCancelOrder())) {
            if ("ORD046".equals(oderState))
                btnCelRetMon.setVisibility(View.VISIBLE);
            else
                btnCelOdr.setVisibility(View.VISIBLE);
        }
        if ("true".equals(orderDetail.getIsConfirm())) {
            btnConGods.setVisibility(View.VISIBLE);
        }
        if ("true".equals(orderDetail.getIsRefuse())) {
            getBasicParameterList();
        }
        if ("true".equals(orderDetail.getIsExchange())) {//申请退货
            btnApRtGods.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.getPucode())
                && "false".equals(orderDetail.getIsPay())) {//线下未提货
            btnPayBill.setVisibility(View.VISIBLE);
        }
        if ("ORD045".equals(oderState)) {//待支付
            btnPay.setVisibility(View.VISIBLE);
        }
        if ("ORD050".equals(oderState) || "ORD048".equals(oderState)
                || "ORD052".equals(oderState) || "ORD057".equals(oderState)
                || "ORD058".equals(oderState) || "ORD047".equals(oderState)
                || "ORD054".equals(oderState)) {
            btnDel.setVisibility(View.VISIBLE);
        }
        if ("ORD050".equals(oderState)) {//已完成
            btnComt.setVisibility(View.VISIBLE);
        }
        if ("false".equals(orderDetail.getIsCancelOrder())
                && "false".equals(orderDetail.getIsConfirm())
                && "false".equals(orderDetail.getIsRefuse())
                && "false".equals(orderDetail.getIsExchange())
                && "ORD046".equals(oderState)) {
            lltOrderDetailBottom.setVisibility(View.GONE);
        }
    }

    private ArrayList<RefuseReson> refuseResons;
    private ArrayList<RadioButton> checkBoxsList;
    private int ckID;
    private String resonId;
    private HashMap<String, String> resonIdName;

    public void getBasicParameterList() {
        RequestService.getBasicParameterList(OrderDetailActivity.this,
                WeisqApplication.token, REFUSE_RESON_PARENTID);
    }

    public void getOrderDetail() {
        RequestService.orderDetail(OrderDetailActivity.this,
                WeisqApplication.token, orderId);
    }

    private void setButtonGone() {
        lltOrderDetailBottom.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        btnComt.setVisibility(View.GONE);
        btnConGods.setVisibility(View.GONE);
        btnDel.setVisibility(View.GONE);

        btnCelOdr.setVisibility(View.GONE);
        btnRefOdr.setVisibility(View.GONE);
        btnApRtGods.setVisibility(View.GONE);
        btnCelRetMon.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startProgressBar();
        RequestService.orderDetail(this, WeisqApplication.token, orderId);
        StatService.onResume(this);
    }

    private void gotoOrderSuccess() {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        bundle = new Bundle();
        bundle.putString("order_sumprice", orderDetail.getPayAmount());
        bundle.putString("order_paytype",
                Tools.payType(orderDetail.getPayMethod()));
        bundle.putString("order_sendtype", "收货人信息");
        bundle.putString("order_name", orderDetail.getCONSIGNEE());
        bundle.putString("order_phonenum", orderDetail.getMobile());
        bundle.putString("order_detail_address", orderDetail.getADDRESS());
        bundle.putString("order_detail_payscorem", orderDetail.getPayscorem());
        bundle.putString("orderId", orderDetail.getORDER_ID());
        intent.putExtra("order_success_infor", bundle);
        startActivity(intent);
    }

    private OnlinepayHandler mHandler = new OnlinepayHandler() {

        @Override
        public void paySuccess(Object msgobj) {
            gotoOrderSuccess();
        }

        @Override
        public void payFail(Object msgobj) {
            if (msgobj==null) {
                showToast("支付失败");
            } else {
                showToast(msgobj.toString());
            }
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
