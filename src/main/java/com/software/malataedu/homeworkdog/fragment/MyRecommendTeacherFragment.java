/*
 * Lets the user choose up to a limit of teachers from a paged list and return the choice to the
 * hosting activity. newInstance stores the limit under "NUM"; if it is absent, onCreate uses 3 and
 * sizes the name and id arrays to the limit. loadTeachers requests a page with a
 * MyRecommendTeacherCallback that holds this fragment. showTeachers attaches or refreshes the
 * adapter over teachers. onClick opens a teacher's details or toggles a selection, and
 * submitSelection sends the selection back and finishes the activity.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.TeacherDetailActivity;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.TeacherInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

public class MyRecommendTeacherFragment extends BaseFragment implements View.OnClickListener
{
    private final int pageSize = 10;
    
    public MyRecommendTeacherFragment()
    {
    }
    
    public static MyRecommendTeacherFragment newInstance(String path, int num, int[] id)
    {
        MyRecommendTeacherFragment fragment = new MyRecommendTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("NUM", num);
        bundle.putIntArray("inputid", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // context is taken from getActivity() here, and loadTeachers and onClick later cast it to
        // Activity.
        context = getActivity();
        maxSelectCount = getArguments().getInt("NUM", 3);
        inputIds = getArguments().getIntArray("inputid");
        // Both arrays hold exactly maxSelectCount slots, which is the upper bound on selectedCount
        // in onClick.
        selectedIds = new int[maxSelectCount];
        selectedNames = new String[maxSelectCount];
        // teachers must exist before showTeachers runs, because the adapter is built over this
        // same list object.
        teachers = new ArrayList();
    }
    
    Context context = null;
    ListView listView = null;
    ViewProviderAdapter adapter = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View sellWorksView = inflater.inflate(R.layout.fragment_teacher_listview, null);
        listView = (ListView) sellWorksView.findViewById(R.id.listview_teacher_content_id);
        loadTeachers();
        return sellWorksView;
    }
    ArrayList teachers = null;
    int page = 0;
    boolean canLoad = true;
    
    final void loadTeachers()
    {
        // canLoad gates every request. Page 0 shows the shared loading indicator, while later
        // pages hide it and show a toast instead. The flag is set before each call because it is
        // shared across HomeworkApi requests.
        if (canLoad)
        {
            if (page == 0)
                HomeworkApi.setShowLoading(true);
            else
            {
                HomeworkApi.setShowLoading(false);
                CommonUtils.showToast(context, R.string.data_loading_text);
            }
            
            HomeworkApi.getTeachers((Activity) context,
                    page, new MyRecommendTeacherCallback(this));
        }
    }
    
    // Creates the adapter on first load, otherwise refreshes it
    static void showTeachers(MyRecommendTeacherFragment fragment)
    {
        // An empty or null list changes nothing, so the ListView keeps its current visibility.
        if (fragment.teachers != null && fragment.teachers.size() != 0)
        {
            fragment.listView.setVisibility(View.VISIBLE);
            // The adapter is built only once. Later calls just notify it, which relies on showing
            // data through this same teachers list.
            if (fragment.adapter == null)
            {
                LayoutInflater inflater = LayoutInflater.from(fragment.context);
                Context context = fragment.context;
                ArrayList teachers = fragment.teachers;
                RecommendTeacherItemView provider = new RecommendTeacherItemView(fragment, inflater);
                fragment.adapter = new ViewProviderAdapter(teachers, provider);
                fragment.listView.setAdapter(fragment.adapter);
            }
            else
            {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
    
    int maxSelectCount = 3;
    String[] selectedNames = null;
    int[] selectedIds = null;
    int selectedCount = 0;
    int[] inputIds = null;
    
    @Override
    public void onClick(View v)
    {
        // Taps that CommonUtils.isDoubleClick reports as repeats are ignored.
        if (CommonUtils.isDoubleClick())
            return;
        
        switch (v.getId())
        {
            case R.id.imgview_teacher_item_avatar_id:
                // The avatar's tag holds the teacher id. The activity is started through the host
                // activity, so its result goes to the activity's onActivityResult rather than this
                // fragment's.
                Intent showTeacherDetail = new Intent(context, TeacherDetailActivity.class);
                showTeacherDetail.putExtra("teacherId", (Integer) v.getTag());
                ((Activity) context).startActivityForResult(showTeacherDetail, 20485);
                break;
            case R.id.imgview_teracher_item_select_id:
                // The select button's tag holds the adapter position of its teacher.
                int pos = (Integer) v.getTag();
                TeacherInfo select = (TeacherInfo) adapter.getItem(pos);
                select.selected = !select.selected;
                // After toggling, the selection is rebuilt from scratch in list order. The first
                // maxSelectCount selected teachers fill the arrays, while otherCount counts every
                // selected one. Example: with A, B and C chosen, deselecting B leaves A and C in
                // the first two slots and sets selectedCount to 2; only the first selectedCount
                // slots are current.
                selectedCount = 0;
                int otherCount = 0;
                
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    TeacherInfo info = (TeacherInfo) adapter.getItem(i);
                    if (info.selected)
                    {
                        if (maxSelectCount > selectedCount)
                        {
                            selectedNames[selectedCount] = info.username;
                            selectedIds[selectedCount] = info.userId;
                            selectedCount++;
                        }
                        otherCount++;
                    }
                }
                // Picking one more than the limit undoes that pick. For example, with a limit of 3
                // and 3 already chosen, a 4th tap is reverted and the arrays are rebuilt from the
                // 3 still chosen, in list order.
                if (maxSelectCount < otherCount)
                {
                    select.selected = false;
                    selectedCount = 0;
                    for (int i = 0; i < adapter.getCount(); i++)
                    {
                        TeacherInfo info = (TeacherInfo) adapter.getItem(i);
                        if (info.selected && maxSelectCount > selectedCount)
                        {
                            selectedNames[selectedCount] = info.username;
                            selectedIds[selectedCount] = info.userId;
                            selectedCount++;
                        }
                    }
                    CommonUtils.showToast(context, R.string.select_teacher_number_error);
                }
                
                // The notify call runs after either branch, so every selection change is redrawn.
                adapter.notifyDataSetChanged();
                break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int requestResult, Intent dataIntent)
    {
        super.onActivityResult(requestCode, requestResult, dataIntent);
        // Every result is forwarded to ImageHelper along with the hosting activity.
        ImageHelper.handleActivityResult(getActivity(), requestCode, requestResult, dataIntent);
    }
    
    public final void submitSelection()
    {
        // The result is set only when at least one teacher is chosen. "number" holds the count,
        // while the name and id arrays have maxSelectCount slots, of which only the first "number"
        // are current. With no selection, no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (selectedCount > 0)
        {
            Intent output = new Intent();
            output.putExtra("number", selectedCount);
            output.putExtra("xueba", selectedNames);
            output.putExtra("id", selectedIds);
            getActivity().setResult(Activity.RESULT_OK, output);
        }
        
        // The activity finishes whether or not a result was set, using a slide-out transition.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
