/*
 * Binds each ShoppingCarGoods of an order to a detail row showing name, optional attributes,
 * quantity, price and a square thumbnail. Every row except the last gets a divider. The
 * constructor fixes the thumbnail size and image options, and each bind reuses them. A tap
 * anywhere on a row goes to the inherited onListItemCallBack with the holder and its position.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;

/**
 * Description: 订单详情
 */

public class GoodsOrderDetailAdapter extends ListBaseAdapter<ShoppingCarGoods> {
    Context mContext;
    int item_width;

    public GoodsOrderDetailAdapter(Context mContext){
        this.mContext=mContext;
        // Thumbnail edge in pixels, used as both height and width of the resize request built in
        // onBindViewHolder.
        item_width = mContext.getResources().getDimensionPixelSize(R.dimen.w_87);
        initImageLoadingOption();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_goods_orderdetail,null);
        AutoUtils.auto(view);
        return new HolderViewOrderDetail(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ShoppingCarGoods bean = getItem(position);
        final HolderViewOrderDetail mHolder = (HolderViewOrderDetail) holder;
        mHolder.tv_goods_name.setText(bean.getGoodsName());
        // Rows without attributes hide that line instead of showing blank text. The else branch
        // restores visibility on holders recycled from such rows.
        if(TextUtils.isEmpty(bean.getGoodsAttr())){
            mHolder.tv_goods_attrs.setVisibility(View.GONE);
        }else{
            mHolder.tv_goods_attrs.setVisibility(View.VISIBLE);
            mHolder.tv_goods_attrs.setText(bean.getGoodsAttr());
        }
        // Quantity and price get fixed labels, so a quantity of 3 and a price of 12.5 display as
        // 数量 x3 and ￥12.5.
        mHolder.tv_goods_number.setText("数量 x"+bean.getGoodsNumber());
        mHolder.tv_goods_price.setText("￥"+bean.getGoodsPrice());

        // Only the last row hides its divider. With 4 items, position 3 hides it and positions 0
        // to 2 show it.
        if(position==getItemCount()-1){
            mHolder.view_line.setVisibility(View.GONE);
        }else{
            mHolder.view_line.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(bean.getGoodsImage())){
            // Same padded square request as in the comment list. An empty or null image address
            // falls through to the default icon.
            String url=bean.getGoodsImage()+"?x-oss-process=image/resize,m_pad,h_"+item_width+",w_"+item_width;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);
        }else{
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }

        // The position is captured at bind time, so the callback receives the index this row had
        // when it was last bound.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onListItemCallBack!=null){
                    onListItemCallBack.onItemClick(mHolder,position);
                }
            }
        });
    }

    DisplayImageOptions defaultOptions;
    /**
     * 初始化图片加载配置
     */
    private void initImageLoadingOption() {
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_image_default)
                .showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .build();
    }

    /**
     * 将文本包装为 SpannableStringBuilder
     */
    private SpannableStringBuilder getSpanable(String value, float rate) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(value);
        return spannable;
    }
}
