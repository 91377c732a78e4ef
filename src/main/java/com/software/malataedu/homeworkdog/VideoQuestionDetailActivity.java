/*
 * Shows one video question and its answer: onCreate reads the "vquestion_id" extra and requests
 * the data through HomeworkApi.getTeacherInfo. showQuestion then puts questionDetail's value and
 * extra into two WebViews.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.TripleText;

/**
 * question activity
 */
public class VideoQuestionDetailActivity extends Activity {
	
	/**
	 * Must be set before showQuestion runs, since both pages are read from it.
	 */
	TripleText questionDetail;
	private String questionId = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_question_detail);
		
		questionId = getIntent().getStringExtra("vquestion_id");
		
		ImageButton backButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_backbar_id);
		backButton.setOnClickListener(new VideoQuestionBackClickListener(this));
		
		HomeworkApi.getTeacherInfo(this, questionId, new VideoQuestionDataCallback(this));
	}

	// shows the question and its answer as HTML
	static void showQuestion(VideoQuestionDetailActivity activity) {
		WebView titleView = (WebView) activity.findViewById(R.id.qustion_title);
		WebView answerView = (WebView) activity.findViewById(R.id.answer);
		// The asset base URL lets relative references in the HTML resolve to the app's assets
		// folder.
		titleView.loadDataWithBaseURL("file:///android_asset/", activity.questionDetail.value, "text/html", "UTF-8", null);
		answerView.loadDataWithBaseURL("file:///android_asset/", activity.questionDetail.extra, "text/html", "UTF-8", null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
