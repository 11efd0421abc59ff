/*
 * Dialog-styled activity that tells the user how many items their cart now holds, using a count
 * string passed in the launching intent. It closes on the close icon or on any touch that reaches
 * the activity itself.
 */
package com.alsarel.weisq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsarel.weisq.R;

/**
 * 加入购物车的对话框,加入购物车成功后弹出对话框，提醒用户购物车中宝贝的数量
 * */
public class AddShoppingcartDialog extends Activity{
	
	private TextView title;
	private TextView shoppingCounts;
	/**
	 * The starting value is always replaced in initData by the intent extra.
	 */
	private String counts = "0";
	private ImageView del_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shoppingcart_dialog);
		initView();
		initData();
	}
	
	public void initView(){
		title = (TextView) findViewById(R.id.dialog_title_tv);
		shoppingCounts = (TextView) findViewById(R.id.shoppingcart_shoppingcounts_tv);
		del_iv = (ImageView) findViewById(R.id.del_iv);
		del_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	/**
	 * Needs extras holding shoppingcart_counts; "0" or an empty string shows the empty-cart
	 * message, and any other text is placed in the count sentence as it is.
	 */
	public void initData(){
		counts = this.getIntent().getExtras().getString("shoppingcart_counts");
		if("0".equals(counts) || ("".equals(counts))){
			shoppingCounts.setText("您购物车里还没有宝贝哟");
		}else{
			shoppingCounts.setText("您购物车已经有"+counts+"件宝贝");
		}
	}
}
