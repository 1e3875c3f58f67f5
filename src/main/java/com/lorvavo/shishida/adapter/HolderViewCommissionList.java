/*
 * Holds the views of one commission row, which ButterKnife binds in the constructor through
 * HolderViewCommissionList_ViewBinding.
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
 * Commission row holder: date and time, type icon, amount, description and the not-arrived mark.
 */
public class HolderViewCommissionList extends RecyclerView.ViewHolder {
    View itemView;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_state)
    TextView tv_state;

    public HolderViewCommissionList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // ButterKnife needs these fields to be non-private, as they are, and every @BindView id
        // must exist in the row view or binding throws.
        ButterKnife.bind(this, this.itemView);
    }
}
