package com.dalnebex.paintview.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.dalnebex.paintview.interfaces.Brush;

/**
 * Path-based pen. Unlike EraserBrush, start never resets the path, so strokes pile up in one Path
 * while this brush is in use.
 */
public class BaseBrush implements Brush{
	
	/* X，Y坐标, FLOAT类型 */
	private float curX = 0;
	private float curY = 0;
	
	/* Path层 */
	private Path path = null;
	protected Paint paint = null;
    private boolean drawn = false;
    
    //笔刷坐标，用以画笔精灵层
    protected Point point = null;
    // 笔刷笔划宽
	protected int strokeWidth = 0;
	// 画笔类型
	protected Style style;
	// 是否均滑
	protected boolean smooth;
    
	/**
	 * 初始化笔刷
	 * @param strokeWidth：笔划宽
	 * @param strokeColor：笔划颜色, 应该是ARGB
	 * @param style：画笔方式
	 * @param smooth：是否平滑
	 */
	protected BaseBrush(int strokeWidth, int strokeColor, Style style, boolean smooth) {
		// 定义画笔图层
		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
		
		// 笔刷设置
		this.strokeWidth = strokeWidth;
		this.style = style;
		this.smooth = smooth;
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(style);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
		
		// 获取笔刷坐标
		this.point = new Point();
		// 初始化Path层
		path = new Path();
	}

	@Override
	public final void draw(final Canvas canvas) {
		// 画Path图层
		if (canvas != null) {
			// 修正笔刷层坐标
			this.point.x = this.curX;
			this.point.y = this.curY;
			
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 笔刷开始绘制
	 * @param x:X坐标
	 * @param y:Y坐标
	 */
	@Override
	public final void start(final float x, final float y) {		
	    // 重置笔刷精灵层坐标
		this.point.x = x;
		this.point.y = y;
		
		path.moveTo(x, y);
		setCurrent(x, y);
	}

	/**
	 * 笔刷开始移动
	 * @param x:X坐标
	 * @param y:Y坐标
	 */
	@Override
	public final void move(final float x, final float y) {
			// When smooth, the curve goes to the midpoint with the previous point as control; from
			// (0,0) to (10,6) it ends at (5,3). Otherwise the control equals the start point,
			// giving straight segments.
			if (smooth) {
				// 调用quadTo做平滑处理
				path.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2);
			} else {
				path.quadTo(curX, curY, x, y);
			}
			setCurrent(x, y);
			
			// Any move, even a zero-length one, marks the brush drawn. There is no distance
			// threshold as in EraserBrush.
			drawn = true;
	}

	/**
	 * 画线
	 * @param x
	 * @param y
	 * 保持直线
	 */
	@Override
	public final void lineTo(final float x, final float y) {
	}
	
	/** 设置当前坐标 */
	private void setCurrent(final float x, final float y) {
		this.curX = x;
		this.curY = y;
	}

    /** 是否已经绘制了 */
    @Override
    public final boolean isDrawn() {
        return drawn;
    }
}
