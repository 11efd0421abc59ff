/*
 * Dialog for choosing a quantity between 1 and 999 with plus and minus buttons. A tap steps the
 * value once; a long press starts a worker thread that posts ADD or REDUCE messages to handler
 * until the touch listeners clear running. suDu is the repeat delay in milliseconds. It is reset
 * to 100 at each long press and lowered by one per handled message down to 15, so holding speeds
 * up. Closing through cancel notifies customCancelListener only if the value differs from the one
 * the dialog opened with.
 */
package com.alsarel.weisq.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;

public class QuantityDialog extends Dialog implements View.OnClickListener,
		View.OnLongClickListener {
	private final static int REDUCE = 0;
	private final static int ADD = 1;
	private boolean running = false;
	private int defaultQuantity = 0;
	/**
	 * Floor for the repeat delay in milliseconds. Going from 100 down to 15 takes about 85 handled
	 * messages.
	 */
	private final static long MIN_SUDU = 15;
	/**
	 * Static, so the delay is shared by every QuantityDialog instance and every worker thread.
	 */
	private static long suDu = 100;

	private OnQuantityChangedListener listener = null;
	private OnCustomCancelListener customCancelListener = null;
	/**
	 * quantity is the working value; currentQuantity is its string copy, which is what the cancel
	 * callback reports.
	 */
	private int quantity;

	private String currentQuantity;
	private String goodsId;
	private String itemCode;
	private TextView tvQauntity;
	private EditText edtQuantity;
	private ImageView ivReduce;
	private ImageView ivAdd;
	private ImageView ivClose;
	private Handler handler;

	public QuantityDialog(Context context, OnQuantityChangedListener listener,
			TextView tvQauntity, int defaultQuantity, String goodsId,
			OnCustomCancelListener customCancelListener, String itemCode) {
		super(context, R.style.dlg_shopping_cart_quantity);
		this.listener = listener;
		this.quantity = defaultQuantity;
		this.defaultQuantity = defaultQuantity;
		this.currentQuantity = String.valueOf(quantity);
		this.tvQauntity = tvQauntity;
		this.goodsId = goodsId;
		this.itemCode = itemCode;
		this.customCancelListener = customCancelListener;
		// The Handler binds to the Looper of the thread running the constructor, so the view
		// updates in addOne and reduceOne run there instead of on the worker threads.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == REDUCE) {
					if (suDu > MIN_SUDU) {
						suDu--;
					}
					reduceOne();
				} else if (msg.what == ADD) {
					if (suDu > MIN_SUDU) {
						suDu--;
					}
					addOne();
				}
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_shopping_cart_quantity);
		initView();
	}

	private void initView() {
		ivReduce = (ImageView) findViewById(R.id.iv_shopping_cart_quantity_reduce);
		ivAdd = (ImageView) findViewById(R.id.iv_shopping_cart_quantity_add);
		ivClose = (ImageView) findViewById(R.id.iv_shopping_cart_quantity_close);

		edtQuantity = (EditText) findViewById(R.id.edt_shopping_cart_dlg_quantity);
		edtQuantity.setText(String.valueOf(quantity));
		// Not focusable or clickable, so the value changes only through the plus and minus
		// buttons.
		edtQuantity.setFocusable(false);
		edtQuantity.setClickable(false);
		Selection.setSelection(edtQuantity.getText(),
				String.valueOf(quantity).length());

		ivAdd.setOnClickListener(this);
		ivReduce.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ivAdd.setOnLongClickListener(this);
		ivReduce.setOnLongClickListener(this);

		ivAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP or ACTION_CANCEL stops the repeat loop; every other action sets
				// running. Returning false lets click and long-click still fire.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					running = false;
				} else {
					running = true;
				}
				return false;
			}
		});

		ivReduce.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					running = false;
				} else {
					running = true;
				}
				return false;
			}
		});
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Only a net change is reported. For example, opening at 3, pressing plus and then
				// minus returns to 3 and fires no callback.
				if (defaultQuantity != Integer.valueOf(currentQuantity)) {
					customCancelListener.onCancel(dialog, goodsId,
							currentQuantity, itemCode);
				}
			}
		});
	}

	/**
	 * Capped at 999. Once the cap is reached, a held button keeps posting ADD messages that do
	 * nothing until release.
	 */
	private void addOne() {
		if (quantity < 999) {
			quantity++;
			edtQuantity.setText(String.valueOf(quantity));
			Selection.setSelection(edtQuantity.getText(),
					String.valueOf(quantity).length());
			currentQuantity = String.valueOf(quantity);
		}
	}

	/**
	 * Keeps the value at 1 or more through stepping, but a starting value below 1 is not raised.
	 */
	private void reduceOne() {
		if (quantity > 1) {
			quantity--;
			edtQuantity.setText(String.valueOf(quantity));
			Selection.setSelection(edtQuantity.getText(),
					String.valueOf(quantity).length());
			currentQuantity = String.valueOf(quantity);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shopping_cart_quantity_close:
			// cancel rather than dismiss, so the OnCancelListener set in initView runs and can
			// report the change.
			cancel();
			break;
		case R.id.iv_shopping_cart_quantity_reduce:
			reduceOne();
			break;
		case R.id.iv_shopping_cart_quantity_add:
			addOne();
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shopping_cart_quantity_reduce:
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each press restarts the ramp from 100 ms. The loop polls running, which the
					// touch listeners clear on ACTION_UP or ACTION_CANCEL.
					suDu = 100;
					while (running == true) {
						handler.sendEmptyMessage(REDUCE);
						try {
							Thread.sleep(suDu);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
			break;
		case R.id.iv_shopping_cart_quantity_add:
			new Thread(new Runnable() {
				@Override
				public void run() {
					suDu = 100;
					while (running == true) {
						handler.sendEmptyMessage(ADD);
						try {
							Thread.sleep(suDu);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
			break;
		}
		return false;
	}

	public interface OnQuantityChangedListener {
		public void onQuantityChanged(TextView tv, int quantity);
	}

	public interface OnCustomCancelListener {
		public void onCancel(DialogInterface dialog, String goodsId,
				String quantity, String itemCode);
	}
}
