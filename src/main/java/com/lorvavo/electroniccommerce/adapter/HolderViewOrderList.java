/*
 * Holds the views of one order row in a RecyclerView. The constructor stores the row view and then
 * calls ButterKnife.bind, which fills each annotated field with the child view that has the
 * matching id. The fields form four groups: the header (code, state, dealing text), a multi-goods
 * block with a count and a nested RecyclerView, a single-goods block, and the total amount with
 * the action button bar. The holder itself sets no text or visibility.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.shishida.R;

public class HolderViewOrderList extends RecyclerView.ViewHolder {
    /**
     * Refers to the same view as the inherited itemView. It is assigned before binding, so it is
     * already set when the bound fields are filled.
     */
    View itemView;
    // 顶部信息
    @BindView(R.id.tv_order_code)
    TextView tv_order_code;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_dealing)
    TextView tv_order_dealing;
    // 商品列表
    @BindView(R.id.ll_goods_list)
    LinearLayout ll_goods_list;
    @BindView(R.id.tv_goods_count)
    TextView tv_goods_count;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    // 单个商品时显示
    @BindView(R.id.ll_single_goods)
    LinearLayout ll_single_goods;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_attrs)
    TextView tv_goods_attrs;
    // 合计金额 底部按钮
    @BindView(R.id.ll_total_amount)
    LinearLayout ll_total_amount;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.btn_cancel_order)
    Button btn_cancel_order;//取消
    @BindView(R.id.btn_follow_order)
    Button btn_follow_order;//关注
    @BindView(R.id.btn_tuikuan)
    Button btn_tuikuan;//退款
    @BindView(R.id.btn_delete_order)
    Button btn_delete_order;//删除
    @BindView(R.id.btn_pay_order)
    Button btn_pay_order;//支付
    @BindView(R.id.btn_receive_confirm)
    Button btn_receive_confirm;//收货确认
    @BindView(R.id.btn_wait_comment)
    Button btn_wait_comment;//等待评价
    /**
     * Declared as a plain View, so it is bound without a type check.
     */
    @BindView(R.id.view_clickable)
    View view_clickable;//可点击区域

    /**
     * super must run first because RecyclerView.ViewHolder requires the row view. Binding then
     * fails at once if any annotated id is missing from this row's layout.
     */
    public HolderViewOrderList(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
