/*
 * Holds the views of one goods row for a RecyclerView, found by id when the holder is built, so an
 * adapter can fill them without further lookups.
 */
package com.lorvavo.shishida.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.electroniccommerce.widget.QuantityView;
import com.lorvavo.shishida.R;

public class HolderViewMasterGooodList extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.cb_check)
    CheckBox     cb_check;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_regular)
    TextView tv_goods_regular;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.qv_count)
    QuantityView qv_count;
    @BindView(R.id.view_line)
    View         view_line;
    /**
     * Shadows the inherited itemView with the same row view, so the adapter can reach it through
     * this field.
     */
    View         itemView;

    public HolderViewMasterGooodList(View itemView) {
        super(itemView);
        // Assigned before binding; ButterKnife.bind then fills every annotated field from itemView
        // and fails if an id is missing.
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
