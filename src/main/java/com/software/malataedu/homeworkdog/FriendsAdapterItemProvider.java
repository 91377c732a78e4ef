/*
 * Builds each row of the friends list from the UserInfo at that adapter position, reusing a
 * recycled view when one is given. The avatar and the select area both use the activity as click
 * listener, told apart by their tags. The cancel button's background, text and color follow
 * isFollowing. Reaching the last row of a list with ten or more entries asks the activity to load
 * the next page.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class FriendsAdapterItemProvider implements ViewProviderAdapter.ViewProvider {
    final FriendsActivity activity;
    private final LayoutInflater inflater;

    FriendsAdapterItemProvider(FriendsActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public View provideView(int position, View view) {
        //获取返回的用户信息
        UserInfo userInfo = (UserInfo) activity.friendsAdapter.getItem(position);
        //加载列表项布局
        if (view == null) {
            // A null root inflates the row detached; later calls reuse it and overwrite every
            // field set below.
            view = inflater.inflate(R.layout.friend_item_layout, null);
        }

        //设置头像
        ImageView avatar = (ImageView) view.findViewById(R.id.imgview_friend_item_avatar_id);
        CommonUtils.loadAvatar(activity.context, avatar, userInfo.avatarUrl);
        // The tag joins "USERID" and the id, for example "USERID42", so the activity can read the
        // user from the clicked avatar.
        avatar.setTag("USERID" + String.valueOf(userInfo.userId));

        //设置头像点击监听器
        avatar.setOnClickListener(activity);

        //设置用户昵称
        TextView nickname = (TextView) view.findViewById(R.id.txtview_friend_item_nickname_id);
        nickname.setText(userInfo.username);

        //设置用户年龄
        TextView age = (TextView) view.findViewById(R.id.txtview_friend_item_age_id);
        RelativeLayout selectLayout = (RelativeLayout) view.findViewById(R.id.layout_friend_item_select_id);
        selectLayout.setOnClickListener(activity);
        // The select area is tagged with the Integer row position, so its click carries the index
        // rather than a user id string.
        selectLayout.setTag(position);
        CommonUtils.setScoreText(age, userInfo.age);

        //设置用户性别和用户等级
        ImageView sex = (ImageView) view.findViewById(R.id.imgview_friend_item_gender_id);
        TextView level = (TextView) view.findViewById(R.id.txtview_friend_item_level_id);
        level.setText("LV." + String.valueOf(userInfo.level));
        // Only the exact string "f" gives the female icon and pink level text. Anything else,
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

        //隐藏选择按钮
        ImageView select = (ImageView) view.findViewById(R.id.imgview_friend_item_select_id);
        select.setVisibility(View.GONE);

        //设置取消关注按钮
        TextView cancel = (TextView) view.findViewById(R.id.btn_friend_item_cancel_id);
        cancel.setVisibility(View.VISIBLE);
        // True shows the green circle, the enter_follower text and validColor. False shows the
        // gray circle, the cancel_follower text and invalidColor.
        if (userInfo.isFollowing) {
            cancel.setBackgroundResource(R.drawable.img_circle_green);
            cancel.setText(R.string.enter_follower);
            cancel.setTextColor(activity.validColor);
        } else {
            cancel.setBackgroundResource(R.drawable.img_circle_gray);
            cancel.setText(R.string.cancel_follower);
            cancel.setTextColor(activity.invalidColor);
        }

        int count = activity.friendsAdapter.getCount();
        // This fires only on the last row. With count 10, position 9 gives 10 > 10, which is
        // false, so it loads; position 8 does not. Lists of fewer than 10 items never page.
        if (!(count > (position + 1))) {
            if (count >= 10) {
                activity.loadFriends();
            }
        }

        return view;
    }
}
