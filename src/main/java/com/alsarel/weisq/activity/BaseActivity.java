/*
 * Base Activity that builds a shared screen frame and gives subclasses helpers for a title bar,
 * loading states, styled toasts and two kinds of popup. A subclass calls one of the addViews
 * overloads, and that call must come before super.onCreate, because onCreate passes the frame
 * field to setContentView and only addViews assigns it. addViews inflates base_layout, inserts a
 * title bar chosen by the arguments and then the subclass content, and stores the views that the
 * setters, the loading-state methods and the popup code use later. The menu popup and the filter
 * popup both live in the single pop field, so dismissMenuDialog and reSumePop act on whichever one
 * was built last. The filter popup keeps its selection in instance fields that initChildView
 * resets each time it builds the popup.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.Token;
import com.alsarel.weisq.bean.TypeCode;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.WeisqDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Title BaseActivity.java
 * @Description 所有Activity的基类 1、自定义标题样式 2、自定义loading样式
 */
@SuppressLint("ShowToast") public class BaseActivity extends Activity{
	protected static Dialog dlgRelocate = null;
	/** loadingdialog */
	protected WeisqDialog progressDialog;
	/**
	 * Panel shown by loadingNodata in place of the content; it is assigned by every addViews
	 * overload.
	 */
	protected RelativeLayout rltNodata;
	// 标题栏“菜单”弹出层
	protected PopupWindow pop;
	// 基础的布局Layout，里面包含标题栏和内容区域
	private LinearLayout lltBase;
	// 标题背景LinearLayout
	private LinearLayout lltTitleBg;
	// 左按钮容器
	private LinearLayout lltTitleLeft;
	// 右按钮1容器
	private LinearLayout lltTitleRightOne;
	// 右按钮2容器
	private LinearLayout lltTitleRightTwo;
	// 右按钮3容器
	private LinearLayout lltTitleRightThree;
	// 大内容区域
	private View allviews;
	// 标题
	private TextView tvTitle;
	// 左按钮
	private Button btnTitleLeft;
	// 右按钮1
	private Button btnTitleRightOne;
	// 右按钮2
	private Button btnTitleRightTwo;
	// 右按钮3
	private Button btnTitleRightThree;
	protected static Toast mToast = null;
	// 底层硬编码的layout
	private FrameLayout frame;
	private LayoutInflater inflater;

	/**
	 * Progress panel inside base_layout, shown by startProgressBar and hidden by stopProgressBar.
	 */
	private RelativeLayout rltProgress;
	private Toast styleToast; // 自定义 toast样式

	/**
	 * Text view inside the custom toast layout. setToastView sets it on the first toast, and later
	 * calls rewrite its text instead of inflating the layout again.
	 */
	private TextView textView;

	/**
	 * Root of the filter popup layout, rebuilt by each initChildView call and set as the content
	 * of pop.
	 */
	private View popView;
	private TextView allTv;

	/**
	 * Number of type entries in listView; listView indices below this value belong to type items
	 * and the rest to time items.
	 */
	int typeCounts = 0;

	/**
	 * Number of time entries added by the last initChildView call that had a non-empty time list.
	 */
	int timeCounts = 0;

	private String itemCode = ""; // 保存您所选择的code值

	/**
	 * Code of the selected time entry, or "" when no time entry is selected.
	 */
	private String rqfilter = "";

	private LinearLayout searchType;

	private LinearLayout searchTime;

	/**
	 * Filter item views, with the type items first and the time items after them, so a view's
	 * position here equals the index its MyOnclickListener holds.
	 */
	private List<TextView> listView = new ArrayList<TextView>();

	/**
	 * Callback for the filter popup; it gets the current type code and time code, either of which
	 * may be "", after every pick or reset.
	 */
	public interface onClickPopWindow {

		public void ClickItem(String code, String rqfilter);
	}

	/**
	 * listView index of the highlighted type item; -999 means no type is selected.
	 */
	public int selectedTypeId = -999;

