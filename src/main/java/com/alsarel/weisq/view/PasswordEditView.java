/*
 * Composite password field that inflates password_layout, styles its EditText from the
 * PasswordEditView styled attributes, and switches between masked and plain text when the eye icon
 * is tapped. showFlag is true while the text is masked, so the first tap reveals it and swaps the
 * icon. getText and setText delegate to the inner EditText, and getText trims surrounding
 * whitespace.
 */
package com.alsarel.weisq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alsarel.weisq.R;

public class PasswordEditView extends RelativeLayout {
	private EditText pass;
	private ImageView isShow;
	private Boolean showFlag = true;
	private float textSize = 14;
	private int textColor = 0x99000000;
	private String hint = "";

	public PasswordEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		//获取自定义属性和默认值  
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditView);  
        textSize = typedArray.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));  
        textColor = typedArray.getColor(1, 0x99000000);  
        hint = typedArray.getString(2);  
		RelativeLayout child = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.password_layout, null);
		pass = (EditText) child.findViewById(R.id.et_password_input);
		pass.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		pass.setTextColor(textColor);
		// A missing or empty hint attribute falls back to the built-in default prompt.
		pass.setHint(( hint != null && hint.length() >0 )?hint:"请输入密码");
		
		typedArray.recycle();  
		isShow = (ImageView) child.findViewById(R.id.iv_isshow);
		isShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Drawable drawable;
				// When the text is currently masked, this branch reveals it and shows the
				// switch_off icon; the other branch masks it again.
				if (showFlag) {
					drawable = getResources().getDrawable(R.drawable.switch_off);
					pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					showFlag = false;
				} else {    
					drawable = getResources().getDrawable(R.drawable.switch_on);
					pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
					showFlag = true;
				}
				isShow.setBackgroundDrawable(drawable);
				// 将光标设置到最后输入框处，相当于将输入框末尾置为焦点，便于用户进行输入。
				pass.setSelection(pass.getText().length());
			}
		});
		addView(child);
	}

	public String getText() {
		return String.valueOf(pass.getText()).trim();
	}
	public void setText(String str)
	{
		pass.setText(str);
	}
}
