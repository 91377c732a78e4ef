/*
 * Decodes the image at most 2048 pixels on its longer side, shows it in a crop view with a confirm
 * button, and on confirm hands the cropped bitmap to ImageHelper. An empty path or a failed decode
 * cancels at once. onCropped is the hook that subclasses override.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.edmodo.cropper.CropImageView;
import com.software.malataedu.homeworkdog.common.ImageHelper;

/**
 * 裁切页面：裁出"image_path"图片的一部分，按"crop_type"交给ImageHelper.resizeBitmap处理，
 * 调用者再用ImageHelper.getProcessedBitmap取结果。类型3(识别)还会保存结果图片供OCR使用。
 */
public class CropActivity extends Activity implements View.OnClickListener {
	CropImageView cropView;
	View overlayView;
	int cropType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing crop_type defaults to 2.
		cropType = getIntent().getIntExtra("crop_type", 2);
		Bitmap bitmap = decodeImage(getIntent().getStringExtra("image_path"));
		if (null == bitmap) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		FrameLayout root = new FrameLayout(this);
		cropView = new CropImageView(this);
		cropView.setImageBitmap(bitmap);
		cropView.setOnCropTouchListener(new CropActivityTouchListener(this));
		root.addView(cropView);

		Button okButton = new Button(this);
		// The id lets onClick recognise the button and lets subclasses find it with findViewById.
		okButton.setId(R.id.crop_ok);
		okButton.setText(R.string.common_confirm);
		okButton.setOnClickListener(this);
		overlayView = okButton;
		root.addView(okButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
	}

	/**
	 * 大图按2的幂缩小到边长不超过2048再解码
	 */
	private static Bitmap decodeImage(String path) {
		if (null == path || 0 == path.length()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first pass only reads the size; no pixels are decoded.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// For 5000x3000: 5000 > 2048 gives 2, 2500 > 2048 gives 4, and 1250 stops the loop, so the
		// sample size is 4.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 2048) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_ok) {
			ImageHelper.resizeBitmap(cropView.getCroppedImage(), cropType);
			if (3 == cropType) {
				ImageHelper.saveResultBitmap(ImageHelper.getProcessedBitmap());
			}
			// Called after the bitmap is processed, so overrides can use the result.
			onCropped();
		}
	}

	/**
	 * 裁切完成：返回RESULT_OK和一个Intent(调用者要求结果Intent非空)
	 */
	void onCropped() {
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
