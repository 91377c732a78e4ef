/*
 * A horizontal icon-and-text button that reads the MyCustomButton attributes, at the same indices
 * MyCustomButton uses, and applies them to its own inflated layout. Animations started on the
 * button run on the icon only, and the text can be replaced after construction. The context-only
 * constructor inflates nothing, so textView stays null in that case.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

public class MyCustomHorizontalButton extends LinearLayout {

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
	private Drawable imageBackground;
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

	public MyCustomHorizontalButton(Context context) {
		super(context);
	}

	public MyCustomHorizontalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义Attr属性
		TypedArray customButtonAttr = context.obtainStyledAttributes(attrs,
				R.styleable.MyCustomButton);
		// Index 2 is the layout background and index 3 the icon background; the size at index 0 is
		// in pixels, with 18 as the default.
		background = customButtonAttr
				.getDrawable(2);
		imageBackground = customButtonAttr
				.getDrawable(3);
		text = customButtonAttr.getString(4);
		textColor = customButtonAttr
				.getColorStateList(1);
		textSize = customButtonAttr.getDimension(
				0, 18);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_my_custom_horizontal_button, this, true);
		// 显示文字和图片的LinearLayout
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		imageView = (ImageView) view.findViewById(R.id.imageview);
		textView = (TextView) view.findViewById(R.id.textview);
		
		// 设置背景
		linearLayout.setBackgroundDrawable(background);
		// 设置图标背景
		imageView.setBackgroundDrawable(imageBackground);
		// 设置文字
		textView.setText(text);
		// 设置文字大小
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 设置文字颜色
		textView.setTextColor(textColor);
		// 回收内存
		customButtonAttr.recycle();
	}
	
	/**
	 * 设置显示文字
	 */
	public final void setText(String text) {
		// Skipped when no layout was inflated, as with the context-only constructor.
		if (textView != null)
			textView.setText(text);
	}
	
	/**
	 * 设置imageView的动画
	 */
	@Override
	public void startAnimation(Animation animation) {
		// Fill-after keeps the icon at the animation's end state; the rest of the button does not
		// move.
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
	}
	
	public final void setTextAndInvalidate(String text) {
		textView.setText(text);
		invalidate();
	}
}
