/*
 * Shows the signed-in member's invitation records in a paged pull list and, for members with a
 * grade, lets them hide or reveal each record's name and mobile number. Pages are requested
 * through RequestService.recommendList, and the replies arrive in success or fail. status marks a
 * request as a refresh (1), a load-more (2) or neither (0), and setCurrPage moves currentpage from
 * it. Each reply is deep-copied into list2 before setDataUnvisb masks list1, so the right title
 * button can switch between the masked and unmasked rows. The hide choice is stored per member id
 * in the "key_search_list" preferences and read back into visb.
 */
package com.alsarel.weisq.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.adapter.RecommendHistoryListAdapter;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.RecHisMemInfor;
import com.alsarel.weisq.bean.Recommend;
import com.alsarel.weisq.bean.RecommendList;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecommendHistoryListActivity extends BaseActivity implements OnRequestListener, PListView.PListViewListener, View.OnClickListener {
    /**
     * 当前页码
     */
    private int currentpage = 1;
    /**
     * 上拉,下拉标记位
     */
    private int status = 0;
    /**
     * 过滤参数标记
     */
    private String fliter = "1";
    private PListView plv;
    private RecommendHistoryListAdapter adapter;
    private TextView txtStateSele;
    private ImageView imgArrow;
    /**
     * 解析数据使用的集合
     */
    private RecommendList recommendList;
    /**
     * 推荐人集合
     */
    private ArrayList<Recommend> listRecommends;
    /**
     * Last hide state read for the signed-in member: "true" shows the real values and "false"
     * masks them. It stays null until a stored entry for the member is found.
     */
    private String visb;
    /**
     * Icon for the single right title button, passed to addViews only for members with a grade.
     */
    private int[] res = {R.drawable.ic_watchable};
    /**
     * The rows of the latest response, or a copy of all loaded rows when hiding; setDataUnvisb
     * masks these objects in place.
     */
    private ArrayList<Recommend> list1;
    /**
     * Per-member hide-state entries, loaded and saved through Tools together with the preferences
     * below.
     */
    private ArrayList<RecHisMemInfor> recHisMemInforList = new ArrayList<RecHisMemInfor>();
    private SharedPreferences recHisSharedPreferences;
    private SharedPreferences.Editor recEdit;
    /**
     * Serialized copies of every loaded page of list1 taken before any masking, so the unmasked
     * rows can be restored after list1 has been masked.
     */
    private List list2 = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are opened first because getOpenCloseState, called a few lines below,
        // reads them.
        initSharePrefrence();
        // A grade of 0 or null gets no right button, so no masking and no toggle apply to that
        // member.
        if (Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {
            addViews(R.layout.recommend_history_list, R.drawable.btn_back_selector, "邀约记录", null);
        } else {
            addViews(R.layout.recommend_history_list, R.drawable.btn_back_selector, "邀约记录", res);
            getOpenCloseState();
            setButtonRightOneOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read again on each tap, so the value saved by the previous tap
                    // decides this one.
                    getOpenCloseState();
                    // "false" means the rows are masked. Revealing them needs the password dialog,
                    // and only a confirmed check restores the unmasked copies from list2 and
                    // stores "true".
                    if ("false".equals(visb)) {
                        DialogUtil.comfirmPassWordDialog(RecommendHistoryListActivity.this, "验证", "取消",
                                new DialogUtil.CallBackConfirmPassWordDialog() {
                                    @Override
                                    public void confirm(boolean psdr) {
                                        if (psdr) {
                                            setRightOneBg(R.drawable.ic_watchunable);
                                            listRecommends.clear();
                                            listRecommends.addAll(list2);
                                            adapter.notifyDataSetChanged();
                                            saveOpenCloseState("true");
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });

                    } else if ("true".equals(visb)) {
                        // Hiding needs no password; "false" is stored after the rows are masked.
                        setRightOneBg(R.drawable.ic_watchable);
                        // Masks a copy of every loaded row in place before it is shown again.
                        try {
                            // If copying throws, list1 keeps its earlier rows, and those are the
                            // ones masked and shown.
                            list1 = new ArrayList<Recommend>(deepCopy(list2));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        setDataUnvisb();
                        listRecommends.clear();
                        listRecommends.addAll(list1);
                        adapter.notifyDataSetChanged();
                        saveOpenCloseState("false");
                    }
                }
            });

        }
        // addViews and the title-button setup run before super.onCreate, as in the other
        // activities here.
        super.onCreate(savedInstanceState);
        initView();
        loadingData();
        // Requests page 1 with the current filter. Android calls onResume right after onCreate,
        // and onResume also requests page 1.
        RequestService.recommendList(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(),
                String.valueOf(currentpage), "10", fliter);
    }

    /**
     * Writes state into the entry whose member id matches the signed-in member, then saves the
     * whole list. The loop bound is the count stored under "key_rec_his_meminfor", and the list is
     * reloaded from preferences for each comparison.
     */
    private void saveOpenCloseState(String state) {
        int size = recHisSharedPreferences.getInt("key_rec_his_meminfor", 0);
        for (int i = 0; i < size; i++) {
            if (WeisqApplication.getMember(this).getMEMBER_ID().equals(((RecHisMemInfor) Tools.loadRehisMemInfoArray(recHisMemInforList,
                    recHisSharedPreferences).get(i)).getMemberId())) {
                // Sets the flag on recHisMemInforList at the matched index, so that list must line
                // up with the stored entries.
                recHisMemInforList.get(i).setClose(state);
                Tools.saveRehisMemInfoArray(recEdit, recHisMemInforList);
            }
        }
    }

    /**
     * Sets visb from the signed-in member's stored entry. With no match, visb keeps its previous
     * value; with several matches, the last one wins.
     */
    private void getOpenCloseState() {
        int size = recHisSharedPreferences.getInt("key_rec_his_meminfor", 0);
        for (int i = 0; i < size; i++) {
            if (WeisqApplication.getMember(this).getMEMBER_ID().equals(((RecHisMemInfor) Tools.loadRehisMemInfoArray(recHisMemInforList,
                    recHisSharedPreferences).get(i)).getMemberId())) {
                visb = ((RecHisMemInfor) Tools.loadRehisMemInfoArray(recHisMemInforList,
                        recHisSharedPreferences).get(i)).isClose();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        imgArrow = (ImageView) findViewById(R.id.img_recommend_history_state_arrow);
        txtStateSele = (TextView) findViewById(R.id.txt_recommend_history_state);
        txtStateSele.setOnClickListener(this);
        plv = (PListView) findViewById(R.id.plv_recommend_history_list);
        // The adapter holds this list object, so later code clears and refills it in place instead
        // of replacing it.
        listRecommends = new ArrayList<Recommend>();
        adapter = new RecommendHistoryListAdapter(this, listRecommends);
        plv.setAdapter(adapter);
        plv.setPListViewListener(this);
        setButtonLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendHistoryListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onRefresh() {
        // While a request is under way (status not 0), pulls do nothing until success or fail
        // resets status.
        if (status == 0) {
            status = 1;
            // Load-more is turned off while a refresh runs.
            plv.setPullLoadEnable(false);
            getListData(String.valueOf(1));
        }
    }

    @Override
    public void onLoadMore() {
        if (status == 0) {
            status = 2;
            // Asks for the page after currentpage. currentpage itself only advances in setCurrPage
            // once that page has arrived.
            getListData(String.valueOf(currentpage + 1));
        }
    }

    /**
     * 获取列表数据
     *
     * @param page 页码
     */
    public void getListData(String page) {
        RequestService.recommendList(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(),
                page, "10", fliter);
    }

    @Override
    public void fail(Events<Enum<?>> event, Object data) {
        stopProgressDialog();
        stopProgressBar();
        plv.onLoadFinish();
        com.taldarel.frame.controller.Error err = (com.taldarel.frame.controller.Error) data;
        String errId = err.getId();
        DialogUtil.showErrorToast(this, err);
        // An error id of "0001" reloads the token and then shows the no-data view, whatever the
        // status is.
        if ("0001".equals(errId)) {
            ((WeisqApplication) getApplication()).loadToken(this, new WeisqApplication.GettokenCallback() {

                @Override
                public void gettokenFinish(boolean success) {
                    loadingNodata();
                }
            });
        } else {
            // A failed pull or load-more only stops the progress bar and keeps the rows already
            // shown; a failed first load shows the no-data view.
            if (status != 0) {
                stopProgressBar();
            } else {
                loadingNodata();
            }
        }
        // Resets status so the next pull is accepted.
        status = 0;
    }

    private void initSharePrefrence() {
        // recEdit is the editor handed to Tools.saveRehisMemInfoArray for these preferences.
        recHisSharedPreferences = getSharedPreferences("key_search_list", MODE_PRIVATE);
        recEdit = recHisSharedPreferences.edit();
    }

    @Override
    public void success(Events<Enum<?>> event, Object data) {
        // A null result skips the list update but still resets status and stops the loaders below.
        recommendList = (RecommendList) data;
        if (recommendList != null) {
            loadingDataSuccess();
            // A total of 0 or null empties the shown list and the unmasked copy.
            if (Tools.is0orNull(recommendList.getTotal())) {
                listRecommends.clear();
                list2.clear();
                adapter.notifyDataSetChanged();
            } else {
                // list1 holds only this page's rows. Masking below works on it, not on the copies
                // kept in list2.
                list1 = (ArrayList) recommendList.getRecommendList();
                try {
                    // Copied before masking so list2 keeps the real names and numbers; a loaded
                    // next page is added to it. If copying throws, list2 keeps its previous contents.
                    List copy = deepCopy(list1);
                    if (status == 2) {
                        list2.addAll(copy);
                    } else {
                        list2 = copy;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Members without a grade skip masking and always see the real values.
                if (!Tools.is0orNull(WeisqApplication.getMember(this).getGrade())) {
                    getOpenCloseState();
                    // A member with no stored entry gets one saved with state "false", and list1
                    // is masked.
                    if (!isHaveSameMemId(recHisSharedPreferences.getInt("key_rec_his_meminfor", 0))) {
                        RecHisMemInfor recHisMemInfor = new RecHisMemInfor();
                        recHisMemInfor.setMemberId(WeisqApplication.getMember(this).getMEMBER_ID());
                        recHisMemInfor.setClose("false");
                        recHisMemInforList.add(recHisMemInfor);
                        Tools.saveRehisMemInfoArray(recEdit, recHisMemInforList);
                        setDataUnvisb();
                    } else {
                        // "true" shows this page as received; any other value, including null,
                        // masks it.
                        if ("true".equals(visb)) {
                            setRightOneBg(R.drawable.ic_watchunable);
                        } else {
                            setRightOneBg(R.drawable.ic_watchable);
                            setDataUnvisb();
                        }
                    }
                }
                // setCurrPage runs before autoSetLoading so that currentpage is the page just
                // received; for example, a load-more from page 2 makes it 3.
                setCurrPage();
                // Passes a page size of 10, the total, the current page and this page's rows, with
                // listRecommends as the target list.
                plv.autoSetLoading(Integer.parseInt("10"),
                        Integer.parseInt(recommendList.getTotal()), currentpage, list1,
                        listRecommends);
                adapter.notifyDataSetChanged();
            }
        }
        status = 0;
        plv.onLoadFinish();
        stopProgressBar();
        stopProgressDialog();
    }

    /**
     * Returns true at the first entry whose member id matches, setting visb from that entry on the
     * way. size is the stored entry count.
     */
    private boolean isHaveSameMemId(int size) {
        for (int i = 0; i < size; i++) {
            if (WeisqApplication.getMember(this).getMEMBER_ID().equals(((RecHisMemInfor) Tools.loadRehisMemInfoArray(recHisMemInforList,
                    recHisSharedPreferences).get(i)).getMemberId())) {
                visb = ((RecHisMemInfor) Tools.loadRehisMemInfoArray(recHisMemInforList,
                        recHisSharedPreferences).get(i)).isClose();
                return true;
            }
        }
        return false;

    }

    /**
     * Masks every row of list1 in place. The name becomes "***", and the mobile number keeps its
     * first 3 characters and everything from index 7 on; for example, "12345678901" becomes
     * "123****8901".
     */
    private void setDataUnvisb() {
        for (int i = 0; i < list1.size(); i++) {
            list1.get(i).setRECNAME("***");
            String phoneNum = list1.get(i).getRECMOBILENO();
            // The prefix length is length - (length - 3) = 3. A number shorter than 7 characters
            // makes substring throw.
            list1.get(i).setRECMOBILENO(phoneNum.substring(0, phoneNum.length() - phoneNum.substring(3).length()) + "****" + phoneNum
                    .substring(7));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Shows the progress bar and reloads page 1 each time the screen comes back. status is not
        // changed here, so at status 0 currentpage keeps its value.
        startProgressBar();
        getListData("1");
    }

    /**
     * 更新当前页
     */
    public void setCurrPage() {
        // Only a refresh (1) or a load-more (2) moves currentpage. The first load, onResume
        // reloads and filter changes leave it as it is.
        switch (status) {
            case 1:
                currentpage = 1;
                break;
            case 2:
                currentpage++;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_recommend_history_state:
                // The arrow shows its open image while the filter dialog is up; cancel and dismiss
                // switch it back.
                imgArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.recommend_his_state_c));
                DialogUtil.listAlertDialog(this, "筛选", new String[]{"全部邀约", "未过期邀约"}, new DialogUtil.CallBackListAlertDialog() {

                    @Override
                    public void choose(int position) {
                        startProgressDialog();
                        // position is the chosen option's index, so "全部邀约" sends "0" and "未过期邀约"
                        // sends "1", the starting value.
                        fliter = position + "";
                        // Reloads page 1 with the new filter. status stays 0, so the page number
                        // stays at 1.
                        currentpage = 1;
                        RequestService.recommendList(
                                RecommendHistoryListActivity.this,
                                WeisqApplication.token,
                                WeisqApplication.getMember(RecommendHistoryListActivity.this)
                                        .getMEMBER_ID(),
                                String.valueOf(currentpage),
                                "10", fliter);
                    }

                    @Override
                    public void cancel() {
                        imgArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.recommend_his_state_unc));
                    }

                    @Override
                    public void dissmissCallBack() {
                        imgArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.recommend_his_state_unc));
                    }
                });
                break;
        }
    }

    /**
     * Copies src by writing it to an in-memory object stream and reading it back. The Recommend
     * objects in the result are new ones, so masking them leaves the rows of src unchanged. Every
     * element must be Serializable, or writeObject throws an IOException.
     */
    public List deepCopy(List src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List dest = (List) in.readObject();
        return dest;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
