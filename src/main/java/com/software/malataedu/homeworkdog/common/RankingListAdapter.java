/*
 * Feeds a ranking list in which the first three entries share one top row and every later entry
 * gets a row of its own. Row 0 is built from a separate layout with three slots, and rows 1 and up
 * map to entries 3 and up. getCount, getItem and getView all rely on that offset of two. Avatar
 * clicks go through one shared RankingClickListener, which reads the user id stored as the
 * avatar's tag and reports it to the callback.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

import java.util.ArrayList;

public final class RankingListAdapter extends BaseAdapter {

    /**
     * Package-visible so RankingClickListener can read it; when it is null, avatar clicks do
     * nothing.
     */
    RankingClickCallback listener =  null;
    private Context context = null;
    /**
     * Inflated once for the top-three row and kept, so row 0 reuses this same instance whenever no
     * matching recycled view is passed in.
     */
    private View firstItemView = null;
    private ArrayList rankings = null;
    private int normalItemLayout = 0;
    private int firstItemLayout = 0;

    /**
     * Set on each row's root view so a recycled view is reused only for a row of the same layout.
     */
    private String topThreeTag = "topThree";
    private String normalTag = "normal";

    private OnClickListener clickListener=new RankingClickListener(this);

    public RankingListAdapter(Context context, ArrayList rankings, RankingClickCallback callback) {
        this.context = context;
        this.rankings = rankings;
        this.listener=callback;

        firstItemLayout = R.layout.ranking_list_first_item;
        normalItemLayout = R.layout.ranking_list_normal_item;

    }

    /**
     * The first three entries collapse into one row. For example, 10 entries give 1 + 7 = 8 rows;
     * 1 or 2 entries give 1 row; an empty or null list gives 0.
     */
    @Override
    public final int getCount() {
        int size = 0;
        if (null != rankings) {
            size = rankings.size();
            if (2 < size) {
                size -= 2;
            } else if (0 < size) {
                size = 1;
            }
        }
        return size;
    }

    /**
     * Row 0 stands for entry 0, and row p > 0 for entry p + 2; for example, row 1 gives entry 3.
     * An index past the end returns null.
     */
    @Override
    public final Object getItem(int position) {
        if (null != rankings) {
            int idx = 0;
            if (0 == position) {
                idx = 0;
            } else {
                idx = position + 2;
            }
            if (rankings.size() > idx) {
                return rankings.get(idx);
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (null != rankings) {
            if (0 == position) {
                boolean isCreate = true;
                // A recycled view tagged "normal" has the wrong layout, so the cached top-three
                // view is used in its place.
                if (null != convertView && topThreeTag.equals(convertView.getTag())) {
                    isCreate = false ;
                }
                if (isCreate) {
                    if (null == firstItemView) {
                        firstItemView = LayoutInflater.from(context).inflate(firstItemLayout, null);
                    }
                    convertView = firstItemView;
                }

                // Entry 1 goes in the "first" slot, entry 0 in "second" and entry 2 in "third".
                // Each slot is bound only when the list is long enough to hold its entry.
                if (1 < rankings.size()) {
                    RankingEntry entry = (RankingEntry) rankings.get(1);
                    bindRankingItem(convertView.findViewById(R.id.layout_ranking_first_id), entry);
                }

                if (0 < rankings.size()) {
                    RankingEntry second = (RankingEntry) rankings.get(0);
                    bindRankingItem(convertView.findViewById(R.id.layout_ranking_second_id), second);
                }

                if (2 < rankings.size()) {
                    RankingEntry third = (RankingEntry) rankings.get(2);
                    bindRankingItem(convertView.findViewById(R.id.layout_ranking_third_id), third);
                }

                convertView.setTag(topThreeTag);

            } else {

                boolean isCreate = true;
                if (null != convertView && normalTag.equals(convertView.getTag())) {
                    isCreate = false ;
                }
                if (isCreate) {
                    convertView = LayoutInflater.from(context).inflate(normalItemLayout, null);
                }
                RankingEntry ranking = (RankingEntry) getItem(position);
                // This is the displayed rank, counted from 1: row 1 holds entry 3 and shows 4.
                int index = position + 3;
                if (null != ranking) {
                    ImageView imgNickname = (ImageView) convertView.findViewById(R.id.imgview_ranking_nickname_id);
                    CommonUtils.loadAvatar(context, imgNickname, ranking.avatarUrl);

                    // RankingClickListener parses this tag back into the user id when the avatar
                    // is clicked.
                    imgNickname.setTag(String.valueOf(ranking.userId));
                    imgNickname.setOnClickListener(clickListener);

                    TextView txtNickname = (TextView) convertView.findViewById(R.id.txtview_ranking_nickname_id);
                    txtNickname.setText(ranking.nickname);

                    TextView txtNumber = (TextView) convertView.findViewById(R.id.txtview_ranking_number_id);
                    txtNumber.setText(String.valueOf(ranking.score));

                    TextView txtCount = (TextView) convertView.findViewById(R.id.txtview_ranking_count_id);
                    txtCount.setText(String.valueOf(index));
                }

                convertView.setTag(normalTag);
            }
        }
        return convertView;
    }

    /**
     * Fills one slot of the top row with avatar, name and score. A null entry leaves whatever the
     * slot showed before.
     */
    private void bindRankingItem(View parentView, RankingEntry entry) {
        if (null != entry) {
            ImageView imgHead = (ImageView) parentView.findViewById(R.id.imgview_ranking_nickname_id);
            CommonUtils.loadAvatar(context, imgHead, entry.avatarUrl);

            imgHead.setTag(String.valueOf(entry.userId));
            imgHead.setOnClickListener(clickListener);

            TextView txtName = (TextView) parentView.findViewById(R.id.txtview_ranking_nickname_id);
            txtName.setText(entry.nickname);

            TextView txtHelpCount = (TextView) parentView.findViewById(R.id.txtview_ranking_number_id);
            txtHelpCount.setText(String.valueOf(entry.score));
        }
    }

    public interface RankingClickCallback{
        void onItemClick(int userId);
    }
}
