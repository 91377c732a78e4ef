/*
 * Runs the search screen: a text box, a voice button and a photo button, plus a bottom popup for
 * choosing camera or album. Photo results come back through onActivityResult. There a captured or
 * picked image is sent to cropping, and a cropped one is passed to RecognizeTask. That task
 * reports its progress to the shared handler with message codes, then writes the recognized text
 * into the search box. The static helpers are given the fragment explicitly and work on its
 * fields, for example dismissing the loading dialog or starting a list search.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.SearchListActivity;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.LoadingDialog;
import com.software.malataedu.homeworkdog.listener.SearchListener;
import com.software.malataedu.homeworkdog.view.MyCustomButton;

public class QuestionSearchFragment extends BaseFragment {

	private MyCustomButton photoButton;
	private MyCustomButton recordButton;

	private boolean autoSearchEnabled = true;
	private boolean voiceActive = false;
	
	private String searchPath;
	private int[] resultPositions = null;
	EditText searchEdit;
	/**
	 * Each RecognizeTask reports to this one handler: code 1 before the work starts, code 2 with
	 * the result, and code 3 on cancel.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new QuestionSearchHandler(this);
	BaiduASRDigitalDialog asrDialog = null;
	DialogRecognitionListener voiceListener;
	SearchListener searchListener = null;
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() returns null when the fragment was created without arguments, and this
		// line then throws. The value is kept in searchPath.
		searchPath = getArguments().getString("path");
	}

	static void onSearchTextChanged(QuestionSearchFragment fragment) {
		TextUtils.isEmpty(fragment.searchEdit.getText().toString());
		if (fragment.searchListener != null) {
			SearchListener listener = fragment.searchListener;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View viewRoot = inflater
				.inflate(R.layout.fragment_question_search, null);
		
		ImageView anim = (ImageView) viewRoot.findViewById(R.id.iv_torecharge_anim);
		AnimationDrawable animation = (AnimationDrawable) anim.getBackground();
		// The image's background must be an AnimationDrawable, or the cast throws.
		animation.start();
		
		searchEdit = (EditText) viewRoot.findViewById(R.id.edittext_search_content);
		// Every edit of the box goes to a watcher that holds this fragment.
		searchEdit.addTextChangedListener(new QuestionSearchTextWatcher(this));

		voiceListener = new QuestionSearchVoiceResultListener(this);
		
		photoButton = (MyCustomButton) viewRoot.findViewById(R.id.mbtn_photo);
		photoButton.setOnClickListener(new QuestionSearchCancelListener(this));


		recordButton = (MyCustomButton) viewRoot
				.findViewById(R.id.mbtn_record);
		recordButton.setOnClickListener(new QuestionVoiceSearchListener(this));
		
		return viewRoot;
	}

	/**
	 * A new popup is built on every call and anchored at the bottom of the window's decor view.
	 * The fragment must be attached, because getActivity() is dereferenced immediately. Each of
	 * the three buttons gets a listener that holds both this fragment and the popup.
	 */
	public final void showPhotoTypePopup() {

		final Activity activity = getActivity();

		View decorView = activity.getWindow().getDecorView();

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View popupView = layoutInflater.inflate(
				R.layout.layout_select_photo_type_in_popupwindow, null);
		// The final true makes the popup focusable. Together with the empty ColorDrawable
		// background set below, this lets a back press or an outside tap dismiss it, and
		// dismissing runs QuestionPopupDismissListener.
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setAnimationStyle(R.style.SelectPhotoPopupWindowAnimation);
		popupWindow.setOnDismissListener(new QuestionPopupDismissListener(this));

		popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

		final MyCustomButton cameraButton = (MyCustomButton) popupView
				.findViewById(R.id.mbtn_take_photo);
		final MyCustomButton galleryButton = (MyCustomButton) popupView
				.findViewById(R.id.mbtn_select_album);
		final MyCustomButton cancelButton = (MyCustomButton) popupView
				.findViewById(R.id.mbtn_cancel);

		View.OnClickListener onClickListener = new QuestionCameraClickListener(this,
				popupWindow);
		cameraButton.setOnClickListener(onClickListener);


		View.OnClickListener onClickListener1 = new QuestionGalleryClickListener(
				this, popupWindow);
		galleryButton.setOnClickListener(onClickListener1);


		onClickListener = new QuestionPopupCancelListener(this, popupWindow);
		cancelButton.setOnClickListener(onClickListener);


	}

	/**
	 * Uses no fragment state. It reads the static MainActivity.animatedView, so that field must be
	 * set before this is called.
	 */
	static void startMainAnimation(Animation animation) {
		MainActivity.animatedView.startAnimation(animation);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result, whatever its request or result code, goes through ImageHelper before the
		// crop-and-recognize chain below.
		ImageHelper.handleActivityResult(getActivity(), requestCode,
				resultCode, data);

		// -1 is Activity.RESULT_OK, so a cancelled capture, pick or crop ends the chain at this
		// point.
		if (-1 == resultCode) {
			// a captured or picked photo is cropped first, the cropped one is recognized
			if ((12289 == requestCode) || (12290 == requestCode)) {
				Intent intent = ImageHelper.createCropIntent(getActivity(), 3);
				getActivity().startActivityForResult(intent, 12291);
			} else if (12291 == requestCode) {
				// The argument only has to be non-null, because doInBackground returns null for a
				// null first argument and otherwise does not use it.
				new RecognizeTask().execute("test");
			}
		}


		return;
	}

	/**
	 * The field is cleared after dismissing, so a repeated call, or a call when no dialog exists,
	 * does nothing.
	 */
	static void dismissLoadingDialog(QuestionSearchFragment fragment) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
			fragment.loadingDialog = null;
		}
	}

	static void startTextSearch(QuestionSearchFragment fragment, String text) {
		EventTracker.onEvent(fragment.getActivity(), EventTracker.EVENT_SEARCH);
		if (fragment.searchListener != null) {
			SearchListener listener = fragment.searchListener;
		}
		// The box is emptied before the launch, which also fires its text watcher. The searched
		// text travels to SearchListActivity in the "search" extra.
		fragment.searchEdit.setText(null);
		Intent intent = new Intent(fragment.getActivity(), SearchListActivity.class);
		intent.putExtra("search", text);
		fragment.getActivity().startActivity(intent);
	}

	/**
	 * doInBackground runs the OCR lookup off the UI thread. onPreExecute, onPostExecute and
	 * onCancelled run on the UI thread and report through the fragment's handler.
	 */
	final class RecognizeTask extends AsyncTask {

		@Override
		protected final Object doInBackground(Object... args) {
			Object src = args[0];

			if (null == src) {
				return null;
			}

			return ImageHelper.getOcrResult();
		}

		@Override
		protected final void onPostExecute(Object obj) {
			// The cast assumes the OCR result is a String or null; a null result leaves the box
			// empty.
			String result = (String) obj;
			super.onPostExecute(result);

			Message msg = new Message();
			msg.what = 2;
			msg.obj = result;
			// The handler receives code 2 with the text before the box is updated, and updating
			// the box then triggers the text watcher.
			handler.sendMessage(msg);

			searchEdit.setText(result);
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();

			handler.sendEmptyMessage(1);
		}

		@Override
		protected final void onCancelled() {
			super.onCancelled();

			// A cancelled task sends code 3 instead of code 2, because onPostExecute does not run
			// after a cancel.
			handler.sendEmptyMessage(3);
		}

	}

}
