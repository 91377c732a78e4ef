/*
 * Displays one of three HTML panels for a question in a MyWebView, picked by the type argument: 1
 * is the summary, 2 the answer and 3 a numbered list of similar questions. newInstance stores
 * path, type and a Serializable QuestionData in the arguments, and onCreate reads type and data
 * back. onCreateView inflates the matching layout, then calls the matching fill method. Each fill
 * method binds its web view and loads either the built HTML or a loading message when its part of
 * the data is missing. It returns that web view, or null if its panel's view was never inflated.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.model2.Answer;
import com.software.malataedu.homeworkdog.model2.QuestionData;
import com.software.malataedu.homeworkdog.model2.Summary;
import com.software.malataedu.homeworkdog.model2.Video;
import com.software.malataedu.homeworkdog.view.MyWebView;

import java.util.List;

public class IntelligentQuestionContentFragment extends BaseFragment {
	/**
	 * Selects the panel with 1, 2 or 3; any other value makes onCreateView return null.
	 */
	private int type;
	private QuestionData questionData;

	private View answerView = null;
	private View similarView = null;
	private View summarizeView = null;
	private MyWebView answerWebView = null;
	private MyWebView similarWebView = null;
	private MyWebView summarizeWebView = null;

	public static IntelligentQuestionContentFragment newInstance(String path,
			int type, QuestionData questionData) {
		IntelligentQuestionContentFragment f = new IntelligentQuestionContentFragment();
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putInt("type", type);
		args.putSerializable("data", questionData);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("type");
		questionData = (QuestionData) getArguments()
				.getSerializable("data");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		Log.d("&&&&&&&&&&&&&&&&&&&&&&&&&&&&& onCreateView", "mType = "
				+ type + ", answer = " + answerWebView + ", summarize = "
				+ summarizeWebView + ", similar = " + similarWebView);
		if (type == 2) {
			answerView = inflater.inflate(
					R.layout.fragment_intelligent_question_content_answer,
					container, false);
			fillAnswer(questionData);
			view = answerView;
		} else if (type == 1) {
			summarizeView = inflater.inflate(
					R.layout.fragment_intelligent_question_content_summarize,
					container, false);
			fillSummarize(questionData);
			view = summarizeView;
		} else if (type == 3) {
			similarView = inflater.inflate(
					R.layout.fragment_intelligent_question_content_similar,
					container, false);
			fillSimilar(questionData);
			view = similarView;
		}
		// A null view leaves the fragment with no UI when type is not 1, 2 or 3.
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only forwards to setUserVisibleHint; nothing else changes.
	 */
	public final void setActive(boolean active) {
		setUserVisibleHint(active);
	}
	
	public final MyWebView fillAnswer(QuestionData questionData) {
		MyWebView webView = null;
		// The web view is looked up again on every call, so the field follows whichever answer
		// layout is current.
		if (answerView != null) {
			answerWebView = (MyWebView) answerView
					.findViewById(R.id.webview_answer);
		}

		// With no inflated answer view nothing is loaded and null is returned, for example when
		// this fragment was created with type 1 or 3.
		if (answerView != null) {
			Answer answerInfo = questionData.getPublication();

			if (answerInfo != null) {
				StringBuffer sb = new StringBuffer();
				// The answer's subject string is loaded unchanged as HTML, with about:blank as the
				// base URL.
				sb.append(answerInfo.getSubject());
				answerWebView.loadDataWithBaseURL("about:blank",
						sb.toString(), "text/html", "utf-8", null);
			} else {
				// Missing answer data shows the loading text instead.
				String loadingData = getResources().getString(
						R.string.data_loading_text);
				answerWebView.loadDataWithBaseURL("about:blank", loadingData,
						"text/html", "utf-8", null);
			}
			webView = answerWebView;
		}

		return webView;
	}

	public final MyWebView fillSummarize(QuestionData questionData) {
		MyWebView webView = null;
		if (summarizeView != null) {
			summarizeWebView = (MyWebView) summarizeView
					.findViewById(R.id.webview_summarize);
		}

		if (summarizeView != null) {
			// The video row is shown only when the summary has at least one lesson, and the play
			// button only when the first lesson's grade is non-empty; otherwise both keep their
			// layout visibility.
			LinearLayout vedioLayout = (LinearLayout) summarizeView.findViewById(R.id.linearlayout_wkt);
			ImageButton videoPlay = (ImageButton) summarizeView.findViewById(R.id.imagebtn_play_video);

			Summary summarize = questionData.getUnit();
			if (summarize != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(summarize.getDescription());
				summarizeWebView.loadDataWithBaseURL("about:blank",
						sb.toString(), "text/html", "utf-8", null);
				List<Video> videoList = summarize.getLessons();
				if (videoList != null && !videoList.isEmpty()) {
					vedioLayout.setVisibility(View.VISIBLE);
					if (videoList.get(0).getGrade() != null
							&& !videoList.get(0).getGrade().equals("")) {
						videoPlay.setVisibility(View.VISIBLE);
						// The listener receives the whole lesson list, not only the first entry.
						videoPlay.setOnClickListener(new VideoPlayClickListener(this, videoList));
					}

				}
			} else {
				String loadingData = getResources().getString(
						R.string.data_loading_text);
				summarizeWebView.loadDataWithBaseURL("about:blank", loadingData,
						"text/html", "utf-8", null);
			}
			webView = summarizeWebView;
		}

		return webView;
	}

	public final MyWebView fillSimilar(QuestionData questionData) {
		MyWebView webView = null;
		if (similarView != null) {
			similarWebView = (MyWebView) similarView
					.findViewById(R.id.webview_similar);
		}

		if (similarView != null) {
			// Each similar item becomes a bold numbered heading with its name, a labelled answer
			// taken from its subject, and a separator image from the app's assets; for example,
			// two items produce headings "1." and "2.".
			List<Answer> similarInfo = questionData.getChapters();
			// A null or empty list shows the loading text, the same as a missing answer.
			if (similarInfo != null && similarInfo.size() != 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < similarInfo.size(); i++) {
					Answer answerInfo = similarInfo.get(i);
					sb.append(
							"<span style=\"font-weight:bold;font-size:150%;color:#1EC497\">")
							.append((i + 1) + ".").append("</span>")
							.append(answerInfo.getName())
							.append("</br><span style=\"font-weight:bold;font-size:100%;color:#1EC497\">答案："
									+ "</span>")
							.append(answerInfo.getSubject())
							.append("</br><br><img src=\"file:///android_asset/img_similar_cutoff.png\" style=\"margin-top:15px;margin-bottom:15px; padding:0px;\"/></br><br>");
				}
				similarWebView.loadDataWithBaseURL("about:blank",
						sb.toString(), "text/html", "utf-8", null);
			} else {
				String loadingData = getResources().getString(
						R.string.data_loading_text);
				similarWebView.loadDataWithBaseURL("about:blank", loadingData,
						"text/html", "utf-8", null);
			}
			webView = similarWebView;
		}

		return webView;
	}
}
