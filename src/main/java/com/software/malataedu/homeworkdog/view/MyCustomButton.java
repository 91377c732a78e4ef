/*
 * A compound button that inflates a fixed layout into itself and styles it from XML attributes: a
 * background, an icon background, a text, a text color and a text size. setPhotoBitmap switches
 * between the icon-and-text layout and a photo layout, and setTextResId changes the label. Only
 * the attribute constructor inflates the layout, so the setters need a view that was built with
 * attributes.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

/**
 * MyCustomButton 带背景,图标和文字的按钮
 */
public class MyCustomButton extends LinearLayout {
	/**
	 * 按钮根布局（设置背景）
	 */
	private RelativeLayout rootLayout;
	/**
	 * 文字
	 */
	private TextView textView;
	/**
	 * 图标
	 */
	private ImageView imageView;
	/**
	 * 头像图标
	 */
	private ImageView photoView;
	/**
	 * 头像文字时候显示的Layout
	 */
	private LinearLayout buttonLayout;
	/**
	 * 头像图片时候显示的Layout
	 */
	private LinearLayout imageLayout;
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

	public MyCustomButton(Context context) {
		super(context);
	}

	public MyCustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义Attr属性
		TypedArray customButtonAttr = context.obtainStyledAttributes(attrs,
				R.styleable.MyCustomButton);
		// Attributes are read by index into the MyCustomButton styleable, so these indices must
		// match its declared order: 0 size, 1 color, 2 background, 3 icon background, 4 text.
		background = customButtonAttr
				.getDrawable(2);
		imageBackground = customButtonAttr
				.getDrawable(3);
		text = customButtonAttr.getString(4);
		textColor = customButtonAttr
				.getColorStateList(1);
		// getDimension returns pixels, with 18 as the default, which is why the size is later
		// applied as COMPLEX_UNIT_PX.
		textSize = customButtonAttr.getDimension(
				0, 18);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_my_custom_button, this, true);
		rootLayout = (RelativeLayout) view
				.findViewById(R.id.relativelayout);
		buttonLayout = (LinearLayout) view.findViewById(R.id.linearlayout_btn);
		imageLayout = (LinearLayout) view
				.findViewById(R.id.linearlayout_image);
		imageView = (ImageView) view.findViewById(R.id.imageview);
		photoView = (ImageView) view.findViewById(R.id.imageview_photo);
		textView = (TextView) view.findViewById(R.id.textview);

		// 设置背景
		rootLayout.setBackgroundDrawable(background);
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
	 * 设置显示头像
	 */
	public final void setPhotoBitmap(Bitmap bitmap) {
		// A null bitmap clears the photo and shows the text layout again; any other bitmap shows
		// the photo layout in its place.
		if (bitmap == null) {
			photoView.setImageBitmap(null);
			buttonLayout.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);
		} else {
			photoView.setImageBitmap(bitmap);
			buttonLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置文本
	 */
	public final void setTextResId(int resId) {
		textView.setText(resId);
	}

}
