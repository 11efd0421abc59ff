/*
 * Shows a splash screen, refreshes the welcome image from the server, and one second after
 * creation asks the server whether a newer version exists. If it does, the user may download it: a
 * DownLoadThread resumes or starts an HTTP download into the external cache dir, keeps a sidecar
 * config file of progress, and posts messages to the static handler, which drives the progress
 * dialog and finally opens the package installer. When there is no update, the check fails, or an
 * optional update is declined, the flow is checkToken, then checkLogin, then an optional
 * auto-login. All of these paths end in a MESSAGE_WHAT_UPDATE_CANCLED message that opens
 * FirstInViewpager.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.CheckUpdate;
import com.alsarel.weisq.bean.Login;
import com.alsarel.weisq.bean.WelcomeImage;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.BitmapLoader;
import com.alsarel.weisq.util.DialogUtil;
import com.alsarel.weisq.util.Tools;
import com.alsarel.weisq.util.WsqDialogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity implements OnRequestListener {
	/**
	 * Message codes passed from DownLoadThread and the request callbacks to the handler; the
	 * values only need to be distinct.
	 */
	private final static int MESSAGE_WHAT_DOWNLOAD_COMPLETE = 15;
	private final static int MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS = 17;
	private final static int MESSAGE_WHAT_SHOW_PROGRESS_DIALOG = 18;
	private final static int MESSAGE_WHAT_ERROR = 19;
	private final static int MESSAGE_WHAT_UPDATE_CANCLED = 20;

	/**
	 * Static, so the download thread reaches them without an activity reference; each onCreate
	 * replaces handler with one bound to the newest instance.
	 */
	private static Handler handler;
	private static WsqDialogManager wsqDialogManager;
	/* 网络下载后，从服务器读取到的文件大小的缓存变量 */
	private static int fileLength;

	/* 服务端返回来的当前版本信息缓存 */
	private CheckUpdate cu;

	private WeisqApplication application;
	/**
	 * Read once in onCreate; needLogin and autoLogin use its pref_mobile and pref_pwd keys.
	 */
	private Map<String, String> mapUser;
	private ImageView ivWelcome;

	private BitmapLoader bmpLoader;
	/**
	 * Total download size copied from the SHOW_PROGRESS message and used as the divisor for the
	 * percentage; it stays 0 until that message arrives.
	 */
	private int max;

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets clearAllActivities, called when a forced update is refused, reach
		// this activity too.
		WeisqApplication.listActivities.add(this);
		// Must run before any request is sent, because the success and fail callbacks post to
		// handler.
		initHandler();
		setContentView(R.layout.welcome_layout);
		application = (WeisqApplication) getApplication();
		ivWelcome = (ImageView) findViewById(R.id.iv_welcome);
		// 获取本地用户信息
		mapUser = Tools.getUserLocal(this);
		// 显示当前的欢迎图片
		if (!TextUtils.isEmpty(Tools.getWelcomeImgUrl(this))) {
			bmpLoader = new BitmapLoader(this);
			Bitmap bmp = bmpLoader.loadBitmap(ivWelcome,
					Tools.getWelcomeImgUrl(this), new BitmapLoader.ImageCallBack() {

						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {

						}
					});
			// The callback is empty, so only a bitmap returned directly by loadBitmap is shown
			// here.
			if (bmp != null)
				ivWelcome.setImageBitmap(bmp);
		}
		WeisqApplication.setMember(getApplicationContext(), null);
		RequestService.welcomeImage(this);
		// The update check runs 1000 ms later on the main thread; its success or fail callback
		// drives the rest of startup.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				RequestService.checkUpdate(WelcomeActivity.this, "1");

			}
		}, 1000);

	}

	private void initHandler() {
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Closes the progress dialog if it is showing, tells the user, and closes the
				// splash screen.
				case MESSAGE_WHAT_ERROR:
					if (wsqDialogManager != null
							&& WsqDialogManager.build.isShowing())
						WsqDialogManager.build.cancel();
					DialogUtil.createShortToast(WelcomeActivity.this, "下载出现问题，请稍后重试");
					WelcomeActivity.this.finish();
					break;
				case MESSAGE_WHAT_SHOW_PROGRESS_DIALOG:
					// arg1 is the total size in bytes; for example 5242880 / 1024 / 1024 gives 5
					// for the "0MB/5MB" label.
					max = msg.arg1;
					wsqDialogManager.setMax(msg.arg1);
					wsqDialogManager.setPgbSize("0MB/"
							+ Tools.parseNumber(msg.arg1 / 1024f / 1024f)
							+ "MB");
					break;
				case MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS:
					/* 更新下载进度 */
					wsqDialogManager.setProgress(msg.arg1);
					wsqDialogManager.setMsg(getResources().getString(
							R.string.check_update_current_speed)
							+ (String) msg.obj);
					wsqDialogManager.setPgbSize(Tools.parseNumber(msg.arg1
							/ 1024f / 1024f)
							+ "MB"
							+ "/"
							+ Tools.parseNumber(wsqDialogManager.getMax()
									/ 1024f / 1024f) + "MB");
					// The float cast avoids integer division; for example 2621440 of 5242880 gives
					// 0.5 * 100 = 50.
					wsqDialogManager.setBsb((int) (((float) msg.arg1 / max) * 100));
					break;

				// msg.obj is the download URL; its last path segment names the renamed APK handed
				// to the installer, after which the process exits.
				case MESSAGE_WHAT_DOWNLOAD_COMPLETE:
					/* 下载已完成 */
					wsqDialogManager
							.setTitle(R.string.check_update_download_complete);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setDataAndType(
							Uri.parse("file://"
									+ getLocalCompleteFile((String) msg.obj)
											.getAbsolutePath()),
							"application/vnd.android.package-archive");
					startActivity(intent);
					// 销毁dialog
					WsqDialogManager.build.cancel();

					// 结束当前activity
					WelcomeActivity.this.finish();
					System.exit(0);
					break;

				// Also used after login success or failure and when no credentials are stored, not
				// only when an update is declined.
				case MESSAGE_WHAT_UPDATE_CANCLED:
					Intent it = new Intent(WelcomeActivity.this,
							FirstInViewpager.class);
					startActivity(it);
					WelcomeActivity.this.finish();
					break;

				}
				return false;
			}
		});
	}

	/**
	 * On success it continues with checkLogin; on failure it hides the spinner and shows a dialog
	 * whose confirm action exits the process.
	 */
	private void checkToken() {
		application.loadToken(this, new WeisqApplication.GettokenCallback() {

			@Override
			public void gettokenFinish(boolean is_success) {
				if (is_success) {
					checkLogin();
				} else {
					findViewById(R.id.pb_welcome).setVisibility(View.INVISIBLE);
					DialogUtil.confirmAlertDialog(WelcomeActivity.this,
							"网络不给力，请稍候重试", "退出", false, "",
							new DialogUtil.CallBackConfirmAlertDialog() {

								@Override
								public void confirm() {
									System.exit(0);

								}

								@Override
								public void cancel() {

								}
							});
				}
			}
		});
	}

	/** 自动登录 **/
	private void autoLogin() {
		// 开始登陆操作
		RequestService.login(this, WeisqApplication.token,
				mapUser.get("pref_mobile"), Tools.MD5(mapUser.get("pref_pwd")),
				"1");
	}

	/**
	 * The first back-key press (ACTION_DOWN with no repeat) kills the whole process; other keys
	 * get default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			System.exit(0);
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public void fail(Events<Enum<?>> event, Object obj) {
		// A login failure still goes on to the main screen; a failed update check goes on to the
		// token step.
		switch ((RequestMethod) event.type) {
		case login:
			handler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_CANCLED);
			break;
		case checkUpdate:
			checkToken();
			break;
		}
	}

	/**
	 * Auto-login needs both a stored mobile number and a stored password.
	 */
	private boolean needLogin() {
		if (!TextUtils.isEmpty(mapUser.get("pref_mobile"))
				&& !TextUtils.isEmpty(mapUser.get("pref_pwd"))) {
			return true;
		}
		return false;
	}

	private void checkLogin() {
		// 判断是否需要登录
		if (needLogin()) {
			autoLogin();
		} else {
			// 敬请享用页面
			handler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_CANCLED);
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object obj) {
		switch ((RequestMethod) event.type) {
		case login:
			// The token from the login response replaces the global one before the member is saved
			// and push is started.
			Login member = (Login) obj;
			WeisqApplication.token = member.getToken();
			WeisqApplication.setMember(this, member);
			((WeisqApplication) getApplication()).startPush();
			handler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_CANCLED);
			break;
		case checkUpdate:
			cu = (CheckUpdate) obj;
			if (null != cu) {
				// The server version is parsed as an int and compared with the local version code;
				// for example 12 > 11 shows the prompt.
				int version = Integer.valueOf(cu.getLatestVersion());
				// 服务端得到的版本大于本地的版本
				if (version > Tools.getVersionCode(this)) {

					// One callback serves both the forced and the optional dialog; only the cancel
					// behaviour depends on getIsForce.
					DialogUtil.CallBackConfirmAlertDialog callBack = new DialogUtil.CallBackConfirmAlertDialog() {

						@Override
						public void confirm() {
							// 如果用户接受了版本更新的提示，则执行下载
							// 先判断SDCARD是否存在，不存在给出错误提示
							if (Tools.isSdCardExist()) {
								// 重新读取本地缓存文件的信息
								try {
									// 获取本地缓存文件
									File localFile = getLocalCacheFile(cu
											.getUrl());
									// 获取缓存文件的配置文件
									File localCacheCfgFile = Tools
											.getLocalCacheCfgFile(localFile
													.getAbsolutePath());
									// The config file holds up to three lines: bytes downloaded,
									// total length, and version. The version counts as 0 when
									// either of the first two lines is missing.
									BufferedReader br = new BufferedReader(
											new InputStreamReader(
													new FileInputStream(
															localCacheCfgFile)));

									// 之前已经下载了的数据
									String tempSize = br.readLine();
									String tempfileLength = br.readLine();
									String tempversion = "0";
									if (!TextUtils.isEmpty(tempSize)
											&& !TextUtils
													.isEmpty(tempfileLength)) {
										tempversion = br.readLine();
										if (TextUtils.isEmpty(tempversion)) {
											tempversion = "0";
										}
									} else {
										tempversion = "0";
									}
									br.close();
									// 缓存的版本与最新版本不一致时删除旧的缓存
									if (Integer.valueOf(tempversion).intValue() != Integer
											.valueOf(cu.getLatestVersion()).intValue()) {
										// Removing both files makes DownLoadThread start again at
										// byte 0 instead of resuming a different version's data.
										localCacheCfgFile.delete();
										localFile.delete();
									}

								} catch (Exception e) {
									// Errors such as a missing config file are only logged, so the
									// download still starts.
									e.printStackTrace();
								}

								// The dialog must exist before the thread starts, because the
								// handler cases write to wsqDialogManager.
								initProgressDialog("正在更新版本至:"
										+ cu.getLatestVersion());
								// 开始下载
								new DownLoadThread(cu.getUrl()).start();
							} else {
								DialogUtil.createShortToast(
										WelcomeActivity.this, "请先插入sd卡");
							}
						}

						@Override
						public void cancel() {
							// Refusing a forced update closes every registered activity and exits;
							// an optional one proceeds to the main screen.
							if (cu.getIsForce()) {
								WeisqApplication.clearAllActivities();
								WelcomeActivity.this.finish();
								System.exit(0);
							} else {
								handler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_CANCLED);
							}
						}
					};
					// The two branches differ only in the cancel button label.
					if (cu.getIsForce()) {
						DialogUtil.confirmAlertDialog(this,
								cu.getUpdateInfo(), "立即更新", true, "退出程序",
								callBack);
					} else {
						DialogUtil.confirmAlertDialog(this,
								cu.getUpdateInfo(), "立即更新", true, "暂不更新",
								callBack);
					}
				} else {
					// The server version is not newer, so startup continues with the token.
					checkToken();
				}
			} else {
				checkToken();
			}
			break;
		case welcomeImage:
			// The new image is shown, and its URL and relocation settings are stored for the next
			// launch.
			WelcomeImage wi = (WelcomeImage) obj;
			if (bmpLoader == null)
				bmpLoader = new BitmapLoader(this);

			Bitmap bmp = bmpLoader.loadBitmap(ivWelcome,
					wi.getWELCOME_IMAGE(), new BitmapLoader.ImageCallBack() {

						@Override
						public void imageLoad(ImageView imgview, Bitmap bitmap) {

						}
					});
			if (bmp != null) {
				ivWelcome.setImageBitmap(bmp);
			}
			// 修改sharedpreference，欢迎页的url，距离， 分钟
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("welcome_img", wi.getWELCOME_IMAGE());
			map.put("relocate_distance", wi.getAUTOLOCD());
			map.put("relocate_minute", wi.getAUTOLOCT());
			Tools.updatePreferences(this, map);

		}
	}

	/**
	 * 获取本地缓存文件
	 * 
	 * @param url
	 *            缓存文件所对应的url或其他唯一标识
	 * @return
	 */
	private File getLocalCacheFile(String url) {
		// The name is the URL's last segment plus ".cache"; for example ".../app.apk" gives
		// "app.apk.cache" in the external cache dir.
		String[] arr = url.split("/");
		String filename = arr[arr.length - 1] + ".cache";
		File file = new File(getExternalCacheDir().getAbsolutePath()
				+ File.separator + filename);
		try {
			// 如果file所表示的文件不存在，则创建一个新文件。
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Same name as the cache file without ".cache"; it is the rename target once the download
	 * completes.
	 */
	private File getLocalCompleteFile(String url) {
		String[] arr = url.split("/");
		String filename = arr[arr.length - 1];
		File file = new File(getExternalCacheDir().getAbsolutePath()
				+ File.separator + filename);
		return file;
	}

	private void initProgressDialog(String title) {
		wsqDialogManager = new WsqDialogManager(this);
		wsqDialogManager.createDialog(title).show();
	}

	/**
	 * Runs the download off the main thread and reports only through handler messages.
	 */
	class DownLoadThread extends Thread {
		private String strUrl;

		public DownLoadThread(String strUrl) {
			this.strUrl = strUrl;
		}

		/* 设置用于计算下载网速的每次变量 */
		private long lastTime; // 上一次记录下载量后的时间值。
		private long time; // 每次记录下载量后的时间值。
		private long lastSize; // 上一次记录下载量
		private long size; // 每次记录下载量
		private NumberFormat nf;

		@Override
		public void run() {
			try {
				URL url = new URL(strUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// Only the connect timeout is set; reads have none.
				conn.setConnectTimeout(3000);
				int startPos = 0;
				// 获取本地缓存文件
				File localFile = getLocalCacheFile(strUrl);
				// 获取缓存文件的配置文件
				File localCacheCfgFile = Tools.getLocalCacheCfgFile(localFile
						.getAbsolutePath());

				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(localCacheCfgFile)));

				// 之前已经下载了的数据
				String tempSize = br.readLine();
				if (TextUtils.isEmpty(tempSize)) {
					startPos = 0;
				} else {
					startPos = Integer.valueOf(tempSize);
				}
				// 设置本次http请求所请求的数据的开始位置
				conn.setRequestProperty("Range", "bytes=" + startPos + "-");
				if (startPos != 0) {
					// 从下载配置文件中得到fielLength
					fileLength = Integer.valueOf(br.readLine());
				} else {
					fileLength = conn.getContentLength();
				}
				br.close();

				// -1 means the server gave no length, which is reported as an error.
				if (fileLength != -1) {
					// 发送消息，开始更新进度条
					Message msgMax = new Message();
					msgMax.what = MESSAGE_WHAT_SHOW_PROGRESS_DIALOG;
					msgMax.arg1 = fileLength;
					handler.sendMessage(msgMax);
					boolean isExist = localFile.exists();
					// 以rwd模式创建RandomAccessFile对象，写入本地缓存文件
					RandomAccessFile accessFile = new RandomAccessFile(localFile,
							"rwd");
					InputStream is = null;
					try {
					if (!isExist)
						accessFile.setLength(fileLength);
					accessFile.seek(startPos);

					is = conn.getInputStream();
					byte[] buff = new byte[1024 * 4];
					int len;
					lastTime = System.currentTimeMillis();
					lastSize = startPos;
					// 已下载的数量
					int temp = startPos;
					nf = NumberFormat.getInstance();
					// Each chunk of up to 4096 bytes is written, and the config is rewritten with
					// the new count, the total and the version, so an interrupted download resumes
					// from there.
					while ((len = is.read(buff)) != -1) {
						accessFile.write(buff, 0, len);
						temp += len;
						// 将已下载的数量写入配置文件以便异常情况时文件重新下载
						FileWriter fw = new FileWriter(localCacheCfgFile);
						fw.append(String.valueOf(temp) + "\n"
								+ String.valueOf(fileLength) + "\n"
								+ cu.getLatestVersion());
						fw.flush();
						fw.close();
						time = System.currentTimeMillis();
						// 已下载的数量
						size = temp;
						// Speed is reported about once a second; for example 512000 bytes in 1250
						// ms gives 500 KB / 1.25 s = 400, shown as "400KB/S" after the fraction is
						// cut off.
						if (time - lastTime > 1000) {
							float speed = (((size - lastSize) / 1024f) / ((time - lastTime) / 1000f));
							String strSpeed = nf.format(speed)
									.split("\\.")[0] + "KB/S";
							/* 每秒更新一次progressDialog */
							Message msgprogress = new Message();
							msgprogress.what = MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS;
							msgprogress.arg1 = temp;
							msgprogress.obj = strSpeed;
							handler.sendMessage(msgprogress);
							lastSize = size;
							lastTime = time;
						}
					}
					// A complete file drops its config, gets its final name, and the URL is sent
					// so the handler can rebuild that path.
					if (accessFile.length() == fileLength) {
						localCacheCfgFile.delete();
						localFile.renameTo(getLocalCompleteFile(strUrl));
						// 发送下载完成的消息
						Message msgComplete = new Message();
						msgComplete.what = MESSAGE_WHAT_DOWNLOAD_COMPLETE;
						msgComplete.obj = strUrl;
						handler.sendMessage(msgComplete);
					}

					// A file longer than the expected total is discarded with its config, and an
					// error is reported.
					if (accessFile.length() > fileLength) {
						localCacheCfgFile.delete();
						localFile.delete();
						handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
					}
					} finally {
						// Runs on both normal and failing paths so the file, stream and connection
						// are released.
						accessFile.close();
						if (is != null)
							is.close();
						conn.disconnect();
					}
				} else {
					conn.disconnect();
					handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
				}
			} catch (Exception e) {
				// Any failure, including a bad number in the config file, shows the error toast
				// and closes the activity.
				handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
			}
		}
	}

}
