/*
 * Caches the avatar, name and level views of one member row for a RecyclerView, bound by id
 * through ButterKnife in the constructor.
 */
package com.lorvavo.shishida.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

public class HolderViewMemberList extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView  tv_name;
    @BindView(R.id.tv_level)
    TextView  tv_level;
    /**
     * Repeats the inherited itemView so callers can use the row view directly.
     */
    View      itemView;

    public HolderViewMemberList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
