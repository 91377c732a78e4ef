/*
 * Shows a paged list of teachers fetched with HomeworkApi.getFriendList and lets the user tick up
 * to a set number of them, then hands the picked names and ids back to the hosting activity as its
 * result. newInstance puts the limit into the arguments, and onCreate sizes the selection arrays
 * from it before any view exists. onCreateView finds the views and starts the first load.
 * showTeachers binds the shared teachers list to the ListView and switches to an empty-state
 * message when the list is empty. Taps on a row's select view rebuild selectedNames, selectedIds
 * and selectedCount from the adapter's items, which finishWithResult then packs into the result
 * intent.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.TeacherDetailActivity;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.common.TeacherInfo;

import java.util.ArrayList;

public class MySelectedTeacherFragment extends BaseFragment implements View.OnClickListener {
	private final int maxItems = 10;
	Context context = null;
	ListView listView = null;
	RelativeLayout noInfoLayout;
	TextView noInfoText;
	ViewProviderAdapter adapter = null;
	/**
	 * The adapter is built over this same list object, so resetState clears it in place and does
	 * not replace it.
	 */
	ArrayList teachers = null;
	/**
	 * loadTeachers sends this page number to the API, and page 0 is treated as the first load.
	 */
	int page = 0;
	/**
	 * When false, loadTeachers returns without making a request.
	 */
	boolean shouldLoad = true;
	int maxSelect = 3;
	/**
	 * Only the first selectedCount slots of these arrays are valid; slots after them can keep
	 * names and ids from an earlier selection.
	 */
	String[] selectedNames = null;
	int[] selectedIds = null;
	int selectedCount = 0;
	int[] inputIds = null;
	
	public static MySelectedTeacherFragment newInstance(String content, int maxCount, int[] excludeIds) {
		MySelectedTeacherFragment f = new MySelectedTeacherFragment();
		Bundle bundle = new Bundle();
		bundle.putString("path", content);
		bundle.putInt("NUM", maxCount);
		bundle.putIntArray("inputid", excludeIds);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		
		// getArguments() is used without a null check, so the fragment needs arguments set, as
		// newInstance does.
		maxSelect = getArguments().getInt("NUM", 3);
		inputIds = getArguments().getIntArray("inputid");
		selectedIds = new int[maxSelect];
		selectedNames = new String[maxSelect];
		
		teachers = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teacher_listview, null);

		listView = (ListView) view.findViewById(R.id.listview_teacher_content_id);
		noInfoLayout = (RelativeLayout) view.findViewById(R.id.layout_teacher_content_noinfo_id);
		noInfoText = (TextView) view.findViewById(R.id.txtview_teacher_content_noinfo_id);
		// Hidden before the first load so the empty-state message appears only after showTeachers
		// has found no teachers.
		setNoInfoVisibility(View.GONE);

		loadTeachers();
		
		return view;
	}
	
	/**
	 * Call before loadTeachers to fetch again from the first page.
	 */
	public final void resetState() {
		shouldLoad = true;
		page = 0;
		teachers.clear();
	}
	
	public final void loadTeachers() {
		if (!shouldLoad) return;
		// The first page uses HomeworkApi's loading display; later pages turn it off and show a
		// toast instead.
		if (page == 0) {
			HomeworkApi.setShowLoading(true);
		} else {
			HomeworkApi.setShowLoading(false);
			CommonUtils.showToast(context, R.string.data_loading_text);
		}
		HomeworkApi.getFriendList((Activity)context, page, new MySelectedTeacherCallback(this));
		
	}
	
	/**
	 * Static and given the fragment explicitly. The adapter is created once over fragment.teachers
	 * and reused after that. With no data it shows the empty-state message but leaves the list's
	 * visibility as it is.
	 */
	static void showTeachers(MySelectedTeacherFragment fragment) {
		if (fragment.teachers != null && fragment.teachers.size() != 0) {
			fragment.setNoInfoVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			if (fragment.adapter == null) {
				LayoutInflater inflater = LayoutInflater.from(fragment.context);
				fragment.adapter = new ViewProviderAdapter(fragment.teachers, new MySelectedTeacherItemView(fragment, inflater));
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			fragment.setNoInfoVisibility(View.VISIBLE);
		}
	}
	
	private void setNoInfoVisibility(int visibility) {
		// The views are touched only when the visibility actually changes, and the message text is
		// set only when it becomes visible.
		if (visibility != noInfoLayout.getVisibility()) {
			noInfoLayout.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				noInfoText.setText(R.string.friends_no_teachers);
			}
		}
	}
	
	public final void finishWithResult() {
		// With nothing selected no result is set, so the caller gets whatever result the activity
		// already had. The arrays are sent at full length maxSelect, so the receiver must use
		// "number" to know how many entries are valid.
		if (selectedCount > 0) {
			Intent intent = new Intent();
			intent.putExtra("number", selectedCount);
			intent.putExtra("xueba", selectedNames);
			intent.putExtra("id", selectedIds);
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	@Override
	public void onClick(View v) {
		
		if (CommonUtils.isDoubleClick()) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.imgview_teacher_item_avatar_id: {
			// The avatar view's tag holds the teacher id as an Integer.
			int teacherId = (Integer) v.getTag();
			Intent intent = new Intent(context, TeacherDetailActivity.class);
			intent.putExtra("teacherId", teacherId);
			((Activity)context).startActivityForResult(intent, 20485);
			break;
		}
		case R.id.imgview_teracher_item_select_id: {
			// The select view's tag holds the row's adapter position.
			int pos = (Integer) v.getTag();
			TeacherInfo teacher = (TeacherInfo)adapter.getItem(pos);
			teacher.selected = !teacher.selected;
			
			// The whole selection is recounted from the items after each toggle. selectedCount
			// stops at maxSelect, while nSelectCount keeps counting so that going over the limit
			// can be detected.
			selectedCount = 0;
			int nSelectCount = 0;
			for (int i = 0; i < adapter.getCount(); i ++) {
				TeacherInfo t = (TeacherInfo)adapter.getItem(i);
				if (t.selected) {
					if (maxSelect > selectedCount) {
						selectedNames[selectedCount] = t.username;
						selectedIds[selectedCount] = t.userId;
						++selectedCount;
					}
					++nSelectCount;
				}
			}
			// With maxSelect 3, a fourth tap brings nSelectCount to 4. Only the just-tapped
			// teacher is unselected and the arrays are rebuilt, so the earlier three stay in
			// the arrays in list order.
			if (maxSelect < nSelectCount) {
				teacher.selected = false;
				selectedCount = 0;
				for (int i = 0; i < adapter.getCount(); i ++) {
					TeacherInfo t = (TeacherInfo)adapter.getItem(i);
					if (t.selected && maxSelect > selectedCount) {
						selectedNames[selectedCount] = t.username;
						selectedIds[selectedCount] = t.userId;
						++selectedCount;
					}
				}
				CommonUtils.showToast(context, R.string.select_teacher_number_error);
			}
			
			// Redraws the rows so each one shows its new selected state.
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to ImageHelper, whatever its request code.
		ImageHelper.handleActivityResult(getActivity(), requestCode, resultCode, data);
	}
}
