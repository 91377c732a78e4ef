/*
 * Shows one answer's reply thread and lets the user add to it or adopt it. onCreate reads the
 * answer id, list position and adopt state from the intent and calls loadAnswers, whose
 * getAnswerReplies reply goes to AnswerDetailDataCallback. showAnswerDetail then builds the input
 * area and the DetailTalkAdapter list from answerData. Sending goes to replyToAnswer when the
 * viewer is the asker and to answerQuestion otherwise, and photo handling passes through request
 * codes 8193/8194, 8195 and 20480. Several listener classes receive this activity, and the
 * package-private methods are what they can reach. finish hands the reply count, adopt flag and
 * list index back to the caller.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AnswerDetailData;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.DetailTalkAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.ProfileDetail;
import com.software.malataedu.homeworkdog.view.AdoptAnimDialog;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;

import java.io.File;

public class AnswerDetailActivity extends MyXXXXBaseActivity {
	/**
	 * loadEnabled and pageIndex gate and page loadAnswers. answerId stays -1 when the intent lacks
	 * it, which blocks every load.
	 */
	boolean loadEnabled = true;
	boolean adoptChanged =  false;
	int pageIndex = 0;
	private int answerId = -1;
	/**
	 * itemIndex is the caller's list position, echoed back unchanged in finish.
	 */
	private int itemIndex = -1;

	ListView listView = null;
	DetailTalkAdapter adapter = null;

	AnswerDetailData answerData = null;
	RecordPlayer recorder = null;

	boolean hasPhoto = false;
	boolean hasRecording = false;
	boolean sending = false;
	String recordPath = null;
	ImageButton cameraButton = null;
	ImageButton recordButton = null;
	Bitmap photoBitmap = null;
	Button sendButton = null;
	EditText inputEdit = null;
	View rootView = null;
	
	/**
	 * isAdopted blocks the adopt dialog. isAsker and needAnimation hold intent values, and beanNum
	 * is the text passed to AdoptAnimDialog.
	 */
	boolean isAdopted = false;
	boolean isAsker = false;
	AlertDialog adoptDialog = null;
	boolean needAnimation = false;
	String beanNum = "";
	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = inflater.inflate(R.layout.activity_myxxxx, null);
		setContentView(rootView);
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);

		Intent it = getIntent();
		if (null != it) {
			answerId = it.getIntExtra("answer_id", -1);
			itemIndex = it.getIntExtra("item", -1);
			boolean adopted = it.getBooleanExtra("is_adopted", false);
			boolean isQuestioner = it.getBooleanExtra("is_asker", false);
			boolean animation = it.getBooleanExtra("need_animation", false);
			String beanNum = it.getStringExtra("bean_num");
			isAdopted = adopted;
			isAsker = isQuestioner;
			needAnimation = animation;
			this.beanNum = beanNum;
			// The adopted icon shows only when the answer is adopted and status is -1. An adopted
			// answer with another status keeps the normal label, and the adopt button is set up
			// only for the asker of an unadopted answer.
			int status = it.getIntExtra("status", 0);
			((TextView) findViewById(R.id.txtview_my_xxxx_title_right_id)).setText(R.string.detail_caina_normal);
			findViewById(R.id.imgbtn_my_xxxx_title_right_id).setContentDescription(getString(R.string.detail_caina_normal));
			if (adopted) {
				if (-1 == status) {
					showAdopted();
				}
			} else {
				if (isQuestioner) {
					initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.img_detail_caina_normal);
				}
			}
		}
		loadAnswers();
	}

	@Override
	protected void onPause() {
		// Any recorder player is stopped and dropped when the screen pauses, so later use needs a
		// new instance.
		if (recorder != null) {
			recorder.stop();
			recorder = null;
			
		}
		super.onPause();
	}

	// Shows the reply input area and the reply list for the loaded answer
	final void showAnswerDetail() {
		if (answerData != null) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_my_xxxx_superaddition_id);
			if (answerData.isParticipant && !AppSettings.isVisitor()) {
				// cameraButton doubles as the marker that the input area is already wired, so
				// reloads do not reattach listeners or reset hints.
				if (cameraButton == null) {
					layout.setVisibility(View.VISIBLE);
					cameraButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_camera_id);
					cameraButton.setOnClickListener(this);
					recordButton = (ImageButton) findViewById(R.id.imgbtn_my_xxxx_record_id);
					// The record button is usable only when the question accepts voice answers;
					// resetInput repeats this same choice.
					if (answerData.question.voiceAnswer) {
						recordButton.setEnabled(true);
						recordButton.setBackgroundResource(R.drawable.btn_record_selector);
						recordButton.setOnClickListener(this);
					} else {
						recordButton.setEnabled(false);
						recordButton.setBackgroundResource(R.drawable.btn_record_disable);
					}
					sendButton = (Button) findViewById(R.id.btn_my_xxxx_send_id);
					sendButton.setOnClickListener(this);
					inputEdit = (EditText) findViewById(R.id.edtview_my_xxxx_superaddition_id);
					if (answerData.isAsker) {
						inputEdit.setHint(R.string.change_question_hint);
					} else {
						inputEdit.setHint(R.string.answer_question_hint);
					}
				}
			} else {
				layout.setVisibility(View.GONE);
			}
			if (listView == null) {
				listView = (ListView) findViewById(R.id.listview_my_xxxx_content_id);
				listView.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(new AnswerDetailItemClickListener(this));
			}
			// The adapter is given answerData itself, so appendReply can add to answerData.replies
			// and just notify it.
			if (adapter == null) {
				adapter = new DetailTalkAdapter(context, answerData, 2, new AnswerDetailItemClickCallback(this),
						new AnswerDetailRefreshCallback(this));
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void updateTitle() {
		String title = getResources().getString(R.string.answer_ower_title);
		((TextView) findViewById(R.id.txtview_my_xxxx_title_id))
				.setText(String.valueOf(answerData.respondent.username) + title);
	}

	final void startSending() {
		sending = true;
	}

	final void stopSending() {
		sending = false;
	}

	final void loadAnswers() {
		if (loadEnabled && -1 != answerId) {
			// The first page shows HomeworkApi's loading indicator; later pages turn it off and
			// show a toast instead.
			if (0 == pageIndex) {
				HomeworkApi.setShowLoading(true);
			} else {
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToast(context, R.string.data_loading_text);
			}
			HomeworkApi.getAnswerReplies(this, pageIndex, answerId, new AnswerDetailDataCallback(this));
		}
	}

	// Shows the reward dialog and plays the adopt sound
	final void showAdoptedDialog() {
		// The player is kept in mediaPlayer so onDestroy can reset and release it.
		new AdoptAnimDialog(this, beanNum).show();
		mediaPlayer = MediaPlayer.create(this, R.raw.caina_raw);
		mediaPlayer.start();
	}

	// Shows the selected adopt icon with the word 已采纳
	final void showAdopted() {
		initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.img_detail_caina_select);
		((TextView) findViewById(R.id.txtview_my_xxxx_title_right_id)).setText(R.string.detail_caina_select);
		findViewById(R.id.imgbtn_my_xxxx_title_right_id).setContentDescription(getString(R.string.detail_caina_select));
	}

	final void playReverseAnimation() {
		playAnimation(R.anim.alpha_reverse);
	}

	final void playAnimation(int animId) {
		Animation anim = AnimationUtils.loadAnimation(context, animId);
		rootView.startAnimation(anim);
	}

	// Clears the text, photo and recording after a reply was sent
	final void resetInput() {
		// Restoring the camera selector and the voice-answer choice puts the buttons back in the
		// state showAnswerDetail set up.
		inputEdit.setText(null);
		hasPhoto = false;
		cameraButton.setImageBitmap(null);
		cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
		hasRecording = false;
		if (answerData.question.voiceAnswer) {
			recordButton.setEnabled(true);
			recordButton.setBackgroundResource(R.drawable.btn_record_selector);
			recordButton.setOnClickListener(this);
		} else {
			recordButton.setEnabled(false);
			recordButton.setBackgroundResource(R.drawable.btn_record_disable);
		}
	}

	/**
	 * Both append methods add the item to answerData.replies, which the adapter draws from, then
	 * refresh the list and move its selection.
	 */
	final void appendReply(Object reply) {
		answerData.replies.add((ProfileDetail) reply);
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getBottom());
	}

	final void appendAnswer(Object reply) {
		answerData.replies.add((ProfileDetail) reply);
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getBottom());
	}

	@Override
	public void onClick(View view) {
		// Double taps are dropped and the soft keyboard is hidden before any button is handled.
		if (CommonUtils.isDoubleClick()) {
			return;
		}
		CommonUtils.hideSoftInput(this);

		super.onClick(view);

		switch (view.getId()) {
		case R.id.imgbtn_my_xxxx_title_right_id:
			// The asker adopts an unadopted answer after the thread's adopt confirm dialog.
			if (!isAdopted) {
				// The dialog's ok and cancel buttons are routed back to this onClick and handled
				// by the next two cases.
				adoptDialog = new AlertDialog.Builder(this).create();
				adoptDialog.show();
				adoptDialog.getWindow().setContentView(R.layout.dialog_caina);
				adoptDialog.findViewById(R.id.btn_ok).setOnClickListener(this);
				adoptDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
			}
			break;
		case R.id.btn_ok:
			HomeworkApi.adoptAnswer(this, answerId, new AnswerDetailAdoptCallback(this));
			adoptDialog.cancel();
			break;
		case R.id.btn_cancel:
			adoptDialog.cancel();
			break;
		case R.id.imgbtn_my_xxxx_camera_id: {
			// Without a photo, the source popup opens. With one, a preview that allows deletion
			// opens under request 20480, and its is_delete result clears the photo.
			if (false == hasPhoto) {
				playAnimation(R.anim.alpha);
				new PhotoTypePopup(this, new AnswerDetailActionListener(this));
			} else {
				CommonUtils.setPreviewBitmap(photoBitmap);
				Intent it = new Intent();
				it.putExtra("can_delete", true);
				it.setClass(context, PreviewBitmapActivity.class);
				startActivityForResult(it, 20480);
			}
		}
			break;
		case R.id.imgbtn_my_xxxx_record_id: {
			// An existing recording opens the playback popup for recordPath; otherwise the
			// recording popup starts a new one.
			if (hasRecording) {
				playAnimation(R.anim.alpha);
				new PlayRecordPopup(this, recordPath,  new AnswerDetailPlayListener(this));
			} else {
				playAnimation(R.anim.alpha);
				new RecordPopup(this, new AnswerDetailRecordListener(this));
			}
			break;
		}
		case R.id.btn_my_xxxx_send_id: {
				String text = inputEdit.getText().toString();
				// A send is refused only when text, photo and recording are all absent. For
				// example, a photo with empty text still goes out with a default text.
				if (TextUtils.isEmpty(text) && !hasPhoto && !hasRecording) {
					CommonUtils.showToast(context, R.string.input_content_is_empty);
					break;
				}
				File photo = null;
				if (hasPhoto) {
					// If saving the bitmap yields an empty path, the reply is sent without a photo
					// rather than failing.
					String photoPath = ImageHelper.saveResultBitmap(photoBitmap);
					if (!TextUtils.isEmpty(photoPath)) {
						photo = new File(photoPath);
					}
				}

				File record = null;
				if (hasRecording && !TextUtils.isEmpty(recordPath)) {
					record = new File(recordPath);
				}

				HomeworkApi.setShowLoading(true);

				// The asker's send becomes a reply on this answer; anyone else's becomes a new
				// answer on the question, keyed by the question id.
				if (answerData.isAsker) {
					if (TextUtils.isEmpty(text)) {
						text = getResources().getString(
								R.string.change_question_text);
					}
					HomeworkApi.replyToAnswer(this, answerId, text, photo, record, new AnswerDetailChangeListener(this));
				} else {
					if (TextUtils.isEmpty(text)) {
						text = getResources().getString(
								R.string.answer_question_text);
					}
					HomeworkApi.answerQuestion(this, answerData.question.id, text, photo, record, new AnswerSubmitCallback(this));
				}
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// ImageHelper sees every result first, before the request codes below are checked.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			if (8193 == requestCode
					|| 8194 == requestCode) {
				// Either of these results is followed by ImageHelper's crop intent, whose result
				// comes back under 8195.
				Intent it = ImageHelper.createCropIntent(this, 2);
				startActivityForResult(it, 8195);
			} else if (8195 == requestCode) {
				
				Bitmap result = ImageHelper.getProcessedBitmap();
				if (null != result) {
					hasPhoto = true;
					// The previous photo is recycled before the new bitmap replaces it, and the
					// background is cleared so the image shows alone.
					if (null != photoBitmap) {
						photoBitmap.recycle();
						photoBitmap = null;
					}
					photoBitmap = Bitmap.createBitmap(result);
					cameraButton.setBackgroundResource(0);
					cameraButton.setImageBitmap(photoBitmap);
				}
			} else if (20480 == requestCode) {
				if (data.getBooleanExtra("is_delete", false)) {
					hasPhoto = false;
					cameraButton.setImageBitmap(null);
					cameraButton
							.setBackgroundResource(R.drawable.btn_camera_selector);
					if (null != photoBitmap && !photoBitmap.isRecycled()) {
						photoBitmap.recycle();
						photoBitmap = null;
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if(mediaPlayer != null){
			mediaPlayer.reset();
			mediaPlayer.release();
		}
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		if (null != photoBitmap && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
			photoBitmap = null;
		}

		// Without loaded data no result is set, so the caller gets the default cancelled result.
		// Otherwise, for example, 5 replies send number_changed=5 with item=itemIndex and
		// RESULT_OK.
		if (null != answerData) {
			Intent result = new Intent();
			result.putExtra("number_changed", answerData.replies.size());
			result.putExtra("adopt_changed", adoptChanged);
			result.putExtra("item", itemIndex);
			setResult(Activity.RESULT_OK, result);
		}
		super.finish();
	}
}
