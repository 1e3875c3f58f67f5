/*
 * Binds each ShoppingCarGoods of an order to a row with its name, a square thumbnail, and either a
 * commented marker or a comment button. The constructor reads the thumbnail size and builds the
 * image options once, and every call to onBindViewHolder reuses both. Tapping the comment button
 * on an item not yet commented reports that bean through the inherited onListItemCallBack with
 * code 1. The host screen then decides what commenting does.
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
 * Description: 订单评论
 */

public class GoodsOrderCommentAdapter extends ListBaseAdapter<ShoppingCarGoods> {
    Context mContext;
    /**
     * Thumbnail edge in pixels, read from the w_87 dimension and used as both height and width in
     * the resize query.
     */
    int item_width;

    public GoodsOrderCommentAdapter(Context mContext){
        this.mContext=mContext;
        item_width = mContext.getResources().getDimensionPixelSize(R.dimen.w_87);
        initImageLoadingOption();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_goods_order_comment,null);
        AutoUtils.auto(view);
        return new HolderViewOrderGoodsComment(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The bean is final so that the click listener below reports the item bound at that time.
        final ShoppingCarGoods bean = getItem(position);
        HolderViewOrderGoodsComment mHolder = (HolderViewOrderGoodsComment) holder;
        mHolder.tv_goods_name.setText(bean.getGoodsName());

        // An empty or null image address skips loading and sets the default icon directly.
        if(!TextUtils.isEmpty(bean.getGoodsImage())){
            // Requests a copy padded to an item_width square. For example, with item_width 174 the
            // address ends in resize,m_pad,h_174,w_174.
            String url=bean.getGoodsImage()+"?x-oss-process=image/resize,m_pad,h_"+item_width+",w_"+item_width;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);
        }else{
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }

        // Each branch sets both buttons, because a recycled holder keeps the visibility left by
        // the row it showed before.
        if(bean.isIsComment()){
            mHolder.btn_commented.setVisibility(View.VISIBLE);
            mHolder.btn_go_comment.setVisibility(View.GONE);
        }else{
            mHolder.btn_commented.setVisibility(View.GONE);
            mHolder.btn_go_comment.setVisibility(View.VISIBLE);

            // Code 1 tells the callback which inner control was clicked. Each rebind of an
            // uncommented row sets a new listener that carries the current bean.
            mHolder.btn_go_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onListItemCallBack!=null){
                        onListItemCallBack.onItemInnerClick(v,bean,1);
                    }
                }
            });
        }
    }

    DisplayImageOptions defaultOptions;
    /**
     * 初始化图片加载配置
     */
    private void initImageLoadingOption() {
        // The stub, empty-URI and failure states all show the same default icon. Bitmaps are
        // cached in memory and on disc, decoded as RGB_565 without scaling, and loaded after a 100
        // ms delay.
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
