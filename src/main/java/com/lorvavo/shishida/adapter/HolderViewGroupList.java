/*
 * Holds the views of one item_group_list row for GroupListAdapter; ButterKnife fills them from the
 * @BindView ids in the constructor.
 */
package com.lorvavo.shishida.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

public class HolderViewGroupList extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private so the generated binding and GroupListAdapter, which is in
     * the same package, can reach them.
     */
    View itemView;
    @BindView(R.id.tv_group_type)
    TextView tv_group_type;

    @BindView(R.id.iv_arraw_right)
    ImageView iv_arraw_right;

    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.tv_leader_name)
    TextView tv_leader_name;

    @BindView(R.id.tv_level)
    TextView tv_level;

    /**
     * The field is declared as a TextView, so the view with this id in the layout must be a
     * TextView or a subclass of it, or binding throws.
     */
    @BindView(R.id.btn_contact_leader)
    TextView btn_contact_leader;

    @BindView(R.id.tv_member_number)
    TextView tv_member_number;

    public HolderViewGroupList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }
}
