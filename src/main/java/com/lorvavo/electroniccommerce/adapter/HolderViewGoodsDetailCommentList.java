/*
 * Holds the user name, content, rating bar and image grid of a comment row. This row has no avatar
 * or date. The ids resolve against com.lorvavo.shishida's R, and ButterKnife.bind fills the fields
 * in the constructor.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

public class HolderViewGoodsDetailCommentList extends RecyclerView.ViewHolder{

    View itemView;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.bar_star_huafeng)
    RatingBar bar_star_huafeng;
    @BindView(R.id.gv_images)
    GridView gv_images;

    public HolderViewGoodsDetailCommentList(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
