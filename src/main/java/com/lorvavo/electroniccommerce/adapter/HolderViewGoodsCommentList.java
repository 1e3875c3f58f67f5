/*
 * Holds a comment row's avatar, user name, date, content, rating bar and image grid. Its R class
 * comes from the com.lorvavo.shishida package, so each bound id must exist there. ButterKnife.bind
 * fills the fields in the constructor.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

public class HolderViewGoodsCommentList extends RecyclerView.ViewHolder{

    View itemView;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Rating bar whose value the binding adapter sets for each comment.
     */
    @BindView(R.id.bar_star_huafeng)
    RatingBar bar_star_huafeng;
    @BindView(R.id.gv_images)
    GridView gv_images;
    public HolderViewGoodsCommentList(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
