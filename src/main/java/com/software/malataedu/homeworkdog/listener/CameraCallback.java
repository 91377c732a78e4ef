/*
 * A SurfaceView that holds the device camera while its surface exists. surfaceCreated opens the
 * camera and binds the preview to the holder. surfaceChanged sets JPEG output, the largest picture
 * size and any preview size already chosen, then starts the preview. surfaceDestroyed stops and
 * releases the camera. onMeasure picks a preview size from the supported list cached by
 * surfaceChanged and pushes it to the camera. A tap starts autofocus and draws an animated focus
 * marker, guarded by the focusing flag until HideFocusTask clears it, and takePicture hands the
 * JPEG data to PictureSaver, which reports back through the caller's Handler.
 */
package com.software.malataedu.homeworkdog.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.R;

import java.util.List;

public class CameraCallback extends SurfaceView
                         implements SurfaceHolder.Callback{
	/**
	 * Set in surfaceCreated; the camera draws its preview into this holder.
	 */
	private SurfaceHolder holder;
	private Camera camera;
	private Camera.Parameters parameters;
	private Camera.Size previewSize;
	/**
	 * Raw list cached from the camera. A measure pass that runs before surfaceChanged finds it
	 * null and skips choosing a preview size.
	 */
	private List previewSizes;
	/**
	 * True from a tap in showFocusIndicator until HideFocusTask resets it, so taps during the
	 * focus animation are ignored.
	 */
	boolean focusing;
	/**
	 * Besides building views, FocusAnimationThread casts this to Activity to reach the UI thread,
	 * so the view must be inflated with an Activity context.
	 */
	Context context;
	
	public CameraCallback(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e("tag", " surfaceChanged");
		// Nothing to configure when opening failed in surfaceCreated.
		if (camera == null)
			return;
		//修改分辨率之后再开启预览
		parameters = camera.getParameters();
		// Cached here so the next onMeasure can choose a preview size from it.
		previewSizes = camera.getParameters().getSupportedPreviewSizes();
		parameters.setPictureFormat(ImageFormat.JPEG);
		Log.e("tag", "parameters.getPictureSize()" +parameters.getPictureSize().width);
		selectLargestPictureSize(parameters);
		Log.i("tag", "holder width:"+width+"  height:"+height);
		// previewSize stays null until onMeasure has run with a cached list; the camera's default
		// preview size is kept until then.
		if(previewSize != null) {
			parameters.setPreviewSize(previewSize.width, previewSize.height);
		}
		
		// Parameters must be applied before the preview starts so that the new sizes take effect.
		camera.setParameters(parameters);
		camera.startPreview();
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		Log.e("tag", " surfaceCreated");
		try {
			if (camera == null) {
				// Reuses a camera already opened, for example by supportsFlashModes, instead of
				// opening it twice.
				camera = Camera.open();
			}
			camera.setPreviewDisplay(this.holder);
		} catch (Exception exception) {
			Log.i("wj", "catch 2");
			// Releases a camera that opened but could not attach to the holder, and nulls it so
			// the other methods treat it as absent.
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			exception.printStackTrace();
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("tag", " surfaceDestroyed");
		// Releasing here frees the hardware; any later call that needs the camera sees null and
		// returns.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
	
	/**
	 * Picks the size with the largest area. Example: 1920x1080 (2,073,600) against 2592x1944
	 * (5,038,848) gives 2592x1944, and on equal areas the first one listed wins.
	 */
	private static void selectLargestPictureSize(Camera.Parameters parameters) {
		List<Camera.Size> localSizes = parameters.getSupportedPictureSizes();
		if (localSizes == null)
			return;
		int w = 0, h = 0,size = 0;
		for (int i = 0; i < localSizes.size(); i++) {
			Camera.Size s = localSizes.get(i);
			int tmp = s.width * s.height;
			if (tmp > size) {
				size = tmp;
				w = s.width;
				h = s.height;
			}
		}
		Log.i("tag", "图片的大小："+w+" height:"+h);
		parameters.setPictureSize(w, h);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Honours the parent's exact or at-most constraints and falls back to the minimum size
		// otherwise.
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
		//获取手机所支持分辨率 
		if (previewSizes != null) {
			//得到手机分辨率比 
			double targetRatio = (double) height / width; 
			Camera.Size optimalSize = null;
			double minDiff = Double.MAX_VALUE; 
			//尽量找一个跟屏幕分辨率比例接近的分辨率
			if (previewSizes != null) {
				for (Camera.Size size : (List<Camera.Size>) previewSizes) {
					double ratio = (double) size.width / size.height;
					if (Math.abs(ratio - targetRatio) > 0.1)continue; 
					if (Math.abs(size.height - height) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - height);
					}
				}
				// When no size is within 0.1 of the ratio, the ratio is dropped and the height
				// nearest the view's height is chosen.
				if (optimalSize == null) {
					minDiff = Double.MAX_VALUE; 
					for (Camera.Size size : (List<Camera.Size>) previewSizes) {
						if (Math.abs(size.height - height) < minDiff) {
							optimalSize = size;
							minDiff = Math.abs(size.height - height);
						}
					}
				}
			}
			previewSize = optimalSize;
		}
		// Applies the choice right away if the camera is already open; otherwise surfaceChanged
		// applies it later.
		if (camera != null) {

			parameters = camera.getParameters();
			
			previewSizes = camera.getParameters().getSupportedPreviewSizes();
			if (previewSize != null) {
				parameters.setPreviewSize(previewSize.width, previewSize.height);
			}
			camera.setParameters(parameters);

		}
	}
	
	public final Camera getCamera() {
		return camera;
	}
	
	/**
	 * paramView must be a RelativeLayout because it is cast to one. Exceptions from autoFocus are
	 * swallowed and the marker is drawn anyway.
	 */
	public final void showFocusIndicator(View paramView,MotionEvent paramMotionEvent)
	{
		if(!focusing){
			try {
				camera.autoFocus(new AutoFocusListener(this));
			} catch (Exception localException) {
			}
			RelativeLayout layout = (RelativeLayout)paramView;
		    ImageView localImageView = new ImageView(context);
		    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_camerafocus_white);
		    localImageView.setImageBitmap(bitmap);
		    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		    Log.e("tag", "bitmap.getWidth:"+bitmap.getWidth());
		    // Centres the marker on the touch point. Example: a 100x100 bitmap touched at
		    // (300,500) gets margins of 250 and 450.
		    localLayoutParams.leftMargin = (int) (paramMotionEvent.getX() - bitmap.getWidth() / 2);
		    localLayoutParams.topMargin = (int) (paramMotionEvent.getY() - bitmap.getHeight() / 2);
		    layout.addView(localImageView, localLayoutParams);
		    localImageView.setVisibility(View.VISIBLE);
		    
		    // Shrinks the marker to half size about its own centre. setFillAfter keeps it shrunk
		    // until HideFocusTask clears the animation.
		    ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F,Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);	
		    localScaleAnimation.setDuration(300L);
		    localScaleAnimation.setFillAfter(true);
		    localScaleAnimation.setAnimationListener(new FocusAnimationListener(this, localImageView));
		    
		    localImageView.startAnimation(localScaleAnimation);
		    
		    // Set after the marker starts; HideFocusTask clears it when the sequence ends.
		    focusing = true;
		}
	}
	
	/**
	 * Only the JPEG callback is supplied; no shutter or raw callbacks. Does nothing without an
	 * open camera.
	 */
	public final void  takePicture(Handler paramHandler)
	{
		if (camera != null)
		    camera.takePicture(null, null, new PictureSaver(this, paramHandler));
	}
	
	/**
	 * Uses the parameters object cached by surfaceChanged or onMeasure. Values outside 0–2 leave
	 * the flash mode unchanged but still reapply the parameters and restart the preview.
	 */
	public final void setFlashMode(int paramInt)
	{
		if (camera == null)
			return;
		switch (paramInt) {
		case 0:parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);break;
		case 1:parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);break;
		case 2:parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);break;
		}
		camera.setParameters(parameters);
		camera.startPreview();
	}
	/**
	 * These values match the switch cases in setFlashMode.
	 */
	public final int FLASH_AUTO=0;//自动
	public final int FLASH_TORCH=1;//常亮
	public final int FLASH_OFF=2;//关闭
	
	/**
	 * Opens the camera if it is not open yet, and the open camera is then kept for surfaceCreated
	 * to reuse. Returns true only when auto, torch and off are all supported.
	 */
	public final boolean supportsFlashModes()//判断系统是否支持闪光灯
	{
		boolean isSupportFlashMode=false;
		if (camera == null) {
			camera = Camera.open();
		}
		List localList = camera.getParameters().getSupportedFlashModes();
		if ((localList == null) || (localList.size() == 0)) {
			isSupportFlashMode=false;
		}
		else{
			boolean bool1 = localList.contains(Camera.Parameters.FLASH_MODE_AUTO);
			boolean bool2 = localList.contains(Camera.Parameters.FLASH_MODE_TORCH);
			boolean bool3 = localList.contains(Camera.Parameters.FLASH_MODE_OFF);
			if ((bool1) && (bool2) && (bool3)) {
				isSupportFlashMode=true;
			}
		}
		return isSupportFlashMode;
	}
}
