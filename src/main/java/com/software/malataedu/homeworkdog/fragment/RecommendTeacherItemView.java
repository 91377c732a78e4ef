/*
 * Builds or refills one row of a MyRecommendTeacherFragment list from the TeacherInfo at that
 * position in the fragment's adapter. It sets the avatar, name, teaching years, grade, subject,
 * intro and selection mark. The avatar carries the teacher's userId as tag and the selection mark
 * carries the row position, with the fragment as click listener for both. Drawing the last row of
 * a list of at least 10 items asks the fragment to load more teachers.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.TeacherInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class RecommendTeacherItemView implements ViewProviderAdapter.ViewProvider {

    final MyRecommendTeacherFragment fragment;
    private final LayoutInflater inflater;

    RecommendTeacherItemView(MyRecommendTeacherFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public final View provideView(int position, View convertView) {
        TeacherInfo info = (TeacherInfo) fragment.adapter.getItem(position);
        // A view passed back by the list is reused; otherwise the layout is inflated with no
        // parent. All fields are set on every call, because a recycled view still shows another
        // row's data.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.teacher_item_layout, null);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.imgview_teacher_item_avatar_id);
        // Logs the avatar URL at debug level under the tag devtag before the image is loaded.
        Log.d("devtag", "info.avatar==" + info.avatarUrl);
        CommonUtils.loadImage(fragment.context, avatar, info.avatarUrl);
        avatar.setTag(info.userId);
        avatar.setOnClickListener(fragment);
        TextView nickname = (TextView) convertView.findViewById(R.id.txtview_teacher_item_nickname_id);
        nickname.setText(info.username);

        TextView teachtime = (TextView) convertView.findViewById(R.id.txtview_teacher_item_teachertime);
        // The text is the teach_time string, then the seniority value, then the year string. For
        // example, seniority 3 appears between the two resource strings.
        teachtime.setText(fragment.getResources().getString(R.string.teacher_info_teach_time) + info.seniority + fragment.getResources().getString(R.string.year));
        TextView txt_view_teachable = (TextView) convertView.findViewById(R.id.txtview_teacher_item_teach_grade);
        txt_view_teachable.setText(info.grade);
        TextView txt_view_teach_subject = (TextView) convertView.findViewById(R.id.txtview_teacher_item_subject);
        txt_view_teach_subject.setText(info.subject);
        TextView txt_view_self_intro = (TextView) convertView.findViewById(R.id.txtview_teacher_item_detail);
        txt_view_self_intro.setText(info.intro);
        ImageView imageViewSelect = (ImageView) convertView.findViewById(R.id.imgview_teracher_item_select_id);
        imageViewSelect.setTag(position);
        imageViewSelect.setOnClickListener(fragment);
        // Setting a background in both branches keeps a recycled row from showing another
        // teacher's selection mark.
        if (info.selected) {
            imageViewSelect.setBackgroundResource(R.drawable.img_check_select);
        } else {
            imageViewSelect.setBackgroundResource(R.drawable.img_check_normal);
        }
        // With 12 items, position 11 gives 12 >= 12 and 12 >= 10, so loadTeachers is called. With
        // 5 items the second test fails, so lists shorter than 10 never request more from here.
        if (((position + 1) >= fragment.adapter.getCount())
                && (10 <= fragment.adapter.getCount())) {
            fragment.loadTeachers();
        }
        return convertView;
    }

}