	/**
	 * listView index of the highlighted time item, offset by typeCounts; -999 means no time is
	 * selected.
	 */
	public int selectedTimeId = -999;

	/**
	 * Type entries kept so that a click index can be mapped back to a code.
	 */
	private List<TypeCode> itemAllList = new ArrayList<TypeCode>();

	/**
	 * Time entries; a click index minus typeCounts gives the position in this list.
	 */
	private List<TypeCode> itemTimeList = new ArrayList<TypeCode>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// frame is null unless the subclass called addViews before this line.
		setContentView(frame);
		// The static key is loaded only once per process from the stored "token_object"; later
		// activities reuse the cached value.
		if(TextUtils.isEmpty(WeisqApplication.KEY_YMF)){
			WeisqApplication.KEY_YMF = ((Token) Tools.readObject(this, "token_object")).getYmf();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The loading dialog is cancelled before the activity is destroyed, so its window is not
		// left attached to a dead activity.
		if(progressDialog!=null)
			stopProgressDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		((WeisqApplication)getApplication()).startPush();
	}

	// 让APP字体大小和用户系统设置无关
	@Override
	public Resources getResources() {
		// Each call applies a fresh Configuration reset by setToDefaults, which sets fontScale to
		// 1; every other configuration field is also reset to its default, not only the font
		// scale.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
	
	/**
	 * 启动dialog
	 */
	protected final void startProgressDialog() {
		// The message is chosen at random from Constants.dialogSet; nextInt throws if that array
		// is empty.
		Random random = new Random();
		int dialogSetIndex = random.nextInt(Constants.dialogSet.length);
		// One dialog instance is created on first use and reused after that; later calls only swap
		// the message and show it again.
		if (progressDialog == null) {
			progressDialog = new WeisqDialog(this, R.layout.dialog_loading);
			progressDialog.setMessageStr(Constants.dialogSet[dialogSetIndex]);
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			progressDialog.setMessageStr(Constants.dialogSet[dialogSetIndex]);
			progressDialog.show();
		}
	}
	
	/**
	 * 启动进度条
	 */
	protected final void startProgressBar() {
		// Does nothing when no addViews call has assigned the progress panel yet.
		if(rltProgress!=null){
			rltProgress.setVisibility(View.VISIBLE);
		}
	}

	protected final void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
	
	protected final void stopProgressBar() {
		// Unlike startProgressBar, this method has no null check, so it needs an earlier addViews
		// call.
		rltProgress.setVisibility(View.GONE);
	}
	
	protected final void stopProgress() {
		stopProgressDialog();
		stopProgressBar();
	}
	

	/**
	 * Shows only the progress panel while data loads. allviews and rltNodata must already exist,
	 * so addViews has to have run.
	 */
	protected final void loadingData() {
		startProgressBar();
		allviews.setVisibility(View.GONE);
		rltNodata.setVisibility(View.GONE);
	}

	protected final void setTitleBgImg(int resid){
		if(lltTitleBg!=null){
			// The background is set on the first child of the title layout, not on the title
			// container itself.
			lltTitleBg.getChildAt(0).setBackgroundResource(resid);
		}
	}
	protected final void setTitleTextColor(int color){
		if(tvTitle!=null){
			tvTitle.setTextColor(color);
		}
	}
	/**
	 * Switches from the loading state to showing the content and keeps the no-data panel hidden.
	 */
	protected final void loadingDataSuccess() {
		stopProgressBar();
		allviews.setVisibility(View.VISIBLE);
		rltNodata.setVisibility(View.GONE);
	}

	/**
	 * Switches from the loading state to the no-data panel and hides the content.
	 */
	protected final void loadingNodata() {
		stopProgressBar();
		allviews.setVisibility(View.GONE);
		rltNodata.setVisibility(View.VISIBLE);
	}

	protected final void setBackGroundColor(int color){
		if(lltBase!=null){
			lltBase.setBackgroundColor(color);
		}
	}

	
	/**
	 * 给大内容区域赋值
	 * @param layoutId
	 */
	protected final void addViews(int layoutId,String title,String titleLeftButtonText,String titleRightButtonText){
		// Text-button variant: it always uses the one-right-button title layout, and the right
		// button is the one with id btn_title_right_three, the rightmost slot.
		inflater = LayoutInflater.from(this);
		frame = (FrameLayout) inflater.inflate(R.layout.base_layout, null);
		lltBase = (LinearLayout)frame.findViewById(R.id.llt_base);
		rltNodata = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_nodata);
		rltProgress = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_progess);
		lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_one, null);
		lltBase.addView(lltTitleBg,0);
		tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
		btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
		btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_three);
		lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
		lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
		btnTitleLeft.setBackgroundColor(Color.TRANSPARENT);
		btnTitleRightOne.setBackgroundColor(Color.TRANSPARENT);
		// An empty or null label hides the whole container, so the unused button takes no space
		// and does not react to taps.
		if(TextUtils.isEmpty(titleLeftButtonText)){
			lltTitleLeft.setVisibility(View.GONE);
		}else{
			btnTitleLeft.setText(titleLeftButtonText);
		}
		if(TextUtils.isEmpty(titleRightButtonText)){
			lltTitleRightOne.setVisibility(View.GONE);
		}else{
			btnTitleRightOne.setText(titleRightButtonText);
		}
		setTitle(title);
		allviews = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		allviews.setLayoutParams(params);
		// The title bar sits at index 0 and the content at index 1, filling the rest of lltBase.
		lltBase.addView(allviews,1);
	}
	
	
	
	/**
	 * 给大内容区域赋值
	 * @param layoutId
	 */
	protected final void addViews(int layoutId,int titleLeftDrawableId,String title,int[] titleRightDrawabledIds){
		// Icon variant with a left button. The title layout depends on how many right icons are
		// given (0 to 3), and the buttons are bound from the rightmost slot leftward.
		inflater = LayoutInflater.from(this);
		frame = (FrameLayout) inflater.inflate(R.layout.base_layout, null);
		lltBase = (LinearLayout)frame.findViewById(R.id.llt_base);
		rltNodata = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_nodata);
		rltProgress = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_progess);
		if(titleRightDrawabledIds==null||titleRightDrawabledIds.length==0){
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_none, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			btnTitleLeft.setBackgroundResource(titleLeftDrawableId);
			setTitle(title);
		}else if (titleRightDrawabledIds.length==1) {
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_one, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_three);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
			btnTitleLeft.setBackgroundResource(titleLeftDrawableId);
			btnTitleRightOne.setBackgroundResource(titleRightDrawabledIds[0]);
			setTitle(title);
		}else if (titleRightDrawabledIds.length==2) {
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_two, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_two);
			btnTitleRightTwo = (Button) lltBase.findViewById(R.id.btn_title_right_three);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_two);
			lltTitleRightTwo = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
			btnTitleLeft.setBackgroundResource(titleLeftDrawableId);
			btnTitleRightOne.setBackgroundResource(titleRightDrawabledIds[0]);
			btnTitleRightTwo.setBackgroundResource(titleRightDrawabledIds[1]);
			setTitle(title);
		}else if (titleRightDrawabledIds.length==3) {
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_three, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_one);
			btnTitleRightTwo = (Button) lltBase.findViewById(R.id.btn_title_right_two);
			btnTitleRightThree = (Button) lltBase.findViewById(R.id.btn_title_right_three);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_one);
			lltTitleRightTwo = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_two);
			lltTitleRightThree = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
			btnTitleLeft.setBackgroundResource(titleLeftDrawableId);
			btnTitleRightOne.setBackgroundResource(titleRightDrawabledIds[0]);
			btnTitleRightTwo.setBackgroundResource(titleRightDrawabledIds[1]);
			btnTitleRightThree.setBackgroundResource(titleRightDrawabledIds[2]);
			setTitle(title);
		}
		allviews = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		allviews.setLayoutParams(params);
		lltBase.addView(allviews,1);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();

		// Asks the JVM to run a collection every time the activity leaves the screen.
		System.gc();
	}
	
	/**
	 * 给大内容区域赋值
	 * @param layoutId
	 */
	protected final void addViews(int layoutId,String title,int[] titleRightDrawabledIds){
		// Same slot mapping as the overload above, but the left container is hidden in every
		// branch and no left icon is taken.
		inflater = LayoutInflater.from(this);
		frame = (FrameLayout) inflater.inflate(R.layout.base_layout, null);
		lltBase = (LinearLayout)frame.findViewById(R.id.llt_base);
		rltNodata = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_nodata);
		rltProgress = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_progess);
		if(titleRightDrawabledIds==null||titleRightDrawabledIds.length==0){
			// The zero-icon case uses a separate layout that has neither left nor right buttons.
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_left_none, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleLeft.setVisibility(View.GONE);
			setTitle(title);
		}else if (titleRightDrawabledIds.length==1) {
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_one, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_three);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
			lltTitleLeft.setVisibility(View.GONE);
			btnTitleRightOne.setBackgroundResource(titleRightDrawabledIds[0]);
			setTitle(title);
		}else if (titleRightDrawabledIds.length==2) {
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_two, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_two);
			btnTitleRightTwo = (Button) lltBase.findViewById(R.id.btn_title_right_three);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_two);
			lltTitleRightTwo = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
			lltTitleLeft.setVisibility(View.GONE);
			btnTitleRightOne.setBackgroundResource(titleRightDrawabledIds[0]);
			btnTitleRightTwo.setBackgroundResource(titleRightDrawabledIds[1]);
			setTitle(title);
		}else if (titleRightDrawabledIds.length==3) {
			lltTitleBg = (LinearLayout) inflater.inflate(R.layout.title_right_three, null);
			lltBase.addView(lltTitleBg,0);
			tvTitle = (TextView) lltBase.findViewById(R.id.tv_title);
			btnTitleLeft = (Button) lltBase.findViewById(R.id.btn_title_left);
			btnTitleRightOne = (Button) lltBase.findViewById(R.id.btn_title_right_one);
			btnTitleRightTwo = (Button) lltBase.findViewById(R.id.btn_title_right_two);
			btnTitleRightThree = (Button) lltBase.findViewById(R.id.btn_title_right_three);
			lltTitleLeft =(LinearLayout) lltBase.findViewById(R.id.llt_title_left);
			lltTitleRightOne = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_one);
			lltTitleRightTwo = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_two);
			lltTitleRightThree = (LinearLayout) lltBase.findViewById(R.id.llt_title_right_three);
			lltTitleLeft.setVisibility(View.GONE);
			btnTitleRightOne.setBackgroundResource(titleRightDrawabledIds[0]);
			btnTitleRightTwo.setBackgroundResource(titleRightDrawabledIds[1]);
			btnTitleRightThree.setBackgroundResource(titleRightDrawabledIds[2]);
			setTitle(title);
		}
		allviews = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		allviews.setLayoutParams(params);
		lltBase.addView(allviews,1);
	}
	
	
	/**
	 * 给大内容区域赋值
	 * @param layoutId
	 */
	protected final void addViews(int layoutId){
		// No title bar is added, so the content goes in at index 0, and tvTitle and the buttons
		// stay unset, which makes the title setters do nothing.
		inflater = LayoutInflater.from(this);
		frame = (FrameLayout) inflater.inflate(R.layout.base_layout, null);
		lltBase = (LinearLayout)frame.findViewById(R.id.llt_base);
		rltProgress = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_progess);
		rltNodata = (RelativeLayout)frame.findViewById(R.id.rlt_lltbase_nodata);
		allviews = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		allviews.setLayoutParams(llp);
		lltBase.addView(allviews,0);
	}
	
	
	/**
	 * The listener goes on the container, not the button, so a tap anywhere in the left area
	 * triggers it.
	 */
	protected void setButtonLeftOnClickListener(OnClickListener listener){
		if(lltTitleLeft!=null)
			lltTitleLeft.setOnClickListener(listener);
	}
	
	protected void setRightOneBg(int resid){
		// A resid of 0 is ignored, so the current background is kept.
		if(resid!=0&&btnTitleRightOne!=null)
			btnTitleRightOne.setBackgroundResource(resid);
	}
	
	protected final void setRightTwoBg(int resid){
		if(resid!=0&&btnTitleRightTwo!=null)
			btnTitleRightTwo.setBackgroundResource(resid);
	}
	
	protected final void setRightThreeBg(int resid){
		if(resid!=0&&btnTitleRightThree!=null)
			btnTitleRightThree.setBackgroundResource(resid);
	}
	
	/**
	 * In the one-icon layout this container is llt_title_right_three, the same view setMenuDialog
	 * binds, so whichever of the two runs last decides what the tap does.
	 */
	protected void setButtonRightOneOnClickListener(OnClickListener listener){
		if(lltTitleRightOne!=null)
			lltTitleRightOne.setOnClickListener(listener);
	}
	
	protected void setButtonRightTwoOnClickListener(OnClickListener listener){
		if(lltTitleRightTwo!=null)
			lltTitleRightTwo.setOnClickListener(listener);
	}
	
	protected void setButtonRightThreeOnClickListener(OnClickListener listener){
		if(lltTitleRightThree!=null)
			lltTitleRightThree.setOnClickListener(listener);
	}
	
	protected final void setTextLeft(String text){
		if(btnTitleLeft!=null)
			btnTitleLeft.setText(text);
	}
	
	protected void setTitleLeftBg(int resid){
		if(btnTitleLeft!=null)
			btnTitleLeft.setBackgroundResource(resid);
	}
	
	protected final String getTextLeft(){
		// Returns "" when no title bar with a left button was built.
		if(btnTitleLeft!=null)
			return btnTitleLeft.getText().toString();
		else return "";
	}
	
	protected final void setTitle(String title){
		if(tvTitle!=null)
			tvTitle.setText(title);
	}
	
	protected final void setTitleOnClickListener(OnClickListener listener){
		// A listener is attached only when the title view already reports itself clickable;
		// setOnClickListener would otherwise make a non-clickable title respond to taps.
		if(tvTitle!=null&&tvTitle.isClickable()){
			tvTitle.setOnClickListener(listener);
		}
	}
	

	public void showToast(String msg) {
		// A single Toast is reused, and each call sets its text and duration.
		if (styleToast == null) {
			// The first toast inflates the custom layout through setToastView, which also stores
			// textView for later calls; the toast is centred and shifted 100 px down.
			styleToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			styleToast.setGravity(Gravity.CENTER, 0, 100);
			setToastView(this, msg);
		} else {
			textView.setText(msg);
			styleToast.setDuration(Toast.LENGTH_SHORT);
		}
		styleToast.show();
	}

	public void showToastLong(String msg) {
		// This method shares styleToast with showToast, so the duration is switched on each call
		// and the custom view is inflated only once.
		if (styleToast == null) {
			styleToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
			styleToast.setGravity(Gravity.CENTER, 0, 100);
			setToastView(this, msg);
		} else {
			textView.setText(msg);
			styleToast.setDuration(Toast.LENGTH_LONG);
		}
		styleToast.show();
	}

	private void setToastView(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.toast_style_layout, null);
		textView = (TextView) v.findViewById(R.id.txt_toastshow);
		textView.setText(msg);
		styleToast.setView(v);
	}
	
	/**
	 * 设置标题栏“菜单”弹出层
	 * @param list
	 */
	protected void setMenuDialog(final List<MenuItem> list){
		// A null or empty list leaves the title button without a menu.
		if(list==null||list.size()==0)return;
		  // The menu is always anchored to the rightmost title container, whatever the title
		  // layout.
		  lltBase.findViewById(R.id.llt_title_right_three).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap toggles the menu: when no menu is showing, a new PopupWindow is built
				// from the list and dropped below the button, and when one is showing it is
				// dismissed.
				if (pop == null || !pop.isShowing()) {
					pop = makePopupWindow(BaseActivity.this, list);
					pop.showAsDropDown(lltBase.findViewById(R.id.llt_title_right_three),0, 0);
				} else {
					pop.dismiss();
				}
			}
		});
	}
	
	protected void dismissMenuDialog(){
		if(pop!=null&&pop.isShowing())
			pop.dismiss();
	}
	
	/**
	 * Builds a focusable popup that is dismissable from outside, listing the items through
	 * MenuAdapter; the width comes from the menu_dialog_width dimension and the height wraps the
	 * list.
	 */
	public static PopupWindow makePopupWindow(Context cx,List<MenuItem> list) {
        PopupWindow window = new PopupWindow(cx);
        View contentView = LayoutInflater.from(cx).inflate(R.layout.menu_dialog, null);
        ListView manulist = (ListView) contentView.findViewById(R.id.menu_dialog_content);
        MenuAdapter adapter = new MenuAdapter(cx, list);
        manulist.setAdapter(adapter);
        window.setContentView(contentView);
        window.setBackgroundDrawable(null);
        window.setWidth((int) cx.getResources().getDimension(R.dimen.menu_dialog_width));
        window.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // This transparent drawable replaces the null background set just above and is the one the
        // popup keeps.
        window.setBackgroundDrawable(dw);
        // 设置PopupWindow可获得焦点
        window.setFocusable(true);
        // 设置PopupWindow是否能响应点击事件
        window.setTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        window.setOutsideTouchable(true);
        return window;
    }
	
	
	
	public static class MenuAdapter extends BaseAdapter{
		private List<MenuItem> list;
		private LayoutInflater mInflater;
		private Resources resources;
		
		public MenuAdapter(Context context,List<MenuItem> list){
			this.list = list;
			mInflater = LayoutInflater.from(context);
			resources = context.getResources();
		}
		
		@Override
		public int getCount() {
			// Needs a non-null list; the null check in getItem does not cover this method.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list!=null?list.get(position):0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, and convertView is not reused.
			View view=mInflater.inflate(R.layout.item_menu_dialog, null);
			TextView name=(TextView) view.findViewById(R.id.tv_menu_dialog_name);
			name.setText(list.get(position).getName());
			// The icon is set only when Tools.is0orNull rejects the string form of the resource
			// id; a MenuItem whose icon was never set holds the int default 0.
			if (!Tools.is0orNull(list.get(position).getDrawableLeft()+"")) {
				Drawable drawableLeft = resources.getDrawable(list.get(position).getDrawableLeft());
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds are
				// set to its minimum size first, or the icon would have empty bounds.
				drawableLeft.setBounds(
						0, 
						0, 
						drawableLeft.getMinimumWidth(), 
						drawableLeft.getMinimumHeight());
				name.setCompoundDrawables(drawableLeft,null,null,null);
			}
			// 点击事件
			if(list.get(position).getListener()!=null){
				// The listener sits on the row's TextView, so the tap is handled by the text view
				// rather than by the ListView item click.
				name.setOnClickListener(list.get(position).getListener());
			}
			return view;
		}
	}
	
	
	public static class MenuItem {
		
		/** 名字 */
		private String name;
		
		/** 左边图标 */
		private int drawableLeft;
		
		/** listener */
		private View.OnClickListener listener;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getDrawableLeft() {
			return drawableLeft;
		}
		public void setDrawableLeft(int drawableLeft) {
			this.drawableLeft = drawableLeft;
		}
		public View.OnClickListener getListener() {
			return listener;
		}
		public void setListener(View.OnClickListener listener) {
			this.listener = listener;
		}
		
	}
	

	/**
	 * 获取基本菜单列表
	 * @return 菜单列表
	 */
	protected List<MenuItem> getBaseMenuList(){
		// The items get indices 0 (home), 1 (cart) and 2 (the user's own page) in this order, and
		// BaseMenuOnclickListener uses the index to pick the target.
		List<MenuItem> list = new ArrayList<MenuItem>();
		MenuItem menuHome = new MenuItem();
		menuHome.setDrawableLeft(R.drawable.icon_home);
		menuHome.setName("回到首页");
		menuHome.setListener(new BaseMenuOnclickListener(0));
		MenuItem menuCart = new MenuItem();
		menuCart.setDrawableLeft(R.drawable.icon_cart);
		menuCart.setName("购物车");
		menuCart.setListener(new BaseMenuOnclickListener(1));
		MenuItem menuWd = new MenuItem();
		menuWd.setDrawableLeft(R.drawable.icon_wd);
		menuWd.setName("我的微社圈");
		menuWd.setListener(new BaseMenuOnclickListener(2));
		list.add(menuHome);
		list.add(menuCart);
		list.add(menuWd);
		return list;
	}
	
	/**
	 * 菜单对应页面监听器
	 */
	private class BaseMenuOnclickListener implements OnClickListener{

		/** 顺序对应关系 */
		private int index = 0;
		
		public BaseMenuOnclickListener(int index){
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			dismissMenuDialog();
			// Only index 0 is reachable without a logged-in member; for indices 1 and 2 a null
			// member opens the login dialog instead of navigating.
			if(index!=0&&WeisqApplication.getMember(BaseActivity.this)==null){
				DialogUtil.creatLoginDialog(BaseActivity.this);
			}else{
				Tools.backToHomepage(BaseActivity.this, index);
			}
		}
		
	}
	
	
	


	
    /**
     * 显示选项
     */
    public void initPopupWindow(List<TypeCode> itemAllList,List<TypeCode> itemTimeList,onClickPopWindow callBack) {
    	// Both lists are kept in fields because MyOnclickListener maps click indices back to codes
    	// through them after this call returns.
    	this.itemAllList = itemAllList;
    	this.itemTimeList = itemTimeList;	
    	initChildView(itemAllList, itemTimeList, callBack);
        // Any popup in pop, menu or filter, is dismissed before the field is replaced.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        pop = new PopupWindow(BaseActivity.this);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The size is in raw pixels (400 × 420), not scaled for screen density.
        pop.setWidth(400);
        pop.setHeight(420);
        pop.setAnimationStyle(R.style.PopupAnimation);
        pop.update();
        pop.setOutsideTouchable(true);// 弹框外单击
        pop.setFocusable(true);// 设置PopupWindow可获得焦点
        pop.setContentView(popView);
        // The popup drops below the rightmost title container, raised by 16 px; reSumePop reopens
        // it at the same spot.
        pop.showAsDropDown(lltBase
				.findViewById(R.id.llt_title_right_three), 0, -16);
        
        pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			
				
			}
		});

    }
    
    
    /**
     * Rebuilds the filter views from scratch and clears every selection field, so a new popup
     * never shows highlights from an earlier one.
     */
    public void initChildView(List<TypeCode> listType,List<TypeCode> listTime,final onClickPopWindow callBack){
    	popView=LayoutInflater.from(BaseActivity.this).inflate(R.layout.mycollection_pop_dialog,
                null);
    	allTv = (TextView)popView.findViewById(R.id.all_tv);
    	allTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "all" entry clears both codes and restores the white colour of any
				// highlighted item; it then toggles the popup and reports two empty codes.
				itemCode = "";
				rqfilter = "";
				if(selectedTypeId==-999){
					//没有被选中不做处理
				}else{
					listView.get(selectedTypeId).setTextColor(getResources().getColor(R.color.weisq_white));
					selectedTypeId=-999;
				}
				if(selectedTimeId==-999){
					
				}else{
					listView.get(selectedTimeId).setTextColor(getResources().getColor(R.color.weisq_white));
					selectedTimeId=-999;
				}
				
				reSumePop();
				callBack.ClickItem(itemCode, rqfilter);
			}

			
		});
    	searchType = (LinearLayout)popView.findViewById(R.id.search_type_ll);
	    searchTime = (LinearLayout)popView.findViewById(R.id.search_time_ll);
	    listView.clear();
	    selectedTypeId = -999;
	    selectedTimeId = -999;
	    itemCode = "";
	    rqfilter = "";
	    typeCounts = 0;
	    searchType.removeAllViews();  
	    searchTime.removeAllViews(); 
	    // Each item is added to its row and to listView in the same order, which keeps the
	    // listener index equal to the position in listView.
	    LayoutParams typeLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
	    		LayoutParams.MATCH_PARENT);
	    if (listType != null && listType.size() > 0) {
	    	typeCounts = listType.size();
    		for (int i = 0; i < typeCounts; i++) {
    			TextView item_view = new TextView(BaseActivity.this);
    			item_view.setLayoutParams(typeLp);
    			item_view.setPadding(0, 10, 0, 0);
    			item_view.setText(listType.get(i).getName());
    			item_view.setTextColor(getResources().getColor(R.color.weisq_white));
    			item_view.setOnClickListener(new MyOnclickListener(i,callBack));
    			searchType.addView(item_view); 
    			listView.add(item_view);
    		}
    	}
	    if (listTime != null && listTime.size() > 0) {
	    	timeCounts = listTime.size();
    		for (int i = 0; i < timeCounts; i++) {
    			TextView item_view = new TextView(BaseActivity.this);
    			item_view.setLayoutParams(typeLp);
    			item_view.setPadding(0, 10, 0, 0);
    			item_view.setText(listTime.get(i).getName());
    			item_view.setTextColor(getResources().getColor(R.color.weisq_white));
    			// Time items are numbered after the type items; for example, with 3 types and 2
    			// times, the time views get indices 3 and 4.
    			item_view.setOnClickListener(new MyOnclickListener(typeCounts+i,callBack));
    			searchTime.addView(item_view); 
    			listView.add(item_view);
    		}
    	}
    }
    
    public class MyOnclickListener implements OnClickListener{

		private int index = 0;
		private onClickPopWindow callBack;
		
		public MyOnclickListener(int index,onClickPopWindow callBack){
			this.index = index;
			this.callBack = callBack;
		}
		
		@Override
		public void onClick(View v) {
			// The index alone decides the group. With typeCounts 3, index 4 is a time item and
			// maps to itemTimeList.get(4 - 3), the second time entry.
			if(index<typeCounts){//点击的是类型项，选中一个则取消前一个的选中颜色
				// Clicking the item that is already selected leaves the selection as it is, but
				// the popup still toggles and the callback still fires below.
				if(selectedTypeId == index){//如果点击的和上一个选中的是同一个则不做处理
				}else{
					// The new pick is highlighted first and then the previous one in the same
					// group is reset to white, so at most one item per group is highlighted.
					listView.get(index).setTextColor(getResources().getColor(R.color.supermarket_distance));
					if(selectedTypeId==-999){
						//没有被选中不做处理
					}else{
						listView.get(selectedTypeId).setTextColor(getResources().getColor(R.color.weisq_white));
					}
					selectedTypeId = index;
					itemCode = itemAllList.get(index).getCode();
				}
			}else{
				if(selectedTimeId == index){//如果点击的和上一个选中的是同一个则不做处理
				}else{
					listView.get(index).setTextColor(getResources().getColor(R.color.supermarket_distance));
					if(selectedTimeId==-999){
						//没有被选中不做处理
					}else{
						listView.get(selectedTimeId).setTextColor(getResources().getColor(R.color.weisq_white));
					}
					selectedTimeId = index;
					rqfilter = itemTimeList.get(index-typeCounts).getCode(); 
				}
			}
			// The popup is toggled before the callback, so it is already closed when the subclass
			// reacts to the new codes.
			reSumePop();
			callBack.ClickItem(itemCode, rqfilter);
		}
	}
    
    public void reSumePop(){
    	// Toggles the popup: a showing popup is dismissed and a hidden one is shown again; pop
    	// must already have been created.
    	if(pop.isShowing()){
    		pop.dismiss();
    	}else{
    		pop.showAsDropDown(lltBase
    				.findViewById(R.id.llt_title_right_three), 0, -16);
    	}
    }
	

}
