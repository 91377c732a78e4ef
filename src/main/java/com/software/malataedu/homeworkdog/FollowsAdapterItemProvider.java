/*
 * Builds each row of the follows list on the friends screen from the UserInfo at that adapter
 * position, reusing a recycled view when one is given. Every field is overwritten on each call, so
 * reused rows show no stale data. Gender picks both the icon and the level color. Reaching the
 * last row of a list with ten or more entries asks the activity to load the next page.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class FollowsAdapterItemProvider implements ViewProviderAdapter.ViewProvider {
    final FriendsActivity activity;
    private final LayoutInflater inflater;

    FollowsAdapterItemProvider(FriendsActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public View provideView(int position, View view) {
        //获取返回的用户信息
        UserInfo userInfo = (UserInfo) activity.followsAdapter.getItem(position);
        if (view == null) {
            // A null root inflates the row without attaching it to a parent.
            view = inflater.inflate(R.layout.friend_item_layout, null);
        }

        //设置头像
        ImageView avatar = (ImageView) view.findViewById(R.id.imgview_friend_item_avatar_id);
        CommonUtils.loadAvatar(activity.context, avatar, userInfo.avatarUrl);
        // The tag joins "USERID" and the id, for example "USERID42". The activity is registered as
        // the click listener below, so it can read the tag from the clicked avatar.
        avatar.setTag("USERID" + String.valueOf(userInfo.userId));

        //设置头像的点击监听器
        avatar.setOnClickListener(activity);

        //设置用户年龄
        TextView age = (TextView) view.findViewById(R.id.txtview_friend_item_age_id);
        CommonUtils.setScoreText(age, userInfo.age);

        //设置用户昵称
        TextView nickname = (TextView) view.findViewById(R.id.txtview_friend_item_nickname_id);
        nickname.setText(userInfo.username);

        //设置用户性别和用户等级
        ImageView sex = (ImageView) view.findViewById(R.id.imgview_friend_item_gender_id);
        TextView level = (TextView) view.findViewById(R.id.txtview_friend_item_level_id);
        level.setText("LV." + String.valueOf(userInfo.level));
        // Only the exact string "f" selects the female icon and pink level text. Any other value,
        // including null, gets the male styling.
        if ("f".equals(userInfo.gender)) {
            sex.setBackgroundResource(R.drawable.img_female);
            level.setTextColor(0xFFFF7EC9);
        } else {
            sex.setBackgroundResource(R.drawable.img_male);
            level.setTextColor(0xFF1298A8);
        }

        //设置用户等级称号
        TextView title2 = (TextView) view.findViewById(R.id.txtview_friend_item_title_id);
        title2.setText(userInfo.title);

        //不显示选择选样
        ImageView selectIcon = (ImageView) view.findViewById(R.id.imgview_friend_item_select_id);
        selectIcon.setVisibility(View.INVISIBLE);

        int count = activity.followsAdapter.getCount();
        // This fires only on the last row. With count 20, position 19 gives 20 > 20, which is
        // false, so it loads; position 18 does not load. A list of fewer than 10 items never
        // pages.
        if (!(count > (position + 1))) {
            if (count >= 10) {
                activity.loadFollows();
            }
        }

        return view;
    }
}
