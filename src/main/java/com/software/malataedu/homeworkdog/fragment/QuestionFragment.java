/*
 * Shows the question home screen and routes its taps: the photo, voice, essay and record controls
 * each launch another activity, and a long press on the photo control opens a written search
 * instead. onCreateView attaches every listener and builds the voice-result listener. The Baidu
 * recognition dialog is built on the first voice tap, kept in a field and reused after that.
 * searchRecognizedText takes the fragment explicitly and sends a text to the intelligent search
 * activity.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.software.malataedu.homeworkdog.BrowseRecordActivity;
import com.software.malataedu.homeworkdog.CameraActivity;
import com.software.malataedu.homeworkdog.IntelligentSearchActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.SearchZuoWenActivity;
import com.software.malataedu.homeworkdog.WriteSearchAct;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;

public class QuestionFragment extends BaseFragment implements
		View.OnClickListener, View.OnLongClickListener {

	public static void prepare() {

	}

	/**
	 * The path is stored under the "path" key of the argument bundle; no code in this class reads
	 * it back.
	 */
	public static QuestionFragment newInstance(String path) {
		QuestionFragment fragment = new QuestionFragment();

		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		fragment.setArguments(bundle);

		return fragment;
	}

	private ImageView photoSearchView;
	private ImageView voiceSearchView;
	private Button browseRecordButton;

	/**
	 * Stays null until the first voice tap; after that the same dialog is shown on every later
	 * tap.
	 */
	private BaiduASRDigitalDialog voiceDialog = null;
	private DialogRecognitionListener voiceListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params are not resolved against the
		// container.
		View viewRoot = inflater.inflate(R.layout.fragment_question, null);

		// When no user is logged in, the host activity is finished and the bare view is returned.
		// No listener is attached in that case, and voiceListener stays null.
		if(AppSettings.currentUser==null){
			getActivity().finish();
			return viewRoot;
		}
		
		viewRoot.findViewById(R.id.iv_zuowen_search).setOnClickListener(this);
		
		photoSearchView = (ImageView) viewRoot
				.findViewById(R.id.iv_photo_search);
		// The photo control's background must be an AnimationDrawable, or this cast throws a
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) photoSearchView.getBackground();
		animationDrawable.start();
		
		photoSearchView.setOnClickListener(this);
		photoSearchView.setOnLongClickListener(this);

		voiceSearchView = (ImageView) viewRoot
				.findViewById(R.id.iv_voice_search);
		voiceSearchView.setOnClickListener(this);
		
		browseRecordButton = (Button) viewRoot.findViewById(R.id.btn_browse_record);
		browseRecordButton.setOnClickListener(this);

		// The listener keeps this fragment so recognition results can reach it. It must exist
		// before the first voice tap, because the dialog is bound to it when the dialog is
		// created.
		voiceListener = new QuestionVoiceResultListener(this);

		return viewRoot;
	}

	/**
	 * Opens the intelligent search for the recognized voice text.
	 */
	static void searchRecognizedText(QuestionFragment fragment, String text) {
		// Both the tracker and the launch use the fragment's activity, so the fragment must be
		// attached when this runs. The text goes in the "search" extra, and search_type is fixed
		// at 2.
		EventTracker.onEvent(fragment.getActivity(), EventTracker.EVENT_SEARCH);
		Intent intent = new Intent(fragment.getActivity(), IntelligentSearchActivity.class);
		intent.putExtra("search", text);
		intent.putExtra("search_type", 2);
		fragment.getActivity().startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		return;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.iv_photo_search:
			// The event is logged on every tap, including one that the double-click check below
			// rejects, so this count can be higher than the number of camera launches.
			EventTracker.onEvent(getActivity(), EventTracker.EVENT_PHOTO_SEARCH);
			if (!CommonUtils.isDoubleClick()) {
				Intent it = new Intent(getActivity(), CameraActivity.class);
				getActivity().startActivity(it);
			}

			break;

		case R.id.iv_voice_search:
			EventTracker.onEvent(getActivity(), EventTracker.EVENT_VOICE_SEARCH);
			// The keys and theme are set only once, when the dialog is created. The prop and
			// language entries below are rewritten into its params before every show.
			if (voiceDialog == null) {
				if (voiceDialog != null) {
					voiceDialog.dismiss();
				}

				Bundle params = new Bundle();
				params.putString("open_api_key",
						"YOUR_BAIDU_API_KEY");
				params.putString("open_secret_key",
						"YOUR_BAIDU_SECRET_KEY");

				params.putInt("BaiduASRDigitalDialog_theme",
						16777219);

				voiceDialog = new BaiduASRDigitalDialog(getActivity(), params);
				voiceDialog.setDialogRecognitionListener(voiceListener);
			}

			voiceDialog.getParams().putInt("prop",
					20000);
			voiceDialog.getParams().putString("language",
					"cmn-hans-CN");
			voiceDialog.show();
			break;
			
		case R.id.btn_browse_record:
			EventTracker.onEvent(getActivity(), EventTracker.EVENT_BROWSE_RECORD);
			Intent it = new Intent(getActivity(), BrowseRecordActivity.class);
			getActivity().startActivity(it);
			break;
			
		case R.id.iv_zuowen_search:
			// Unlike the other cases, this launches through the fragment's own startActivity and
			// logs no event.
			startActivity(new Intent(getActivity(), SearchZuoWenActivity.class));
			break;
			
		default:
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so onClick does not also fire for the photo
		// control and no camera is opened.
		startActivity(new Intent(getActivity(), WriteSearchAct.class));
		return true;
	}

}
