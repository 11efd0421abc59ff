/*
 * Turns an anchor view into a toggle for a dropdown search popup. Each opening builds a fresh
 * PopupWindow and EditText through makePopupWindow. On Enter key-up it hides the keyboard and
 * trims the input. If the text is non-empty and passes Tools.checkSpeChar, it hands the text to
 * SearchCallback and closes the popup.
 */
package com.alsarel.weisq.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

public class SearchBar extends View {

	private Activity context;
	private PopupWindow searchbar;
	private EditText edtContent;
	private SearchCallback callback;

	public SearchBar(Activity context, final View parent, SearchCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		// Replaces any click listener already on parent. Taps alternate between dismissing a
		// visible popup and building and showing a new one.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (searchbar != null && searchbar.isShowing()) {
					searchbar.dismiss();
				} else {
					searchbar = makePopupWindow();
					searchbar.showAsDropDown(parent, 0, 0);
				}
			}

		});
	}

	private PopupWindow makePopupWindow() {
		PopupWindow window = new PopupWindow(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.search_bar, null);
		edtContent = (EditText) contentView.findViewById(R.id.search_bar_content);
		edtContent.requestFocus();
		edtContent.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_ENTER){
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					String content = edtContent.getText().toString().trim();
					// The empty check comes first, so checkSpeChar sees only non-empty text. When
					// either check fails, the popup stays open with the text still in it.
					if(!TextUtils.isEmpty(content) && Tools.checkSpeChar(context,content))
					{
						callback.search(content);
						searchbar.dismiss();
					}
				}
				// Returns false so the EditText still handles the key itself.
				return false;
			}
		});
		contentView.findViewById(R.id.search_bar_clear).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtContent.setText("");
			}
		});
		window.setContentView(contentView);
		window.setBackgroundDrawable(null);
		window.setWidth(WeisqApplication.getScreenWidth(context));
		window.setHeight((int) contentView.getResources().getDimension(R.dimen.search_bar_height));
		// The final background is a transparent drawable; a non-null background together with
		// outside touchability lets taps outside the popup dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		window.setBackgroundDrawable(dw);
		// Focusable so the EditText inside the popup can receive keyboard input.
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		return window;
	}

	public interface SearchCallback {
		public void search(String keyword);
	}
}
