/*
 * Keeps the rank image and four text cells of one ranking row, bound by id in the constructor;
 * RankingListAdapter decides what each cell shows for its mode.
 */
package com.lorvavo.shishida.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

/**
 * @TODO 排行榜列表
 */

public class HolderViewRankingList extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_one)
    TextView  tv_one;
    @BindView(R.id.tv_two)
    TextView  tv_two;
    @BindView(R.id.tv_three)
    TextView  tv_three;
    @BindView(R.id.tv_four)
    TextView  tv_four;
/**
 * Same row view as the inherited itemView, kept so the adapter can set the row background through
 * it.
 */
View      itemView;

    public HolderViewRankingList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
