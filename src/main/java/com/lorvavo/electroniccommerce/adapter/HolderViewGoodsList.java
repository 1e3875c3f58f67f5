/*
 * Holds a goods tile's image, name, two price texts and three plain views for top, left and right.
 * An adapter can show or hide these plain views for each position. ButterKnife.bind fills every
 * field in the constructor.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewGoodsList extends RecyclerView.ViewHolder{

    /**
     * Set to the same object as the inherited itemView field.
     */
    View itemView;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_now_price)
    TextView tv_now_price;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_right)
    View view_right;
    public HolderViewGoodsList(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
