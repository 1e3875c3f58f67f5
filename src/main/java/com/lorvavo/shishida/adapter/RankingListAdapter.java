/*
 * Shows RankingBean rows in a RecyclerView as a ranking table of four text columns, with the mode
 * string choosing what the third and fourth columns hold. Callers set the mode with setMode and
 * then refresh the list; onBindViewHolder reads it on every bind, so a change only reaches rows
 * bound afterwards. Rows at positions 0, 1 and 2 swap the rank number for a medal image and a
 * tint, and all rows alternate their background by even and odd position.
 */
package com.lorvavo.shishida.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.RankingBean;

/**
 * @TODO 排行榜列表
 */

public class RankingListAdapter extends ListBaseAdapter<RankingBean> {
    /**
     * The three accepted mode values; the mode is compared with these by content, so an equal
     * string from elsewhere also matches.
     */
    String[] actionsArray = {"share", "sale", "group"};
    /**
     * Starts in the first mode, so an adapter that never gets setMode shows the share columns.
     */
    String       mode       = actionsArray[0];
    Context      mContext;
    int screenWidth;

    public RankingListAdapter(Context context) {
        mContext = context;
        screenWidth = BaseUtils.getScreenWidth(mContext);
    }

    public String getMode() {
        return mode;
    }

    /**
     * No check is made here: a value equal to none of the actionsArray entries makes
     * onBindViewHolder skip all four setText calls.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_ranking_list, null);
        AutoUtils.auto(view);
        return new HolderViewRankingList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        RankingBean bean = getItem(position);
        final HolderViewRankingList mHolder = (HolderViewRankingList) holder;
        // Every mode puts the rank number in the first column and the user name in the second;
        // this one shows the direct-push VIP level amount third and the direct-push amount fourth.
        if (TextUtils.equals(mode, actionsArray[0])) {
            mHolder.tv_one.setText(String.valueOf(bean.getRankingNum()));
            mHolder.tv_two.setText(bean.getUserName());
            mHolder.tv_three.setText(String.valueOf(bean.getDirectPushVipLevelAmount()));
            mHolder.tv_four.setText(String.valueOf(bean.getDirectPushAmount()));
        } else if (TextUtils.equals(mode, actionsArray[1])) {
            mHolder.tv_one.setText(String.valueOf(bean.getRankingNum()));
            mHolder.tv_two.setText(bean.getUserName());
            mHolder.tv_three.setText(bean.getLevel());
            mHolder.tv_four.setText(String.valueOf(bean.getSaleAmount()));
        } else if (TextUtils.equals(mode, actionsArray[2])) {
            mHolder.tv_one.setText(String.valueOf(bean.getRankingNum()));
            mHolder.tv_two.setText(bean.getUserName());
            mHolder.tv_three.setText(String.valueOf(bean.getLevel()));
            mHolder.tv_four.setText(String.valueOf(bean.getSaleAmount()));
        }
        // The top three positions hide the number text but keep its space (INVISIBLE, not GONE)
        // and show a medal image there, tinting every column; because holders are reused, each
        // branch sets both visibilities and all four colours again.
        if (position == 0) {
            mHolder.tv_one.setVisibility(View.INVISIBLE);
            mHolder.iv_ranking.setVisibility(View.VISIBLE);
            mHolder.iv_ranking.setImageResource(R.mipmap.icon_ranking_one);
            mHolder.tv_one.setTextColor(mContext.getResources().getColor(R.color.color_ffc628));
            mHolder.tv_two.setTextColor(mContext.getResources().getColor(R.color.color_ffc628));
            mHolder.tv_three.setTextColor(mContext.getResources().getColor(R.color.color_ffc628));
            mHolder.tv_four.setTextColor(mContext.getResources().getColor(R.color.color_ffc628));
        } else if (position == 1) {
            mHolder.tv_one.setVisibility(View.INVISIBLE);
            mHolder.iv_ranking.setVisibility(View.VISIBLE);
            mHolder.iv_ranking.setImageResource(R.mipmap.icon_ranking_two);
            mHolder.tv_one.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
            mHolder.tv_two.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
            mHolder.tv_three.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
            mHolder.tv_four.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
        } else if (position == 2) {
            mHolder.tv_one.setVisibility(View.INVISIBLE);
            mHolder.iv_ranking.setVisibility(View.VISIBLE);
            mHolder.iv_ranking.setImageResource(R.mipmap.icon_ranking_three);
            mHolder.tv_one.setTextColor(mContext.getResources().getColor(R.color.color_d16847));
            mHolder.tv_two.setTextColor(mContext.getResources().getColor(R.color.color_d16847));
            mHolder.tv_three.setTextColor(mContext.getResources().getColor(R.color.color_d16847));
            mHolder.tv_four.setTextColor(mContext.getResources().getColor(R.color.color_d16847));
        } else {
            mHolder.tv_one.setVisibility(View.VISIBLE);
            mHolder.iv_ranking.setVisibility(View.INVISIBLE);
            mHolder.tv_one.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mHolder.tv_two.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mHolder.tv_three.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mHolder.tv_four.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        // Stripes the rows by position: for example positions 0, 2 and 4 get white, and 1 and 3
        // get color_fafafa.
        if (position%2==0){
            mHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            mHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_fafafa));
        }
    }
}
