/*
 * Erases along the finger's path by drawing a black stroke that clears what lies beneath it. start
 * resets the path to a new point, move adds smoothed curve segments once the finger has travelled
 * far enough, and lineTo appends straight segments. draw replays the whole path onto the given
 * canvas. isDrawn reports whether any move has passed the threshold since construction.
 */
package com.dalnebex.paintview.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.dalnebex.paintview.interfaces.Brush;

public final class EraserBrush implements Brush{
	/* X，Y坐标, FLOAT类型 */
	private float lastX = 0;
	private float lastY = 0;
	
	/* Path层 */
	private Path path = new Path();
	private Paint paint = new Paint();
    private boolean moved = false;
    private int width = 0;
    
	/**
	 * 初始化笔刷
	 * @param strokeWidth：笔划宽
	 */
	public EraserBrush(int strokeWidth) {
		paint.setStrokeWidth(strokeWidth);
		width = strokeWidth;
		// 橡皮为黑色
		paint.setColor(Color.BLACK);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // DST_OUT keeps the destination only where the source is transparent, so the opaque black
        // stroke turns covered pixels transparent rather than painting them black.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
       
	}

	@Override
	public final void draw(final Canvas canvas) {
		// 画Path图层
		if (canvas != null) {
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
	    // Path层重置
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	/**
	 * 开始移动动作
	 * @param x:X坐标
	 * @param y:Y坐标
	 */
	@Override
	public final void move(final float x, final float y) {
		
		    float dx = Math.abs(x - lastX);
		    float dy = Math.abs(y - lastY);
		    // Points closer than 4 pixels on both axes are skipped: from (10,10), a move to
		    // (13,12) is ignored, while (14,12) adds a curve ending at the midpoint (12,11).
		    boolean cal =  dx >= 4 || dy >= 4;
		
				if (cal) {
					// 调用quadTo做平滑处理
					path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
					lastX = x;
					lastY = y;
						
					moved = true;
					
				    
				}

	}

	/**
	 * 画线
	 * @param x
	 * @param y
	 * 保持直线
	 */
	@Override
	public final void lineTo(final float x, final float y) {
		
		path.lineTo(x, y);
	}
	

    @Override
    public final boolean isDrawn() {
        return moved;
    }
    
    @Override
    public String toString() {
        return "eraser\ufffd\ufffd size is" + width;
    };
}
