/*
 * Lets the user draw freehand strokes on a SurfaceView that a separate thread repaints about every
 * frameInterval milliseconds. Touch events extend a shared Path. The render thread starts in
 * surfaceCreated and is joined in surfaceDestroyed. Each frame it fills the surface with white and
 * then draws that Path. Both sides lock the Path, so it is not read while it is being changed. The
 * Path is never reset, so every stroke stays on screen.
 */
package com.sample.gamesurfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	/**
	 * Minimum frame length in milliseconds. run spins with Thread.yield until more than this much
	 * time has passed since the frame began.
	 */
	public static int frameInterval = 50;
	Paint paint = null;					// ペイントを描画する
	SurfaceHolder holder = null;		// サーフェスホルダー
	Canvas canvas = null;				// キャンバス
	volatile boolean running = false;	// ループ処理実行中フラグ
	private Thread renderThread;		// 描画スレッド
	private Path path;					// パス情報
	// Used for storing last touched point
	private float lastX;
	private float lastY;


	/**
	 * コンストラクタ
	 * @param context
	 */
	public GameSurfaceView(Context context) {
		super(context);

		// サーフェスビューにタッチパネルの処理を取得するようにします。
		setFocusable(true);
		setFocusableInTouchMode(true);

		// サーフェスホルダーを取得にした後に、サーフェスホルダーのコールバックにこのクラスを設定します。
		holder = getHolder();
		holder.addCallback(this);

		// キャンバスのインスタンスを生成
		canvas = new Canvas();

		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(5);
		path = new Path();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		synchronized (path) {
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Curves from the previous touch point to the current one, using the previous point as
			// the control point. lastX and lastY are updated below after every event, including
			// DOWN, so the first MOVE starts from the down point.
			path.quadTo(lastX, lastY, x, y);
			break;
		}
		}
		lastX = x;
		lastY = y;

		return true;
	}

	/* (非 Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/* (非 Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		renderThread = new Thread(this);
		renderThread.start();
	}

	/* (非 Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag ends the loop after the current frame, and join waits until the thread
		// has stopped before this callback returns.
		running = false;
		if (renderThread != null) {
			try {
				renderThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		long dTime;

		while(running) {
			// システム時間を取得します。
			dTime = System.currentTimeMillis();

			// キャンバスをロックして、キャンバスを白で塗りつぶします。
			synchronized (holder) {

				canvas = holder.lockCanvas();
				// lockCanvas can return null when the surface is not ready. The frame is then
				// skipped, but the pacing wait below still runs.
				if (canvas != null) {
					canvas.drawColor(Color.WHITE);
					synchronized (path) {
						canvas.drawPath(path, paint);
					}

					holder.unlockCanvasAndPost(canvas);
				}
			}

			// スレッド処理
			int elapsed = (int)(System.currentTimeMillis() - dTime);
			// Busy-wait example: a frame that took 12 ms spins about 39 ms more, because the loop
			// ends only once elapsed reaches 51.
			while(elapsed <= frameInterval) {
				elapsed = (int)(System.currentTimeMillis() - dTime);
				Thread.yield();
			}
		}
	}

}
