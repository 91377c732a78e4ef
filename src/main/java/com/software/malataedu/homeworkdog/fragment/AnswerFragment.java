package com.software.malataedu.homeworkdog.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.MyAnswerActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.RefreshListView;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.dialog.SubjectFilterDialogFragment;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;
import com.software.malataedu.homeworkdog.util.GuidePrefs;
import com.software.malataedu.homeworkdog.view.MyCustomHorizontalButton;

import java.util.ArrayList;

/**
 * List screen of questions and answers, paged and filterable by grade and subject. The fragment
 * registers a broadcast receiver in onCreate and unregisters it in onDestroy, so the two must stay
 * paired on the same activity.
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener, RefreshListView.OnRefreshListener {
    private String path;
    private Button refreshButton;
    Context context = null;
    int grade = 0;
    int subject = 0;
    boolean answeredOnly = false;
    boolean includeUnsolved = true;
    MyCustomHorizontalButton filterButton;
    RefreshListView listView = null;
    ViewProviderAdapter adapter = null;
    ArrayList answers = null;
    boolean hasMore = true;
    int pageIndex = 0;
    RecordPlayer loadingView = null;
    private boolean useSimpleLoad = true;
    boolean refreshing = false;
    private Button myAnswerButton = null;
    ImageView newAnswerMark = null;
    private boolean visible = true;

    private UpdateReceiver updateReceiver = null;

    public static QuestionItem sSharedData;
    MyPostInfo filterInfo;

    /**
     * Reacts to the app-wide UPDATE broadcast by re-querying the unread status for the new-answer
     * mark.
     */
    private final class UpdateReceiver extends BroadcastReceiver {
        private UpdateReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A sender that puts no "update" extra is treated as sending false.
            if (intent.getBooleanExtra("update", false)) {
                refreshNewMark();
            }
        }
    }

    SubjectFilterDialogFragment filterDialog;

    public static AnswerFragment newInstance(String path) {
        AnswerFragment f = new AnswerFragment();

        Bundle args = new Bundle();
        args.putString("path", path);
        f.setArguments(args);

        return f;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, since a fragment built without
        // arguments fails here on a null Bundle.
        path = getArguments().getString("path");
        context = getActivity();
        
    	// A user of type "t" always starts with grade 0, which is sent to the server as -1. Other
    	// users start from the stored "grade" preference, defaulting to 0.
    	if (AppSettings.currentUser != null && "t".equals(AppSettings.currentUser.identity)) {
			this.grade = 0;
		} else
		    this.grade = (Integer)GuidePrefs.getValue(this.context, "grade", Integer.valueOf(0));
        
        // The first page is requested here, before any view exists. The result callback therefore
        // has to cope with listView and adapter still being unset.
        this.loadAnswers(true);
        
        updateReceiver = new UpdateReceiver();
    	IntentFilter updateFilter = new IntentFilter("com.software.malataedu.homeworkdog.activity.UPDATE");
    	this.getActivity().registerReceiver(updateReceiver, updateFilter);
    	
	}

	// Helpers used by the list, filter and callback classes of this fragment.
	static void loadMore(AnswerFragment fragment) {
		fragment.loadAnswers(false);
	}
	
	/**
	 * Requests the page at pageIndex. Nothing is sent once hasMore is false, so callers must reset
	 * hasMore and pageIndex to restart from the top. The full-screen loader shows only for page 0;
	 * later pages show a toast instead.
	 */
	private void loadAnswers(boolean isInit) {
	    if (this.hasMore) {
	        if (this.pageIndex == 0)
	            HomeworkApi.setShowLoading(true);
	        else {
                HomeworkApi.setShowLoading(false);
                CommonUtils.showToastRes(this.context, R.string.data_loading_text);
	        }
	        // Forcing useSimpleLoad to false means the getQuestionList branch below never runs.
	        this.useSimpleLoad = false;
            if (this.useSimpleLoad)
                HomeworkApi.getQuestionList(this.getActivity(), this.pageIndex, this.loadCallback);
            else {
                String solvedString = "";
                // A value of 0 means "all" in the fragment, but the search call expects -1 for no
                // filter. For example, grade 0 becomes -1 and grade 3 stays 3.
                int gradeId = this.grade == 0 ? -1 : this.grade;
                int subjectId = this.subject == 0 ? -1 : this.subject;

                // An empty string leaves that flag unset in the search. "true" limits the results
                // to answered questions, and "false" excludes unsolved ones.
                if (this.answeredOnly) solvedString = "true";
                String unsolvedString = "";
                if (!this.includeUnsolved)
                    unsolvedString = "false";
                HomeworkApi.searchQuestionsByStatus(this.getActivity(), solvedString, unsolvedString, gradeId, subjectId, this.pageIndex, isInit, this.loadCallback);
            }
	    }
	}

	/**
	 * The player is reused across calls and dropped in onPause and when the fragment becomes
	 * hidden, so a new one is created lazily here.
	 */
	static void showLoadingView(AnswerFragment fragment, RelativeLayout layout) {
		if (fragment.loadingView == null) {
			fragment.loadingView = new RecordPlayer();
		}
		fragment.loadingView.play(fragment.context, layout);
	}

	/**
	 * The adapter wraps the answers list itself, so later pages must be appended to that same list
	 * object for notifyDataSetChanged to show them. setLoadFinished is skipped on the first build,
	 * because the adapter is only created at that point.
	 */
	static void showAnswers(AnswerFragment fragment) {
		if (fragment.answers != null) {
			if (fragment.adapter == null) {
				fragment.adapter = new ViewProviderAdapter(fragment.answers, new AnswerAdapterListener(fragment));
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.setLoadFinished(!fragment.hasMore);
			}
			// The toast fires on any refresh that leaves the list empty, including a filter with
			// no matches.
			if (fragment.adapter.getCount() == 0) {
				CommonUtils.showToastRes(fragment.context, R.string.can_not_find_data);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_answer, null);
		
        RelativeLayout advert_layout = (RelativeLayout) view.findViewById(R.id.advert_layout);
        advert_layout.setOnClickListener(this);
        TextView switchTextView = (TextView) view.findViewById(R.id.TextView02);
        switchTextView.setSelected(true);
        Log.i("wj", "\u6570\u636e\u4e3a\u7a7aonCreateView");
            // The banner shows only when the app config and its advert are both loaded, and
            // otherwise it is hidden. onClick relies on this, because it reads advert.url without
            // checks.
            if(CommonUtils.appConfig!=null){
            	if(CommonUtils.appConfig.first!=null){
                 Log.i("wj", "text" +CommonUtils.appConfig.first.name );
                switchTextView.setText(CommonUtils.appConfig.first.name);
              }else{
                   advert_layout.setVisibility(View.GONE);
 		           Log.i("wj", "\u6570\u636e\u4e3a\u7a7a");
                 }
        }else{
        	advert_layout.setVisibility(View.GONE);
        	Log.i("wj", "\u6570\u636e\u4e3a\u7a7a");
        }
        
        
        AnimationDrawable digAnim = (AnimationDrawable) ((ImageView) view.findViewById(R.id.imgview_question_dog_head_id)).getBackground();
        digAnim.start();
        
        this.listView = (RefreshListView) view.findViewById(R.id.listview_answers_id);
        this.listView.setVisibility(View.VISIBLE);
        this.listView.init();
        // State 0 is the initial idle state. onRefresh and applyFilter switch the list to state 1
        // while reloading.
        this.listView.setMode(0);
        this.listView.setOnItemClickListener(new AnswerItemClickListener2(this));
        this.listView.setRefreshListener(this);

        this.filterButton = (MyCustomHorizontalButton) view.findViewById(R.id.mbtn_filter);
        this.filterButton.setOnClickListener(new SubjectFilterClickListener(this));
        
        this.refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        this.refreshButton.setOnClickListener(new AnswerResetClickListener(this));
        
        // This call needs filterButton to be set, and updateGradeLabel skips it while the button
        // is null.
        this.updateGradeLabel(this.grade);
        
        this.myAnswerButton = (Button) view.findViewById(R.id.btn_my_answer);
        this.myAnswerButton.setOnClickListener(this);

        this.newAnswerMark = (ImageView) view.findViewById(R.id.iv_newanswer_mark);
        
    	return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Re-checking the unread mark when the fragment is shown again keeps the badge current
		// after another tab was in front.
		if (!hidden) {
			this.visible = true;
			refreshNewMark();
		} else
	        this.visible = false;
		
		super.onHiddenChanged(hidden);
	}

	@Override
    public void onResume() 
	{
		super.onResume();

		refreshNewMark();
		
    	// A pending notification opens MyAnswerActivity on a tab chosen by message type: type 1
    	// goes to tab 0, types 2 and 3 to tab 1, and type 6 to tab 2. The type is reset to -1
    	// afterwards, so the jump happens only once.
    	if (MainActivity.notifyMessageType == 1 || MainActivity.notifyMessageType == 3 
    			|| MainActivity.notifyMessageType == 2 || MainActivity.notifyMessageType == 6)
		{
			Intent intent = new Intent(getActivity(), MyAnswerActivity.class);
			
			if (MainActivity.notifyMessageType == 1)
			{
				Bundle extras = new Bundle();
				extras.putInt("position", 0);
				intent.putExtras(extras);
			}
			else if (MainActivity.notifyMessageType == 3 || MainActivity.notifyMessageType == 2)
			{
				Bundle extras = new Bundle();
				extras.putInt("position", 1);
				intent.putExtras(extras);
			}
			else if (MainActivity.notifyMessageType == 6)
			{
				Bundle extras = new Bundle();
				extras.putInt("position", 2);
				intent.putExtras(extras);
			}
			
			startActivity(intent);	
			
			MainActivity.notifyMessageType = -1;
		}
    }
	
	/**
	 * visible is cleared before the asynchronous unread query, so its callback sees the fragment
	 * as not visible, even right after onHiddenChanged set it to true.
	 */
	public final void refreshNewMark() {
		this.visible = false;
		HomeworkApi.getUnreadStatus(this.getActivity(), new AnswerInfoCallback(this));
	}

	/**
	 * Restarts paging from page 0 with the current grade and subject. The list jumps back to the
	 * top because the old rows are replaced.
	 */
	static void applyFilter(AnswerFragment fragment) {
		if (fragment.filterDialog != null && fragment.filterDialog.isVisible()) {
			fragment.filterDialog.dismiss();
		}
		fragment.hasMore = true;
		fragment.pageIndex = 0;
		fragment.listView.setMode(1);
		fragment.listView.setSelection(0);
		fragment.loadAnswers(false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ImageHelper.handleActivityResult(this.getActivity(), requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored apart from the
        // ImageHelper handling above.
        if (-1 != resultCode)
            return;

        // Image-pick results with codes 8193 and 8194 continue into a crop request under 8195, and
        // 8195 itself needs no further work here.
        if (8193 != requestCode && 8194 != requestCode) {
	        if (8195 == requestCode)
	            ;
	        else if (20482 == requestCode) {
	            int index = data.getIntExtra("item", -1);
	            int numberChanged = data.getIntExtra("number_changed", 0);
	            boolean valueChanged = data.getBooleanExtra("adopt_changed", false);
	            
	            // "item" is the position of the row in the adapter. The count is copied only when
	            // it is positive or when the adopt state changed, and an index of -1 means no row
	            // was identified.
	            if ((numberChanged > 0 || valueChanged) && -1 != index) {
	                QuestionItem question = (QuestionItem)this.adapter.getItem(index);
	                question.answerCount = numberChanged;
	                if (valueChanged)
	                    question.status = -1;
	                this.adapter.notifyDataSetChanged();
	            }
	        }
        }
        else {
            Intent intent = ImageHelper.createCropIntent(this.getActivity(), 1);
            this.startActivityForResult(intent, 8195);
        }
    }
	
	@Override
	public void onPause() {
		// The loader animation must not outlive the visible screen, so it is stopped and released
		// on pause.
		if (null != this.loadingView) {
			this.loadingView.stop();
			this.loadingView = null;
		}
		super.onPause();
	}

	@Override
    public final void onVisibilityChanged(boolean visible) {
        if (!visible && null != this.loadingView) {
            this.loadingView.stop();
            this.loadingView = null;
        }
        super.onVisibilityChanged(visible);
    }
    
	@Override
    public void startActivityForResult(Intent i, int requestCode) {
        super.startActivityForResult(i, requestCode);
        // Every launch from this fragment slides in from the right. The transition has to be
        // applied right after the start call to take effect.
        this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

	static void refreshGradeLabel(AnswerFragment fragment, int grade) {
		fragment.updateGradeLabel(grade);
	}
	
	/**
	 * Grades 0 to 7 map to fixed labels. Any other value leaves the current label unchanged.
	 */
	private void updateGradeLabel(int grade) {
		if (null != this.filterButton) {
			if (grade == 0)
		        this.filterButton.setText(buildFilterLabel("\u5168\u90e8"));
			else if (grade == 1)
				this.filterButton.setText(buildFilterLabel("\u5c0f\u5b66"));
			else if (grade == 2)
				this.filterButton.setText(buildFilterLabel("\u521d\u4e00"));
			else if (grade == 3)
				this.filterButton.setText(buildFilterLabel("\u521d\u4e8c"));
			else if (grade == 4)
				this.filterButton.setText(buildFilterLabel("\u521d\u4e09"));
			else if (grade == 5)
				this.filterButton.setText(buildFilterLabel("\u9ad8\u4e00"));
			else if (grade == 6)
				this.filterButton.setText(buildFilterLabel("\u9ad8\u4e8c"));
			else if (grade == 7)
				this.filterButton.setText(buildFilterLabel("\u9ad8\u4e09"));
		}
	}

    private String buildFilterLabel(String baseResult) {
        String label = baseResult;
        // Subjects 0 and -1 add nothing to the label. A subject outside 1 to 9 makes the label
        // null.
        if (this.subject != -1 && this.subject != 0) {
            if (this.subject == 1)
                label += "\u8bed\u6587";
            else if (this.subject == 2)
                label += "\u6570\u5b66";
            else if (this.subject == 3)
                label += "\u82f1\u8bed";
            else if (this.subject == 4)
                label += "\u5386\u53f2";
            else if (this.subject == 5)
                label += "\u5730\u7406";
            else if (this.subject == 6)
                label += "\u653f\u6cbb";
            else if (this.subject == 7)
                label += "\u751f\u7269";
            else if (this.subject == 8)
                label += "\u7269\u7406";
            else if (this.subject == 9)
                label += "\u5316\u5b66";
            else
                label = null;
        }
        
        return label;
    }

	@Override
	public void onClick(View v) {
	    
	    switch (v.getId()) {
	    case R.id.advert_layout:
	        EventTracker.onEvent(getActivity(), EventTracker.ADVERT_EVENT);
	        Intent intent = new Intent();
	        intent.setAction("android.intent.action.VIEW");   
	        Uri content_url = Uri.parse(CommonUtils.appConfig.first.url);   
	        intent.setData(content_url);  
	        startActivity(intent);
	        break;
	    case R.id.btn_my_answer:
	        EventTracker.onEvent(getActivity(), EventTracker.MY_ANSWER_EVENT);
	        Intent my_answer_intent = new Intent(getActivity(), MyAnswerActivity.class);
	        Bundle extras = new Bundle();
	        // The tab is chosen only when filterInfo exists: a question notice selects tab 0,
	        // and otherwise an answer notice selects tab 1. With no tab set, the activity
	        // uses its own default.
	        if(filterInfo!=null)
	        if (filterInfo.getAccount()!=null&&!com.d.a.a.a.e.a(filterInfo.getAccount()) ) {
	            extras.putInt("position", 0);
            }else if(filterInfo.getPassword()!=null && !com.d.a.a.a.e.a(filterInfo.getPassword())){
                extras.putInt("position", 1);
            }
	        my_answer_intent.putExtras(extras);
	        startActivity(my_answer_intent);
	        break;
	    }
    }

	@Override
	public void onDestroy() {
		if (updateReceiver != null)
			this.getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/**
	 * The callbacks are built at construction, so they hold this instance before onCreate runs.
	 */
	private HomeworkApi.ApiCallback loadCallback = new AnswerListCallback(this);
	Callbacks.ResultCallback listCallback = new AnswerItemClickListener(this); 

    @Override
    public final void onRefresh() {
        // A pull-to-refresh discards the paging position and reloads from the first page.
        this.pageIndex = 0;
        this.hasMore = true;
        this.listView.setMode(1);
        this.loadAnswers(false);
    }
    
    @SuppressLint("NewApi")
	public final void finishRefresh() {
    	this.listView.stopRefreshing();
    }
}
