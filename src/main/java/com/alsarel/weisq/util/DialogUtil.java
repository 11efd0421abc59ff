/*
 * Shows toasts and modal dialogs for the app's screens, and reports the user's choices through the
 * callback interfaces declared at the end. Every toast goes through textToastshow, which builds
 * one shared Toast with a custom layout on first use and afterwards only swaps its text, so a new
 * message replaces the current one instead of queueing behind it. The list and confirm dialogs
 * inflate a layout, fill it in, wire click listeners and show it. Most confirm variants first
 * check through ActivityManager that this app's package owns the top task, and do nothing
 * otherwise. createConfirmDialog alone returns the built dialog without showing it.
 */
package com.alsarel.weisq.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alsarel.weisq.R;
import com.alsarel.weisq.activity.GetImageActivity;
import com.alsarel.weisq.activity.LoginActivity;
import com.alsarel.weisq.bean.IncomeCode;
import com.alsarel.weisq.view.CustomScrollView;

import java.util.ArrayList;

/**
 * Suppresses the lint check for a Toast made without an immediate show(), since textToastshow
 * keeps the Toast in a field and calls show() as a separate step.
 */
@SuppressLint("ShowToast")
public class DialogUtil {

	/**
	 * Goes through textToastshow, so it shares and replaces the single reused toast.
	 */
	public static void createShortToast(Context context, String msg) {
		textToastshow(msg, context);
	}

