/*
 * Full-screen view of one image with two rotate buttons and an optional delete button. With no
 * "image_url" extra it shows the bitmap stored by CommonUtils.setPreviewBitmap. With a url it
 * shows a LoadingDialog and calls CommonUtils.loadBitmap with a PreviewBitmapLoadCallback, and
 * exitLoading dismisses the dialog. The delete button is shown and wired only when "can_delete" is
 * true, and it finishes with RESULT_OK and is_delete true. Back finishes without setting a result.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.malataedu.photoviewlibrary.PhotoView;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.LoadingDialog;

/**
 * 预览结果
 *
 */
public class PreviewBitmapActivity extends Activity implements View.OnClickListener {

	Context context = null; 
	PhotoView photoView = null;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_bitmap);
		
		context = getApplicationContext();
		
		photoView = (PhotoView)findViewById(R.id.photoview_preview_bitmap_id);
		Intent intent = getIntent();
		boolean can_delete = intent.getBooleanExtra("can_delete", false);
		String url = intent.getStringExtra("image_url"); 
		if (TextUtils.isEmpty(url)) {
		    Bitmap bitmap = CommonUtils.getPreviewBitmap();
		    photoView.setBackgroundColor(Color.BLACK);
		    photoView.setBackgroundResource(0); 
		    photoView.setImageBitmap(bitmap);
		} else {
		    if (null != PreviewBitmapActivity.this) {
                // 显示加载中
                if (null == loadingDialog) {
                    // The dialog is created once. Outside touches do not cancel it, but the back
                    // key may, and key events go to PreviewBitmapKeyListener.
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setDefaultMessage();
                    loadingDialog.show(); 
                }
                if (null != loadingDialog) {
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(true);
                }           
                loadingDialog.setOnKeyListener(new PreviewBitmapKeyListener(this));               
            }
            
            CommonUtils.loadBitmap(context, 
                               url, 
                               new PreviewBitmapLoadCallback(this));
		}
		
		// The same local is reused to wire the back and the two rotate buttons to onClick.
		ImageButton button = (ImageButton)findViewById(R.id.imgbtn_preview_back_id);
		button.setOnClickListener(this);
		button = (ImageButton)findViewById(R.id.imgbtn_preview_rotate_left_id);
		button.setOnClickListener(this);
		button = (ImageButton)findViewById(R.id.imgbtn_preview_rotate_right_id);
		button.setOnClickListener(this);
		
		button = (ImageButton)findViewById(R.id.imgbtn_preview_delete_id);
		// When deletion is not allowed, the button is hidden and gets no listener, so its case in
		// onClick cannot fire.
		if (can_delete) { 
		    button.setVisibility(View.VISIBLE);
		    button.setOnClickListener(this);
		} else {
		    button.setVisibility(View.GONE);
		}
	}
	
	 
	
	@Override
	public void finish() {
		// This reverses the slide used when PostOneActivity opened this screen.
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	
	/**
	 * With isDeleted false no result is set, so the caller gets the default RESULT_CANCELED and
	 * skips its delete handling.
	 */
	private void finishWithResult(boolean isDeleted) {
	    if (isDeleted) {
	        Intent intent = new Intent();
	        intent.putExtra("is_delete", true);
	        setResult(Activity.RESULT_OK, intent);
	    }
	    finish();
	}
	
	
	@Override
	public void onClick(View v) {
		if (!CommonUtils.isDoubleClick()) {
			switch (v.getId()) {
			case R.id.imgbtn_preview_back_id:
			    finishWithResult(false);
				break;
			case R.id.imgbtn_preview_rotate_left_id:
				photoView.a(-90.0F);
				break;
			case R.id.imgbtn_preview_rotate_right_id:
				photoView.a(90.0F);
				break; 
			case R.id.imgbtn_preview_delete_id:
			    // 通知外层删除
			    finishWithResult(true);
			    break;
			default:
				break;
			}		
		}
	}

	/**
	 * Non-null only from its creation in onCreate until exitLoading runs.
	 */
	LoadingDialog loadingDialog = null;
	
    /**
     * The dialog is dismissed only if it is still showing, but the field is always cleared, so a
     * second call does nothing.
     */
    void exitLoading() { 
        if (null != loadingDialog && loadingDialog.isShowing()) { 
            loadingDialog.dismiss(); 
        } 
        loadingDialog = null; 
    }
	
}
