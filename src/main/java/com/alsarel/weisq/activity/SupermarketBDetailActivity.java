/*
 * Shows one shop's detail screen. onCreate builds the layout, takes the location from the
 * application and starts a detail request with the token, the coordinates and the "shop" and
 * "itemCode" extras. success stores the returned BShopDetails and fills the star rows, prompt
 * sections, product lines, distance, banner and latest comment from it. fail shows the error and
 * requests a new token when the code is "0001". onClick does nothing until details has been set by
 * success.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.BShopDetails;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.bean.ResBean;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.BitmapLoader.ImageCallBack;
import com.alsarel.weisq.util.DialogUtil;

import java.text.DecimalFormat;

/**
 * Receives the detail request's result through success or fail, and clicks on its rows through
 * onClick; the view fields are bound once in initView.
 */
public class SupermarketBDetailActivity extends BaseActivity implements OnRequestListener,OnClickListener{
	private RelativeLayout rltScore;
	private RelativeLayout rltPhone;
	private RelativeLayout rltEnv;
	private RelativeLayout rltPic;
	private RelativeLayout rltCommends,rltCommendLatest;
	private ImageView ivDetail;
	private TextView tvCommendNum;
	private TextView  tvScore,tvDistance,tvShopAddress;
	private TextView tvCommendScore;
	private TextView tvCommendContent;
	private TextView tvCommendProduct;
	private TextView tvCommendName;
	private TextView tvCommendTime;
	private LinearLayout lltScore,lltTc,lltTcp,lltPrompt;
	private LinearLayout lltCommendScore;
	private ImageView ivCommendHead;
	/**
	 * Null until success receives a response; onClick relies on this to ignore early taps.
	 */
	private BShopDetails details;
	private BitmapLoader loader;
	/**
	 * getBgTitle from this bean styles this title bar and is passed on to the web pages opened
	 * from onClick.
	 */
	private ResBean resBean = new ResBean(3);
	private WeisqApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity in the application's shared static list.
		WeisqApplication.listActivities.add(this);
		// addViews runs before super.onCreate, and the title comes from the "key_shop_name" extra.
		addViews(R.layout.bshop_detail, R.drawable.btn_back_release,getIntent().getStringExtra("key_shop_name"), null);
		super.onCreate(savedInstanceState);
		setTitleBgImg(resBean.getBgTitle());
		setTitleTextColor(getResources().getColor(R.color.white));
		initView();
		application = (WeisqApplication) this.getApplication();
		BaiduLocationInfor infor = application.getBaiduLocationInfor();
		startProgressBar();
		// The request answers asynchronously through success or fail, which end the progress bar
		// started just above.
		RequestService.getBShopDetail(this, WeisqApplication.token, infor.getLongitude(), infor.getLatitude(), getIntent().getStringExtra("shop"), getIntent().getStringExtra("itemCode"));
		// success uses this loader for the banner and reviewer avatar images.
		loader = new BitmapLoader(this);
	}

	private void initView() {
		setButtonLeftOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ivDetail = (ImageView) findViewById(R.id.iv_bshop_detail);
		ivCommendHead = (ImageView)findViewById(R.id.iv_bshop_detail_commend);
		tvScore = (TextView) findViewById(R.id.tv_bshop_detail_score);
		tvCommendNum = (TextView)findViewById(R.id.tv_bshop_detail_commends);
		tvCommendScore = (TextView) findViewById(R.id.tv_bshop_detail_commend_score);
		tvCommendName  = (TextView) findViewById(R.id.tv_bshop_detail_commend_username);
		tvCommendProduct = (TextView) findViewById(R.id.tv_bshop_detail_commend_goodsname);
		tvCommendContent = (TextView) findViewById(R.id.tv_bshop_detail_commend_content);
		tvCommendTime = (TextView) findViewById(R.id.tv_bshop_detail_commend_time);
		tvDistance = (TextView) findViewById(R.id.tv_bshop_detail_distance);
		tvShopAddress = (TextView) findViewById(R.id.tv_bshop_detail_address);
		
		lltScore = (LinearLayout) findViewById(R.id.llt_bshop_detail_score);
		lltCommendScore = (LinearLayout) findViewById(R.id.llt_bshop_detail_commend_score);
		lltTc = (LinearLayout) findViewById(R.id.llt_bshop_dtail_tc);
		lltTcp = (LinearLayout) findViewById(R.id.llt_bshop_dtail_tc_p);
		lltPrompt = (LinearLayout) findViewById(R.id.llt_bshop_detail_prompt);
		
		rltScore = (RelativeLayout) findViewById(R.id.rlt_bshop_detail_commend);
		rltPhone = (RelativeLayout) findViewById(R.id.rlt_bshop_detail_phone);
		rltEnv = (RelativeLayout) findViewById(R.id.rlt_bshop_detail_env);
		rltPic = (RelativeLayout) findViewById(R.id.rlt_bshop_detail_pic_detail);
		rltCommends = (RelativeLayout) findViewById(R.id.rlt_bshop_detail_commend2);
		rltCommendLatest = (RelativeLayout)findViewById(R.id.rlt_bshop_detail_commend_latest);
		// rltScore and rltCommends both lead to the same comments screen in onClick.
		rltScore.setOnClickListener(this);
		rltPhone.setOnClickListener(this);
		rltEnv.setOnClickListener(this);
		rltPic.setOnClickListener(this);
		rltCommends.setOnClickListener(this);
		// Banner image height is half the screen width
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				WeisqApplication.getScreenWidth(this) / 2);
		// FIT_XY stretches the banner to fill a box whose height is half the screen width, for
		// example 1080 pixels wide by 540 tall.
		ivDetail.setScaleType(ScaleType.FIT_XY);
		ivDetail.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		if (details == null) {
			return;
		}
		switch(v.getId()){
			// Both comment rows send the fixed item code "BAS028", the shop's spbid and the
			// comment count.
			case R.id.rlt_bshop_detail_commend:
				Intent i1 = new Intent(this, ShowCommentActivity.class);
				i1.putExtra("itemCode", "BAS028");
				i1.putExtra("merchantId", details.getSpbid());
				i1.putExtra("comment_count", details.getComment_num());
				startActivity(i1);
				break;
			case R.id.rlt_bshop_detail_commend2:
				Intent i2 = new Intent(this, ShowCommentActivity.class);
				i2.putExtra("itemCode", "BAS028");
				i2.putExtra("merchantId", details.getSpbid());
				i2.putExtra("comment_count", details.getComment_num());
				startActivity(i2);
				break;
			case R.id.rlt_bshop_detail_phone:
				// A null or empty phone number shows a toast instead of the call dialog.
				if (!TextUtils.isEmpty(details.getContact_phone())) {
					DialogUtil.creatCallDialog(this,details.getContact_phone());
				} else{
					showToast("该商家暂时没有提供联系电话");
				}
				break;
			case R.id.rlt_bshop_detail_env:
				// Environment and description text open in WebHtmlTagActivity with this screen's
				// back icon, title background and white title text; empty text leaves the tap
				// without effect.
				if(!TextUtils.isEmpty(details.getSpenvir())){
					Intent i = new Intent(this, WebHtmlTagActivity.class);
					i.putExtra("ymf^/", details.getSpenvir());
					i.putExtra("key_style_back", R.drawable.btn_back_release);
					i.putExtra("key_style_title_bg",resBean.getBgTitle());
					i.putExtra("key_style_title_text",getResources().getColor(R.color.white));
					startActivity(i);
				} 
				break;
			case R.id.rlt_bshop_detail_pic_detail:
				if (!TextUtils.isEmpty(details.getDescription())) {
					Intent i = new Intent(this, WebHtmlTagActivity.class);
					i.putExtra("ymf^/", details.getDescription());
					i.putExtra("key_style_back", R.drawable.btn_back_release);
					i.putExtra("key_style_title_bg",resBean.getBgTitle());
					i.putExtra("key_style_title_text",getResources().getColor(R.color.white));
					startActivity(i);
				} 
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> arg0, Object data) {
		// Failures are expected to carry an Error object.
		Error err = (Error)data;
		String errId = err.getId();
		DialogUtil.showErrorToast(this, err);
		// Token expired: fetch a new one
		if("0001".equals(errId)){
			// The callback ignores its result, and the detail request is not sent again here.
			application.loadToken(this, new GettokenCallback() {

				@Override
				public void gettokenFinish(boolean success) {
				}
			});
		}
		// The progress bar stops on every failure, whether or not the token was reloaded.
		stopProgressBar();
	}

	@Override
	public void success(Events<Enum<?>> arg0, Object data) {
		// Only the details response is handled; any other request type is ignored.
		switch((RequestMethod)arg0.type){
		case details:
			stopProgressBar();
			Object data1 = (BShopDetails)data;
			details = (BShopDetails)data1;
			LayoutInflater inflater= LayoutInflater.from(this);
			int i,sc;
			float score;
			boolean isHalf;
			if (details != null) {
				if(!TextUtils.isEmpty(details.getScore())){
					// Five stars: full for each whole point, one half star for a fraction, the rest empty
					score = Float.valueOf(details.getScore());
					sc = (int)score;
					if(score > sc){
						isHalf = true;
					} else{
						isHalf = false;
					}
					for(i=0;i< 5 ;i++){
						View v = inflater.inflate(R.layout.item_hxs_star, null);
						ImageView ivStar = (ImageView) v.findViewById(R.id.iv_item_hxs_star);
						if(sc > 0){
							ivStar.setImageResource(R.drawable.hxs_icon_star1);
							sc--;
						} else if(sc == 0 && isHalf){
							ivStar.setImageResource(R.drawable.hxs_icon_star2);
							sc--;
						} else{
							ivStar.setImageResource(R.drawable.hxs_icon_star3);
						}
						lltScore.addView(v);
					}
					tvScore.setText(details.getScore()+"分");
				} else{
					tvScore.setText("暂时还没有评分");
				}
				if(!TextUtils.isEmpty(details.getSpuseramt())){
					// Sections are separated by "$$$$", each one a title and an optional body separated by "$$"
					details.setSpuseramt(details.getSpuseramt().replace("\\r", "").replace("\\n", "").replace("<br>", "\n\n"));
					String[] sep = details.getSpuseramt().split("\\$\\$\\$\\$");
					for(i = 0; i < sep.length; i++){
						// Example: "Title$$Body$$$$Note" gives the sections "Title$$Body" and
						// "Note"; the first shows a black title and a body, the second a title
						// only. A section with three or more parts shows only its title, and "A$$"
						// splits to one part because trailing empty strings are dropped.
						String[] content = sep[i].split("\\$\\$");
						if(!TextUtils.isEmpty(content[0])){
							View v = inflater.inflate(R.layout.item_bshop_detail_prompt, null);
							TextView tv = (TextView) v.findViewById(R.id.tv_bshop_detail_prompt);
							// Titles are drawn black, while bodies keep the layout's own text
							// colour.
							tv.setTextColor(getResources().getColor(R.color.hxs_text_black));
							tv.setText(content[0]);
							lltPrompt.addView(v);
						}
						if(content.length == 2){
							View v = inflater.inflate(R.layout.item_bshop_detail_prompt, null);
							TextView tv = (TextView) v.findViewById(R.id.tv_bshop_detail_prompt);
							tv.setText(content[1]);
							lltPrompt.addView(v);
						}
					}
				}
				tvCommendNum.setText(details.getComment_num()+"人评价");
				tvShopAddress.setText(details.getAddress());
				if (!TextUtils.isEmpty(details.getSpproddesc())) {
					// Unlike the prompt text, real carriage-return and line-feed characters are
					// removed here, and each "<br>"-separated piece becomes one product row.
					details.setSpproddesc(details.getSpproddesc().replace("\r", "").replace("\n", ""));
					String[] desc = details.getSpproddesc().split("<br>");
					for(i = 0; i < desc.length; i++){
						String s = desc[i];
						View v = inflater.inflate(R.layout.item_hxs_product, null);
						TextView tv = (TextView) v.findViewById(R.id.tv_item_hxs_product);
						tv.setText(s);
						lltTc.addView(v);
					}
					// The product block is shown only when there is product text.
					lltTcp.setVisibility(View.VISIBLE);
				} else{
					lltTcp.setVisibility(View.GONE);
				}
				// A null or unparsable distance is caught here, so the steps after it still run.
				try {
					// Distance in meters; four or more digits are shown in kilometers
					String distance = details.getDistance();
					DecimalFormat df = new DecimalFormat("#.0");
					// The value is in meters. "1500" becomes 1.5 and shows "1.5公里", "250000"
					// becomes 250 and shows "100+公里", "850" shows "850米", and "-1" has only two
					// characters, so it reaches the next branch and shows nothing.
					if(distance.length()>=4){
						Double temp = Double.parseDouble(distance) / 1000;
						if(temp>100){
							distance = "100+公里";
						} else{
							distance = df.format(temp) + "公里";
						}
					} else if("-1".equals(distance)){
						distance = "";
					} else{
						distance += "米";
					}
					tvDistance.setText(distance);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(details.getLog())) {
					// A non-null return is set directly; otherwise the callback sets the loaded
					// bitmap or, when loading yields null, the no-data image.
					Bitmap bmp = loader.loadBitmap(ivDetail, details.getLog(), new ImageCallBack() {
						
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if(imgview != null && bitmap != null){
								imgview.setImageBitmap(bitmap);
							} 
							else if(bitmap == null && imgview != null){
								imgview.setImageResource(R.drawable.img_no_data);
							}
						}
					});
					if(bmp != null){
						ivDetail.setImageBitmap(bmp);
					}
				}
				// The latest comment row and its divider appear only when a comment with a user
				// name exists; otherwise both are hidden.
				if(details.getComment_new()!=null&&details.getComment_new().getPr_name()!=null){
					if(!TextUtils.isEmpty(details.getComment_new().getHeadimg())){
						Bitmap bmp = loader.loadBitmap(ivCommendHead,
								details.getComment_new().getHeadimg(), new ImageCallBack() {
									@Override
									public void imageLoad(ImageView imgview, Bitmap bitmap) {
										if (imgview != null && bitmap != null) {
											imgview.setImageBitmap(bitmap);
										}
									}
								});
						if(bmp != null){
							ivCommendHead.setImageBitmap(bmp);
						}
					}
					// Uses the same full, half and empty star rule as the shop score.
					if(!TextUtils.isEmpty(details.getComment_new().getPr_score())){
						score = Float.valueOf(details.getComment_new().getPr_score());
						sc = (int)score;
						if(score > sc){
							isHalf = true;
						} else{
							isHalf = false;
						}
						for(i=0;i< 5 ;i++){
							View v = inflater.inflate(R.layout.item_hxs_star, null);
							ImageView ivStar = (ImageView) v.findViewById(R.id.iv_item_hxs_star);
							if(sc > 0){
								ivStar.setImageResource(R.drawable.hxs_icon_star1);
								sc--;
							} else if(sc == 0 && isHalf){
								ivStar.setImageResource(R.drawable.hxs_icon_star2);
								sc--;
							} else{
								ivStar.setImageResource(R.drawable.hxs_icon_star3);
							}
							lltCommendScore.addView(v);
						}
						tvCommendScore.setText(details.getComment_new().getPr_score()+"分");
					} 
					tvCommendTime.setText(details.getComment_new().getPr_date());
					// The product name is wrapped in parentheses.
					tvCommendProduct.setText("("+details.getComment_new().getProductname()+")");
					tvCommendContent.setText(details.getComment_new().getReviews());
					tvCommendName.setText(details.getComment_new().getPr_name());
					rltCommendLatest.setVisibility(View.VISIBLE);
					findViewById(R.id.v_bshop_detail_commend_divider).setVisibility(View.VISIBLE);
				} else {
					rltCommendLatest.setVisibility(View.GONE);
					findViewById(R.id.v_bshop_detail_commend_divider).setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}
