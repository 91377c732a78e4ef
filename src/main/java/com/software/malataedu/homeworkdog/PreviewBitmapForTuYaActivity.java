/*
 * Builds a PaletteViewNew for the picture named by the image_path extra, puts it in draw mode with
 * its stroke width and paint reset, and adds it to the display container. The back button and the
 * two rotate buttons send their clicks to onClick, which drops double taps before its switch.
 * Closing the screen plays a left-in, right-out slide.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.view.PaletteViewNew;

public class PreviewBitmapForTuYaActivity extends Activity implements OnClickListener {

	 Context context = null;
	 LinearLayout photoContainer = null;

	LinearLayout displayLayout = null;

	private PaletteViewNew paletteView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_bitmap_for_tuya);
		context = getApplicationContext();
		displayLayout = (LinearLayout) findViewById(R.id.layout_preview_display_id);
		photoContainer = (LinearLayout) findViewById(R.id.photoview_preview_bitmap_id);

		Intent intent = getIntent();
		boolean canDelete = intent.getBooleanExtra("can_delete", false);
		String strImagePath = intent.getStringExtra("image_path");

		photoContainer.setBackgroundColor(Color.BLACK);
		photoContainer.setBackgroundResource(0);

		// Draw mode and both resets are applied before the view is attached to the container.
		paletteView = new PaletteViewNew(this, strImagePath);
		paletteView.setDrawMode();
		paletteView.resetStrokeWidth();
		paletteView.resetPaint();
		photoContainer.addView(paletteView);

		ImageButton backBtn = (ImageButton) findViewById(R.id.imgbtn_preview_back_id);
		backBtn.setOnClickListener(this);

		ImageButton rotateLeftBtn = (ImageButton) findViewById(R.id.imgbtn_preview_rotate_left_id_tuya);
		rotateLeftBtn.setOnClickListener(this);

		ImageButton rotateRightBtn = (ImageButton) findViewById(R.id.imgbtn_preview_rotate_right_id_cachu);
		rotateRightBtn.setOnClickListener(this);

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onClick(View view) {
		// Rapid repeat taps are dropped before the switch.
		if (CommonUtils.isDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		default:
			break;
		}
	}

}
