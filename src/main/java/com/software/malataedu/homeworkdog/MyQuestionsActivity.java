/*
 * Shows a paged list of the user's own items, and the "url_type" extra picks the kind: 3 loads
 * through getUserQuestions, 1 through getUserAssists and 4 through getUserPosts. loadPage asks for
 * page pageIndex with pageListener, and the result comes back into onPageLoaded, which appends
 * rows, refreshes the list and advances pageIndex, or into onLoadFailed. The list view and adapter
 * are built lazily on the first non-empty data and share the questions list, so later pages only
 * need notifyDataSetChanged. onActivityResult patches the counts of one row after a detail screen
 * returns, without reloading.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;
import com.software.malataedu.homeworkdog.common.ScoreRecord;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

/**
 * 
 * 我的提问
 * 
 *
 */
public class MyQuestionsActivity extends MyXXXXBaseActivity {

    /**
     * Zero-based number of the next page to request. Zero also marks the first page, which shows
     * the loading indicator and replaces old rows. Only onPageLoaded increments it.
     */
    int pageIndex = 0;
    /**
     * Once a page reports success false, loadPage sends no further requests.
     */
    boolean hasMore = true;

    /**
     * Backing list shared with the adapter. It is created once and then only cleared or appended
     * to, so the adapter keeps seeing the same object.
     */
    ArrayList questions = null; 
    ViewProviderAdapter adapter = null;

    private ListView listView = null;

    private int titleResId = R.string.wodetiwen_text;
    private int emptyTextResId = R.string.have_no_questions;
    
    // 选择加载哪一种列表：3、1 或 4
    int listType = 3; 

    /**
     * If set, it is stopped and dropped in onPause.
     */
    RecordPlayer requestTask = null;
    
    /**
     * Handles clicks inside the rows; page loads report through pageListener.
     */
    Callbacks.ResultCallback dataListener = new MyQuestionsClickHandler(this);
    
