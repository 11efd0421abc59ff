/*
 * Collects and saves a member's VIP profile: on creation it requests the stored VIP info, fills
 * the Sfz, name, region and bank fields from it, and loads any stored document images from the
 * network. The user can pick a bank from a fixed list and pick up to three images (Sfz, Gsh,
 * Yyzz). onActivityResult keeps each picked image's Uri and shows a decoded preview. Saving
 * validates the bank fields, then uploads the picked images one at a time in the order Sfz, Gsh,
 * Yyzz. The stat field records which upload is in flight, so success can store the returned URL
 * and start the next one. When no picked image is left, the bank fields and the three URLs are
 * sent in one update request.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetVipInfo;
import com.alsarel.weisq.bean.Upload;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.ImageUtil;
import com.alsarel.weisq.util.Tools;

public class VipInfoCompleteActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {
	
	public static final String CROP_FILENAME_SFZ = "sfz.jpg"; //身份证文件名
	public static final String CROP_FILENAME_GSH = "gsh.jpg"; //工商号文件名
	public static final String CROP_FILENAME_YYZZ = "yyzz.jpg"; //营业执照文件名
	
	private static final int REQUEST_CODE_SFZ = 1030;
	private static final int REQUEST_CODE_GSH = 1031;
	private static final int REQUEST_CODE_YYZZ = 1032;
	
	private Button btnSave; //保存
	private EditText mEdtTel; //电话
	private EditText mEdtSfz; //身份证
	private EditText mEdtName; //姓名
	private EditText mEdtBelong; //归属地
	
	private TextView mTvYhkNotice; //银行卡提示信息
	private TextView mTvKhh; //银行卡开户行
	private EditText mEdtYhzh; //银行账号
	
	private ImageView mIvSfz; //身份证图片
	private ImageView mIvGsh; //工商号图片
	private ImageView mIvYyzz; //营业执照图片
	
	private String mSfz; //身份证
	private String mName; //姓名
	private String mKhh; //银行卡开户行
	private String mYhzh; //银行账号
	
	/**
	 * Fixed list shown by the bank picker; the index chosen in that dialog is used directly into
	 * this array.
	 */
	private final String[] banks = new String[]{"中国农业银行","中国工商银行","中国建设银行"}; //银行类别
	
	private Bitmap mBmpSfz; //身份证本地截图
	private Bitmap mBmpGsh; //工商号本地截图
	private Bitmap mBmpYyzz; //营业执照本地截图
	
	private Uri mUriSfz; //身份证uri
	private Uri mUriGsh; //工商号uri
	private Uri mUriYyzz; //营业执照uri
	
	/**
	 * These start empty and are set only by upload results in this screen, so the update request
	 * sends an empty string for any image not uploaded during this visit.
	 */
	private String mSfzUrl = ""; //身份证网络url
	private String mGshUrl = ""; //工商号网络url
	private String mYyzzUrl = ""; //营业执照网络url
	
	private BitmapLoader bitmapLoader; //加载网络图片的工具类
	
	private static final int STAT_IDEL = 0;
	private static final int STAT_SFZ = STAT_IDEL + 1;
	private static final int STAT_GSH = STAT_SFZ + 1;
	private static final int STAT_YYZZ = STAT_GSH + 1;
	/**
	 * Tells the upload branch of success which image the returned URL belongs to; each uploadXxx
	 * method sets it just before its upload request.
	 */
	private int stat = STAT_IDEL; //状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.vip_info_complete, R.drawable.btn_back_selector, "vip信息完善", null);
		super.onCreate(savedInstanceState);
		initViews();
		loadingData();
		// The answer arrives in success under getVipinfo, which loads images through bitmapLoader,
		// so bitmapLoader has to exist by the time that handler runs.
		RequestService.getVipinfo(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID());
		
		bitmapLoader = new BitmapLoader(this);
	}
	
	//初始化
	private void initViews(){
		//各种个人信息
		mEdtTel = (EditText) findViewById(R.id.edt_personalinfo_comp_tel);
		mEdtSfz = (EditText) findViewById(R.id.edt_personalinfo_comp_sfz);
		mEdtName = (EditText) findViewById(R.id.edt_personalinfo_comp_name);
		mEdtBelong = (EditText) findViewById(R.id.edt_personalinfo_comp_belong);
		
		mTvYhkNotice = (TextView) findViewById(R.id.tv_personalinfo_comp_yhk_notice);
		mTvKhh = (TextView) findViewById(R.id.tv_personalinfo_comp_khh);
		mEdtYhzh = (EditText) findViewById(R.id.edt_personalinfo_comp_yhzh);
		
		//证件图
		mIvSfz = (ImageView) findViewById(R.id.iv_personalinfo_comp_sfz);
		mIvGsh = (ImageView) findViewById(R.id.iv_personalinfo_comp_gsh);
		mIvYyzz = (ImageView) findViewById(R.id.iv_personalinfo_comp_yyzz);
		
		//保存
		btnSave = (Button) findViewById(R.id.btn_vip_info_update);
		
		// The field gets a label prefix, as the Sfz and name fields do in success; values read
		// back from those fields on save therefore include the prefix.
		mEdtTel.setText("手机号:"+WeisqApplication.getMember(this).getMOBILE_NO());
		btnSave.setOnClickListener(this);
		
		findViewById(R.id.btn_personalinfo_comp_sfz).setOnClickListener(this);
		findViewById(R.id.btn_personalinfo_comp_gsh).setOnClickListener(this);
		findViewById(R.id.btn_personalinfo_comp_yyzz).setOnClickListener(this);
		mTvKhh.setOnClickListener(this);
		
		setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void fail(Events<Enum<?>> arg0, Object arg1) {
		stopProgress();
		// Assumes every failure payload is an Error. For id "0001" a new token is fetched, but the
		// callback is empty, so the failed request is not retried.
		Error error = (Error) arg1;
		DialogUtil.showErrorToast(this, error);
		String errorId = error.getId();
		//token失效时重新获取
		if ("0001".equals(errorId)) {
			((WeisqApplication) getApplication()).loadToken(this, new WeisqApplication.GettokenCallback() {
				@Override
				public void gettokenFinish(boolean success) {

				}
			});
		}
	}

	@Override
	public void success(Events<Enum<?>> arg0, Object arg1) {
		switch((RequestMethod)arg0.type){
			case getVipinfo:
				loadingDataSuccess();
				GetVipInfo getVipInfo = (GetVipInfo)arg1;
				mEdtSfz.setText("身份证:"+getVipInfo.getDicardno());
				mEdtName.setText("姓名:"+getVipInfo.getMembername());
				if(!TextUtils.isEmpty(getVipInfo.getBelong())) mEdtBelong.setText("归属地:"+getVipInfo.getBelong());
				// The yhk_notice string resource is a format string that receives the member name.
				mTvYhkNotice.setText(String.format(getResources().getString(R.string.yhk_notice), getVipInfo.getMembername()));
				mTvKhh.setText(getVipInfo.getBankname());
				mEdtYhzh.setText(getVipInfo.getBankaccno());
				
				if(!TextUtils.isEmpty(getVipInfo.getIdcardfile())){
					// The code handles both a bitmap returned at once and one delivered later to
					// the callback; in either case a non-null bitmap is shown fit-centered, and a
					// null one leaves the view unchanged.
					Bitmap bmp = bitmapLoader.loadBitmap(mIvSfz, getVipInfo.getIdcardfile(), new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if(bitmap != null){
								imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
								imgview.setImageBitmap(bitmap);
							}
						}
					});
					if(bmp != null){
						mIvSfz.setScaleType(ImageView.ScaleType.FIT_CENTER);
						mIvSfz.setImageBitmap(bmp);
					}
				}
				if(!TextUtils.isEmpty(getVipInfo.getCertificatefile())){
					Bitmap bmp = bitmapLoader.loadBitmap(mIvGsh, getVipInfo.getCertificatefile(), new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if(bitmap != null){
								imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
								imgview.setImageBitmap(bitmap);
							}
						}
					});
					if(bmp != null){
						mIvGsh.setScaleType(ImageView.ScaleType.FIT_CENTER);
						mIvGsh.setImageBitmap(bmp);
					}
				}
				if(!TextUtils.isEmpty(getVipInfo.getBusinessfile())){
					Bitmap bmp = bitmapLoader.loadBitmap(mIvYyzz, getVipInfo.getBusinessfile(), new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							if(bitmap != null){
								imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
								imgview.setImageBitmap(bitmap);
							}
						}
					});
					if(bmp != null){
						mIvYyzz.setScaleType(ImageView.ScaleType.FIT_CENTER);
						mIvYyzz.setImageBitmap(bmp);
					}
				}
				break;
			case updateVipinfo:
				// Reaching this case means every picked image was uploaded and the profile was
				// stored, so the screen closes.
				stopProgress();
				showToast("保存成功");
				finish();
				break;
			case upload:
				Upload temp = (Upload)arg1;
				// A missing or empty URL ends the chain here: later images are not uploaded, no
				// update is sent, and stat keeps its value.
				if(temp == null || TextUtils.isEmpty(temp.getUrl())) {
					// 上传失败
					stopProgressDialog();
					showToast("上传图片失败");
					break;
				}
				// Example with Sfz and Yyzz picked but not Gsh: the save starts the Sfz upload
				// (stat SFZ). Its success stores mSfzUrl; uploadGsh returns false, so uploadYyzz
				// starts (stat YYZZ). That success stores mYyzzUrl and calls updateVipInfo.
				switch(stat){
					case STAT_SFZ:
						mSfzUrl = temp.getUrl();
						// Because && short-circuits, uploadYyzz runs only when there is no Gsh
						// image; if there is one, the Gsh success branch reaches Yyzz later.
						if(!uploadGsh() && !uploadYyzz()){
							//保存上传
							updateVipInfo();
						}
						break;
					case STAT_GSH:
						mGshUrl = temp.getUrl();
						if(!uploadYyzz()){
							//保存上传
							updateVipInfo();
						}
						break;
					case STAT_YYZZ:
						mYyzzUrl = temp.getUrl();
						//保存上传
						updateVipInfo();
						break;
				}
				break;
		}
	}
	
	//更新vip信息
	private void updateVipInfo(){
		startProgressDialog();
		// mKhh and mYhzh are the values captured when Save was clicked, not the fields' current
		// text.
		RequestService.updateVipinfo(this, WeisqApplication.token, WeisqApplication.getMember(this).getMEMBER_ID(), mKhh, mYhzh, 
										mSfzUrl, mGshUrl, mYyzzUrl);
	}
	
	//上传身份证
	private boolean uploadSfz(){
		// Returns true whenever a Uri is set, even if uploadImg cannot encode the file. In that
		// case no request is sent, so no success callback continues the chain.
		boolean result = false;
		if(mUriSfz != null){
			result = true;
			stat = STAT_SFZ;
			uploadImg(mUriSfz);
		}
		return result;
	}
	
	//上传工商号
	private boolean uploadGsh(){
		boolean result = false;
		if(mUriGsh != null){
			result = true;
			stat = STAT_GSH;
			uploadImg(mUriGsh);
		}
		return result;
	}
	
	//上传营业执照
	private boolean uploadYyzz(){
		boolean result = false;
		if(mUriYyzz != null){
			result = true;
			stat = STAT_YYZZ;
			uploadImg(mUriYyzz);
		}
		return result;
	}
	
	//上传图片
	private void uploadImg(Uri uri){
		// The picked Uri's path is read as a local file path and Base64-encoded. A null result
		// shows the failure toast and sends nothing.
		String imgStr = ImageUtil.ImageFileToBase64(uri.getPath());
		if(imgStr != null){
			startProgressDialog();
			RequestService.upload(this, WeisqApplication.token, imgStr, "vip");
		}else{
			stopProgressDialog();
			showToast("上传图片失败");
		}
	}
	
	//数据合法性验证
	private boolean dataValidate(){
		boolean result = false;
		//判断银行是否完整
		if(TextUtils.isEmpty(mKhh) || TextUtils.isEmpty(mYhzh)){
			showToast("银行信息填写不完整");
		}else{
			//银行卡长度16-19
			if (mYhzh.length() >= 16 && mYhzh.length() <= 19) {
				result = true;
			}else{
				showToast("银行账号长度不正确");
				result = false;
			}
			//判断特殊字符
			if(result && !Tools.checkSpeChar(this, mSfz, mName, mKhh)){
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vip_info_update://保存
			// These fields are captured before validation, and dataValidate and the upload chain
			// read them from the fields.
			mSfz = mEdtSfz.getText().toString().trim();
			mName = mEdtName.getText().toString().trim();
			mKhh = mTvKhh.getText().toString().trim();
			mYhzh = mEdtYhzh.getText().toString().trim();
			if(dataValidate()){
				//先判断各种图是否上传了，没有上传则上传
				if(!uploadSfz()){
					if(!uploadGsh()){
						if(!uploadYyzz()){
							//保存上传
							updateVipInfo();
						}
					}
				}
			}
			break;
		case R.id.btn_personalinfo_comp_sfz://身份证
			// The picker result comes back to onActivityResult under this request code; the crop
			// file name differs per image type so the three picks stay apart.
			DialogUtil.showHeadPortraitItems(this, REQUEST_CODE_SFZ, 126, CROP_FILENAME_SFZ);
			break;
		case R.id.btn_personalinfo_comp_gsh://工商号
			DialogUtil.showHeadPortraitItems(this, REQUEST_CODE_GSH, 126, CROP_FILENAME_GSH);
			break;
		case R.id.btn_personalinfo_comp_yyzz://营业执照
			DialogUtil.showHeadPortraitItems(this, REQUEST_CODE_YYZZ, 126, CROP_FILENAME_YYZZ);
			break;
		case R.id.tv_personalinfo_comp_khh://开户行
			DialogUtil.listAlertDialog(this, "请选择开户行", banks, new DialogUtil.CallBackListAlertDialog() {
				@Override
				public void dissmissCallBack() {
					
				}
				@Override
				public void choose(int position) {
					String bank = banks[position];
					// Only the label changes here; mKhh is read from it when Save is clicked.
					mTvKhh.setText(bank);
				}
				@Override
				public void cancel() {
					
				}
			});
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one with no Intent, leaves the previous Uri and preview in place.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_SFZ://身份证
				// The Uri is assigned before the null check, so a result without a data Uri clears
				// an earlier pick and that image is skipped on save.
				mUriSfz = data.getData();
				if(mUriSfz != null){
					// The previous preview bitmap is recycled before the new file is decoded, so
					// repeated picks do not keep old bitmaps in memory.
					if (mBmpSfz != null) {
						mBmpSfz.recycle();
						mBmpSfz = null;
					}
					mBmpSfz = BitmapFactory.decodeFile(mUriSfz.getPath());
					mIvSfz.setImageBitmap(mBmpSfz);
					mIvSfz.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				break;
			case REQUEST_CODE_GSH://工商号
				mUriGsh = data.getData();
				if(mUriGsh != null){
					if (mBmpGsh != null) {
						mBmpGsh.recycle();
						mBmpGsh = null;
					}
					mBmpGsh = BitmapFactory.decodeFile(mUriGsh.getPath());
					mIvGsh.setImageBitmap(mBmpGsh);
					mIvGsh.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				break;
			case REQUEST_CODE_YYZZ://营业执照
				mUriYyzz = data.getData();
				if(mUriYyzz != null){
					if (mBmpYyzz != null) {
						mBmpYyzz.recycle();
						mBmpYyzz = null;
					}
					mBmpYyzz = BitmapFactory.decodeFile(mUriYyzz.getPath());
					mIvYyzz.setImageBitmap(mBmpYyzz);
					mIvYyzz.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the Baidu statistics SDK can time visits to
		// this page.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
