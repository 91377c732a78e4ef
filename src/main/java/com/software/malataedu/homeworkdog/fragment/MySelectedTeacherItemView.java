/*
 * Builds or refills one row of a MySelectedTeacherFragment list. It reads the TeacherInfo at the
 * given position from the fragment's adapter and fills the avatar, name, teaching years, grade,
 * subject and intro. The avatar is tagged with the teacher's userId and the selection mark with
 * the row position. The fragment is registered as click listener for both and receives the tagged
 * views. Drawing the last row of a list holding at least 10 items asks the fragment for more
 * teachers.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.TeacherInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class MySelectedTeacherItemView implements ViewProviderAdapter.ViewProvider {

    final MySelectedTeacherFragment fragment;
    private final LayoutInflater inflater;

    MySelectedTeacherItemView(MySelectedTeacherFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;

    }

    @Override
    public final View provideView(int position, View convertView) {
        TeacherInfo info = (TeacherInfo) fragment.adapter.getItem(position);
        // A view handed back by the list is reused; otherwise the layout is inflated without a
        // parent. Every field is set on each call, because a reused view still holds the previous
        // row's values.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.teacher_item_layout, null);
        }
        ImageView imgViewAvatar = (ImageView) convertView.findViewById(R.id.imgview_teacher_item_avatar_id);
        CommonUtils.loadImage(fragment.context, imgViewAvatar, info.avatarUrl);
        imgViewAvatar.setTag(info.userId);
        imgViewAvatar.setOnClickListener(fragment);
        TextView txt_view_nickName = (TextView) convertView.findViewById(R.id.txtview_teacher_item_nickname_id);
        txt_view_nickName.setText(info.username);

        TextView txt_view_teach_time = (TextView) convertView.findViewById(R.id.txtview_teacher_item_teachertime);
        // The text joins three parts: the teach_time string, the seniority value and the year
        // string. For example, seniority 5 puts 5 between the two resource strings.
        txt_view_teach_time.setText(fragment.getResources().getString(R.string.teacher_info_teach_time) + info.seniority + fragment.getResources().getString(R.string.year));
        TextView txt_view_teachable = (TextView) convertView.findViewById(R.id.txtview_teacher_item_teach_grade);
        txt_view_teachable.setText(info.grade);
        TextView txt_view_teach_subject = (TextView) convertView.findViewById(R.id.txtview_teacher_item_subject);
        txt_view_teach_subject.setText(info.subject);
        TextView txt_view_self_intro = (TextView) convertView.findViewById(R.id.txtview_teacher_item_detail);
        txt_view_self_intro.setText(info.intro);
        ImageView imageViewSelect = (ImageView) convertView.findViewById(R.id.imgview_teracher_item_select_id);
        imageViewSelect.setTag(position);
        imageViewSelect.setOnClickListener(fragment);
        // Both branches set a background, so a recycled row never keeps another teacher's mark.
        if (info.selected) {
            imageViewSelect.setBackgroundResource(R.drawable.img_check_select);
        } else {
            imageViewSelect.setBackgroundResource(R.drawable.img_check_normal);
        }
        // With 10 items, position 9 gives 10 >= 10 and calls loadTeachers. With 7 items, the last
        // position 6 passes the first test but 7 < 10, so nothing is requested. A list shorter
        // than 10 therefore never asks for more from here.
        if (((position + 1) >= fragment.adapter.getCount())
                && (10 <= fragment.adapter.getCount())) {
            fragment.loadTeachers();
        }

        return convertView;
    }

}
