/*
 * Holds the views of an order row that can be commented on: image, name, a frame, a go-comment
 * button, a commented button and a divider. GoodsOrderCommentAdapter shows exactly one of the two
 * buttons for each row. ButterKnife.bind fills every field in the constructor.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewOrderGoodsComment extends RecyclerView.ViewHolder{

    /**
     * Set to the same object as the inherited itemView field.
     */
    View itemView;

    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.fl_go_comment)
    FrameLayout fl_go_comment;
    @BindView(R.id.btn_go_comment)
    Button btn_go_comment;
    @BindView(R.id.btn_commented)
    Button btn_commented;
    @BindView(R.id.view_line)
    View view_line;
    public HolderViewOrderGoodsComment(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
