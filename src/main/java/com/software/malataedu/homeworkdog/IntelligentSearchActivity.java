/*
 * Shows the results of a question search started either from text or from a cropped camera image.
 * onCreate builds three content fragments that all share one searchParams object and puts them in
 * a pager. It then shows either the cropped picture, which CropImageTask decodes and scales off
 * the main thread, or the search text, and sends the search when the text is non-empty.
 * showQuestion fills the header and web view from one entry of questionList and, for a non-zero
 * id, requests the summary, the answer list and similar questions. onClick handles back, retaking
 * a photo, asking a teacher or a student, and stepping through question indices 0 to 3.
 */
package com.software.malataedu.homeworkdog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.d.a.a.a.e;
import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkdog.adapter.MyFragmentPagerAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.ExtraInfo;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.model2.QuestionData;
import com.software.malataedu.homeworkdog.fragment.IntelligentQuestionContentFragment;
import com.software.malataedu.homeworkdog.fragment.QuestionAskFragment;
import com.software.malataedu.homeworkdog.fragment.QuestionAskTeacherFragment;
import com.software.malataedu.homeworkdog.util.GuidePrefs;
import com.software.malataedu.homeworkdog.view.MyWebView;
import com.software.malataedu.homeworkdog.view.WrapContentHeightViewPager;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class IntelligentSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static reference set in onCreate to the most recently created instance; nothing in this
	 * class clears it.
	 */
	public static IntelligentSearchActivity instance;
	
	MyFragmentPagerAdapter pagerAdapter;
	IntelligentQuestionContentFragment contentFragmentTypeOne;
	IntelligentQuestionContentFragment contentFragmentTypeTwo;
	IntelligentQuestionContentFragment contentFragmentTypeThree;
	UnderlinePageIndicator lineIndicator;
	WrapContentHeightViewPager viewPager;
	RadioGroup titleRadioGroup;
	LinearLayout topicContentLayout;
	LinearLayout stickyLayout;
	LinearLayout noDataLayout;
	ImageView overlayView;

	/**
	 * One QuestionData object is handed to all three fragments, so they share it rather than each
	 * holding its own.
	 */
	QuestionData searchParams = new QuestionData();
	
	private ImageButton backButton = null;
	private Button refreshButton = null;
	private ImageView cropImageView = null;
	private TextView identificationTextView = null;
	private TextView gradeTextView;
	private TextView subjectTextView;
	private ImageView topicIndexView;
	private TextView askTeacherView;
	private TextView askStudentView;
	private MyWebView questionWebView;
	
	/**
	 * Id of the question currently shown; 0 means none, and showQuestion then sends none of its
	 * three detail requests.
	 */
	private int questionId = 0;

	private String searchText = null;
	private int searchCounter = 0;
	ResultData cropData = null;
	/**
	 * Untyped list whose entries showQuestion casts to ExtraInfo, so any other element type fails
	 * there with a ClassCastException.
	 */
	ArrayList questionList = new ArrayList();
	/**
	 * Position in questionList chosen by the topic index button; onClick keeps it in 0..3,
	 * wrapping from 3 back to 0.
	 */
	int topicIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_search);
		
		// May be null when the extra is absent; the search request further down is sent only when
		// TextUtils.isEmpty reports false.
		searchText = this.getIntent().getStringExtra("search");
		
		instance = this;

		String[] titles = this.getResources().getStringArray(R.array.intelligent_question_viewpager_titles);
		ArrayList fragments = new ArrayList();

		// Pages are added as types 2, 1, 3, and the adapter pairs titles with pages by position,
		// so the title array must follow this order.
		contentFragmentTypeTwo = IntelligentQuestionContentFragment.newInstance("test", 2, searchParams);
		fragments.add(contentFragmentTypeTwo);
		contentFragmentTypeOne = IntelligentQuestionContentFragment.newInstance("test", 1, searchParams);
		fragments.add(contentFragmentTypeOne);
		contentFragmentTypeThree = IntelligentQuestionContentFragment.newInstance("test", 3, searchParams);
		fragments.add(contentFragmentTypeThree);

		pagerAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager(), fragments, titles);
		
		overlayView = (ImageView) findViewById(R.id.fuceng_intelligent);
		overlayView.setOnClickListener(new IntelligentSearchCloseClickListener(this));

		// The help overlay appears only while GuidePrefs reports the key "lntelligent" as not
		// shown; the overlay's own click listener is registered just above.
		if(!GuidePrefs.isShown(this,"lntelligent")){
			overlayView.setImageResource(R.drawable.fuceng_teacher_help);
			overlayView.setVisibility(View.VISIBLE);
		}
		
		topicContentLayout = (LinearLayout) this.findViewById(R.id.ll_topic_content);
		stickyLayout = (LinearLayout) this.findViewById(R.id.ll_sticky);
		noDataLayout = (LinearLayout) this.findViewById(R.id.ll_no_data);
		
		backButton = (ImageButton) findViewById(R.id.imagebtn_back);
		backButton.setOnClickListener(this);

		refreshButton = (Button) findViewById(R.id.btn_refresh);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);

		// The crop image is shown only for search_type 1 with a non-null result path for which e.a
		// returns false; every other case falls back to the search text.
		if(this.getIntent().getIntExtra("search_type", 0) == 1) {
			if(ImageHelper.getResultPathOrNull()!=null && !e.a(ImageHelper.getResultPathOrNull())) {
				cropImageView = (ImageView) findViewById(R.id.iv_crop_img);
				// cropImageView is assigned before the task starts because onPostExecute writes to
				// it on the main thread.
				new CropImageTask().execute(new String[]{ImageHelper.getResultPathOrNull()});
			} else {
				identificationTextView = (TextView) findViewById(R.id.tv_identification_text);
				identificationTextView.setText(searchText);
				identificationTextView.setVisibility(View.VISIBLE);	
			}
		} else {
			identificationTextView = (TextView) findViewById(R.id.tv_identification_text);
			identificationTextView.setText(searchText);
			identificationTextView.setVisibility(View.VISIBLE);	
		}

		gradeTextView = (TextView) findViewById(R.id.tv_grade);
		subjectTextView = (TextView) findViewById(R.id.tv_subject);
		topicIndexView = (ImageView) findViewById(R.id.iv_topic_index);
		topicIndexView.setOnClickListener(this);
		askTeacherView = (TextView) findViewById(R.id.tv_ask_teacher);
		askTeacherView.setOnClickListener(this);
		askStudentView = (TextView) findViewById(R.id.tv_ask_student);
		askStudentView.setOnClickListener(this);
		
		questionWebView = (MyWebView) findViewById(R.id.webview_question);
		questionWebView.setOnLongClickListener(null);
		
		viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
		viewPager.setScreenHeight(this);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 covers both neighbours of any of the three pages, so no fragment is
		// destroyed while paging.
		viewPager.setOffscreenPageLimit(3);
		lineIndicator = (UnderlinePageIndicator) findViewById(R.id.line_indicator);
		lineIndicator.setViewPager(viewPager);
		// Starts on the middle page, which holds the type 1 fragment because of the add order
		// above.
		lineIndicator.setCurrentItem(1);

		titleRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_title);
		titleRadioGroup.setOnCheckedChangeListener(new IntelligentSearchTabCheckListener(this));
		lineIndicator.setOnPageChangeListener(new IntelligentSearchPageChangeListener(this));
		
		// Only this search runs with the loading indicator on; the detail requests in showQuestion
		// turn it off.
		if(!TextUtils.isEmpty(searchText)){
			HomeworkApi.setShowLoading(true);
			HomeworkApi.searchUsers(this, searchText, 4, 4, 0,  new IntelligentSearchCallback(this));
		}
	}
	/**
	 * Decodes the file at the given path and returns a copy scaled by one factor on both axes, so
	 * the aspect ratio is kept.
	 */
	final class CropImageTask extends AsyncTask {
		protected final Object doInBackground(Object... params) {
			String path = ((String[]) params)[0];
			// These starting values are overwritten before use whenever a path is given.
			float scaleX = 5.0F;
			float scaleY = 5.0F;
			if (path == null) {
				return null;
			} else {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				Bitmap bmp = BitmapFactory.decodeFile(path);
				int picW = bmp.getWidth();
				int picH = bmp.getHeight();
			
				// fit the image to the screen width, scaling up at most 5x
				float radioX = (float) screenWidth / picW;
				if (radioX > 5.0F)
					radioX = 5.0F;
				scaleX = radioX;
				scaleY = radioX;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleX, scaleY);
				// Example: on a screen 1080 pixels wide, a 540-pixel-wide picture gets a factor of
				// 2.0 and becomes 1080 wide, while a 100-pixel-wide one would get 10.8, capped to
				// 5.0, giving 500.
				Bitmap matrixBmp = Bitmap.createBitmap(bmp, 0, 0, picW, picH,
						matrix, true);
				return matrixBmp;
			}
		}
		protected final void onPostExecute(Object result) {
				Bitmap bmp = (Bitmap) result;
				super.onPostExecute(bmp);
				// The view is sized to the scaled bitmap's pixel size, so the picture is never
				// stretched by the layout.
				cropImageView.getLayoutParams().width = bmp.getWidth();
				cropImageView.getLayoutParams().height = bmp.getHeight();
				cropImageView.setBackground(new BitmapDrawable(bmp));
				cropImageView.setVisibility(View.VISIBLE);
		}
	}
	
	final void showQuestion(int index) {
		// Returns without changing anything for an empty or null list or an index at or past the
		// end, so tapping through indices never fails on a short list.
		if(questionList == null || questionList.size() == 0 || index >= questionList.size()) {
			return;
		}
		//设置年级/学科/题号/内容
		StringBuffer dataSb = new StringBuffer();
		// Mapping used here: summary fills the grade, label the subject, count becomes the
		// question id, and title is the HTML body.
		ExtraInfo extra = (ExtraInfo) questionList.get(index);
		gradeTextView.setText(extra.summary);
		subjectTextView.setText(extra.label);
		topicContentLayout.setVisibility(View.VISIBLE);
		stickyLayout.setVisibility(View.VISIBLE);
		
		viewPager.setVisibility(View.VISIBLE);
		
		questionId = extra.count;
		dataSb.append(extra.title);
		// The HTML string is loaded straight from memory with an about:blank base rather than
		// fetched from a URL.
		questionWebView.loadDataWithBaseURL("about:blank",
				dataSb.toString(),"text/html", "utf-8", null);
		// Only indices 0 to 3 have an image; any other index returns 0 and the previous background
		// stays.
		if(getTopicIndexDrawable(index) > 0) {
			topicIndexView.setBackgroundResource(getTopicIndexDrawable(index));
		}
		//请求题目(总)解析
			if(questionId != 0) {
				HomeworkApi.setShowLoading(false);
				HomeworkApi.getQuestionSummary(this, questionId, new IntelligentSearchResultCallback(this));
			}
		//请求解析答案列表
			if(questionId != 0) {
				HomeworkApi.setShowLoading(false);
				HomeworkApi.getQuestionAnswerList(this, questionId, new IntelligentSearchFileCallback(this));
			}
		//请求相似题
			if(questionId != 0) {
				HomeworkApi.setShowLoading(false);
				HomeworkApi.getSimilarQuestions(this, questionId, new IntelligentSearchHistoryCallback(this));
			}
		
	}
	
	/**
	 * Maps indices 0..3 to the four topic index images and returns 0 for anything else, which
	 * callers treat as "no image".
	 */
	private static int getTopicIndexDrawable(int index) {
		int icon = 0;
		switch (index) {
		case 0:
			icon = R.drawable.img_topic_index01;
			break;
		case 1:
			icon = R.drawable.img_topic_index02;
			break;
		case 2:
			icon = R.drawable.img_topic_index03;
			break;
		case 3:
			icon = R.drawable.img_topic_index04;
			break;
		default:
			break;
		}
		return icon;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.imagebtn_back:{
				// Turns the shared loading flag back on, since showQuestion leaves it off after
				// its detail requests.
				HomeworkApi.setShowLoading(true);
				IntelligentSearchActivity.super.finish();
			}
				break;
			case R.id.btn_refresh:
				// Opens the camera for a new photo without finishing this screen.
				this.startActivity(new Intent(this, CameraActivity.class));
				break;
			case R.id.tv_ask_teacher:
				EventTracker.onEvent(this, EventTracker.EVENT_ASK_TEACHER);
				// The launch is skipped when CommonUtils.isDoubleClick returns true, but the event
				// above is logged either way.
				if(!com.software.malataedu.homeworkdog.common.CommonUtils.isDoubleClick()){
					Intent intent = new Intent(this, QuestionAskTeacherFragment.class);
					// The cropimg extra is added only under the same image-search condition
					// onCreate uses to show the cropped picture.
					if(this.getIntent().getIntExtra("search_type", 0) == 1) {
						if(ImageHelper.getResultPathOrNull()!=null && !e.a(ImageHelper.getResultPathOrNull())) {
							intent.putExtra("cropimg", ImageHelper.getResultPathOrNull());
						} 
					}
					this.startActivity(intent);
				}
				break;
			case R.id.tv_ask_student:
				EventTracker.onEvent(this, EventTracker.askStudentEvent);
				if(!com.software.malataedu.homeworkdog.common.CommonUtils.isDoubleClick()){
					Intent intent = new Intent(this, QuestionAskFragment.class);
					if(this.getIntent().getIntExtra("search_type", 0) == 1) {
						if(ImageHelper.getResultPathOrNull()!=null && !e.a(ImageHelper.getResultPathOrNull())) {
							intent.putExtra("cropimg", ImageHelper.getResultPathOrNull());
						} 
					}
					this.startActivity(intent);
				}
				break;
			case R.id.iv_topic_index:
				// Trace: topicIndex goes 0, 1, 2, 3, then back to 0. It advances even when
				// showQuestion ignores an index past the list end.
				if(topicIndex < 3) {
					topicIndex++;
					showQuestion(topicIndex);
				} else {
					topicIndex = 0;
					showQuestion(0);
				}
				break;
		}
	}
}
