/*
 * Holds the image, name, attribute, price, quantity and divider views of an order detail row.
 * GoodsOrderDetailAdapter fills these views and hides the divider on the last row.
 * ButterKnife.bind sets the fields in the constructor.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.R;

public class HolderViewOrderDetail extends RecyclerView.ViewHolder{

    /**
     * Set to the same object as the inherited itemView field. GoodsOrderDetailAdapter attaches the
     * row click listener to it.
     */
    View itemView;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_attrs)
    TextView tv_goods_attrs;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_number)
    TextView tv_goods_number;
    @BindView(R.id.view_line)
    View view_line;
    public HolderViewOrderDetail(View itemView) {
        super(itemView);
        this.itemView=itemView;
        ButterKnife.bind(this,itemView);
    }
}
