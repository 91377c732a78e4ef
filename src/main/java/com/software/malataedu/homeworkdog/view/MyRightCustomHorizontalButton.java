/*
 * A horizontal icon-and-text button with a checked look. Construction reads the MyCustomButton
 * attributes, including a pressed icon background at index 5, and shows the normal look.
 * setTextState with true switches the text color, label and icon background to their pressed
 * versions; reset, or setTextState with false, restores the attribute values. Like the other
 * buttons, it animates only its icon and inflates nothing in the context-only constructor.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

public class MyRightCustomHorizontalButton extends LinearLayout {

	private Context context;
	/**
	 * 文字
	 */
	private TextView textView;
	/**
	 * 图标
	 */
	private ImageView imageView;
	/**
	 * 背景
	 */
	private Drawable background;
	/**
	 * 图标背景
	 */
	private Drawable normalBackground;
	/**
	 * Stays null if the attribute is absent, in which case the icon background is cleared when
	 * checked.
	 */
	private Drawable pressedBackground = null;//选中时的图标背景
	/**
	 * 显示的文字
	 */
	private String text;
	/**
	 * 文字颜色
	 */
	private ColorStateList textColor;
	/**
	 * 文字大小
	 */
	private float textSize;

	public MyRightCustomHorizontalButton(Context context) {
		super(context);
	}

	public MyRightCustomHorizontalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 获取自定义Attr属性
		TypedArray customButtonAttr = context.obtainStyledAttributes(attrs,
				R.styleable.MyCustomButton);
		background = customButtonAttr
				.getDrawable(2);
		normalBackground = customButtonAttr
				.getDrawable(3);
		pressedBackground = customButtonAttr
				.getDrawable(5);
		text = customButtonAttr.getString(4);
		textColor = customButtonAttr
				.getColorStateList(1);
		textSize = customButtonAttr.getDimension(
				0, 18);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_my_right_custom_horizontal_button, this, true);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		imageView = (ImageView) view.findViewById(R.id.imageview);
		textView = (TextView) view.findViewById(R.id.textview);
		
		// 设置背景
		linearLayout.setBackgroundDrawable(background);
		// 设置图标背景
		imageView.setBackgroundDrawable(normalBackground);
		// 设置文字
		textView.setText(text);
		// 设置文字大小
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 设置文字颜色
		textView.setTextColor(textColor);
		// 回收内存
		customButtonAttr.recycle();
	}
	
	@Override
	public void startAnimation(Animation animation) {
		// Fill-after holds the icon at the animation's final frame.
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
	}
	
	/**
	 * 获取文字
	 */
	public final String getText() {
		// Returns the attribute text, not whatever setTextState last displayed.
		return text;
	}
	
	/**
	 * 设置文字
	 */
	public final void setTextState(String text, boolean isCheck) {
		if (!isCheck)
			reset();
		else {
			// 颜色变化设置 （状态处于压下的时候）
			int[] state = {
					android.R.attr.state_pressed,
					android.R.attr.state_enabled };
			// Looks up the color for pressed plus enabled in the attribute ColorStateList and
			// falls back to its default; textColor must have been set in XML.
			int defaultColorId = textColor.getDefaultColor();
			int changeColor = textColor.getColorForState(state, defaultColorId);
			textView.setTextColor(changeColor);
			
			// 文字变化设置
			if (TextUtils.isEmpty(text))
				text = this.text;
			textView.setText(text);
			
			imageView.setBackgroundDrawable(pressedBackground);
		}
	}
	
	/**
	 * Restores the three values set at construction.
	 */
	public final void reset() {
		textView.setText(text);
		textView.setTextColor(textColor);
		imageView.setBackgroundDrawable(normalBackground);
	}
}
