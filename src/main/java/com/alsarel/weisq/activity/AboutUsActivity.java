/*
 * Shows a support number and the app version, opens two web pages, and checks for and downloads
 * app updates. Tapping the version row calls RequestService.checkUpdate; success() compares the
 * returned version with the installed one and asks the user to confirm. On confirm, it checks a
 * partial download's cfg file, then starts DownLoadThread. That thread resumes from the byte count
 * in the cfg file using an HTTP Range header and writes into a cache file. It reports through the
 * static Handler, which drives the progress dialog, opens the package installer or shows an error
 * toast. The Handler is built in onCreate and the dialog in initProgressDialog, both before the
 * thread starts.
 */
package com.alsarel.weisq.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.alsarel.weisq.R;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.CheckUpdate;
import com.alsarel.weisq.bean.WebLoadBean;
import com.alsarel.weisq.common.Constants;
import com.alsarel.weisq.common.WeisqApplication;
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

public class AboutUsActivity extends BaseActivity implements
		OnRequestListener, OnClickListener {

	/**
	 * Message codes read by the Handler: progress carries bytes so far in arg1 and a speed string
	 * in obj, show-dialog carries the total length in arg1, and complete carries the download URL
	 * in obj.
	 */
	private static final int MESSAGE_WHAT_DOWNLOAD_COMPLETE = 15;
	private static final int MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS = 17;
	private static final int MESSAGE_WHAT_SHOW_PROGRESS_DIALOG = 18;
	private static final int MESSAGE_WHAT_ERROR = 19;
	private static final int MESSAGE_WHAT_UPDATE_CANCLED = 20;
	private TextView tvFwxy;
	private TextView tvFlsm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout, back button and title are set up through BaseActivity before super.onCreate
		// runs.
		super.addViews(R.layout.about_us_layout, R.drawable.btn_back_selector,
				"应用下载", null);
		super.setButtonLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				AboutUsActivity.this.finish();
			}
		});
		super.onCreate(savedInstanceState);
		final TextView tvKf = (TextView) findViewById(R.id.tv_aboutus_kf);
		tvKf.setText("400-000-0000");
		final TextView tvBb = (TextView) findViewById(R.id.tv_aboutus_bb);
		tvBb.setText(Tools.getVersionName(this));
		tvFwxy = (TextView) findViewById(R.id.tv_server_agreement);
		tvFwxy.setOnClickListener(this);
		tvFlsm = (TextView) findViewById(R.id.tv_server_lay_statement);
		tvFlsm.setOnClickListener(this);
		// The Handler built here is the one that DownLoadThread and the cancel callback post to,
		// so it must exist before an update can be confirmed.
		initHandler();
	}

	/**
	 * Only the customer-service and version rows are handled; the version row starts a progress
	 * bar that success() or fail() stops when checkUpdate answers.
	 */
	public void itemClick(final View v) {
		switch (v.getId()) {
		case R.id.rlt_abouus_kf:
			DialogUtil.creatCallDialog(this, "400-000-0000");
			break;

		case R.id.rlt_abouus_bb:
			this.startProgressBar();
			RequestService.checkUpdate(this, "1");
			break;
		}
	}

	public WsqDialogManager wsqDialogManager;

	/**
	 * Static so that DownLoadThread can reach it as AboutUsActivity.handler; fileLength is also
	 * static and is written by the download thread.
	 */
	private static Handler handler;
	/**
	 * Total byte count copied from the show-dialog message, used to turn progress into a
	 * percentage.
	 */
	private int max;
	private CheckUpdate cu;
	private static int fileLength;

	private void initHandler() {
		handler = new Handler(new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS:
					// Example: arg1 5242880 with max 10485760 gives sizes of 5242880 and 10485760
					// divided by 1024*1024, and setBsb((int)(0.5*100)) = 50.
					wsqDialogManager.setProgress(msg.arg1);
					wsqDialogManager.setMsg(getResources().getString(
							R.string.check_update_current_speed)
							+ msg.obj);
					wsqDialogManager.setPgbSize(Tools.parseNumber(msg.arg1
							/ 1024f / 1024f)
							+ "MB/"
							+ Tools.parseNumber(wsqDialogManager.getMax()
									/ 1024f / 1024f) + "MB");
					wsqDialogManager.setBsb((int) ((msg.arg1 / (float) max) * 100));
					break;
				case MESSAGE_WHAT_SHOW_PROGRESS_DIALOG:
					// Must arrive before any progress message, or max stays 0 and the percentage
					// divides by zero.
					max = msg.arg1;
					wsqDialogManager.setMax(msg.arg1);
					wsqDialogManager.setPgbSize("0MB/"
							+ Tools.parseNumber(msg.arg1 / 1024f / 1024f)
							+ "MB");
					break;

				case MESSAGE_WHAT_DOWNLOAD_COMPLETE:
					wsqDialogManager
							.setTitle(R.string.check_update_download_complete);
					// The installer is opened on the renamed file, whose name is the last URL
					// segment without ".cache".
					final Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setDataAndType(Uri.parse("file://"+getLocalCompleteFile((String) msg.obj).getAbsolutePath()),
							"application/vnd.android.package-archive");
					startActivity(intent);
					WsqDialogManager.build.cancel();
					break;
				case MESSAGE_WHAT_ERROR:
					if(wsqDialogManager!=null&&WsqDialogManager.build.isShowing()){
						WsqDialogManager.build.cancel();
					}
					showToast("下载出现问题，请稍后重试");
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
	}

	/**
	 * For a URL ending in "/app.apk" this gives "app.apk.cache" in the external cache dir;
	 * createNewFile leaves an existing file as it is.
	 */
	private File getLocalCacheFile(String url) {
		String[] us = url.split("/");
		final String name = us[us.length - 1] + ".cache";
		File file = new File(getExternalCacheDir().getAbsolutePath()
				+ File.separator + name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Same name without the ".cache" suffix; the cache file is renamed to this once the full
	 * length has been written.
	 */
	private File getLocalCompleteFile(String url) {
		String[] us = url.split("/");
		final String name = us[us.length - 1];
		File file = new File(getExternalCacheDir().getAbsolutePath()
				+ File.separator + name);
		return file;
	}

	@Override
	public void fail(Events<Enum<?>> events, Object arrg1) {
		// The progress bar started in itemClick is stopped first; error id "0001" also triggers a
		// token reload whose callback does nothing.
		stopProgressBar();
		Error error = (Error) arrg1;
		DialogUtil.showErrorToast(this, error);
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(this,
					new WeisqApplication.GettokenCallback() {
						@Override
						public void gettokenFinish(boolean rst) {

						}
					});
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object arrg1) {
		// Only the checkUpdate response is handled; other request types fall through.
		switch ((RequestMethod) events.type) {
		case checkUpdate:
			this.stopProgressBar();
			cu = (CheckUpdate) arrg1;
			if (cu != null) {
				// The latest version is parsed as an integer and compared with the installed
				// version code, e.g. "12" against 11 shows the update prompt.
				final int versionCode = Integer.valueOf(cu.getLatestVersion());
				if (versionCode > Tools.getVersionCode(this)) {
					final DialogUtil.CallBackConfirmAlertDialog callback = new DialogUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							if (Tools.isSdCardExist()) {
								try {
									File cache = getLocalCacheFile(cu.getUrl());
									File cacheCfg = Tools.getLocalCacheCfgFile(cache
											.getAbsolutePath());
									BufferedReader bi = new BufferedReader(
											new InputStreamReader(
													new FileInputStream(cacheCfg)));
									int version = 0;
									// the third line of the cfg file holds the version of the cached download
									if(!TextUtils.isEmpty(bi.readLine())&&!TextUtils.isEmpty(bi.readLine())){
										String strV = bi.readLine();
										if(!TextUtils.isEmpty(strV)){
											version = Integer.valueOf(strV);
										}
									}
									bi.close();
									// A stored version that differs from the latest, e.g. 11
									// against 12, deletes both the cfg and the partial cache, so
									// the thread starts again from byte 0.
									if(version!=Integer.valueOf(cu.getLatestVersion())){
										cacheCfg.delete();
										cache.delete();
									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// The dialog is created before the thread starts so
								// wsqDialogManager is set when its first messages arrive.
								initProgressDialog("正在更新版本至:"
										+ cu.getLatestVersion());
								new DownLoadThread(cu.getUrl()).start();
							} else {
								DialogUtil.createShortToast(
										AboutUsActivity.this, "请先插入sd卡");
							}

						}

						@Override
						public void cancel() {
							// For a forced update, declining clears all activities and ends the
							// process.
							if (cu.getIsForce()) {
								WeisqApplication.clearAllActivities();
								AboutUsActivity.this.finish();
								System.exit(0);
							} else {
								handler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_CANCLED);
							}
						}
					};
					// The two dialogs differ only in the label of the negative button.
					if (cu.getIsForce()) {
						DialogUtil.confirmAlertDialog(this, cu.getUpdateInfo(),
								"立即更新", true, "退出程序", callback);
					} else {
						DialogUtil.confirmAlertDialog(this, cu.getUpdateInfo(),
								"立即更新", true, "暂不更新", callback);
					}
				} else {
					showToast("当前已是最新版本");
				}
			} else {
				showToast("检查更新失败，请稍候重试");
			}
			break;
		}

	}

	class DownLoadThread extends Thread {

		/**
		 * lastTime and lastSize mark the last speed sample; time and size hold the current one.
		 */
		private String strUrl;
		private long lastTime;
		private long lastSize;
		private long time;
		private long size;

		public DownLoadThread(String url) {
			this.strUrl = url;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			RandomAccessFile raf = null;
			InputStream inputStream = null;
			try {
				URL url = new URL(strUrl);
				connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(3000);
				File cache = getLocalCacheFile(strUrl);
				File cacheCfg = Tools.getLocalCacheCfgFile(cache
						.getAbsolutePath());
				BufferedReader bi = new BufferedReader(new InputStreamReader(
						new FileInputStream(cacheCfg)));
				// Line one of the cfg holds the bytes already written; an empty line means a fresh
				// download from 0.
				String strCount = bi.readLine();
				int count;
				if(TextUtils.isEmpty(strCount)){
					count = 0;
				}else{
					count = Integer.valueOf(strCount);
				}
				// resume from the bytes already stored in the cache file
				connection.setRequestProperty("Range", "bytes=" + count + "-");
				// When resuming, the total comes from cfg line two, because the response length
				// would cover only the remaining range; a length of -1 skips the whole download.
				if (count != 0) {
					fileLength = Integer.valueOf(bi.readLine());
				} else {
					fileLength = connection.getContentLength();
				}
				bi.close();
				if (fileLength != -1) {
					Message message = new Message();
					message.what = MESSAGE_WHAT_SHOW_PROGRESS_DIALOG;
					message.arg1 = fileLength;
					handler.sendMessage(message);
					boolean isCacheExist = cache.exists();
					// "rwd" writes file content to storage on every write, and the seek places new
					// bytes right after the stored ones.
					raf = new RandomAccessFile(cache, "rwd");
					if (!isCacheExist) {
						raf.setLength(fileLength);
					}
					raf.seek(count);
					lastTime = System.currentTimeMillis();
					lastSize = count;
					int readedAmount = count;
					inputStream = connection.getInputStream();
					byte[] buffer = new byte[4096];
					NumberFormat nf = NumberFormat.getInstance();
					while (true) {

						int readedLen = inputStream.read(buffer);

						// At end of stream the file length decides the outcome: equal renames the
						// file and reports completion, longer deletes both files and reports an
						// error, and shorter keeps them for a later resume but still reports an
						// error.
						if (readedLen == -1) {
							if (raf.length() == fileLength) {
								cacheCfg.delete();
								cache.renameTo(getLocalCompleteFile(strUrl));
								Message msg = new Message();
								msg.what = MESSAGE_WHAT_DOWNLOAD_COMPLETE;
								msg.obj = strUrl;
								AboutUsActivity.handler.sendMessage(msg);
							}
							if(raf.length() > fileLength){
								cacheCfg.delete();
								cache.delete();
								AboutUsActivity.handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
							}
							if(raf.length() < fileLength){
								AboutUsActivity.handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
							}
							raf.close();
							break;
						}

						raf.write(buffer, 0, readedLen);
						// The cfg is rewritten after every chunk of up to 4096 bytes, so an
						// interrupted download resumes from the last byte written, e.g. 12288
						// after three full chunks.
						FileWriter fw = new FileWriter(cacheCfg);
						readedAmount += readedLen;
						// cfg file: bytes read, total length, target version
						fw.append(String.valueOf(readedAmount) + "\n"
								+ String.valueOf(fileLength) + "\n"
								+ cu.getLatestVersion());
						fw.flush();
						fw.close();
						time = System.currentTimeMillis();
						size = readedAmount;
						// Speed is sampled at most once per second: 2097152 bytes in 2000 ms gives
						// 1024 KB/S, and only the text before the first "." is kept.
						if ((time - lastTime) > 1000) {
							float speed = ((size - lastSize) / 1024f)
									/ ((time - lastTime) / 1000f);
							String strSpeed = nf.format(speed).split("\\.")[0]
									+ "KB/S";
							Message msg = new Message();
							msg.what = MESSAGE_WHAT_SET_PROGRESS_DIALOG_PROGRESS;
							msg.arg1 = readedAmount;
							msg.obj = strSpeed;
							AboutUsActivity.handler.sendMessage(msg);
							lastSize = size;
							lastTime = time;
						}
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing cfg file or a bad number in it, is reported as
				// the same error message.
				handler.sendEmptyMessage(MESSAGE_WHAT_ERROR);
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	private void initProgressDialog(final String title) {
		// Creates the manager that the Handler updates; it must run before DownLoadThread posts
		// anything.
		wsqDialogManager = new WsqDialogManager(this);
		wsqDialogManager.createDialog(title).show();
	}

	/*************
	 * 页面统计代码
	 ***************/
	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause are paired so the statistics library can time this page.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		final Intent intent;
		final WebLoadBean webbean;
		// Both rows open WebNewTaskActivity with a WebLoadBean under "key_webload_bean" and FLAG
		// 5, and differ only in the URL constant.
		switch (v.getId()) {
		case R.id.tv_server_agreement:// 服务协议
			intent = new Intent(this, WebNewTaskActivity.class);
			webbean = new WebLoadBean();
			webbean.setUrl(Constants.WEB_URL_FWXY);
			webbean.setFLAG(5);
			intent.putExtra("key_webload_bean", webbean);
			startActivity(intent);
			break;
		case R.id.tv_server_lay_statement:// 法律声明
			intent = new Intent(this, WebNewTaskActivity.class);
			webbean = new WebLoadBean();
			webbean.setUrl(Constants.WEB_URL_FLSM);
			webbean.setFLAG(5);
			intent.putExtra("key_webload_bean", webbean);
			startActivity(intent);
			break;
		}

	}
}
