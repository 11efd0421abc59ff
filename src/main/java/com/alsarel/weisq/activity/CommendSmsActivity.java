/*
 * Screen for recommending the app to others by text message: it fetches a suggested message, lets
 * the user pick recipients from the address book or type one number, reports them to the server,
 * and then sends the text from the phone. A tap on the recommend button validates and joins the
 * numbers and calls RequestService.recommend. Only when that request succeeds does success() send
 * the SMS to each selected contact. Sent-status broadcasts then update each contact's status
 * through the handler, which redraws the coloured recipient list. The listContacts list is shared
 * by the click handler, the send loop and the broadcast receiver, and they index into it by
 * position.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;
import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.AddressBookActivity.Contact;
import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.api.RequestService;
import com.alsarel.weisq.bean.GetRecommendMSG;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.common.WeisqApplication.GettokenCallback;
import com.alsarel.weisq.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommendSmsActivity extends BaseActivity implements
		OnClickListener, OnRequestListener {
	/**
	 * 电话列表及电话数量
	 */
	private TextView tvPhoneTitle;
	/**
	 * 短信内容
	 */
	private EditText edtContent;
	/**
	 * 通讯录
	 */
	private TextView tvPhoneList;

	/**
	 * 为您推荐按钮
	 */
	private Button btnCommend;
	/**
	 * 切换电话号码
	 */
	private Button btnChange;
	/**
	 * The current input mode is read from this button's caption. While it shows STR_INPUT the
	 * address book is active; while it shows STR_ADDRESSBOOK manual entry is active.
	 */
	private static final String STR_INPUT = "切换为手动输入";
	private static final String STR_ADDRESSBOOK = "切换为通讯录";
	/**
	 * 存放通讯录列表
	 */
	private ArrayList<Contact> listContacts;
	/**
	 * 搜索关键字
	 */
	private String search;

	private EditText edtPhone;
	/**
	 * 输入单个电话号码
	 */
	private String singleInputPhone;
	/**
	 * 异步刷新UI
	 */
	private Handler handler = new Handler(new Callback() {

		// Message what == -1 is the only case handled; it redraws the recipient list after a
		// status change.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				setPhones();
				break;

			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Custom broadcast actions that tie the PendingIntents built in sendSms to the receivers
	 * registered in onCreate.
	 */
	private static final String ACTION_SENT = "sms_sent";
	private static final String ACTION_DELIVERED = "sms_delivered";
	/**
	 * Position in listContacts of the contact being sent. It is used as the request code and the
	 * "index" extra of that contact's sent broadcast.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and title bar are handed to the base activity before super.onCreate runs.
		addViews(R.layout.commend_sms, R.drawable.btn_back_selector,
				getResources().getString(R.string.commend_sms_title), null);
		super.onCreate(savedInstanceState);
		initView();

		// The receivers are registered here and unregistered in onDestroy, so they live exactly as
		// long as the activity.
		registerReceiver(brSent, new IntentFilter(ACTION_SENT));
		registerReceiver(brDelivered, new IntentFilter(ACTION_DELIVERED));

		startProgressDialog();
		// Loads the suggested message text. Its reply arrives in success() as getRecommendMSG.
		RequestService.getRecommendMSG(this, WeisqApplication.token);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(brSent);
		unregisterReceiver(brDelivered);
	}

	/**
	 * 声明控件
	 */
	private void initView() {
		tvPhoneTitle = (TextView) findViewById(R.id.tv_commend_sms_phones_title);
		edtContent = (EditText) findViewById(R.id.edt_commend_sms_phones);
		tvPhoneList = (TextView) findViewById(R.id.tv_commend_sms_phones);
		btnCommend = (Button) findViewById(R.id.btn_commend_sms_commend);

		edtPhone = (EditText) findViewById(R.id.edt_commend_input_phone);
		btnChange = (Button) findViewById(R.id.btn_commend_sms_change);

		btnCommend.setOnClickListener(this);
		btnChange.setOnClickListener(this);
		edtContent.clearFocus();
		// Shows a count of zero until contacts come back from the address book.
		setQuantity(0);
		tvPhoneList.setOnClickListener(this);

		setButtonLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
	}

	/**
	 * 设置电话数量
	 */
	private void setQuantity(int quantity) {
		tvPhoneTitle.setText(String.format(getResources().getString(
				R.string.commend_phone_quantity), quantity));

	}

	/**
	 * 设置电话号码
	 */
	private void setPhones() {
		// Builds an HTML list with one line per selected contact, coloured by status: 0 black name
		// only, 1 orange "sending", 2 green "sent", 3 red "failed". q counts the selected contacts
		// whatever their status.
		StringBuffer sb = new StringBuffer();
		int q = 0;
		for (Contact contact : listContacts) {
			if (contact.isSelected()) {
				if (contact.getStatus() == 2) {
					sb.append("<font color=\"green\">");
					sb.append(contact.getName());
					sb.append("</font>");
					sb.append("&nbsp;&nbsp;");
					sb.append("<font color=\"green\">");
					sb.append("发送成功");
					sb.append("</font>");
					sb.append("<br/>");
				} else if (contact.getStatus() == 1) {
					sb.append("<font color=\"#ff8000\">");
					sb.append(contact.getName());
					sb.append("</font>");
					sb.append("&nbsp;&nbsp;");
					sb.append("<font color=\"#ff8000\">");
					sb.append("正在发送");
					sb.append("</font>");
					sb.append("<br/>");
				} else if (contact.getStatus() == 0) {
					sb.append("<font color=\"black\">");
					sb.append(contact.getName());
					sb.append("</font>");
					sb.append("<br/>");
				} else if (contact.getStatus() == 3) {
					sb.append("<font color=\"red\">");
					sb.append(contact.getName());
					sb.append("</font>");
					sb.append("&nbsp;&nbsp;");
					sb.append("<font color=\"red\">");
					sb.append("发送失败");
					sb.append("</font>");
					sb.append("<br/>");
				}
				q++;
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			tvPhoneList.setText(Html.fromHtml(sb.toString()));
			setQuantity(q);
		} else {
			tvPhoneList.setText("");
			setQuantity(0);
			setSendTrue();
		}
	}

	/**
	 * 接收通讯录跳转返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address book returns the whole contact list, including selection flags, plus the
		// last search text. Both are passed back to it on the next visit.
		if (resultCode == RESULT_OK) {
			listContacts = data.getParcelableArrayListExtra("key_contact");
			search = data.getStringExtra("key_search");
			setPhones();
		}
	}

	/**
	 * 切换通讯录及手动输入
	 */
	private void changePhone() {
		// Switching to manual entry always re-enables sending. Switching back to the address book
		// disables it if any contact already has status 2.
		if (btnChange.getText().equals(STR_INPUT)) {
			edtPhone.setVisibility(View.VISIBLE);
			tvPhoneList.setVisibility(View.GONE);
			btnChange.setText(STR_ADDRESSBOOK);
			setSendTrue();
		} else {
			// 隐藏手动输入
			edtPhone.setVisibility(View.GONE);
			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtPhone.getWindowToken(), 0);
			tvPhoneList.setVisibility(View.VISIBLE);
			btnChange.setText(STR_INPUT);
			if (listContacts != null) {
				for (Contact contact : listContacts) {
					if (contact.getStatus() == 2) {
						// 设置按钮灰色
						setSendFalse();
						break;
					}
				}
			}
		}
	}

	/**
	 * 监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commend_sms_commend:
			// 判断是否选择电话号码
			StringBuffer sb = new StringBuffer();
			StringBuffer sbName = new StringBuffer();
			// Only in manual mode (caption STR_ADDRESSBOOK) is the typed number kept. Otherwise it
			// is set to empty, and success() relies on that to choose between the typed number and
			// the list.
			singleInputPhone = btnChange.getText().toString().equals(STR_ADDRESSBOOK) ? edtPhone.getText().toString().trim() : "";
			if (btnChange.getText().toString().equals(STR_ADDRESSBOOK)) {
				if (TextUtils.isEmpty(singleInputPhone)) {

					showToast(getResources().getString(
							R.string.commend_exception_null_hint));
					break;
				} else if (singleInputPhone.length() != 11) {

					showToast(getResources().getString(
							R.string.commend_exception_hint));
					break;
				}
				// Numbers and names are joined with '$'. For example, selected contacts A
				// (13800000000) and B (13900000000) give "13800000000$13900000000" and "A$B" once
				// the trailing '$' is removed. In manual mode the name string stays empty.
				sb.append(singleInputPhone);
				sb.append("$");
			} else {
				if (listContacts == null || listContacts.size() == 0) {
					showToast(getResources().getString(
							R.string.commend_exception_null_hint));
					break;
				} else {
					for (Contact contact : listContacts) {
						if (contact.isSelected()) {
							sb.append(contact.getPhone());
							sb.append("$");
							sbName.append(contact.getName());
							sbName.append("$");
						}
					}
				}
			}
			// 判断是否能发送
			if (sb.length() == 0) {
				showToast(getResources().getString(
						R.string.commend_exception_null_hint));
				break;
			}
			sb.deleteCharAt(sb.length() - 1);
			if (sbName.length() > 0) {
				sbName.deleteCharAt(sbName.length() - 1);
			}

			startProgressDialog();
			RequestService.recommend(this, WeisqApplication.token,
					WeisqApplication.getMember(this).getMEMBER_ID(), sb
							.toString(), sbName.toString());
			break;
		case R.id.tv_commend_sms_phones:
			// 跳转至通讯录界面
			Intent intent = new Intent(this, AddressBookActivity.class);
			// The current list and search text are passed to the address book so that it can
			// restore the earlier selection. The result comes back in onActivityResult.
			if (listContacts != null) {
				intent.putParcelableArrayListExtra("key_contact", listContacts);
			}
			if (search != null) {
				intent.putExtra("key_search", search);
			}
			startActivityForResult(intent, 100);
			break;

		case R.id.btn_commend_sms_change:
			changePhone();
			break;

		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		stopProgressDialog();
		Error error = (Error) data;
		DialogUtil.showErrorToast(this, error);
		// Error id "0001" triggers a token reload through the application.
		if ("0001".equals(error.getId())) {
			WeisqApplication application = (WeisqApplication) getApplication();
			application.loadToken(CommendSmsActivity.this,
					new GettokenCallback() {

						@Override
						public void gettokenFinish(boolean result) {
						}

					});
		}
	}

	private void setSendFalse() {
		btnCommend.setClickable(false);
		btnCommend.setBackgroundResource(R.drawable.btn_grey_1_release);
		int p = getResources().getDimensionPixelSize(R.dimen.google_dimen_normal);
		btnCommend.setPadding(p, p, p, p);
	}

	private void setSendTrue() {
		btnCommend.setClickable(true);
		btnCommend.setBackgroundResource(R.drawable.btn_style_green);
		int p = getResources().getDimensionPixelSize(R.dimen.google_dimen_normal);
		btnCommend.setPadding(p, p, p, p);
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		stopProgressDialog();
		RequestMethod method = (RequestMethod) events.type;
		switch (method) {
		case recommend:
			// For a manual number, any address-book list is replaced by a single selected contact
			// built from the typed number.
			if (listContacts == null) {
				listContacts = new ArrayList<Contact>();
			}
			String message = edtContent.getText().toString();
			if (!TextUtils.isEmpty(singleInputPhone)) {
				listContacts.clear();
				String p = edtPhone.getText().toString().trim();
				listContacts.add(new Contact(true, p, p, "#"));
			}
			// Each selected contact is marked and the list is redrawn before its SMS is queued.
			// The button is disabled once the first send starts.
			for (int i = 0; i < listContacts.size(); i++) {
				if (listContacts.get(i).isSelected()) {
					// currentIndex marks the contact being sent, and sendSms tags that
					// contact's sent-status broadcast with it.
					currentIndex = i;
					listContacts.get(i).setStatus(2);
					setPhones();

					sendSms(listContacts.get(i), message);
					// 禁用为您推荐按钮
					if (btnCommend.isClickable()) {
						setSendFalse();
					}
				}
			}
			// After a manual send, the input is cleared and changePhone switches the screen back
			// to address-book mode, because the caption is still STR_ADDRESSBOOK.
			if (!TextUtils.isEmpty(singleInputPhone)) {

				singleInputPhone = "";
				edtPhone.setText("");
				changePhone();
			}
			break;
		case getRecommendMSG:
			GetRecommendMSG grm = (GetRecommendMSG) data;
			// The message becomes the server text plus the Android link, with the iOS link
			// appended only when the server returns one.
			String apple = "";
			if (!TextUtils.isEmpty(grm.getIosUrl())) {
				apple = " 苹果" + grm.getIosUrl();
			}
			edtContent.setText(grm.getSmsMsg() + " 安卓"
					+ grm.getAndroidUrl() + apple);
			
			// The notice view keeps its layout text unless the server sends a balance note.
			if(!TextUtils.isEmpty(grm.getRM_REG_BALANCE_NOTE())){
				TextView tvNotice = (TextView)findViewById(R.id.tv_commend_notice);
				tvNotice.setText(grm.getRM_REG_BALANCE_NOTE());
			}
			break;
		default:
			break;
		}

	}

	/** 发送短信 */
	private void sendSms(Contact contact, String message) {
		// 创建发送PendingIntent
		PendingIntent intentSent = PendingIntent.getBroadcast(this, currentIndex,
				new Intent(ACTION_SENT).putExtra("index", currentIndex), PendingIntent.FLAG_UPDATE_CURRENT);
		// 创建送达PendingIntent
		PendingIntent intentDeliver = PendingIntent.getBroadcast(this, 0,
				new Intent(ACTION_DELIVERED), PendingIntent.FLAG_UPDATE_CURRENT);
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits long text into SMS-sized parts. Each part is sent with the same
		// sent intent, so the receiver can fire once per part for one contact.
		List<String> contents = smsManager.divideMessage(message);
		for (String sms : contents) {
			smsManager.sendTextMessage(contact.getPhone(), null, sms,
					intentSent, intentDeliver);
			// Each part is also written to the system SMS store as a sent, unread message, so it
			// appears in the messaging app.
			ContentValues values = new ContentValues();
			values.put("date", System.currentTimeMillis());// 日期
			values.put("read", 0);// 阅读状态
			values.put("type", 2);// 1是接收到的，2是已发出
			values.put("address", contact.getPhone());// 收件人地址
			values.put("body", sms);// 短信具体内容
			// 将短信插入系统数据库
			getContentResolver().insert(Uri.parse("content://sms"), values);
		}
	}

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver brSent = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The index extra set in sendSms selects which contact to update. The fallback is only
			// used if the extra is absent.
			int index = intent.getIntExtra("index", currentIndex);
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Logger.i("Result", "Activity.RESULT_OK");
				listContacts.get(index).setStatus(2);
				handler.sendEmptyMessage(-1);
				break;
			// The four SmsManager error codes all map to status 3. Any other result code leaves
			// the status unchanged.
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Logger.i("Result", "Send Error");
				listContacts.get(index).setStatus(3);
				handler.sendEmptyMessage(-1);
				break;
			default:
				break;
			}
		}
	};
	private BroadcastReceiver brDelivered = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Page-statistics tracking is paired across onResume and onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
