/*
 * Binds each OrderBean to an order-list row. The order, pay and shipping status values together
 * pick which of seven action buttons show and what state text appears. The goods area then shows
 * either a single-item block or a horizontal nested list built from PlaceOrderGoodsListAdapter.
 * Taps on the row, its goods area or a button all go to the onListItemCallBack inherited from
 * ListBaseAdapter, and buttons go through one ItemClickListener per bind that carries the bean and
 * the button's numeric tag. The constructor computes item_width and builds the image options that
 * every bind reads.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.OrderBean;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;

import java.util.HashMap;
import java.util.Map;

public class OrderListAdapter extends ListBaseAdapter<OrderBean> {

    Context mContext;

    /**
     * Pixel size of the w_87 dimension, used as both height and width in the resize query appended
     * to the single goods image URL.
     */
    int item_width;

    /**
     * Status labels in table order; the last three entries are empty strings.
     */
    public final static String[] states = {"待付款", "待发货", "待收货", "待评价", "已完成", "退款中", "已退款", "已取消", "", "", ""};

    /**
     * Keyed from 1 rather than 0, filled once by the constructor.
     */
    Map<Integer,String> map_state = new HashMap<>();



    public OrderListAdapter(Context context) {
        this.mContext = context;

        item_width = context.getResources().getDimensionPixelSize(R.dimen.w_87);



        // Shifts each index by one, so key 1 holds states[0], key 8 holds states[7], and keys 9 to
        // 11 hold empty strings.
        for(int i=0; i<states.length ;i++ ) {
            map_state.put(i+1,states[i]);
        };


        // Must run in the constructor because onBindViewHolder hands defaultOptions to the image
        // loader on the very first bind.
        initImageLoadingOption();

    }

    @Override
    public int getItemViewType(int position) {

        // Delegates unchanged; onCreateViewHolder ignores viewType and always inflates the same
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the RecyclerView; AutoUtils.auto is applied before the holder wraps the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);

        AutoUtils.auto(view);

        return new HolderViewOrderList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // This position is captured by every click listener set below, so callbacks report the
        // position as it was at bind time.
        final OrderBean bean = getItem(position);

        final HolderViewOrderList mHolder = (HolderViewOrderList) holder;

        mHolder.tv_order_code.setText("订单号 : " + bean.getOrderSn());


        // Holders are recycled, so every branch sets all seven buttons and the dealing marker. A
        // status triple that matches no branch offers no action and shows no state.
        if (bean.getOrderStatus()==1
                &&bean.getPayStatus()==1&&bean.getShippingStatus()==1){//待付款

            // The 1/1/1 triple is the only branch that shows btn_pay_order.
            mHolder.btn_cancel_order.setVisibility(View.VISIBLE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.VISIBLE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("待支付");
            mHolder.tv_order_dealing.setVisibility(View.GONE);
        }else  if(bean.getOrderStatus()==2
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==1){//就是待发货

            mHolder.btn_cancel_order.setVisibility(View.VISIBLE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("待发货");
            mHolder.tv_order_dealing.setVisibility(View.GONE);

            // Only orderType 1 keeps the cancel button here; any other type hides it again right
            // after it was shown.
            if (bean.getOrderType()==1){

                mHolder.btn_cancel_order.setVisibility(View.VISIBLE);
            }else {
                mHolder.btn_cancel_order.setVisibility(View.GONE);
            }

        }else  if(bean.getOrderStatus()==2
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==2){//就是待收货

            mHolder.btn_cancel_order.setVisibility(View.VISIBLE);
            mHolder.btn_follow_order.setVisibility(View.VISIBLE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.VISIBLE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("待收货");
            mHolder.tv_order_dealing.setVisibility(View.GONE);



            // Same rule as the 2/2/1 branch: cancel stays only for orderType 1.
            if (bean.getOrderType()==1){

                mHolder.btn_cancel_order.setVisibility(View.VISIBLE);
            }else {
                mHolder.btn_cancel_order.setVisibility(View.GONE);
            }

        }else  if(bean.getOrderStatus()==3
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==2){//待评价

            // The 3/2/2 triple is the only branch that turns on btn_wait_comment, and the
            // orderType check after the branches can still hide it.
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.VISIBLE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.VISIBLE);
            mHolder.tv_order_state.setText("待评价");
            mHolder.tv_order_dealing.setVisibility(View.GONE);

        }else  if(bean.getOrderStatus()==5
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==2){//就是已完成

            // btn_delete_order shows for 5/2/2 and for both status-7 triples.
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.VISIBLE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.VISIBLE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("已完成");
            mHolder.tv_order_dealing.setVisibility(View.GONE);

        }else   if(bean.getOrderStatus()==4
                &&bean.getPayStatus()==1&&bean.getShippingStatus()==1){//已取消

            // Status 4 with pay and shipping status 1 shows only the label, with every action
            // hidden.
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("已取消");
            mHolder.tv_order_dealing.setVisibility(View.GONE);

        }else   if(bean.getOrderStatus()==6
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==1){//退款待发货

            // Order status 6 reuses the label of the matching 2/2/x branch but also shows
            // tv_order_dealing, and offers no cancel or pay action.
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("待发货");
            mHolder.tv_order_dealing.setVisibility(View.VISIBLE);

        }else    if(bean.getOrderStatus()==6
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==2){//退款待收货

            // With shipping status 2, status 6 still offers btn_follow_order and
            // btn_receive_confirm alongside the dealing marker.
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.VISIBLE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.VISIBLE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("待收货");
            mHolder.tv_order_dealing.setVisibility(View.VISIBLE);

        }else        if(bean.getOrderStatus()==7
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==1){//订单关闭

            // For pay status 2, status 7 sets the same buttons whether shipping status is 1 or 2:
            // btn_tuikuan and btn_delete_order only.
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.VISIBLE);
            mHolder.btn_delete_order.setVisibility(View.VISIBLE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("订单关闭");
            mHolder.tv_order_dealing.setVisibility(View.GONE);

        }else         if(bean.getOrderStatus()==7
                &&bean.getPayStatus()==2&&bean.getShippingStatus()==2){//订单关闭

            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.VISIBLE);
            mHolder.btn_delete_order.setVisibility(View.VISIBLE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("订单关闭");
            mHolder.tv_order_dealing.setVisibility(View.GONE);

        } else {
            mHolder.btn_cancel_order.setVisibility(View.GONE);
            mHolder.btn_follow_order.setVisibility(View.GONE);
            mHolder.btn_tuikuan.setVisibility(View.GONE);
            mHolder.btn_delete_order.setVisibility(View.GONE);
            mHolder.btn_pay_order.setVisibility(View.GONE);
            mHolder.btn_receive_confirm.setVisibility(View.GONE);
            mHolder.btn_wait_comment.setVisibility(View.GONE);
            mHolder.tv_order_state.setText("");
            mHolder.tv_order_dealing.setVisibility(View.GONE);
        }


       // These checks run after the status branches and can only hide buttons: any orderType other
       // than 1 loses btn_wait_comment, even in the 3/2/2 branch that turned it on.
       if (bean.getOrderType()!=1){
           mHolder.btn_wait_comment.setVisibility(View.GONE);
       }

        // Overrides every branch that shows btn_follow_order (2/2/2, 3/2/2, 5/2/2, 6/2/2) whenever
        // the bean says shipping is not to be shown.
        if (!bean.isIsShowShipping()){
            mHolder.btn_follow_order.setVisibility(View.GONE);
        }


        // Item count for the summary line, set by whichever goods branch runs below.
        int total=0;


        // Exactly one goods entry uses the single-item block; zero or several use the list block,
        // where an empty list leaves total at 0. getGoodsList() must not return null here.
        if (bean.getGoodsList().size() == 1) {
            total=bean.getGoodsList().get(0).getGoodsNumber();

            mHolder.ll_single_goods.setVisibility(View.VISIBLE);
            mHolder.ll_goods_list.setVisibility(View.GONE);


            mHolder.tv_goods_name.setText(bean.getGoodsList().get(0).getGoodsName());

            mHolder.tv_goods_attrs.setText(bean.getGoodsList().get(0).getGoodsAttr());

            // Appends an x-oss-process resize query with m_pad and the same value for h and w;
            // with item_width 120 the suffix is ?x-oss-process=image/resize,m_pad,h_120,w_120.
            String url = bean.getGoodsList().get(0).getGoodsImage()
                    + "?x-oss-process=image/resize,m_pad,h_" + item_width + ",w_" + item_width;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);

        } else {



            mHolder.ll_single_goods.setVisibility(View.GONE);
            mHolder.ll_goods_list.setVisibility(View.VISIBLE);





         // Sums quantities across all entries; goods numbers 2 and 3 give a total of 5, so
         // tv_goods_count reads 共5件.
         for(ShoppingCarGoods mgoods:bean.getGoodsList()){
                total=total+mgoods.getGoodsNumber();
            }



            mHolder.tv_goods_count.setText("共" + total + "件");


            // A new nested adapter and horizontal layout manager are created on each bind, so a
            // recycled holder's strip is replaced with this bean's goods.
            PlaceOrderGoodsListAdapter adapter = new PlaceOrderGoodsListAdapter(mContext);
            adapter.setmDataList(bean.getGoodsList());
            mHolder.rv_list.setAdapter(adapter);
            mHolder.rv_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


            // view_clickable and ll_goods_list forward to the same onItemClick as itemView, so
            // taps over the goods strip still reach the item callback.
            mHolder.view_clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListItemCallBack != null) {
                        onListItemCallBack.onItemClick(mHolder, position);
                    }
                }
            });


            mHolder.ll_goods_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemCallBack != null) {
                        onListItemCallBack.onItemClick(mHolder, position);
                    }
                }
            });




        }



        // Uses the total from whichever goods branch ran, so a single entry with goods number 4
        // shows 共4件商品 followed by getNeedPayAmount().
        mHolder.tv_total_amount.setText("共"+total+"件商品 , 实付款 ："+bean.getNeedPayAmount());









        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });






        // One listener per bind carries this bean, so each button reports the order it was bound
        // with rather than one from an earlier bind of the same holder.
        ItemClickListener listener = new ItemClickListener();
        listener.orderBean=bean;

        mHolder.btn_follow_order.setOnClickListener(listener);  // 查看物流
        mHolder.btn_wait_comment.setOnClickListener(listener);  //提交评论
        mHolder.btn_tuikuan.setOnClickListener(listener);  //  我要退款
        mHolder.btn_receive_confirm.setOnClickListener(listener);//  确认收货
        mHolder.btn_delete_order.setOnClickListener(listener);; // 删除订单

        mHolder.btn_cancel_order.setOnClickListener(listener);  // 取消订单
        mHolder.btn_pay_order.setOnClickListener(listener);; // 支付订单

    }

    /**
     * Shared click handler for the seven action buttons, which it tells apart by the view's tag
     * rather than its id.
     */
    class ItemClickListener implements View.OnClickListener {

        public OrderBean orderBean;

        @Override
        public void onClick(View view) {

            if (onListItemCallBack != null) {
                // Each button's tag must be a String holding an integer: any other type fails the
                // cast, and null or non-numeric text makes parseInt throw. The parsed number is
                // passed as the action code.
                onListItemCallBack.onItemInnerClick(view, orderBean,Integer.parseInt((String)view.getTag()));
            }
        }
    }

    /**
     * Assigned by initImageLoadingOption from the constructor and shared by every bind of this
     * adapter.
     */
    DisplayImageOptions defaultOptions;

    /**
     * 设置默认图片
     */
    private void initImageLoadingOption() {

        // One placeholder drawable covers loading, empty URI and failure; ImageScaleType.NONE
        // decodes without down-sampling, and RGB_565 stores 2 bytes per pixel instead of 4.
        defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_image_default)  //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_image_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon_image_default)  //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE) //图片类型缩放
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .delayBeforeLoading(100)
                .build();  //构建完成
    }

}