	/**
	 * Shows the reminder toast and then starts LoginActivity from the given context; the caller
	 * keeps running after this returns.
	 */
	public static void creatLoginDialog(Context context) {
		textToastshow("请先登录", context);
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Shows only the error's message text through the shared toast; error must be non-null.
	 */
	public static void showErrorToast(Context context, com.taldarel.frame.controller.Error error) {
		textToastshow(error.getMsg(), context);
	}

	/**
	 * The one Toast reused for every message; it stays null until the first textToastshow call and
	 * is never reset here.
	 */
	public static Toast styleToast;
	/**
	 * Text view inside styleToast's custom view; setToastView assigns it in the same step that
	 * creates the toast, so it is non-null whenever styleToast is.
	 */
	private static TextView textView;

	/**
	 * Example: calling with "A" and then "B" builds the toast showing "A" on the first call; the
	 * second call only sets the stored text view to "B" and calls show() on the same Toast object.
	 */
	public static void textToastshow(String msg, Context context) {
		if (styleToast == null) {
			// Uses the application context so the static field never keeps an Activity reachable
			// after it is destroyed.
			styleToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
			// Centres the toast and shifts it 100 pixels below the centre.
			styleToast.setGravity(Gravity.CENTER, 0, 100);
			// Must run after styleToast is assigned, because setToastView calls
			// styleToast.setView.
			setToastView(context.getApplicationContext(), msg);
		} else {
			// Writes to the custom view's text directly, because setToastView replaced the toast's
			// default view.
			textView.setText(msg);
		}
		styleToast.show();
	}

	private static void setToastView(Context context, String msg) {

		// Inflated with no parent, so the view is attached only through Toast.setView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_style_layout, null);
		textView = (TextView) view.findViewById(R.id.txt_toastshow);
		textView.setText(msg);
		styleToast.setView(view);

	}

	/**
	 * A non-cancelable alert whose only button ends the whole process with System.exit(0); Back
	 * and outside touches cannot close it.
	 */
	public static void creatClosDialog(Context context, final String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setCancelable(false)
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}
				}).show();
	}

	/**
	 * Picking either item starts GetImageActivity for a result, so the outcome reaches the given
	 * Activity's onActivityResult under requestCode; cancelling or dismissing does nothing.
	 */
	public static void showHeadPortraitItems(final Activity context, final int requestCode, final int keyType, final String cropFilename) {
		listAlertDialog(context, "图片选择", new String[] { "相机", "相册" },
				new CallBackListAlertDialog() {

					@Override
					public void choose(int position) {
						Intent intent = new Intent(context, GetImageActivity.class);
						// 123: camera, 124: album
						switch (position) {
						case 0:
							intent.putExtra("KEY_CHOOSE", 123);
							break;
						case 1:
							intent.putExtra("KEY_CHOOSE", 124);
							break;
						}
						// keyType and cropFilename are passed through unchanged for
						// GetImageActivity to read.
						intent.putExtra("KEY_TYPE", keyType);
						intent.putExtra("KEY_CROP_FILENAME", cropFilename);
						context.startActivityForResult(intent, requestCode);
					}

					@Override
					public void cancel() {

					}

					@Override
					public void dissmissCallBack() {
					}
				});
	}

	/**
	 * Works like listAlertDialog, but each row is labelled with an IncomeCode's getCODENAME() and
	 * choose receives the index into incomeCodes. incomeCodes must be non-null; an empty list
	 * gives a dialog with only the title and the cancel icon.
	 */
	public static void listIncomeCodeDialog(Context context, String title,
			final ArrayList<IncomeCode> incomeCodes, final CallBackListAlertDialog callBackListAlertDialog) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);

		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_area_list, null);
		ImageView cancel = (ImageView) layout
				.findViewById(R.id.dialog_area_list_cancel);

		CustomScrollView scrollView = (CustomScrollView) layout
				.findViewById(R.id.dialog_area_list_content_scrollview);
		scrollView.setCanDraw(false);
		LinearLayout contentLayout = (LinearLayout) layout
				.findViewById(R.id.dialog_area_list_content_layout);
		TextView texView = (TextView) layout
				.findViewById(R.id.dialog_area_list_title);
		// A null title shows as empty text rather than failing.
		texView.setText(title == null ? "" : title);
		// Clears any children the inflated content layout already holds, so only the rows added
		// below appear.
		contentLayout.removeAllViews();
		for (int i = 0; i < incomeCodes.size(); i++) {
			TextView texView1 = new TextView(context);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			texView1.setLayoutParams(layoutParams);
			// Only the last row gets the last-row background. With three codes, rows 0 and 1 get
			// middle_bg and row 2 gets last_bg; a single code gets last_bg.
			texView1.setBackgroundResource(i == incomeCodes.size() - 1 ? R.drawable.dialog_area_list_last_bg
					: R.drawable.dialog_area_list_middle_bg);
			texView1.setTextColor(context.getResources().getColor(
					R.color.text_black));
			// The size is in scaled pixels; the padding of 15 is in raw pixels.
			texView1.setTextSize(22);
			texView1.setPadding(15, 15, 15, 15);
			texView1.setGravity(Gravity.CENTER);
			texView1.setText(incomeCodes.get(i).getCODENAME());
			// Copies the loop index into a final local so each anonymous listener keeps its own
			// row number.
			final int postion = i;
			texView1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing here also fires the dismiss listener below, so dissmissCallBack
					// is delivered on this path as well as choose.
					dialog.dismiss();
					if (callBackListAlertDialog != null)
						callBackListAlertDialog.choose(postion);
				}
			});
			contentLayout.addView(texView1);
		}
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBackListAlertDialog != null)
					callBackListAlertDialog.cancel();
			}
		});
		// Runs on every way the dialog closes: row tap, cancel icon, or Back.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (callBackListAlertDialog != null)
					callBackListAlertDialog.dissmissCallBack();
			}
		});
		dialog.setContentView(layout);
		// Outside touches do not close the dialog, but Back still can, since setCancelable(false)
		// is not called. That path reaches dissmissCallBack but not cancel().
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Builds a modal list with one centred row per string in array. Tapping row i dismisses the
	 * dialog and calls choose(i); the cancel icon dismisses it and calls cancel(). The callback
	 * may be null, but array must not be.
	 */
	public static void listAlertDialog(Context context, String title,
			final String[] array,
			final CallBackListAlertDialog callBackListAlertDialog) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);

		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_area_list, null);
		ImageView cancel = (ImageView) layout
				.findViewById(R.id.dialog_area_list_cancel);

		CustomScrollView scrollView = (CustomScrollView) layout
				.findViewById(R.id.dialog_area_list_content_scrollview);
		scrollView.setCanDraw(false);
		LinearLayout contentLayout = (LinearLayout) layout
				.findViewById(R.id.dialog_area_list_content_layout);
		TextView texView = (TextView) layout
				.findViewById(R.id.dialog_area_list_title);
		texView.setText(title == null ? "" : title);
		contentLayout.removeAllViews();
		for (int i = 0; i < array.length; i++) {
			TextView texView1 = new TextView(context);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			texView1.setLayoutParams(layoutParams);
			// With two strings, index 0 gets middle_bg and index 1 gets last_bg.
			texView1.setBackgroundResource(i == array.length - 1 ? R.drawable.dialog_area_list_last_bg
					: R.drawable.dialog_area_list_middle_bg);
			texView1.setTextColor(context.getResources().getColor(
					R.color.text_black));
			texView1.setTextSize(22);
			texView1.setPadding(15, 15, 15, 15);
			texView1.setGravity(Gravity.CENTER);
			texView1.setText(array[i]);
			// Final copy of i so each row's listener reports its own index.
			final int postion = i;
			texView1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (callBackListAlertDialog != null)
						callBackListAlertDialog.choose(postion);
				}
			});
			contentLayout.addView(texView1);
		}
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callBackListAlertDialog != null)
					callBackListAlertDialog.cancel();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (callBackListAlertDialog != null)
					callBackListAlertDialog.dissmissCallBack();
			}
		});
		dialog.setContentView(layout);
		// As in listIncomeCodeDialog, Back can still close this dialog and triggers only
		// dissmissCallBack.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Goes through confirmAlertDialog, so nothing appears unless this app owns the top task.
	 * Confirming starts ACTION_CALL, which places the call directly and needs the CALL_PHONE
	 * permission.
	 */
	public static void creatCallDialog(final Context context, final String phoneNumber) {
		confirmAlertDialog(context, "拨打电话:" + phoneNumber, "拨打", true, "关闭",
				new CallBackConfirmAlertDialog() {

					@Override
					public void confirm() {
						// phoneNumber is appended to "tel:" as given, with no formatting.
						Uri uri = Uri.parse("tel:" + phoneNumber);
						Intent intentAftermarket = new Intent(Intent.ACTION_CALL, uri);
						context.startActivity(intentAftermarket);
					}

					@Override
					public void cancel() {
					}
				});
	}

	/**
	 * The confirm dialog with a cancel button; what confirming does is decided entirely by the
	 * caller's callback.
	 */
	public static void creatPaypwdDialog(final Context context,
			final CallBackConfirmAlertDialog callback) {
		confirmAlertDialog(context, "您还没有设置账户支付密码", "去设置", true, "取消",
				callback);
	}

	public static void comfirmPassWordDialog(final Context activity,
			String confirmStr, String cancelStr,
			final CallBackConfirmPassWordDialog confirmPassDialog) {
		// Only show the dialog while this app is in the foreground
		ComponentName cn = ((ActivityManager) activity
				.getSystemService(Activity.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		// getRunningTasks(1).get(0) takes the top task, whose top activity's package is compared
		// with this app's package; get(0) expects at least one task in the list.
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(activity.getPackageName())) {
			final Dialog dialog = new Dialog(activity, R.style.CustomDialog);

			View layout = LayoutInflater.from(activity).inflate(
					R.layout.dialog_confirm_password_layout, null);
			final TextView tvConfirm = (TextView) layout
					.findViewById(R.id.dialog_confirm_password_confirm);
			final TextView tvCancel = (TextView) layout
					.findViewById(R.id.dialog_confirm_password_cancel);
			final EditText edtPass = (EditText) layout
					.findViewById(R.id.edt_confirm_password_input);

			OnClickListener okClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Read on every click, so the value stored at that moment is used; the cast
					// expects a String under "pref_pwd".
					String pwd = (String) Tools.getUserLocal(activity)
							.get("pref_pwd");
					// With a null callback the confirm button does nothing at all, not even the
					// empty-input toast.
					if (confirmPassDialog != null) {
						if (TextUtils.isEmpty(edtPass.getText().toString()
								.trim())) {
							Toast.makeText(activity, "请输入密码",
									Toast.LENGTH_SHORT).show();
						} else {

							// Only the input is trimmed, and the match is exact and
							// case-sensitive. Example: stored "abc" and input " abc " trims to
							// "abc", which matches, so confirm(true) is called.
							if (!pwd.equals(edtPass.getText().toString()
									.trim())){
								// The dialog stays open after a wrong password, so confirm(false)
								// can be called once per failed attempt.
								confirmPassDialog.confirm(false);
								Toast.makeText(activity, "密码错误",
										Toast.LENGTH_SHORT).show();
							}else {
								// Here the callback runs before dismiss, unlike the cancel path,
								// which dismisses first.
								confirmPassDialog.confirm(true);
								dialog.dismiss();
							}
						}
					}
				}
			};

			tvConfirm.setText(confirmStr);
			tvConfirm.setOnClickListener(okClickListener);
			tvCancel.setText(cancelStr);
			tvCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (confirmPassDialog != null)
						confirmPassDialog.cancel();
				}
			});
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			// With Back and outside touches both disabled, only the two buttons can close this
			// dialog.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Shows userName and collects a code. The input is not checked against anything here: the
	 * trimmed text goes to confirm, and the caller decides whether it is valid.
	 */
	public static void comfirmVerificationCodeDialog(final Context activity,String userName,
			String confirmStr, String cancelStr,
			final CallBackConfirmPassWordStrDialog confirmPassDialog) {
		ComponentName cn = ((ActivityManager) activity
				.getSystemService(Activity.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(activity.getPackageName())) {
			final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
			View layout = LayoutInflater.from(activity).inflate(
					R.layout.dialog_confirm_verification_code_layout, null);
			final TextView tvUserName = (TextView) layout.findViewById(R.id.tv_user_name);
			tvUserName.setText(userName);
			final TextView tvConfirm = (TextView) layout
					.findViewById(R.id.dialog_confirm_password_confirm);
			final TextView tvCancel = (TextView) layout
					.findViewById(R.id.dialog_confirm_password_cancel);
			final EditText edtPass = (EditText) layout
					.findViewById(R.id.edt_verification_code);

			OnClickListener okClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (confirmPassDialog != null) {
						if (TextUtils.isEmpty(edtPass.getText().toString().trim())) {
							Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT)
									.show();
						} else {
							// String.valueOf on the field's text yields its string form; trimming
							// turns " 1234 " into "1234".
							confirmPassDialog.confirm(String.valueOf(edtPass
									.getText()).trim());
							// Empties the field before dismissing, so the old code is gone if this
							// view is shown again.
							edtPass.setText("");
							dialog.dismiss();
						}
					}
				}
			};

			tvConfirm.setText(confirmStr);
			tvConfirm.setOnClickListener(okClickListener);
			tvCancel.setText(cancelStr);
			tvCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (confirmPassDialog != null)
						confirmPassDialog.cancel();
				}
			});
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * When needCancel is true, tvConfirm and tvCancel are used and tvConfirm2 is hidden. When it
	 * is false, only tvConfirm2 gets confirmStr and a listener, and cancelStr is ignored. Both
	 * buttons dismiss the dialog before calling back.
	 */
	public static void confirmAlertDialog(final Context context, String remind,
			String confirmStr, boolean needCancel, String cancelStr,
			final CallBackConfirmAlertDialog confirmAlertDialog) {
		ComponentName cn = ((ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(context.getPackageName())) {
			final Dialog dialog = new Dialog(context, R.style.CustomDialog);

			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_confirm_cancel, null);
			final TextView tvRemind = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_remind);
			final TextView tvConfirm = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm);
			final TextView tvConfirm2 = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm2);
			final TextView tvCancel = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_cancel);

			tvRemind.setText(remind);

			OnClickListener okClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (confirmAlertDialog != null)
						confirmAlertDialog.confirm();
				}
			};
			// In the else branch, tvConfirm and tvCancel get no text or listener from this method.
			if (needCancel) {
				tvConfirm2.setVisibility(View.GONE);
				tvConfirm.setText(confirmStr);
				tvConfirm.setOnClickListener(okClickListener);
				tvCancel.setText(cancelStr);
				tvCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (confirmAlertDialog != null)
							confirmAlertDialog.cancel();
					}
				});
			} else {
				tvConfirm2.setVisibility(View.VISIBLE);
				tvConfirm2.setText(confirmStr);
				tvConfirm2.setOnClickListener(okClickListener);
			}
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	/**确认收货*/
	public static void qrshAlertDialog(final Context context, String remind,
			String confirmStr, boolean needCancel, String cancelStr,
			final CallBackConfirmQrsh callBackConfirmQrsh,final String orderId) {
		// Same layout and rules as confirmAlertDialog, but confirm hands back the orderId captured
		// when the dialog was built, so the callback knows which order was confirmed.
		ComponentName cn = ((ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(context.getPackageName())) {
			final Dialog dialog = new Dialog(context, R.style.CustomDialog);

			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_confirm_cancel, null);
			final TextView tvRemind = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_remind);
			final TextView tvConfirm = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm);
			final TextView tvConfirm2 = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm2);
			final TextView tvCancel = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_cancel);

			tvRemind.setText(remind);

			OnClickListener okClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// orderId is the final parameter captured at build time, so each dialog
					// reports its own order even if several are created.
					if (callBackConfirmQrsh != null)
						callBackConfirmQrsh.confirm(orderId);
				}
			};
			if (needCancel) {
				tvConfirm2.setVisibility(View.GONE);
				tvConfirm.setText(confirmStr);
				tvConfirm.setOnClickListener(okClickListener);
				tvCancel.setText(cancelStr);
				tvCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBackConfirmQrsh != null)
							callBackConfirmQrsh.cancel();
					}
				});
			} else {
				tvConfirm2.setVisibility(View.VISIBLE);
				tvConfirm2.setText(confirmStr);
				tvConfirm2.setOnClickListener(okClickListener);
			}
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Same as confirmAlertDialog except that remind is parsed as HTML.
	 */
	public static void confirmAlertDialogForHtml(final Context context,
			String remind, String confirmStr, boolean needCancel,
			String cancelStr,
			final CallBackConfirmAlertDialog confirmAlertDialog) {
		ComponentName cn = ((ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(context.getPackageName())) {
			final Dialog dialog = new Dialog(context, R.style.CustomDialog);

			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_confirm_cancel, null);
			final TextView tvRemind = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_remind);
			final TextView tvConfirm = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm);
			final TextView tvConfirm2 = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm2);
			final TextView tvCancel = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_cancel);

			// Html.fromHtml turns tags in remind into styled spans, so markup such as line breaks
			// or bold shows as formatting rather than raw text.
			tvRemind.setText(Html.fromHtml(remind));

			OnClickListener okClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (confirmAlertDialog != null)
						confirmAlertDialog.confirm();
				}
			};
			if (needCancel) {
				tvConfirm2.setVisibility(View.GONE);
				tvConfirm.setText(confirmStr);
				tvConfirm.setOnClickListener(okClickListener);
				tvCancel.setText(cancelStr);
				tvCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (confirmAlertDialog != null)
							confirmAlertDialog.cancel();
					}
				});
			} else {
				tvConfirm2.setVisibility(View.VISIBLE);
				tvConfirm2.setText(confirmStr);
				tvConfirm2.setOnClickListener(okClickListener);
			}
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Builds the same dialog as confirmAlertDialog, but with no foreground check and without
	 * showing it. Each call creates a new Dialog, and the caller must call show() on the one
	 * returned.
	 */
	public static Dialog createConfirmDialog(final Context context,
			String remind, String confirmStr, boolean needCancel,
			String cancelStr,
			final CallBackConfirmAlertDialog confirmAlertDialog) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_confirm_cancel, null);
			final TextView tvRemind = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_remind);
			final TextView tvConfirm = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm);
			final TextView tvConfirm2 = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_confirm2);
			final TextView tvCancel = (TextView) layout
					.findViewById(R.id.dialog_confirm_cancel_cancel);

			tvRemind.setText(remind);

			OnClickListener okClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (confirmAlertDialog != null)
						confirmAlertDialog.confirm();
				}
			};
			if (needCancel) {
				tvConfirm2.setVisibility(View.GONE);
				tvConfirm.setText(confirmStr);
				tvConfirm.setOnClickListener(okClickListener);
				tvCancel.setText(cancelStr);
				tvCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (confirmAlertDialog != null)
							confirmAlertDialog.cancel();
					}
				});
			} else {
				tvConfirm2.setVisibility(View.VISIBLE);
				tvConfirm2.setText(confirmStr);
				tvConfirm2.setOnClickListener(okClickListener);
			}
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		// Returned unshown; the listeners dismiss this same instance, so the caller may show it
		// again after it closes.
		return dialog;
	}

	/**
	 * Implemented by callers of the confirm dialogs; either method is called only after the dialog
	 * has been dismissed.
	 */
	public static interface CallBackConfirmAlertDialog {
		public void confirm();

		public void cancel();
	}
	/**确认收货*/
	public static interface CallBackConfirmQrsh {
		/**
		 * Receives the orderId that was passed to qrshAlertDialog.
		 */
		public void confirm(String orderId);

		public void cancel();
	}

	/**
	 * isCross is true only when the trimmed input equals the stored password, and false on each
	 * mismatch.
	 */
	public static interface CallBackConfirmPassWordDialog {
		public void confirm(boolean isCross);

		public void cancel();
	}

	/***
	 * 列表对话框回调接口
	 */
	public static interface CallBackListAlertDialog {
		/**
		 * position is the zero-based index into the array or list the rows were built from.
		 */
		public void choose(int position);

		public void cancel();

		/**
		 * Called whenever a list dialog closes, whether by choose, cancel or Back.
		 */
		public void dissmissCallBack();
	}

	public static interface CallBackConfirmPassWordStrDialog {
		/**
		 * Receives the trimmed, non-empty text typed into comfirmVerificationCodeDialog.
		 */
		public void confirm(String str);

		public void cancel();
	}
}
