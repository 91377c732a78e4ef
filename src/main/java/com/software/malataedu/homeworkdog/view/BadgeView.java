/*
 * A small rounded label drawn over another view. Given a target, init calls applyTo. applyTo wraps
 * the target in a new FrameLayout at the same index with the same layout params, or for a
 * TabWidget adds a FrameLayout inside the chosen tab, and puts the badge on top, still gone. show
 * then gives the badge a pill background and a FrameLayout gravity taken from gravityMode, and
 * makes it visible. Without a target, show runs at once. hide and the overridden isShown work from
 * the shown flag, not from the view's real visibility.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 角标效果
 */
public class BadgeView extends TextView {

	private static final int BADGE_COLOR = Color.parseColor("#EA5550");

	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;
	private static final int POSITION_CENTER = 5;

	private Context context;
	private View target;
	private ShapeDrawable badgeBg;
	private int badgeColor;
	private int badgeMarginH;//角标水平边距
	private int badgeMarginV;//角标垂直边距
	/**
	 * init sets this to 0, and nothing else here changes it.
	 */
	private int badgePosition;//TabWidget中放角标的子Tab索引
	private int gravityMode;//角标在目标中的位置

	/**
	 * These are static, so each new badge replaces the pair for every instance.
	 */
	private static Animation showAnimation;
	private static Animation hideAnimation;

	private boolean shown;

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	private BadgeView(Context context, AttributeSet attrs, int defStyle,
			View target) {
		super(context, attrs, defStyle);
		init(context, target);
	}
	//初始化
	private void init(Context context, View target) {
		this.context = context;
		this.target = target;
		badgePosition = 0;
		gravityMode = POSITION_TOP_RIGHT;
		badgeMarginH = dipToPx(5);
		badgeMarginV = dipToPx(5);
		badgeColor = BADGE_COLOR;
		int paddingPixels = dipToPx(5);
		setPadding(paddingPixels, 0, paddingPixels, 0);

		setTextColor(Color.WHITE);
		setTextSize(12);
		setSingleLine();
		/*
		 * ALPHA的实现效果（数字的渐显未过程）
		 */
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(200);

		showAnimation = fadeIn;

		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(200);

		hideAnimation = fadeOut;

		// With a target, the badge stays gone until show is called.
		shown = false;
		//有目标控件时挂到目标上，否则直接显示
		if (this.target != null) {
			applyTo(this.target);
		} else {
			show();
		}
	}
	//核心方法
	private void applyTo(View target) {

		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);
		//放入容器（解决TabWidget的特殊性的原理：TabWidget是一个LinearLayout，不能再放入其他的布局了）
		if (target instanceof TabWidget) {//如果target是TabWidget则选取xx子Tab
			// The badge goes into the chosen tab rather than the TabWidget, whose own children are
			// its tabs; target is repointed to that tab.
			target = ((TabWidget) target).getChildTabViewAt(badgePosition);
			this.target = target;//TabWidget的Child

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			this.setVisibility(View.GONE);
			container.addView(this);//被选中的Tab，容器里放入角标

		} else {//如果不是一个TabWidget的话
			// The parent must be a ViewGroup. The wrapper takes the target's slot and params, so
			// the layout around it is unchanged, and the badge is added last so it draws above the
			// target.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);

			group.removeView(target);
			group.addView(container, index, lp);
			
			container.addView(target);
			
			this.setVisibility(View.GONE);
			container.addView(this);
			
			group.invalidate();
		}
	}

	/**
	 * 显示角标
	 */
	public final void show() {

		// A background set from outside is kept; otherwise one shape is built once and reused.
		// Eight radii of 20 dp, an x and a y for each corner, round short text into a pill or a
		// circle.
		if (null == getBackground()) {
			if (badgeBg == null) {
				int deta = dipToPx(20);
				float cornerRadii[] = new float[] { deta, deta, deta, deta,
						deta, deta, deta, deta };
				RoundRectShape rr = new RoundRectShape(cornerRadii, null, null);
				ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
				shapeDrawable.getPaint().setColor(badgeColor);
				badgeBg = shapeDrawable;

			}

			setBackgroundDrawable(badgeBg);
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// Margins go only on the two edges the badge is pinned to; at density 2 the 5 dp margins
		// are 10 px.
		switch (gravityMode) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		}
		
		this.setLayoutParams(lp);
		this.setVisibility(View.VISIBLE);
		shown = true;
	}


	/**
	 * 隐藏角标
	 */
	public final void hide() {
		this.setVisibility(View.GONE);
		shown = false;
	}

	@Override
	public boolean isShown() {
		return shown;
	}

	/**
	 * 设置角标位置为一般中间位置，且是小圆圈位置的
	 */
	public final void setPositionCenter(){
		// Takes effect on the next show call, which builds new layout params.
		gravityMode = POSITION_CENTER;
	}
	//dp转px
	private int dipToPx(int dip) {
		// The result is truncated, so 5 dp at density 1.5 gives 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}
}
