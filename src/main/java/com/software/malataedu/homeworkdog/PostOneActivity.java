/*
 * Composes a forum post made of text and at most one photo. With no photo, the add-photo button
 * opens PhotoTypePopup. With a photo, it opens PreviewBitmapActivity with deletion allowed, under
 * request 20480. Results for 8193 or 8194 start ImageHelper's crop intent under 8195, whose bitmap
 * becomes photo plus a button-sized thumbnail. Confirm checks the text, writes the photo to a file
 * and calls postToForum for channelId. finishWithPosted hands channel_id and post_one back to the
 * caller.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.util.BitmapUtils;
import com.software.malataedu.homeworkdog.view.MyCustomButton;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

import java.io.File;

/**
 * 
 * 发表提问
 * 
 *
 */
public class PostOneActivity extends Activity implements View.OnClickListener {

	/**
	 * The application context, used for inflation, toasts, animations and resources.
	 */
	Context context = null; 
	View rootView = null; 
	
	MyCustomButton addPhotoButton = null;
	EditText contentEdit = null;
	
	ImageButton backButton = null;
	
	/**
	 * The full-size processed bitmap. Null means no photo is attached, and that switches the
	 * add-photo button between picking and previewing.
	 */
	Bitmap photo = null;
	
	Button confirmButton = null;
	
	/**
	 * -1 means the extra was absent. For hintId, -1 keeps the layout's own hint. channelId is
	 * passed to postToForum and returned unchanged.
	 */
	int hintId = -1;
	int channelId = -1;
	
	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		context = getApplicationContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated by hand so rootView can be kept as the target of playAnimation.
		rootView = inflater.inflate(R.layout.activity_postone, null);
		setContentView(rootView); 
		
		Intent intent = getIntent();
		hintId = intent.getIntExtra("hint_id", -1);
		channelId = intent.getIntExtra("channel_id", -1);
		
		addPhotoButton = (MyCustomButton)findViewById(R.id.custombtn_post_add_photo_id);
		addPhotoButton.setOnClickListener(this);
		
		contentEdit = (EditText)findViewById(R.id.edittext_post_content_id);
		if (-1 != hintId) {
		    contentEdit.setHint(hintId); 
		}
		backButton = (ImageButton)findViewById(R.id.imgbtn_postone_back_id);
		backButton.setOnClickListener(this);
		
		confirmButton = (Button)findViewById(R.id.btn_postone_confirm_id);
		confirmButton.setOnClickListener(this);
	}
	
	
	@Override
	protected void onPause() {
		CommonUtils.hideSoftInput(this);
		super.onPause();
	}

	@Override
	protected void onResume() { 
		super.onResume();
	}


	@Override
	protected void onStop() { 
		super.onStop();
	}


	/**
	 * Plays alpha_reverse on the whole layout.
	 */
	void playReverseAnimation() {
		playAnimation(R.anim.alpha_reverse);
	}

	final void playAnimation(int id) {
		Animation animation = AnimationUtils.loadAnimation(context, id);
        rootView.startAnimation(animation);       
	}
	
	/**
	 * Every activity started from here slides in from the right. finish below uses the reverse
	 * pair.
	 */
	@Override
	public void startActivity(Intent intent) { 
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) { 
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Reports RESULT_OK with the channel and a post_one flag, then closes.
	 */
	void finishWithPosted() {
		Intent intent = new Intent();
		intent.putExtra("channel_id", channelId);
		intent.putExtra("post_one", true);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	 
	
	@Override
	public void onClick(View v) {
		// Repeated taps are ignored, and the keyboard is hidden before any button acts.
		if (!CommonUtils.isDoubleClick()) { 
			CommonUtils.hideSoftInput(this);
			
			switch (v.getId()) {
			case R.id.imgbtn_postone_back_id:
				finish();
				break;
			case R.id.custombtn_post_add_photo_id:
				if (null == photo) { 
					playAnimation(R.anim.alpha);
					new PhotoTypePopup(this, new PostOnePickerListener(this));
				} else {
					// The bitmap reaches the preview through a CommonUtils static, not the intent.
					// PreviewBitmapActivity reads it back when no image_url extra is given.
					CommonUtils.setPreviewBitmap(photo);
					
					Intent intent = new Intent();
					intent.putExtra("can_delete", true);
					intent.setClass(context, PreviewBitmapActivity.class);
					startActivityForResult(intent, 20480);
				}
				break;
				
			case R.id.btn_postone_confirm_id:
			    {
			        String content = contentEdit.getText().toString();
			        // Empty text is rejected before the detail check. Either failure shows a toast
			        // and returns without posting.
			        if (TextUtils.isEmpty(content)) {
			            CommonUtils.showToast(context, R.string.post_content_is_empty);
			            return;
			        }
			        if (!CommonUtils.hasEnoughDetail(content)) {
			            CommonUtils.showToast(context, R.string.post_content_need_detail);
			            return;
			        } 
			        
			        File file = null;
			        if (null != photo) {
			            // The photo is written out by ImageHelper and the returned path is
			            // wrapped. file stays null when there is no photo.
			            String fileName = ImageHelper.saveResultBitmap(photo);
			            file = new File(fileName); 
			        } 
			        HomeworkApi.postToForum(this, 
			                  content, 
			                  file, 
			                  channelId,
			                  new PostOneSubmitCallback(this));
			    }
				break;
			default:
				break;
			}
		}
	}
	
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		// ImageHelper sees every result, whatever its code, before the codes below are handled.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		
		if (Activity.RESULT_OK == resultCode) {
			if ((8193 == requestCode) || (8194 == requestCode)) { 
				Intent cropIntent = ImageHelper.createCropIntent(this, 2);
				startActivityForResult(cropIntent, 8195); 
			} else if (8195 == requestCode) {
				// photo keeps the full-size bitmap for upload. Only the button gets a copy scaled
				// to the intrinsic size of its normal drawable.
				photo = ImageHelper.getProcessedBitmap(); 

				// 以按钮大小显示图片
				Drawable drawable = context.getResources().getDrawable(R.drawable.btn_question_search_photo_normal);
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight(); 
				Bitmap bitmap = BitmapUtils.scaleBitmap(photo, width, height); 
				
				addPhotoButton.setPhotoBitmap(bitmap);
			} else if (20480 == requestCode) {
			    // The preview sets RESULT_OK only when delete was pressed, so is_delete decides
			    // whether the photo is dropped.
			    boolean isDelete = data.getBooleanExtra("is_delete", false);
			    if (isDelete) {
			        photo.recycle();
			        photo = null;
			        addPhotoButton.setPhotoBitmap(null);
			    }
			}
		}
	}
}