    /**
     * Passed to every HomeworkApi page request in loadPage.
     */
    private HomeworkApi.ApiCallback pageListener = new MyQuestionsDataCallback(this);
    
    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myxxxx);
        
        initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
        
        Intent intent = getIntent();
        // Missing extras keep the same defaults the fields start with, so the screen falls back to
        // the question list.
        if (null != intent) {
            titleResId = intent.getIntExtra("title_string", R.string.wodetiwen_text);
            emptyTextResId = intent.getIntExtra("noinfo_string", R.string.have_no_questions);
            listType = intent.getIntExtra("url_type", 3);
        } 

        setTitleText(titleResId);
        ImageView imgview = (ImageView)findViewById(R.id.imgview_my_xxxx_no_info_id);
        imgview.setVisibility(View.GONE); 
        
        // 加载首页
        loadPage();
    }
 

    @Override
    protected void onPause() {
        if (null != requestTask) {
            requestTask.stop();
            requestTask = null;
        }
        super.onPause();
    }
    
    /**
     * A resId of -1 hides the empty-state layout. Any other value shows it with that string
     * resource. Visibility is only changed when it differs.
     */
    private void setEmptyText(int resId) {
        RelativeLayout noinfo_layout = (RelativeLayout)findViewById(R.id.layout_my_xxxx_no_info_id);
        if (-1 == resId) {
            if (View.GONE != noinfo_layout.getVisibility()) {
                noinfo_layout.setVisibility(View.GONE);
            }
        } else {
            if (noinfo_layout.getVisibility() != View.VISIBLE){
                noinfo_layout.setVisibility(View.VISIBLE);
            }
            
            TextView txtview = (TextView)findViewById(R.id.txtview_my_xxxx_no_info_id);
            txtview.setText(resId);
        }
    }

    void onLoadFailed() {
        refreshList(false);
    }
    
    /**
     * 刷新列表
     */
    private void refreshList(boolean hasData) {
        // A failed load only hides the empty text and leaves the list alone, so rows from earlier
        // pages stay visible.
        if (!hasData) {
            setEmptyText(-1);
        } else if ((null != questions) && (0 != questions.size())) {
            setEmptyText(-1);
            
            // The list view is looked up and wired once. Later refreshes reuse it.
            if (null == listView) {
                listView = (ListView)findViewById(R.id.listview_my_xxxx_content_id);
                listView.setVisibility(View.VISIBLE);
                listView.setOnItemClickListener(new MyQuestionsItemClickListener(this));
            }
            if (null == adapter) {
                // The adapter wraps the same questions object, so clear and addAll in onPageLoaded
                // followed by notifyDataSetChanged redraw the rows.
                adapter = new ViewProviderAdapter(questions, new MyQuestionsViewFactory(this));
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // 显示空文本说明
            setEmptyText(emptyTextResId);
        }
    }

    void onPageLoaded(ResultData result) {
        hasMore = result.success;
        if (null != result.list) {
            if (null == questions) {
                questions = new ArrayList();
            } else if (0 == pageIndex) {
                // 第一页时替换旧数据
                questions.clear();
            }
            questions.addAll(result.list);
        }
        // This runs even when result.list is null. If questions is still empty, the empty text is
        // shown. pageIndex advances either way: after the first page it is 1, so the next loadPage
        // asks for page 1.
        refreshList(true);
        pageIndex++;
    }
    
    final void loadPage() {
        if (hasMore) {
            // The first page uses HomeworkApi's loading indicator. Later pages turn it off and
            // show a toast instead.
            if (0 == pageIndex) {
                HomeworkApi.setShowLoading(true);
            } else {
                HomeworkApi.setShowLoading(false);
                // 显示加载中
                CommonUtils.showToast(context, R.string.data_loading_text);
            }
            // Any listType other than 3, 1 or 4 sends no request.
            if (3 == listType) {
                HomeworkApi.getUserQuestions(this, 
                      "", 
                      "-time", 
                      pageIndex, 
                      pageListener);
            } else if (1 == listType) {
                HomeworkApi.getUserAssists(this, "", "-time", pageIndex, pageListener);
            } else if (4 == listType) {
                HomeworkApi.getUserPosts(this, "", "-time", pageIndex, pageListener);
            }
        }    	
    }
    
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Activity.RESULT_OK == resultCode) {
            int pos = intent.getIntExtra("item", -1);
            // pos is the adapter position returned by the detail screen. Without an "item" extra
            // nothing changes.
            if (-1 != pos) {
                int replyCount = intent.getIntExtra("number_changed", 0); 
                if (20482 == requestCode) {
                    // Under 20482, listType 3 rows are cast to StatusTextHelper and listType 1
                    // rows to QuestionItem. Other list types ignore the result.
                    if (3 == listType) {
                        StatusTextHelper model = (StatusTextHelper)adapter.getItem(pos);
                        boolean adopted = intent.getBooleanExtra("adopt_changed", false);
                        // The row is redrawn only if something changed. For example, a row showing
                        // 2 answers that gets back number_changed 3 is set to 3 and redrawn.
                        if ((model.answersCount != replyCount) || adopted) {
                            model.answersCount = replyCount;
                            if (adopted) {
                                // When the detail screen reports adopt_changed, -1 is written to
                                // status.
                                model.status = -1; 
                            }
                            adapter.notifyDataSetChanged();
                        } 
                    } else if (1 == listType) {
                        QuestionItem model = (QuestionItem)adapter.getItem(pos);
                        if (model.answerCount != replyCount) {
                            model.answerCount = replyCount;
                            adapter.notifyDataSetChanged();
                        } 
                    }
                } else if (20483 == requestCode) {
                    // 20483 always treats the item as a ScoreRecord, whatever listType is.
                    ScoreRecord model = (ScoreRecord)adapter.getItem(pos);
                    // Only a changed comment count triggers a redraw.
                    if (model.commentsCount != replyCount) {
                        model.commentsCount = replyCount;
                        adapter.notifyDataSetChanged();
                    } 
                } 
            }
        }
    }

}
