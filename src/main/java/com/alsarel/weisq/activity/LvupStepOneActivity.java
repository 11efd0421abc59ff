/*
 * Collects the user's details and up to three chosen images, uploads the images one after another,
 * then opens LvupStepTwoActivity with the results. On commit, onBtnClick reads the text fields and
 * checks them with dataValidate. It then starts at most one upload. Each later upload is started
 * from success(). The shared field stat records which image is in flight, so each returned URL is
 * stored in the right field. The image URIs come from onActivityResult, and none is required: with
 * no images chosen, step two opens at once with empty URLs.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.LvUpBean;
import com.alsarel.weisq.bean.Upload;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.ImageUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.view.CircleImageView;

/**
 * Implements OnRequestListener so that RequestService.upload reports back through success() and
 * fail() on this activity.
 */
public class LvupStepOneActivity extends BaseActivity implements
		OnRequestListener {
	/**
	 * 裁剪图片保存名
	 */
	public static final String CROP_FILENAME_SFZ = "sfz.jpg";

	/**
	 * 裁剪图片保存名
	 */
	public static final String CROP_FILENAME_YYZZ = "yyzz.jpg";

	/**
	 * 裁剪图片保存名
	 */
	public static final String CROP_FILENAME_GSH = "gsh.jpg";

	// 界面组建
	private CircleImageView mCivHead;
	private EditText mEdtTel;
	private EditText mEdtSfz;
	private EditText mEdtName;
	private EditText mEdtKhh;
	private EditText mEdtYhzh;
	private TextView mTvTjType;
	private EditText mEdtTjNum;
	private ImageView mIvSfz;
	private ImageView mIvGsh;
	private ImageView mIvYyzz;

	// 图片请求码
	/**
	 * 身份证照请求码
	 */
	private static final int REQUEST_CODE_SFZ = 1030;

	/**
	 * 营业执照请求码
	 */
	private static final int REQUEST_CODE_YYZZ = 1032;

	/**
	 * 工商号请求码
	 */
	private static final int REQUEST_CODE_GSH = 1031;

	// 推荐类型
	private static final String TJ_TYPE_TEL = "0";
	private static final String TJ_TYPE_TJM = "1";
	/**
	 * Index 0 and 1 of this array match TJ_TYPE_TEL and TJ_TYPE_TJM in the chooser dialog's choose
	 * callback, so the order of the two entries must stay as it is.
	 */
	private static final String[] mTjArray = new String[] { "推荐人手机号", "推荐码" };
	// 当前推荐类型
	private String mTjType = TJ_TYPE_TEL;

	// 图片路径
	private String mSfzUrl = "";// 身份证
	private String mGshUrl = "";// 工商号
	private String mYyzzUrl = "";// 营业执照

	// 图片引用
	private Bitmap mBmpSfz;// 身份证
	private Bitmap mBmpYyzz;// 营业执照
	private Bitmap mBmpGsh;// 工商号

	/**
	 * Set only in onActivityResult; a non-null URI means that image still has to be uploaded on
	 * commit.
	 */
	private Uri mUriSfz;// 身份证URI
	private Uri mUriYyzz;// 营业执照URI
	private Uri mUriGsh;// 工商号URI

	/**
	 * Filled from the EditTexts on each commit click, before dataValidate reads them.
	 */
	private String mSfz;// 身份号码
	private String mName;// 姓名
	private String mKhh;
	private String mYhzh;
	private String mTjNum;

	private static final int STAT_IDEL = 0;
	private static final int STAT_SFZ = 1;
	private static final int STAT_GSH = 2;
	private static final int STAT_YYZZ = 3;
	/**
	 * Holds the STAT_ value of the upload in flight. success() reads it to pick the URL field and
	 * the next upload. Only one upload is started at a time, so a single field is enough.
	 */
	private int stat = STAT_IDEL;

	private WeisqApplication application;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.lvup_step_one_layout,
				R.drawable.btn_back_selector, "完善资料", null);
		super.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LvupStepOneActivity.this.finish();
			}
		});
		super.onCreate(savedInstanceState);
		// Adds this activity to the application's shared activity list.
		WeisqApplication.listActivities.add(this);
		application = (WeisqApplication) getApplication();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	private void initViews() {
		// 初始化组建
		mCivHead = (CircleImageView) findViewById(R.id.civ_personalinfo_comp_head);
		mEdtTel = (EditText) findViewById(R.id.edt_personalinfo_comp_tel);
		mEdtSfz = (EditText) findViewById(R.id.edt_personalinfo_comp_sfz);
		mEdtName = (EditText) findViewById(R.id.edt_personalinfo_comp_name);
		mEdtKhh = (EditText) findViewById(R.id.edt_personalinfo_comp_khh);
		mEdtYhzh = (EditText) findViewById(R.id.edt_personalinfo_comp_yhzh);
		mTvTjType = (TextView) findViewById(R.id.tv_personalinfo_comp_tj_type);
		mEdtTjNum = (EditText) findViewById(R.id.edt_personalinfo_comp_tj_num);
		mIvSfz = (ImageView) findViewById(R.id.iv_personalinfo_comp_sfz);
		mIvGsh = (ImageView) findViewById(R.id.iv_personalinfo_comp_gsh);
		mIvYyzz = (ImageView) findViewById(R.id.iv_personalinfo_comp_yyzz);

		// 登录用户个人资料有头像缓存显示缓存的头像
		if (WeisqApplication.bmpHead != null) {
			mCivHead.setImageBitmap(WeisqApplication.bmpHead);
		} else if (!TextUtils.isEmpty(WeisqApplication.getMember(
				LvupStepOneActivity.this).getHEAD_IMG())) {
			// 头像缓存为空，显示在线头像
			BitmapLoader loader = new BitmapLoader(LvupStepOneActivity.this);
			Bitmap bmpCache = loader.loadBitmap(mCivHead, WeisqApplication
					.getMember(LvupStepOneActivity.this).getHEAD_IMG(),
					new BitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {
							// A head image loaded asynchronously is also stored in
							// WeisqApplication.bmpHead, so later screens can reuse it without
							// loading it again.
							if (imgview != null && bitmap != null) {
								// 缓存头像
								WeisqApplication.bmpHead = bitmap;
								imgview.setImageBitmap(bitmap);
							}
						}
					});
			// loadBitmap may hand back a bitmap it already holds; when it returns null, the
			// callback above sets the image once loading finishes.
			if (bmpCache != null) {
				mCivHead.setImageBitmap(bmpCache);
			}
		} else {
			// 显示默认头像
			mCivHead.setImageResource(R.drawable.logo_125);
		}

		mEdtTel.setText(WeisqApplication.getMember(LvupStepOneActivity.this)
				.getMOBILE_NO());
	}

	// 资料合格性验证
	private boolean dataValidate() {
		// Stays false unless every check passes. Each failing check shows its own toast, and only
		// the first failure is reported.
		boolean flag = false;
		// 空验证
		if (TextUtils.isEmpty(mSfz) || TextUtils.isEmpty(mName)
				|| TextUtils.isEmpty(mKhh) || TextUtils.isEmpty(mYhzh)) {
			showToast("资料填写不完整");
			// 身份号码长度验证
		} else if (mSfz.length() < 15 || mSfz.length() > 18) {
			showToast("身份证号长度不正确");
		} else if (mYhzh.length() < 16 || mYhzh.length() > 19) {
			showToast("银行账号长度不正确");
		} else if (Tools.checkSpeChar(LvupStepOneActivity.this, mSfz, mName,
				mKhh, mTjNum)) {
			flag = true;
		}
		return flag;
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
		// 提交按钮点击监听
		case R.id.btn_personalinfo_comp_commit:
			mSfz = mEdtSfz.getText().toString().trim();
			mName = mEdtName.getText().toString().trim();
			mKhh = mEdtKhh.getText().toString().trim();
			mYhzh = mEdtYhzh.getText().toString().trim();
			mTjNum = mEdtTjNum.getText().toString().trim();
			if (dataValidate()) {
				// 没有需要上传的图片时直接跳转资费选择界面
				if (!uploadSfz() && !uploadGsh() && !uploadYyzz()) {
					startPackageSelectionActivity();
				}
			}
			break;

		// 推荐类型点击监听
		case R.id.tv_personalinfo_comp_tj_type:
			DialogUtil.listAlertDialog(LvupStepOneActivity.this, "请选择",
					mTjArray, new DialogUtil.CallBackListAlertDialog() {

						@Override
						public void dissmissCallBack() {
						}

						@Override
						public void cancel() {
						}

						@Override
						public void choose(int which) {
							// Updates both the label and mTjType from the tapped index.
							mTvTjType.setText(mTjArray[which]);
							switch (which) {
							case 0:
								mTjType = TJ_TYPE_TEL;
								break;
							case 1:
								mTjType = TJ_TYPE_TJM;
								break;
							}
						}
					});
			break;

		case R.id.btn_personalinfo_comp_sfz:
			// Opens the image chooser for this slot. The request code sends the result to the
			// matching case in onActivityResult, and the file name names the cropped output.
			DialogUtil.showHeadPortraitItems(LvupStepOneActivity.this,
					REQUEST_CODE_SFZ, 126, CROP_FILENAME_SFZ);
			break;

		case R.id.btn_personalinfo_comp_gsh:
			DialogUtil.showHeadPortraitItems(LvupStepOneActivity.this,
					REQUEST_CODE_GSH, 126, CROP_FILENAME_GSH);
			break;

		case R.id.btn_personalinfo_comp_yyzz:
			DialogUtil.showHeadPortraitItems(LvupStepOneActivity.this,
					REQUEST_CODE_YYZZ, 126, CROP_FILENAME_YYZZ);
			break;
		}
	}

	private boolean uploadSfz() {
		// Returns true when an upload was attempted and false when no Sfz image was chosen. The
		// result then decides whether the caller moves on to the next image.
		boolean flag = true;
		if (mUriSfz != null) {
			stat = STAT_SFZ;
			uploadImg(mUriSfz);
		} else {
			flag = false;
		}
		return flag;
	}

	private boolean uploadGsh() {
		boolean flag = false;
		if (mUriGsh != null) {
			stat = STAT_GSH;
			uploadImg(mUriGsh);
			flag = true;
		}
		return flag;
	}

	private boolean uploadYyzz() {
		boolean flag = false;
		if (mUriYyzz != null) {
			stat = STAT_YYZZ;
			uploadImg(mUriYyzz);
			flag = true;
		}
		return flag;
	}

	private void uploadImg(Uri uri) {
		// The file is read by URI path and sent as Base64. If encoding returns null, no request is
		// sent and the progress dialog is closed.
		String fileData = ImageUtil.ImageFileToBase64(uri.getPath());
		if (fileData != null) {
			startProgressDialog();
			RequestService.upload(LvupStepOneActivity.this,
					WeisqApplication.token, fileData, "");
		} else {
			stopProgressDialog();
			showToast("上传图片失败");
		}
	}

	private void startPackageSelectionActivity() {
		// Closes the progress dialog opened by uploadImg, since this is the end of the upload
		// chain.
		stopProgressDialog();
		// 启动资费套餐选择界面
		Intent intent2pkg = new Intent(LvupStepOneActivity.this,
				LvupStepTwoActivity.class);
		LvUpBean lvup = new LvUpBean(mSfz, mName, mKhh, mYhzh, mSfzUrl,
				mGshUrl, mYyzzUrl);
		intent2pkg.putExtra("KEY_LVUP_BEAN", lvup);
		startActivity(intent2pkg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a result with no data changes nothing, so any earlier choice for
		// that slot stays in place.
		if (resultCode == RESULT_OK && data != null) {

			switch (requestCode) {
			// 选择图片返回
			case REQUEST_CODE_SFZ:
				mUriSfz = data.getData();
				if (mUriSfz != null) {
					// Recycles the previous preview bitmap before decoding the new file, so
					// repeated picks for the same slot do not keep old bitmaps in memory.
					if (mBmpSfz != null) {
						mBmpSfz.recycle();
						mBmpSfz = null;
					}
					mBmpSfz = BitmapFactory.decodeFile(mUriSfz.getPath());
					mIvSfz.setImageBitmap(mBmpSfz);
					mIvSfz.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}

				break;

			case REQUEST_CODE_GSH:
				mUriGsh = data.getData();
				if (mUriGsh != null) {
					if (mBmpGsh != null) {
						mBmpGsh.recycle();
						mBmpGsh = null;
					}
					mBmpGsh = BitmapFactory.decodeFile(mUriGsh.getPath());
					mIvGsh.setImageBitmap(mBmpGsh);
					mIvGsh.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}

				break;

			case REQUEST_CODE_YYZZ:
				mUriYyzz = data.getData();
				if (mUriYyzz != null) {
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

	@SuppressWarnings("unchecked")
	@Override
	public void fail(Events<Enum<?>> events, Object args) {
		stopProgressDialog();
		// 服务器返回错误信息
		com.taldarel.frame.controller.Error error = (com.taldarel.frame.controller.Error) args;
		DialogUtil.showErrorToast(LvupStepOneActivity.this, error);

		String errorId = error.getId();
		// token过期
		if ("0001".equals(errorId)) {
			// 重新获取token
			application.loadToken(LvupStepOneActivity.this,
					new WeisqApplication.GettokenCallback() {
						@Override
						public void gettokenFinish(boolean success) {
						}
					});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> events, Object args) {
		switch ((RequestMethod) events.type) {
		// 上传图片返回
		case upload:
			Upload temp = (Upload) args;
			if (temp != null && !TextUtils.isEmpty(temp.getUrl())) {
				// Chains the next upload from whichever one just finished. For example, with Sfz
				// and Yyzz chosen: commit uploads Sfz (stat 1). Its success stores mSfzUrl;
				// uploadGsh returns false, so uploadYyzz starts (stat 3). The next success stores
				// mYyzzUrl and opens step two.
				switch (stat) {
				case STAT_SFZ:
					mSfzUrl = temp.getUrl();
					if (!uploadGsh() && !uploadYyzz()) {
						startPackageSelectionActivity();
					}
					break;

				case STAT_GSH:
					mGshUrl = temp.getUrl();
					if (!uploadYyzz()) {
						startPackageSelectionActivity();
					}
					break;

				case STAT_YYZZ:
					mYyzzUrl = temp.getUrl();
					startPackageSelectionActivity();
					break;

				}
			} else {
				// An upload reply with no URL ends the chain. The remaining images are not sent,
				// and step two is not opened.
				stopProgressDialog();
				showToast("上传图片失败");
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
