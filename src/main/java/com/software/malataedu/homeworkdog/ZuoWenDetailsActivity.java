/*
 * Detail screen for one entry chosen by the id extra. onCreate sets the title and wires back to
 * ZuoWenDetailsBackClickListener. It keeps references to the grade, title, type and word-count
 * text views and the web view, then turns on the loading indicator and requests the data with
 * ZuoWenDetailsDataCallback. The view fields are package-visible, so other classes in this package
 * can reach them.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.view.MyWebView;

public class ZuoWenDetailsActivity extends Activity {
	private String essayId;
	TextView gradeView;
	TextView titleView;
	TextView typeView;
	TextView wordCountView;
	MyWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuowen_details);
		// getStringExtra returns null when there is no id extra, and that null is passed unchanged
		// into the request.
		essayId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.top_title))
				.setText(R.string.zuowen_details);
		findViewById(R.id.back).setOnClickListener(new ZuoWenDetailsBackClickListener(this));
		gradeView = (TextView) findViewById(R.id.zuowen_details_nianji);
		titleView = (TextView) findViewById(R.id.zuowen_details_title);
		typeView = (TextView) findViewById(R.id.zuowen_details_ticai);
		wordCountView = (TextView) findViewById(R.id.zuowen_details_zishu);
		webView = (MyWebView) findViewById(R.id.webview_zuowen);
		HomeworkApi.setShowLoading(true);
		HomeworkApi.getSimilarQuestionsByUser(this,essayId,new ZuoWenDetailsDataCallback(this));
	}
}
