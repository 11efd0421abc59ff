/*
 * Runs a scratch-card screen. On creation it requests the member's current card with awardGet, and
 * the success callback loads it into the EraserViewNew along with the remaining count and a
 * history list. When the user finishes erasing, eraseComplete sends awardOpen with the card id.
 * Its reply refreshes the count and history, then either requests the next card or installs an
 * empty card. Every request uses the token and member id held by WeisqApplication, and all replies
 * arrive through success or fail.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.AwardGet;
import com.alsarel.weisq.bean.AwardOpen;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.view.EraserViewNew;
import com.alsarel.weisq.view.EraserViewNew.OnEraserListener;

public class GuaguaCardNewActivity extends BaseActivity implements OnClickListener,OnRequestListener,OnEraserListener{
	private static final int SECTION = 10;
	/**
	 * Scratch surface; each card is installed through setOnEraserListener with a cover bitmap and
	 * a card id, where an empty id marks a placeholder with no card behind it.
	 */
	private EraserViewNew ev;
	private TextView tvBalance;
	private LinearLayout lltGuaguacardNewHistory;
	private ScrollView sv;
	private LinearLayout lltDeclare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WeisqApplication.listActivities.add(this);
		addViews(R.layout.guaguacard_new, R.drawable.btn_back_selector,getResources().getString(R.string.choujiang_title_new), null);
		setBackGroundColor(getResources().getColor(R.color.weisq_white));
		super.onCreate(savedInstanceState);
		initView();
		// The dialog stays up until success or fail stops it.
		startProgressDialog();
		RequestService.awardGet(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
		
	}
	private void initView() {
		tvBalance = (TextView)findViewById(R.id.tv_guaguacard_new_balance);
		ev = (EraserViewNew)findViewById(R.id.ev_guaguacard_new);
		lltGuaguacardNewHistory = (LinearLayout)findViewById(R.id.llt_guaguacard_history);
		sv = (ScrollView)findViewById(R.id.sv_guaguacard_history);
		lltDeclare = (LinearLayout)findViewById(R.id.llt_guaguacard_new_declare);
		lltDeclare.setOnClickListener(this);
		// Build.VERSION.SDK is a string, so it is parsed before comparing; setOverScrollMode is
		// only called on Gingerbread or later.
		if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
			sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		setButtonLeftOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
	}
	
	/**
	 * Renders the tips layout off-screen into a bitmap for the card; with empty text the layout's
	 * own default text is kept.
	 */
	private Bitmap getBitmap(String text){
		View v = LayoutInflater.from(this).inflate(R.layout.guaguacard_new_tips, null);
		TextView tvText = (TextView)v.findViewById(R.id.tv_guaguacard_new_tips);
		if(!TextUtils.isEmpty(text)){
			tvText.setText(text);
		}
		v.setDrawingCacheEnabled(true);
		// UNSPECIFIED specs let the view take its natural size, since it has no parent to
		// constrain it.
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		Bitmap bmp = v.getDrawingCache();
		Matrix matrix = new Matrix();
		// The identity matrix keeps the drawing cache's size and orientation unchanged.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_guaguacard_new_declare:
			Intent intent = new Intent(this, GuaguaDeclareActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		stopProgressDialog();
		Error error = (Error) data;
		DialogUtil.showErrorToast(this, error);
		// 更新token
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			// The callback ignores its result, so the failed request is not sent again here.
			application.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean result) {

				}
			});

		}
		
		
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressBar();
		stopProgressDialog();
		// The type of the event names the request that produced this reply and picks the branch.
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		case awardGet:
			AwardGet ag = (AwardGet)data;
			// Clears the previous card before a new one is installed.
			ev.refresh();
			if(ag != null){
				
				String tips = ag.getAwardtip();
				// The count is shown with an "X" prefix, e.g. cnt "3" becomes "X3".
				tvBalance.setText("X"+ag.getCnt());
				if(tips != null){
					ev.setOnEraserListener(this,getBitmap(tips), ag.getAtid());
				}else{
					// A null tip goes through getBitmap(""), which keeps the layout's default
					// text.
					ev.setOnEraserListener(this,getBitmap(""), ag.getAtid());
				}
				
				String history = ag.getAwardlist();
				// Breaking here leaves the previously shown history rows in place.
				if(TextUtils.isEmpty(history)){//当history为Null的时候
					break;
				}
				LayoutInflater inflater = LayoutInflater.from(this);
				//将history中的数据进行split
				String[] items = history.split("##");
				lltGuaguacardNewHistory.removeAllViews();
				for(int i=0;i<items.length;i++){
					View v = inflater.inflate(R.layout.item_guaguacard_new_history, null);
					TextView tvHistory = (TextView)v.findViewById(R.id.tv_item_guaguacard_new_history);
					tvHistory.setText(items[i]);
					lltGuaguacardNewHistory.addView(v);
				}
				
				
			}else{
				// No card data gives an empty id, so erasing it only resets the placeholder in
				// eraseComplete.
				ev.setOnEraserListener(this,getBitmap(getResources().getString(R.string.guaguacard_none)), "");
			}
			
			break;
		case awardOpen:
			AwardOpen ao = (AwardOpen)data;
			if(ao != null){
				String history = ao.getAwardlist();
				tvBalance.setText("X"+ao.getCnt());
				// An empty history keeps the rows already on screen.
				if(TextUtils.isEmpty(history)){//当history为Null的时候
					
				}else{
					LayoutInflater inflater = LayoutInflater.from(this);
					//将history中的数据进行split
					String[] items = history.split("##");
					lltGuaguacardNewHistory.removeAllViews();
					for(int i=0;i<items.length;i++){
						View v = inflater.inflate(R.layout.item_guaguacard_new_history, null);
						TextView tvHistory = (TextView)v.findViewById(R.id.tv_item_guaguacard_new_history);
						tvHistory.setText(items[i]);
						lltGuaguacardNewHistory.addView(v);
					}
				}
				
				if(!TextUtils.isEmpty(ao.getCnt())){
					// For cnt "2", the again toast shows if flagged, then awardGet fetches the
					// next card, and its success branch refreshes the eraser.
					if(Integer.valueOf(ao.getCnt())>0){
						if(ao.getAgain()){
							showToast(getResources().getString(R.string.guaguacard_again));
						}
						
						startProgressBar();
						RequestService.awardGet(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
						
					}else{
						// For cnt "0" the card is replaced by the no-card placeholder and no
						// further request is made.
						showToast(getResources().getString(R.string.guaguacard_none));
						ev.refresh();
						ev.setOnEraserListener(this,getBitmap(getResources().getString(R.string.guaguacard_none)), "");
					}
				}
			}
			
			
			
			break;
		default:
			break;
		}
		
		
	}
	@Override
	public void eraseComplete(String guaguaId) {
		// An empty id means the placeholder was erased, so the same placeholder is set up again
		// instead of calling the server.
		if(!TextUtils.isEmpty(guaguaId)){
			startProgressBar();
			RequestService.awardOpen(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), guaguaId);
		}else{
			ev.refresh();
			ev.setOnEraserListener(this,getBitmap(getResources().getString(R.string.guaguacard_none)), "");
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Baidu statistics are paired with onPause below to track time on this page.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
