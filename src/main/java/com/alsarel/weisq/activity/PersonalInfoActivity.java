/*
 * Shows the logged-in member's profile, read from the member object held by WeisqApplication, and
 * lets each row open an editor screen or start a request. Each edit comes back through
 * onActivityResult, which keeps the pending value in a temp field, sets status to the kind of edit
 * and sends editMemberInfo. When that succeeds, success copies the temp value into the member,
 * stores the member again and redraws through setData. A new head image is first uploaded as
 * base64, and the URL that comes back is sent through the same edit request. Logout asks for a
 * fresh token, then clears the member, the cached head bitmap and every registered activity before
 * reopening the tab screen.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.RecommendMember;
import com.alsarel.weisq.bean.Token;
import com.alsarel.weisq.bean.Upload;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.ImageUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, OnRequestListener{
	/**
	 * Extra keys read from editor results: KEY_WSQNO for the number, KEY_NAME for both the
	 * nickname and the member name, KEY_SEX for the sex code.
	 */
	public static final String KEY_WSQNO = "wsq_no";
	public static final String KEY_NAME = "key_nic_name";
	public static final String KEY_SEX = "key_sex";
	public static final String KEY_CITY = "key_city";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult's switch, so
	 * each must stay distinct.
	 */
	public static final int REQUEST_CODE_WSQNO = 9527;
	public static final int REQUEST_CODE_NAME = 9528;
	public static final int REQUEST_CODE_MEMBERNAME = 9532;
	private static final int REQUEST_CODE_SEX = 9529;
	private static final int REQUEST_CODE_CITY = 9530;
	private static final int REQUEST_CODE_HEAD = 9531;
	/**
	 * File name handed to the head portrait dialog for the cropped image.
	 */
	public static final String CROP_FILENAME_HEAD = "head.jpg";
	
	private TextView tvTjm;//推荐码
	private TextView tvName;//会员昵称
	private TextView tvRecom;//我的推荐人
	private TextView tvSex;//性别
	private TextView tvCity;//所处城市
	private CircleImageView ivHead;//个人头像
	private TextView tvMemberName;//会员账号
	private TextView tv3Login;//会员三方登陆类型
	private TextView tvWsqNo;//唯思汽号
	
	//修改资料的状态
	private static final int STA_HEAD = 1;
	private static final int STA_WSQNO = 2;
	private static final int STA_NAME = 3;
	private static final int STA_MEMBER_NAME = 4;
	private static final int STA_SEX = 6;
	private static final int STA_CITY = 7;
	private static final int STA_NORMAL = 0;

	/**
	 * Links a pending editMemberInfo request to its reply. It is set in onActivityResult, read in
	 * success to pick which temp field to apply, and reset to 0 after applying or on any failure.
	 * Because there is only one field, a second edit sent before the first reply overwrites it.
	 */
	private int status = STA_NORMAL;
	
	/**
	 * Decoded head bitmap that also becomes WeisqApplication.bmpHead. It is recycled only when it
	 * is no longer that shared bitmap.
	 */
	private Bitmap bmpHeadTemp;
	/**
	 * Kept from the crop result because success decodes the image from this path after the upload
	 * and edit round trips.
	 */
	private Uri uriHead;
	/**
	 * Upload reply kept so its URL can be written to the member once the edit succeeds.
	 */
	private Upload headUpload;
	//待提交的修改数据
	private String tempWsqno;
	private String tempName;
	private String tempMemberName;
	private String tempSex;
	private String tempProvinceId;
	private String tempProvinceName;
	private String tempCityId;
	private String tempCityName;
	private String tempAreaId;
	private String tempAreaName;
	
	/**
	 * Fetched lazily in fail, and only when the token has to be reloaded.
	 */
	private WeisqApplication application;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered so clearAllActivities at logout also closes this screen.
		WeisqApplication.listActivities.add(this);
		addViews(R.layout.personal_info_layout, R.drawable.btn_back_selector, "个人信息", null);
		setButtonLeftOnClickListener(this);
		super.onCreate(savedInstanceState);
		// initviews has to run before setData, which writes into the views it looks up.
		initviews();
		setData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause.
		StatService.onResume(this);
	}
	
	private void initviews(){
		ivHead = (CircleImageView) findViewById(R.id.rciv_personalinfo_head);
		tvTjm = (TextView) findViewById(R.id.tv_personalinfo_tjm);
		tvMemberName = (TextView) findViewById(R.id.tv_personalinfo_membername);
		tvRecom = (TextView) findViewById(R.id.tv_personalinfo_recom);
		tvWsqNo = (TextView) findViewById(R.id.tv_personalinfo_wsq_no1);
		
		tvName = (TextView) findViewById(R.id.tv_personalonfo_name);
		tvSex = (TextView) findViewById(R.id.tv_personalinfo_sex);
		tvCity = (TextView) findViewById (R.id.tv_personalinfo_city);
		tv3Login = (TextView) findViewById(R.id.tv_personalinfo_3login);
	}
	
	/**
	 * Renders every row from the stored member and does nothing when there is none. It is called
	 * again after each successful edit, so the visibility and clickability of rows are reset both
	 * ways here.
	 */
	private void setData(){
		Login member = WeisqApplication.getMember(this);
		if(member != null){
			// The head image is chosen in this order: the shared bitmap, then the HEAD_IMG URL
			// through BitmapLoader, then the default logo.
			if(WeisqApplication.bmpHead != null){
				ivHead.setImageBitmap(WeisqApplication.bmpHead);
			}else{
				if(!TextUtils.isEmpty(member.getHEAD_IMG())){
					BitmapLoader loader = new BitmapLoader(this);
					// loadBitmap may return a cached bitmap at once. Otherwise the callback sets
					// the image later and also caches it as the shared head.
					Bitmap bmpCache = loader.loadBitmap(ivHead, member.getHEAD_IMG(), new BitmapLoader.ImageCallBack(){
						
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if (imgview != null && bitmap != null) {
								WeisqApplication.bmpHead = bitmap;
								imgview.setImageBitmap(bitmap);
							}
						}
					});
					if(bmpCache != null){
						ivHead.setImageBitmap(bmpCache);
					}
				}else{
					ivHead.setImageResource(R.drawable.logo_125);
				}
			}
			
			// With no recommendation code the row can't be clicked, its arrow is hidden and "无" is
			// shown.
			if(TextUtils.isEmpty(member.getRECCODE())){
				findViewById(R.id.rly_personalinfo_tjm).setClickable(false);
				findViewById(R.id.tv_personalinfo_arraw_tjm).setVisibility(View.INVISIBLE);
				tvTjm.setText("无");
			}else{
				findViewById(R.id.rly_personalinfo_tjm).setClickable(true);
				findViewById(R.id.tv_personalinfo_arraw_tjm).setVisibility(View.VISIBLE);
				tvTjm.setText(member.getRECCODE());
			}
			tvMemberName.setText(member.getMEMBER_NAME());
			tvName.setText(member.getNICK_NAME());
			// MEM021 shows 男 and MEM022 shows 女. Any other value, null included, shows blank.
			tvSex.setText("MEM021".equals(member.getSEX())?"男":"MEM022".equals(member.getSEX())?"女":"");
			findViewById(R.id.rly_personalinfo_city).setClickable(true);
			findViewById(R.id.tv_personalinfo_arraw_city).setVisibility(View.VISIBLE);
			tvCity.setText(member.getCITY_NAME()+member.getAREA_NAME());
			// The third-party login row appears when Tools.is0orNull rejects OPENORG. Values 1, 2
			// and 3 name the platform. Other numbers leave the text unchanged, and a non-numeric
			// value is caught and only logged.
			if(!Tools.is0orNull(member.getOPENORG())){
				findViewById(R.id.rly_personalinfo_3login).setVisibility(View.VISIBLE);
				findViewById(R.id.rly_personalinfo_3login_line).setVisibility(View.VISIBLE);
				try {
					switch (Integer.parseInt(member.getOPENORG())) {
					case 1:
						tv3Login.setText("新浪微博");
						break;
					case 2:
						tv3Login.setText("QQ");
						break;
					case 3:
						tv3Login.setText("微信");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A third-party account with no mobile number also gets the phone binding row.
				if(TextUtils.isEmpty(member.getMOBILE_NO())){
					findViewById(R.id.rly_personalinfo_binging).setVisibility(View.VISIBLE);
					findViewById(R.id.rly_personalinfo_binging_line).setVisibility(View.VISIBLE);
				}
			}
			// Without a mobile number the number, password and pay password rows are hidden. With
			// one, the number row is editable only while no number is set.
			if(TextUtils.isEmpty(member.getMOBILE_NO())){
				findViewById(R.id.rly_personalinfo_wsqnum).setVisibility(View.GONE);
				findViewById(R.id.rly_personalinfo_wsqnum_line).setVisibility(View.GONE);
				findViewById(R.id.rly_personalinfo_pwd).setVisibility(View.GONE);
				findViewById(R.id.rly_personalinfo_pwd_line).setVisibility(View.GONE);
				findViewById(R.id.rly_personalinfo_paypwd).setVisibility(View.GONE);
				findViewById(R.id.rly_personalinfo_paypwd_line).setVisibility(View.GONE);
			}else{
				if(TextUtils.isEmpty(member.getWSQ_NO())){
					tvWsqNo.setText("未设置");
					findViewById(R.id.rly_personalinfo_wsqnum).setClickable(true);
					findViewById(R.id.tv_personalinfo_arraw_wsqnum).setVisibility(View.VISIBLE);
				}else{
					tvWsqNo.setText(member.getWSQ_NO());
					findViewById(R.id.rly_personalinfo_wsqnum).setClickable(false);
					findViewById(R.id.tv_personalinfo_arraw_wsqnum).setVisibility(View.INVISIBLE);
				}
			}
			
			// The vip row is shown when Tools.is0orNull rejects the grade.
			if(!Tools.is0orNull(member.getGrade())){
				findViewById(R.id.rly_personalinfo_vip).setVisibility(View.VISIBLE);
				findViewById(R.id.rly_personalinfo_vip_line).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 发送修改个人信息
	 * @param headImg			头像链接地址
	 * @param nickName			昵称
	 * @param wsqNo				唯思汽号
	 * @param sex				性别
	 * @param province			省
	 * @param city				市
	 * @param area				区
	 * @param membername 		会员账号
	 */
	private void editPersonalInfo(String headImg,String nickName,String wsqNo,String sex,String province,String city,String area,String membername){
		// Callers fill only the field or fields being edited and pass "" for the rest. For
		// example, a sex change sends only tempSex. The reply arrives in success or fail, which
		// close this dialog.
		startProgressDialog();
		RequestService.editMemberInfo(this,WeisqApplication.token,WeisqApplication.getMember(this).getMEMBER_ID(),headImg,nickName,wsqNo,sex,province,city,area,membername);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title bar's left button is handled, and it closes the screen.
		case R.id.llt_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each row either opens another screen, some of them for a result handled in onActivityResult,
	 * or starts a request answered in success.
	 */
	public void clickItem(View v){
		switch (v.getId()) {
		//头像
		case R.id.rly_personalinfo_head:
			DialogUtil.showHeadPortraitItems(this,REQUEST_CODE_HEAD,125,CROP_FILENAME_HEAD);
			break;
		//账户名
		case R.id.rly_personalinfo_membername:
			Intent intent0 = new Intent(this,AccountNameModifyActivity.class);
			// The same editor serves two fields. Flag 2 goes with the member-name request code and
			// flag 1 with the nickname one.
			intent0.putExtra("key_accountname_flag",2);
			startActivityForResult(intent0, REQUEST_CODE_MEMBERNAME);
			break;
		//昵称
		case R.id.rly_personalinfo_name:
			Intent intent1 = new Intent(this,AccountNameModifyActivity.class);
			intent1.putExtra("key_accountname_flag",1);
			startActivityForResult(intent1, REQUEST_CODE_NAME);
			break;
		//性别
		case R.id.rly_personalinfo_sex:
			Intent intent2 = new Intent(this,SexConfirmActivity.class);
			// Passes the current sex code, or "" when it is null.
			intent2.putExtra("key_sex_default", WeisqApplication.getMember(this).getSEX() == null ? "" : WeisqApplication.getMember(this).getSEX());
			startActivityForResult(intent2, REQUEST_CODE_SEX);
			break;
		//城市
		case R.id.rly_personalinfo_city:
			Intent intent3 = new Intent(this,ChooseRegionActivity.class);
			intent3.putExtra("choose_flag", 4);
			startActivityForResult(intent3, REQUEST_CODE_CITY);
			break;
		//recom
		case R.id.rly_personalinfo_recom:
			// With no recommender the set screen opens. Otherwise the recommender is fetched
			// first, and success opens its details screen.
			if(TextUtils.isEmpty(WeisqApplication.getMember(this).getRECOMMEND_MEMBER_ID())){
				Intent intentRecom = new Intent(this,RecommendMemberSetActivity.class);
				startActivity(intentRecom);
			}else{
				startProgressBar();
				RequestService.getrecommend(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
			}
			break;
		//我的推荐码
		case R.id.rly_personalinfo_tjm:
			Intent intentTjm = new Intent(this,AccountRecomcodeActivity.class);
			startActivity(intentTjm);
			break;
		//唯思汽号
		case R.id.rly_personalinfo_wsqnum:
			Intent intentNum = new Intent(this,AccountWsqnumSetActivity.class);
			startActivityForResult(intentNum, REQUEST_CODE_WSQNO);
			break;
		//修改密码
		case R.id.rly_personalinfo_pwd:
			Intent intentPwd = new Intent(this,AccountPwdModifyActivity.class);
			startActivity(intentPwd);
			break;
		//修改支付密码
		case R.id.rly_personalinfo_paypwd:
			Intent intentPayPwd = new Intent(this,AccountPayPwdActivity.class);
			startActivity(intentPayPwd);
			break;
		//完善销售商信息
		case R.id.rly_personalinfo_vip:
			Intent intentVip = new Intent(this,VipInfoCompleteActivity.class);
			startActivity(intentVip);
			break;
		//绑定手机号
		case R.id.rly_personalinfo_binging:
			Intent intentMobile = new Intent(this,BindingMobileActivity.class);
			startActivity(intentMobile);
			break;
		//代理商
		case R.id.rly_personalinfo_agent:
			Intent intentAgent = new Intent(this,AgentActivity.class);
			startActivity(intentAgent);
			break;
		//退出(重新获取token并注销重新登陆)
		case R.id.btn_personal_info_logout:
			// Logout only requests a token here. The rest of the teardown runs in success under
			// getToken.
			startProgressDialog();
			RequestService.getToken(this, WeisqApplication.sn,"1");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are ignored unless they are RESULT_OK and carry data.
		if(resultCode == RESULT_OK && data != null){
			switch (requestCode) {
			case REQUEST_CODE_HEAD:
				status = STA_HEAD;
				uriHead = data.getData();
				// The previous temp bitmap is recycled unless it is still the shared head on
				// display.
				if(bmpHeadTemp != null && bmpHeadTemp != WeisqApplication.bmpHead){
					bmpHeadTemp.recycle();
					bmpHeadTemp = null;
				}
				// The cropped file is sent as base64. If the conversion yields null, no request is
				// sent.
				String fileData = ImageUtil.ImageFileToBase64(uriHead.getPath());
				if(fileData != null){
					startProgressDialog();
					RequestService.upload(this, WeisqApplication.token, fileData,"");
				}
				break;
			case REQUEST_CODE_WSQNO:
				status = STA_WSQNO;
				tempWsqno = data.getStringExtra(KEY_WSQNO);
				editPersonalInfo("","",tempWsqno,"", "", "","","");
				break;
				
			case REQUEST_CODE_MEMBERNAME:
				status = STA_MEMBER_NAME;
				tempMemberName = data.getStringExtra(KEY_NAME);
				// The name is sent only when checkSpeChar returns true.
				if(Tools.checkSpeChar(this, tempMemberName))
					editPersonalInfo("","","", "","", "", "",tempMemberName);
				break;
				
			case REQUEST_CODE_NAME:
				status = STA_NAME;
				tempName = data.getStringExtra(KEY_NAME);
				if(Tools.checkSpeChar(this, tempName))
					editPersonalInfo("",tempName,"", "","", "", "","");
				break;
			case REQUEST_CODE_SEX:
				status = STA_SEX;
				tempSex = data.getStringExtra(KEY_SEX);
				editPersonalInfo("","","",tempSex, "", "","","");
				break;
			case REQUEST_CODE_CITY:
				status = STA_CITY;
				tempProvinceId = data.getStringExtra("province_id");
				tempProvinceName = data.getStringExtra("province_name");
				tempCityId = data.getStringExtra("city_id");
				tempCityName = data.getStringExtra("city_name");
				tempAreaId = data.getStringExtra("area_id");
				tempAreaName = data.getStringExtra("area_name");
				// Only the ids are sent, and the names are kept to update the member locally.
				editPersonalInfo("","","","", tempProvinceId, tempCityId,tempAreaId,"");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Closes both indicators, since getrecommend shows the progress bar and the other requests
	 * show the dialog.
	 */
	private void stopProgess()
	{
		stopProgressDialog();
		stopProgressBar();
	}
	
	@Override
	public void fail(Events<Enum<?>> events, Object object) {
		// Reset so a later success does not apply an edit that failed.
		status = STA_NORMAL;
		stopProgess();
		com.taldarel.frame.controller.Error error=(com.taldarel.frame.controller.Error) object;
		DialogUtil.showErrorToast(this, error);
		// For error id "0001" the application reloads the token, and the callback ignores the
		// result.
		if ("0001".equals(error.getId())) {
			if (application == null) {
				application = (WeisqApplication) getApplication();
			}
			application.loadToken(this,new WeisqApplication.GettokenCallback(){

				@Override
				public void gettokenFinish(boolean flag) {
					
				}});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object object) {
		// The event type tells which request this reply belongs to.
		RequestMethod e=(RequestMethod) events.type;
		switch (e) {
		case getToken:
			stopProgess();
			// The token is stored both in memory and serialized to storage.
			WeisqApplication.token = ((Token)object).getToken();
			//存储TOKEN时序列化
			Tools.saveObject(getApplicationContext(), (Token)object, "token_object");
			WeisqApplication.KEY_YMF = ((Token)object).getYmf();
			ShareSDK.initSDK(this);
			// This reads the member before setMember clears it, so the order matters. The QZone
			// account is removed only when the member has no third-party origin.
			if(TextUtils.isEmpty(WeisqApplication.getMember(this).getOPENORG()) && LoginActivity.qZone != null){
				LoginActivity.qZone.removeAccount();
			}
			//清理mem对象
			WeisqApplication.setMember(this,null);
			// Nulled after recycling so no screen draws the recycled bitmap.
			if(WeisqApplication.bmpHead != null){
				WeisqApplication.bmpHead.recycle();
				WeisqApplication.bmpHead = null;
			}
			//clear all activity
			WeisqApplication.clearAllActivities();
			//重新打开主界面
			Intent intent = new Intent(this,WeisqTabActivity.class);
			startActivity(intent);
			Map<String ,String> map = new HashMap<String, String>();
			map.put("pref_pwd", "");
			// Blanks the saved password and sets requestPwd before the tab screen takes over.
			Tools.updatePreferences(this,map);
			WeisqApplication.requestPwd = true;
			finish();
			break;
		case upload:
			//得到头像HEAD_IMG链接后，修改个人信息
			headUpload = (Upload)object;
			// A valid URL leads to a second request, and the dialog stays open until it answers. A
			// missing URL closes the dialog and shows a toast.
			if(headUpload != null && !TextUtils.isEmpty(headUpload.getUrl())){
				editPersonalInfo(headUpload.getUrl(),"","","","", "","","");
			}else{
				stopProgressDialog();
				showToast("上传头像失败");
			}
			break;
		case editMemberInfo:
			stopProgressDialog();
			switch (status) {
			case STA_HEAD:
				// The decoded crop becomes the shared head, so setData shows it without fetching
				// the URL.
				bmpHeadTemp = BitmapFactory.decodeFile(uriHead.getPath());
				WeisqApplication.bmpHead = bmpHeadTemp;
				WeisqApplication.getMember(this).setHEAD_IMG(headUpload.getUrl());
				status = 0;
				break;
			case STA_WSQNO:
				WeisqApplication.getMember(this).setWSQ_NO(tempWsqno);
				status = 0;
				break;
			case STA_NAME:
				WeisqApplication.getMember(this).setNICK_NAME(tempName);
				status = 0;
				break;
			case STA_MEMBER_NAME:
				WeisqApplication.getMember(this).setMEMBER_NAME(tempMemberName);
				status = 0;
				break;
			case STA_SEX:
				WeisqApplication.getMember(this).setSEX(tempSex);
				WeisqApplication.getMember(this).setSEX_NAME("MEM021".equals(tempSex)?"男":"MEM022".equals(tempSex)?"女":"");
				status = 0;
				break;
			case STA_CITY:
				WeisqApplication.getMember(this).setPROVINCE(tempProvinceId);
				WeisqApplication.getMember(this).setPROVINCE_NAME(tempProvinceName);
				WeisqApplication.getMember(this).setCITY(tempCityId);
				WeisqApplication.getMember(this).setCITY_NAME(tempCityName);
				WeisqApplication.getMember(this).setAREA(tempAreaId);
				WeisqApplication.getMember(this).setAREA_NAME(tempAreaName);
				status = 0;
				break;
			default:
				break;
			}
			// Hands the updated member back to setMember before setData redraws from it.
			WeisqApplication.setMember(this,WeisqApplication.getMember(this));
			setData();
			break;
		case getrecommend:
			stopProgess();
			RecommendMember recom = (RecommendMember)object;
			Intent intent2Recom = new Intent(this,RecommendMemberActivity.class);
			// The recommender object is passed whole as an intent extra.
			intent2Recom.putExtra("key_recommend_member", recom);
			startActivity(intent2Recom);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Matches StatService.onResume in onResume.
		StatService.onPause(this);
	}
}
