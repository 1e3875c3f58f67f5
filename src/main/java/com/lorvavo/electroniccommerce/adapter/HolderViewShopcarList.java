/*
 * Holds the views of one shopping cart row, bound by ButterKnife in the constructor. The fields
 * cover a shop header with a select-all checkbox and the shop name, and a SwipeMenuLayout with its
 * content view. That content view carries the per-goods checkbox, image, name, spec and price,
 * plus a QuantityView for the count. The row also has a divider and two actions, btn_attention and
 * btn_delete, which are TextViews despite their btn_ prefix.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.swipe.SwipeMenuLayout;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.widget.QuantityView;

public class HolderViewShopcarList extends RecyclerView.ViewHolder {
    View itemView;
     @BindView(R.id.ll_title)
     LinearLayout ll_title;
     @BindView(R.id.ll_all)
     LinearLayout ll_all;
     @BindView(R.id.cb_all)
     CheckBox cb_all;
     @BindView(R.id.tv_shop_name)
     TextView tv_shop_name;
    /**
     * SwipeMenuLayout comes from the jdsjlzx swipe library; content_view is bound separately from
     * it.
     */
    @BindView(R.id.swipe_layout)
    SwipeMenuLayout swipe_layout;
    @BindView(R.id.content_view)
    LinearLayout content_view;
     @BindView(R.id.ll_check)
     LinearLayout ll_check;
     @BindView(R.id.cb_check)
     CheckBox cb_check;
     @BindView(R.id.iv_goods)
     ImageView iv_goods;
     @BindView(R.id.tv_goods_name)
     TextView tv_goods_name;
     @BindView(R.id.tv_goods_regular)
     TextView tv_goods_regular;
     @BindView(R.id.tv_goods_price)
     TextView tv_goods_price;
     /**
      * QuantityView is this project's own widget, so binding needs the row layout to declare
      * exactly that class.
      */
     @BindView(R.id.qv_count)
     QuantityView qv_count;
    @BindView(R.id.view_line)
    View view_line;
     @BindView(R.id.btn_attention)
     TextView btn_attention;
     @BindView(R.id.btn_delete)
     TextView btn_delete;


    /**
     * Every id above is bound as required. The row layout must therefore contain the header and
     * swipe parts even on rows where they are hidden, or construction throws.
     */
    public HolderViewShopcarList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
