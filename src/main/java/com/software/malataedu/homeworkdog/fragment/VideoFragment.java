/*
 * Lists videos fetched page by page from HomeworkApi.getVideoList, filtered by the grade and
 * subject fields, and keeps a filter button label in step with those fields. onCreate reads the
 * path argument and creates the videos list. onCreateView binds the search and filter buttons and
 * sends the first request through loadVideos. The package-level statics take the fragment as an
 * argument: reloadVideos restarts from page 0, showVideos builds the adapter on first use and then
 * refreshes it, and updateFilterLabel rebuilds the button text. A returned result that carries
 * is_video_play bumps that video's view count in place.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.common.VideoItem;
import com.software.malataedu.homeworkdog.dialog.SelectSubjectForVideoFragment;
import com.software.malataedu.homeworkdog.view.MyCustomHorizontalButton;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment {
    //region Field Definition 属性

    Context context;

    /**
     * Read from the arguments bundle stored by newInstance.
     */
    private String path;

    MyCustomHorizontalButton filterButton;       //选择类别

    SelectSubjectForVideoFragment subjectDialog;

    ListView listView;

    /**
     * -1 until a filter is chosen; mapGradeToSubject sends -1 for any grade other than 1 to 3.
     */
    int grade = -1;
    /**
     * -1 until a choice is made; 0 is also sent to the API as -1.
     */
    int subject = -1;

    ArrayList videos;
    private final int pageSize = 10;
    /**
     * Page sent to getVideoList; nothing in this file advances it, and reloadVideos resets it to
     * 0.
     */
    int page = 0;
    /**
     * loadVideos sends nothing while this is false; reloadVideos sets it back to true.
     */
    boolean hasMore = true;

    private int currentPhotoIndex = -1;

    private int mActionsCode = -1;

    //endregion

    ViewProviderAdapter adapter = null;

    boolean isLoading = false;

    //生成fragment实例
    public static VideoFragment newInstance(String path) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
        this.path = this.getArguments().getString("path");
        this.videos = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, null);
        // This view's background must be an AnimationDrawable, or the cast that starts it throws
        // ClassCastException.
        ImageView dogHead = (ImageView) view.findViewById(R.id.imgview_question_dog_head_id);
        ((AnimationDrawable) dogHead.getBackground()).start();

        listView = (ListView) view.findViewById(R.id.listview_video);
        Button searchButton = (Button) view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new VideoSearchClickListener(this));
        filterButton = (MyCustomHorizontalButton) view.findViewById(R.id.mbtn_filter);
        filterButton.setOnClickListener(new VideoSubjectClickListener(this));
        loadVideos();
        return view;
    }

    // 按学段更新筛选按钮文字
    static void updateFilterLabel(VideoFragment fragment, int level) {
        // Before onCreateView, filterButton is null and nothing happens; levels outside 0 to 3
        // leave the text unchanged. Example: level 2 with subject 3 gives "初中英语".
        if (fragment.filterButton != null) {
            if (level == 0) {
                fragment.filterButton.setText(fragment.buildSubjectLabel("全部"));
            } else if (level == 1) {
                fragment.filterButton.setText(fragment.buildSubjectLabel("小学"));
            } else if (level == 2) {
                fragment.filterButton.setText(fragment.buildSubjectLabel("初中"));
            } else if (level == 3) {
                fragment.filterButton.setText(fragment.buildSubjectLabel("高中"));
            }
        }
    }

    // 按当前科目拼接筛选按钮文字
    final String buildSubjectLabel(String strLabel) {
        String str = null;
        // -1 and 0 both give the generic video label; any subject below -1 or above 9 returns
        // null.
        if (subject == -1) {
            str = strLabel + "视频";
        } else if (subject == 0) {
            str = strLabel + "视频";
        } else if (subject == 1) {
            str = strLabel + "语文";
        } else if (subject == 2) {
            str = strLabel + "数学";
        } else if (subject == 3) {
            str = strLabel + "英语";
        } else if (subject == 4) {
            str = strLabel + "历史";
        } else if (subject == 5) {
            str = strLabel + "地理";
        } else if (subject == 6) {
            str = strLabel + "政治";
        } else if (subject == 7) {
            str = strLabel + "生物";
        } else if (subject == 8) {
            str = strLabel + "物理";
        } else if (subject == 9) {
            str = strLabel + "化学";
        }
        return str;
    }

    //加载视频
    final void loadVideos() {
        // The first page uses the API's own loading flag; later pages turn it off and show
        // CommonUtils' loading dialog instead.
        if (this.hasMore) {
            if (page == 0) {
                HomeworkApi.setShowLoading(true);
            } else {
                HomeworkApi.setShowLoading(false);
                CommonUtils.showLoadingDialog(context, R.string.data_loading_text);
            }
            // grade goes through mapGradeToSubject into the third argument; subject 0 is sent as
            // -1, the same as no choice.
            HomeworkApi.getVideoList((Activity) this.context, this.page, VideoFragment.mapGradeToSubject(this.grade), this.subject == 0 ? -1 : this.subject, new VideoListLoadCallback(this));
        }
    }

    /**
     * Example: grade 2 returns 8 and grade 5 returns -1; only 1, 2 and 3 have mappings.
     */
    private static int mapGradeToSubject(int grade0) {
        int subject = -1;;
        switch (grade0) {
            case 1: {
                subject = 1;
                break;
            }
            case 2: {
                subject = 8;
                break;
            }
            case 3: {
                subject = 9;
                break;
            }
        }
        return subject;
    }

    // 从第一页重新加载视频
    static void reloadVideos(VideoFragment fragment) {
        // With page and hasMore reset, the checks below always take the first-page path with
        // setShowLoading(true), and the result goes to VideoListReloadCallback instead of
        // VideoListLoadCallback.
        fragment.page = 0;
        fragment.hasMore = true;
        if (fragment.hasMore) {
            if (fragment.page == 0) {
                HomeworkApi.setShowLoading(true);
            } else {
                HomeworkApi.setShowLoading(false);
                CommonUtils.showLoadingDialog(fragment.context, R.string.data_loading_text);
            }
            HomeworkApi.getVideoList((Activity) fragment.context, fragment.page, mapGradeToSubject(fragment.grade),
                    fragment.subject == 0 ? -1 : fragment.subject, new VideoListReloadCallback(fragment));
        }
    }

    // 首次创建列表适配器，之后只刷新数据
    static void showVideos(VideoFragment fragment) {
        // videos is created in onCreate, so it is non-null once the fragment has been created.
        if (fragment.videos != null) {
            // The adapter, item view provider and click listener are built once over
            // fragment.videos; later calls only notify the adapter.
            if (fragment.adapter == null) {
                LayoutInflater inflater = LayoutInflater.from(fragment.context);
                fragment.adapter = new ViewProviderAdapter(fragment.videos, new VideoItemViewProvider(fragment, inflater));
                fragment.listView.setAdapter(fragment.adapter);
                fragment.listView.setOnItemClickListener(new VideoItemClickListener(fragment));
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    // 视频播放返回后更新对应视频的播放次数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result with is_video_play set triggers the update.
        if (resultCode == Activity.RESULT_OK
                && intent.getBooleanExtra("is_video_play", false)){
            String videoId= intent.getStringExtra("video_id");
            // Scans the loaded videos and compares each key to the returned video_id; because
            // equals is called on the item's key, a null returned id matches nothing.
            for ( int i=0; i < this.videos.size(); i++){
                VideoItem item=(VideoItem) this.videos.get(i);
                if ( item.key.equals(videoId)){
                    // viewCount is stored as a string, so it is parsed and written back. For
                    // example, "41" becomes "42". A non-numeric count throws
                    // NumberFormatException. Only the first matching video is updated.
                    item.viewCount = new StringBuilder(String.valueOf(Integer.parseInt(item.viewCount) + 1)).toString();
                    // Redraws so the row shows the new count; adapter is non-null only after
                    // showVideos has run.
                    this.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Override
    public void onResume() {
        // Redraws the existing rows on return to the screen, skipped until the adapter exists and
        // has rows.
        if (adapter != null && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
