/*
 * Shows one question received as a serialized QuestionData under the "data" extra. The name of its
 * publication is rendered as HTML in a web view. A non-zero publication id triggers summary,
 * answer list and similar question requests with the loading indicator off. The same three-page
 * pager as the search screen is built, with every fragment sharing the received QuestionData.
 * Leaving goes through goBack, which re-enables loading before finish plays a slide animation.
 */
package com.software.malataedu.homeworkdog;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkdog.adapter.MyFragmentPagerAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.Answer;
import com.software.malataedu.homeworkdog.model2.QuestionData;
import com.software.malataedu.homeworkdog.fragment.IntelligentQuestionContentFragment;
import com.software.malataedu.homeworkdog.view.MyWebView;
import com.software.malataedu.homeworkdog.view.WrapContentHeightViewPager;

import java.util.ArrayList;

public class IntelligentSearchQuestionActivity extends BaseActivity{
	
	IntelligentQuestionContentFragment contentFragmentTypeOne;
	IntelligentQuestionContentFragment contentFragmentTypeTwo;
	IntelligentQuestionContentFragment contentFragmentTypeThree;
	MyFragmentPagerAdapter pagerAdapter;
	UnderlinePageIndicator lineIndicator;
	WrapContentHeightViewPager viewPager;
	RadioGroup titleRadioGroup;
	QuestionData questionData; 
	private ImageButton backButton;
	private MyWebView questionWebView;
	/**
	 * Stays 0 when the data has no publication, and then none of the three detail requests is
	 * sent.
	 */
	private int questionId = 0;
	
	/**
	 * The "data" extra is required: a missing bundle or extra fails on getPublication below, before any
	 * view is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		questionData = (QuestionData) bundle.getSerializable("data");
		this.setContentView(R.layout.activity_intelligent_search_question);
		
		String[] titles = this.getResources().getStringArray(R.array.intelligent_question_viewpager_titles);
		ArrayList fragments = new ArrayList();
		// Pages are added as types 2, 1, 3 to match the title order, so the indicator's start page
		// 1 shows type 1.
		contentFragmentTypeTwo = IntelligentQuestionContentFragment.newInstance("test", 2, questionData);
		fragments.add(contentFragmentTypeTwo);
		contentFragmentTypeOne = IntelligentQuestionContentFragment.newInstance("test", 1, questionData);
		fragments.add(contentFragmentTypeOne);
		contentFragmentTypeThree = IntelligentQuestionContentFragment.newInstance("test", 3, questionData);
		fragments.add(contentFragmentTypeThree);
		
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments,titles);

		backButton =(ImageButton)findViewById(R.id.imagebtn_back);
		backButton.setOnClickListener(new IntelligentSearchQuestionClickListener(this));
		
		questionWebView = (MyWebView) findViewById(R.id.webview_question);
		questionWebView.setOnLongClickListener(null);
		
		Answer answer = questionData.getPublication();
		// Without a publication the web view stays empty and the screen shows only the pager.
		if(answer != null) {
			StringBuffer dataSb = new StringBuffer();
			questionId = (int) answer.getId();
			dataSb.append(answer.getName());
			questionWebView.loadDataWithBaseURL("about:blank",
					dataSb.toString(),"text/html", "utf-8", null);
		}
		
		viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
		viewPager.setScreenHeight(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(3);
		lineIndicator = (UnderlinePageIndicator) findViewById(R.id.line_indicator);
		lineIndicator.setViewPager(viewPager);
		lineIndicator.setCurrentItem(1);
		
		titleRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_title);
		titleRadioGroup.setOnCheckedChangeListener(new IntelligentSearchQuestionTabListener(this));
		lineIndicator.setOnPageChangeListener(new IntelligentSearchQuestionPageListener(this));
		
		// Each request gets its own callback bound to this activity, and all are sent with the
		// loading indicator off.
		if(questionId != 0) {
			HomeworkApi.setShowLoading(false);
			HomeworkApi.getQuestionSummary(this, questionId, new IntelligentSearchQuestionResultCallback(this));
		}
		if(questionId != 0) {
			HomeworkApi.setShowLoading(false);
			HomeworkApi.getQuestionAnswerList(this, questionId, new IntelligentSearchQuestionFileCallback(this));
		}
		if(questionId != 0) {
			HomeworkApi.setShowLoading(false);
			HomeworkApi.getSimilarQuestions(this, questionId, new IntelligentSearchQuestionHistoryCallback(this));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Turns the shared loading flag back on, because the detail requests in onCreate switched it
	 * off.
	 */
	void goBack() {
		HomeworkApi.setShowLoading(true);
		finish();
	}

	/**
	 * Every call to finish on this activity, goBack included, plays the left-to-right exit
	 * animation after the activity is finished.
	 */
	@Override
	public void finish() {	
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
}
