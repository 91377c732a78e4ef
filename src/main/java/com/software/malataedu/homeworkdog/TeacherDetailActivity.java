/*
 * Shows one teacher's profile as the header of a list, followed by that teacher's answers loaded
 * page by page. onCreate reads the teacher id, wires up the list and requests the teacher info
 * through HomeworkApi with a TeacherInfoLoadCallback. The static helpers take this activity as an
 * argument, and they share its paging fields (items, pageIndex, hasMore) and the adapter, which is
 * built on first use. The header's follow button toggles following through followCallback, and its
 * answer-for button returns the teacher as the selection. Pressing back returns RESULT_OK with a
 * state_changed flag.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HeaderListAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.common.TeacherInfo;

import java.util.ArrayList;

public class TeacherDetailActivity extends Activity implements View.OnClickListener{
    Context context = null;
    /**
     * -1 marks a missing teacherId extra; it is still passed unchanged to the API calls.
     */
    int teacherId = -1;
    ImageButton followButton;
    TeacherInfo teacher;
    LinearLayout contentLayout;
    boolean stateChanged = false;
    private ListView listView = null;
    HeaderListAdapter detailAdapter = null;
    /**
     * Set from each page's success flag, so paging stops after the first load that does not report
     * success.
     */
    boolean hasMore = true;
    private final int pageSize = 10;
    int pageIndex = 0;
    ArrayList items = null;
    private boolean loading = false;

    private boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherdetail);
		
		context = this;
		Intent intent = getIntent();
		teacherId = intent.getIntExtra("teacherId", -1);
		
		ImageView imgBtnBackBar = (ImageView)findViewById(R.id.imgbtn_detail_backbar_id);
		imgBtnBackBar.setOnClickListener(new TeacherDetailClickListener(this));

        listView = (ListView) findViewById(R.id.listview_teacherdetail_id);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new TeacherAnswerItemClickListener(this));

        HomeworkApi.getTeacherInfo(this, teacherId, new TeacherInfoLoadCallback(this));

    }

    /**
     * Field initializers run at construction, so this listener and followCallback already exist
     * before onCreate, each holding a reference to this activity.
     */
    Callbacks.ResultCallback loadCallback = new TeacherContentClickListener(this);

    static void markStateChanged(TeacherDetailActivity activity) {
        activity.stateChanged = true;
    }

    /*加载老师回答的下一页*/
    static void loadTeacherQuizList(TeacherDetailActivity activity) {
        if (activity.hasMore) {
            // 第一页使用加载对话框，之后的页只提示正在加载
            if (activity.pageIndex == 0) {
                HomeworkApi.setShowLoading(true);
            } else {
                HomeworkApi.setShowLoading(false);
                CommonUtils.showToast(activity, R.string.data_loading_text);
            }
            HomeworkApi.getAnswersByUserSort(activity,
                    String.valueOf(activity.teacherId), "-time", activity.pageIndex, new TeacherListLoadCallback(activity));
        }
    }

    static void onQuizListLoaded(TeacherDetailActivity activity, ResultData result) {
        // A page that arrives with a null list still advances pageIndex, so the next request asks
        // for the following page rather than the same one.
        activity.hasMore = result.success;
        if (result.list != null) {
            if (activity.items == null) {
                activity.items = new ArrayList();
            }
            activity.items.addAll(result.list);
        }
        activity.refreshList(true);
        activity.pageIndex++;
    }

    static void onQuizListLoadFailed(TeacherDetailActivity activity) {
        activity.refreshList(false);
    }

    final void refreshList(boolean loadFinished){
        // A failed load passes false and leaves the list untouched; nothing is shown until items
        // exists.
        if(items != null && loadFinished) {
            if (detailAdapter == null) {
                // The adapter is built once over the items list. Later pages are appended to that
                // same list object, so a notify is enough to show them.
                detailAdapter = new HeaderListAdapter(items, new DetailAdapterListener(this));
                listView.setAdapter(detailAdapter);
                if (items.size() == 1) {//检测到仅有一个Header
                    listView.setDivider(null);
                }
            } else {//跟新adapter
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    /*把老师信息填到头部视图*/
    static void bindHeaderView(TeacherDetailActivity activity, View view) {
        // Requires teacher to be set already; the follow button is stored on the activity so that
        // onClick and the tag below can use it.
        ImageView avatarView = (ImageView) view.findViewById(R.id.imgview_teacher_item_avatar_id);
        TextView nameText = (TextView) view.findViewById(R.id.detail_teacher_name);
        TextView answerCountText = (TextView) view.findViewById(R.id.answser_count);
        TextView manswerText = (TextView) view.findViewById(R.id.manswer);
        TextView adoptText = (TextView) view.findViewById(R.id.caina_text);
        TextView praiseText = (TextView) view.findViewById(R.id.zan_text);
        TextView ageText = (TextView) view.findViewById(R.id.txtview_detail_age_id);
        ImageButton answerForButton = (ImageButton) view.findViewById(R.id.btn_answer_for);
        activity.followButton = (ImageButton) view.findViewById(R.id.btn_follow);
        activity.followButton.setOnClickListener(activity);
        answerForButton.setOnClickListener(activity);
        if (activity.teacher.isFollowing) {
            activity.followButton.setBackgroundResource(R.drawable.follow_yes);
        } else {
            activity.followButton.setBackgroundResource(R.drawable.follow_no);
        }
        // The tag holds the current follow state as a Boolean, which onClick reads to choose
        // between follow and unfollow.
        activity.followButton.setTag(Boolean.valueOf(activity.teacher.isFollowing));
        // "f" selects the female badge; any other value, including null, gets the male one.
        if ("f".equals(activity.teacher.gender)) {
            ageText.setBackgroundResource(R.drawable.img_female);
        } else {
            ageText.setBackgroundResource(R.drawable.img_male);
        }
        ageText.setText(activity.teacher.age);
        answerCountText.setText(String.valueOf(activity.teacher.answersCount));
        manswerText.setText(String.valueOf(activity.teacher.questionCount));
        adoptText.setText(String.valueOf(activity.teacher.getAdoptions));
        praiseText.setText(String.valueOf(activity.teacher.getPraises));
        CommonUtils.loadAvatar(activity, avatarView, activity.teacher.avatar);
        nameText.setText(activity.teacher.username);
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("state_changed", stateChanged);
        // TeacherActivity.RESULT_OK is the inherited Activity constant, so the caller's OK branch
        // receives state_changed.
        setResult(TeacherActivity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }
    
	@Override
	public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_follow:
            // Unboxed from the tag set in bindHeaderView. False sends a follow request and true
            // sends an unfollow; both report to followCallback.
            boolean isFollowed = (Boolean)v.getTag();

            if(!isFollowed) {
                HomeworkApi.followUser(this, teacher.userId, followCallback);
            } else {
                HomeworkApi.unfollowUser(this, teacher.userId, followCallback);
            }
            break;
            case R.id.btn_answer_for:
                Intent intent = new Intent();
                intent.putExtra("teacher_id", teacherId);
                intent.putExtra("teacher_name", teacher.username);
                // Uses the custom selection code rather than RESULT_OK, and TeacherActivity
                // forwards it to its own caller. finish() here bypasses finishWithResult, so no
                // state_changed is sent.
                setResult(TeacherActivity.resultCodeSelected, intent);
                finish();
                break;
            }
    }

    private HomeworkApi.ApiCallback followCallback = new TeacherFollowResultListener(this);

}
